/**
 * Drives a cursor along the current segment's curve from the inherited curves array. It samples 3D
 * points at the cursor's distance and interpolates a per-segment value between start and end by
 * the fraction of curve length covered. The advance methods add to the cursor and clip it at the
 * curve's total length. The sample methods and position getters all read getPointAtDistance at
 * that cursor. The three read methods load start and end values and reset segmentIndex to 0, and
 * the step methods subtract a fixed constant from the stored index.
 */
public class LinearCameraSpline extends CameraSpline {

	float[] startValues;

	float[] endValues;

	// Stored in encoded form; multiply by -1038788877 to get the index.
	int segmentIndex = 0;

	@Override
	double[] sampleCurve() {
		return this.curves[this.segmentIndex * -1038788877].getPointAtDistance(this.cursor);
	}

	@Override
	void stepBack(int dummy) {
		this.segmentIndex -= 1092570565;
	}

	@Override
	float computeSpeed(float length, float speed, float dt, int dummy) {
		// t is not clamped here: cursor 3 on a curve of total length 12, with start 2 and end 10,
		// gives t 0.25 and a result of 4. The length, speed and dt arguments are ignored.
		float t = this.cursor / this.curves[this.segmentIndex * -1038788877].getTotalLength();
		float result = this.startValues[-1038788877 * this.segmentIndex]
				+ t * (this.endValues[this.segmentIndex * -1038788877] - this.startValues[this.segmentIndex * -1038788877]);
		return result;
	}

	@Override
	public Position getPosition(int dummy) {
		// Components 0, 1 and 2 of the sampled point become x, y and z, narrowed from double to
		// float.
		Position position = Position.acquire();
		double[] point = this.curves[this.segmentIndex * -1038788877].getPointAtDistance(this.cursor);
		position.x = (float) point[0];
		position.y = (float) point[1];
		position.z = (float) point[2];
		return position;
	}

	@Override
	double[] sampleCurveAt(int dummy) {
		return this.curves[this.segmentIndex * -1038788877].getPointAtDistance(this.cursor);
	}

	@Override
	public Position getTargetPosition(int dummy) {
		// Target and end positions both resolve to the current point on the curve, as a newly
		// acquired Position on each call.
		return getPosition(-1666122283);
	}

	public LinearCameraSpline(ActionDispatcher actionDispatcher) {
		super(actionDispatcher);
	}

	@Override
	void readKeys(PacketBuffer buffer, int count, int dummy) {
		this.startValues = new float[count];
		this.endValues = new float[count];
		this.segmentIndex = 0;
		for (int i = 0; i < count; i++) {
			// Two floats per segment, start then end, with no duration.
			this.startValues[i] = buffer.readFloat(276638887);
			this.endValues[i] = buffer.readFloat(276638887);
		}
	}

	@Override
	float computeSpeedValue(float length, float speed, float dt) {
		float t = this.cursor / this.curves[this.segmentIndex * -1038788877].getTotalLength();
		float result = this.startValues[-1038788877 * this.segmentIndex]
				+ t * (this.endValues[this.segmentIndex * -1038788877] - this.startValues[this.segmentIndex * -1038788877]);
		return result;
	}

	@Override
	float computeSpeedSample(float length, float speed, float dt) {
		float t = this.cursor / this.curves[this.segmentIndex * -1038788877].getTotalLength();
		float result = this.startValues[-1038788877 * this.segmentIndex]
				+ t * (this.endValues[this.segmentIndex * -1038788877] - this.startValues[this.segmentIndex * -1038788877]);
		return result;
	}

	@Override
	void resetStep() {
		this.segmentIndex -= 1092570565;
	}

	@Override
	void rewindStep() {
		this.segmentIndex -= 1092570565;
	}

	@Override
	void readSegments(PacketBuffer buffer, int count) {
		this.startValues = new float[count];
		this.endValues = new float[count];
		this.segmentIndex = 0;
		for (int i = 0; i < count; i++) {
			this.startValues[i] = buffer.readFloat(276638887);
			this.endValues[i] = buffer.readFloat(276638887);
		}
	}

	@Override
	void readSpans(PacketBuffer buffer, int count) {
		this.startValues = new float[count];
		this.endValues = new float[count];
		this.segmentIndex = 0;
		for (int i = 0; i < count; i++) {
			this.startValues[i] = buffer.readFloat(276638887);
			this.endValues[i] = buffer.readFloat(276638887);
		}
	}

	@Override
	public Position getCurrentPosition() {
		Position position = Position.acquire();
		double[] point = this.curves[this.segmentIndex * -1038788877].getPointAtDistance(this.cursor);
		position.x = (float) point[0];
		position.y = (float) point[1];
		position.z = (float) point[2];
		return position;
	}

	@Override
	void advanceCursor(float amount, float limit, int dummy) {
		// Only the upper end is clamped: total length 10, cursor 8 and amount 5 leave the cursor
		// at 10, while a negative amount can take it below zero.
		this.cursor += amount;
		if (this.cursor > this.curves[-1038788877 * this.segmentIndex].getTotalLength()) {
			this.cursor = this.curves[-1038788877 * this.segmentIndex].getTotalLength();
		}
	}

	@Override
	void advanceClamped(float amount, float limit) {
		this.cursor += amount;
		if (this.cursor > this.curves[-1038788877 * this.segmentIndex].getTotalLength()) {
			this.cursor = this.curves[-1038788877 * this.segmentIndex].getTotalLength();
		}
	}

	@Override
	double[] sampleAtCursor() {
		return this.curves[this.segmentIndex * -1038788877].getPointAtDistance(this.cursor);
	}

	@Override
	public Position getEndPosition() {
		return getPosition(-1779712274);
	}

}
