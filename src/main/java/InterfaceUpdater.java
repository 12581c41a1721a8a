/**
 * The per-frame update of the open interfaces. Its work is not part of this program, so reaching
 * it aborts the frame, as an unknown step does.
 */
public class InterfaceUpdater {

	static void update(int dummy) {
		throw new RuntimeException();
	}
}
