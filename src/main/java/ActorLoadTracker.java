/**
 * Carries one id out of a readiness check: the last file or loc found not ready yet.
 */
public class ActorLoadTracker {
	int value;

	ActorLoadTracker(int value) {
		// Stored multiplied by a key; undo that before comparing the value with ids.
		this.value = value * 1582824555;
	}
}
