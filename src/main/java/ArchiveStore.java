/*
 * Stores and loads numbered archives across two files: an index file of 6-byte entries and a data
 * file of 520-byte sectors. An index entry gives an archive's byte length and its first sector.
 * Each sector holds a header (owner index, chunk number, next sector, archive byte) followed by
 * payload, so an archive is a chain of sectors that ends where the next sector is 0. writeArchive
 * first rewrites an existing chain in place through writeSectors, and if that fails it appends new
 * sectors at the end of the data file; the three read methods walk the chain and check every
 * header. All file work locks on dataFile, because each seek-then-read or seek-then-write pair,
 * and the static sectorBuffer, must not interleave.
 */
import java.io.EOFException;
import java.io.IOException;

public final class ArchiveStore {

	/**
	 * Scratch space sized for one whole sector (520 bytes), also used for the 6-byte index entry.
	 * It is static, so every instance shares it, and each method here fills it only inside
	 * synchronized(dataFile).
	 */
	static byte[] sectorBuffer = new byte[520];
	
	/**
	 * Stored scaled; every length check multiplies it by the same constant before comparing.
	 */
	int maxArchiveSize;

	/**
	 * Every use multiplies this by the same constant; sector headers store only the low 8 bits of
	 * that product.
	 */
	int archiveId;

	CacheFileBuffer dataFile = null;
	
	CacheFileBuffer indexFile;

	public static int sharedCounter;

	/**
	 * Rejects a negative or over-limit length with the id, index and length in the message;
	 * otherwise returns whether either pass succeeded. The in-place pass fails when the index file
	 * has no entry for index, when an old header doesn't match, or on an I/O error, and the append
	 * pass then starts a fresh chain.
	 */
	public boolean writeArchive(int index, byte[] _data, int length, int padBytes) {
		synchronized (dataFile) {
			if ((length < 0) || (length > this.maxArchiveSize * -1219047541)) {
				throw new IllegalArgumentException("" + this.archiveId * 1337826527 + ',' + index + ',' + length);
			}
			// try to overwrite the existing sector chain first, then fall back to appending
			boolean flag = writeSectors(index, _data, length, true, (short) 710);
			if (!flag) {
				flag = writeSectors(index, _data, length, false, (short) 710);
			}
			return flag;
		}
	}

