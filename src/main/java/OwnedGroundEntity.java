/**
 * A ground entity that belongs to someone; getSubType gives the owner's id, 0 for none.
 */
public abstract class OwnedGroundEntity extends GroundEntity {
	OwnedGroundEntity(Scene scene, int x, int y, int z, int layer, int plane) {
		super(scene, x, y, z, layer, plane);
	}

	abstract int getSubType(byte dummy);
}
