public class ArchiveFormatter {
	/**
	 * The last step of loading. What it does with its argument is not shown by this program, so
	 * reaching it fails as an unknown script op does.
	 */
	static void finish(Object actions, int dummy) {
		throw new RuntimeException();
	}
}
