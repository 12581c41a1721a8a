/**
 * Holds, in one static field, the step the login exchange has reached.
 */
public class AccountState {
	static AccountStage accountStage;
}
