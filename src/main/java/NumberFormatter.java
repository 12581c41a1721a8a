import java.io.File;

/**
 * Number text for the debug overlay, and the files of the cache directory.
 */
public class NumberFormatter {
	/**
	 * value holds decimals decimal places: 3333 with 2 places gives "33.33". Digit groups of three
	 * are marked when asked for. English uses ',' between groups and '.' before the decimals; the
	 * other languages swap the two.
	 */
	static String format(int value, int decimals, boolean groupDigits, Language language, byte dummy) {
		boolean english = language == Language.EN;
		char groupMark = english ? ',' : '.';
		char decimalMark = english ? '.' : ',';
		// Widened to long before abs, so Integer.MIN_VALUE keeps its full magnitude.
		long magnitude = Math.abs((long) value);
		long scale = 1L;
		for (int i = 0; i < decimals; i++)
			scale *= 10L;
		StringBuilder whole = new StringBuilder(Long.toString(magnitude / scale));
		if (groupDigits) {
			// Inserting from the right keeps the lower offsets valid: 1234567 becomes 1,234,567.
			for (int index = whole.length() - 3; index > 0; index -= 3)
				whole.insert(index, groupMark);
		}
		// The sign is added after grouping, so it is never counted as a digit.
		if (value < 0)
			whole.insert(0, '-');
		if (decimals > 0) {
			String fraction = Long.toString(magnitude % scale);
			whole.append(decimalMark);
			// Pads with leading zeros: 305 with 2 places has fraction 5 and gives 3.05.
			for (int i = fraction.length(); i < decimals; i++)
				whole.append('0');
			whole.append(fraction);
		}
		return whole.toString();
	}

	static File toCacheFile(String name, int dummy) {
		return new File(ClientUtils.cacheDir, name);
	}
}
