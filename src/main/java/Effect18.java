/**
 * Static, so every such run shares this one object.
 */
public class Effect18 {
	// Handed to every script run under KEY_5010.
	static Object entry;
}