	public byte[] readArchive(int index, int padBytes) {
		synchronized (dataFile) {
			try {
				// The entry for index occupies bytes 6*index to 6*index+5, so index 4 needs an
				// index file of at least 30 bytes; a shorter file means no entry.
				if (indexFile.getLength((byte) 127) < 6 + index * 6) {
					return null;
				}
				// index entry: 3-byte length followed by 3-byte first sector
				indexFile.seek(6 * index);
				indexFile.readRangeFully(sectorBuffer, 0, 6, -1354398601);
				// Big-endian 24-bit values: length from bytes 0-2, first sector from bytes 3-5, so
				// length bytes 00 05 14 give 1300.
				int len = (sectorBuffer[2] & 0xff) + (((sectorBuffer[0] & 0xff) << 16) + (((sectorBuffer[1] & 0xff) << 8) & 0xffff));
				int sectorNum = (sectorBuffer[5] & 0xff) + (((sectorBuffer[4] & 0xff) << 8) + ((sectorBuffer[3] & 0xff) << 16));
				if ((len < 0) || (len > this.maxArchiveSize * -1219047541)) {
					return null;
				}
				// Sector 0 is never a valid start, and the first sector must lie within the data
				// file, whose sector count is its length / 520.
				if ((sectorNum <= 0) || (sectorNum > dataFile.getLength((byte) 108) / 520L)) {
					return null;
				}
				byte[] data = new byte[len];
				int offset = 0;
				int chunk = 0;
				while (offset < len) {
					// A next sector of 0 reached before len bytes are copied means the chain is
					// too short, so the read fails.
					if (sectorNum == 0) {
						return null;
					}
					dataFile.seek(sectorNum * 520L);
					// Only the part of the sector that holds remaining bytes is read, so a
					// 1300-byte archive with 8-byte headers reads 512, 512 and then 276 payload
					// bytes.
					int bytesLeft = len - offset;
					int headerSize = 0;
					int archiveASector = 0;
					int argumentArchiveNum = 0;
					int id = 0;
					// indices above 65535 need a 10-byte sector header instead of 8
					if (index > 65535) {
						if (bytesLeft > 510) {
							bytesLeft = 510;
						}
						headerSize = 10;
						dataFile.readRangeFully(sectorBuffer, 0, (bytesLeft + headerSize), 1137403144);
						// 10-byte header: 4-byte id, 2-byte chunk, 3-byte next sector, 1 archive
						// byte; the 8-byte form below keeps the id to 2 bytes, leaving 512 payload
						// bytes instead of 510.
						id = ((sectorBuffer[0] & 0xff) << 24) + ((sectorBuffer[1] & 0xff) << 16) + ((sectorBuffer[2] & 0xff) << 8) + (sectorBuffer[3] & 0xff);
						archiveASector = (((sectorBuffer[4] & 0xff) << 8) & 0xffff) + (sectorBuffer[5] & 0xff);
						sectorNum = ((sectorBuffer[6] & 0xff) << 16) + ((sectorBuffer[7] & 0xff) << 8) + (sectorBuffer[8] & 0xff);
						argumentArchiveNum = sectorBuffer[9] & 0xff;
					} else {
						if (bytesLeft > 512) {
							bytesLeft = 512;
						}
						headerSize = 8;
						dataFile.readRangeFully(sectorBuffer, 0, (bytesLeft + headerSize), 230589726);
						id = ((sectorBuffer[0] & 0xff) << 8) + (sectorBuffer[1] & 0xff);
						archiveASector = ((sectorBuffer[2] & 0xff) << 8) + (sectorBuffer[3] & 0xff);
						sectorNum = ((sectorBuffer[4] & 0xff) << 16) + ((sectorBuffer[5] & 0xff) << 8) + (sectorBuffer[6] & 0xff);
						argumentArchiveNum = sectorBuffer[7] & 0xff;
					}
					// Each header must name this index, the chunk number expected at this point,
					// and this archive; otherwise the sector belongs to something else and null is
					// returned.
					if ((index != id) || (chunk != archiveASector) || (this.archiveId * 1337826527 != argumentArchiveNum)) {
						return null;
					}
					// The next sector may be 0 (end of chain) but must not point past the data
					// file.
					if ((sectorNum < 0) || (sectorNum > dataFile.getLength((byte) 116) / 520L)) {
						return null;
					}
					// Payload follows the header in sectorBuffer, so copying starts at headerSize.
					for (int pos = headerSize; pos < headerSize + bytesLeft; pos++) {
						data[offset++] = sectorBuffer[pos];
					}
					chunk++;
				}
				return data;
			} catch (IOException ioexception) {
				// Any IOException, including EOFException from a short read, ends as null rather
				// than propagating.
				return null;
			}
		}
	}

