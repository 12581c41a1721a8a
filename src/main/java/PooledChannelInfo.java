/**
 * Concrete ChannelInfo whose instances can be put back into a shared static array when released.
 * Every getter returns one of its int or long fields multiplied by a fixed constant, several
 * getters share one field, and no getter reads its int argument. The count of pooled entries lives
 * in ClientSync.pooledCount and the capacity figure in RangeTable.counter. The three reset methods
 * replace the array and zero the count together, and the two return methods read both values under
 * the array's lock.
 */
public final class PooledChannelInfo extends ChannelInfo {
	int channelCount;
	int bufferSize;
	/**
	 * Starts with length zero; only the reset methods give it a new length.
	 */
	static PooledChannelInfo[] pool = new PooledChannelInfo[0];
	int sampleBits;
	long timestamp;
	int channelIndex;

	@Override
	public int getFrameCount() {
		return sampleBits * -1466147983;
	}

	@Override
	public int getBufferSizeFor(int i) {
		return bufferSize * -1860938523;
	}

	@Override
	public void returnToPoolSelf() {
		synchronized (pool) {
			// Stores this instance only while the count, read through its multiplier, is below the
			// capacity read the same way minus one; otherwise the instance is dropped. The count
			// is incremented first, so the entry lands at the new count minus one, starting at
			// index 0.
			if (-343461031 * ClientSync.pooledCount < RangeTable.counter * -2081085859 - 1)
				pool[(ClientSync.pooledCount += 638575849) * -343461031 - 1] = this;
		}
	}

	@Override
	public int getVolume(int i) {
		return sampleBits * -1466147983;
	}

	@Override
	public int getChannelSlotFor(int i) {
		return -1213773393 * channelIndex;
	}

	@Override
	public int getSampleRate(int i) {
		return -2018084871 * channelCount;
	}

	/**
	 * Same logic as returnToPoolSelf; the argument is not read.
	 */
	@Override
	public void returnToPool(int i) {
		synchronized (pool) {
			if (-343461031 * ClientSync.pooledCount < RangeTable.counter * -2081085859 - 1)
				pool[(ClientSync.pooledCount += 638575849) * -343461031 - 1] = this;
		}
	}

	@Override
	public int getChannelSlot() {
		return -1213773393 * channelIndex;
	}

	/**
	 * Sets the capacity figure from size, allocates a fresh array of that length and zeroes the
	 * count, dropping anything pooled before; resetPoolCopy and resetPoolAlt do exactly the same.
	 */
	static void resetPool(int size) {
		RangeTable.counter = size * 420797941;
		pool = new PooledChannelInfo[size];
		ClientSync.pooledCount = 0;
	}

	@Override
	public int getLoopEnd() {
		return bufferSize * -1860938523;
	}

	static void resetPoolCopy(int size) {
		RangeTable.counter = size * 420797941;
		pool = new PooledChannelInfo[size];
		ClientSync.pooledCount = 0;
	}

	@Override
	public int getBufferSize() {
		return bufferSize * -1860938523;
	}

	PooledChannelInfo() {
		/* empty */
	}

	static void resetPoolAlt(int size) {
		RangeTable.counter = size * 420797941;
		pool = new PooledChannelInfo[size];
		ClientSync.pooledCount = 0;
	}

	@Override
	public int getChannelIndex() {
		return -1213773393 * channelIndex;
	}

	@Override
	public long getTimestamp() {
		return timestamp * 5925413667515417005L;
	}

	@Override
	public int getChannels() {
		return -2018084871 * channelCount;
	}

	@Override
	public int getChannelCount() {
		return -2018084871 * channelCount;
	}

	@Override
	public int getCapacity() {
		return -2018084871 * channelCount;
	}

	@Override
	public long getTimestampFor(int i) {
		return timestamp * 5925413667515417005L;
	}

	@Override
	public int getSampleCount() {
		return sampleBits * -1466147983;
	}
}
