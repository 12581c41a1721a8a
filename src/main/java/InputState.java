/**
 * The context menu's input settings: the bound keys that choose, open and cancel entries, whether
 * entries show labels, and the requirements for the menu to act.
 */
public class InputState {

	static InputState inputState = new InputState();
	// While set, input is not polled.
	static boolean inputLocked;

	int bindingA;
	int bindingB;
	int bindingC;
	int bindingD;
	boolean usingLabels;
	VarpRequirementSet requirements;

	static void reset(int dummy) {
		inputState = new InputState();
		inputLocked = false;
	}
}