	/**
	 * Writes length bytes of data as a sector chain for index. With entryExists true it reuses the
	 * chain named in the index entry and checks each old header before overwriting it; once that
	 * chain ends it switches to appending. With entryExists false it starts at the end of the data
	 * file. The index entry is rewritten with the new length and first sector before any sector is
	 * written.
	 */
	boolean writeSectors(int index, byte[] data, int length, boolean entryExists, short padBytes) {
		synchronized (dataFile) {
			try {
				int sectorNum = 0;
				if (entryExists) {
					if (indexFile.getLength(
							(byte) 125) < 6 + index * 6) {
						return false;
					}
					indexFile.seek(index * 6);
					indexFile.readRangeFully(sectorBuffer, 0, 6, -434910747);
					sectorNum = ((sectorBuffer[3] & 0xff) << 16) + ((sectorBuffer[4] & 0xff) << 8) + (sectorBuffer[5] & 0xff);
					if ((sectorNum <= 0) || (sectorNum > dataFile.getLength((byte) 49) / 520L)) {
						return false;
					}
				} else {
					// The first free sector is the file length rounded up to whole sectors: a
					// 1040-byte file gives (1040+519)/520 = 2. An empty file gives 0, which is
					// bumped to 1 because sector 0 is never used.
					sectorNum = (int) ((dataFile.getLength((byte) 33) + 519L) / 520L);
					if (sectorNum == 0) {
						sectorNum = 1;
					}
				}
				// 24-bit length then 24-bit first sector, big-endian, in the layout the read
				// methods decode.
				sectorBuffer[0] = (byte) (length >> 16);
				sectorBuffer[1] = (byte) (length >> 8);
				sectorBuffer[2] = (byte) length;
				sectorBuffer[3] = (byte) (sectorNum >> 16);
				sectorBuffer[4] = (byte) (sectorNum >> 8);
				sectorBuffer[5] = (byte) sectorNum;
				indexFile.seek(index * 6);
				indexFile.writeBytes(sectorBuffer, 0, 6, 1883069121);
				int offset = 0;
				int chunk = 0;
				while (offset < length) {
					int nextSector = 0;
					// Follow the old chain: the next sector comes from the old header, after that
					// header is checked against this index, chunk and archive.
					if (entryExists) {
						int readId = 0;
						int readChunk = 0;
						int readNextSector = 0;
						int readArchive = 0;
						if (index > 65535) {
							dataFile.seek(520L * sectorNum);
							try {
								dataFile.readRangeFully(sectorBuffer, 0, 10, -1794891569);
							} catch (EOFException e) {
								return true;
							}
							readId = ((sectorBuffer[0] & 0xff) << 24) + (((sectorBuffer[1] & 0xff) << 16) & 0xffffff) + (((sectorBuffer[2] & 0xff) << 8) & 0xffff) + (sectorBuffer[3] & 0xff);
							readChunk = (((sectorBuffer[4] & 0xff) << 8) & 0xffff) + (sectorBuffer[5] & 0xff);
							readNextSector = (sectorBuffer[8] & 0xff) + (((sectorBuffer[6] & 0xff) << 16) & 0xffffff) + (((sectorBuffer[7] & 0xff) << 8) & 0xffff);
							readArchive = sectorBuffer[9] & 0xff;
						} else {
							dataFile.seek(sectorNum * 520L);
							try {
								dataFile.readRangeFully(sectorBuffer, 0, 8, -861824621);
							} catch (EOFException e) {
								return true;
							}
							readId = (((sectorBuffer[0] & 0xff) << 8) & 0xffff) + (sectorBuffer[1] & 0xff);
							readChunk = (((sectorBuffer[2] & 0xff) << 8) & 0xffff) + (sectorBuffer[3] & 0xff);
							readNextSector = (sectorBuffer[6] & 0xff) + (((sectorBuffer[4] & 0xff) << 16) & 0xffffff) + (((sectorBuffer[5] & 0xff) << 8) & 0xffff);
							readArchive = sectorBuffer[7] & 0xff;
						}
						if ((readId != index) || (chunk != readChunk) || (readArchive != this.archiveId * 1337826527)) {
							return false;
						}
						if ((readNextSector < 0) || (readNextSector > dataFile.getLength((byte) 9) / 520L)) {
							return false;
						}
						nextSector = readNextSector;
					}
					// no existing chain to follow: append a new sector at the end of the file
					if (nextSector == 0) {
						// Once appending starts, later sectors are never read back as part of an
						// old chain.
						entryExists = false;
						nextSector = (int) ((dataFile.getLength((byte) 53) + 519L) / 520L);
						if (nextSector == 0) {
							nextSector++;
						}
						// The current sector may not be on disk yet, so the end-of-file sector can
						// equal sectorNum. Appending at sector 2 of a 1040-byte file yields 2,
						// which is bumped to 3 so the next chunk doesn't land on this one.
						if (sectorNum == nextSector) {
							nextSector++;
						}
					}
					if (index > 65535) {
						// If the rest fits in this sector, it is the last one, so its next pointer
						// is set to 0 to end the chain.
						if (length - offset <= 510) {
							nextSector = 0;
						}
						sectorBuffer[0] = (byte) (index >> 24);
						sectorBuffer[1] = (byte) (index >> 16);
						sectorBuffer[2] = (byte) (index >> 8);
						sectorBuffer[3] = (byte) index;
						sectorBuffer[4] = (byte) (chunk >> 8);
						sectorBuffer[5] = (byte) chunk;
						sectorBuffer[6] = (byte) (nextSector >> 16);
						sectorBuffer[7] = (byte) (nextSector >> 8);
						sectorBuffer[8] = (byte) nextSector;
						sectorBuffer[9] = (byte) (this.archiveId * 1337826527);
						// Header and payload are written back to back from the sector start: 10 +
						// 510 = 520 bytes at most.
						dataFile.seek(sectorNum * 520L);
						dataFile.writeBytes(sectorBuffer, 0, 10, 1883069121);
						int chunkLength = length - offset;
						if (chunkLength > 510) {
							chunkLength = 510;
						}
						dataFile.writeBytes(data, offset, chunkLength, 1883069121);
						offset += chunkLength;
					} else {
						if (length - offset <= 512) {
							nextSector = 0;
						}
						sectorBuffer[0] = (byte) (index >> 8);
						sectorBuffer[1] = (byte) index;
						sectorBuffer[2] = (byte) (chunk >> 8);
						sectorBuffer[3] = (byte) chunk;
						sectorBuffer[4] = (byte) (nextSector >> 16);
						sectorBuffer[5] = (byte) (nextSector >> 8);
						sectorBuffer[6] = (byte) nextSector;
						sectorBuffer[7] = (byte) (this.archiveId * 1337826527);
						// 8 + 512 = 520 bytes at most per sector.
						dataFile.seek(sectorNum * 520L);
						dataFile.writeBytes(sectorBuffer, 0, 8, 1883069121);
						int chunkLength = length - offset;
						if (chunkLength > 512) {
							chunkLength = 512;
						}
						dataFile.writeBytes(data, offset, chunkLength, 1883069121);
						offset += chunkLength;
					}
					// Move to the sector chosen above; after the last chunk it is 0 and offset
					// equals length, so the loop ends.
					sectorNum = nextSector;
					chunk++;
				}
				return true;
			} catch (IOException ioexception) {
				// An I/O failure reports false; when this came from the in-place pass,
				// writeArchive then tries the append pass.
				return false;
			}
		}
	}

