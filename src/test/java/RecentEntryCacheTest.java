/*
 * Builds cache containers of three types and checks that decompressBlock unpacks each one to the
 * same text: type 0 stored as is, type 1 as bzip2, type 2 as gzip. It also checks that a stored
 * length larger than the bytes present makes decompressBlock throw.
 */
import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.Test;

public class RecentEntryCacheTest {

	/**
	 * 58 characters repeated 40 times gives 2320 bytes.
	 */
	private static final byte[] TEXT = "the cache stores groups as containers, compressed or not; ".repeat(40).getBytes();

	/** A container: the type byte, the stored length, for compressed types the unpacked length, then the data. */
	private static byte[] container(int type, byte[] stored, boolean compressed) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(type);
		// DataOutputStream writes big-endian, so byte 0 is the type and bytes 1 to 4 hold the
		// stored length.
		out.writeInt(stored.length);
		if (compressed) {
			out.writeInt(TEXT.length);
		}
		out.write(stored);
		return bytes.toByteArray();
	}

	private static byte[] compress(OutputStream stream, ByteArrayOutputStream bytes) throws Exception {
		stream.write(TEXT);
		// Closing the stream finishes it, so the compressed output is complete before its bytes
		// are taken.
		stream.close();
		return bytes.toByteArray();
	}

	@Test
	public void containersOfEachTypeUnpackToTheirData() throws Exception {
		assertArrayEquals(TEXT, RecentEntryCache.decompressBlock(container(0, TEXT, false), 0));

		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		assertArrayEquals(TEXT, RecentEntryCache.decompressBlock(container(2, compress(new GZIPOutputStream(gzip), gzip), true), 0));

		// The cache keeps bzip2 data without its four-byte "BZh9" stream header.
		ByteArrayOutputStream bzip2 = new ByteArrayOutputStream();
		byte[] stream = compress(new BZip2CompressorOutputStream(bzip2, 9), bzip2);
		// The first four bytes, the "BZh9" header, are cut off before the data goes into the
		// container.
		assertArrayEquals(TEXT, RecentEntryCache.decompressBlock(container(1, Arrays.copyOfRange(stream, 4, stream.length), true), 0));
	}

	@Test(expected = RuntimeException.class)
	public void storedLengthPastTheDataIsRefused() throws Exception {
		byte[] data = container(0, TEXT, false);
		// Byte 1 is the high byte of the stored length, so 2320 (0x00000910) becomes 0x7F000910,
		// far past the 2320 bytes that follow.
		data[1] = 0x7f;
		RecentEntryCache.decompressBlock(data, 0);
	}
}
