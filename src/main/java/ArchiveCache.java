/*
 * Caches the groups of an archive read from a BlockStore in two layers: the raw group blobs in
 * rawEntries, and the per-file contents unpacked from them in decodedEntries. The index comes from
 * the block store on the first ensureIndexLoaded call, which also sizes both arrays, and nearly
 * every method calls it before touching either array. readFileData checks the range, then calls
 * unpackGroup, reloading the blob first when needed. unpackGroup optionally XTEA-decrypts,
 * decompresses and splits the blob into files by its trailing size table. cacheMode then decides
 * what is kept after a read. The progress methods average per-group percentages, and a few
 * unrelated static helpers draw regions, run a script op and list interface modes.
 */
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Both arrays and idTable are read and written only inside synchronized instance methods or their
 * callees, so one instance lock guards them. strictMode is static and switches every validity
 * check in all instances from returning false to throwing IllegalArgumentException.
 */
public final class ArchiveCache {

	/**
	 * 需要保留两类数据：
	 * 1、解压前，存rawEntries中
	 * 2、解压后，存decodedEntries中
	 * 
	 */
	
	/**decodedEntries
	 * 存放数据使用三种模式：
	 * 1、数据包装形式
	 * 2、原始字节形式
	 * 3、分割字节数据形式
	 */
	int cacheMode;
	/**
	 * 原始数据
	 */
	Object[] rawEntries;
	/**
	 * The outer index is the group id and the inner index is the file slot id. An inner array has
	 * sequenceLength[group] slots and stays null until unpackGroup creates it or after a clear or
	 * eviction drops it.
	 */
	Object[][] decodedEntries;
	
	/**
	 * 解压缩器
	 */
	static Decompressor decompressor = new Decompressor();
	/**
	 * 索引表
	 * 
	 * 元数据：checksum，idTable
	 */
	IdTableDecoder idTable = null;
	/**
	 * 取出数据file类型
	 */
	static final int MODE_WRAPPED = 0;
	/**
	 * readFileData compares this against the stored cacheMode after scaling it back. In this mode
	 * each file slot is dropped right after it is read.
	 */
	public static final int MODE_PLAIN = 1;
	/**
	 * In this mode unpackGroup extracts only the requested file, and readFileData drops the whole
	 * group array after the read.
	 */
	static final int MODE_SPLIT = 2;
	/**
	 * 原始数据是否释放
	 */
	boolean releaseRaw;
	/**
	 * 块存储
	 */
	BlockStore blockStore;
	/**
	 * 严格模式，校验失败时抛出IllegalArgumentException
	 */
	static boolean strictMode = false;
	/**
	 * 实例数量
	 */
	static int instanceCount = 0;

	/**
	 * 清除组ID
	 * @param rawId
	 * @param cacheMode
	 */
	public synchronized void clearCachedGroup(int rawId, int cacheMode) {
		// Only the unpacked copy is dropped and rawEntries keeps the blob, so the next read
		// unpacks again without going back to the block store unless releaseRaw already freed it.
		if (!isGroupValid(rawId, -467202979))
			return;
		if (decodedEntries == null)
			return;
		decodedEntries[rawId] = null;
	}

	/**
	 * Returns false while the block store cannot supply the index yet, and callers treat that as
	 * "not ready" rather than as an error. The arrays are allocated once, together with the index,
	 * and are never resized on later calls.
	 */
	synchronized boolean ensureIndexLoaded(int cacheMode) {
		if (idTable == null) {
			idTable = blockStore.getIndexById(-1018033594);
			if (idTable == null)
				return false;
			// Both arrays get the same length, so any group id that passes isGroupValid indexes
			// either of them.
			rawEntries = new Object[idTable.idLimit * -1555714485];
			decodedEntries = new Object[idTable.idLimit * -1555714485][];
		}
		return true;
	}

	public 
	int getMaxGroupId(int cacheMode) {
		if (!ensureIndexLoaded(-1924623261))
			throw new IllegalStateException("");
		// Throws when the index is unavailable, unlike getGroupSize and getGroupCount, which
		// return -1 instead.
		return idTable.checksum * -356271075;
	}

	/**
	 * 组ID是否准备就绪
	 * @param rawId
	 * @param cacheMode
	 */
	public synchronized boolean isEntryReady(int rawId, int cacheMode) {
		// A group counts as ready as soon as its raw blob is present. Unpacking is not needed for
		// that.
		if (!isGroupValid(rawId, -467202979))
			return false;
		if (rawEntries[rawId] != null)
			return true;
		// loadEntry reads synchronously and may still leave the slot null when the store does not
		// yet hold the group, so the slot is checked again.
		loadEntry(rawId, -395205286);
		if (rawEntries[rawId] != null)
			return true;
		return false;
	}

	/**
	 * 加载原入口
	 * @param rawId
	 * @param cacheMode
	 */
	synchronized void loadEntry(int rawId, int cacheMode) {
		// With releaseRaw the bytes are stored exactly as read, because unpackGroup discards them
		// after a successful unpack. Otherwise they are stored in the form TextureLoader.wrap
		// returns and are kept. reloadEntry, refreshEntry, fetchEntry, prefetchEntry, primeEntry
		// and storeEntry have this same body.
		if (releaseRaw)
			rawEntries[rawId] = blockStore.readBlockRange(rawId, -573362359);
		else
			rawEntries[rawId] = TextureLoader
					.wrap(blockStore.readBlockRange(rawId, 253083961), false, -856433655);
	}

