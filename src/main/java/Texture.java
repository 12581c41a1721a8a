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

   void setRenderState(RenderState renderState) {
      this.onDraw(renderState);
   }

   /**
    * Releases the texture at once, as releaseAndDetach does.
    */
   void release() {
      this.releaseAndDetach();
   }

   /**
    * The members below belong to the two-dimensional textures that sprites and glyph atlases draw
    * with, and those override them. Other kinds of texture have no such members.
    */
   int getWidth() {
      throw new UnsupportedOperationException();
   }

   int getHeight() {
      throw new UnsupportedOperationException();
   }

   /**
    * The texture coordinates of the far edges of the image, and of a pixel position in it.
    */
   float getMaxU() {
      throw new UnsupportedOperationException();
   }

   float getMaxV() {
      throw new UnsupportedOperationException();
   }

   float mapU(float x) {
      throw new UnsupportedOperationException();
   }

   float mapV(float y) {
      throw new UnsupportedOperationException();
   }

   /**
    * Whether the image may be repeated across by wrapping its texture coordinates.
    */
   boolean isTileable() {
      throw new UnsupportedOperationException();
   }

   void setRepeat(boolean repeatX, boolean repeatY) {
      throw new UnsupportedOperationException();
   }

   void putPixels(int x, int y, int width, int height, int[] pixels, int offset, int scanline) {
      throw new UnsupportedOperationException();
   }

   void uploadPalettedPixels(int x, int y, int width, int height, int[] indices, int[] palette, int offset) {
      throw new UnsupportedOperationException();
   }

   void getRawPixels(int x, int y, int width, int height, int[] pixels, int offset) {
      throw new UnsupportedOperationException();
   }

   /**
    * Copies the width by height region at (srcX, srcY) of the current render target into the
    * texture at (x, y).
    */
   void drawRegion(int x, int y, int width, int height, int srcX, int srcY) {
      throw new UnsupportedOperationException();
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
