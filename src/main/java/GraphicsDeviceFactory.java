/*
 * Builds the Direct3D render context: it prepares the renderer, loads the jagdx native library,
 * then passes every argument to Direct3DToolkit.create. The constructor throws, so only the two
 * static methods are usable, and both take the same steps.
 */
import java.awt.Canvas;

public class GraphicsDeviceFactory {
   GraphicsDeviceFactory() throws Throwable {
      throw new Error();
   }

   public static RenderContext createDevice(Canvas descr, EntryTable settings, FrameListener container, TextureSource shaderSource, SpriteSource bufferRepository, FontSource timerFactory, ArchiveCache cacheToken, int level) {
      try {
         NativeToolkit.initRenderer();
         LibraryHost.getInstance((byte) 89).loadLibrary("jagdx", -1998367567);
         return Direct3DToolkit.create(descr, settings, container, shaderSource, bufferRepository, timerFactory, cacheToken, level);
      } catch (RuntimeException e) {
         // RuntimeExceptions pass through unchanged. Any other Throwable, such as an Error from
         // library loading, becomes a RuntimeException with an empty message and no cause.
         throw e;
      } catch (Throwable t) {
         throw new RuntimeException("");
      }
   }

   public static RenderContext createDeviceAlt(Canvas canvas, EntryTable settings, FrameListener container, TextureSource shaderSource, SpriteSource bufferRepository, FontSource timerFactory, ArchiveCache cacheToken, int level) {
      try {
         NativeToolkit.initRenderer();
         LibraryHost.getInstance((byte) 16).loadLibrary("jagdx", -1944395285);
         return Direct3DToolkit.create(canvas, settings, container, shaderSource, bufferRepository, timerFactory, cacheToken, level);
      } catch (RuntimeException e) {
         throw e;
      } catch (Throwable t) {
         throw new RuntimeException("");
      }
   }
}
