/**
 * What the scene keeps for the renderer: the models the locs hand in, with the layer and tile
 * each stands on. release drops them when the scene is discarded.
 */
public class SceneRenderCache {
	java.util.HashMap models = new java.util.HashMap();

	void release(int dummy) {
		// The map itself is kept after clearing and can be filled again.
		models.clear();
	}
}
