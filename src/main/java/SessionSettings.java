/**
 * The connection and reply steps of the current session.
 */
public class SessionSettings {
	/**
	 * Static, so every caller sees one session's connection and reply steps.
	 */
	static ConnectionStage connectionStage;
	static ReplyStage replyStage;
}
