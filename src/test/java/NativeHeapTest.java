/*
 * Checks that Stream writes floats in the byte order it is asked for into a native heap buffer,
 * and that NativeHeap.copy moves those bytes into a second buffer of the same heap. The bytes are
 * read back through Unsafe, and the test frees both buffers and then releases the heap.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.nio.ByteOrder;

import org.junit.Test;

import belrebex.memory.Stream;
import belrebex.memory.heap.NativeHeap;
import belrebex.memory.heap.NativeHeapBuffer;
import sun.misc.Unsafe;

public class NativeHeapTest {

	@Test
	public void streamedFloatsCopyBetweenHeapBuffers() throws Exception {
		LibraryHost.getInstance((byte) 0).loadLibrary("belrebex", 0);
		// Stream's endianness flag must agree with the platform's byte order.
		assertEquals(ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN, Stream.isLittleEndian());
		NativeHeap heap = new NativeHeap(4096);
		NativeHeapBuffer from = heap.newBuffer(8, false);
		NativeHeapBuffer to = heap.newBuffer(8, false);
		Stream stream = new Stream(from);
		stream.writeFloatBE(1.5F);
		stream.writeFloatLE(-2.0F);
		stream.flush();
		// GlBuffer.writeBufferData's order: the destination first.
		heap.copy(to.getAddress(), from.getAddress(), 8);
		// Unsafe is reached through its private static singleton field, so the test can read the
		// raw bytes at the copy's address.
		Field field = Unsafe.class.getDeclaredField("theUnsafe");
		field.setAccessible(true);
		Unsafe memory = (Unsafe) field.get(null);
		// 1.5F is 0x3FC00000, written high byte first; -2.0F is 0xC0000000, written low byte
		// first.
		byte[] expected = {0x3f, (byte) 0xc0, 0, 0, 0, 0, 0, (byte) 0xc0};
		for (int i = 0; i < 8; i++) {
			assertEquals(expected[i], memory.getByte(to.getAddress() + i));
		}
		// Both buffers are freed before the heap that holds them is released.
		to.deallocate();
		from.deallocate();
		heap.release();
	}
}
