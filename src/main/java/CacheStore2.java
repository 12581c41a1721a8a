/**
 * Whether the client has a disk cache to keep native libraries in, the values of update op 3 of
 * a var type, and script ops placed with them.
 */
public class CacheStore2 {

	/**
	 * The values update op 3 of a var type can name. The client reads the op's byte only to move
	 * past it and keeps none of them, so none are listed.
	 */
	static Identifiable[] getAll(byte dummy) {
		// A fresh empty array, never null, so a loop over it does nothing.
		return new Identifiable[0];
	}

	/**
	 * True while no disk cache is open; the native library is then neither prepared nor loaded.
	 */
	static boolean isBlocked(int dummy) {
		// Read on every call, so it turns false as soon as mainData is set.
		return AppletClient.mainData == null;
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static final void handleScriptOp(ObjectDefinition component, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void method5289(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void method5295(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void method5297(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
