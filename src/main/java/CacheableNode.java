/**
 * Doubly linked node that can splice itself out of a chain, plus two static per-frame camera
 * routines. updateCamera moves the camera toward a goal point, either jumping there or easing
 * along each axis, then turns pitch and yaw toward a look-at point on a 16384-unit circle.
 * updateCameraSmooth eases a focus point toward the local player in proportion to elapsed time,
 * advances two angles and ends with a zoom update.
 */
public class CacheableNode extends ParamNode {
	
	public long timeStamp;
	public CacheableNode previous;
	public CacheableNode next;
	
	/**
	 * Joins the two neighbours to each other, then clears this node's links. A node whose next is
	 * null is skipped, so a repeated call does nothing; when next is set, previous must be set
	 * too. The overload below does the same.
	 */
	public void unlink(int ignored) {
		if (this.next != null) {
			this.next.previous = this.previous;
			this.previous.next = this.next;
			this.previous = null;
			this.next = null;
		}
	}
	
	public void unlink() {
		if (this.next != null) {
			this.next.previous = this.previous;
			this.previous.next = this.next;
			this.previous = null;
			this.next = null;
		}
	}
	
	/**
	 * The look-at angles are computed only after the position step, so they aim from the camera's
	 * new position.
	 */
	static final void updateCamera(int ignored) {
        int targetX = CameraTarget.targetX * -342690304 + 256;
        int targetZ = CameraTargetY.counter * 820653568 + 256;
        int targetY = ComponentUpdater.getTileHeight(targetX,
				targetZ, PlaneHolder.sharedCount * -705395661,
				-734350582) - ConsoleCommands.cameraHeightAboveGround * 1705220583;
        // An acceleration of 100 or more skips easing: the camera lands on the goal, with its
        // height read from the tile at that spot.
        if (-978460933 * CameraSpeed.acceleration >= 100) {
            LoadingScreen2.cameraPosX = -530311680 * CameraTarget.targetX + 7123200;
            CameraOffsetZ.cameraZ = -563824128 * CameraTargetY.counter + 73706240;
            CameraPosY.cameraY = (ComponentUpdater.getTileHeight(LoadingScreen2.cameraPosX * 674126929, CameraOffsetZ.cameraZ * 1856271875, PlaneHolder.sharedCount * -705395661, 798484442) - ConsoleCommands.cameraHeightAboveGround * 1705220583) * -1080422359;
        } else {
            // Each axis moves by the base step plus acceleration times the remaining distance over
            // 1000, then is clamped so it cannot pass the goal. With base step 2 and acceleration
            // 50, a 1000-unit gap gives a step of 52 and a 30-unit gap gives a step of 3.
            if (674126929 * LoadingScreen2.cameraPosX < targetX) {
                LoadingScreen2.cameraPosX += -654283599 * (SmoothedFloat.cameraMoveBaseStep * -1571777135 + (targetX - 674126929 * LoadingScreen2.cameraPosX) * (-978460933 * CameraSpeed.acceleration) / 1000);
                if (LoadingScreen2.cameraPosX * 674126929 > targetX)
                    LoadingScreen2.cameraPosX = targetX * -654283599;
            }
            if (674126929 * LoadingScreen2.cameraPosX > targetX) {
                LoadingScreen2.cameraPosX -= -654283599 * (SmoothedFloat.cameraMoveBaseStep * -1571777135 + -978460933 * CameraSpeed.acceleration * (674126929 * LoadingScreen2.cameraPosX - targetX) / 1000);
                if (674126929 * LoadingScreen2.cameraPosX < targetX)
                    LoadingScreen2.cameraPosX = targetX * -654283599;
            }
            if (1273924633 * CameraPosY.cameraY < targetY) {
                CameraPosY.cameraY += -1080422359 * (-978460933 * CameraSpeed.acceleration * (targetY - 1273924633 * CameraPosY.cameraY) / 1000 + -1571777135 * SmoothedFloat.cameraMoveBaseStep);
                if (CameraPosY.cameraY * 1273924633 > targetY)
                    CameraPosY.cameraY = -1080422359 * targetY;
            }
            if (CameraPosY.cameraY * 1273924633 > targetY) {
                CameraPosY.cameraY -= -1080422359 * (SmoothedFloat.cameraMoveBaseStep * -1571777135 + -978460933 * CameraSpeed.acceleration * (CameraPosY.cameraY * 1273924633 - targetY) / 1000);
                if (CameraPosY.cameraY * 1273924633 < targetY)
                    CameraPosY.cameraY = -1080422359 * targetY;
            }
            if (CameraOffsetZ.cameraZ * 1856271875 < targetZ) {
                CameraOffsetZ.cameraZ += 1443128491 * (SmoothedFloat.cameraMoveBaseStep * -1571777135 + -978460933 * CameraSpeed.acceleration * (targetZ - 1856271875 * CameraOffsetZ.cameraZ) / 1000);
                if (CameraOffsetZ.cameraZ * 1856271875 > targetZ)
                    CameraOffsetZ.cameraZ = 1443128491 * targetZ;
            }
            if (1856271875 * CameraOffsetZ.cameraZ > targetZ) {
                CameraOffsetZ.cameraZ -= 1443128491 * (-978460933 * CameraSpeed.acceleration * (CameraOffsetZ.cameraZ * 1856271875 - targetZ) / 1000 + -1571777135 * SmoothedFloat.cameraMoveBaseStep);
                if (1856271875 * CameraOffsetZ.cameraZ < targetZ)
                    CameraOffsetZ.cameraZ = 1443128491 * targetZ;
            }
        }
        targetX = SmoothedFloat.tickCount * 2049842688 + 256;
        targetZ = client.lookAtTileZ * 1469734400 + 256;
        targetY = ComponentUpdater.getTileHeight(targetX, targetZ,
				PlaneHolder.sharedCount * -705395661,
				-207314590) - RemoteValueProvider.lookAtHeightAboveGround * -221305509;
        int dx = targetX - 674126929 * LoadingScreen2.cameraPosX;
        int dy = targetY - 1273924633 * CameraPosY.cameraY;
        int dz = targetZ - CameraOffsetZ.cameraZ * 1856271875;
        int horizontal = (int) Math
				.sqrt((double) (dz * dz + dx * dx));
        // 2607.5945876176133 is 16384 over two pi, so radians become units in which a full turn is
        // 16384, and & 0x3fff keeps the result in 0 to 16383. A quarter turn of pi/2 gives 4096.
        int pitch = (int) (Math.atan2((double) dy, horizontal)
				* 2607.5945876176133) & 0x3fff;
        int yaw = (int) (Math.atan2((double) dx, dz)
				* -2607.5945876176133) & 0x3fff;
        // Pitch stays between 1024 and 3072, which is one sixteenth and three sixteenths of a
        // turn.
        if (pitch < 1024)
            pitch = 1024;
        if (pitch > 3072)
            pitch = 3072;
        // Pitch eases the same way as position, but the gap is shifted right by 3 before scaling
        // and the step is shifted left by 3 after. It therefore moves in multiples of 8 and is
        // clamped at the target.
        if (Account.cameraPitch * -483209691 < pitch) {
            Account.cameraPitch += (-437871187 * ((ClientCounters.rotationStep
					* 1844196847 + -160774901 * ClientCounters.rotationSpeed
					* (pitch - Account.cameraPitch * -483209691 >> 3) / 1000) << 3));
            if (-483209691 * Account.cameraPitch > pitch)
                Account.cameraPitch = -437871187 * pitch;
        }
        if (-483209691 * Account.cameraPitch > pitch) {
            Account.cameraPitch -= (-437871187 * ((ClientCounters.rotationStep
					* 1844196847 + -160774901 * ClientCounters.rotationSpeed
					* (-483209691 * Account.cameraPitch - pitch >> 3) / 1000) << 3));
            if (-483209691 * Account.cameraPitch < pitch)
                Account.cameraPitch = pitch * -437871187;
        }
        // The gap is wrapped into -8192 to 8192 so the turn goes the short way. A target of 1000
        // with current yaw 15000 gives -14000, which becomes 2384.
        int yawDelta = yaw - -279788587 * CameraState.yaw;
        if (yawDelta > 8192)
            yawDelta -= 16384;
        if (yawDelta < -8192)
            yawDelta += 16384;

        // The arithmetic shift divides by 8 rounding down, so a gap of 7 becomes 0 and no turn
        // happens this frame, while -7 becomes -1 and still turns.
        yawDelta >>= 3;
        if (yawDelta > 0) {
            CameraState.yaw += -391488131 * ((ClientCounters.rotationStep
					* 1844196847
					+ -160774901 * ClientCounters.rotationSpeed * yawDelta
					/ 1000) << 3);
			CameraState.yaw = (-279788587 * CameraState.yaw
					& 0x3fff) * -391488131;
        }
        if (yawDelta < 0) {
            CameraState.yaw -= (-391488131
					* ((ClientCounters.rotationStep * 1844196847
							+ -160774901 * ClientCounters.rotationSpeed
							* -yawDelta / 1000) << 3));
			CameraState.yaw = -391488131 * (-279788587
					* CameraState.yaw & 0x3fff);
        }
        int remainingYaw = yaw - CameraState.yaw * -279788587;
        if (remainingYaw > 8192)
            remainingYaw -= 16384;
        if (remainingYaw < -8192)
            remainingYaw += 16384;
        // snap to the target when the step overshot it
        if (remainingYaw < 0 && yawDelta > 0 || remainingYaw > 0 && yawDelta < 0)
            CameraState.yaw = -391488131 * yaw;
        CameraPitch.value = 0;
    }
	