	@Override
	public String toString() {
		return describeArchive();
	}

	/**
	 * Uses the same lookup and chain walk as readArchive, returning the archive bytes or null when
	 * any entry or header check fails.
	 */
	public byte[] readArchiveData(int index) {
		synchronized (dataFile) {
			try {
				if (indexFile.getLength((byte) 48) < 6 + index * 6) {
					return null;
				}
				indexFile.seek(6 * index);
				indexFile.readRangeFully(sectorBuffer, 0, 6, 620740342);
				int len = (sectorBuffer[2] & 0xff) + (((sectorBuffer[0] & 0xff) << 16) + ((sectorBuffer[1] & 0xff) << 8));
				int sectorNum = (sectorBuffer[5] & 0xff) + (((sectorBuffer[4] & 0xff) << 8) + ((sectorBuffer[3] & 0xff) << 16));
				if ((len < 0) || (len > this.maxArchiveSize * -1219047541)) {
					return null;
				}
				if ((sectorNum <= 0) || (sectorNum > dataFile.getLength((byte) 34) / 520L)) {
					return null;
				}
				byte[] data = new byte[len];
				int offset = 0;
				int chunk = 0;
				while (offset < len) {
					if (sectorNum == 0) {
						return null;
					}
					dataFile.seek(sectorNum * 520L);
					int bytesLeft = len - offset;
					int headerSize = 0;
					int archiveASector = 0;
					int argumentArchiveNum = 0;
					int id = 0;
					if (index > 65535) {
						if (bytesLeft > 510) {
							bytesLeft = 510;
						}
						headerSize = 10;
						dataFile.readRangeFully(sectorBuffer, 0, (bytesLeft + headerSize), -1696934998);
						id = ((sectorBuffer[0] & 0xff) << 24) + ((sectorBuffer[1] & 0xff) << 16) + ((sectorBuffer[2] & 0xff) << 8) + (sectorBuffer[3] & 0xff);
						archiveASector = ((sectorBuffer[4] & 0xff) << 8) + (sectorBuffer[5] & 0xff);
						sectorNum = ((sectorBuffer[6] & 0xff) << 16) + ((sectorBuffer[7] & 0xff) << 8) + (sectorBuffer[8] & 0xff);
						argumentArchiveNum = sectorBuffer[9] & 0xff;
					} else {
						if (bytesLeft > 512) {
							bytesLeft = 512;
						}
						headerSize = 8;
						dataFile.readRangeFully(sectorBuffer, 0, (bytesLeft + headerSize), 553616181);
						id = ((sectorBuffer[0] & 0xff) << 8) + (sectorBuffer[1] & 0xff);
						archiveASector = ((sectorBuffer[2] & 0xff) << 8) + (sectorBuffer[3] & 0xff);
						sectorNum = ((sectorBuffer[4] & 0xff) << 16) + ((sectorBuffer[5] & 0xff) << 8) + (sectorBuffer[6] & 0xff);
						argumentArchiveNum = sectorBuffer[7] & 0xff;
					}
					if ((index != id) || (chunk != archiveASector) || (this.archiveId * 1337826527 != argumentArchiveNum)) {
						return null;
					}
					if ((sectorNum < 0) || (sectorNum > dataFile.getLength((byte) 24) / 520L)) {
						return null;
					}
					for (int pos = headerSize; pos < headerSize + bytesLeft; pos++) {
						data[offset++] = sectorBuffer[pos];
					}
					chunk++;
				}
				return data;
			} catch (IOException ioexception) {
				return null;
			}
		}
	}

