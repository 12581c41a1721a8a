/*
 * Defines InputPolicy, a pair of enabled and persistent flags with a set of shared static
 * instances, plus static helpers. flushPendingEvents drains the shared input event queue under its
 * lock, converts each event to canvas coordinates and forwards those inside the canvas to the
 * position sender. The remaining helpers pop script arguments to run a component operation, look
 * up an item parameter, or switch chat mode.
 */
import java.awt.Point;

/**
 * Both flags are assigned only in the constructor, and every getter returns one of them.
 */
public class InputPolicy {
	boolean enabled;

	public static InputPolicy enabledPolicyA = new InputPolicy(true, false);

	public static InputPolicy disabledPolicyA = new InputPolicy(false, false);

	public static InputPolicy enabledPolicyB;

	static InputPolicy enabledPolicyC;

	static InputPolicy enabledPolicyD;

	static InputPolicy enabledPolicyE;

	public static InputPolicy disabledPolicyB;

	public static InputPolicy disabledPolicyC = new InputPolicy(false, false);

	boolean persistent;

	public boolean isPersistent(int dummy) {
		return persistent;
	}


	boolean isEnabled(int i) {
		return enabled;
	}



	InputPolicy(boolean enabledFlag, boolean persistentFlag) {
		enabled = enabledFlag;
		persistent = persistentFlag;
	}

	static {
		enabledPolicyC = new InputPolicy(true, false);
		enabledPolicyB = new InputPolicy(true, false);
		enabledPolicyE = new InputPolicy(true, true);
		enabledPolicyD = new InputPolicy(true, true);
		disabledPolicyB = new InputPolicy(false, false);
	}

	public static StateEnum stateEnum;

	boolean isEnabledFlag() {
		return enabled;
	}

	boolean isEnabledCopy() {
		return enabled;
	}



	static void flushPendingEvents(byte dummy) {
		synchronized (InputManager.eventQueue) {
			Point point;
			// The screen origin is read once before draining; it stays null while the canvas is
			// hidden, which sends every event to release.
			if (CanvasHolder.canvas.isShowing()) point = CanvasHolder.canvas.getLocationOnScreen();
			else point = null;
			for (;;) {
				PositionPoint event = (PositionPoint) InputManager.eventQueue.poll();
				if (event == null) break;
				// Visibility and readiness are checked again for each event, and if either fails
				// the event is released instead of forwarded.
				if (point != null && CanvasHolder.canvas.isShowing() && ReadyFlag.ready) {
					event.translate(point, -2019348155);
					// Events outside the canvas bounds are dropped without being recycled
					if (!event.isIgnored((byte) 73) && event.getX(1206736416) < (1881245841 * ComponentMode.defaultX)
							&& event.getY(1282014226) < (-1922042493 * CameraConstants.cameraModeA) && event.getX(974546387) >= 0
							&& event.getY(1282014226) >= 0) {
						int mode = event.getMode(-238931889);
						// Mode -1 goes to addPoint; any other mode is enqueued only if isValidMode
						// accepts it, and the rest are dropped.
						if (event.getMode(-1570933847) == -1) InputManager.positionSender.addPoint(event, 650635850);
						else if (SessionState2.isValidMode(mode, 1596645327)) InputManager.positionSender.enqueuePoint(event, -859010320);
					}
				} else event.release(16711935);
			}
		}
	}

	static final void executeComponentOp2(ScriptState state, int i) {
		int componentId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ObjectDefinition definition = DefinitionLoader.getWidget(componentId, (short) -21756);
		ComponentArray components = TextEffect.componentArrays[componentId >> 16];
		AnimationSet.animateComponent(definition, components, state, 1388669331);
	}

	static final void lookupScriptVar(ScriptState state, byte i) {
		// Pops two ints at once: itemId from the lower slot and var_param from the slot above it.
		state.intStackSize -= 402182018;
		int itemId = state.intStack[-40654783 * state.intStackSize];
		int var_param = state.intStack[1 + -40654783 * state.intStackSize];
		TypeDefinition type = (TypeDefinition) Cache.typeCache.getDefinition(var_param, -684241091);
		// The type picks the result stack: a string param, defaulting to the type's default
		// string, goes to the object stack; otherwise an int param, defaulting to the type's count
		// value, goes to the int stack.
		if (type.isStaticType(-1624786139))
			state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = ((ItemDefinition) CacheHolder.itemDefinitions.getDefinition(
					itemId, -1162127500)).getParamString(var_param, type.defaultString, (byte) -46);
		else state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ((ItemDefinition) CacheHolder.itemDefinitions
				.getDefinition(itemId, 1425469704)).getParamInt(var_param, type.count * 213104173, 1978447892);
	}

	static final void setChatMode(ScriptState state, int i) {
		int mode = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		// Only modes 1 and 2 act; any other value is popped and ignored.
		if (mode >= 1 && mode <= 2) CacheNodeIterator.resetAndLoad(mode, -1, -1, false, -175723069);
	}
}