	/**
	 * 重新加载入口rawId
	 * @param rawId
	 */
	synchronized void reloadEntry(int rawId) {
		if (releaseRaw)
			rawEntries[rawId] = blockStore.readBlockRange(rawId, -857949352);
		else
			rawEntries[rawId] = TextureLoader
					.wrap(blockStore.readBlockRange(rawId, -1813120789), false, -510445694);
	}

	/**
	 * 检验范围数据有效性
	 * @param rawId
	 * @param fileId
	 * @param cacheMode
	 */
	public synchronized boolean isValidFileRange(int rawId, int fileId, byte cacheMode) {
		if (!ensureIndexLoaded(-1924623261))
			return false;
		// fileId is checked against the slot count of the group, not against the number of files
		// the group actually holds. A group with zero slots therefore rejects every fileId.
		if (rawId >= 0 && fileId >= 0 && rawId < idTable.sequenceLength.length && fileId < idTable.sequenceLength[rawId])
			return true;
		if (strictMode)
			throw new IllegalArgumentException(rawId + " " + fileId);
		else
			return false;
	}

	/**
	 * 读取文件数据
	 * @param rawId
	 * @param fileId
	 * @param xteaKeys
	 * @param releaseEntry
	 */
	public synchronized byte[] readFileData(int rawId, int fileId, int[] xteaKeys,byte releaseEntry) {
		// The cacheMode field, not the last argument, decides what stays cached after the read.
		if (!isValidFileRange(rawId, fileId, (byte) -17))
			return null;
		byte[] data = null;
		// Unpacks when the group has no array yet or the requested slot is empty, for example
		// after an eviction in plain mode.
		if (decodedEntries[rawId] == null
				|| decodedEntries[rawId][fileId] == null) {
			// The first attempt uses whatever blob is already in memory. If there is none,
			// unpackGroup returns false, loadEntry reads the blob from the store and the unpack is
			// tried once more; null means the data is still unavailable.
			boolean b = unpackGroup(rawId, fileId, xteaKeys, -1408751347);
			if (!b) {
				loadEntry(rawId, -2028426129);
				b = unpackGroup(rawId, fileId, xteaKeys, -972702573);
				if (!b)
					return null;
			}
		}
		// A successful unpack always creates the group array, so reaching this with null means the
		// cache state is inconsistent.
		if (decodedEntries[rawId] == null)
			throw new RuntimeException("");
		// The slot can still be null after a successful unpack in split mode, when the requested
		// file has zero bytes. The method then returns null without throwing.
		if (decodedEntries[rawId][fileId] != null) {
			data = ByteDecompressor
					.toByteArray(decodedEntries[rawId][fileId], false, 298614413);
			if (data == null)
				throw new RuntimeException("");
		}
		if (data != null) {
			// Example in plain mode: a group with one slot has its only slot cleared and then its
			// whole array, so the next read unpacks from rawEntries, or from the store if
			// releaseRaw dropped the blob. In wrapped mode nothing is evicted.
			if (-1262366817 * cacheMode == MODE_PLAIN) {
				decodedEntries[rawId][fileId] = null;
				if (idTable.sequenceLength[rawId] == 1)
					decodedEntries[rawId] = null;
			} else if (-1262366817 * cacheMode == MODE_SPLIT)
				decodedEntries[rawId] = null;
		}
		return data;
	}

	/**
	 * 刷新入口数据
	 * @param cacheMode
	 */
	synchronized void refreshEntry(int cacheMode) {
		if (releaseRaw)
			rawEntries[cacheMode] = blockStore.readBlockRange(cacheMode, -676862295);
		else
			rawEntries[cacheMode] = TextureLoader
					.wrap(blockStore.readBlockRange(cacheMode, -1559308923), false, 2073756924);
	}

	/**
	 * 组准备就绪
	 * 加载索引表，然后遍历索引表，加载数据
	 * @param cacheMode
	 */
	public synchronized boolean isGroupReady(int cacheMode) {
		// Tries to load every group listed in idTable.ids and keeps going after a failure, so one
		// missing group does not stop the others from loading. The result is true only if all of
		// them end up present.
		if (!ensureIndexLoaded(-1924623261))
			return false;
		boolean readyFlag = true;
		for (int i = 0; i < idTable.ids.length; i++) {
			int id = idTable.ids[i];
			if (rawEntries[id] == null) {
				loadEntry(id, -664329515);
				if (rawEntries[id] == null)
					readyFlag = false;
			}
		}
		return readyFlag;
	}

	/**
	 * 获取进度
	 * @param cacheMode
	 * @param cacheMode2
	 */
	public synchronized int getEntryProgress(int cacheMode, int cacheMode2) {
		// Returns 100 for a loaded group. Otherwise it returns what blockStore.getEntryLength
		// reports, and the overall progress methods average that as a percentage.
		if (!isGroupValid(cacheMode, -467202979))
			return 0;
		if (rawEntries[cacheMode] != null)
			return 100;
		return blockStore.getEntryLength(cacheMode, 2061150012);
	}

	/**
	 * 获取某一组的文件元素，长度
	 * @param cacheMode
	 * @param cacheMode2
	 */
	public 
	int getFileCount(int cacheMode, int cacheMode2) {
		// Returns the slot count, which can be larger than the number of files listed in
		// offsetCounts.
		if (!isGroupValid(cacheMode, -467202979))
			return 0;
		return idTable.sequenceLength[cacheMode];
	}