	/**
	 * describe, describeArchive, formatId and idToString all return the archive id product as
	 * decimal text.
	 */
	public String describe() {
		return "" + this.archiveId * 1337826527;
	}

	/**
	 * Keeps both file handles and stores the id and size limit, each scaled by a constant in the
	 * form the fields expect.
	 */
	public ArchiveStore(int _archiveId, CacheFileBuffer dat2File, CacheFileBuffer index, int paddingBits) { 
		indexFile = null;
		this.maxArchiveSize = -401754440;
		this.archiveId = _archiveId * 877993759;
		this.dataFile = dat2File;
		this.indexFile = index;
		this.maxArchiveSize = paddingBits * 496558115;
	}

	public String describeArchive() {
		return "" + this.archiveId * 1337826527;
	}

	public String formatId() {
		return "" + this.archiveId * 1337826527;
	}

	/**
	 * Another copy of the readArchive lookup and walk; returns null for a missing entry, a bad
	 * header, a short chain or an I/O error.
	 */
	public byte[] readArchiveBlocks(int index) {
		synchronized (dataFile) {
			try {
				if (indexFile.getLength((byte) 28) < 6 + index * 6) {
					return null;
				}
				indexFile.seek(6 * index);
				indexFile.readRangeFully(sectorBuffer, 0, 6, 1094673114);
				int len = (sectorBuffer[2] & 0xff) + (((sectorBuffer[0] & 0xff) << 16) + ((sectorBuffer[1] & 0xff) << 8));
				int sectorNum = (sectorBuffer[5] & 0xff) + (((sectorBuffer[4] & 0xff) << 8) + ((sectorBuffer[3] & 0xff) << 16));
				if ((len < 0) || (len > this.maxArchiveSize * -1219047541)) {
					return null;
				}
				if ((sectorNum <= 0) || (sectorNum > dataFile.getLength((byte) 95) / 520L)) {
					return null;
				}
				byte[] data = new byte[len];
				int offset = 0;
				int chunk = 0;
				while (offset < len) {
					if (sectorNum == 0) {
						return null;
					}
					dataFile.seek(sectorNum * 520L);
					int bytesLeft = len - offset;
					int headerSize = 0;
					int archiveASector = 0;
					int argumentArchiveNum = 0;
					int id = 0;
					if (index > 65535) {
						if (bytesLeft > 510) {
							bytesLeft = 510;
						}
						headerSize = 10;
						dataFile.readRangeFully(sectorBuffer, 0, (bytesLeft + headerSize), 136692114);
						id = ((sectorBuffer[0] & 0xff) << 24) + ((sectorBuffer[1] & 0xff) << 16) + ((sectorBuffer[2] & 0xff) << 8) + (sectorBuffer[3] & 0xff);
						archiveASector = ((sectorBuffer[4] & 0xff) << 8) + (sectorBuffer[5] & 0xff);
						sectorNum = ((sectorBuffer[6] & 0xff) << 16) + ((sectorBuffer[7] & 0xff) << 8) + (sectorBuffer[8] & 0xff);
						argumentArchiveNum = sectorBuffer[9] & 0xff;
					} else {
						if (bytesLeft > 512) {
							bytesLeft = 512;
						}
						headerSize = 8;
						dataFile.readRangeFully(sectorBuffer, 0, (bytesLeft + headerSize), -1913177223);
						id = ((sectorBuffer[0] & 0xff) << 8) + (sectorBuffer[1] & 0xff);
						archiveASector = ((sectorBuffer[2] & 0xff) << 8) + (sectorBuffer[3] & 0xff);
						sectorNum = ((sectorBuffer[4] & 0xff) << 16) + ((sectorBuffer[5] & 0xff) << 8) + (sectorBuffer[6] & 0xff);
						argumentArchiveNum = sectorBuffer[7] & 0xff;
					}
					if ((index != id) || (chunk != archiveASector) || (this.archiveId * 1337826527 != argumentArchiveNum)) {
						return null;
					}
					if ((sectorNum < 0) || (sectorNum > dataFile.getLength((byte) 105) / 520L)) {
						return null;
					}
					for (int pos = headerSize; pos < headerSize + bytesLeft; pos++) {
						data[offset++] = sectorBuffer[pos];
					}
					chunk++;
				}
				return data;
			} catch (IOException ioexception) {
				return null;
			}
		}
	}

