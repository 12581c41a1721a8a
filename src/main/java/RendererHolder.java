/**
 * Holds the loader of the standard var types, the first of the six the renderer definitions map
 * wraps.
 */
public class RendererHolder {
	/**
	 * Null until something assigns it, as with any static object field.
	 */
	public static StandardVarTypeLoader renderer;
}