	/**
	 * 组ID尺寸
	 * @param cacheMode
	 */
	public 
	int getGroupSize(int cacheMode) {
		if (!ensureIndexLoaded(-1924623261))
			return -1;
		return idTable.sequenceLength.length;
	}

	/**
	 * 清除组缓存的入口
	 * @param cacheMode
	 */
	public 
	synchronized void clearCachedGroupEntry(int cacheMode) {
		// Behaves the same as clearCachedGroup: the raw blob stays in place.
		if (!isGroupValid(cacheMode, -467202979))
			return;
		if (decodedEntries == null)
			return;
		decodedEntries[cacheMode] = null;
	}

	/**
	 * 释放查找表（是否清除名字，文件名字）
	 * @param name
	 * @param fileName
	 * @param cacheMode3
	 */
	public void releaseLookupTables(boolean name, boolean fileName,
			int cacheMode3) {
		// Once released, the name-based methods that dereference lookupTable or sequenceTables
		// cannot be used anymore. They must not be called after this.
		if (ensureIndexLoaded(-1924623261)) {
			if (name) {
				idTable.lookupValues = null;
				idTable.lookupTable = null;
			}
			if (fileName) {
				idTable.sequenceLookups = null;
				idTable.sequenceTables = null;
			}
		}
	}

