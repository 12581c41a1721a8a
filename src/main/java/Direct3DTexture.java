/*
 * Reads back and writes a two-dimensional Direct3D texture. Nearly every member hands its
 * arguments on to the base class unchanged. The only work done here is the readback of a level-0
 * region: StretchRect copies the region into a lockable render target of the region's own size,
 * Download writes that target into the context's shared transfer buffer, and an int view of the
 * buffer copies the pixels into the caller's array. Every readback writes into the same context
 * buffer, so each call overwrites the bytes of the one before.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSurface;
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

/**
 * A two-dimensional texture; most members forward to the base class under several alias names.
 */
public class Direct3DTexture extends Texture2DBase implements ITexture2D {
   /**
    * Goes to the base flush, as flush and flushResource do.
    */
   public void flushTexture() {
      super.flush();
   }

   /**
    * Reads a region of level 0 by stretching it into a temporary lockable render target of the
    * region's size and downloading that.
    */
   public void downloadRegion(int x, int y, int width, int height, int[] pixels, int offset) {
      // Only mip level 0 is ever read; the other levels are never touched by these readbacks.
      long surface = IDirect3DTexture.GetSurfaceLevel(this.handle, 0);
      // The temporary target has the region's own size, so Download starts at its origin rather
      // than at x and y.
      long renderTarget = IDirect3DDevice.CreateRenderTarget(this.context.device, width, height, 21, 0, 0, true);
      // Scratch space is sized for four bytes per pixel, for example 64 by 32 needs 8192 bytes.
      this.context.ensureTransferBuffer(height * width * 4);
      // copy the region into a temporary render target, then read it back
      if(D3DResultUtil.succeeded(IDirect3DDevice.StretchRect(this.context.device, surface, x, y, width, height, renderTarget, 0, 0, width, height, 1))) {
         // Reached only when StretchRect succeeds; otherwise pixels is left exactly as it was and
         // no error is raised. The row pitch is width times 4, for example 256 bytes for a 64 wide
         // region, so rows lie back to back in the buffer with no padding between them.
         IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, this.context.transferBufferAddress);
         // clear sets the position back to 0 and the limit to the capacity, so the int view taken
         // next starts at the first downloaded pixel rather than wherever an earlier use left the
         // position.
         this.context.transferBuffer.clear();
         // The int view copies width times height ints into pixels, starting at offset.
         this.context.transferBuffer.asIntBuffer().get(pixels, offset, width * height);
      }

