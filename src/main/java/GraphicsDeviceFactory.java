import java.awt.Canvas;

public class GraphicsDeviceFactory {
   /**
    * Always throws, so this class is only used through its static methods.
    */
   GraphicsDeviceFactory() throws Throwable {
      throw new Error();
   }

   public static RenderContext createDevice(Canvas descr, EntryTable settings, WindowSource container, ShaderSource shaderSource, BufferSource bufferRepository, TimerSource timerFactory, ArchiveCache cacheToken, int level) {
      try {
         RenderContextBase.initRenderer();
         // The jagdx native library must be loaded before createInstance, which uses it.
         LibraryLoader.getLoader((byte) 89).loadLibrary("jagdx", -1998367567);
         RenderContext contextAbstract = RenderContextImpl.createInstance(descr, settings, container, shaderSource, bufferRepository, timerFactory, cacheToken, level);
         return contextAbstract;
      } catch (RuntimeException e) {
         throw e;
      } catch (Throwable t) {
         throw new RuntimeException("");
      }
   }

   /**
    * Same steps as createDevice.
    */
   public static RenderContext createDeviceAlt(Canvas canvas, EntryTable settings, WindowSource container, ShaderSource shaderSource, BufferSource bufferRepository, TimerSource timerFactory, ArchiveCache cacheToken, int level) {
      try {
         RenderContextBase.initRenderer();
         LibraryLoader.getLoader((byte) 16).loadLibrary("jagdx", -1944395285);
         RenderContext contextAbstract = RenderContextImpl.createInstance(canvas, settings, container, shaderSource, bufferRepository, timerFactory, cacheToken, level);
         return contextAbstract;
      } catch (RuntimeException e) {
         throw e;
      } catch (Throwable t) {
         throw new RuntimeException("");
      }
   }
}