	/**
	 * 解压分组分割文件
	 * group file split
	 * @param rawId
	 * @param fileId
	 * @param xteaKeys
	 * @param cacheMode2
	 */
	synchronized boolean unpackGroup(int rawId, int fileId, int[] xteaKeys,int cacheMode2) {
		// Returns false only when the group is invalid or its raw blob is missing. Every other
		// outcome returns true, including "already unpacked" and "requested file empty".
		if (!isGroupValid(rawId, -467202979))
			return false;
		if (rawEntries[rawId] == null)
			return false;
		// fileCount is the number of files the group holds. fileIds maps position i to a slot id,
		// and null means position i is slot i.
		int fileCount = idTable.offsetCounts[rawId];
		int[] fileIds = idTable.sequenceOffsets[rawId];
		if (decodedEntries[rawId] == null)
			decodedEntries[rawId] = new Object[idTable.sequenceLength[rawId]];
		Object[] rawData = decodedEntries[rawId];
		// Skips decryption and decompression when every listed file is already decoded.
		boolean groupFileFullFlag = true;
		for (int i = 0; i < fileCount; i++) {
			int fId;
			if (fileIds == null)
				fId = i;
			else
				fId = fileIds[i];
			if (rawData[fId] == null) {
				groupFileFullFlag = false;
				break;
			}
		}
		if (groupFileFullFlag)
			return true;
		byte[] data;
		// Decryption runs only when a key array is passed with at least one non-zero word. Any
		// other key input takes the plain path below.
		if (xteaKeys != null
				&& (xteaKeys[0] != 0 || xteaKeys[1] != 0 || xteaKeys[2] != 0 || xteaKeys[3] != 0)) {
			data = ByteDecompressor.toByteArray(rawEntries[rawId], true,
					1360247580);
			PacketBuffer buffer = new PacketBuffer(data);
			int i = buffer.readUnsignedByte(-889429152);
			int len = buffer.readInt((byte) -14);
			// uncompressed containers have a 5-byte header, compressed ones 9
			int end = (i == CompressionType.NONE.getId() ? 5 : 9) + len;
			// Decryption starts after the 5 bytes of type and length so the header stays readable.
			// With len 100, end is 105 for an uncompressed container and 109 otherwise.
			buffer.decryptXteaRange(xteaKeys, 5, end, -2134748176);
		} else
			data = ByteDecompressor.toByteArray(rawEntries[rawId], false,
					-329557580);
		byte[] data2;
		try {
			// On failure the exception is rewrapped with diagnostics: whether keys were given, the
			// group id, the data length, hashes of the full data and of all but its last two
			// bytes, the group's primaryValues entry, and the checksum.
			data2 = RecentEntryCache.decompressBlock(data, 1378376629);
		} catch (RuntimeException runtimeexception) {
			throw TypeHolderCache.wrapException(runtimeexception, ((xteaKeys != null) + " "
					+ rawId
					+ " "
					+ data.length
					+ " "
					+ BuildEnvironment
							.hashBytes(data,
									data.length,
									(byte) -1)
					+ " "
					+ BuildEnvironment
							.hashBytes(data,
									data.length - 2,
									(byte) -1)
					+ " " + idTable.primaryValues[rawId] + " " + -356271075 * idTable.checksum));
		}
		// The blob is released only after decompression has succeeded. Later reads of this group
		// then have to go back to the block store.
		if (releaseRaw)
			rawEntries[rawId] = null;
		// A multi-file block ends with one byte holding the chunk count. Before that byte sits a
		// table of chunkCount × fileCount 4-byte ints, and within each chunk every int is added to
		// the previous file's size.
		if (fileCount > 1) {
			if (2 != -1262366817 * cacheMode) {
				int tableOffset = data2.length;
				tableOffset--;
				int chunkCount = data2[tableOffset] & 0xff;
				// Example: fileCount 2, one chunk, 20 bytes. The table starts at 19 − 8 = 11. Ints
				// 5 and 1 give sizes 5 and 6, which total 11, so file 0 is bytes 0–4 and file 1 is
				// bytes 5–10.
				tableOffset -= fileCount * chunkCount * 4;
				if (tableOffset < 0)
					throw new RuntimeException("");
				PacketBuffer buffer = new PacketBuffer(data2);
				int[] fileSizes = new int[fileCount];
				buffer.position = tableOffset * 850991277;
				long totalSize = 0;
				for (int j = 0; j < chunkCount; j++) {
					int chunkSize = 0;
					for (int f = 0; f < fileCount; f++) {
						chunkSize += buffer.readInt((byte) -38);
						// These checks reject a negative size, or sizes that run past the start of
						// the table, before any array is allocated. The second pass relies on them
						// and does not check again.
						if (chunkSize < 0)
							throw new RuntimeException("");
						totalSize += chunkSize;
						if (totalSize > tableOffset)
							throw new RuntimeException("");
						fileSizes[f] += chunkSize;
					}
				}
				byte[][] fileData = new byte[fileCount][];
				for (int j = 0; j < fileCount; j++) {
					fileData[j] = new byte[fileSizes[j]];
					// Each size is reset to zero here and then reused as the write cursor for that
					// file during the copy pass.
					fileSizes[j] = 0;
				}
				buffer.position = tableOffset * 850991277;
				int off = 0;
				for (int j = 0; j < chunkCount; j++) {
					int chunkSize = 0;
					for (int f = 0; f < fileCount; f++) {
						chunkSize += buffer.readInt((byte) -98);
						System.arraycopy(data2, off, fileData[f], fileSizes[f],
								chunkSize);
						fileSizes[f] += chunkSize;
						// Chunks are laid out one after another in table order, so off only ever
						// moves forward.
						off += chunkSize;
					}
				}
				for (int j = 0; j < fileCount; j++) {
					int fId;
					if (fileIds == null)
						fId = j;
					else
						fId = fileIds[j];
					// Wrapped mode stores every file in the form TextureLoader.wrap returns. Plain
					// mode stores the byte arrays directly.
					if (-1262366817 * cacheMode == MODE_WRAPPED)
						rawData[fId] = TextureLoader.wrap(fileData[j], false, -711954957);
					else
						rawData[fId] = fileData[j];
				}
			} else {
				// Split mode parses and validates the same table, but adds up and copies only the
				// chunks of fileId. The offset still moves past every other file's bytes.
				int pos = data2.length;
				pos--;
				int total_len = data2[pos] & 0xff;
				pos -= fileCount * total_len * 4;
				if (pos < 0)
					throw new RuntimeException("");
				PacketBuffer buffer = new PacketBuffer(data2);
				int curId_len = 0;
				int curId = 0;
				buffer.position = pos * 850991277;
				long totalLen = 0;
				for (int i = 0; i < total_len; i++) {
					int len = 0;
					for (int j = 0; j < fileCount; j++) {
						len += buffer.readInt((byte) -87);
						if (len < 0)
							throw new RuntimeException("");
						totalLen += len;
						if (totalLen > pos)
							throw new RuntimeException("");
						int fId;
						if (fileIds == null)
							fId = j;
						else
							fId = fileIds[j];
						if (fId == fileId) {
							curId = fId;
							curId_len += len;
						}
					}
				}
				// When the requested file has no bytes, nothing is stored, and readFileData
				// returns null for it.
				if (curId_len == 0)
					return true;
				byte[] data3 = new byte[curId_len];
				curId_len = 0;
				buffer.position = pos * 850991277;
				int off_fids = 0;
				for (int i = 0; i < total_len; i++) {
					int len = 0;
					for (int j = 0; j < fileCount; j++) {
						len += buffer.readInt((byte) -15);
						int fId;
						if (fileIds == null)
							fId = j;
						else
							fId = fileIds[j];
						if (fileId == fId) {
							System.arraycopy(data2, off_fids, data3, curId_len, len);
							curId_len += len;
						}
						off_fids += len;
					}
				}
				// curId equals fileId here, so only the requested slot is filled and every other
				// slot stays null.
				rawData[curId] = data3;
			}
		} else {
			// A single-file group has no size table, so the whole decompressed block becomes that
			// file.
			int fId;
			if (fileIds == null)
				fId = 0;
			else
				fId = fileIds[0];
			if (cacheMode * -1262366817 == MODE_WRAPPED)
				rawData[fId] = TextureLoader.wrap(data2, false, -1107285300);
			else
				rawData[fId] = data2;
		}
		return true;
	}

	/**
	 * 某个组ID根据名字
	 * @param name name转为lower
	 * @param cacheMode2
	 */
	public int findGroupByName(String name, int cacheMode2) {
		if (!ensureIndexLoaded(-1924623261))
			return -1;
		// Names are lower-cased before hashing, so lookups ignore case. A hash that is not found
		// or names an empty group gives -1, or throws in strict mode.
		name = name.toLowerCase();
		int hash = TextureFormat.hashString(name, (byte) -98);
		int id = idTable.lookupTable.find(hash, 311344047);
		if (!isGroupValid(id, -467202979))
			return -1;
		return id;
	}

	/**
	 * For callers that already hold the name hash. It validates the result the same way as
	 * findGroupByName.
	 */
	public int findGroupByHash(int hash, int cacheMode2) {
		if (!ensureIndexLoaded(-1924623261))
			return -1;
		int id = idTable.lookupTable.find(hash, -819680893);
		if (!isGroupValid(id, -467202979))
			return -1;
		return id;
	}

