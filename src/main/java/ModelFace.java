import java.util.HashMap;

/**
 * One face drawn on top of a model group: it says whether it shows for the group's angle and
 * filters, gets ready against the group's selected face, and draws itself into the group's box.
 * Faces are sorted by sortKey before drawing. Drawn images of faces are kept in a shared cache
 * that the group's clear methods empty.
 */
public abstract class ModelFace {

	/**
	 * Shared by all faces and not synchronised, so use it from one thread only.
	 */
	static HashMap<Long, Object> cache = new HashMap<Long, Object>();

	/**
	 * sortFaces orders by this key in ascending order.
	 */
	int sortKey;

	abstract boolean isVisible(int angle, int filterA, int filterB, int key);

	abstract boolean prepare(RenderContext renderContext, ModelFace selected);

	abstract void draw(RenderContext renderContext, int x, int y, int width, int height, int pitch, int yaw, int angle,
			int filterA, int filterB, int alpha);

	static void clearCache() {
		cache.clear();
	}
}
