/**
 * Moves a walking actor one client cycle along its queued tiles. The oldest queued tile is at
 * pathLength - 1; the actor's centre slides toward it at the speed of that step's type and the
 * tile is dropped once reached. What it did is left in ModeType.counter (the ActorConfig code of
 * the movement, the default code when standing) and EntityDefinition2.sharedCounter (1 when a
 * tile was reached this cycle, else 0) for the render and animation steps that follow.
 */
public class MovementUpdater {
	static final void updateMovement(PathingEntity entity, boolean forceUpdate, byte dummy) {
		int movement = ActorConfig.defaultConfig.getCode();
		int reached = 0;
		int length = entity.pathLength * -360483503;
		if (length > 0) {
			int step = length - 1;
			// This is half the actor's footprint in world units, with a tile 512 wide. A size-1
			// actor gives 256, which is the tile centre.
			int half = entity.getSize(1390178159) * 256;
			// Example: tile 10 for a size-1 actor gives 10 * 512 + 256 = 5376.
			int targetX = entity.pathX[step] * 512 + half;
			int targetZ = entity.pathY[step] * 512 + half;
			Position position = entity.getWorldTransform().position;
			int x = (int) position.x;
			int z = (int) position.z;
			int type = entity.pathStepTypes[step];
			movement = type;
			if (Math.abs(targetX - x) > 1024 || Math.abs(targetZ - z) > 1024) {
				// More than two tiles behind: the actor is placed on the tile at once.
				x = targetX;
				z = targetZ;
			} else {
				// Crawling covers a tile in 64 cycles, walking in 32 and running in 16; each
				// further queued tile adds the base speed again so a long queue is caught up.
				int speed = type == MovementSync.movementRun ? 32 : (type == MovementSync.movementWalk ? 16 : 8);
				if (step > 0) {
					// The speed becomes the base speed times (step + 1). A walk with two more
					// tiles queued (step 2) moves 16 * 3 = 48 units a cycle.
					speed += speed * step;
				}
				if (x != targetX || z != targetZ) {
					// Facing only turns while the actor is off target. The factor is 16384 / (2 *
					// pi), so a full turn is 16384 and the & keeps 0 to 16383.
					entity.setFaceAngle((int) (Math.atan2(targetX - x, targetZ - z) * 2607.5945876176133) & 16383, 1627249524);
				}
				// Each axis moves on its own and never passes the target, so diagonal steps also
				// end exactly on the centre.
				x = x < targetX ? Math.min(targetX, x + speed) : Math.max(targetX, x - speed);
				z = z < targetZ ? Math.min(targetZ, z + speed) : Math.max(targetZ, z - speed);
			}
			Position moved = Position.acquireCopy(position);
			moved.x = (float) x;
			moved.z = (float) z;
			entity.setPosition(moved);
			moved.release();
			// Only an exact arrival drops the tile; a snap from more than two tiles behind also
			// counts as an arrival.
			if (x == targetX && z == targetZ) {
				entity.pathLength -= 918614961;
				++entity.stepCount;
				reached = 1;
			}
		}
		ModeType.counter = movement * -459026433;
		EntityDefinition2.sharedCounter = reached * 1586349783;
	}
}
