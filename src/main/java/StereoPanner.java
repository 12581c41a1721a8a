/**
 * Computes left and right channel gains for a sound source from where an EntityController sits
 * relative to the anchor that overlayManager reports. Distance sets a loudness that is full inside
 * the controller's volume radius and falls linearly to zero at its offset radius. The direction
 * from the anchor, measured against the camera heading in 14-bit angle units, sets a pan position,
 * and the pan range widens as the source gets farther away. The four compute methods run the same
 * steps, and each writes its result into gains[0] and gains[1].
 */
class StereoPanner implements ControllerListener
{

	/**
	 * Supplies the listening anchor, which is read again on every gain computation, so later moves
	 * of the anchor take effect without any caching here.
	 */
	OverlayManager overlayManager;

	@Override
	public void computeStereoGains(final Object object, final float[] gains, final Object[] args) {
		final EntityController controller = (EntityController)object;
		final Position config = controller.getConfig(-1222894413);
		final float volume = controller.getVolume(1199964472);
		final float offset = controller.getOffset(359236868);
		// delta points from the anchor to the controller; its length drives loudness and its x and
		// z parts drive direction.
		final Position delta = Position.minus(config, this.overlayManager.getAnchor((byte)-31));
		float gain = 0.0f;
		final float distance = delta.length();
		if (distance >= offset) {
			gain = 0.0f;
		}
		// Inside the volume radius the gain is always full, even when the offset radius is
		// smaller.
		if (distance <= volume) {
			gain = 1.0f;
		}
		else {
			// Linear falloff between the two radii: with volume 100, offset 300 and distance 200,
			// scaled = 1 - (1/200)*100 = 0.5; values beyond offset come out negative and are
			// clamped to 0 below.
			float scaled = 1.0f - 1.0f / (offset - volume) * (distance - volume);
			if (scaled < 0.0 || scaled > 1.0) {
				scaled = Math.min(Math.max(scaled, 0.0f), 1.0f);
			}
			gain = scaled;
		}
		// When delta has no x or z part, pan stays at the centre value 8192, so balance becomes
		// 0.5 and both channels get the same gain.
		float balance = 0.0f;
		int pan = 8192;
		// The heading source depends on the camera mode: this branch reads a float yaw from
		// CacheFile.camera and scales it with the radian factor, while the else branch adds
		// CameraState.yaw into the angle sum without that conversion.
		if (-532631733 * CameraMode.mode == 1) {
			final float heading = CacheFile.camera.getYaw(782173124);
			if (delta.x != 0.0f || 0.0f != delta.z) {
				// 2607.59... converts radians into 14-bit angle units (16384 per turn)
				int angle = (int)(2607.5945876176133 * (-1.0f * heading)) - (int)(Math.atan2(delta.x, delta.z) * 2607.5945876176133) - 4096 & 0x3FFF;
				// Mirrors the masked angle into 0..8192, so two directions that are reflections
				// across the 0/8192 axis get the same pan.
				if (angle > 8192) {
					angle = 16384 - angle;
				}
				// spread grows linearly from 8192 at distance 0 to 16384 at distance 4096 and
				// stays there; near sources therefore pan only over the middle half of the range.
				int spread = 0;
				if (distance <= 0.0f) {
					spread = 8192;
				}
				else if (distance >= 4096.0f) {
					spread = 16384;
				}
				else {
					spread = (int)(8192.0f + 8192.0f * distance / 4096.0f);
				}
				// Centres a window of width spread inside 0..16384: with distance 2048, spread is
				// 12288, so angle 0 gives 2048, angle 4096 gives 8192 and angle 8192 gives 14336.
				pan = (16384 - spread >> 1) + spread * angle / 8192;
			}
			// Multiplying by 2^-14 maps pan 0..16384 onto balance 0..1.
			balance = 6.1035156E-5f * pan;
		}
		else {
			// Same fold, spread and pan formula as the branch above, with the integer yaw as the
			// heading term.
			if (0.0f != delta.x || 0.0f != delta.z) {
				int angle = -(CameraState.yaw * -279788587) - (int)(Math.atan2(delta.x, delta.z) * 2607.5945876176133) - 4096 & 0x3FFF;
				if (angle > 8192) {
					angle = 16384 - angle;
				}
				int spread = 0;
				if (distance <= 0.0f) {
					spread = 8192;
				}
				else if (distance >= 4096.0f) {
					spread = 16384;
				}
				else {
					spread = (int)(8192.0f + 8192.0f * distance / 4096.0f);
				}
				pan = angle * spread / 8192 + (16384 - spread >> 1);
			}
			balance = pan * 6.1035156E-5f;
		}
		// Equal-power split: at balance 0.5 both channels get gain*1, and at balance 1 the left
		// channel gets 0 and the right gets gain*sqrt(2); gains must hold at least two elements.
		gains[0] = (float)((pan < 0) ? gain : (gain * Math.sqrt(2.0f * (1.0f - balance))));
		gains[1] = (float)((pan < 0) ? (-gain) : (gain * Math.sqrt(2.0f * balance)));
	}

