/**
 * What makes a client script run. A script's archive key puts the type's id in its low ten bits
 * above which the subject id (area, map or event) stands.
 */
public class ActionType {
	/**
	 * Ids fit the low ten bits of a key. For example, TRIGGER on subject 3 gives 3 * 1024 + 4 =
	 * 3076.
	 */
	public static final ActionType ENTER_AREA = new ActionType(0);
	public static final ActionType STAY_IN_AREA = new ActionType(1);
	public static final ActionType LEAVE_AREA = new ActionType(2);
	public static final ActionType LOAD_END = new ActionType(3);
	public static final ActionType TRIGGER = new ActionType(4);
	public static final ActionType scriptType = new ActionType(5);
	public static final ActionType TYPE_7030 = new ActionType(6);
	public static final ActionType TYPE_7032 = new ActionType(7);
	public static final ActionType TYPE_7033 = new ActionType(8);
	public static final ActionType TYPE_7034 = new ActionType(9);
	public static final ActionType TYPE_7035 = new ActionType(10);
	public static final ActionType TYPE_7036 = new ActionType(11);
	public static final ActionType TYPE_7042 = new ActionType(12);
	public static final ActionType TYPE_7044 = new ActionType(13);
	public static final ActionType TYPE_7046 = new ActionType(14);

	// Read as id * -2111160695.
	public int id;

	ActionType(int id) {
		// Stored multiplied by -899246151; readers multiply by -2111160695 to get the id back.
		this.id = id * -899246151;
	}

	/**
	 * Reaching this aborts the script, as an unknown op does.
	 */
	static final void execute(ObjectDefinition definition, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void method6320(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void method6323(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
