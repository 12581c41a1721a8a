/**
 * A loc standing in the scene (a wall, a wall decoration, a large loc or a ground decoration):
 * its definition id, shape type and rotation, and the refresh of its model when it changes with
 * the vars. Each kind answers under its own names too (Location, WorldObject, SceneLoc,
 * Placeable, LocInterface).
 */
public interface SceneLocation {
	/**
	 * Every loc kind answers these five; SceneLoc gives them as forwards to its own names.
	 */
	int getId(byte dummy);

	int getType(short dummy);

	int getOrientation(byte dummy);

	boolean isDirty(short dummy);

	void refresh(RenderContext context, int dummy);
}
