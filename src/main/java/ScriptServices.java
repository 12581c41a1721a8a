/**
 * Holds the handler that script op 109 hands its two popped ints to. What the handler does with
 * the pair is not shown by the client, so applying it fails the script.
 */
public class ScriptServices {
	static final ScriptServices pairHandler = new ScriptServices();

	/**
	 * Every call throws, whatever pair is passed.
	 */
	void apply(int first, int second, byte dummy) {
		throw new RuntimeException();
	}
}
