/*
 * Wraps one native depth-stencil surface made through the device of a Direct3DToolkit. It keeps
 * the size, the filter that picks the depth format, and the sample count, so the surface can be
 * rebuilt. The constructor creates the surface and registers the object with the context. A
 * release then either frees the handle at once and unregisters the object, or hands the handle to
 * the context's release queue while the object stays registered. A zero handle means no native
 * surface, so a repeated release does nothing, and reload only acts on a zero handle.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class DepthStencilSurface implements DepthBuffer, D3DDepthTarget {
   /**
    * Passed to Direct3DToolkit.getDepthFormat both at creation and in reload, so a rebuilt surface
    * gets the same format.
    */
   TextureFilter filter;
   int width;
   Direct3DToolkit context;
   int height;
   /**
    * Native surface pointer, or 0 once released; every handle getter returns this field.
    */
   long handle;
   int samples;

   void disposeNow() {
      this.releaseHandle();
   }

   @Override
   public int getWidth() {
      return this.width;
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   @Override
   public void releaseAndDetach() {
      // Frees the surface immediately instead of through the queue, then unregisters;
      // unregistering happens even when the handle was already 0.
      if (this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.context.unregisterResource(this);
   }

   @Override
   public void releaseAndDetachCopy() {
      if (this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.context.unregisterResource(this);
   }

   @Override
   public void finalize() {
      this.releaseHandle();
   }

   DepthStencilSurface(Direct3DToolkit context1, TextureFilter filter1, int width1, int height1, int quality) {
      this.context = context1;
      this.width = width1;
      this.height = height1;
      this.filter = filter1;
      // Stored so that reload passes the same sample count that the constructor passed.
      this.samples = quality;
      this.handle = IDirect3DDevice.CreateDepthStencilSurface(this.context.device, width1, height1, Direct3DToolkit.getDepthFormat(this.filter), 0 + quality, 0, false);
      this.context.registerResource(this);
   }

   @Override
   public long getHandle() {
      return this.handle;
   }

   @Override
   public int getSurfaceHeight() {
      return this.height;
   }

   @Override
   public int getFrameHeight() {
      return this.height;
   }

   @Override
   public void releaseHandle() {
      // Deferred path: the pointer goes to the context's queue and the field is cleared at once,
      // but unlike releaseAndDetach the object stays registered. finalize and the other queued
      // release methods take these same steps.
      if (this.handle != 0L) {
         this.context.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   @Override
   public void releaseAndRemove() {
      if (this.handle != 0L) {
         IUnknown.Release(this.handle);
         this.handle = 0L;
      }

      this.context.unregisterResource(this);
   }

   @Override
   public long getNativeHandle() {
      return this.handle;
   }

   void disposeSurface() {
      this.releaseHandle();
   }

   @Override
   public int getSurfaceWidth() {
      return this.width;
   }

   @Override
   public void releaseStencil() {
      if (this.handle != 0L) {
         this.context.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   @Override
   public int getDepthHeight() {
      return this.height;
   }

   @Override
   public long getSurfaceHandle() {
      return this.handle;
   }

   @Override
   public void releaseDepth() {
      if (this.handle != 0L) {
         this.context.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   @Override
   public void releaseTarget() {
      if (this.handle != 0L) {
         this.context.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   @Override
   public void releaseBuffer() {
      if (this.handle != 0L) {
         this.context.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   @Override
   public void releaseSurface() {
      if (this.handle != 0L) {
         this.context.queueRelease(this.handle);
         this.handle = 0L;
      }

   }

   @Override
   public int getFrameWidth() {
      return this.width;
   }

   /**
    * Creates the native surface again after the device dropped it, with the same size, format and
    * sample count.
    */
   public void reload() {
      if (this.handle == 0L) {
         this.handle = IDirect3DDevice.CreateDepthStencilSurface(this.context.device, this.width, this.height, Direct3DToolkit.getDepthFormat(this.filter), this.samples, 0, false);
      }
   }
}
