/*
 * Parses one comma-separated earthquake line into fields and writes it back in the same field
 * order. parseEarthquake and toString share the same static formatters, so numbers and the quoted
 * date come out in the shape they are read from. Instances sort by time but are equal by eqid
 * alone.
 */
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Earthquake implements Comparable<Earthquake> {
	
	String src = "xx";
	String eqid = "00000000";
	String version;
	long dateTime;
	float lat;
	float lon;
	float mag;
	float dep;
	short nst;
	String region = "Nowhere";
	
	/**
	 * Sets the shared date formatter to UTC, and every instance is made here, so toString always
	 * formats times in UTC.
	 */
	private Earthquake() {
		date.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * Since equals looks only at eqid, two different quakes at the same millisecond compare as 0
	 * yet are not equal.
	 */
	@Override
	public int compareTo(Earthquake that) {
		// Earlier dateTime sorts first; equal times give 0.
		return Long.compare(this.dateTime, that.dateTime);
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With prime 31 and start 1 this yields 31 + eqid.hashCode(), or 31 for a null eqid, which
		// matches equals.
		result = prime * result + ((eqid == null) ? 0 : eqid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Earthquake))
			return false;
		Earthquake other = (Earthquake) obj;
		if (eqid == null) {
			if (other.eqid != null)
				return false;
		} else if (!eqid.equals(other.eqid))
			return false;
		return true;
	}

	private static DecimalFormat coords = new DecimalFormat("##0.0000", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
	private static DecimalFormat magnitude = new DecimalFormat("###0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
	private static DecimalFormat depth = new DecimalFormat("###0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
	/**
	 * The quoted literals make the pattern read and write the surrounding double quotes, so it
	 * takes the whole quoted token, and zzz reads the zone name used for the parsed instant.
	 */
	private static SimpleDateFormat date = new SimpleDateFormat("'\"'EEEE', 'MMMM' 'dd', 'yyyy' 'HH':'mm':'ss' 'zzz'\"'", Locale.ENGLISH);
	
	public static Earthquake parseEarthquake(String string) {
		Earthquake result = new Earthquake();
		// A token is either a double-quoted run, kept with its quotes so inner commas don't split
		// it, or a run of non-comma characters.
		Matcher matcher = Pattern.compile("(\".*?\")|([^,]+)").matcher(string);
		// A line that fails to parse or has fewer than ten tokens gives null.
		try {
			matcher.find();
			result.src = matcher.group();
			matcher.find();
			result.eqid = matcher.group();
			matcher.find();
			result.version = matcher.group();
			matcher.find();
			result.dateTime = date.parse(matcher.group()).getTime();
			matcher.find();
			result.lat = coords.parse(matcher.group()).floatValue();
			matcher.find();
			result.lon = coords.parse(matcher.group()).floatValue();
			matcher.find();
			result.mag = magnitude.parse(matcher.group()).floatValue();
			matcher.find();
			result.dep = depth.parse(matcher.group()).floatValue();
			matcher.find();
			// Only this field is trimmed, since Short.parseShort rejects surrounding spaces.
			result.nst = Short.parseShort(matcher.group().trim());
			matcher.find();
			result.region = matcher.group();
		} catch (ParseException | NumberFormatException | IllegalStateException e) {
			e.printStackTrace();
			return null;
		}
	    return result;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(src);
		buf.append(',');
		buf.append(eqid);
		buf.append(',');
		buf.append(version);
		buf.append(',');
		// The long is boxed, and DateFormat treats a Number as epoch milliseconds.
		date.format(dateTime, buf, new FieldPosition(0));
		buf.append(',');
		// Always gives four decimals, so 37.5 prints as 37.5000.
		coords.format(lat, buf, new FieldPosition(0));
		buf.append(',');
		coords.format(lon, buf, new FieldPosition(0));
		buf.append(',');
		magnitude.format(mag, buf, new FieldPosition(0));
		buf.append(',');
		depth.format(dep, buf, new FieldPosition(0));
		buf.append(',');
		buf.append(nst);
		buf.append(',');
		buf.append(region);
		return buf.toString();
	}
}
