/**
 * Holds the thread the worker loop runs on.
 */
public class WorkerThreadHolder {
	/**
	 * Set in client.onSetup as a daemon, so it never keeps the JVM alive.
	 */
	static Thread workerThread;
}
