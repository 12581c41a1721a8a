/**
 * What an AnchoredCamera follows: an actor named by its kind and index, with its current pose and
 * rotation.
 */
public interface AnchorSource {
	ActorKind getKind(int dummy);

	int getIndex(int dummy);

	Pose getPose(byte dummy);

	Matrix4 getRotation(int dummy);

	interface Pose {
		Position getValue(int dummy);
	}
}
