/*
 * Gives random-access reads and writes over a FileBuffer with two byte arrays in between. The
 * primary array caches one run of file bytes for reads, and the secondary array collects one run
 * of pending writes. Every stored offset and count is decoded at each use, and `position` is the
 * logical cursor that seek, read and write all move. Reads first take data from the secondary
 * buffer, then the primary buffer, then the file, and lay pending writes over what they return.
 * Flushing writes the secondary run out, copies it into any overlapping part of the primary cache,
 * and clears the secondary state.
 */
import java.io.EOFException;
import java.io.IOException;

/**
 * Buffered random-access wrapper around a {@link FileBuffer}: reads go through the primary
 * buffer, writes are collected in the secondary buffer. Field values are kept scaled by
 * constant multipliers and are decoded at each use.
 */
public class CacheFileBuffer {
	/**
	 * Largest number of bytes that one fileBuffer.read call asks for while filling the primary
	 * buffer.
	 */
	static final int MAX_CHUNK_SIZE = 200000000;
	/**
	 * Offset the underlying fileBuffer is assumed to be at. Comparing it with the target offset
	 * lets a seekTo be skipped when the file is already there.
	 */
	long fileOffset;
	/**
	 * File offset of primaryBuffer[0]. Only the first primaryCount bytes from there are valid.
	 */
	long primaryStart;
	int primaryCount;
	byte[] primaryBuffer;
	byte[] secondaryBuffer;
	/**
	 * Number of valid pending bytes in secondaryBuffer, counted from secondaryStart.
	 */
	int secondaryCount;
	long secondaryStart;
	long position;
	/**
	 * Highest file offset that a write to the file has reached so far.
	 */
	long maxLength;
	/**
	 * Logical length: the file's length at construction, raised by any write that ends past it.
	 */
	long length;
	FileBuffer fileBuffer;

	/**
	 * Writes the pending run to the file and then empties it. Does nothing when no run is pending.
	 */
	void flushSecondaryBuffer(int dummy) throws IOException {
		if (-1L != secondaryStart * -4576507017662041741L) {
			// Seeks only when the tracked file offset differs from the start of the run.
			if (secondaryStart * -4576507017662041741L != fileOffset * 5057237483650363293L) {
				this.fileBuffer.seekTo(secondaryStart * -4576507017662041741L);
				this.fileOffset = 5860868516171169871L * this.secondaryStart;
			}

			this.fileBuffer.write(this.secondaryBuffer, 0, secondaryCount * 500682729, -684410888);
			this.fileOffset += secondaryCount * 4797568319304793533L;
			if (fileOffset * 5057237483650363293L > maxLength * 6932251422270746701L) {
				this.maxLength = 8939683930981229713L * fileOffset;
			}

			// Copy the part of the written data that overlaps the primary buffer into it
			long overlapStart = -1L;
			long overlapEnd = -1L;
			// The overlap of two half-open ranges takes its start from whichever range begins
			// inside the other. With primary [100,200) and secondary [150,250), the start is 150
			// and the end is 200, so 50 bytes are copied into primary index 50.
			if (-4576507017662041741L * secondaryStart >= primaryStart * 252494168977522207L && secondaryStart * -4576507017662041741L < 252494168977522207L * primaryStart + primaryCount * -2041210875) {
				overlapStart = secondaryStart * -4576507017662041741L;
			} else if (252494168977522207L * primaryStart >= -4576507017662041741L * secondaryStart && primaryStart * 252494168977522207L < secondaryStart * -4576507017662041741L + 500682729 * secondaryCount) {
				overlapStart = primaryStart * 252494168977522207L;
			}

			if (secondaryCount * 500682729 + secondaryStart * -4576507017662041741L > primaryStart * 252494168977522207L && secondaryCount * 500682729 + -4576507017662041741L * secondaryStart <= primaryStart * 252494168977522207L + primaryCount * -2041210875) {
				overlapEnd = secondaryCount * 500682729 + -4576507017662041741L * secondaryStart;
			} else if (primaryStart * 252494168977522207L + primaryCount * -2041210875 > -4576507017662041741L * secondaryStart && primaryStart * 252494168977522207L + -2041210875 * primaryCount <= secondaryStart * -4576507017662041741L + 500682729 * secondaryCount) {
				overlapEnd = 252494168977522207L * primaryStart + primaryCount * -2041210875;
			}

			// Both bounds must be found and form a non-empty range. Otherwise the runs do not
			// intersect and the primary cache is left alone.
			if (overlapStart > -1L && overlapEnd > overlapStart) {
				int overlapLength = (int)(overlapEnd - overlapStart);
				System.arraycopy(this.secondaryBuffer, (int)(overlapStart - -4576507017662041741L * this.secondaryStart), this.primaryBuffer, (int)(overlapStart - primaryStart * 252494168977522207L), overlapLength);
			}

			// Puts secondaryStart back to the value the constructor stores, so the next write
			// starts a new run.
			this.secondaryStart = -4773491140080081851L;
			secondaryCount = 0;
		}

	}

