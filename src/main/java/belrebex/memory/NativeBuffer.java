/*
 * Wraps a block of native memory given by an address and a byte capacity, and copies Java byte
 * arrays into it through the native put after a bounds check. Both fields are kept in scaled form,
 * and every getter multiplies its field by a fixed factor before returning it, so the raw field
 * values should not be read or compared directly. With address left at zero, as the protected
 * constructor leaves it, every write throws.
 */
package belrebex.memory;

public class NativeBuffer implements Buffer, Source {
	// capacity and address are stored multiplied by constant keys
	private int capacity = -555508375;
    private long address;
	
	protected NativeBuffer() {
		
	}

    @Override
    public final int getSize() {
        return -1322697433 * capacity;
    }

    @Override
    public final long getAddress() {
        return 7684998708194815803L * address;
    }

    @Override
    public void write(byte[] data, int dataOffset, int bufferOffset, int amount) {
        // Rejects a zero address, a null array, and any range that falls outside either the source
        // array or the capacity; e.g. capacity 100, bufferOffset 96, amount 8 gives 104 > 100 and
        // throws.
        if ((7684998708194815803L * address == 0) | (data == null) | (dataOffset < 0) | (dataOffset + amount) > data.length | (bufferOffset < 0) | (bufferOffset + amount) > -1322697433 * capacity) {
            throw new RuntimeException();
        }
        put(7684998708194815803L * address, data, dataOffset, bufferOffset, amount);
    }

    /**
     * put is called only after write or writeBytes has passed its range check.
     */
    private final native void get(long address, byte[] data, int dataOffset, int bufferOffset, int amount);
    private final native void put(long address, byte[] data, int dataOffset, int bufferOffset, int amount);

    /**
     * getLength, getCapacity, getByteCount and getSizeInBytes all return the same value as
     * getSize.
     */
    @Override
    public final int getLength() {
        return -1322697433 * capacity;
    }

    @Override
    public final int getCapacity() {
        return -1322697433 * capacity;
    }

    @Override
    public final int getByteCount() {
        return -1322697433 * capacity;
    }

    @Override
    public final int getSizeInBytes() {
        return -1322697433 * capacity;
    }

    /**
     * getBaseAddress and getStartAddress return the same value as getAddress.
     */
    @Override
    public final long getBaseAddress() {
        return 7684998708194815803L * address;
    }

    @Override
    public final long getStartAddress() {
        return 7684998708194815803L * address;
    }

    /**
     * Same checks and copy as write.
     */
    @Override
    public void writeBytes(byte[] data, int dataOffset, int bufferOffset, int amount) {
        if ((7684998708194815803L * address == 0) | (data == null) | (dataOffset < 0) | (dataOffset + amount) > data.length | (bufferOffset < 0) | (bufferOffset + amount) > -1322697433 * capacity) {
            throw new RuntimeException();
        }
        put(7684998708194815803L * address, data, dataOffset, bufferOffset, amount);
    }
}
