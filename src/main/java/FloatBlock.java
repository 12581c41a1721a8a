/**
 * A pooled block of float samples for one channel of decoded audio. length is the number of
 * samples in use; the array may be longer. inUse marks a block handed out by its decoder.
 */
public class FloatBlock {
	BitReader owner;
	float[] samples;
	int length;
	int slot;
	boolean inUse;

	/**
	 * Only the owner is set here: samples stays null and length stays 0 until they are assigned.
	 */
	FloatBlock(BitReader owner) {
		this.owner = owner;
	}
}
