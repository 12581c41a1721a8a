/**
 * Keeps the view and projection of the scene just drawn, with the view's size, for the world pick
 * of the context menu.
 */
public class SceneMatrixHook {

	static void drawSceneMatrices(Matrix view, Projection projection, int width, int height, byte dummy) {
		ContextMenu.matrixScratch.copyFrom(view);
		ContextMenu.menuProjection.copyFrom(projection);
		// The cached projection is the same object as menuProjection, not another copy.
		ContextMenu.cachedProjection = ContextMenu.menuProjection;
		// Width and height are stored multiplied by their keys.
		ContextMenu.menuFlags = width * -1267144123;
		ContextMenu.menuCounter = height * -833086507;
	}
}
