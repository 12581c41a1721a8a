/*
 * Converts colours between 24-bit RGB and a 16-bit packed hue/saturation/lightness form. It builds
 * lookup tables that map packed values back to RGB, BGR and opaque ARGB, and it blends pixels with
 * an alpha. All these use one layout: bits 10-15 hold hue, bits 7-9 saturation and bits 0-6
 * lightness or value, so the result of toPackedHsl indexes the same entries the table builders
 * fill. The palette arrays are static and built lazily; each builder fills its array only while it
 * is still null, using a gamma picked at random near 0.7 at that moment. The remaining methods
 * push values onto a ScriptState int stack, choose the client's container and draw a rotated
 * compass sprite.
 */
import java.awt.Container;

public class ColorPaletteUtil {
	static int pendingResetCount = 0;
	/**
	 * Opaque ARGB colours indexed by packed hue/saturation/value; stays null until initHsvPalette
	 * or initHsvPaletteAlt runs.
	 */
	public static int[] hsvPalette;
	/**
	 * RGB colours indexed by packed HSL, with the top byte cleared. It is filled together with
	 * bgrPalette, and both stay null until one of the initRgbPalettes methods runs.
	 */
	public static int[] rgbPalette;
	static int pendingCounter = 0;
	public static int[] bgrPalette;
	/**
	 * Mixes foreground over background as (alpha*fg + (255-alpha)*bg) / 256 per channel; alpha
	 * must be 0..255 or the products spill into the neighbouring channel, and the result's top
	 * byte is always zero.
	 */
	public static int alphaBlendPixels(int background, int foreground, int alpha) {
		int inverseAlpha = 255 - alpha;
		// Red and blue are masked out together and green on its own, so each channel times alpha
		// fits in its own 16-bit lane; keeping the high byte of each lane and shifting right by 8
		// divides by 256. With alpha 255, a channel of 255 becomes 65025 and then 254.
		foreground = ((alpha * (foreground & 16711935) & -16711936) | (alpha * (foreground & 65280) & 16711680)) >>> 8;
		return ((((background & 16711935) * inverseAlpha & -16711936)
				| ((background & 65280) * inverseAlpha & 16711680)) >>> 8) + foreground;
	}

