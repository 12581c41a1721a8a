public class LocFactory {

	/** Takes a pick result from the shared pool, or makes one when the pool is empty. */
	public static ScriptOps3 create(boolean flag, int dummy) {
		ScriptOps3 result;
		synchronized (ScriptOps3.pool) {
			if (ScriptOps3.pool.isEmpty()) {
				result = new ScriptOps3();
			} else {
				result = (ScriptOps3) ScriptOps3.pool.pop();
			}
		}
		result.flag = flag;
		return result;
	}
}
