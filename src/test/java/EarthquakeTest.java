/*
 * Tests parsing one record line into an Earthquake and writing it back unchanged. Bad numbers give
 * null, order follows the date and time, and two records count as one in a HashSet when their eqid
 * matches. One test reloads the class under a German default locale.
 */
import static org.junit.Assert.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;

public class EarthquakeTest {

	/**
	 * The date and region are quoted because each holds a comma; the parsed region keeps its
	 * quotes.
	 */
	static final String RECORD = "us,c000abcd,5,\"Friday, January 08, 2027 10:20:30 UTC\",-33.4500,-70.6700,6.1,35.00,120,\"Valparaiso, Chile\"";

	@Test
	public void aRecordIsWrittenBackAsItWasRead() {
		Earthquake quake = Earthquake.parseEarthquake(RECORD);
		assertEquals("\"Valparaiso, Chile\"", quake.region);
		assertEquals(RECORD, quake.toString());
	}

	@Test
	public void aBadNumberGivesNoQuake() {
		assertNull(Earthquake.parseEarthquake(RECORD.replace("35.00", "deep")));
		assertNull(Earthquake.parseEarthquake(RECORD.replace(",120,", ",many,")));
	}

	@Test
	public void aRecordIsReadAndWrittenAlikeUnderAGermanLocale() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		// a fresh copy of the class, so its formats are made under the German locale
		try (URLClassLoader loader = new URLClassLoader(new URL[] { Earthquake.class.getProtectionDomain().getCodeSource().getLocation() }, null)) {
			// The loader's parent is null, so Earthquake comes fresh from its own code source. It
			// must be reached by reflection because it is not the type this test compiled against.
			Object quake = loader.loadClass("Earthquake").getMethod("parseEarthquake", String.class).invoke(null, RECORD);
			assertEquals(RECORD, String.valueOf(quake));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void theEarlierQuakeSortsFirst() {
		Earthquake earlier = Earthquake.parseEarthquake(RECORD);
		Earthquake later = Earthquake.parseEarthquake(RECORD.replace("10:20:30", "10:20:31"));
		// The records differ by one second, and compareTo must return exactly -1 and 1, not just
		// any negative or positive value.
		assertEquals(-1, earlier.compareTo(later));
		assertEquals(1, later.compareTo(earlier));
	}

	@Test
	public void recordsWithOneEqidAreOneInASet() {
		Set<Earthquake> set = new HashSet<Earthquake>();
		set.add(Earthquake.parseEarthquake(RECORD));
		set.add(Earthquake.parseEarthquake(RECORD.replace("6.1", "6.4")));
		assertEquals(1, set.size());
		set.add(Earthquake.parseEarthquake(RECORD.replace("c000abcd", "c000abce")));
		assertEquals(2, set.size());
	}
}
