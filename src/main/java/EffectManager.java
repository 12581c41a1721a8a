import java.util.LinkedList;

/**
 * The shared particle state: live particles, emitters (one more slot than the detail level's
 * mask allows), the queue of pending effects and the loader for their objects.
 */
public class EffectManager {
	static int activeCount;
	static int pendingCount;
	static LinkedList queue;
	static Particle[] particles;
	/**
	 * Used as a ring; cursor names the slot the next created system takes.
	 */
	static EffectEmitter[] emitters;
	/**
	 * Stays within the table's length through the modulo in EffectEmitter.
	 */
	static int cursor;
	static int cycle;
	static CacheSource loader;
	/** The particle detail level, an index into BitMasks.masks. */
	static int detailLevel;
}
