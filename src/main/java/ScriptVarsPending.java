/**
 * Holds a single static int, pendingCount, with no methods or behaviour.
 */
public class ScriptVarsPending {
	static int pendingCount;
}
