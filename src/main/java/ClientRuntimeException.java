/**
 * What an error report says about the client: its code and sub code, and the user's name or id.
 */
public class ClientRuntimeException {
	/**
	 * Not a Throwable despite its name: only static fields for reports.
	 */
	static int clientCode;
	static int clientSub;
	static String userString;
	static long userId;
}