	/**
	 * Pending writes go out before fileBuffer.close is called, so buffered data is not dropped.
	 */
	public void flush(byte dummy) throws IOException {
		this.flushSecondaryBuffer(274145217);
		this.fileBuffer.close(-2010487247);
	}

	/**
	 * Only the cursor changes, and no I/O is done. An offset beyond the current length is
	 * accepted.
	 */
	public void seek(long offset) throws IOException {
		if (offset < 0L) {
			throw new IOException();
		} else {
			this.position = offset * -1636202322683571007L;
		}
	}

	public long getLength(byte dummy) {
		return -5316543001866043133L * this.length;
	}

	/**
	 * Fills the whole array from the current position.
	 */
	public void readFully(byte[] dest, int dummy) throws IOException {
		this.readRangeFully(dest, 0, dest.length, -118075951);
	}

	/**
	 * Copies `count` bytes from `position` into dest at `offset`, or throws EOFException if fewer
	 * are available. Sources are tried in this order: the pending write run, the primary cache,
	 * the file or a refill, then zeros up to the pending run, and finally an overlay of the
	 * pending run.
	 */
	public void readRangeFully(byte[] dest, int offset, int count, int dummy) throws IOException {
		try {
			// The requested range must fit in dest. The exception reports how many bytes it
			// overshoots by.
			if (offset + count > dest.length) {
				throw new ArrayIndexOutOfBoundsException(offset + count - dest.length);
			}

			// Fast path: if the whole request lies inside the pending run, it is served from the
			// secondary buffer alone.
			if (-4576507017662041741L * this.secondaryStart != -1L && this.position * -4305941084529509567L >= -4576507017662041741L * this.secondaryStart && this.position * -4305941084529509567L + count <= 500682729 * this.secondaryCount + -4576507017662041741L * this.secondaryStart) {
				System.arraycopy(this.secondaryBuffer, (int)(-4305941084529509567L * this.position - this.secondaryStart * -4576507017662041741L), dest, offset, count);
				this.position += -1636202322683571007L * count;
				return;
			}

			// The starting position, offset and count are kept because the overlay step later
			// works in the caller's original coordinates.
			long startPosition = this.position * -4305941084529509567L;
			int startOffset = offset;
			int requestedCount = count;
			// Takes the cached part first. With primary [100,200), position 150 and count 80, it
			// copies 50 bytes from index 50, which leaves 30 to read.
			if (-4305941084529509567L * this.position >= 252494168977522207L * this.primaryStart && this.position * -4305941084529509567L < 252494168977522207L * this.primaryStart + primaryCount * -2041210875) {
				int bufferedCount = (int)(primaryCount * -2041210875 - (this.position * -4305941084529509567L - 252494168977522207L * this.primaryStart));
				if (bufferedCount > count) {
					bufferedCount = count;
				}

				System.arraycopy(this.primaryBuffer, (int)(-4305941084529509567L * this.position - 252494168977522207L * this.primaryStart), dest, offset, bufferedCount);
				this.position += bufferedCount * -1636202322683571007L;
				offset += bufferedCount;
				count -= bufferedCount;
			}

			// A remainder larger than the whole primary buffer is read straight into dest, which
			// skips the cache. A smaller remainder refills the cache at `position` and copies from
			// it.
			if (count > this.primaryBuffer.length) {
				this.fileBuffer.seekTo(this.position * -4305941084529509567L);
				this.fileOffset = 5691312396632765173L * this.position;

				while (count > 0) {
					int bytesRead = this.fileBuffer.read(dest, offset, count, -1841146032);
					// At end of file the loop stops, and the remaining count is left for the
					// zero-fill, the overlay or the final EOFException.
					if (bytesRead == -1) {
						break;
					}

					this.fileOffset += bytesRead * -2664174093086372171L;
					this.position += bytesRead * -1636202322683571007L;
					offset += bytesRead;
					count -= bytesRead;
				}
			} else if (count > 0) {
				this.fillPrimaryBuffer((byte)-120);
				int copyCount = count;
				// A refill can return fewer bytes than asked for near end of file, so the copy is
				// limited to what actually arrived.
				if (copyCount > primaryCount * -2041210875) {
					copyCount = primaryCount * -2041210875;
				}

				System.arraycopy(this.primaryBuffer, 0, dest, offset, copyCount);
				offset += copyCount;
				count -= copyCount;
				this.position += copyCount * -1636202322683571007L;
			}

			if (-4576507017662041741L * this.secondaryStart != -1L) {
				// Bytes before the pending write data read as zero
				if (this.secondaryStart * -4576507017662041741L > this.position * -4305941084529509567L && count > 0) {
					int zeroFillEnd = (int)(this.secondaryStart * -4576507017662041741L - this.position * -4305941084529509567L) + offset;
					if (zeroFillEnd > offset + count) {
						zeroFillEnd = count + offset;
					}

					while (offset < zeroFillEnd) {
						dest[offset++] = 0;
						--count;
						this.position += -1636202322683571007L;
					}
				}

				// Overlay pending write data that overlaps the requested range
				long overlapStart = -1L;
				long overlapEnd = -1L;
				// The overlap of the original request [startPosition,
				// startPosition+requestedCount) with the pending run. Pending bytes replace file
				// or cached bytes that may be stale. With request [150,230) and run [180,220), 40
				// bytes land at dest index startOffset+30.
				if (this.secondaryStart * -4576507017662041741L >= startPosition && this.secondaryStart * -4576507017662041741L < requestedCount + startPosition) {
					overlapStart = -4576507017662041741L * this.secondaryStart;
				} else if (startPosition >= this.secondaryStart * -4576507017662041741L && startPosition < this.secondaryStart * -4576507017662041741L + secondaryCount * 500682729) {
					overlapStart = startPosition;
				}

				if (500682729 * secondaryCount + this.secondaryStart * -4576507017662041741L > startPosition && secondaryCount * 500682729 + -4576507017662041741L * this.secondaryStart <= requestedCount + startPosition) {
					overlapEnd = 500682729 * secondaryCount + this.secondaryStart * -4576507017662041741L;
				} else if (startPosition + requestedCount > this.secondaryStart * -4576507017662041741L && startPosition + requestedCount <= this.secondaryStart * -4576507017662041741L + secondaryCount * 500682729) {
					overlapEnd = startPosition + requestedCount;
				}

				if (overlapStart > -1L && overlapEnd > overlapStart) {
					int overlapLength = (int)(overlapEnd - overlapStart);
					System.arraycopy(this.secondaryBuffer, (int)(overlapStart - -4576507017662041741L * this.secondaryStart), dest, startOffset + (int)(overlapStart - startPosition), overlapLength);
					// If the overlay reached past what the earlier steps delivered, those bytes
					// count as read, and the cursor moves to the end of the overlay.
					if (overlapEnd > -4305941084529509567L * this.position) {
						count = (int)(count - (overlapEnd - -4305941084529509567L * this.position));
						this.position = -1636202322683571007L * overlapEnd;
					}
				}
			}
		} catch (IOException e) {
			this.fileOffset = 2664174093086372171L;
			throw e;
		}

		// Any shortfall left after the file, zero-fill and overlay steps means the request ran
		// past the available data.
		if (count > 0) {
			throw new EOFException();
		}
	}

