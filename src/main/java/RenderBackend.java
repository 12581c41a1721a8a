/**
 * A shader program backend of a hardware toolkit.
 */
public interface RenderBackend {
   boolean isReady();

   /**
    * Frees the program and shaders on the device; the three names do the same.
    */
   void release();

   void releaseResources();

   void releaseProgram();
}
