/*
 * Manages one native vertex buffer handle that grows but never shrinks. allocate, resize and
 * ensureCapacity record the requested size and stride, and create a new native buffer only when
 * the size exceeds capacity, choosing usage and pool from the dynamic flag. The lock, upload and
 * unlock style methods pass straight to that handle, with flag 8192 when dynamic and 0 otherwise.
 * Teardown takes two forms: release, destroy and dispose free the handle at once and unregister
 * from the renderer, while the deferred paths pass it to the renderer's release queue.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DVertexBuffer;
import jagdx.IUnknown;

public class DynamicVertexBuffer implements VertexBuffer {
   /**
    * Zero means no native buffer is held; every path that frees the handle resets it to zero.
    */
   long bufferPointer = 0L;
   /**
    * Byte size of the current native buffer; size may be smaller after a later, smaller request.
    */
   int capacity;
   void free() {
      this.releaseDeferred();
   }

   @Override
   public void release() {
      if(this.bufferPointer != 0L) {
         IUnknown.Release(this.bufferPointer);
         this.bufferPointer = 0L;
      }

      this.capacity = 0;
      this.size = 0;
      this.renderer.unregisterResource(this);
   }

   // Hands the native buffer to the renderer to be released later.
   void releaseDeferred() {
      // With no handle this does nothing, so size and capacity keep their values, unlike release,
      // which always zeroes them.
      if(this.bufferPointer != 0L) {
         this.renderer.queueRelease(this.bufferPointer);
         this.bufferPointer = 0L;
         this.capacity = 0;
         this.size = 0;
      }

   }

   // The native buffer is only recreated when the requested size exceeds its capacity.
   @Override
   public boolean allocate(int size, int stride) {
      this.size = size;
      // The byte cast keeps only the low 8 bits, so a stride above 127 reads back negative from
      // getStride.
      this.stride = (byte)stride;
      // With capacity 1024, a request for 512 only updates size; a request for 2048 releases the
      // old buffer and creates one of 2048 bytes.
      if(this.size > this.capacity) {
         int usage = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            usage |= 512;
         } else {
            pool = 1;
         }

         if(this.bufferPointer != 0L) {
            IUnknown.Release(this.bufferPointer);
         }

         this.bufferPointer = IDirect3DDevice.CreateVertexBuffer(this.renderer.device, this.size, usage, 0, pool);
         this.capacity = this.size;
      }

      // Returns false when creation yields a zero handle, or on a fresh object asked for size 0,
      // where 0 is not above capacity 0 and no buffer exists.
      if(this.bufferPointer != 0L) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public int getSize() {
      return this.size;
   }

   @Override
   public void unlock() {
      IDirect3DVertexBuffer.Unlock(this.bufferPointer);
   }

   @Override
   public long lock(int offset, int length) {
      return IDirect3DVertexBuffer.Lock(this.bufferPointer, offset, length, this.dynamic?8192:0);
   }

   @Override
   public boolean upload(int offset, int length, long data) {
      return D3DResultUtil.succeeded(IDirect3DVertexBuffer.Upload(this.bufferPointer, offset, length, this.dynamic?8192:0, data));
   }

   @Override
   public void destroy() {
      if(this.bufferPointer != 0L) {
         IUnknown.Release(this.bufferPointer);
         this.bufferPointer = 0L;
      }

      this.capacity = 0;
      this.size = 0;
      this.renderer.unregisterResource(this);
   }

   void discard() {
      this.releaseDeferred();
   }

   @Override
   public long map(int offset, int length) {
      return IDirect3DVertexBuffer.Lock(this.bufferPointer, offset, length, this.dynamic?8192:0);
   }

   @Override
   public boolean writeData(int offset, int length, long data) {
      return D3DResultUtil.succeeded(IDirect3DVertexBuffer.Upload(this.bufferPointer, offset, length, this.dynamic?8192:0, data));
   }

   @Override
   public void unmap() {
      IDirect3DVertexBuffer.Unlock(this.bufferPointer);
   }

   @Override
   public void dispose() {
      if(this.bufferPointer != 0L) {
         IUnknown.Release(this.bufferPointer);
         this.bufferPointer = 0L;
      }

      this.capacity = 0;
      this.size = 0;
      this.renderer.unregisterResource(this);
   }

   @Override
   public boolean resize(int size, int stride) {
      this.size = size;
      this.stride = (byte)stride;
      if(this.size > this.capacity) {
         int usage = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            usage |= 512;
         } else {
            pool = 1;
         }

         if(this.bufferPointer != 0L) {
            IUnknown.Release(this.bufferPointer);
         }

         this.bufferPointer = IDirect3DDevice.CreateVertexBuffer(this.renderer.device, this.size, usage, 0, pool);
         this.capacity = this.size;
      }

      if(this.bufferPointer != 0L) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean copyData(int offset, int length, long data) {
      return D3DResultUtil.succeeded(IDirect3DVertexBuffer.Upload(this.bufferPointer, offset, length, this.dynamic?8192:0, data));
   }

   /**
    * Registration lets the renderer track the buffer until one of the immediate release paths
    * unregisters it.
    */
   DynamicVertexBuffer(Direct3DToolkit renderer, boolean dynamic) {
      this.renderer = renderer;
      this.dynamic = dynamic;
      this.renderer.registerResource(this);
   }

   @Override
   public boolean ensureCapacity(int size, int stride) {
      this.size = size;
      this.stride = (byte)stride;
      if(this.size > this.capacity) {
         int usage = 8;
         int pool;
         if(this.dynamic) {
            pool = 0;
            usage |= 512;
         } else {
            pool = 1;
         }

         if(this.bufferPointer != 0L) {
            IUnknown.Release(this.bufferPointer);
         }

         this.bufferPointer = IDirect3DDevice.CreateVertexBuffer(this.renderer.device, this.size, usage, 0, pool);
         this.capacity = this.size;
      }

      if(this.bufferPointer != 0L) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public long lockRegion(int offset, int length) {
      return IDirect3DVertexBuffer.Lock(this.bufferPointer, offset, length, this.dynamic?8192:0);
   }

   @Override
   public int getLength() {
      return this.size;
   }

   @Override
   public void finalize() {
      this.releaseDeferred();
   }

   int getStride() {
      return this.stride;
   }

   int getVertexStride() {
      return this.stride;
   }

   int getElementSize() {
      return this.stride;
   }

   void scheduleRelease() {
      if(this.bufferPointer != 0L) {
         this.renderer.queueRelease(this.bufferPointer);
         this.bufferPointer = 0L;
         this.capacity = 0;
         this.size = 0;
      }

   }

   Direct3DToolkit renderer;
   byte stride;
   boolean dynamic;
   int size;
}
