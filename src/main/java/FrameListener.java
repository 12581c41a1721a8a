/**
 * Something held by a toolkit that is told when a scene begins and can be released, either
 * detached from the toolkit or removed with it.
 */
public interface FrameListener {
	void releaseAndDetach();

	void releaseAndRemove();

	void releaseAndDetachCopy();

	/**
	 * The default does nothing, so listeners override it only to react.
	 */
	default void onSceneBegin(int dummy) {
	}
}
