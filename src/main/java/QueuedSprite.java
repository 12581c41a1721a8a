/**
 * An item icon waiting in RenderCache.spriteQueue to be drawn: the item id, the count, the outline
 * and shadow colours, the count display mode, and whether the local player's appearance is used.
 */
public class QueuedSprite extends ParamNode {
	int startX;
	int startY;
	int endX;
	int endY;
	int layer;
	boolean textured;

	QueuedSprite(int itemId, int count, int outline, int shadow, int mode, boolean textured) {
		// As the constructor fills them: startX holds the item id, startY the count, endX the
		// outline, endY the shadow and layer the mode, each times its key.
		this.startX = itemId * 1310725657;
		this.startY = count * -876189437;
		this.endX = outline * -1701415433;
		this.endY = shadow * 522975641;
		this.layer = mode * 274965455;
		this.textured = textured;
	}
}
