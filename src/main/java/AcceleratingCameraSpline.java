public class AcceleratingCameraSpline extends CameraSpline {

	@Override
	void stepBack(int arg0) {
	}

	@Override
	float computeSpeed(float arg0, float arg1, float arg2, int arg3) {
		float remaining = arg0 - this.cursor;
		// An infinite rate means no acceleration limit, so the speed jumps straight to the target
		// length.
		if (this.actionDispatcher.getMaxSpeed((byte) -19).x == Float.POSITIVE_INFINITY) {
			arg1 = this.actionDispatcher.getTargetLength((byte) 106).length();
		} else {
			// Brake once the stopping distance reaches the remaining distance, otherwise accelerate up to the limit.
			float braking = arg1 / this.actionDispatcher.getMaxSpeed((byte) -69).length();
			// braking is speed over rate, so stopDistance is v²/2a. Example: speed 4 and rate 2
			// give braking 2 and stopDistance 4, so the camera brakes once 4 or less remains.
			float stopDistance = arg1 / 2.0F * braking;
			if (stopDistance > remaining) {
				// Decelerates by rate times arg2 and never drops below zero.
				arg1 -= this.actionDispatcher.getMaxSpeed((byte) -81).length() * arg2;
				if (arg1 < 0.0F) {
					arg1 = 0.0F;
				}
			} else if (arg1 < this.actionDispatcher.getTargetLength((byte) 106).length()) {
				// Accelerates by rate times arg2, capped at the target length. At or above the
				// target, the speed is left unchanged.
				arg1 += this.actionDispatcher.getMaxSpeed((byte) -77).length() * arg2;
				if (arg1 > this.actionDispatcher.getTargetLength((byte) 106).length()) {
					arg1 = this.actionDispatcher.getTargetLength((byte) 106).length();
				}
			}
		}
		return arg1;
	}

	@Override
	void resetStep() {
	}

	public AcceleratingCameraSpline(ActionDispatcher arg0) {
		super(arg0);
	}

	@Override
	void readSpans(PacketBuffer arg0, int arg1) {
	}

	@Override
	float computeSpeedSample(float arg0, float arg1, float arg2) {
		float remaining = arg0 - this.cursor;
		if (this.actionDispatcher.getMaxSpeed((byte) -66).x == Float.POSITIVE_INFINITY) {
			arg1 = this.actionDispatcher.getTargetLength((byte) 106).length();
		} else {
			float braking = arg1 / this.actionDispatcher.getMaxSpeed((byte) -101).length();
			float stopDistance = arg1 / 2.0F * braking;
			if (stopDistance > remaining) {
				arg1 -= this.actionDispatcher.getMaxSpeed((byte) -34).length() * arg2;
				if (arg1 < 0.0F) {
					arg1 = 0.0F;
				}
			} else if (arg1 < this.actionDispatcher.getTargetLength((byte) 106).length()) {
				arg1 += this.actionDispatcher.getMaxSpeed((byte) -13).length() * arg2;
				if (arg1 > this.actionDispatcher.getTargetLength((byte) 106).length()) {
					arg1 = this.actionDispatcher.getTargetLength((byte) 106).length();
				}
			}
		}
		return arg1;
	}

	@Override
	float computeSpeedValue(float arg0, float arg1, float arg2) {
		float remaining = arg0 - this.cursor;
		if (this.actionDispatcher.getMaxSpeed((byte) -57).x == Float.POSITIVE_INFINITY) {
			arg1 = this.actionDispatcher.getTargetLength((byte) 106).length();
		} else {
			float braking = arg1 / this.actionDispatcher.getMaxSpeed((byte) -92).length();
			float stopDistance = arg1 / 2.0F * braking;
			if (stopDistance > remaining) {
				arg1 -= this.actionDispatcher.getMaxSpeed((byte) -105).length() * arg2;
				if (arg1 < 0.0F) {
					arg1 = 0.0F;
				}
			} else if (arg1 < this.actionDispatcher.getTargetLength((byte) 106).length()) {
				arg1 += this.actionDispatcher.getMaxSpeed((byte) -14).length() * arg2;
				if (arg1 > this.actionDispatcher.getTargetLength((byte) 106).length()) {
					arg1 = this.actionDispatcher.getTargetLength((byte) 106).length();
				}
			}
		}
		return arg1;
	}

	@Override
	void rewindStep() {
	}

	@Override
	void readSegments(PacketBuffer arg0, int arg1) {
	}

	@Override
	void readKeys(PacketBuffer arg0, int arg1, int arg2) {
	}

}
