/*
 * Round-trips chat text through the string writer and reader while a HuffmanCodec built from a
 * table of code lengths is the active codec, and checks that the reader's limit cuts the decoded
 * text.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HuffmanCodecTest {

	@Test
	public void chatTextWrittenCompressedReadsBack() {
		// A prefix code over all 256 bytes: common letters get short codes, the rest long ones.
		byte[] lengths = new byte[256];
		for (int i = 0; i < lengths.length; i++) {
			lengths[i] = 10;
		}
		for (char c : " etaoin".toCharArray()) {
			// These seven characters get 4 bits and the other 249 bytes get 10, so the lengths sum
			// to 7/16 + 249/1024 = 697/1024 ≤ 1, and a prefix code exists.
			lengths[c] = 4;
		}
		DisplayConfig.setActiveTarget(new HuffmanCodec(lengths), 0);

		String text = "meet at the fountain, Zed!";
		PacketBuffer out = new PacketBuffer(100);
		AnimationSet.writeString(out, text, 0);
		PacketBuffer in = new PacketBuffer(out.data);
		assertEquals(text, LibraryGroup.readStringOrDefault(in, 80, 0));
	}

	@Test
	public void textIsCutAtTheLimitTheReaderGives() {
		byte[] lengths = new byte[256];
		for (int i = 0; i < lengths.length; i++) {
			// 256 codes of 8 bits fill the code space exactly: 256/256 = 1.
			lengths[i] = 8;
		}
		DisplayConfig.setActiveTarget(new HuffmanCodec(lengths), 0);
		PacketBuffer out = new PacketBuffer(100);
		AnimationSet.writeString(out, "a longer message", 0);
		// A limit of 6 keeps the first six characters, "a long".
		assertEquals("a long", LibraryGroup.readStringOrDefault(new PacketBuffer(out.data), 6, 0));
	}
}
