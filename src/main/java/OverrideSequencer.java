public class OverrideSequencer {
	/**
	 * The player's counterpart of SynchronizedSlotHolder.computeFrameIndex: picks one of the four
	 * sound ids by how the player moves, in the same slots the npc version uses (ModeType requests
	 * them in the same order). No animation gives standAnim, a walk animation idleAnim, a run
	 * animation turnAnim and any other animation walkAnim.
	 */
	static int computeSequence(Player player, int dummy) {
		AnimationSet animationSet = player.getAnimationSet(1015510260);
		int frame = player.movementAnimator.getSequenceId(-2113288096);
		// A movement sequence that is still waiting on its delay counts as no animation.
		if (frame == -1 || player.movementAnimator.hasPendingDelay(0)) {
			return -136703865 * player.standAnim;
		}
		// Walk is tested before run, so a sequence id found in both sets gives idleAnim.
		if (1135910265 * animationSet.walkForward == frame || frame == -694202281 * animationSet.walkBackward
				|| animationSet.walkLeft * -1866510283 == frame || frame == animationSet.walkRight * 1080509679) {
			return -502059985 * player.idleAnim;
		}
		if (-1862010999 * animationSet.runForward == frame || -1589164129 * animationSet.runBackward == frame
				|| 551649217 * animationSet.runLeft == frame || animationSet.runRight * -1626324577 == frame) {
			return -559911015 * player.turnAnim;
		}
		return -1098026127 * player.walkAnim;
	}
}