    /**
     * Builds a new array on every call, so a caller that changes its copy does not affect the
     * array other callers receive.
     */
    static RenderStyle[] getValues(byte b) {
        return new RenderStyle[]{RenderStyle.style1, RenderStyle.style2, RenderStyle.style3, RenderStyle.style4, RenderStyle.style5, RenderStyle.style6, RenderStyle.style7, RenderStyle.style8, RenderStyle.style9, RenderStyle.style10, RenderStyle.style11, RenderStyle.style12, RenderStyle.style13, RenderStyle.style14};
    }

	@Override
	public void computeStereoGainsIndexed(final Object object, final float[] gains, final Object[] args, final int index) {
		// Same distance falloff, pan and equal-power steps as computeStereoGains; only the
		// arguments passed to the controller, anchor and camera getters differ.
		final EntityController controller = (EntityController)object;
		final Position config = controller.getConfig(-1439314455);
		final float volume = controller.getVolume(2005584243);
		final float offset = controller.getOffset(359236868);
		final Position delta = Position.minus(config, this.overlayManager.getAnchor((byte)-10));
		float gain = 0.0f;
		final float distance = delta.length();
		if (distance >= offset) {
			gain = 0.0f;
		}
		if (distance <= volume) {
			gain = 1.0f;
		}
		else {
			float scaled = 1.0f - 1.0f / (offset - volume) * (distance - volume);
			if (scaled < 0.0 || scaled > 1.0) {
				scaled = Math.min(Math.max(scaled, 0.0f), 1.0f);
			}
			gain = scaled;
		}
		float balance = 0.0f;
		int pan = 8192;
		if (-532631733 * CameraMode.mode == 1) {
			final float heading = CacheFile.camera.getYaw(782173124);
			if (delta.x != 0.0f || 0.0f != delta.z) {
				int angle = (int)(2607.5945876176133 * (-1.0f * heading)) - (int)(Math.atan2(delta.x, delta.z) * 2607.5945876176133) - 4096 & 0x3FFF;
				if (angle > 8192) {
					angle = 16384 - angle;
				}
				int spread = 0;
				if (distance <= 0.0f) {
					spread = 8192;
				}
				else if (distance >= 4096.0f) {
					spread = 16384;
				}
				else {
					spread = (int)(8192.0f + 8192.0f * distance / 4096.0f);
				}
				pan = (16384 - spread >> 1) + spread * angle / 8192;
			}
			balance = 6.1035156E-5f * pan;
		}
		else {
			if (0.0f != delta.x || 0.0f != delta.z) {
				int angle = -(CameraState.yaw * -279788587) - (int)(Math.atan2(delta.x, delta.z) * 2607.5945876176133) - 4096 & 0x3FFF;
				if (angle > 8192) {
					angle = 16384 - angle;
				}
				int spread = 0;
				if (distance <= 0.0f) {
					spread = 8192;
				}
				else if (distance >= 4096.0f) {
					spread = 16384;
				}
				else {
					spread = (int)(8192.0f + 8192.0f * distance / 4096.0f);
				}
				pan = angle * spread / 8192 + (16384 - spread >> 1);
			}
			balance = pan * 6.1035156E-5f;
		}
		gains[0] = (float)((pan < 0) ? gain : (gain * Math.sqrt(2.0f * (1.0f - balance))));
		gains[1] = (float)((pan < 0) ? (-gain) : (gain * Math.sqrt(2.0f * balance)));
	}

