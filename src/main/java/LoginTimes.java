/**
 * Only a static holder; nothing in this class sets or clears the time.
 */
public class LoginTimes {
	// The time of the last login, 0 while logged out.
	static long loginTimestamp;
}
