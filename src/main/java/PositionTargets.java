/**
 * The point scripts last placed; setPosition copies the given position, so the caller may release
 * its own.
 */
public class PositionTargets {
	static PositionTargets activeTarget = new PositionTargets();
	/**
	 * Never replaced, only overwritten, so holders of this instance see every update.
	 */
	Position position = new Position();

	void setPosition(Position position, byte dummy) {
		this.position.set(position);
	}
}