	// Packs an RGB colour into 6 bits hue, 3 bits saturation and 7 bits lightness.
	public static int toPackedHsl(int rgb) {
		// Dividing by 256 rather than 255 keeps every channel below 1.0.
		double red = (rgb >> 16 & 255) / 256.0;
		double green = (rgb >> 8 & 255) / 256.0;
		double blue = (rgb & 255) / 256.0;
		double min = red;
		if (green < min)
			min = green;
		if (blue < min)
			min = blue;
		double max = red;
		if (green > max)
			max = green;
		if (blue > max)
			max = blue;
		double hue = 0.0;
		double saturation = 0.0;
		double lightness = (max + min) / 2.0;
		if (max != min) {
			if (lightness < 0.5)
				saturation = (max - min) / (max + min);
			if (lightness >= 0.5)
				saturation = (max - min) / (2.0 - max - min);
			// Hue comes out in sextant units, -1..5. It is negative when red is largest and blue
			// exceeds green, and the & 255 below wraps that case: a hue of -21/256 gives -21 & 255
			// = 235.
			if (red == max)
				hue = (green - blue) / (max - min);
			else if (max == green)
				hue = 2.0 + (blue - red) / (max - min);
			else if (blue == max)
				hue = 4.0 + (red - green) / (max - min);
		}
		hue /= 6.0;
		int hueValue = (int) (hue * 256.0);
		int saturationValue = (int) (saturation * 256.0);
		int lightnessValue = (int) (lightness * 256.0);
		// Pure red 0xFF0000 gives saturation 1.0, so the raw value is 256 and this clamp brings it
		// to 255.
		if (saturationValue < 0)
			saturationValue = 0;
		else if (saturationValue > 255)
			saturationValue = 255;
		if (lightnessValue < 0)
			lightnessValue = 0;
		else if (lightnessValue > 255)
			lightnessValue = 255;
		// Very light colours lose saturation so that near-white entries fall to grey. At lightness
		// 250, a saturation of 255 is shifted to 15, which leaves 0 in the 3 saturation bits.
		if (lightnessValue > 243)
			saturationValue >>= 4;
		else if (lightnessValue > 217)
			saturationValue >>= 3;
		else if (lightnessValue > 192)
			saturationValue >>= 2;
		else if (lightnessValue > 179)
			saturationValue >>= 1;
		// Tracing pure red: saturation 255 >> 5 = 7 goes to bits 7-9 as 896, hue 0 adds nothing,
		// and lightness 127 >> 1 = 63. The result is 959.
		return ((saturationValue >> 5 << 7) + ((hueValue & 255) >> 2 << 10) + (lightnessValue >> 1));
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	ColorPaletteUtil() throws Throwable {
		throw new Error();
	}

	// Builds the RGB and BGR tables indexed by packed HSL, with a slightly jittered gamma.
	static void initRgbPalettes() {
		// The null check makes the build happen once; bgrPalette is filled in the same pass and is
		// not checked on its own.
		if (rgbPalette == null) {
			rgbPalette = new int[65536];
			bgrPalette = new int[65536];
			// The gamma is chosen once per build in 0.685..0.715, so table contents can differ
			// slightly between runs.
			double gamma = (0.7 + ((Math.random() * 0.03) - 0.015));
			for (int hsl = 0; hsl < 65536; hsl++) {
				// The 1/128 and 1/16 offsets are half of one hue step (1/64) and one saturation
				// step (1/8), so each entry samples the middle of its bucket.
				double hue = (hsl >> 10 & 63) / 64.0 + 0.0078125;
				double saturation = 0.0625 + (hsl >> 7 & 7) / 8.0;
				double lightness = (hsl & 127) / 128.0;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				if (0.0 != saturation) {
					double q;
					if (lightness < 0.5)
						q = (saturation + 1.0) * lightness;
					else
						q = saturation + lightness - lightness * saturation;
					double p = 2.0 * lightness - q;
					// The three channels use hue + 1/3, hue and hue - 1/3, each wrapped into 0..1,
					// and the same four-piece ramp is applied to each below.
					double redHue = hue + 0.3333333333333333;
					if (redHue > 1.0)
						redHue--;
					double greenHue = hue;
					double blueHue = hue - 0.3333333333333333;
					if (blueHue < 0.0)
						blueHue++;
					// Index 959 (hue 0, saturation 7, lightness 63) gives q ~ 0.954 and p ~ 0.031,
					// and before gamma red ~ 0.954, green ~ 0.074 and blue ~ 0.031. That is close
					// to the pure red that packs to 959.
					if (6.0 * redHue < 1.0)
						red = p + redHue * (6.0 * (q - p));
					else if (2.0 * redHue < 1.0)
						red = q;
					else if (3.0 * redHue < 2.0)
						red = 6.0 * ((q - p) * (0.6666666666666666 - redHue)) + p;
					else
						red = p;
					if (greenHue * 6.0 < 1.0)
						green = p + (q - p) * 6.0 * greenHue;
					else if (2.0 * greenHue < 1.0)
						green = q;
					else if (greenHue * 3.0 < 2.0)
						green = p + (q - p) * (0.6666666666666666 - greenHue) * 6.0;
					else
						green = p;
					if (6.0 * blueHue < 1.0)
						blue = p + 6.0 * (q - p) * blueHue;
					else if (blueHue * 2.0 < 1.0)
						blue = q;
					else if (3.0 * blueHue < 2.0)
						blue = p + 6.0 * ((0.6666666666666666 - blueHue) * (q - p));
					else
						blue = p;
				}
				// An exponent below 1 lifts the darker channel values. Inputs stay within 0..1
				// here, so the scaled values below remain under 256.
				red = Math.pow(red, gamma);
				green = Math.pow(green, gamma);
				blue = Math.pow(blue, gamma);
				int redValue = (int) (red * 256.0);
				int greenValue = (int) (green * 256.0);
				int blueValue = (int) (256.0 * blue);
				int rgb = (greenValue << 8) + (redValue << 16) + blueValue;
				rgbPalette[hsl] = rgb & 16777215;
				// The same channels are stored with red and blue swapped.
				int bgr = (greenValue << 8) + (blueValue << 16) + redValue;
				bgrPalette[hsl] = bgr;
			}
		}
	}

	// Builds the opaque ARGB table from hue, saturation and value.
	static void initHsvPalette() {
		if (hsvPalette == null) {
			// The nested loops write index hueSaturation*128 + valueIndex, which gives hue in bits
			// 10-15, saturation in bits 7-9 and value in bits 0-6.
			hsvPalette = new int[65536];
			double gamma = 0.7 + (Math.random() * 0.03 - 0.015);
			int index = 0;
			for (int hueSaturation = 0; hueSaturation < 512; hueSaturation++) {
				// The largest hue is 360 * (1/128 + 63/64) = 357.1875 degrees, so the sector stays
				// below 6 and the sextant runs 0..5.
				float hueDegrees = 360.0F * (0.0078125F + (hueSaturation >> 3) / 64.0F);
				float saturation = 0.0625F + (float) (hueSaturation & 7) / 8.0F;
				for (int valueIndex = 0; valueIndex < 128; valueIndex++) {
					float value = (float) valueIndex / 128.0F;
					float red = 0.0F;
					float green = 0.0F;
					float blue = 0.0F;
					float sector = hueDegrees / 60.0F;
					int sectorIndex = (int) sector;
					int sextant = sectorIndex % 6;
					float fraction = sector - sectorIndex;
					// These are the usual HSV ramps. p is the floor, and q and t fall or rise
					// across the sector by its fractional part. For hueSaturation 0 the sector is
					// 0.046875, which gives sextant 0: red = value, green = t, blue = p.
					float p = (1.0F - saturation) * value;
					float q = (1.0F - saturation * fraction) * value;
					float t = value * (1.0F - (1.0F - fraction) * saturation);
					if (sextant == 0) {
						red = value;
						green = t;
						blue = p;
					} else if (1 == sextant) {
						red = q;
						green = value;
						blue = p;
					} else if (sextant == 2) {
						red = p;
						green = value;
						blue = t;
					} else if (3 == sextant) {
						red = p;
						green = q;
						blue = value;
					} else if (sextant == 4) {
						red = t;
						green = p;
						blue = value;
					} else if (5 == sextant) {
						red = value;
						green = p;
						blue = q;
					}
					red = (float) Math.pow(red, gamma);
					green = (float) Math.pow(green, gamma);
					blue = (float) Math.pow(blue, gamma);
					int redValue = (int) (256.0F * red);
					int greenValue = (int) (256.0F * green);
					int blueValue = (int) (blue * 256.0F);
					// Adding -16777216 sets the top byte, so every entry is opaque.
					int argb = (blueValue + (-16777216 + (redValue << 16) + (greenValue
							<< 8)));
					hsvPalette[index++] = argb;
				}
			}
		}
	}

	/**
	 * Runs the same steps as initRgbPalettes on the same arrays behind the same null check, so
	 * whichever of the three runs first fills the tables and the others then do nothing.
	 */
	static void initRgbPalettesAlt() {
		if (rgbPalette == null) {
			rgbPalette = new int[65536];
			bgrPalette = new int[65536];
			double gamma = (0.7 + ((Math.random() * 0.03) - 0.015));
			for (int hsl = 0; hsl < 65536; hsl++) {
				double hue = (hsl >> 10 & 63) / 64.0 + 0.0078125;
				double saturation = 0.0625 + (hsl >> 7 & 7) / 8.0;
				double lightness = (hsl & 127) / 128.0;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				if (0.0 != saturation) {
					double q;
					if (lightness < 0.5)
						q = (saturation + 1.0) * lightness;
					else
						q = saturation + lightness - lightness * saturation;
					double p = 2.0 * lightness - q;
					double redHue = hue + 0.3333333333333333;
					if (redHue > 1.0)
						redHue--;
					double greenHue = hue;
					double blueHue = hue - 0.3333333333333333;
					if (blueHue < 0.0)
						blueHue++;
					if (6.0 * redHue < 1.0)
						red = p + redHue * (6.0 * (q - p));
					else if (2.0 * redHue < 1.0)
						red = q;
					else if (3.0 * redHue < 2.0)
						red = 6.0 * ((q - p) * (0.6666666666666666 - redHue)) + p;
					else
						red = p;
					if (greenHue * 6.0 < 1.0)
						green = p + (q - p) * 6.0 * greenHue;
					else if (2.0 * greenHue < 1.0)
						green = q;
					else if (greenHue * 3.0 < 2.0)
						green = p + (q - p) * (0.6666666666666666 - greenHue) * 6.0;
					else
						green = p;
					if (6.0 * blueHue < 1.0)
						blue = p + 6.0 * (q - p) * blueHue;
					else if (blueHue * 2.0 < 1.0)
						blue = q;
					else if (3.0 * blueHue < 2.0)
						blue = p + 6.0 * ((0.6666666666666666 - blueHue) * (q - p));
					else
						blue = p;
				}
				red = Math.pow(red, gamma);
				green = Math.pow(green, gamma);
				blue = Math.pow(blue, gamma);
				int redValue = (int) (red * 256.0);
				int greenValue = (int) (green * 256.0);
				int blueValue = (int) (256.0 * blue);
				int rgb = (greenValue << 8) + (redValue << 16) + blueValue;
				rgbPalette[hsl] = rgb & 16777215;
				int bgr = (greenValue << 8) + (blueValue << 16) + redValue;
				bgrPalette[hsl] = bgr;
			}
		}
	}

	static void initRgbPalettesAlt2() {
		if (rgbPalette == null) {
			rgbPalette = new int[65536];
			bgrPalette = new int[65536];
			double gamma = (0.7 + ((Math.random() * 0.03) - 0.015));
			for (int hsl = 0; hsl < 65536; hsl++) {
				double hue = (hsl >> 10 & 63) / 64.0 + 0.0078125;
				double saturation = 0.0625 + (hsl >> 7 & 7) / 8.0;
				double lightness = (hsl & 127) / 128.0;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				if (0.0 != saturation) {
					double q;
					if (lightness < 0.5)
						q = (saturation + 1.0) * lightness;
					else
						q = saturation + lightness - lightness * saturation;
					double p = 2.0 * lightness - q;
					double redHue = hue + 0.3333333333333333;
					if (redHue > 1.0)
						redHue--;
					double greenHue = hue;
					double blueHue = hue - 0.3333333333333333;
					if (blueHue < 0.0)
						blueHue++;
					if (6.0 * redHue < 1.0)
						red = p + redHue * (6.0 * (q - p));
					else if (2.0 * redHue < 1.0)
						red = q;
					else if (3.0 * redHue < 2.0)
						red = 6.0 * ((q - p) * (0.6666666666666666 - redHue)) + p;
					else
						red = p;
					if (greenHue * 6.0 < 1.0)
						green = p + (q - p) * 6.0 * greenHue;
					else if (2.0 * greenHue < 1.0)
						green = q;
					else if (greenHue * 3.0 < 2.0)
						green = p + (q - p) * (0.6666666666666666 - greenHue) * 6.0;
					else
						green = p;
					if (6.0 * blueHue < 1.0)
						blue = p + 6.0 * (q - p) * blueHue;
					else if (blueHue * 2.0 < 1.0)
						blue = q;
					else if (3.0 * blueHue < 2.0)
						blue = p + 6.0 * ((0.6666666666666666 - blueHue) * (q - p));
					else
						blue = p;
				}
				red = Math.pow(red, gamma);
				green = Math.pow(green, gamma);
				blue = Math.pow(blue, gamma);
				int redValue = (int) (red * 256.0);
				int greenValue = (int) (green * 256.0);
				int blueValue = (int) (256.0 * blue);
				int rgb = (greenValue << 8) + (redValue << 16) + blueValue;
				rgbPalette[hsl] = rgb & 16777215;
				int bgr = (greenValue << 8) + (blueValue << 16) + redValue;
				bgrPalette[hsl] = bgr;
			}
		}
	}

	/**
	 * Runs the same steps as initHsvPalette behind the same null check on hsvPalette.
	 */
	static void initHsvPaletteAlt() {
		if (hsvPalette == null) {
			hsvPalette = new int[65536];
			double gamma = 0.7 + (Math.random() * 0.03 - 0.015);
			int index = 0;
			for (int hueSaturation = 0; hueSaturation < 512; hueSaturation++) {
				float hueDegrees = 360.0F * (0.0078125F + (hueSaturation >> 3) / 64.0F);
				float saturation = 0.0625F + (float) (hueSaturation & 7) / 8.0F;
				for (int valueIndex = 0; valueIndex < 128; valueIndex++) {
					float value = (float) valueIndex / 128.0F;
					float red = 0.0F;
					float green = 0.0F;
					float blue = 0.0F;
					float sector = hueDegrees / 60.0F;
					int sectorIndex = (int) sector;
					int sextant = sectorIndex % 6;
					float fraction = sector - sectorIndex;
					float p = (1.0F - saturation) * value;
					float q = (1.0F - saturation * fraction) * value;
					float t = value * (1.0F - (1.0F - fraction) * saturation);
					if (sextant == 0) {
						red = value;
						green = t;
						blue = p;
					} else if (1 == sextant) {
						red = q;
						green = value;
						blue = p;
					} else if (sextant == 2) {
						red = p;
						green = value;
						blue = t;
					} else if (3 == sextant) {
						red = p;
						green = q;
						blue = value;
					} else if (sextant == 4) {
						red = t;
						green = p;
						blue = value;
					} else if (5 == sextant) {
						red = value;
						green = p;
						blue = q;
					}
					red = (float) Math.pow(red, gamma);
					green = (float) Math.pow(green, gamma);
					blue = (float) Math.pow(blue, gamma);
					int redValue = (int) (256.0F * red);
					int greenValue = (int) (256.0F * green);
					int blueValue = (int) (blue * 256.0F);
					int argb = (blueValue + (-16777216 + (redValue << 16) + (greenValue
							<< 8)));
					hsvPalette[index++] = argb;
				}
			}
		}
	}

	/**
	 * Each flag adjusts one static counter by a fixed amount and then builds one set of tables.
	 * initHsvPalette returns at once if hsvPalette already exists.
	 */
	public static void reset(boolean resetFirst, boolean resetSecond) {
		if (resetFirst) {
			pendingCounter -= 972870557;
			initHsvPalette();
		}
		if (resetSecond) {
			pendingResetCount -= 1222284659;
			CachedComponent.initColorTables((byte) 16);
		}
	}

	/**
	 * Works like alphaBlendPixels, but reads alpha from the top byte of argb. The channel masks
	 * drop both alpha bytes, so the result's top byte is zero.
	 */
	public static int blendWithAlpha(int background, int argb) {
		int alpha = argb >>> 24;
		int inverseAlpha = 255 - alpha;
		argb = ((alpha * (argb & 16711935) & -16711936)
				| (alpha * (argb & 65280) & 16711680)) >>> 8;
		return (argb
				+ ((((inverseAlpha * (background & 16711935)) & -16711936)
						| ((inverseAlpha * (background & 65280)) & 16711680)) >>> 8));
	}

	/**
	 * Runs the same computation as toPackedHsl step by step and returns the same packed value for
	 * any input.
	 */
	public static int toPackedHslAlt(int rgb) {
		double red = (rgb >> 16 & 255) / 256.0;
		double green = (rgb >> 8 & 255) / 256.0;
		double blue = (rgb & 255) / 256.0;
		double min = red;
		if (green < min)
			min = green;
		if (blue < min)
			min = blue;
		double max = red;
		if (green > max)
			max = green;
		if (blue > max)
			max = blue;
		double hue = 0.0;
		double saturation = 0.0;
		double lightness = (max + min) / 2.0;
		if (max != min) {
			if (lightness < 0.5)
				saturation = (max - min) / (max + min);
			if (lightness >= 0.5)
				saturation = (max - min) / (2.0 - max - min);
			if (red == max)
				hue = (green - blue) / (max - min);
			else if (max == green)
				hue = 2.0 + (blue - red) / (max - min);
			else if (blue == max)
				hue = 4.0 + (red - green) / (max - min);
		}
		hue /= 6.0;
		int hueValue = (int) (hue * 256.0);
		int saturationValue = (int) (saturation * 256.0);
		int lightnessValue = (int) (lightness * 256.0);
		if (saturationValue < 0)
			saturationValue = 0;
		else if (saturationValue > 255)
			saturationValue = 255;
		if (lightnessValue < 0)
			lightnessValue = 0;
		else if (lightnessValue > 255)
			lightnessValue = 255;
		if (lightnessValue > 243)
			saturationValue >>= 4;
		else if (lightnessValue > 217)
			saturationValue >>= 3;
		else if (lightnessValue > 192)
			saturationValue >>= 2;
		else if (lightnessValue > 179)
			saturationValue >>= 1;
		return ((saturationValue >> 5 << 7) + ((hueValue & 255) >> 2 << 10)
				+ (lightnessValue >> 1));
	}

	/**
	 * Runs the same computation as toPackedHsl and returns the same packed value.
	 */
	public static int toPackedHslAlt2(int rgb) {
		double red = (rgb >> 16 & 255) / 256.0;
		double green = (rgb >> 8 & 255) / 256.0;
		double blue = (rgb & 255) / 256.0;
		double min = red;
		if (green < min)
			min = green;
		if (blue < min)
			min = blue;
		double max = red;
		if (green > max)
			max = green;
		if (blue > max)
			max = blue;
		double hue = 0.0;
		double saturation = 0.0;
		double lightness = (max + min) / 2.0;
		if (max != min) {
			if (lightness < 0.5)
				saturation = (max - min) / (max + min);
			if (lightness >= 0.5)
				saturation = (max - min) / (2.0 - max - min);
			if (red == max)
				hue = (green - blue) / (max - min);
			else if (max == green)
				hue = 2.0 + (blue - red) / (max - min);
			else if (blue == max)
				hue = 4.0 + (red - green) / (max - min);
		}
		hue /= 6.0;
		int hueValue = (int) (hue * 256.0);
		int saturationValue = (int) (saturation * 256.0);
		int lightnessValue = (int) (lightness * 256.0);
		if (saturationValue < 0)
			saturationValue = 0;
		else if (saturationValue > 255)
			saturationValue = 255;
		if (lightnessValue < 0)
			lightnessValue = 0;
		else if (lightnessValue > 255)
			lightnessValue = 255;
		if (lightnessValue > 243)
			saturationValue >>= 4;
		else if (lightnessValue > 217)
			saturationValue >>= 3;
		else if (lightnessValue > 192)
			saturationValue >>= 2;
		else if (lightnessValue > 179)
			saturationValue >>= 1;
		return ((saturationValue >> 5 << 7) + ((hueValue & 255) >> 2 << 10)
				+ (lightnessValue >> 1));
	}

	/**
	 * Scales the lightness bits of a packed HSL value by brightness/128 and keeps the result
	 * within 2..126.
	 */
	public static final int applyBrightness(int hsl, int brightness) {
		// The inputs -2 and -1 are handled before any bit masking. -2 returns a fixed value.
		if (-2 == hsl)
			return 12345678;
		// For -1, the clamped brightness is returned alone, so hue and saturation come out as
		// zero.
		if (-1 == hsl) {
			if (brightness < 2)
				brightness = 2;
			else if (brightness > 126)
				brightness = 126;
			return brightness;
		}
		// Example: hsl 959 (lightness 63) with brightness 64 gives 63*64 >> 7 = 31. The hue and
		// saturation bits stay as 896, so the result is 927.
		brightness = (hsl & 127) * brightness >> 7;
		if (brightness < 2)
			brightness = 2;
		else if (brightness > 126)
			brightness = 126;
		return (hsl & 65408) + brightness;
	}

	/**
	 * Does the same as reset: the same counter changes and the same builders.
	 */
	public static void resetAlt(boolean resetFirst, boolean resetSecond) {
		if (resetFirst) {
			pendingCounter -= 972870557;
			initHsvPalette();
		}
		if (resetSecond) {
			pendingResetCount -= 1222284659;
			CachedComponent.initColorTables((byte) 16);
		}
	}

	/**
	 * Advances scriptstate.intStackSize in place and writes the result of
	 * ConfigArchive.getViewerCount into the slot that the updated field selects.
	 */
	static void pushRandomValue(ScriptState scriptstate, byte unused) {
		scriptstate.intStack
				[(scriptstate.intStackSize += 201091009) * -40654783 - 1] = (ConfigArchive
						.getViewerCount((byte) 10));
	}

	/**
	 * Needs ClientViewport.mover to be set, otherwise reading scale throws.
	 */
	static final void pushGlobalScale(ScriptState scriptstate, int unused) {
		// The pushed value is ClientViewport.mover.entityId times a fixed factor, placed in the
		// slot that the advanced size field selects.
		scriptstate.intStack
				[(scriptstate.intStackSize += 201091009) * -40654783
				- 1] = (-12846323
						* ClientViewport.mover.entityId);
	}

	/**
	 * Pushes the constant 1, with the same stack indexing as the other push methods.
	 */
	static final void pushOne(ScriptState scriptstate, int unused) {
		scriptstate.intStack
				[(scriptstate.intStackSize += 201091009) * -40654783 - 1] = 1;
	}

	/**
	 * Prefers AppletClient.frame, then ClientFrameFallback.fallbackFrame, and otherwise returns
	 * DefinitionCopyMode.applet as it stands.
	 */
	static Container getClientContainer(int unused) {
		if (AppletClient.frame != null)
			return AppletClient.frame;
		if (ClientFrameFallback.fallbackFrame != null)
			return ClientFrameFallback.fallbackFrame;
		return DefinitionCopyMode.applet;
	}

	static void drawCompassWidget(ObjectDefinition objectdefinition, int x,
			int y, int unused) {
		// If the definition yields no collision map, nothing is drawn and the clip is left as it
		// was.
		RangeTable collisionmap = objectdefinition.getCollisionMap
				(client.renderer, -1621644600);
		if (collisionmap != null) {
			// The clip spans from x, y to x plus the scaled offsetC and y plus the scaled valueAC,
			// which are the same extents used below to find the sprite centre.
			client.renderer.setClip(x, y, (x
					+ (1280928277 * objectdefinition.offsetC)),
					(y + objectdefinition.valueAC * 560325403));
			// In the lower states the compass sprite is drawn rotated; otherwise only the material
			// mask is filled.
			if (MinimapSettings.state * -986309149 < 3) {
				int angle;
				// Camera mode 1 takes its yaw from the camera object scaled by a fixed factor, and
				// other modes use client.cameraYaw. Both are negated.
				if ((CameraMode.mode * -532631733 == 1))
					angle
						= ((int) -(CacheFile.camera.getYaw(782173124)
								* 2607.5945876176133));
				else
					angle = (int) -client.cameraYaw;
				// The & 16383 wraps the angle into 0..16383 and the shift by 2 scales it by 4. A
				// yaw term of 1000 with no offset gives -1000 & 16383 = 15384, which becomes
				// 61536.
				angle = (angle + 715402886 * client.minimapAngleOffset) & 16383;
				angle <<= 2;
				MinimapSprites.compass.drawRotated
				((x + 1280928277 * objectdefinition.offsetC / 2.0F),
						(y + objectdefinition.valueAC * 560325403 / 2.0F),
						4541, angle, (collisionmap.material), x,
						y);
			} else
				client.renderer.drawMask
				(-16777216, collisionmap.material, x, y);
		}
	}
}