	public 
	int getGroupIdLimit() {
		if (!ensureIndexLoaded(-1924623261))
			throw new IllegalStateException("");
		return idTable.checksum * -356271075;
	}

	public boolean containsFile(String groupname, String file, int cacheMode2) {
		if (!ensureIndexLoaded(-1924623261))
			return false;
		groupname = groupname.toLowerCase();
		file = file.toLowerCase();
		// Only checks for hash matches in both tables. Nothing is loaded or unpacked.
		int groupid = idTable.lookupTable.find(TextureFormat.hashString(groupname, (byte) -113), -227825778);
		if (groupid < 0)
			return false;
		int fileid = idTable.sequenceTables[groupid].find(
				TextureFormat.hashString(file, (byte) -68), 59910611);
		if (fileid < 0)
			return false;
		return true;
	}

	public synchronized byte[] readFileByName(String groupName, String fileName,
			short fileId) {
		if (!ensureIndexLoaded(-1924623261))
			return null;
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int groupId = idTable.lookupTable.find(TextureFormat.hashString(groupName, (byte) -125),
				599218570);
		if (!isGroupValid(groupId, -467202979))
			return null;
		// A file hash that is not found is passed on unchecked. isValidFileRange inside
		// readFileData then rejects the negative id, or throws in strict mode.
		int fileid = idTable.sequenceTables[groupId].find(
				TextureFormat.hashString(fileName, (byte) -30), -1541309759);
		// Goes through readFile, which passes null keys, so groups read by name are never
		// decrypted.
		return readFile(groupId, fileid, -2077305153);
	}

	public boolean isReady(int groupId, int fileId, int dummy) {
		return isFileReady(groupId, fileId);
	}

	/**
	 * True when the file is already decoded, or when its raw blob is present or can be loaded now.
	 * It never unpacks.
	 */
	public synchronized boolean isFileReady(int groupId, int fileid) {
		if (!isValidFileRange(groupId, fileid, (byte) -104))
			return false;
		if (decodedEntries[groupId] != null
				&& decodedEntries[groupId][fileid] != null)
			return true;
		if (rawEntries[groupId] != null)
			return true;
		loadEntry(groupId, 1527568508);
		if (rawEntries[groupId] != null)
			return true;
		return false;
	}

	/**
	 * If a group exists under the empty name, s is looked up as a file in that group. Otherwise s
	 * is looked up as a group name with an empty file name.
	 */
	public boolean isFileAvailable(String s, int cacheMode2) {
		int groupId = findGroupByName("", 2029903798);
		if (groupId != -1)
			return isFileLoadedByName("", s, (byte) 1);
		return isFileLoadedByName(s, "", (byte) 5);
	}

	public boolean isGroupReadyByName(String name, int cacheMode2) {
		if (!ensureIndexLoaded(-1924623261))
			return false;
		name = name.toLowerCase();
		int hash = TextureFormat.hashString(name, (byte) -34);
		int groupId = idTable.lookupTable.find(hash, 606719782);
		// An unknown name yields a negative id, which isEntryReady rejects through isGroupValid.
		return isEntryReady(groupId, 2119373176);
	}

	public 
	void notifySourceGroup(int cacheMode, short cacheMode2) {
		blockStore.setEntryValue(cacheMode, 1962846892);
	}

	/**
	 * Has the same lazy, load-once behaviour as ensureIndexLoaded.
	 */
	synchronized boolean tryLoadIndex() {
		if (idTable == null) {
			idTable = blockStore.getIndexById(-540497098);
			if (idTable == null)
				return false;
			rawEntries = new Object[idTable.idLimit * -1555714485];
			decodedEntries = new Object[idTable.idLimit * -1555714485][];
		}
		return true;
	}

	synchronized boolean isGroupIndexValid(int indexId) {
		if (!ensureIndexLoaded(-1924623261))
			return false;
		// A group is valid only when its id is in range and it has at least one slot.
		// isGroupIndexValid, isGroupValidChecked and isGroupValid all apply this rule.
		if (indexId >= 0 && indexId < idTable.sequenceLength.length
				&& idTable.sequenceLength[indexId] != 0)
			return true;
		if (strictMode)
			throw new IllegalArgumentException(Integer.toString(indexId));
		else
			return false;
	}

	synchronized boolean isGroupValidChecked(int indexId) {
		if (!ensureIndexLoaded(-1924623261))
			return false;
		if (indexId >= 0 && indexId < idTable.sequenceLength.length
				&& idTable.sequenceLength[indexId] != 0)
			return true;
		if (strictMode)
			throw new IllegalArgumentException(Integer.toString(indexId));
		else
			return false;
	}

	public 
	synchronized boolean isValidFileIndex(int rawId, int fileId) {
		if (!ensureIndexLoaded(-1924623261))
			return false;
		if (rawId >= 0 && fileId >= 0 && rawId < idTable.sequenceLength.length
				&& fileId < idTable.sequenceLength[rawId])
			return true;
		if (strictMode)
			throw new IllegalArgumentException(rawId + " " + fileId);
		else
			return false;
	}

