/*
 * Collects bytes and floats in a Java array and copies them in chunks into a Buffer. start is the
 * buffer offset of the first pending byte, count is how many bytes are pending, and limit is the
 * end of the writable region; all three are kept in scaled form. Each write method flushes first
 * when the array lacks room, and flush copies the pending bytes to the buffer at start and then
 * advances start by count. Repositioning also flushes first, so pending bytes land at the old
 * position.
 */
package belrebex.memory;

public final class Stream {
	private Buffer buffer;
	private int limit;
	private int start;
	private int count;
    private byte[] bytes;
	/**
	 * True only when getLSB returns the byte 0xFF, because that byte widens to the int -1, which
	 * equals 0xFFFFFFFF.
	 */
	private static boolean littleEndianHost = getLSB(0xFFFF0000) == 0xFFFFFFFF;

	public Stream() {
		// With no Buffer attached, the array has a default size of 4096.
		this(4096);
	}
	
	private Stream(int bufferSize) {
		bytes = new byte[bufferSize];
	}
	
	public Stream(Buffer buffer) {
		// Covers the whole buffer, from offset 0 to its size.
		this(buffer, 0, buffer.getSize());
	}
	
	private Stream(Buffer buffer, int offset, int length) {
		// The array holds at most 4096 bytes but never more than the buffer size; e.g. a 1000-byte
		// buffer gets a 1000-byte array.
		this(buffer.getSize() < 4096 ? buffer.getSize() : 4096);
		attachBuffer(buffer, offset, length);
	}
	
	private void attachBuffer(Buffer buffer, int offset, int length) {
		// At construction count is still zero, so this flush does nothing.
		flush();
		this.buffer = buffer;
		start = -1526597541 * offset;
		limit = -1180201775 * (offset + length);
		// The region must end within the buffer; e.g. offset 10 and length 100 on a 100-byte
		// buffer gives 110 and throws.
		if (-283096015 * limit > buffer.getSize()) {
			throw new RuntimeException();
		}
	}
	
	public int getPosition() {
		// Absolute buffer offset of the next byte, counting unflushed ones; e.g. start 40 with 3
		// pending bytes gives 43.
		return -500533293 * start + -186121295 * count;
	}
	
	public void setPosition(int position) {
		flush();
		start = -1526597541 * position;
	}
	
	public void writeByte(int data) {
		if (-186121295 * count >= bytes.length) {
			flush();
		}
		// Advances count by one step, then stores at the index just before the new count, so bytes
		// fill the array from index 0 upward.
		bytes[(count += 1036150097) * -186121295 - 1] = (byte)data;
	}

	public void writeFloatBE(float data) {
		// Flushes unless four slots remain; with a 4096-byte array, count 4093 gives 4096 and
		// flushes, while count 4092 writes indexes 4092 to 4095.
		if (-186121295 * count + 3 >= bytes.length) {
			flush();
		}
		int bits = floatToRawIntBits(data);
		// Most significant byte first.
		bytes[(count += 1036150097) * -186121295 - 1] = (byte)(bits >> 24);
		bytes[(count += 1036150097) * -186121295 - 1] = (byte)(bits >> 16);
		bytes[(count += 1036150097) * -186121295 - 1] = (byte)(bits >> 8);
		bytes[(count += 1036150097) * -186121295 - 1] = (byte)bits;
	}

	public void writeFloatLE(float data) {
		if (-186121295 * count  + 3 >= bytes.length) {
			flush();
		}
		int bits = floatToRawIntBits(data);
		// Least significant byte first.
		bytes[(count += 1036150097) * -186121295 - 1] = (byte)bits;
		bytes[(count += 1036150097) * -186121295 - 1] = (byte)(bits >> 8);
		bytes[(count += 1036150097) * -186121295 - 1] = (byte)(bits >> 16);
		bytes[(count += 1036150097) * -186121295 - 1] = (byte)(bits >> 24);
	}
	

	
	public  void flush() {
		if (-186121295 * count > 0) {
			// A pending range past limit throws before any copy, leaving start and count
			// unchanged.
			if (-500533293 * start + -186121295 * count > -283096015 * limit) {
				throw new RuntimeException();
			}
			// Pending bytes always begin at array index 0.
			buffer.write(bytes, 0, -500533293 * start, -186121295 * count);
			start += -356661269 * count;
			// Reset only after start has moved past the copied bytes.
			count = 0;
		}
	}

