/**
 * Script ops on a component's option texts, and ops placed with them.
 */
public class SubOperationDispatcher {

	/**
	 * Pops a string and makes it the component's option at index, growing the option array as
	 * needed.
	 */
	static final void dispatch(ObjectDefinition component, int index, ScriptState state, int dummy) {
		// Pops the top object; the size field is kept key-multiplied, so it is stepped and read
		// through its key numbers, and a non-String there throws ClassCastException.
		String text = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		component.setAction(index, text, 0);
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static final void method1144(ScriptState state, short dummy) {
		throw new RuntimeException();
	}

	static final void method1145(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void method1147(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void method1148(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
