/**
 * Queue node wrapping one PathingEntity, held in the target field.
 */
public class EntityNode extends CacheableNode {
    PathingEntity target;

    public EntityNode(PathingEntity target) {
	this.target = target;
    }
}
