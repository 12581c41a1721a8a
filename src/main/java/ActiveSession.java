/**
 * The outcome of the last login, and the session objects dropped on logout.
 */
public class ActiveSession {
	static SettingFlag loginResult;
	/**
	 * Typed as Object, so readers must cast it to the kind they expect.
	 */
	static Object session;
	static Object current;
}
