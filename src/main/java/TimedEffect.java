/**
 * Moves one camera channel (an eye offset, or yaw, pitch or roll for the angle modes) from where
 * it stands to a value over a time in seconds. weight is the handle scripts get back.
 */
public class TimedEffect {
	int weight;
	UiModeState mode;
	float value;
	float duration;
	float elapsed;
	float from;

	public TimedEffect(int handle, UiModeState mode, float value, float duration) {
		// Stored multiplied by its key.
		this.weight = handle * -601059715;
		this.mode = mode;
		this.value = value;
		this.duration = duration;
	}

	void start(float[] channels) {
		// Call this before advance, because from is the channel's value at this point.
		this.from = channels[this.mode.index * 860960285];
		this.elapsed = 0.0F;
	}

	/**
	 * Moves the channel on by dt seconds; true once the value is reached.
	 */
	boolean advance(float dt, float[] channels) {
		this.elapsed += dt;
		// A duration of zero or less jumps straight to value. Going from 0 to 10 over 2 s, 0.5 s
		// in gives 2.5.
		float share = this.duration <= 0.0F ? 1.0F : Math.min(1.0F, this.elapsed / this.duration);
		channels[this.mode.index * 860960285] = this.from + (this.value - this.from) * share;
		return share >= 1.0F;
	}
}