	/**
	 * Refills the primary cache from `position`, seeking only if the file is not already there. It
	 * reads in chunks until the buffer is full or read returns -1, so primaryCount can end up
	 * below the buffer length, or at 0 at end of file.
	 */
	void fillPrimaryBuffer(byte dummy) throws IOException {
		// The count is cleared before any I/O, so a failed read leaves an empty cache instead of
		// stale bytes.
		this.primaryCount = 0;
		if (fileOffset * 5057237483650363293L != position * -4305941084529509567L) {
			this.fileBuffer.seekTo(position * -4305941084529509567L);
			this.fileOffset = position * 5691312396632765173L;
		}

		// The cache start is set to the current position before reading. Each read then appends at
		// primaryCount.
		this.primaryStart = position * -8095080413307397473L;

		while (-2041210875 * primaryCount < primaryBuffer.length) {
			int chunkSize = primaryBuffer.length - primaryCount * -2041210875;
			if (chunkSize > 200000000) {
				chunkSize = 200000000;
			}

			int bytesRead = this.fileBuffer.read(this.primaryBuffer, primaryCount * -2041210875, chunkSize, -1634677668);
			if (-1 == bytesRead) {
				break;
			}

			this.fileOffset += bytesRead * -2664174093086372171L;
			primaryCount += 1706521805 * bytesRead;
		}

	}

