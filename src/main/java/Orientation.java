/**
 * An angle in 1/16384 turns that eases toward a target: target is where the entity should face,
 * getAngle where it faces now.
 */
public class Orientation {
	public int target;
	int current;

	public final int getAngle(int dummy) {
		return this.current;
	}

	/** Sets the angle to face; instant also turns to it at once. */
	public final void setTarget(int angle, boolean instant) {
		// The angle is kept to 0..16383 and stored multiplied; turn reads it back through its own
		// factor, so set target only through here.
		this.target = (angle & 16383) * 1865228439;
		if (instant) {
			this.current = angle & 16383;
		}
	}

	/**
	 * Turns at most speed units toward the target along the shorter way round, and returns the
	 * units still left to turn.
	 */
	public final int turn(int speed) {
		// Shorter way round: from current 16000 to goal 200, delta is (200 - 16000) & 16383 = 584,
		// so it turns forward through 0. A delta of exactly 8192 stays positive.
		int goal = this.target * 1345871655;
		int delta = (goal - this.current) & 16383;
		if (delta > 8192) {
			delta -= 16384;
		}
		// A speed of 0 only finishes a turn that is already done.
		if (Math.abs(delta) <= speed) {
			this.current = goal;
			return 0;
		}
		this.current = (this.current + (delta > 0 ? speed : -speed)) & 16383;
		return Math.abs(delta) - speed;
	}

	/**
	 * Switches the renderer to the toolkit with the given id; with wait false the switch is not
	 * waited on.
	 */
	static void applyOrientation(int rendererId, boolean wait, int dummy) {
		RendererSwitcher.switchRenderer(rendererId, null, wait, (byte) 0);
	}

	/**
	 * Draws the root interface over the whole screen; the frame step clears the rectangle count
	 * just before, so the top-level components take slots from 0.
	 */
	static void resetScene(int dummy) {
		PathTileLayer.updateInterfaceFlags(client.rootInterface * -1899467487, 0, 0, client.screenWidth * -1537057099, client.screenHeight * -1041801451, 0, 0, -1, 0);
	}

	// A step of the npc update, run before the npc list is decoded; its code is not part of this
	// program, so reaching it fails.
	static void refresh(int dummy) {
		throw new RuntimeException();
	}
}
