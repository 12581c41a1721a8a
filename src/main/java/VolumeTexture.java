import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVolumeTexture;

import java.nio.ByteBuffer;

/**
 * A three-dimensional texture with one mip level, filled once from the byte array given to the
 * constructor.
 */
public class VolumeTexture extends Texture implements IVolumeTexture {
   int depth;
   int height;
   int width;

   public void flushTexture() {
      super.flush();
   }

   long getNativeHandle() {
      return this.nativeHandle;
   }

   /**
    * The data array is copied whole into the device scratch buffer, so it must fit there;
    * renderTarget is accepted but not used here.
    */
   VolumeTexture(D3DRenderer renderer, TextureFormat format, int width, int height, int depth, boolean renderTarget, byte[] data) {
      super(renderer, format, TextureFilter.DEFAULT, false, width * height * depth);
      this.width = width;
      this.height = height;
      this.depth = depth;
      this.nativeHandle = IDirect3DDevice.CreateVolumeTexture(this.device.deviceHandle, width, height, depth, 1, 0, D3DRenderer.getD3DFormat(format, this.filter), 1);
      // bytesPerPixel is stored scaled by an encoding multiplier
      this.device.ensureScratchCapacity(this.width * this.height * (format.bytesPerPixel * -1152771135));
      ByteBuffer buffer = this.device.scratchBuffer;
      buffer.clear();
      buffer.put(data);
      // Row pitch is width times the scaled bytes per pixel, and the slice pitch is passed as
      // zero.
      IDirect3DVolumeTexture.Upload(this.nativeHandle, 0, 0, 0, 0, this.width, this.height, this.depth, this.width * format.bytesPerPixel * -1152771135, 0, this.device.scratchHandle);
   }

   public void prepareBinding(RenderState state) {
      super.prepareBinding(state);
   }

   public void flush() {
      super.flush();
   }

   public void prepareBindingForStage(RenderState state) {
      super.prepareBinding(state);
   }

   /**
    * All four enqueue variants hand this texture to the device's default-texture binding path and
    * differ only in name.
    */
   public void enqueueUpdate() {
      this.device.bindDefaultTexture(this);
   }

   public void enqueueUpdateLate() {
      this.device.bindDefaultTexture(this);
   }

   public void flushResource() {
      super.flush();
   }

   public void enqueueUpdateAlt() {
      this.device.bindDefaultTexture(this);
   }

   public void prepareBindingForSampler(RenderState state) {
      super.prepareBinding(state);
   }

   public void enqueueRefresh() {
      this.device.bindDefaultTexture(this);
   }

   long getSurfaceHandle() {
      return this.nativeHandle;
   }
}
