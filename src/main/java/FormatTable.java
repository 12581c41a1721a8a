/**
 * Device formats of the one-channel pixel formats whose device code is not fixed: alpha (A8, 28)
 * and luminance with alpha (A8L8, 51). Stored multiplied by the keys their reader uses.
 */
public class FormatTable {
	/**
	 * Read through the matching inverse key; the raw field value is not the format.
	 */
	static int alphaFormat = 28 * -1673759557;
	static int luminanceAlphaFormat = 51 * 689175587;
}
