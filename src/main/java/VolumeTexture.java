/*
 * Creates a 3D texture from a packed byte array, and getNativeHandle and getSurfaceHandle both
 * return its native handle. The constructor creates the handle, grows the shared transfer buffer
 * to hold the whole volume, copies the data in and uploads it with one call. Binding hooks go to
 * onDraw, enqueue hooks bind through the context's volume-texture path, and flushes release the
 * handle at once.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVolumeTexture;

import java.nio.ByteBuffer;

public class VolumeTexture extends Texture implements IVolumeTexture {
   int depth;
   int height;
   int width;

   public void flushTexture() {
      super.releaseHandleNow();
   }

   long getNativeHandle() {
      return this.handle;
   }

   VolumeTexture(Direct3DToolkit renderer, TextureFormat format, int width, int height, int depth, boolean renderTarget, byte[] data) {
      // The base receives width*height*depth texels and false for its boolean flag, whatever
      // renderTarget is.
      super(renderer, format, TextureFilter.POINT, false, width * height * depth);
      this.width = width;
      this.height = height;
      this.depth = depth;
      // The native format is derived from the given format together with the filter that the base
      // constructor stored.
      this.handle = IDirect3DDevice.CreateVolumeTexture(this.context.device, width, height, depth, 1, 0, Direct3DToolkit.getD3DFormat(format, this.filter), 1);
      // bytesPerPixel is stored scaled by an encoding multiplier
      this.context.ensureTransferBuffer(this.width * this.height * this.depth * (format.weight * -1152771135));
      ByteBuffer buffer = this.context.transferBuffer;
      // Clearing makes the data start at offset zero, which is where the upload reads it. put
      // throws if data is larger than the space left in the buffer.
      buffer.clear();
      buffer.put(data);
      // The row pitch uses the same scaled per-texel size as the buffer sizing, multiplied by
      // width only.
      IDirect3DVolumeTexture.Upload(this.handle, 0, 0, 0, 0, this.width, this.height, this.depth, this.width * format.weight * -1152771135, 0, this.context.transferBufferAddress);
   }

   public void prepareBinding(RenderState state) {
      super.onDraw(state);
   }

   public void flush() {
      super.releaseHandleNow();
   }

   public void prepareBindingForStage(RenderState state) {
      super.onDraw(state);
   }

   public void enqueueUpdate() {
      this.context.bindVolumeTexture(this);
   }

   public void enqueueUpdateLate() {
      this.context.bindVolumeTexture(this);
   }

   public void flushResource() {
      super.releaseHandleNow();
   }

   public void enqueueUpdateAlt() {
      this.context.bindVolumeTexture(this);
   }

   public void prepareBindingForSampler(RenderState state) {
      super.onDraw(state);
   }

   public void enqueueRefresh() {
      this.context.bindVolumeTexture(this);
   }

   long getSurfaceHandle() {
      return this.handle;
   }
}
