/**
 * Static holder for one pinger shared by the client.
 */
public class PendingAction {
	// Cancelled when the client leaves state 16.
	static Pinger pendingAction;
}