	public static final boolean isLittleEndian() {
		return littleEndianHost;
	}
	
	public static native int floatToRawIntBits(float f);
	
	private static final native byte getLSB(int value);
	/**
	 * setOffset, setMarker, setCursor and setIndex all behave like setPosition.
	 */
	public void setOffset(int position){
        flush();
        start = -1526597541 * position;
    }
    public void setMarker(int position){
        flush();
        start = -1526597541 * position;
    }
    public void setCursor(int position){
        flush();
        start = -1526597541 * position;
    }
    public void setIndex(int position){
        flush();
        start = -1526597541 * position;
    }
    /**
     * writeOctet, writeRawByte, writeSmallByte and writeUnsignedByte all behave like writeByte.
     */
    public void writeOctet(int data){
        if(-186121295*count>=bytes.length){
            flush();
        }
        bytes[(count+=1036150097)*-186121295-1]=(byte) data;
    }
    public void writeRawByte(int data){
        if(-186121295*count>=bytes.length){
            flush();
        }
        bytes[(count+=1036150097)*-186121295-1]=(byte) data;
    }
    public void writeSmallByte(int data){
        if(-186121295*count>=bytes.length){
            flush();
        }
        bytes[(count+=1036150097)*-186121295-1]=(byte) data;
    }
    public void writeUnsignedByte(int data){
        if(-186121295*count>=bytes.length){
            flush();
        }
        bytes[(count+=1036150097)*-186121295-1]=(byte) data;
    }
    /**
     * writeFloatBigEndian and writeFloatNetworkOrder behave like writeFloatBE.
     */
    public void writeFloatBigEndian(float data){
        if(count*-186121295+3>=bytes.length){
            flush();
        }
        int bits = floatToRawIntBits(data);
        bytes[(count+=1036150097)*-186121295-1]=(byte)(bits>>24);
        bytes[(count+=1036150097)*-186121295-1]=(byte)(bits>>16);
        bytes[(count+=1036150097)*-186121295-1]=(byte)(bits>>8);
        bytes[(count+=1036150097)*-186121295-1]=(byte)bits;
    }
    public void writeFloatNetworkOrder(float data){
        if(-186121295*count+3>=bytes.length){
            flush();
        }
        int bits=floatToRawIntBits(data);
        bytes[(count+=1036150097)*-186121295-1]=(byte)(bits>>24);
        bytes[(count+=1036150097)*-186121295-1]=(byte)(bits>>16);
        bytes[(count+=1036150097)*-186121295-1]=(byte)(bits>>8);
        bytes[(count+=1036150097)*-186121295-1]=(byte) bits;
    }
    /**
     * flushBuffer and flushPending behave like flush.
     */
    public void flushBuffer(){
        if(-186121295*count>0){
            if(-500533293*start+-186121295*count>limit*-283096015){
                throw new RuntimeException();
            }
            buffer.write(bytes,0,-500533293*start,-186121295*count);
            start+=-356661269*count;
            count=0;
        }
    }
    public void flushPending(){
        if(count*-186121295>0){
            if(-500533293*start+-186121295*count>limit*-283096015){
                throw new RuntimeException();
            }
            buffer.write(bytes,0,-500533293*start,-186121295*count);
            start+=-356661269*count;
            count=0;
        }
    }
    /**
     * Returns the same flag as isLittleEndian.
     */
    public static final boolean isLittleEndianHost(){
        return littleEndianHost;
    }
}