	synchronized void fetchEntry(int indexId) {
		if (releaseRaw)
			rawEntries[indexId] = blockStore.readBlockRange(indexId, -1994266484);
		else
			rawEntries[indexId] = TextureLoader
					.wrap(blockStore.readBlockRange(indexId, -1498470925), false, 155652641);
	}

	public 
	synchronized int[] getFileIdTable(int id, int cacheMode2) {
		if (!isGroupValid(id, -467202979))
			return null;
		int[] fileIds = idTable.sequenceOffsets[id];
		if (fileIds == null) {
			fileIds = new int[idTable.offsetCounts[id]];
			for (int i = 0; i < fileIds.length; i++)
				fileIds[i] = i;
			return fileIds;
		}
		return fileIds;
	}

	synchronized boolean isGroupValid(int indexId, int cacheMode2) {
		if (!ensureIndexLoaded(-1924623261))
			return false;
		if (indexId >= 0 && indexId < idTable.sequenceLength.length
				&& idTable.sequenceLength[indexId] != 0)
			return true;
		if (strictMode)
			throw new IllegalArgumentException(Integer.toString(indexId));
		else
			return false;
	}

	synchronized void prefetchEntry(int cacheMode) {
		if (releaseRaw)
			rawEntries[cacheMode] = blockStore.readBlockRange(cacheMode, -730551734);
		else
			rawEntries[cacheMode] = TextureLoader
					.wrap(blockStore.readBlockRange(cacheMode, -1783255089), false, 772748163);
	}

	synchronized void primeEntry(int id) {
		if (releaseRaw)
			rawEntries[id] = blockStore.readBlockRange(id, -1723931626);
		else
			rawEntries[id] = TextureLoader
					.wrap(blockStore.readBlockRange(id, -99268186), false, -172102539);
	}

	synchronized void storeEntry(int id) {
		if (releaseRaw)
			rawEntries[id] = blockStore.readBlockRange(id, -371908271);
		else
			rawEntries[id] = TextureLoader.wrap(blockStore.readBlockRange(id, 266602954), false,
					-243626933);
	}

	public 
	void notifySourceGroupAlt(int id) {
		blockStore.setEntryValue(id, 610387804);
	}

	public void notifySourceGroupOther(int id) {
		blockStore.setEntryValue(id, 1174812162);
	}

	/**
	 * Every group with at least one file adds 100 to the total and its own progress to the sum.
	 * Example: progress values 100, 100 and 40 give 240 × 100 / 300 = 80. An archive with no such
	 * groups reports 100. The loop assumes offsetCounts has at least rawEntries.length entries.
	 */
	public synchronized int getCompletionPercent() {
		if (!ensureIndexLoaded(-1924623261))
			return 0;
		int total_progress = 0;
		int acc_progress = 0;
		for (int i = 0; i < rawEntries.length; i++) {
			if (idTable.offsetCounts[i] > 0) {
				total_progress += 100;
				acc_progress += getEntryProgress(i, 1889840798);
			}
		}
		if (total_progress == 0)
			return 100;
		int progress = acc_progress * 100 / total_progress;
		return progress;
	}

	/**
	 * Performs the same check-then-load sequence as isFileReady.
	 */
	public synchronized boolean ensureFileLoadedWithFlag(int rawId, int fileId,
			int flags) {
		if (!isValidFileRange(rawId, fileId, (byte) -90))
			return false;
		if (decodedEntries[rawId] != null
				&& decodedEntries[rawId][fileId] != null)
			return true;
		if (rawEntries[rawId] != null)
			return true;
		loadEntry(rawId, 588255269);
		if (rawEntries[rawId] != null)
			return true;
		return false;
	}

	public synchronized boolean ensureFileLoaded(int rawId, int fileId) {
		if (!isValidFileRange(rawId, fileId, (byte) -6))
			return false;
		if (decodedEntries[rawId] != null
				&& decodedEntries[rawId][fileId] != null)
			return true;
		if (rawEntries[rawId] != null)
			return true;
		loadEntry(rawId, 1465955542);
		if (rawEntries[rawId] != null)
			return true;
		return false;
	}
	
	/**
	 * A name counts as present on any hash match, even when the group is empty.
	 */
	public boolean hasGroupByName(String stringId, int cacheMode2) {
	    if (!ensureIndexLoaded(-1924623261))
	        return false;
	    stringId = stringId.toLowerCase();
	    final int id = idTable.lookupTable.find(
	            TextureFormat.hashString(stringId, (byte) -61), 1826773925);
	    return id >= 0;
	}

	public int getGroupProgressByName(String stringId, int cacheMode2) {
	    if (!ensureIndexLoaded(-1924623261))
	        return 0;
	    stringId = stringId.toLowerCase();
	    final int groupIdx = idTable.lookupTable.find(
	            TextureFormat.hashString(stringId, (byte) -92), -1531123109);
	    // An unknown name gives a negative id, which getEntryProgress turns into 0, or an
	    // exception in strict mode.
	    return getEntryProgress(groupIdx, 1537385362);
	}
	/**
	 * Uses the same averaging as getCompletionPercent.
	 */
	public synchronized int getOverallProgress(byte cacheMode2) {
        if (!ensureIndexLoaded(-1924623261))
            return 0;
        int total_progress = 0;
        int acc_progress = 0;
        for (int i = 0; i < rawEntries.length; i++) {
            if (idTable.offsetCounts[i] > 0) {
                total_progress += 100;
                acc_progress += getEntryProgress(i, 1158057076);
            }
        }
        if (total_progress == 0)
            return 100;
        int progress = acc_progress * 100 / total_progress;
        return progress;
    }

