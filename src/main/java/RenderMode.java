/**
 * What a sound played through the sound manager is: music and the second music channel, the
 * area background, a sound of an actor, an interface sound, or a sound started by a script.
 * The instances are compared by identity only. The class also holds script ops placed with it.
 */
public class RenderMode {
	/**
	 * Instances are compared by identity only: each constant here is built once, and an instance
	 * made anywhere else matches none of them.
	 */
	static RenderMode PRIMARY = new RenderMode();
	static RenderMode SECONDARY = new RenderMode();
	static RenderMode BACKGROUND = new RenderMode();
	static RenderMode LAYER = new RenderMode();
	static RenderMode OVERLAY = new RenderMode();
	static RenderMode DEFAULT = new RenderMode();
	static RenderMode NORMAL = new RenderMode();

	RenderMode() {
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static final void executeOp(ObjectDefinition component, ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	/**
	 * Like executeOp, this and the three handlers below always throw, so a script that reaches any
	 * of them stops.
	 */
	static final void method2576(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static final void method2578(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static final void method2579(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static final void method2580(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}
}
