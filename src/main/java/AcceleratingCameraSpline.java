/**
 * Computes the next travel speed along a path, so motion speeds up toward a target speed and
 * brakes in time to stop at the end of the given length. All three speed methods run the same
 * steps on the inherited cursor. If the dispatcher's max-speed vector has an infinite x component,
 * the speed jumps straight to the target's magnitude. Otherwise the stopping distance at the
 * current speed picks between slowing down and speeding up. The stepping and reading overrides
 * have empty bodies, so this spline reads nothing from a buffer.
 */
public class AcceleratingCameraSpline extends CameraSpline {

	@Override
	void stepBack(int dummy) {
	}

	@Override
	float computeSpeed(float length, float speed, float dt, int dummy) {
		// Negative once the cursor passes length; then any positive stopping distance exceeds it
		// and the speed keeps falling.
		float remaining = length - this.cursor;
		if (this.actionDispatcher.getMaxSpeed((byte) -19).x == Float.POSITIVE_INFINITY) {
			speed = this.actionDispatcher.getTargetLength((byte) 106).length();
		} else {
			// Brake once the stopping distance reaches the remaining distance, otherwise accelerate up to the limit.
			float braking = speed / this.actionDispatcher.getMaxSpeed((byte) -69).length();
			// Time to stop times average speed, which is speed squared over twice the rate: speed
			// 4 and rate 2 give braking 2 and stopDistance 4, so with 3 remaining and dt 0.5 the
			// speed drops to 3.
			float stopDistance = speed / 2.0F * braking;
			// Strictly greater, so a stopping distance equal to the remaining distance still takes
			// the accelerate branch.
			if (stopDistance > remaining) {
				// Decelerates by rate times dt and never drops below zero.
				speed -= this.actionDispatcher.getMaxSpeed((byte) -81).length() * dt;
				if (speed < 0.0F) {
					speed = 0.0F;
				}
			} else if (speed < this.actionDispatcher.getTargetLength((byte) 106).length()) {
				// Accelerates by rate times dt, capped at the target length. At or above the
				// target, the speed is left unchanged.
				speed += this.actionDispatcher.getMaxSpeed((byte) -77).length() * dt;
				// Example: target 5, speed 4.5, rate 2 and dt 0.5 give 5.5, which is clipped back
				// to 5.
				if (speed > this.actionDispatcher.getTargetLength((byte) 106).length()) {
					speed = this.actionDispatcher.getTargetLength((byte) 106).length();
				}
			}
		}
		return speed;
	}

	@Override
	void resetStep() {
	}

	public AcceleratingCameraSpline(ActionDispatcher actionDispatcher) {
		super(actionDispatcher);
	}

	@Override
	void readSpans(PacketBuffer buffer, int count) {
	}

	@Override
	float computeSpeedSample(float length, float speed, float dt) {
		// Same steps as computeSpeed; a change to the braking rule has to be made in all three
		// speed methods to keep them in agreement.
		float remaining = length - this.cursor;
		if (this.actionDispatcher.getMaxSpeed((byte) -66).x == Float.POSITIVE_INFINITY) {
			speed = this.actionDispatcher.getTargetLength((byte) 106).length();
		} else {
			float braking = speed / this.actionDispatcher.getMaxSpeed((byte) -101).length();
			float stopDistance = speed / 2.0F * braking;
			if (stopDistance > remaining) {
				speed -= this.actionDispatcher.getMaxSpeed((byte) -34).length() * dt;
				if (speed < 0.0F) {
					speed = 0.0F;
				}
			} else if (speed < this.actionDispatcher.getTargetLength((byte) 106).length()) {
				speed += this.actionDispatcher.getMaxSpeed((byte) -13).length() * dt;
				if (speed > this.actionDispatcher.getTargetLength((byte) 106).length()) {
					speed = this.actionDispatcher.getTargetLength((byte) 106).length();
				}
			}
		}
		return speed;
	}

	@Override
	float computeSpeedValue(float length, float speed, float dt) {
		float remaining = length - this.cursor;
		if (this.actionDispatcher.getMaxSpeed((byte) -57).x == Float.POSITIVE_INFINITY) {
			speed = this.actionDispatcher.getTargetLength((byte) 106).length();
		} else {
			float braking = speed / this.actionDispatcher.getMaxSpeed((byte) -92).length();
			float stopDistance = speed / 2.0F * braking;
			if (stopDistance > remaining) {
				speed -= this.actionDispatcher.getMaxSpeed((byte) -105).length() * dt;
				if (speed < 0.0F) {
					speed = 0.0F;
				}
			} else if (speed < this.actionDispatcher.getTargetLength((byte) 106).length()) {
				speed += this.actionDispatcher.getMaxSpeed((byte) -14).length() * dt;
				if (speed > this.actionDispatcher.getTargetLength((byte) 106).length()) {
					speed = this.actionDispatcher.getTargetLength((byte) 106).length();
				}
			}
		}
		return speed;
	}

	@Override
	void rewindStep() {
	}

	@Override
	void readSegments(PacketBuffer buffer, int count) {
	}

	@Override
	void readKeys(PacketBuffer buffer, int count, int dummy) {
	}

}
