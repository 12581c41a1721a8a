import java.awt.Point;

/**
 * One pointer event from the input hook: a position in screen pixels until translate moves it
 * onto the canvas, a mode (-1 for motion, otherwise the button), flags and the time it was made.
 * Released events go back to a small pool.
 */
public class PositionPoint extends ParamNode {
	static PositionPoint[] pool = new PositionPoint[64];
	static int pooledCount = 0;
	int x;
	int y;
	int mode;
	int flags;
	long timestamp;
	boolean ignored;

	PositionPoint() {
	}

	static PositionPoint acquire(int x, int y, int mode, int flags, boolean ignored) {
		PositionPoint point;
		synchronized (pool) {
			// An empty pool allocates; the pool holds at most 64 released events.
			point = pooledCount > 0 ? pool[--pooledCount] : new PositionPoint();
		}
		point.x = x;
		point.y = y;
		point.mode = mode;
		point.flags = flags;
		point.ignored = ignored;
		// Stamped when acquired, not when the event is handled.
		point.timestamp = ClockUtils.nowMillisWithSeed(1935657773);
		return point;
	}

	void translate(Point origin, int dummy) {
		// Subtracts on every call, so translating twice moves the point off the canvas.
		x -= origin.x;
		y -= origin.y;
	}

	boolean isIgnored(byte dummy) {
		return ignored;
	}

	int getX(int dummy) {
		return x;
	}

	int getY(int dummy) {
		return y;
	}

	/**
	 * getChannelSlotFor and getVolume return x and y under other names; getCategory returns the
	 * mode.
	 */
	int getChannelSlotFor(int dummy) {
		return x;
	}

	int getVolume(int dummy) {
		return y;
	}

	int getMode(int dummy) {
		return mode;
	}

	int getCategory(byte dummy) {
		return mode;
	}

	int getFlags(byte dummy) {
		return flags;
	}

	long getTimestamp(int dummy) {
		return timestamp;
	}

	void release(int dummy) {
		synchronized (pool) {
			// Releases past 64 are dropped. A released event can be handed out again with new
			// fields, so it must not be read after release.
			if (pooledCount < pool.length) {
				pool[pooledCount++] = this;
			}
		}
	}

	void returnToPool(int dummy) {
		release(dummy);
	}
}
