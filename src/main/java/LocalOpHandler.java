/**
 * Takes the two ints a script hands to the local player, with the source they are read against.
 */
public interface LocalOpHandler {
	void handle(int first, int second, Object source, int dummy);
}
