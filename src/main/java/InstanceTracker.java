/**
 * Keeps one public static count, shared by all, and nothing more.
 */
public class InstanceTracker {
	public static int instanceCount;
}
