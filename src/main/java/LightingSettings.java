/**
 * The hue, saturation, lightness and brightness that recoloured models are tinted with. Stored
 * multiplied: hue by -1043990031, saturation by -871364329, lightness by 1994750757 and
 * brightness by 2016362105 give the values.
 */
public class LightingSettings {
	/**
	 * Read by LargeModelB when a tinted definition's model is recoloured.
	 */
	int hue;
	int saturation;
	int lightness;
	int brightness;
}
