/**
 * One queued keyboard event. size holds the kind (0 press, 1 release, 3 typed, -1 focus marker),
 * height the mapped key code and depth the modifier bits; all three and timestamp are stored
 * multiplied by their keys.
 */
public class KeyEventNode extends ParamNode implements KeyEventSource {
	int size;
	/**
	 * keyChar is the one field here that is not stored multiplied.
	 */
	char keyChar;
	int height;
	long timestamp;
	int depth;
}
