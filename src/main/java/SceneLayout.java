/**
 * The layout a scene controller holds. What a reset clears is not shown by the client, so it
 * aborts as an unknown op does.
 */
public class SceneLayout {
	/**
	 * Any call aborts the caller with a RuntimeException.
	 */
	void resetLayout(byte dummy) {
		throw new RuntimeException();
	}
}