	public boolean isGroupLoaded(int rawId, int dummy) {
		return this.isGroupLoaded(rawId);
	}

	/**
	 * Only the raw blob is checked or loaded; the group is not unpacked.
	 */
	public synchronized boolean isGroupLoaded(int rawId) {
		if (!isGroupValid(rawId, -467202979))
			return false;
		if (rawEntries[rawId] != null)
			return true;
		loadEntry(rawId, 335320689);
		if (rawEntries[rawId] != null)
			return true;
		return false;
	}

	/**
	 * Reports the same as getEntryProgress.
	 */
	public synchronized int getFileProgress(int rawId) {
		if (!isGroupValid(rawId, -467202979))
			return 0;
		if (rawEntries[rawId] != null)
			return 100;
		return blockStore.getEntryLength(rawId, 1975020586);
	}

	public synchronized int getLoadProgress(int rawId) {
		if (!isGroupValid(rawId, -467202979))
			return 0;
		if (rawEntries[rawId] != null)
			return 100;
		return blockStore.getEntryLength(rawId, 1757179991);
	}

	/**
	 * Resolves both names to ids and then applies the same readiness check as isFileReady.
	 */
	boolean isFileLoadedByName(String groupName, String fileName,
			byte cacheMode2) {
		if (!ensureIndexLoaded(-1924623261))
			return false;
		groupName = groupName.toLowerCase();
		fileName = fileName.toLowerCase();
		int groupId = idTable.lookupTable.find(TextureFormat.hashString(groupName, (byte) 3),
				800750585);
		if (!isGroupValid(groupId, -467202979))
			return false;
		int fileId = idTable.sequenceTables[groupId].find(
				TextureFormat.hashString(fileName, (byte) -101), 1717343593);
		return ensureFileLoadedWithFlag(groupId, fileId, 1889724786);
	}

	/**
	 * Uses the same averaging as getCompletionPercent.
	 */
	public synchronized int getLoadPercent() {
		if (!ensureIndexLoaded(-1924623261))
			return 0;
		int total_progress = 0;
		int acc_progress = 0;
		for (int i = 0; i < rawEntries.length; i++) {
			if (idTable.offsetCounts[i] > 0) {
				total_progress += 100;
				acc_progress += getEntryProgress(i, 1788439398);
			}
		}
		if (total_progress == 0)
			return 100;
		int progress = acc_progress * 100 / total_progress;
		return progress;
	}

	/**
	 * If the archive has only one group, the argument is a file id in group 0. Otherwise it must
	 * be a group with exactly one slot, and anything else throws.
	 */
	public synchronized boolean isSingleFileLoaded(int A_SINGLE_FILE,
			int cacheMode2) {
		if (!ensureIndexLoaded(-1924623261))
			return false;
		if (1 == idTable.sequenceLength.length)
			return ensureFileLoadedWithFlag(0, A_SINGLE_FILE, 1513672009);
		if (!isGroupValid(A_SINGLE_FILE, -467202979))
			return false;
		if (1 == idTable.sequenceLength[A_SINGLE_FILE])
			return ensureFileLoadedWithFlag(A_SINGLE_FILE, 0, 1727302552);
		throw new RuntimeException();
	}

	public synchronized boolean ensureFileReady(int rawId, int fileId) {
		if (!isValidFileRange(rawId, fileId, (byte) -103))
			return false;
		if (decodedEntries[rawId] != null
				&& decodedEntries[rawId][fileId] != null)
			return true;
		if (rawEntries[rawId] != null)
			return true;
		loadEntry(rawId, 2058197408);
		if (rawEntries[rawId] != null)
			return true;
		return false;
	}

	/**
	 * Uses the same averaging as getCompletionPercent.
	 */
	public synchronized int getTotalProgress() {
		if (!ensureIndexLoaded(-1924623261))
			return 0;
		int total_progress = 0;
		int acc_progress = 0;
		for (int i = 0; i < rawEntries.length; i++) {
			if (idTable.offsetCounts[i] > 0) {
				total_progress += 100;
				acc_progress += getEntryProgress(i, 1493435611);
			}
		}
		if (total_progress == 0)
			return 100;
		int progress = acc_progress * 100 / total_progress;
		return progress;
	}

	/**
	 * Dispatches like isSingleFileLoaded but reads the data, with no decryption keys.
	 */
	public synchronized byte[] readSingleFile(int fileId, int cacheMode2) {
		if (!ensureIndexLoaded(-1924623261))
			return null;
		if (idTable.sequenceLength.length == 1)
			return readFile(0, fileId, -1969848433);
		if (!isGroupValid(fileId, -467202979))
			return null;
		if (1 == idTable.sequenceLength[fileId])
			return readFile(fileId, 0, -2140052958);
		throw new RuntimeException();
	}

	public 
	int getFileCountOf(int id) {
		if (!isGroupValid(id, -467202979))
			return 0;
		return idTable.sequenceLength[id];
	}

	public 
	int getGroupCount() {
		if (!ensureIndexLoaded(-1924623261))
			return -1;
		return idTable.sequenceLength.length;
	}

	public 
	int getGroupTotal() {
		if (!ensureIndexLoaded(-1924623261))
			return -1;
		return idTable.sequenceLength.length;
	}

