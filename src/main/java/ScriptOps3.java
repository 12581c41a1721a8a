/*
 * Holds script operations that pop and push values on a ScriptState's int and object stacks, plus
 * a point test against a placed node's segments. dispatchTwitchEvent loads a script, sizes its
 * locals, lets the TwitchEvent fill them and starts it. The static pool is a shared stack that
 * three methods replace.
 */
import java.util.Stack;

public class ScriptOps3 {
	public SceneEntity placedNode;
	boolean flag;
	RequestQueue requestQueue;
	static Stack pool = new Stack();
	public static int counter;

	public boolean isBlockedAt(RenderContext renderContext, int x, int y, int i) {
		int shift = placedNode.getLevelOffset(-890928073);
		if (placedNode.segments != null) {
			for (int index = 0; index < placedNode.segments.length; index++) {
				// Radii are shifted left by the level offset only for the test and shifted back on
				// both exits, so radius 10 with shift 2 is tested as 40 and left as 10.
				placedNode.segments[index].radius <<= shift;
				// The tested point is x and y offset by the request queue's counts, and placement
				// is checked only when that point is inside the radius.
				if (placedNode.segments[index].isWithinRadiusA
						(1845577813 * requestQueue.activeCount + x,
								y + requestQueue.pendingCount * -1500340263)
						&& placedNode.checkPlacement(renderContext, x, y, (byte) -23)) {
					placedNode.segments[index].radius >>= shift;
					return true;
				}
				placedNode.segments[index].radius >>= shift;
			}
			return false;
		}
		return false;
	}

	ScriptOps3() {
	}

	/**
	 * Drops every pooled entry by swapping in a new empty stack, which is also what resetPool and
	 * flushPool do.
	 */
	public static void clearPool() {
		synchronized (pool) {
			pool = new Stack();
		}
	}

	public static void resetPool() {
		synchronized (pool) {
			pool = new Stack();
		}
	}

	public static void flushPool() {
		synchronized (pool) {
			pool = new Stack();
		}
	}

	public static void dispatchTwitchEvent(int id, TwitchEvent event, int i) {
		ClientScript definition = (Facing.loadCachedModel
				(ActionType.scriptType, id, -1, (byte) 126));
		if (definition != null) {
			ScriptState state = ScriptStatePool.acquire(2021592626);
			// A zero count leaves that locals array as ScriptStatePool.acquire supplied it.
			if (-1074450047 * definition.variantCount != 0)
				state.longLocals = (new long[-1074450047
						* definition.variantCount]);
			if (definition.intCount * 1029100355 != 0)
				state.intLocals = (new int[(definition.intCount
						* 1029100355)]);
			if (definition.objectCount * 42167939 != 0)
				state.objectLocals = (new String
						[definition.objectCount * 42167939]);
			// The locals are filled before initScriptState, so the script starts with the event's
			// values.
			event.fill(state.intLocals, state.longLocals, state.objectLocals);
			GameSettingsDefinition.initScriptState
					(definition, 200000, state, 1851800009);
		}
	}

	static final void pushPlayerName(ScriptState state, int i) {
		// A null name pushes an empty string, so the object stack grows by one either way.
		if (null != client.playerName)
			state.objectStack[((state.objectStackSize += 1516150619)
					* -1930397485) - 1] = AbstractStream.toStringOrEmpty(client.playerName, (byte) 89);
		else
			state.objectStack[((state.objectStackSize += 1516150619)
					* -1930397485) - 1] = "";
	}

	static final void pushWorldId(ScriptState state, byte b) {
		state.intStack[((state.intStackSize += 201091009)
				* -40654783) - 1] = 359408611 * LoginState.packetSize;
	}

	static final void runWidgetScript(ScriptState state, int i) {
		LocationCursor cursor = (state.useSecondaryCursor ? state.secondaryCursor
				: state.primaryCursor);
		ObjectDefinition objectDef = cursor.definition;
		ComponentArray components = cursor.components;
		LocationActions.applyLocation(objectDef, components, state, -1036420310);
	}

	static final void pushWidgetType(ScriptState state, int i) {
		// Pops a widget id and pushes one int for it, leaving the stack size unchanged.
		int widgetId
				= (state.intStack[((state.intStackSize -= 201091009)
				* -40654783)]);
		ObjectDefinition objectDef = DefinitionLoader.getWidget(widgetId, (short) -20036);
		state.intStack[((state.intStackSize += 201091009)
				* -40654783) - 1] = objectDef.animStartB * 2088651763;
	}

	static final void pushVarcValue(ScriptState state, int i) {
		int varcId
				= (state.intStack[((state.intStackSize -= 201091009)
				* -40654783)]);
		state.intStack[((state.intStackSize += 201091009)
				* -40654783) - 1] = SceneLoader.varcStore.getVarc(varcId, (byte) -41);
	}
}
