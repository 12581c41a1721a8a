/**
 * Builds the mouse events the listener queues.
 */
public class QueuedEventFactory {
	static QueuedEventImpl create(int type, int x, int y, long time, int extra, int dummy) {
		QueuedEventImpl event = new QueuedEventImpl();
		// Each value is stored times an odd constant, with wrapping overflow; odd factors are
		// invertible modulo the word size, so nothing is lost.
		event.type = type * 934306247;
		event.x = x * 1570075217;
		event.y = y * -397615925;
		event.time = time * -490868602374447989L;
		event.extra = extra * 657108639;
		return event;
	}
}
