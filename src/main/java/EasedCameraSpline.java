public class EasedCameraSpline extends CameraSpline {

	@Override
	float computeSpeedValue(float arg0, float arg1, float arg2) {
		// t is clamped to 0..1, but an arg0 of zero with a zero cursor gives NaN, which passes
		// both checks.
		float t = this.cursor / arg0;
		if (t < 0.0F) {
			t = 0.0F;
		}
		if (t > 1.0F) {
			t = 1.0F;
		}
		// The interpolated value is scaled by arg0 over this segment's duration. Example: arg0 10,
		// duration 5, cursor 5, start 1, end 3 gives t 0.5, value 2 and result 4. A zero duration
		// gives infinity.
		return arg0 / this.durations[this.segmentIndex * 1967177819] * (this.startValues[this.segmentIndex * 1967177819]
				+ t * (this.endValues[this.segmentIndex * 1967177819] - this.startValues[1967177819 * this.segmentIndex]));
	}

	@Override
	void stepBack(int arg0) {
		// Subtracts a fixed amount in encoded form, so this constant must stay paired with the
		// multiplier 1967177819.
		this.segmentIndex -= 1378979885;
	}

	@Override
	float computeSpeed(float arg0, float arg1, float arg2, int arg3) {
		float t = this.cursor / arg0;
		if (t < 0.0F) {
			t = 0.0F;
		}
		if (t > 1.0F) {
			t = 1.0F;
		}
		return arg0 / this.durations[this.segmentIndex * 1967177819] * (this.startValues[this.segmentIndex * 1967177819]
				+ t * (this.endValues[this.segmentIndex * 1967177819] - this.startValues[1967177819 * this.segmentIndex]));
	}

	@Override
	void readKeys(PacketBuffer arg0, int arg1, int arg2) {
		this.startValues = new float[arg1];
		this.endValues = new float[arg1];
		this.durations = new float[arg1];
		this.segmentIndex = 0;
		// Each segment reads three floats in order: start, end and duration.
		for (int i = 0; i < arg1; i++) {
			this.startValues[i] = arg0.readFloat(276638887);
			this.endValues[i] = arg0.readFloat(276638887);
			this.durations[i] = arg0.readFloat(276638887);
		}
	}

	@Override
	void readSpans(PacketBuffer arg0, int arg1) {
		this.startValues = new float[arg1];
		this.endValues = new float[arg1];
		this.durations = new float[arg1];
		this.segmentIndex = 0;
		for (int i = 0; i < arg1; i++) {
			this.startValues[i] = arg0.readFloat(276638887);
			this.endValues[i] = arg0.readFloat(276638887);
			this.durations[i] = arg0.readFloat(276638887);
		}
	}

	@Override
	float computeSpeedSample(float arg0, float arg1, float arg2) {
		float t = this.cursor / arg0;
		if (t < 0.0F) {
			t = 0.0F;
		}
		if (t > 1.0F) {
			t = 1.0F;
		}
		return arg0 / this.durations[this.segmentIndex * 1967177819] * (this.startValues[this.segmentIndex * 1967177819]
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
	void readSegments(PacketBuffer arg0, int arg1) {
		this.startValues = new float[arg1];
		this.endValues = new float[arg1];
		this.durations = new float[arg1];
		this.segmentIndex = 0;
		for (int i = 0; i < arg1; i++) {
			this.startValues[i] = arg0.readFloat(276638887);
			this.endValues[i] = arg0.readFloat(276638887);
			this.durations[i] = arg0.readFloat(276638887);
		}
	}

	float[] durations;

	float[] startValues;

	// Stored in encoded form; multiply by 1967177819 to get the index.
	int segmentIndex = 0;

	float[] endValues;

	public EasedCameraSpline(ActionDispatcher arg0) {
		super(arg0);
	}

}
