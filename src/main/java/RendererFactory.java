import java.awt.Canvas;

/**
 * A holder for a static factory only.
 */
public class RendererFactory {
	public static RenderContext createRenderer(Canvas canvas, EntryTable materialTable, ClipContext clipContext,
											   MouseTracker mouseTracker, ItemFilter itemFilter, KeyHandler keyListener, int alphaType) {
		return new CanvasRenderContext(canvas, materialTable, clipContext, mouseTracker, itemFilter, keyListener,
				alphaType);
	}

	/**
	 * Always throws, so no instance can be made.
	 */
	RendererFactory() throws Throwable {
		throw new Error();
	}
}
