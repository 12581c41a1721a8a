/**
 * Has only static fields; nothing here creates an instance.
 */
public class ResourceParamNode {
	// The third sprite set of the interface sprites, each glyph shifted in colour as it is loaded.
	static Sprite[] sprites;
	// The startup arguments, kept while their processing is paused.
	static String[] startupArgs;
}