	/**
	 * Writes `count` bytes from src at `position`. Small writes are collected in the secondary
	 * buffer, and writes larger than that buffer go straight to the file and are copied into any
	 * overlapping cached bytes.
	 */
	public void writeBytes(byte[] src, int offset, int count, int dummy) throws IOException {
		try {
			// The logical length grows as soon as the write is accepted, before any data reaches
			// the file.
			if (-4305941084529509567L * this.position + count > this.length * -5316543001866043133L) {
				this.length = 8629694509805728171L * (-4305941084529509567L * this.position + count);
			}

			if (this.secondaryStart * -4576507017662041741L != -1L) {
				// A write that starts before the pending run, or past its end, flushes the run
				// first. Starting exactly at the run's end is allowed and extends the run.
				if (-4305941084529509567L * this.position < -4576507017662041741L * this.secondaryStart || this.position * -4305941084529509567L > -4576507017662041741L * this.secondaryStart + 500682729 * secondaryCount) {
					this.flushSecondaryBuffer(-264443332);
				}
			}

			// If the write would overflow the secondary buffer, the buffer is filled to capacity,
			// marked full and flushed. With capacity 64, run start 1000 and position 1010, a
			// 100-byte write puts 54 bytes in the buffer, flushes, and leaves 46.
			if (this.secondaryStart * -4576507017662041741L != -1L && this.position * -4305941084529509567L + count > -4576507017662041741L * this.secondaryStart + this.secondaryBuffer.length) {
				int fillCount = (int)(this.secondaryBuffer.length - (this.position * -4305941084529509567L - this.secondaryStart * -4576507017662041741L));
				System.arraycopy(src, offset, this.secondaryBuffer, (int)(this.position * -4305941084529509567L - -4576507017662041741L * this.secondaryStart), fillCount);
				this.position += fillCount * -1636202322683571007L;
				offset += fillCount;
				count -= fillCount;
				this.secondaryCount = 397932633 * this.secondaryBuffer.length;
				this.flushSecondaryBuffer(132943889);
			}

			// The remainder goes directly to the file only if it is larger than the whole
			// secondary buffer. Otherwise it starts or extends a pending run.
			if (count > this.secondaryBuffer.length) {
				if (this.position * -4305941084529509567L != fileOffset * 5057237483650363293L) {
					this.fileBuffer.seekTo(-4305941084529509567L * this.position);
					this.fileOffset = 5691312396632765173L * this.position;
				}

				this.fileBuffer.write(src, offset, count, -1571076590);
				this.fileOffset += -2664174093086372171L * count;
				if (fileOffset * 5057237483650363293L > maxLength * 6932251422270746701L) {
					this.maxLength = 8939683930981229713L * this.fileOffset;
				}

				// Keep the primary buffer in sync with the data just written
				long overlapStart = -1L;
				long overlapEnd = -1L;
				// Same overlap rule as in flushing, but against the range [position,
				// position+count). The cached copy then matches the bytes just written.
				if (this.position * -4305941084529509567L >= 252494168977522207L * this.primaryStart && this.position * -4305941084529509567L < primaryCount * -2041210875 + 252494168977522207L * this.primaryStart) {
					overlapStart = -4305941084529509567L * this.position;
				} else if (252494168977522207L * this.primaryStart >= this.position * -4305941084529509567L && 252494168977522207L * this.primaryStart < count + this.position * -4305941084529509567L) {
					overlapStart = primaryStart * 252494168977522207L;
				}

				if (this.position * -4305941084529509567L + count > 252494168977522207L * this.primaryStart && count + this.position * -4305941084529509567L <= 252494168977522207L * this.primaryStart + -2041210875 * primaryCount) {
					overlapEnd = -4305941084529509567L * this.position + count;
				} else if (primaryCount * -2041210875 + primaryStart * 252494168977522207L > this.position * -4305941084529509567L && primaryCount * -2041210875 + primaryStart * 252494168977522207L <= count + this.position * -4305941084529509567L) {
					overlapEnd = 252494168977522207L * this.primaryStart + primaryCount * -2041210875;
				}

				if (overlapStart > -1L && overlapEnd > overlapStart) {
					int overlapLength = (int)(overlapEnd - overlapStart);
					System.arraycopy(src, (int)(overlapStart + offset - -4305941084529509567L * this.position), this.primaryBuffer, (int)(overlapStart - 252494168977522207L * this.primaryStart), overlapLength);
				}

				// The cursor moves only after the overlap copy, because that copy uses the
				// pre-write position to find its source index in src.
				this.position += count * -1636202322683571007L;
			} else if (count > 0) {
				// With no run pending, a new one starts at the current position.
				if (this.secondaryStart * -4576507017662041741L == -1L) {
					this.secondaryStart = position * -2552543971984006277L;
				}

				System.arraycopy(src, offset, this.secondaryBuffer, (int)(this.position * -4305941084529509567L - this.secondaryStart * -4576507017662041741L), count);
				this.position += count * -1636202322683571007L;
				long bufferedLength = -4305941084529509567L * this.position - this.secondaryStart * -4576507017662041741L;
				// The count grows only when the write ends past the current run end. An overwrite
				// inside the run keeps the larger count.
				if (bufferedLength > 500682729 * secondaryCount) {
					this.secondaryCount = 397932633 * (int)bufferedLength;
				}
			}

		} catch (IOException e) {
			this.fileOffset = 2664174093086372171L;
			throw e;
		}
	}

