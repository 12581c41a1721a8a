/**
 * Puts a model override on the loc in one layer of a tile; null gives it back the models of its
 * definition. Each kind of loc hands the override to its renderer, which rebuilds the model.
 */
public class ObjectChanger {

	static void change(int plane, int layer, int x, int y, ModelOverride override, int dummy) {
		// With no loc in that layer, no branch below matches and nothing changes.
		SceneLocation loc = client.sceneLoader.getPrimaryRender(-1).getLocAt(plane, layer, x, y, -1154778941);
		if (loc instanceof StaticSceneObject) {
			((StaticSceneObject) loc).setOrientation(override, (byte) 0);
		} else if (loc instanceof LocObject) {
			((LocObject) loc).attachEffect(override, (byte) 0);
		} else if (loc instanceof LocEntity) {
			((LocEntity) loc).attachEffect(override, 0);
		} else if (loc instanceof LocationEntity) {
			((LocationEntity) loc).applyTransformA(override, 0);
		}
	}
}
