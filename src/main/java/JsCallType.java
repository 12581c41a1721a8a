/**
 * Wraps a numeric id as a named JavaScript call and holds thirteen preset instances, CALL_1 to
 * CALL_13, built once in the static block. It also carries static script helpers that read from
 * and write to the int and object stacks of a ScriptState. Every name method returns "_" followed
 * by typeId times a fixed constant, and every invoke method passes that name to JavaScriptBridge
 * together with ClientScriptOps.applet. The Safely variants wrap those calls and discard any
 * Throwable, so their callers never see a failure.
 */
public class JsCallType {
	static ValueTable definitions = new ValueTable();

	public String getCallName() {
		return "_" + 9381061 * this.typeId;
	}

	public String getCallKey() {
		return "_" + 9381061 * this.typeId;
	}

	/**
	 * Any Throwable from the bridge call, including Errors, is swallowed, so a failed call has no
	 * visible effect on the caller.
	 */
	public void invokeSafelyNoArgs() {
		try {
			this.invokeNoArgs(102354696);
		} catch (Throwable e) {
			// Do nothing
		}

	}

	/**
	 * Makes the same no-argument call as invokeSafelyNoArgs and swallows Throwable the same way.
	 */
	public void invokeSafely(int i) {
		try {
			this.invokeNoArgs(1580853760);
		} catch (Throwable e) {
			// Do nothing
		}

	}

	public void invokeWithArgsSafely(Object[] args, int callType) {
		try {
			this.invokeWithArgs(args, (byte) 110);
		} catch (Throwable e) {
			// Do nothing
		}

	}

	/**
	 * Returns whatever the bridge call yields for the name built from typeId, with args passed
	 * through as given.
	 */
	public Object invokeWithArgs(Object[] args, byte i) throws Throwable {
		return JavaScriptBridge.callJavaScript(ClientScriptOps.applet, this.buildCallName((byte) 8), args, 1446113050);
	}

	public Object invoke() throws Throwable {
		return JavaScriptBridge.callJavaScriptNoArgs(ClientScriptOps.applet, this.buildCallName((byte) 8), -1054694367);
	}

	public Object invokeNoArgs(int i) throws Throwable {
		return JavaScriptBridge.callJavaScriptNoArgs(ClientScriptOps.applet, this.buildCallName((byte) 8), -1545777626);
	}

	public String getRemoteName() {
		return "_" + 9381061 * this.typeId;
	}

	public Object invokeRemote() throws Throwable {
		return JavaScriptBridge.callJavaScriptNoArgs(ClientScriptOps.applet, this.buildCallName((byte) 8), -1002835632);
	}

	/**
	 * Equal typeIds give equal names, so two instances built from the same id reach the same
	 * JavaScript function.
	 */
	public String buildCallName(byte i) {
		return "_" + 9381061 * this.typeId;
	}

	int typeId;
	static JsCallType CALL_9;
	public static JsCallType CALL_6;
	public static JsCallType CALL_4;
	public static JsCallType CALL_7;
	public static JsCallType CALL_2;
	public static JsCallType CALL_12;
	public static JsCallType CALL_3;
	static JsCallType CALL_1;
	public static JsCallType CALL_8;
	public static JsCallType CALL_13;
	public static JsCallType CALL_5;
	public static JsCallType CALL_10;
	public static JsCallType CALL_11;
	public static JsContext context;

	/**
	 * Chooses the secondary or the primary cursor by state.useSecondaryCursor, then runs the
	 * action on that cursor's definition and component array.
	 */
	static final void runComponentAction(ScriptState state, int i) {
		LocationCursor m = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition current = m.definition;
		ComponentArray parent = m.components;
		ComponentScriptOps.runAction(current, parent, state, (byte) 10);
	}

	/**
	 * Both values leave the stacks before the check, so they are consumed in every case. A 1 is
	 * pushed only when gameState matches a fixed value, login is not blocked and the load request
	 * is accepted; otherwise a 0 is pushed.
	 */
	static final void isStringAllowed(ScriptState state, byte i) {
		int intArg = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		String s = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		if (5 == 487402729 * client.gameState && !ActionDispatcher.isLoginBlocked(90368997))
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ArchiveLoader.createLoadRequest(intArg,
					s, 1203543628) ? 1 : 0;
		else
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
	}

	static final void setFlagFromStack(ScriptState state, int i) {
		// Only an exact 1 sets the flag; any other value, such as 2 or -1, clears it.
		FrameContext.setFrameFlag = 1 == state.intStack[(state.intStackSize -= 201091009) * -40654783];
	}

	static void removeFromQueue(int queueId, short i) {
		// Holding the cache's lock keeps the clean from interleaving with other code that
		// synchronizes on the same cache.
		synchronized (QueueCleaner.queueCache) {
			QueueCleaner.queueCache.clean(queueId, -223264497);
		}
	}

	public static int getRevision(int i) {
		// Returns 0 whenever streaming is off, so callers never read the revision in that state.
		if (!BooleanSetter.isStreaming(-1980757211)) {
			return 0;
		} else {
			return -505042757 * WebcamState.revision;
		}
	}

	public static void setCurrentString(String string, int i) {
		// textLength is recomputed from the new string so the two fields stay in step; a null
		// string throws at length() after text has already been assigned.
		TextState.text = string;
		TextState.textLength = TextState.text.length() * -734209547;
	}

	static final void pushCounter(ScriptState state, int i) {
		// The top object must be a Coordinate. Otherwise the cast throws after the object stack
		// has already shrunk.
		Coordinate ctr = (Coordinate) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		// Pushes a value derived from the coordinate's x field; no other field of the coordinate
		// is read.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ctr.x * -1871098091;
	}

	/**
	 * The id is stored scaled by a constant, and the name methods multiply it by a second constant
	 * to get the number that goes into the name.
	 */
	JsCallType(int id) {
		this.typeId = id * -2144028147;
	}

	static {
		// Runs once at class load. The construction order has no effect, because each instance's
		// id is fixed by its argument.
		CALL_10 = new JsCallType(10);
		CALL_11 = new JsCallType(11);
		CALL_6 = new JsCallType(6);
		CALL_2 = new JsCallType(2);
		CALL_13 = new JsCallType(13);
		CALL_12 = new JsCallType(12);
		CALL_3 = new JsCallType(3);
		CALL_7 = new JsCallType(7);
		CALL_8 = new JsCallType(8);
		CALL_4 = new JsCallType(4);
		CALL_5 = new JsCallType(5);
		CALL_1 = new JsCallType(1);
		CALL_9 = new JsCallType(9);
	}
}
