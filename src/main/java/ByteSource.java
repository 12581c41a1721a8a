/**
 * Gives the blocks of a sound that is streamed in pieces; null while a block is not there yet.
 */
public interface ByteSource {
	/**
	 * A null block means try again later, so null cannot also mark the end of the sound.
	 */
	byte[] getBlock(int blockId, short dummy);
}
