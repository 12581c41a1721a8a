/**
 * Holds only the lock, final so every thread locks one object.
 */
public class ClientHolder {
	// Held while the canvas is resized, so two resizes never interleave.
	public static final Object clientLock = new Object();
}