      // Both the surface reference and the temporary target are released on every path, including
      // a failed copy.
      IUnknown.Release(surface);
      IUnknown.Release(renderTarget);
   }

   /**
    * All of the getScaled names reach the base getScaledH, except F, G and I, which reach
    * getScaledI.
    */
   public float getScaledA(float value) {
      return super.getScaledH(value);
   }

   public void flush() {
      super.flush();
   }

   public int getWidth() {
      return super.getWidth();
   }

   public int getHeight() {
      return super.getHeight();
   }

   /**
    * Same readback as downloadRegion: temporary target, copy, download, release.
    */
   public void downloadRegionCopy(int x, int y, int width, int height, int[] pixels, int offset) {
      // Works exactly as downloadRegion, and its temporary render target is released even when the
      // copy fails.
      long surface = IDirect3DTexture.GetSurfaceLevel(this.handle, 0);
      long renderTarget = IDirect3DDevice.CreateRenderTarget(this.context.device, width, height, 21, 0, 0, true);
      // The buffer is sized before Download, so the context address passed to it has room for all
      // width times height pixels.
      this.context.ensureTransferBuffer(height * width * 4);
      if(D3DResultUtil.succeeded(IDirect3DDevice.StretchRect(this.context.device, surface, x, y, width, height, renderTarget, 0, 0, width, height, 1))) {
         IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, this.context.transferBufferAddress);
         this.context.transferBuffer.clear();
         this.context.transferBuffer.asIntBuffer().get(pixels, offset, width * height);
      }

      IUnknown.Release(surface);
      IUnknown.Release(renderTarget);
   }

   /**
    * uploadRegion, uploadRegionDirect and uploadRegionAlt all make the same base call; offset and
    * stride pick out the rows of the region inside data.
    */
   public void uploadRegion(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int stride) {
      super.uploadRegionDirect(x, y, width, height, data, format, offset, stride);
   }

   public boolean isReadable() {
      return super.isReadable();
   }

   public void setFlags(boolean horizontal, boolean vertical) {
      super.setFlags(horizontal, vertical);
   }

   /**
    * getAverageA, B, E, F and H all return the base getAverageB; getAverageC, D and G return the
    * base getAverageC.
    */
   public float getAverageA() {
      return super.getAverageB();
   }

   public void uploadRegionDirect(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int stride) {
      super.uploadRegionDirect(x, y, width, height, data, format, offset, stride);
   }

   /**
    * blitIndexed and blitIndexedA, B and C make the same base call with the index array, palette
    * and offset.
    */
   public void blitIndexed(int x, int y, int width, int height, int[] pixels, int[] palette, int offset) {
      super.blitIndexed(x, y, width, height, pixels, palette, offset);
   }

   /**
    * fillRect and fillRectAlt both pass colour and alpha on to the base fillRect.
    */
   public void fillRect(int x, int y, int width, int height, int color, int alpha) {
      super.fillRect(x, y, width, height, color, alpha);
   }

   public float getAverageB() {
      return super.getAverageB();
   }

   public float getAverageC() {
      return super.getAverageC();
   }

   public boolean isReady() {
      return super.isReady();
   }

   public float getScaledB(float value) {
      return super.getScaledH(value);
   }

   public void prepareBinding(RenderState state) {
      super.prepareBinding(state);
   }

   public void flushResource() {
      super.flush();
   }

   /**
    * Unlike the downloads, which always pack rows at width, the readPixels variants pass the
    * caller's stride on to the base readPixelsE.
    */
   public void readPixelsA(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
      super.readPixelsE(x, y, width, height, pixels, offset, stride);
   }

   /**
    * Writability reports the same state as isReady.
    */
   public boolean isWritable() {
      // Returns whatever the base isReady reports, so writability and readiness cannot differ.
      return super.isReady();
   }

   public int getHeightAlt() {
      return super.getHeight();
   }

   /**
    * Each call makes a new TextureView over this texture at the given level; createViewB and
    * createViewC do the same, and nothing caches or shares the views.
    */
   public ITextureView createViewA(int level) {
      return new TextureView(this, level);
   }

   public float getScaledD(float value) {
      return super.getScaledH(value);
   }

   public float getScaledE(float value) {
      return super.getScaledH(value);
   }

   public void readPixelsB(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
      super.readPixelsE(x, y, width, height, pixels, offset, stride);
   }

   public ITextureView createViewB(int level) {
      return new TextureView(this, level);
   }

   public float getScaledC(float value) {
      return super.getScaledH(value);
   }

   /**
    * Makes an empty texture of the given format, filter and size. The other constructors fill the
    * texture from a source array of ints, bytes or floats, with offset and stride into that array
    * and a flag for mipmaps.
    */
   Direct3DTexture(Direct3DToolkit renderer, TextureFormat format, TextureFilter filter, int width, int height) {
      // 1025 and 0 are passed through to the base constructor unchanged.
      super(renderer, format, filter, width, height, 1025, 0);
   }

   Direct3DTexture(Direct3DToolkit renderer, int width, int height, boolean mipmap, int[] pixels, int offset, int stride) {
      super(renderer, width, height, mipmap, pixels, offset, stride);
   }

   Direct3DTexture(Direct3DToolkit renderer, TextureFormat format, int width, int height, boolean mipmap, byte[] data, int offset, int stride) {
      super(renderer, format, width, height, mipmap, data, offset, stride);
   }

   Direct3DTexture(Direct3DToolkit renderer, TextureFormat format, int width, int height, boolean mipmap, float[] data, int offset, int stride) {
      super(renderer, format, width, height, mipmap, data, offset, stride);
   }

   /**
    * getScaledF goes to getScaledI, not getScaledH as the lettered names before it do.
    */
   public float getScaledF(float value) {
      return super.getScaledI(value);
   }

   public float getScaledI(float value) {
      return super.getScaledI(value);
   }

   /**
    * setFlags, setFlagsA and setFlagsB all pass both booleans to the base setFlags unchanged.
    */
   public void setFlagsA(boolean horizontal, boolean vertical) {
      super.setFlags(horizontal, vertical);
   }

   public void setFlagsB(boolean horizontal, boolean vertical) {
      super.setFlags(horizontal, vertical);
   }

   public int getWidthAlt() {
      return super.getWidth();
   }

   public void readPixelsC(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
      super.readPixelsE(x, y, width, height, pixels, offset, stride);
   }

   public boolean isReadableAlt() {
      return super.isReadable();
   }

   public void readPixelsD(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
      super.readPixelsE(x, y, width, height, pixels, offset, stride);
   }

   public float getAverageD() {
      return super.getAverageC();
   }

   public float getScaledH(float value) {
      return super.getScaledH(value);
   }

   /**
    * Same readback as downloadRegion.
    */
   public void downloadRegionAlt(int x, int y, int width, int height, int[] pixels, int offset) {
      // Repeats downloadRegion step for step: same temporary target, same transfer buffer and same
      // release of both handles.
      long surface = IDirect3DTexture.GetSurfaceLevel(this.handle, 0);
      long renderTarget = IDirect3DDevice.CreateRenderTarget(this.context.device, width, height, 21, 0, 0, true);
      this.context.ensureTransferBuffer(height * width * 4);
      if(D3DResultUtil.succeeded(IDirect3DDevice.StretchRect(this.context.device, surface, x, y, width, height, renderTarget, 0, 0, width, height, 1))) {
         IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, this.context.transferBufferAddress);
         this.context.transferBuffer.clear();
         this.context.transferBuffer.asIntBuffer().get(pixels, offset, width * height);
      }

      IUnknown.Release(surface);
      IUnknown.Release(renderTarget);
   }

   /**
    * Same readback as downloadRegion.
    */
   public void downloadRegionAltTwo(int x, int y, int width, int height, int[] pixels, int offset) {
      // A fourth copy of the same readback, so a change to how regions are read must be made in
      // each of the four methods.
      long surface = IDirect3DTexture.GetSurfaceLevel(this.handle, 0);
      long renderTarget = IDirect3DDevice.CreateRenderTarget(this.context.device, width, height, 21, 0, 0, true);
      this.context.ensureTransferBuffer(height * width * 4);
      if(D3DResultUtil.succeeded(IDirect3DDevice.StretchRect(this.context.device, surface, x, y, width, height, renderTarget, 0, 0, width, height, 1))) {
         IDirect3DSurface.Download(renderTarget, 0, 0, width, height, width * 4, 16, this.context.transferBufferAddress);
         this.context.transferBuffer.clear();
         this.context.transferBuffer.asIntBuffer().get(pixels, offset, width * height);
      }

      IUnknown.Release(surface);
      IUnknown.Release(renderTarget);
   }

   public void uploadRegionAlt(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int stride) {
      super.uploadRegionDirect(x, y, width, height, data, format, offset, stride);
   }

   public void blitIndexedB(int x, int y, int width, int height, int[] pixels, int[] palette, int offset) {
      super.blitIndexed(x, y, width, height, pixels, palette, offset);
   }

   /**
    * Every enqueue variant routes to the base enqueueUpdateAlt.
    */
   public void enqueueUpdateLate() {
      super.enqueueUpdateAlt();
   }

   public void blitIndexedA(int x, int y, int width, int height, int[] pixels, int[] palette, int offset) {
      super.blitIndexed(x, y, width, height, pixels, palette, offset);
   }

   public void fillRectAlt(int x, int y, int width, int height, int color, int alpha) {
      super.fillRect(x, y, width, height, color, alpha);
   }

   public float getAverageE() {
      return super.getAverageB();
   }

   /**
    * enqueueUpdate, enqueueUpdateAlt, enqueueUpdateLate and enqueueRefresh all end in the same
    * base call.
    */
   public void enqueueUpdateAlt() {
      super.enqueueUpdateAlt();
   }

   public void blitIndexedC(int x, int y, int width, int height, int[] pixels, int[] palette, int offset) {
      super.blitIndexed(x, y, width, height, pixels, palette, offset);
   }

   public float getAverageH() {
      return super.getAverageB();
   }

   public float getAverageF() {
      return super.getAverageB();
   }

   public float getScaledG(float value) {
      return super.getScaledI(value);
   }

   public float getAverageG() {
      return super.getAverageC();
   }

   /**
    * Passes every argument on unchanged; the four lettered readPixels methods reach the base
    * version through this same name.
    */
   public void readPixelsE(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
      super.readPixelsE(x, y, width, height, pixels, offset, stride);
   }

   public int getWidthAltTwo() {
      return super.getWidth();
   }

   public ITextureView createViewC(int level) {
      return new TextureView(this, level);
   }

   /**
    * Same base call as the other enqueue variants.
    */
   public void enqueueUpdate() {
      super.enqueueUpdateAlt();
   }

   public void enqueueRefresh() {
      super.enqueueUpdateAlt();
   }

   /**
    * The sampler and stage variants both call prepareBinding with the same state, so the two bind
    * a texture the same way.
    */
   public void prepareBindingForSampler(RenderState state) {
      super.prepareBinding(state);
   }

   public void prepareBindingForStage(RenderState state) {
      super.prepareBinding(state);
   }
}
