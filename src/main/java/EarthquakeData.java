import java.io.BufferedReader;
import java.io.IOException;
import java.util.Collection;

public class EarthquakeData {
	public static void loadData(Collection<Earthquake> data, BufferedReader dataFile) throws IOException {
	    // the first line is a header and is skipped
	    String line = dataFile.readLine();
		// An empty file makes the first read return null, so the loop never runs.
		while ((line = dataFile.readLine()) != null) {
			Earthquake quake = Earthquake.parseEarthquake(line);
			// a line that does not parse gives null and is skipped
			if (quake != null) {
				data.add(quake);
			}
		}
	}
}