	public String idToString() {
		return "" + this.archiveId * 1337826527;
	}

	/**
	 * Returns what the login-state query reports for the object held in SceneCleanup's static
	 * field.
	 */
	public static int getLoginState(int unused)   {
		return SceneCleanup.twitchTV.GetLoginState();
	}

	static final void opPushIntField(ScriptState state, int unused) {
		// Pops the top object, which must be a Coordinate or the cast throws, and pushes its value
		// onto the int stack.
		Coordinate valueNode = (Coordinate) state.objectStack[-1930397485 * (state.objectStackSize -= 1516150619)];
		// The pushed value is the coordinate's z field multiplied by a constant.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 290496665 * valueNode.z;
	}

	/**
	 * Only when the game state value is 0, it queues a logout packet on the current connection,
	 * then marks the client logged out and clears the login message. In any other state it does
	 * nothing.
	 */
	public static void resetClientState(byte unused) {
		if (487402729 * client.gameState == 0) {
			OutgoingPacket NET_LOGOUT = PacketFactory.createPacket(PacketType.LOGOUT, client.connection.keyProvider, 852043838);
			client.connection.queuePacket(NET_LOGOUT, (byte)24);
			ClientStatus.state = ClientStateEnum.LOGGED_OUT;
			Account.loginMessage = null;
		}
	}

	/**
	 * Pushes headerByte1 of the state's active table onto the int stack; nothing is popped.
	 */
	static final void pushByteField(ScriptState state, int unused) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = state.activeTable.headerByte1;
	}
}
