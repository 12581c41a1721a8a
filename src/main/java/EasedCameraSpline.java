/**
 * Turns progress along a segment into a speed, using a start value, an end value and a duration
 * for each segment. Each speed method clamps cursor over length to 0..1, interpolates between the
 * current segment's start and end, and scales the result by length over duration. The three read
 * methods share one buffer layout and reset segmentIndex to 0. The step methods subtract a fixed
 * constant from the stored index.
 */
public class EasedCameraSpline extends CameraSpline {

	@Override
	float computeSpeedValue(float length, float speed, float dt) {
		// t is clamped to 0..1, but a length of zero with a zero cursor gives NaN, which passes
		// both checks.
		float t = this.cursor / length;
		if (t < 0.0F) {
			t = 0.0F;
		}
		if (t > 1.0F) {
			t = 1.0F;
		}
		// The interpolated value is scaled by length over this segment's duration. Example: length 10,
		// duration 5, cursor 5, start 1, end 3 gives t 0.5, value 2 and result 4. A zero duration
		// gives infinity.
		return length / this.durations[this.segmentIndex * 1967177819] * (this.startValues[this.segmentIndex * 1967177819]
				+ t * (this.endValues[this.segmentIndex * 1967177819] - this.startValues[1967177819 * this.segmentIndex]));
	}

	@Override
	void stepBack(int dummy) {
		this.segmentIndex -= 1378979885;
	}

	@Override
	float computeSpeed(float length, float speed, float dt, int dummy) {
		// Same formula as computeSpeedValue; speed and dt are not used, so the result depends only
		// on cursor, length and the current segment.
		float t = this.cursor / length;
		if (t < 0.0F) {
			t = 0.0F;
		}
		if (t > 1.0F) {
			t = 1.0F;
		}
		return length / this.durations[this.segmentIndex * 1967177819] * (this.startValues[this.segmentIndex * 1967177819]
				+ t * (this.endValues[this.segmentIndex * 1967177819] - this.startValues[1967177819 * this.segmentIndex]));
	}

	@Override
	void readKeys(PacketBuffer buffer, int count, int dummy) {
		// Each read replaces all three arrays, so earlier segments are dropped; a count of zero
		// leaves empty arrays that the speed methods cannot index.
		this.startValues = new float[count];
		this.endValues = new float[count];
		this.durations = new float[count];
		this.segmentIndex = 0;
		for (int i = 0; i < count; i++) {
			// Floats come interleaved per segment: start, then end, then duration.
			this.startValues[i] = buffer.readFloat(276638887);
			this.endValues[i] = buffer.readFloat(276638887);
			this.durations[i] = buffer.readFloat(276638887);
		}
	}

	@Override
	void readSpans(PacketBuffer buffer, int count) {
		this.startValues = new float[count];
		this.endValues = new float[count];
		this.durations = new float[count];
		this.segmentIndex = 0;
		for (int i = 0; i < count; i++) {
			this.startValues[i] = buffer.readFloat(276638887);
			this.endValues[i] = buffer.readFloat(276638887);
			this.durations[i] = buffer.readFloat(276638887);
		}
	}

	@Override
	float computeSpeedSample(float length, float speed, float dt) {
		float t = this.cursor / length;
		if (t < 0.0F) {
			t = 0.0F;
		}
		if (t > 1.0F) {
			t = 1.0F;
		}
		return length / this.durations[this.segmentIndex * 1967177819] * (this.startValues[this.segmentIndex * 1967177819]
				+ t * (this.endValues[this.segmentIndex * 1967177819] - this.startValues[1967177819 * this.segmentIndex]));
	}

	@Override
	void resetStep() {
		this.segmentIndex -= 1378979885;
	}

	@Override
	void rewindStep() {
		this.segmentIndex -= 1378979885;
	}

	@Override
	void readSegments(PacketBuffer buffer, int count) {
		this.startValues = new float[count];
		this.endValues = new float[count];
		this.durations = new float[count];
		this.segmentIndex = 0;
		for (int i = 0; i < count; i++) {
			this.startValues[i] = buffer.readFloat(276638887);
			this.endValues[i] = buffer.readFloat(276638887);
			this.durations[i] = buffer.readFloat(276638887);
		}
	}

	/**
	 * Divisor in the speed formula, read as the third float of each segment.
	 */
	float[] durations;

	float[] startValues;

	// Stored in encoded form; multiply by 1967177819 to get the index.
	int segmentIndex = 0;

	float[] endValues;

	public EasedCameraSpline(ActionDispatcher actionDispatcher) {
		super(actionDispatcher);
	}

}
