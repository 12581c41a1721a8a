/**
 * The definition loader of the BLENDED group, and the scale saved while the window is resized.
 */
public class CodecD {
	public static StandardVarTypeLoader blendedRenderer;
	/**
	 * A short, so a saved scale must fit -32768..32767.
	 */
	static short savedScalePrimary;
}
