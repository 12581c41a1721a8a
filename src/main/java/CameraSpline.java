/**
 * A look-at point that travels along a chain of curves. Each curve waits out its delay, then the
 * point moves along it at the speed the subclass gives, in steps of one frame, and goes on to the
 * next curve at its end. The subclasses read their speed settings per curve and keep their own
 * curve index, which stepBack moves on.
 */
public abstract class CameraSpline extends CameraBase {
	/**
	 * One curve per entry; delays[i] is the wait in seconds before curve i starts, and it is worn
	 * down to 0 as time passes, so each wait is served only once.
	 */
	CurvePath[] curves;
	float[] delays;
	/**
	 * segment indexes curves and delays, cursor is the distance along that curve, and speed is the
	 * distance added per step; readState and the start of each new curve put cursor and speed back
	 * to 0.
	 */
	int segment = 0;
	float cursor;
	float speed = 0.0F;

	CameraSpline(ActionDispatcher actionDispatcher) {
		super(actionDispatcher);
	}

	abstract float computeSpeed(float length, float speed, float dt, int dummy);

	abstract float computeSpeedValue(float length, float speed, float dt);

	abstract float computeSpeedSample(float length, float speed, float dt);

	abstract void stepBack(int dummy);

	abstract void resetStep();

	abstract void rewindStep();

	abstract void readKeys(PacketBuffer buffer, int count, int dummy);

	abstract void readSegments(PacketBuffer buffer, int count);

	abstract void readSpans(PacketBuffer buffer, int count);

	double[] sampleCurve() {
		return this.curves[this.segment].getPointAtDistance(this.cursor);
	}

	double[] sampleCurveAt(int dummy) {
		return sampleCurve();
	}

	double[] sampleAtCursor() {
		return sampleCurve();
	}

	void advanceCursor(float amount, float limit, int dummy) {
		// Clamping to the limit keeps the cursor from passing the curve's end, so updateTarget
		// sees cursor >= length exactly when a curve is done; cursor 9.5 plus 1 with limit 10
		// stops at 10.
		this.cursor += amount;
		if (this.cursor > limit) {
			this.cursor = limit;
		}
	}

	void advanceClamped(float amount, float limit) {
		advanceCursor(amount, limit, 0);
	}

	@Override
	public void updateTarget(float dt) {
		CurvePath curve = this.curves[this.segment];
		// A pending delay eats dt first: delay 0.5 with dt 0.2 leaves 0.3 and moves nothing, while
		// dt 0.7 spends the whole 0.5 and leaves 0.2 for moving.
		if (this.delays[this.segment] > 0.0F) {
			if (this.delays[this.segment] >= dt) {
				this.delays[this.segment] -= dt;
				return;
			}
			dt -= this.delays[this.segment];
			this.delays[this.segment] = 0.0F;
		}
		// Movement runs in fixed frame steps, 0.02 s at 50 frames a second; the last step passes
		// only what is left of dt to computeSpeed, but a full step is taken off, so dt ends at or
		// below 0 and the loops stop.
		float stepSize = 1.0F / AppletClient.getFrameRate();
		while (dt > 0.0F) {
			float length = curve.getTotalLength();
			if (this.cursor >= length) {
				// At the end of the last curve the point stays where it is.
				if (this.curves.length == this.segment + 1) {
					return;
				}
				// The next curve's delay absorbs the remaining time in the same way as the current
				// one's above.
				if (this.delays[this.segment + 1] >= dt) {
					this.delays[this.segment + 1] -= dt;
					return;
				}
				this.segment++;
				dt -= this.delays[this.segment];
				this.delays[this.segment] = 0.0F;
				// The subclass's own curve index moves on here, and the new curve starts at its
				// beginning from rest.
				stepBack(0);
				this.cursor = 0.0F;
				this.speed = 0.0F;
				curve = this.curves[this.segment];
				length = curve.getTotalLength();
			}
			while (dt > 0.0F && this.cursor < length) {
				this.speed = computeSpeed(length, this.speed, Math.min(dt, stepSize), 0);
				dt -= stepSize;
				advanceCursor(this.speed, length, 0);
			}
		}
	}

	@Override
	public void readState(PacketBuffer buffer, int dummy) {
		this.cursor = 0.0F;
		this.speed = 0.0F;
		this.segment = 0;
		// Stream layout: a count byte, then for each curve its CurvePath followed by its float
		// delay, then whatever readKeys reads for that count.
		int count = buffer.readUnsignedByte(-1778311635);
		this.curves = new CurvePath[count];
		this.delays = new float[count];
		for (int i = 0; i < count; i++) {
			this.curves[i] = new CurvePath(buffer);
			this.delays[i] = buffer.readFloat(276638887);
		}
		readKeys(buffer, count, 0);
	}

	@Override
	public void renderLine(WindowCloser eye, Matrix view, int x, int z, float roll) {
		// Eye and target are both taken relative to the scene origin (x, z) with y negated, and
		// the view looks up along +y; both positions are freed once lookAt has read them.
		Position source = Position.acquireCopy(this.actionDispatcher.getPosition((byte) 0));
		source.x -= x;
		source.z -= z;
		source.y *= -1;
		Position target = getPosition(0);
		target.x -= x;
		target.z -= z;
		target.y *= -1;
		view.lookAt(source.x, source.y, source.z, target.x, target.y, target.z, 0.0F, 1.0F, 0.0F);
		source.free();
		target.free();
	}

	@Override
	public Position getPosition(int dummy) {
		Position position = Position.acquire();
		// The current curve is sampled at the cursor, and elements 0, 1 and 2 of the result become
		// x, y and z.
		double[] point = sampleCurve();
		position.x = (float) point[0];
		position.y = (float) point[1];
		position.z = (float) point[2];
		return position;
	}

	@Override
	public Position getTargetPosition(int dummy) {
		// Routing these names to the curve point means every name set of CameraBase ends at the
		// spline rather than at the throwing getSavedPosition.
		return getPosition(dummy);
	}

	@Override
	public Position getEndPosition() {
		return getPosition(0);
	}

	@Override
	public boolean hasValidPosition(int dummy) {
		// True once readState has read a count of at least 1.
		return this.curves != null && this.curves.length > 0;
	}
}
