/*
 * Tests the CSV loader by wrapping text in a StringReader and BufferedReader, so no file is
 * needed. Each input is built from the record in EarthquakeTest, and each test checks which
 * records end up in the list.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EarthquakeDataTest {

	static List<Earthquake> load(String text) throws Exception {
		List<Earthquake> data = new ArrayList<Earthquake>();
		EarthquakeData.loadData(data, new BufferedReader(new StringReader(text)));
		return data;
	}

	@Test
	public void theHeaderIsSkippedAndEachRecordAdded() throws Exception {
		List<Earthquake> data = load("Src,Eqid,Version,Datetime,Lat,Lon,Magnitude,Depth,NST,Region\n"
				+ EarthquakeTest.RECORD + "\n" + EarthquakeTest.RECORD.replace("c000abcd", "c000abce") + "\n");
		assertEquals(2, data.size());
		assertEquals("c000abcd", data.get(0).eqid);
		assertEquals("c000abce", data.get(1).eqid);
	}

	@Test
	public void aBlankLineAndABadDateAreSkipped() throws Exception {
		// The first record has an impossible month and day, so only the second, unchanged record
		// survives. Its toString must match the input exactly.
		List<Earthquake> data = load("Src,Eqid,Version,Datetime,Lat,Lon,Magnitude,Depth,NST,Region\n\n"
				+ EarthquakeTest.RECORD.replace("January 08", "Smarch 40") + "\n" + EarthquakeTest.RECORD + "\n\n");
		assertEquals(1, data.size());
		assertEquals(EarthquakeTest.RECORD, data.get(0).toString());
	}

	@Test
	public void anEmptyReaderAddsNothing() throws Exception {
		assertTrue(load("").isEmpty());
	}
}
