import jagdx.IUnknown;

/**
 * Base for native textures. It registers with the context on construction, and a handle of 0 means
 * none.
 */
public abstract class Texture implements FrameListener {
   TextureFormat format;
   boolean enabled;
   Direct3DToolkit context;
   TextureFilter filter;
   long handle = 0L;

   /**
    * The frame callbacks do nothing here. Subclasses override them as needed.
    */
   public void onBeginFrame(RenderState renderState) {
   }

   long getHandle() {
      return this.handle;
   }

   void releaseHandleNow() {
      this.releaseHandle();
   }

   @Override
   public void finalize() {
      this.releaseHandle();
   }

   /**
    * Defers the native release to the context and stays registered. Safe to call twice, since the
    * handle is cleared.
    */
   void releaseHandle() {
      if (this.handle != 0L) {
         this.context.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   public void onEndFrame(RenderState renderState) {
   }

   /**
    * Releases the native object at once and unregisters, even when the handle was already 0.
    */
   @Override
   public void releaseAndDetach() {
      if (this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.context.unregisterResource(this);
   }

   @Override
   public void releaseAndRemove() {
      if (this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.context.unregisterResource(this);
   }

   void releaseHandleAgain() {
      this.releaseHandle();
   }

   @Override
   public void releaseAndDetachCopy() {
      if (this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.context.unregisterResource(this);
   }

   Texture(Direct3DToolkit context1, TextureFormat format1, TextureFilter filter1, boolean enabled1, int dummy) {
      this.context = context1;
      this.format = format1;
      this.filter = filter1;
      this.enabled = enabled1;
      this.context.registerResource(this);
   }

   /**
    * For textures of the GL toolkit, which keeps its own objects and no Direct3D handle.
    */
   Texture() {
   }

   public void onDraw(RenderState renderState) {
   }

   long getHandleCopy() {
      return this.handle;
   }

   void releaseHandleCopy() {
      if (this.handle != 0L) {
         this.context.queueRelease(this.handle);
         this.handle = 0L;
      }

   }
}
