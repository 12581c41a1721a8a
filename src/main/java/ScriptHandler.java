/**
 * Answers a script's read of a var in one domain: the value of the var as an int, a long or an
 * object, as its type asks.
 */
public interface ScriptHandler {
	/**
	 * Each read goes through the handler passed in; the trailing argument's type differs between
	 * them.
	 */
	int getIntValue(UpdateHandler handler, int dummy);

	long getLongValue(UpdateHandler handler, int dummy);

	Object getObjectValue(UpdateHandler handler, short dummy);
}
