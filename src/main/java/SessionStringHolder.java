/**
 * Null until the login reply has been read.
 */
public class SessionStringHolder {
	// Sent by the server in its login reply.
	static String sessionString;
}