	static final void updateCameraSmooth(long delta) {
        Position position = (LocalPlayerHolder
				.localPlayer.getWorldTransform()
				.position);
        int targetX = ((int) position.x
				+ client.jitterX * -212757683);
        int targetZ = ((int) position.z
				+ 677432763 * client.jitterY);
        // A gap of more than 2000 units on either axis makes the focus jump straight to the
        // target, so the easing below only covers short gaps.
        if (Camera.cameraFocusX * -1755102753 - targetX < -2000
				|| (Camera.cameraFocusX * -1755102753 - targetX > 2000)
				|| (CameraConstants.cameraFocusZ * -1755256677 - targetZ < -2000)
				|| (CameraConstants.cameraFocusZ * -1755256677 - targetZ > 2000)) {
            Camera.cameraFocusX = targetX * -1665025505;
            CameraConstants.cameraFocusZ = targetZ * 14728595;
        }
        if (Camera.cameraFocusX * -1755102753 != targetX) {
            int deltaX = targetX - (Camera.cameraFocusX * -1755102753);
            // The step is the gap times delta over 320, computed in long arithmetic. It is then
            // forced to at least one unit toward the target and at most the whole gap. With a gap
            // of 100, delta 20 gives 6, delta 1 gives 0 raised to 1, and delta 400 gives 125 cut
            // to 100. Negative gaps mirror this.
            int stepX = (int) (deltaX * delta / 320L);
            if (deltaX > 0) {
                if (stepX == 0)
                    stepX = 1;
                else if (stepX > deltaX)
                    stepX = deltaX;
            } else if (stepX == 0)
                stepX = -1;
            else if (stepX < deltaX)
                stepX = deltaX;
            Camera.cameraFocusX += -1665025505 * stepX;
        }
        if (targetZ != CameraConstants.cameraFocusZ * -1755256677) {
            int deltaZ = targetZ - CameraConstants.cameraFocusZ * -1755256677;
            int stepZ = (int) (delta * deltaZ / 320L);
            if (deltaZ > 0) {
                if (stepZ == 0)
                    stepZ = 1;
                else if (stepZ > deltaZ)
                    stepZ = deltaZ;
            } else if (stepZ == 0)
                stepZ = -1;
            else if (stepZ < deltaZ)
                stepZ = deltaZ;
            CameraConstants.cameraFocusZ += 14728595 * stepZ;
        }
		client.cameraAngleX += delta * (client.cameraAngleSpeedX) / 6.0F;
		client.cameraAngleY += (client.cameraAngleSpeedY * delta) / 6.0F;
        Facing.updateCameraZoom(1601001050);
    }
	
}
