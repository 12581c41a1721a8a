/**
 * The main thread's side of a local build's scene swap. The build thread hands over the loader it
 * replaces, sets client.scenePaused and waits on client.sceneLock; resumeBuild, called by the main
 * thread between frames, lets it go on and then holds the main thread on client.sceneNotify until
 * the build is finished, after which the new loader is the one drawn.
 */
public class SceneSwapper {
	static SceneSwapper instance = new SceneSwapper();

	SceneLoader outgoing;

	void swapScene(SceneLoader current, int dummy) {
		// The loader is only remembered here; resumeBuild compares it with the drawn loader and
		// then clears it.
		this.outgoing = current;
	}

	void resumeBuild(int dummy) {
		if (!client.scenePaused) {
			return;
		}
		// sceneNotify is held before the build is released, so its notify at the end of the build
		// cannot come before this thread waits.
		synchronized (client.sceneNotify) {
			synchronized (client.sceneLock) {
				client.scenePaused = false;
				client.sceneLock.notify();
			}
			try {
				// An interrupt is swallowed, and the swap below goes ahead.
				client.sceneNotify.wait();
			} catch (InterruptedException e) {
			}
		}
		// The new loader is drawn only if the loader drawn now is still the one handed over.
		if (client.sceneLoader == this.outgoing) {
			client.sceneLoader = client.pendingScene;
		}
		this.outgoing = null;
	}
}
