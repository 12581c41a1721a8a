/**
 * Blends two packed HSL colours (6 bits hue, 3 bits saturation, 7 bits lightness); weight runs
 * from 0, all of the first, to 128, all of the second.
 */
public class Interpolation {
	static int interpolate(int first, int second, int weight, int dummy) {
		int inverse = 128 - weight;
		// For example, at weight 64, lightness values of 100 and 20 give (6400 + 1280) >> 7 = 60.
		// The shift truncates, and a weight outside 0 to 128 spills across the fields.
		int hue = ((first >> 10 & 63) * inverse + (second >> 10 & 63) * weight) >> 7;
		int saturation = ((first >> 7 & 7) * inverse + (second >> 7 & 7) * weight) >> 7;
		int lightness = ((first & 127) * inverse + (second & 127) * weight) >> 7;
		return hue << 10 | saturation << 7 | lightness;
	}
}
