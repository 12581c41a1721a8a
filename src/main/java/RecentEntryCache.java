/**
 * Holds recently used entries by key, and unpacks stored containers: a type byte, the stored
 * length, for compressed types the unpacked length, then the data.
 */
public class RecentEntryCache {
	NodeCache entries = new NodeCache(64);

	static final byte[] decompressBlock(byte[] data, int unused) {
		PacketBuffer buffer = new PacketBuffer(data);
		int type = buffer.readUnsignedByte(-1770897571);
		int length = buffer.readInt((byte) -126);
		// Rejects a negative length, or one longer than the whole array, before anything is
		// allocated.
		if (length < 0 || length > data.length) {
			throw new RuntimeException();
		}
		// An uncompressed block carries no unpacked length: length bytes follow directly.
		if (type == CompressionType.NONE.getId()) {
			byte[] output = new byte[length];
			buffer.readBytes(output, 0, length, -833045884);
			return output;
		}
		int unpackedLength = buffer.readInt((byte) -126);
		if (unpackedLength < 0) {
			throw new RuntimeException();
		}
		byte[] output = new byte[unpackedLength];
		if (type == CompressionType.BZIP2.getId()) {
			Bzip2Decoder.decompress(output, unpackedLength, data, length, 9);
		} else {
			// The decompressor is one shared object, so inflating is serialised on it.
			synchronized (ArchiveCache.decompressor) {
				ArchiveCache.decompressor.inflate(buffer, output, length);
			}
		}
		return output;
	}

	void clear() {
		this.entries.clearAll();
	}

	static void resetGameState(byte unused) {
		// Nothing needs clearing before recentEntries exists.
		if (VarpRequirementSet.recentEntries != null) {
			VarpRequirementSet.recentEntries.clear();
		}
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void getTableArray(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static void reloadSettings(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static void pushArrayValue(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static void runClientScript(ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
