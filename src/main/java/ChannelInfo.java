/**
 * Declares the getters for a pooled channel record: channel count, buffer size, slot, timestamp
 * and sample figures, plus two hooks that hand the record back to a pool, with storage left to
 * subclasses. Three static checks accept only the values 0, 1 or 2, and loadTrack reads one
 * archive file and decodes it into an EffectList.
 */
public abstract class ChannelInfo extends ParamNode {
	public static final int VALUE_TWO = 2;
	public static final int VALUE_SIX = 6;
	static final int VALUE_ONE = 1;
	public static final int VALUE_ZERO = 0;
	static final int VALUE_FOUR = 4;
	public static final int VALUE_NEG_ONE = -1;
	static final int VALUE_FIVE = 5;
	static final int VALUE_THREE = 3;

	public abstract int getLoopEnd();

	public abstract int getChannels();

	public abstract int getVolume(int i);

	public abstract void returnToPool(int i);

	public abstract long getTimestampFor(int i);

	public abstract int getChannelCount();

	public abstract int getBufferSize();

	public abstract int getSampleRate(int i);

	public abstract int getChannelIndex();

	public abstract int getChannelSlot();

	public abstract long getTimestamp();

	public abstract int getChannelSlotFor(int i);

	public abstract int getBufferSizeFor(int i);

	public abstract int getCapacity();

	public abstract void returnToPoolSelf();

	public abstract int getSampleCount();

	public abstract int getFrameCount();

	/**
	 * Returns true only for 0, 1 or 2, so -1 or 3 give false; isValidState and isValidKind apply
	 * the same test.
	 */
	public static boolean isValidType(int i) {
		if (i != 0 && i != 1 && i != 2)
			return false;
		return true;
	}

	public static boolean isValidState(int i) {
		if (i != 0 && i != 1 && i != 2)
			return false;
		return true;
	}

	public static boolean isValidKind(int i) {
		if (i != 0 && i != 1 && i != 2)
			return false;
		return true;
	}

	/**
	 * The third argument is never read; the file is looked up in group 0 of the archive, and
	 * fileId is used both as the file number and as the decode argument.
	 */
	static EffectList loadTrack(ArchiveCache archive, int fileId, int unused) {
		PacketBuffer buffer = new PacketBuffer(archive.readFile(0, fileId, -2089173791));
		return MusicArchive.decode(buffer, fileId, (byte) -57);
	}

	ChannelInfo() {
		/* empty */
	}
}