	/**
	 * Both buffers are allocated at the given sizes, and the cursor starts at 0. Length and
	 * maxLength both start from the file's reported length.
	 */
	public CacheFileBuffer(FileBuffer file, int readBufferSize, int writeBufferSize) throws IOException {
		// primaryCount starts at 0, so the cached range is empty and no read or overlap check
		// matches it until the first refill.
		this.primaryStart = -6883001031445233119L;
		this.secondaryStart = -4773491140080081851L;
		this.secondaryCount = 0;
		this.fileBuffer = file;
		this.length = (this.maxLength = file.getLength(-1964141783) * -1507814831441327995L) * 298897727604129903L;
		this.primaryBuffer = new byte[readBufferSize];
		this.secondaryBuffer = new byte[writeBufferSize];
		this.position = 0L;
	}

	/**
	 * Same steps as flushSecondaryBuffer: write the pending run, copy it into any overlapping
	 * cache, then clear it.
	 */
	void flushSecondaryBufferAndReset() throws IOException {
		if (-1L != secondaryStart * -4576507017662041741L) {
			if (secondaryStart * -4576507017662041741L != fileOffset * 5057237483650363293L) {
				this.fileBuffer.seekTo(secondaryStart * -4576507017662041741L);
				this.fileOffset = 5860868516171169871L * this.secondaryStart;
			}

			this.fileBuffer.write(this.secondaryBuffer, 0, secondaryCount * 500682729, -1322908469);
			this.fileOffset += secondaryCount * 4797568319304793533L;
			if (fileOffset * 5057237483650363293L > maxLength * 6932251422270746701L) {
				this.maxLength = 8939683930981229713L * fileOffset;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if (-4576507017662041741L * secondaryStart >= primaryStart * 252494168977522207L && secondaryStart * -4576507017662041741L < 252494168977522207L * primaryStart + primaryCount * -2041210875) {
				overlapStart = secondaryStart * -4576507017662041741L;
			} else if (252494168977522207L * primaryStart >= -4576507017662041741L * secondaryStart && primaryStart * 252494168977522207L < secondaryStart * -4576507017662041741L + 500682729 * secondaryCount) {
				overlapStart = primaryStart * 252494168977522207L;
			}

			if (secondaryCount * 500682729 + secondaryStart * -4576507017662041741L > primaryStart * 252494168977522207L && secondaryCount * 500682729 + -4576507017662041741L * secondaryStart <= primaryStart * 252494168977522207L + primaryCount * -2041210875) {
				overlapEnd = secondaryCount * 500682729 + -4576507017662041741L * secondaryStart;
			} else if (primaryStart * 252494168977522207L + primaryCount * -2041210875 > -4576507017662041741L * secondaryStart && primaryStart * 252494168977522207L + -2041210875 * primaryCount <= secondaryStart * -4576507017662041741L + 500682729 * secondaryCount) {
				overlapEnd = 252494168977522207L * primaryStart + primaryCount * -2041210875;
			}

			if (overlapStart > -1L && overlapEnd > overlapStart) {
				int overlapLength = (int)(overlapEnd - overlapStart);
				System.arraycopy(this.secondaryBuffer, (int)(overlapStart - -4576507017662041741L * this.secondaryStart), this.primaryBuffer, (int)(overlapStart - primaryStart * 252494168977522207L), overlapLength);
			}

			this.secondaryStart = -4773491140080081851L;
			secondaryCount = 0;
		}

	}

	/**
	 * Flushes pending writes, then closes the underlying fileBuffer.
	 */
	public void flushAndSync() throws IOException {
		this.flushSecondaryBuffer(1054005534);
		this.fileBuffer.close(-1825486033);
	}

	/**
	 * Same behaviour as seek: a negative offset throws, and any other offset only moves the
	 * cursor.
	 */
	public void seek2(long offset) throws IOException {
		if (offset < 0L) {
			throw new IOException();
		} else {
			this.position = offset * -1636202322683571007L;
		}
	}

	public long getLength() {
		return -5316543001866043133L * this.length;
	}

	public void readFully(byte[] dest) throws IOException {
		this.readRangeFully(dest, 0, dest.length, -1095042415);
	}

	/**
	 * Same refill as fillPrimaryBuffer: a chunked read at `position` until the buffer is full or
	 * the file ends.
	 */
	void refillPrimaryBuffer() throws IOException {
		this.primaryCount = 0;
		if (fileOffset * 5057237483650363293L != position * -4305941084529509567L) {
			this.fileBuffer.seekTo(position * -4305941084529509567L);
			this.fileOffset = position * 5691312396632765173L;
		}

		this.primaryStart = position * -8095080413307397473L;

		while (-2041210875 * primaryCount < primaryBuffer.length) {
			int chunkSize = primaryBuffer.length - primaryCount * -2041210875;
			if (chunkSize > 200000000) {
				chunkSize = 200000000;
			}

			int bytesRead = this.fileBuffer.read(this.primaryBuffer, primaryCount * -2041210875, chunkSize, -1707538274);
			if (-1 == bytesRead) {
				break;
			}

			this.fileOffset += bytesRead * -2664174093086372171L;
			primaryCount += 1706521805 * bytesRead;
		}

	}

	/**
	 * Flushes pending writes, then closes the underlying fileBuffer.
	 */
	public void flushAndSyncFile() throws IOException {
		this.flushSecondaryBuffer(770052062);
		this.fileBuffer.close(-1606435497);
	}

	/**
	 * Same steps as flushSecondaryBuffer.
	 */
	void flushSecondaryBufferOnce() throws IOException {
		if (-1L != secondaryStart * -4576507017662041741L) {
			if (secondaryStart * -4576507017662041741L != fileOffset * 5057237483650363293L) {
				this.fileBuffer.seekTo(secondaryStart * -4576507017662041741L);
				this.fileOffset = 5860868516171169871L * this.secondaryStart;
			}

			this.fileBuffer.write(this.secondaryBuffer, 0, secondaryCount * 500682729, -1428463395);
			this.fileOffset += secondaryCount * 4797568319304793533L;
			if (fileOffset * 5057237483650363293L > maxLength * 6932251422270746701L) {
				this.maxLength = 8939683930981229713L * fileOffset;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if (-4576507017662041741L * secondaryStart >= primaryStart * 252494168977522207L && secondaryStart * -4576507017662041741L < 252494168977522207L * primaryStart + primaryCount * -2041210875) {
				overlapStart = secondaryStart * -4576507017662041741L;
			} else if (252494168977522207L * primaryStart >= -4576507017662041741L * secondaryStart && primaryStart * 252494168977522207L < secondaryStart * -4576507017662041741L + 500682729 * secondaryCount) {
				overlapStart = primaryStart * 252494168977522207L;
			}

			if (secondaryCount * 500682729 + secondaryStart * -4576507017662041741L > primaryStart * 252494168977522207L && secondaryCount * 500682729 + -4576507017662041741L * secondaryStart <= primaryStart * 252494168977522207L + primaryCount * -2041210875) {
				overlapEnd = secondaryCount * 500682729 + -4576507017662041741L * secondaryStart;
			} else if (primaryStart * 252494168977522207L + primaryCount * -2041210875 > -4576507017662041741L * secondaryStart && primaryStart * 252494168977522207L + -2041210875 * primaryCount <= secondaryStart * -4576507017662041741L + 500682729 * secondaryCount) {
				overlapEnd = 252494168977522207L * primaryStart + primaryCount * -2041210875;
			}

			if (overlapStart > -1L && overlapEnd > overlapStart) {
				int overlapLength = (int)(overlapEnd - overlapStart);
				System.arraycopy(this.secondaryBuffer, (int)(overlapStart - -4576507017662041741L * this.secondaryStart), this.primaryBuffer, (int)(overlapStart - primaryStart * 252494168977522207L), overlapLength);
			}

			this.secondaryStart = -4773491140080081851L;
			secondaryCount = 0;
		}

	}

	/**
	 * Same steps as flushSecondaryBuffer.
	 */
	void flushSecondaryBufferOnceAlt() throws IOException {
		if (-1L != secondaryStart * -4576507017662041741L) {
			if (secondaryStart * -4576507017662041741L != fileOffset * 5057237483650363293L) {
				this.fileBuffer.seekTo(secondaryStart * -4576507017662041741L);
				this.fileOffset = 5860868516171169871L * this.secondaryStart;
			}

			this.fileBuffer.write(this.secondaryBuffer, 0, secondaryCount * 500682729, -842997883);
			this.fileOffset += secondaryCount * 4797568319304793533L;
			if (fileOffset * 5057237483650363293L > maxLength * 6932251422270746701L) {
				this.maxLength = 8939683930981229713L * fileOffset;
			}

			long overlapStart = -1L;
			long overlapEnd = -1L;
			if (-4576507017662041741L * secondaryStart >= primaryStart * 252494168977522207L && secondaryStart * -4576507017662041741L < 252494168977522207L * primaryStart + primaryCount * -2041210875) {
				overlapStart = secondaryStart * -4576507017662041741L;
			} else if (252494168977522207L * primaryStart >= -4576507017662041741L * secondaryStart && primaryStart * 252494168977522207L < secondaryStart * -4576507017662041741L + 500682729 * secondaryCount) {
				overlapStart = primaryStart * 252494168977522207L;
			}

			if (secondaryCount * 500682729 + secondaryStart * -4576507017662041741L > primaryStart * 252494168977522207L && secondaryCount * 500682729 + -4576507017662041741L * secondaryStart <= primaryStart * 252494168977522207L + primaryCount * -2041210875) {
				overlapEnd = secondaryCount * 500682729 + -4576507017662041741L * secondaryStart;
			} else if (primaryStart * 252494168977522207L + primaryCount * -2041210875 > -4576507017662041741L * secondaryStart && primaryStart * 252494168977522207L + -2041210875 * primaryCount <= secondaryStart * -4576507017662041741L + 500682729 * secondaryCount) {
				overlapEnd = 252494168977522207L * primaryStart + primaryCount * -2041210875;
			}

			if (overlapStart > -1L && overlapEnd > overlapStart) {
				int overlapLength = (int)(overlapEnd - overlapStart);
				System.arraycopy(this.secondaryBuffer, (int)(overlapStart - -4576507017662041741L * this.secondaryStart), this.primaryBuffer, (int)(overlapStart - primaryStart * 252494168977522207L), overlapLength);
			}

			this.secondaryStart = -4773491140080081851L;
			secondaryCount = 0;
		}

	}

	/**
	 * Reads one flag from the script state's int stack and applies it as a chat mode to the active
	 * cursor's definition and components.
	 */
	static final void applyScriptBool(ScriptState state, int dummy) {
		// useSecondaryCursor decides which cursor supplies the definition and components.
		LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
		ObjectDefinition definition = cursor.definition;
		ComponentArray components = cursor.components;
		// Lowers intStackSize and reads the entry it now indexes. Only the value 1 counts as
		// enabled, and any other value selects DISABLED.
		boolean enabled = state.intStack[(state.intStackSize -= 201091009) * -40654783] == 1;
		FixedCache.applyChatMode(definition, components, state, enabled ? ChatModeType.ENABLED : ChatModeType.DISABLED, (byte)-91);
	}
}
