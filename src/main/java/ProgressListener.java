/**
 * Told each time the loader makes progress.
 */
public interface ProgressListener {
	/**
	 * Runs each time the loader makes progress, so possibly many times.
	 */
	void onProgress(int dummy);
}
