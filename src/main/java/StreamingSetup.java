public class StreamingSetup {

	/**
	 * Starts the streaming library once its files are in. Gives the next streaming state: 2 when
	 * the library is up and events can be handled, 3 when it failed and streaming stays off.
	 */
	static int start(int dummy) {
		try {
			// Made only once; a later call keeps the existing instance and returns 2.
			if (SceneCleanup.twitchTV == null) {
				SceneCleanup.twitchTV = new TwitchTV();
			}
			return 2;
		} catch (Throwable throwable) {
			return 3;
		}
	}
}