	public 
	synchronized void clearCachedGroupSlot(int groupid) {
		if (!isGroupValid(groupid, -467202979))
			return;
		if (decodedEntries == null)
			return;
		decodedEntries[groupid] = null;
	}

	/**
	 * Dispatches like isSingleFileLoaded but only checks the range.
	 */
	public boolean isSingleFileValid(int id, byte cacheMode2) {
		if (!ensureIndexLoaded(-1924623261))
			return false;
		if (idTable.sequenceLength.length == 1) {
			return isValidFileRange(0, id, (byte) -38);
		}
		if (!isGroupValid(id, -467202979))
			return false;
		if (idTable.sequenceLength[id] == 1) {
			return isValidFileRange(id, 0, (byte) -53);
		}
		throw new RuntimeException();
	}

	public 
	byte[] readFile(int groupId, int fileId, int cacheMode3) {
		// Reads with null keys, so encrypted groups cannot be decrypted through this path.
		return readFileData(groupId, fileId, null, (byte) 1);
	}

	public 
	int getFileCountSafe(int id) {
		if (!isGroupValid(id, -467202979))
			return 0;
		return idTable.sequenceLength[id];
	}

	/**
	 * The mode is range-checked before it is scaled for storage. The index is not loaded here; the
	 * first method that needs it loads it.
	 */
	public ArchiveCache(BlockStore store, boolean cacheMode2,
			int cacheMode22) {
		if (cacheMode22 < MODE_WRAPPED || cacheMode22 > MODE_SPLIT)
			throw new IllegalArgumentException("");
		blockStore = store;
		releaseRaw = cacheMode2;
		cacheMode = cacheMode22 * 1893174367;
	}

	public synchronized int getDoneRatio() {
		if (!ensureIndexLoaded(-1924623261))
			return 0;
		int total = 0;
		int done = 0;
		for (int i = 0; i < rawEntries.length; i++) {
			if (idTable.offsetCounts[i] > 0) {
				total += 100;
				done += getEntryProgress(i, 1479488446);
			}
		}
		if (total == 0)
			return 100;
		int v = done * 100 / total;
		return v;
	}
	
	/**
	 * Each region is scaled and offset, and rightEdge and bottomEdge are used as its width and
	 * height. It is drawn only if its start lies before the right and bottom bounds, and it is
	 * clipped to them. Then each row is filled with a constant colour.
	 */
	static void fillBlackRegions(int[] pixels, LinkedList regions,
			int offsetX, int offsetY, float scale, int alpha) {
		if (regions.isEmpty())
			return;
		for (int j = 0; j < regions.size(); j++) {
			ScreenRegion r = (ScreenRegion) regions.get(j);
			int r_x = (int) (scale * (r.leftEdge * 373591535)) + offsetX;
			int r_y = offsetY + (int) (scale * (r.topEdge * -160928935));
			int r_w = (int) (r.rightEdge * -830216929 * scale);
			int r_h = (int) (-489513033 * r.bottomEdge * scale);
			if (r_x < -1965868341 * StreamConfig.outputWidth
					&& r_y < ScreenSize.frameHeight * 754292695) {
				if (r_w + r_x > StreamConfig.outputWidth * -1965868341)
					r_w = StreamConfig.outputWidth * -1965868341 - r_x;
				if (r_y + r_h > ScreenSize.frameHeight * 754292695)
					r_h = 754292695 * ScreenSize.frameHeight - r_y;
				for (int y = r_y; y < r_y + r_h; y++) {
					int start = r_x + y * (StreamConfig.outputWidth * -1965868341);
					Arrays.fill(pixels, start, start + r_w, -16777216);
				}
			}
		}
	}
	
	/**
	 * Lowers the int stack size and reads four consecutive ints above it: x, y, opacity, then
	 * sprite. It then spawns an effect at a fixed scale of 256.
	 */
	static final void drawSpriteOp(ScriptState state, int unused) {
        state.intStackSize -= 804364036;
        int x = state.intStack[-40654783 * state.intStackSize];
        int y = state.intStack[1 + -40654783 * state.intStackSize];
        int opac = state.intStack[2 + -40654783 * state.intStackSize];
        int sprite = state.intStack[-40654783 * state.intStackSize + 3];
        int scale = 256;
        ArchiveIndexLoader.overlayManager.spawnEffect(RenderMode.NORMAL, x,
                y, sprite, ComponentMode.DEFAULT
                        .getSlotMaskWithArg(887097251),
                BooleanSetter.DEFAULT, 0.0F, 0.0F,
                null, 0, scale, opac, -811560723);
    }

    /**
     * Builds a new array of fifteen InterfaceMode constants, in order, on every call.
     */
    static InterfaceMode[] getAllCategories(int cacheMode2) {
        return new InterfaceMode[] { InterfaceMode.FIRST,
                InterfaceMode.SECOND, InterfaceMode.THIRD,
                InterfaceMode.FOURTH, InterfaceMode.FIFTH,
                InterfaceMode.SIXTH, InterfaceMode.SEVENTH,
                InterfaceMode.EIGHTH, InterfaceMode.NINTH,
                InterfaceMode.TENTH, InterfaceMode.ELEVENTH,
                InterfaceMode.TWELFTH, InterfaceMode.THIRTEENTH,
                InterfaceMode.FOURTEENTH, InterfaceMode.FIFTEENTH, };
    }
}