	@Override
	public void computeStereoGainsLinear(final Object object, final float[] gains, final Object[] args) {
		// Despite its name, this method runs the same linear falloff and square-root channel split
		// as computeStereoGains, step for step.
		final EntityController controller = (EntityController)object;
		final Position config = controller.getConfig(549734904);
		final float volume = controller.getVolume(1816251129);
		final float offset = controller.getOffset(359236868);
		final Position delta = Position.minus(config, this.overlayManager.getAnchor((byte)-33));
		float gain = 0.0f;
		final float distance = delta.length();
		if (distance >= offset) {
			gain = 0.0f;
		}
		if (distance <= volume) {
			gain = 1.0f;
		}
		else {
			float scaled = 1.0f - 1.0f / (offset - volume) * (distance - volume);
			if (scaled < 0.0 || scaled > 1.0) {
				scaled = Math.min(Math.max(scaled, 0.0f), 1.0f);
			}
			gain = scaled;
		}
		float balance = 0.0f;
		int pan = 8192;
		if (-532631733 * CameraMode.mode == 1) {
			final float heading = CacheFile.camera.getYaw(782173124);
			if (delta.x != 0.0f || 0.0f != delta.z) {
				int angle = (int)(2607.5945876176133 * (-1.0f * heading)) - (int)(Math.atan2(delta.x, delta.z) * 2607.5945876176133) - 4096 & 0x3FFF;
				if (angle > 8192) {
					angle = 16384 - angle;
				}
				int spread = 0;
				if (distance <= 0.0f) {
					spread = 8192;
				}
				else if (distance >= 4096.0f) {
					spread = 16384;
				}
				else {
					spread = (int)(8192.0f + 8192.0f * distance / 4096.0f);
				}
				pan = (16384 - spread >> 1) + spread * angle / 8192;
			}
			balance = 6.1035156E-5f * pan;
		}
		else {
			if (0.0f != delta.x || 0.0f != delta.z) {
				int angle = -(CameraState.yaw * -279788587) - (int)(Math.atan2(delta.x, delta.z) * 2607.5945876176133) - 4096 & 0x3FFF;
				if (angle > 8192) {
					angle = 16384 - angle;
				}
				int spread = 0;
				if (distance <= 0.0f) {
					spread = 8192;
				}
				else if (distance >= 4096.0f) {
					spread = 16384;
				}
				else {
					spread = (int)(8192.0f + 8192.0f * distance / 4096.0f);
				}
				pan = angle * spread / 8192 + (16384 - spread >> 1);
			}
			balance = pan * 6.1035156E-5f;
		}
		gains[0] = (float)((pan < 0) ? gain : (gain * Math.sqrt(2.0f * (1.0f - balance))));
		gains[1] = (float)((pan < 0) ? (-gain) : (gain * Math.sqrt(2.0f * balance)));
	}

	@Override
	public void computeStereoGainsCurved(final Object object, final float[] gains, final Object[] args) {
		// Same computation as computeStereoGains; the gain curve here is the same linear ramp
		// between the volume and offset radii.
		final EntityController controller = (EntityController)object;
		final Position config = controller.getConfig(1211965936);
		final float volume = controller.getVolume(230360864);
		final float offset = controller.getOffset(359236868);
		final Position delta = Position.minus(config, this.overlayManager.getAnchor((byte)-39));
		float gain = 0.0f;
		final float distance = delta.length();
		if (distance >= offset) {
			gain = 0.0f;
		}
		if (distance <= volume) {
			gain = 1.0f;
		}
		else {
			float scaled = 1.0f - 1.0f / (offset - volume) * (distance - volume);
			if (scaled < 0.0 || scaled > 1.0) {
				scaled = Math.min(Math.max(scaled, 0.0f), 1.0f);
			}
			gain = scaled;
		}
		float balance = 0.0f;
		int pan = 8192;
		if (-532631733 * CameraMode.mode == 1) {
			final float heading = CacheFile.camera.getYaw(782173124);
			if (delta.x != 0.0f || 0.0f != delta.z) {
				int angle = (int)(2607.5945876176133 * (-1.0f * heading)) - (int)(Math.atan2(delta.x, delta.z) * 2607.5945876176133) - 4096 & 0x3FFF;
				if (angle > 8192) {
					angle = 16384 - angle;
				}
				int spread = 0;
				if (distance <= 0.0f) {
					spread = 8192;
				}
				else if (distance >= 4096.0f) {
					spread = 16384;
				}
				else {
					spread = (int)(8192.0f + 8192.0f * distance / 4096.0f);
				}
				pan = (16384 - spread >> 1) + spread * angle / 8192;
			}
			balance = 6.1035156E-5f * pan;
		}
		else {
			if (0.0f != delta.x || 0.0f != delta.z) {
				int angle = -(CameraState.yaw * -279788587) - (int)(Math.atan2(delta.x, delta.z) * 2607.5945876176133) - 4096 & 0x3FFF;
				if (angle > 8192) {
					angle = 16384 - angle;
				}
				int spread = 0;
				if (distance <= 0.0f) {
					spread = 8192;
				}
				else if (distance >= 4096.0f) {
					spread = 16384;
				}
				else {
					spread = (int)(8192.0f + 8192.0f * distance / 4096.0f);
				}
				pan = angle * spread / 8192 + (16384 - spread >> 1);
			}
			balance = pan * 6.1035156E-5f;
		}
		gains[0] = (float)((pan < 0) ? gain : (gain * Math.sqrt(2.0f * (1.0f - balance))));
		gains[1] = (float)((pan < 0) ? (-gain) : (gain * Math.sqrt(2.0f * balance)));
	}

    /**
     * The manager is stored as given, and each compute method reads its anchor on every call.
     */
    StereoPanner(OverlayManager overlayManager) {
        this.overlayManager = overlayManager;
    }
}
