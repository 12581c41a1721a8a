/*
 * Builds a six-faced cube texture from int pixel arrays. The constructor creates the native
 * handle, sizes the context's shared transfer buffer for one face, and then uploads the faces one
 * at a time through that single buffer. Binding hooks go to onDraw, enqueue hooks have the context
 * bind this texture, and flush hooks release the handle at once.
 */
import jagdx.IDirect3DCubeTexture;
import jagdx.IDirect3DDevice;

import java.nio.ByteBuffer;

public class CubeTexture extends Texture implements ICubeTexture {
   int size;

   public void prepareBindingForStage(RenderState state) {
      super.onDraw(state);
   }

   public void prepareBindingForSampler(RenderState state) {
      super.onDraw(state);
   }

   public void flush() {
      super.releaseHandleNow();
   }

   public void prepareBinding(RenderState state) {
      super.onDraw(state);
   }

   public void enqueueUpdateAlt() {
      this.context.bindTexture(this);
   }

   CubeTexture(Direct3DToolkit renderer, int size, boolean renderTarget, int[][] faces) {
      // The base receives one square per face, e.g. size 16 gives 16*16*6 = 1536 texels.
      super(renderer, TextureFormat.FORMAT_A, TextureFilter.POINT, renderTarget && renderer.supportsCubeMaps, size * size * 6);
      this.size = size;
      // The two creation calls differ only in their level-count and usage arguments, chosen by the
      // base class's enabled flag.
      if(this.enabled) {
         this.handle = IDirect3DDevice.CreateCubeTexture(this.context.device, this.size, 0, 1024, 21, 1);
      } else {
         this.handle = IDirect3DDevice.CreateCubeTexture(this.context.device, this.size, 1, 0, 21, 1);
      }

      // Four bytes per texel cover one face, e.g. 64*64*4 = 16384 bytes.
      this.context.ensureTransferBuffer(this.size * this.size * 4);
      ByteBuffer buffer = this.context.transferBuffer;

      // upload each of the six cube faces
      for(int face = 0; face < 6; face++) {
         // Resetting the position makes each face overwrite the previous one from offset zero.
         buffer.clear();
         // Each faces entry must fit in size*size ints, or put throws.
         buffer.asIntBuffer().put(faces[face]);
         IDirect3DCubeTexture.Upload(this.handle, face, 0, 0, 0, this.size, this.size, 4 * this.size, 0, this.context.transferBufferAddress);
      }

   }

   public void enqueueUpdateLate() {
      this.context.bindTexture(this);
   }

   public void enqueueUpdate() {
      this.context.bindTexture(this);
   }

   public void enqueueRefresh() {
      this.context.bindTexture(this);
   }

   public void flushTexture() {
      super.releaseHandleNow();
   }

   public void flushResource() {
      super.releaseHandleNow();
   }
}
