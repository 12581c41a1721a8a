/**
 * A camera effect made from one angle. What it moves is not part of this program, so making one
 * aborts the script, as an unknown op does.
 */
public class LightEffect extends TimedEffect {
	LightEffect(int handle, float angle) {
		// The superclass constructor runs first, as Java requires. The throw follows, so no
		// instance is returned.
		super(handle, null, angle, 0.0F);
		throw new RuntimeException();
	}
}
