/**
 * One element of a loading screen as the screen drives it: update loads or refreshes it for the
 * current context, isReady reports whether it has what it needs, flush draws it.
 */
public interface BufferGroup {
	void update(int dummy);

	/**
	 * False tells the screen this element still lacks something it needs.
	 */
	boolean isReady(byte dummy);

	void flush(boolean visible, byte dummy);
}
