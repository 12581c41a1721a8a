/**
 * The context menu's input settings: the bound keys that choose, open and cancel entries, whether
 * entries show labels, and the requirements for the menu to act.
 */
public class InputState {

	static InputState inputState = new InputState();
	// While set, input is not polled.
	static boolean inputLocked;

	// The tree does not show where the bindings are set: the left button (1) chooses an entry and
	// runs the default one, the right button (2) opens the menu, and no button runs the third entry.
	int bindingA = 1;
	/**
	 * A new state starts with all bindings at these defaults, and with requirements null.
	 */
	int bindingB = 1;
	int bindingC;
	int bindingD = 2;
	boolean usingLabels;
	VarpRequirementSet requirements;

	static void reset(int dummy) {
		// Replaces the shared instance rather than changing it. Code still holding the old one
		// keeps its settings.
		inputState = new InputState();
		inputLocked = false;
	}
}
