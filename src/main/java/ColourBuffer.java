/**
 * A colour buffer a toolkit renders into, to be bound to a framebuffer.
 */
public interface ColourBuffer extends ColourTarget {
	/**
	 * Gives up what the toolkit holds for this buffer.
	 */
	void release();
}
