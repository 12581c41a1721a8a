/**
 * Animates a loc that has no animator of its own: the loc in that layer of the tile is removed
 * and built again with the animation.
 */
public class LocAnimations {

	static void animate(int plane, int layer, int x, int y, int locId, int orientation, int type, int animationId, int loopMode, byte dummy) {
		LandscapeDecoder decoder = client.sceneLoader.getPrimaryRender(-1);
		// Removal comes first, so the animated loc replaces the old one rather than being built
		// beside it.
		decoder.resetLocAt(client.renderer, plane, layer, x, y, (byte) 0);
		decoder.addLocGraphic(client.renderer, plane, plane, x, y, locId, orientation, type, animationId, loopMode, (byte) 0);
	}
}
