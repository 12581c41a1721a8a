/**
 * Holds one spot animation in the client's list of them.
 */
public class AnimationNode extends ParamNode {
	/**
	 * Set once in the constructor; nothing here changes it.
	 */
	Projectile spotAnimation;

	AnimationNode(Projectile spotAnimation) {
		this.spotAnimation = spotAnimation;
	}
}
