public class EntityNode extends CacheableNode {
    MobileEntity target;

    /**
     * target is stored as given; null is not rejected.
     */
    public EntityNode(MobileEntity target) {
	this.target = target;
    }
}
