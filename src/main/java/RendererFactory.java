import java.awt.Canvas;

/**
 * A holder for a static factory only.
 */
public class RendererFactory {
	public static RenderContext createRenderer(Canvas canvas, EntryTable materialTable, FrameListener clipContext,
											   TextureSource mouseTracker, SpriteSource itemFilter, FontSource keyListener, int alphaType) {
		return new CanvasRenderContext(canvas, materialTable, clipContext, mouseTracker, itemFilter, keyListener,
				alphaType);
	}

	/**
	 * The toolkit of the given mode: 0 the software one, 1 the OpenGL one, 3 the Direct3D one. No
	 * other toolkit can be made here, so any other mode throws, as a failed device creation does.
	 */
	public static RenderContext createRenderer(int mode, Canvas canvas, EntryTable materialTable, FrameListener frameListener,
											   TextureSource textureSource, SpriteSource spriteSource, FontSource fontSource,
											   ArchiveCache shaderArchive, int multisample, int dummy) {
		if (mode == 0) {
			return createRenderer(canvas, materialTable, frameListener, textureSource, spriteSource, fontSource, 0);
		}
		if (mode == 1) {
			return new StandInGLToolkit(canvas, materialTable, frameListener, textureSource, spriteSource, fontSource,
					shaderArchive, multisample);
		}
		if (mode == 3) {
			return GraphicsDeviceFactory.createDevice(canvas, materialTable, frameListener, textureSource, spriteSource,
					fontSource, shaderArchive, multisample);
		}
		throw new IllegalArgumentException("");
	}

	/**
	 * The same toolkits made from the font loader the program hands in: it has no material table,
	 * and the software context keeps the loader for the fonts it is asked for.
	 */
	public static RenderContext createRenderer(int mode, Canvas canvas, FontLoader fontLoader, FrameListener frameListener,
											   TextureSource textureSource, SpriteSource spriteSource, FontSource fontSource,
											   ArchiveCache shaderArchive, int multisample, int dummy) {
		RenderContext context = createRenderer(mode, canvas, (EntryTable) null, frameListener, textureSource, spriteSource,
				fontSource, shaderArchive, multisample, dummy);
		if (context instanceof CanvasRenderContext) {
			((CanvasRenderContext) context).fontLoader = fontLoader;
		}
		return context;
	}

	/**
	 * Always throws, so no instance can be made.
	 */
	RendererFactory() throws Throwable {
		throw new Error();
	}
}
