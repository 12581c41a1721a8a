/**
 * Shakes one camera channel around where it stood: every step moves it a random amount of up to
 * value either way, the amount dying away over the duration in seconds. ActionDispatcher keeps
 * shakes apart from the timed effects so that they can be cleared on their own.
 */
public class CameraShakeEffect extends TimedEffect {

	public CameraShakeEffect(int handle, UiModeState mode, float value, float duration) {
		super(handle, mode, value, duration);
	}

	/**
	 * Shakes the channel on by dt seconds; true once the duration is over, when the channel is
	 * back where it stood. A duration of 0 or less shakes until the shake is cleared.
	 */
	@Override
	boolean advance(float dt, float[] channels) {
		this.elapsed += dt;
		// left falls from 1 to 0 as elapsed reaches duration: with duration 2, after 0.5 seconds
		// left is 0.75.
		float left = this.duration <= 0.0F ? 1.0F : 1.0F - Math.min(1.0F, this.elapsed / this.duration);
		// Each step sets from plus a fresh offset in [-value, value), never adding to the last
		// step, so at left 0 the channel equals from.
		channels[this.mode.index * 860960285] = this.from + this.value * left * (float) (Math.random() * 2.0 - 1.0);
		return this.duration > 0.0F && left <= 0.0F;
	}
}
