/*
 * Decodes an Ogg Vorbis stream that arrives as byte buffers into interleaved PCM chunks for
 * callers to pull back out, with optional sample-range looping. Buffers passed to submitBuffer are
 * queued. processQueue then moves one into pendingChunks, and flushPendingChunks merges it into
 * pendingBuffer, cuts whole Ogg pages into packets by their lacing values and feeds those packets
 * to decodePacket. Header packets go to readHeader, which fills the codebooks, floors, residues,
 * mode tables and transform twiddles. Audio packets run residue decoding, channel decoupling,
 * floor rendering, the inverse MDCT, windowing and overlap-add with previousWindow, and the
 * converted samples are appended to pendingReads, where drainSamples removes them. The state
 * field, changed through setState and reset, drives the playback life cycle.
 */
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class BitReader implements AudioStream {

	/**
	 * Static list of ViewportBounds groups shared by every BitReader instance. The codebook
	 * readers append one group for each newly parsed codebook set and reuse a stored group when a
	 * later setup header matches its parameters.
	 */
	static List codebookCache = new ArrayList<>();
	int channelCount;
	/**
	 * Accumulation buffer holding raw stream bytes that have not yet been consumed as complete Ogg
	 * pages. flushPendingChunks replaces it with a larger one when new data does not fit, and
	 * reset releases it.
	 */
	PacketBuffer pendingBuffer;
	int bitrateNominal;
	int bitrateMaximum;
	OutputListener outputListener;
	/**
	 * Incoming buffers in submission order. queueBuffer appends under this object's lock,
	 * processQueue removes the head, and reset releases and clears them under the list's own lock.
	 */
	List queuedBuffers = new ArrayList<>();
	/**
	 * Playback state returned by getStatus and getState. It starts as STOPPING and changes only
	 * through setState.
	 */
	CommandHandler state = CommandHandler.STOPPING;
	GcLevel format;
	int[] bitReverseLong;
	int minimumLength;
	int packetCounter;
	/**
	 * Long-block transform tables built by readHeader from the setup header. The short
	 * counterparts hold the same tables for blockSizeShort, and decodePacket picks a set by the
	 * mode's block flag.
	 */
	FloatBlock longFftTwiddle;
	/**
	 * For each mode, the index into floorParsers. Its length is the mode count, so ilog(length -
	 * 1) is the bit width of the mode number in each audio packet.
	 */
	int[] modeMappingsRaw;
	int blockSizeShort;
	int blockSizeLong;
	VorbisCodebook[] codebooks;
	int sampleRate;
	Residue[] residues;
	/**
	 * Output of the last decoded audio packet, one block per channel. Its right half is
	 * overlap-added into the next packet's output, and it is swapped with currentWindow after
	 * every audio packet, so both arrays are reused rather than reallocated.
	 */
	FloatBlock[] previousWindow;
	/**
	 * For each mode, true when the mode uses blockSizeLong. The setup header gives one bit per
	 * mode.
	 */
	boolean[] blockFlags;
	/**
	 * Scratch flags passed to Residue.decode, filled with the channelUnused values of the channels
	 * in one submap class and packed from index zero.
	 */
	boolean[] residueMask;
	int loopEnd;
	int[] bitReverseShort;
	/**
	 * Number of samples of previousWindow's right half, counted from its midpoint, that still have
	 * to be added into the next output. It equals rightEnd minus half the block size.
	 */
	int previousWindowOffset;
	boolean headerRead;
	/**
	 * Count of bytes in pendingBuffer, from the start of the unread data, that have arrived but
	 * have not yet been consumed by page parsing.
	 */
	int pendingBytes;
	/**
	 * Per-channel work blocks of blockSizeLong floats. Each audio packet's spectrum is decoded and
	 * transformed in place here before being swapped into previousWindow.
	 */
	FloatBlock[] currentWindow;
	/**
	 * Limit, in seconds, on decoded audio held in pendingReads. Decoding stops once
	 * bufferedSamples divided by the sample rate, using integer division, exceeds it.
	 */
	float maxBufferSeconds;
	FloatBlock shortMidTwiddle;
	Floor[] floors;
	FloatBlock longOutputTwiddle;
	FloatBlock longMidTwiddle;
	/**
	 * Output position in frames within the stream. It is compared with loopStart and loopEnd to
	 * decide which samples are emitted.
	 */
	int windowPosition;
	int bitrateWindow;
	/**
	 * True while there are bytes to parse. processQueue sets it when it takes a buffer, and page
	 * parsing clears it when it runs out of complete data, so the next buffer is only taken after
	 * the current data is exhausted.
	 */
	boolean packetInProgress;
	/**
	 * Buffers taken from queuedBuffers but not yet copied into pendingBuffer. flushPendingChunks
	 * copies and releases all of them.
	 */
	List pendingChunks = new ArrayList<>();
	FloatBlock shortOutputTwiddle;
	int loopStart;
	/**
	 * Bytes of an incomplete page at the end of pendingBuffer. The read position is moved past
	 * them when parsing stops, and flushPendingChunks steps back by this amount so the page is
	 * parsed again once more data has arrived.
	 */
	int carryBytes;
	/**
	 * Decoded PCM chunks waiting for drainSamples. The list is guarded by its own lock because
	 * decoding appends to it and readers remove from it.
	 */
	List pendingReads;
	/**
	 * Stops processQueue from reporting an empty queue to the listener more than once, until a new
	 * buffer has been taken.
	 */
	boolean starvedReported;
	/**
	 * Samples cut from the current packet because they lie past the last page's granule position.
	 * It is reset to zero for each page.
	 */
	int trimmedSamples;
	boolean initialized;
	FloatBlock shortFftTwiddle;
	ActionHelper byteOrder;
	int loopEndBlock;
	int blockCounter;
	/**
	 * True during a loop repeat until windowPosition reaches loopStart again. While it is set,
	 * samples and whole packets before the loop start are skipped.
	 */
	boolean inLoop;
	/**
	 * Copy of channelUnused taken from the previous packet, so that channels silent in that packet
	 * are not overlap-added.
	 */
	boolean[] previousChannelSilent;
	/**
	 * Index, within its page, of the packet that contained loopStart. It is captured on the first
	 * pass and used on repeats to skip earlier packets of the leading pages.
	 */
	int loopStartPacket;
	Floor1Parser[] floorParsers;
	int loopCount;
	/**
	 * Number of repeats done so far. reset(true) increments it, and looping continues while it is
	 * below loopCount, or indefinitely when loopCount is negative.
	 */
	int loopIteration;
	/**
	 * Start offsets in pendingBuffer of the complete packets of the current page. pendingLengths
	 * holds their byte lengths at the same indexes.
	 */
	List pendingPositions;
	List pendingLengths;
	/**
	 * Holder through which decodePacket returns its output blocks. It is cleared before each call
	 * and holds null when a packet produced no output.
	 */
	AtomicReference decodeResult;
	/**
	 * Running count of decoded samples since the last reset or header. It is compared with a
	 * page's granule position to trim the tail of the final page.
	 */
	int sampleCursor;
	/**
	 * Granule position of the previous page. Its difference to the current page's position gives
	 * the number of samples that page spans.
	 */
	int previousGranulePos;
	int loopStartBlock;
	FloatBlock[] scratchWindows;
	boolean loopEnabled;
	/**
	 * Frames held in pendingReads, meaning bytes converted to samples and divided by the effective
	 * channel count. It rises when a chunk is added and falls when drainSamples consumes one.
	 */
	int bufferedSamples;
	/**
	 * For each channel, true when that channel carries no audio in the current packet. Coupling
	 * pairs widen these flags for residue decoding, and they are then restored from
	 * channelUnusedOriginal.
	 */
	boolean[] channelUnused;
	/**
	 * Pool of FloatBlock arrays shared by all instances. obtainWindow and releaseWindow
	 * synchronize on it and use each block's inUse flag to hand blocks out and take them back.
	 */
	static FixedCache windowCache = new FixedCache(524288, 1024);
	/**
	 * Bytes the bit cursor reads from, set by beginRead. bytePosition and bitPosition locate the
	 * next bit, with bitPosition in 0..7 counting from the least significant bit.
	 */
	byte[] packetData;
	int bytePosition;
	int bitPosition;
	/**
	 * Equals packetCounter until loopStartPacket is set, then stays at the number of the page
	 * where the loop start was found. On repeats, pages numbered below it skip their packets that
	 * come before loopStartPacket.
	 */
	int packetLimit;
	/**
	 * channelUnused as each channel's own floor reported it, before coupling pairs changed it.
	 */
	boolean[] channelUnusedOriginal;
	/**
	 * Block size of the previous audio packet, or 0 when there is none yet. At 0, decodePacket
	 * produces no output and only primes previousWindow.
	 */
	int previousBlockSize;

	/**
	 * Divides bytes by the per-sample width derived from the format's bits field, the same
	 * computation as bytesToSamples. The channel count plays no part.
	 */
	@Override
	public int bytesToFrames(int bytes) {
		return bytes / (this.getFormat().bits * -1632554221 / 8);
	}

	@Override
	public void setOutputListener(OutputListener listener) {
		this.outputListener = listener;
	}

	/**
	 * Reports the frames buffered in pendingReads, not the number of input buffers waiting in
	 * queuedBuffers.
	 */
	@Override
	public int getQueuedCount() {
		return this.getBufferedSamples();
	}

	@Override
	public void setCompletionListener(OutputListener listener) {
		this.outputListener = listener;
	}

	/**
	 * A null buffer marks the end of input. If loop repeats remain, the stream restarts through
	 * reset(true); otherwise the state goes to READY when nothing is left to read, or to DRAINING
	 * while pendingReads still holds audio. A non-null buffer is queued and sets PLAYING. In
	 * DRAINING or READY every buffer passed in is released without being read.
	 */
	@Override
	public void submitBuffer(PacketBuffer buffer) {
		if (this.getStatus() == CommandHandler.DRAINING || this.getStatus() == CommandHandler.READY) {
			if (buffer != null) {
				buffer.releaseWithFlag(1745421178);
			}

		} else {
			if (buffer == null) {
				// Example: loopCount 2 with loopIteration 1 loops again, while loopIteration 2
				// does not. A negative loopCount always loops as long as loopEnabled is set.
				boolean loopAgain = this.loopEnabled && (this.loopCount > 0 && this.loopIteration < this.loopCount || this.loopCount < 0);
				if (this.pendingReads.isEmpty()) {
					if (!loopAgain) {
						this.clearData();
						this.setState(CommandHandler.READY);
					}
				} else if (!loopAgain) {
					this.clearData();
					this.setState(CommandHandler.DRAINING);
				}

				if (loopAgain) {
					this.reset(true);
				}

			} else {
				this.queueBuffer(buffer);
			}
		}
	}

	/**
	 * From STOPPED, STOPPING or PLAYING this sets SUSPENDED and at once runs advanceState. That
	 * decodes queued data and returns the state to PLAYING, unless decoding moved it elsewhere,
	 * such as to FINISHED when the queue was empty.
	 */
	@Override
	public void pausePlayback() {
		if (this.getStatus() == CommandHandler.STOPPED || this.getStatus() == CommandHandler.STOPPING || this.getStatus() == CommandHandler.PLAYING) {
			this.setState(CommandHandler.SUSPENDED);
			this.advanceState();
		}
	}

	@Override
	public PacketBuffer pullSamples(int n) {
		return this.drainSamples(n);
	}

	/**
	 * Throws until initialized is set by a setup header. The buffer-limit checks call it only when
	 * initialized is already true.
	 */
	int getSampleRateChecked() {
		if (this.isInitialized())
			return this.sampleRate;
		else {
			throw new RuntimeException("");
		}
	}

	/**
	 * maxBufferSeconds bounds how much decoded audio is buffered. Output defaults to GC_16_3628,
	 * which is written as signed 16-bit, with ActionHelper.instance selecting the writeShortLE
	 * path. reset(false) then puts all decoding state into its empty form.
	 */
	public BitReader(float maxBufferSeconds) {
		this.pendingBuffer = null;
		this.pendingBytes = 0;
		this.carryBytes = 0;
		this.pendingReads = new ArrayList<>();
		this.pendingPositions = new ArrayList<>();
		this.pendingLengths = new ArrayList<>();
		this.decodeResult = new AtomicReference<>(null);
		this.trimmedSamples = 0;
		this.loopEnabled = false;
		this.bufferedSamples = 0;
		this.channelUnused = null;
		this.channelUnusedOriginal = null;
		this.residueMask = null;
		this.maxBufferSeconds = maxBufferSeconds;
		this.format = GcLevel.GC_16_3628;
		this.byteOrder = ActionHelper.instance;
		this.reset(false);
	}

	@Override
	public GcLevel getFormat() {
		return this.format;
	}

	@Override
	public ActionHelper getMixLayout() {
		return this.byteOrder;
	}

	/**
	 * Synchronized like isInitialized, so another thread reading the flag sees the update.
	 */
	synchronized void setInitializedSync(boolean initialized) {
		this.initialized = initialized;
	}

	/**
	 * Accepts exactly the four formats that the sample writer in flushPendingChunks can produce.
	 * channels and byteOrder are not checked.
	 */
	boolean isSupportedFormat(int channels, GcLevel format, ActionHelper byteOrder) {
		if (format == GcLevel.GC_16_3628) {
			return true;
		}
		if (format == GcLevel.GC_8_3627) {
			return true;
		}
		if (format == GcLevel.GC_16_3630) {
			return true;
		}
		if (format == GcLevel.GC_8_3625) {
			return true;
		}
		return false;
	}

	/**
	 * Throws until an identification header has set channelCount.
	 */
	int getChannelCountChecked() {
		if (this.headerRead) {
			return this.channelCount;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Output channel count: the decoded count, raised to minimumLength when that is larger. For
	 * example, 1 decoded channel with minimumLength 2 gives 2, and the extra channel repeats
	 * channel 0.
	 */
	@Override
	public int getEffectiveChannels() {
		if (this.headerRead)
			return this.getChannelCountChecked() < this.minimumLength ? this.minimumLength : this.getChannelCountChecked();
		else {
			throw new RuntimeException("");
		}
	}

	@Override
	public synchronized boolean isInitialized() {
		return this.initialized;
	}

	synchronized void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	/**
	 * Decodes pending data unless the state is DRAINING, where input has ended, and afterwards
	 * turns SUSPENDED into PLAYING. advanceState and resumeDecoding do the same.
	 */
	void continueDecoding() {
		if (this.getStatus() != CommandHandler.DRAINING) {
			this.processQueue();
			if (this.getStatus() == CommandHandler.SUSPENDED) {
				this.setState(CommandHandler.PLAYING);
			}
		}
	}

	/**
	 * Hands out a pooled block, under the pool lock, whose length field is size and whose contents
	 * are zero. Its samples array can be longer than size when a larger free block is reused, so
	 * callers index up to length or their own block size, not samples.length.
	 */
	FloatBlock obtainWindow(int size) {
		synchronized (windowCache) {
			FloatBlock window = (FloatBlock) windowCache.first(-619804897);
			FloatBlock fallback = null;
			int fallbackSize = size;

			// prefer a free block of exactly this size, else the smallest larger free one
			for (; window != null; window = (FloatBlock) windowCache.next((byte) 16)) {
				if (window.samples.length > size && !window.inUse && (fallback == null || window.samples.length < fallbackSize)) {
					fallback = window;
					fallbackSize = fallback.samples.length;
				}

				// An exact match ends the scan. Example: with free blocks of 256 and 512 and a
				// request for 300, the 512 block is returned with length 300.
				if (window.samples.length == size && !window.inUse) {
					break;
				}
			}

			if (window == null) {
				window = fallback;
			}

			// A reused block is cleared over its whole capacity, so no samples from its previous
			// user leak into sums such as the overlap-add.
			if (window != null) {
				for (int i = 0; i < window.samples.length; ++i) {
					window.samples[i] = 0.0F;
				}

				window.length = size;
			} else {
				window = new FloatBlock(this);
				int slot = 0;
				boolean claimed = false;

				// Finds the first slot index that has no cached entry, checking at most 1000
				// slots.
				while (!claimed && slot < 1000) {
					if (windowCache.get(slot) != null) {
						++slot;
						continue;
					}

					claimed = true;
				}

				window.slot = slot;
				float[] samples = new float[size];
				window.samples = samples;
				window.inUse = true;
				window.length = size;
				// Makes room in the cache before adding the new block. The size passed to put is
				// four bytes per float.
				windowCache.evictOldest((short) 1090);
				windowCache.put(window, window.slot, samples.length * 4, -1786310891);
			}

			// Set in both paths while the pool lock is still held, so no other caller can take the
			// same block.
			window.inUse = true;
			return window;
		}
	}

	/**
	 * Decodes one packet starting at offset. It returns false for a header packet, after passing
	 * it to readHeader, and for a packet that would run past the array; an audio packet before
	 * setup throws. For audio it returns true and stores in result either null, for the first
	 * packet after a restart, or per-channel blocks of (previous + current block size) / 4
	 * samples. It needs both currentWindow and previousWindow allocated, which readHeader and
	 * flushPendingChunks arrange.
	 */
	boolean decodePacket(byte[] data, int offset, int length, AtomicReference result) {
		if (data == null) {
			throw new RuntimeException("");
		} else if (offset + length > data.length) {
			return false;
		} else {
			this.beginRead(data, offset);
			// The first bit separates header packets (1) from audio packets (0).
			int headerFlag = this.readBit();
			if (headerFlag != 0) {
				// header packets set up the stream instead of carrying audio
				this.readHeader(data, offset);
				return false;
			} else if (!this.isInitialized()) {
				throw new RuntimeException();
			} else {
				// The mode number uses ilog(modeCount - 1) bits. With a single mode that is 0
				// bits, readBits returns 0, and the mode is always 0.
				int modeIndex = this.readBits(this.ilog(this.modeMappingsRaw.length - 1));
				if (modeIndex < 0 || modeIndex >= this.modeMappingsRaw.length) {
					throw new RuntimeException("");
				}
				boolean isLong = this.blockFlags[modeIndex];
				int blockSize = isLong ? this.blockSizeLong : this.blockSizeShort;
				boolean prevLong = false;
				boolean nextLong = false;
				// Only long blocks carry the two bits that say whether the neighbouring blocks are
				// long, and those bits shape the window slopes.
				if (isLong) {
					prevLong = this.readBit() != 0;
					nextLong = this.readBit() != 0;
				}

				int halfSize = blockSize >> 1;
				int leftStart;
				int leftEnd;
				int leftWindowLen;
				// A long block next to a short one overlaps it only over a short-block-sized
				// region centred on the quarter point. Example: long 2048 and short 256 give
				// leftStart 448, leftEnd 576 and leftWindowLen 128. Otherwise the slope spans the
				// whole first half.
				if (isLong && !prevLong) {
					leftStart = (blockSize >> 2) - (this.blockSizeShort >> 2);
					leftEnd = (blockSize >> 2) + (this.blockSizeShort >> 2);
					leftWindowLen = this.blockSizeShort >> 1;
				} else {
					leftStart = 0;
					leftEnd = halfSize;
					leftWindowLen = blockSize >> 1;
				}

				int rightStart;
				int rightEnd;
				int rightWindowLen;
				// The right slope works the same way. With long 2048 and short 256 it spans 1472
				// to 1600 with a length of 128; otherwise it runs from the half point to the end
				// of the block.
				if (isLong && !nextLong) {
					rightStart = blockSize - (blockSize >> 2) - (this.blockSizeShort >> 2);
					rightEnd = blockSize - (blockSize >> 2) + (this.blockSizeShort >> 2);
					rightWindowLen = this.blockSizeShort >> 1;
				} else {
					rightStart = halfSize;
					rightEnd = blockSize;
					rightWindowLen = blockSize >> 1;
				}

				// The mode's entry selects the parser whose tables give each channel's submap, the
				// floor and residue for each submap, and the coupling pairs.
				Floor1Parser floorParser = this.floorParsers[this.modeMappingsRaw[modeIndex]];
				// Reallocated only when the channel count changes, so later packets reuse the flag
				// arrays.
				if (this.channelUnused == null || this.channelUnused.length != this.channelCount) {
					this.channelUnused = new boolean[this.channelCount];
					this.channelUnusedOriginal = new boolean[this.channelCount];
				}

				// A channel is unused when its floor reports it disabled for this packet. The
				// original flags are kept because the coupling step below changes channelUnused.
				for (int ch = 0; ch < this.channelCount; ++ch) {
					int submap = floorParser.subclassBooks != null ? floorParser.subclassBooks[ch] : 0;
					int floorIdx = floorParser.classDimensions[submap];
					this.channelUnused[ch] = !this.floors[floorIdx].isChannelEnabled(ch);
					this.channelUnusedOriginal[ch] = this.channelUnused[ch];
				}

				// If either channel of a coupled pair is in use, both are decoded by the residue,
				// because decoupling needs both vectors.
				for (int pc = 0; pc < floorParser.pairCount; ++pc) {
					if (!this.channelUnused[floorParser.pairX[pc]] || !this.channelUnused[floorParser.pairY[pc]]) {
						this.channelUnused[floorParser.pairX[pc]] = false;
						this.channelUnused[floorParser.pairY[pc]] = false;
					}
				}

				if (this.residueMask == null || this.residueMask.length != this.channelCount) {
					this.residueMask = new boolean[this.channelCount];
				}

				// Residues are decoded per submap class. count packs the unused flags of the
				// channels in that class into residueMask from index 0. Without a per-channel
				// submap table, every channel belongs to each class.
				for (int classIdx = 0; classIdx < floorParser.classCount; ++classIdx) {
					int count = 0;

					for (int ch = 0; ch < this.channelCount; ++ch) {
						int channelSubmap = floorParser.subclassBooks != null ? floorParser.subclassBooks[ch] : classIdx;
						if (channelSubmap == classIdx) {
							this.residueMask[count++] = this.channelUnused[ch];
						}
					}

					Residue residue = this.residues[floorParser.classMasterbooks[classIdx]];
					FloatBlock[] residueChannels;
					if (residue.type == 2) {
						// type 2 residues decode all channels interleaved into one vector
						FloatBlock[] interleaved = this.allocateWindows(1, this.channelCount * blockSize);

						for (int sIdx = 0; sIdx < blockSize; ++sIdx) {
							for (int ch = 0; ch < this.channelCount; ++ch) {
								try {
									interleaved[0].samples[sIdx * this.channelCount + ch] = this.currentWindow[ch].samples[sIdx];
								} catch (ArrayIndexOutOfBoundsException exception) {
									exception.printStackTrace();
								}
							}
						}

						// The decoded interleaved vector is split back into currentWindow using
						// the same index formula, and the temporary block is then returned to the
						// pool.
						interleaved = residue.decode(interleaved, blockSize >> 1, this.residueMask);
						residueChannels = this.currentWindow;

						for (int sIdx = 0; sIdx < blockSize; ++sIdx) {
							for (int ch = 0; ch < this.channelCount; ++ch) {
								try {
									residueChannels[ch].samples[sIdx] = interleaved[0].samples[this.channelCount * sIdx + ch];
								} catch (ArrayIndexOutOfBoundsException exception) {
									exception.printStackTrace();
								}
							}
						}

						this.releaseWindows(interleaved);
						interleaved = null;
					} else {
						// Other residue types return per-channel blocks, which may be different
						// objects from currentWindow.
						residueChannels = residue.decode(this.currentWindow, blockSize >> 1, this.residueMask);
					}

					// With a per-channel submap table, only the channels of this class take the
					// returned blocks, in packed order. Otherwise the returned array replaces
					// currentWindow, and the old blocks go back to the pool unless they are the
					// same array.
					if (floorParser.subclassBooks != null) {
						count = 0;

						for (int ch = 0; ch < this.channelCount; ++ch) {
							int subClass = floorParser.subclassBooks[ch];
							if (subClass == classIdx) {
								this.currentWindow[ch] = residueChannels[count++];
							}
						}
					} else {
						if (this.currentWindow != residueChannels) {
							this.releaseWindows(this.currentWindow);
						}

						this.currentWindow = residueChannels;
					}
				}

				// undo square polar channel coupling
				for (int pc = floorParser.pairCount - 1; pc >= 0; --pc) {
					// Pairs are undone in reverse order of their listing, with the first channel
					// of each pair holding the magnitude and the second the angle. The four sign
					// cases rebuild both values; for example, magnitude 3 and angle 1 give 3 and
					// 2.
					FloatBlock magnitude = this.currentWindow[floorParser.pairX[pc]];
					FloatBlock angle = this.currentWindow[floorParser.pairY[pc]];

					for (int i = 0; i < magnitude.length; ++i) {
						float val = magnitude.samples[i];
						float ang = angle.samples[i];
						float newMagnitude = val;
						float newAngle = ang;
						if (val > 0.0F) {
							if (ang > 0.0F) {
								newMagnitude = val;
								newAngle = val - ang;
							} else {
								newAngle = val;
								newMagnitude = val + ang;
							}
						} else if (ang > 0.0F) {
							newMagnitude = val;
							newAngle = val + ang;
						} else {
							newAngle = val;
							newMagnitude = val - ang;
						}

						magnitude.samples[i] = newMagnitude;
						angle.samples[i] = newAngle;
					}
				}

				// Decoupling is done, so the flags return to each floor's own result. Floor
				// rendering and the transform below therefore skip channels whose floor was
				// unused, even if coupling made the residue decode them.
				for (int ch = 0; ch < this.channelUnused.length; ++ch) {
					this.channelUnused[ch] = this.channelUnusedOriginal[ch];
				}

				// resetChannel and then render apply the channel's floor to the first half of its
				// block.
				for (int ch = 0; ch < this.channelCount; ++ch) {
					if (!this.channelUnused[ch]) {
						int submap = floorParser.subclassBooks != null ? floorParser.subclassBooks[ch] : 0;
						int floorIdx = floorParser.classDimensions[submap];
						this.floors[floorIdx].resetChannel(ch);
						this.floors[floorIdx].render(this.currentWindow[ch], blockSize >> 1, ch);
					}
				}

				// An unused channel only has its second half zeroed. Its first half never reaches
				// the output because the overlap-add checks channelUnused as well.
				for (int ch = 0; ch < this.channelCount; ++ch) {
					if (this.channelUnused[ch]) {
						for (int i = blockSize >> 1; i < blockSize; ++i) {
							this.currentWindow[ch].samples[i] = 0.0F;
						}
					} else {
						// inverse MDCT of the channel spectrum
						int half = blockSize >> 1;
						int quarter = blockSize >> 2;
						int eighth = blockSize >> 3;
						FloatBlock block = this.currentWindow[ch];

						// Halves the spectrum, then fills the second half with the first half
						// mirrored and negated. With blockSize 8, the halved values a, b, c, d
						// become a, b, c, d, -d, -c, -b, -a.
						for (int i = 0; i < half; ++i) {
							block.samples[i] *= 0.5F;
						}

						for (int i = half; i < blockSize; ++i) {
							block.samples[i] = -block.samples[blockSize - i - 1];
						}

						// Tables for this block's size class; readHeader built the long and short
						// sets for blockSizeLong and blockSizeShort.
						FloatBlock fftTwiddle = isLong ? this.longFftTwiddle : this.shortFftTwiddle;
						FloatBlock outputTwiddle = isLong ? this.longOutputTwiddle : this.shortOutputTwiddle;
						FloatBlock midTwiddle = isLong ? this.longMidTwiddle : this.shortMidTwiddle;
						int[] bitReverseTable = isLong ? this.bitReverseLong : this.bitReverseShort;

						// First rotation: even entries from the front and odd entries from the
						// back are combined in pairs and rotated by the fftTwiddle pair for i,
						// with the results written into the odd positions at the back.
						for (int i = 0; i < quarter; ++i) {
							float realVal = block.samples[4 * i] - block.samples[blockSize - 4 * i - 1];
							float imagVal = block.samples[4 * i + 2] - block.samples[blockSize - 4 * i - 3];
							float cos = fftTwiddle.samples[2 * i];
							float sin = fftTwiddle.samples[2 * i + 1];
							block.samples[blockSize - 4 * i - 1] = realVal * cos - imagVal * sin;
							block.samples[blockSize - 4 * i - 3] = realVal * sin + imagVal * cos;
						}

						// Splits the back half against the front. The sums stay in the back half,
						// and the rotated differences, using twiddles read from the end of the
						// table, go to the front.
						for (int i = 0; i < eighth; ++i) {
							float realVal = block.samples[half + 3 + 4 * i];
							float imagVal = block.samples[half + 1 + 4 * i];
							float lowReal = block.samples[4 * i + 3];
							float lowImag = block.samples[4 * i + 1];
							block.samples[half + 3 + 4 * i] = realVal + lowReal;
							block.samples[half + 1 + 4 * i] = imagVal + lowImag;
							float c = fftTwiddle.samples[half - 4 - 4 * i];
							float s = fftTwiddle.samples[half - 3 - 4 * i];
							block.samples[4 * i + 3] = (realVal - lowReal) * c - (imagVal - lowImag) * s;
							block.samples[4 * i + 1] = (imagVal - lowImag) * c + (realVal - lowReal) * s;
						}

						// Remaining butterfly stages: stages is ilog(blockSize - 1), and stages -
						// 3 passes run. Example: blockSize 256 gives ilog(255) = 8 and so 5
						// passes; the first pass has stageSize 64, 2 groups of 16 butterflies
						// each, and a twiddle step of 8.
						int stages = this.ilog(blockSize - 1);

						for (int b = 0; b < stages - 3; ++b) {
							int stageSize = blockSize >> b + 2;
							int twiddleStep = 8 << b;

							for (int group = 0; group < 2 << b; ++group) {
								int base1 = blockSize - stageSize * 2 * group;
								int base2 = blockSize - stageSize * (2 * group + 1);

								for (int butterfly = 0; butterfly < blockSize >> b + 4; ++butterfly) {
									int step = 4 * butterfly;
									float real1 = block.samples[base1 - 1 - step];
									float imag1 = block.samples[base1 - 3 - step];
									float real2 = block.samples[base2 - 1 - step];
									float imag2 = block.samples[base2 - 3 - step];
									block.samples[base1 - 1 - step] = real1 + real2;
									block.samples[base1 - 3 - step] = imag1 + imag2;
									float wr = fftTwiddle.samples[butterfly * twiddleStep];
									float wi = fftTwiddle.samples[butterfly * twiddleStep + 1];
									block.samples[base2 - 1 - step] = (real1 - real2) * wr - (imag1 - imag2) * wi;
									block.samples[base2 - 3 - step] = (imag1 - imag2) * wr + (real1 - real2) * wi;
								}
							}
						}

						// Puts the odd entries of each group of 8 values into bit-reversed order
						// using the table for this size. Only i < rev swaps, so each pair is
						// exchanged once; the loop covers groups 1 through eighth - 2.
						for (int i = 1; i < eighth - 1; ++i) {
							int rev = bitReverseTable[i];
							if (i < rev) {
								int idx = 8 * i;
								int revIdx = 8 * rev;
								float temp = block.samples[idx + 1];
								block.samples[idx + 1] = block.samples[revIdx + 1];
								block.samples[revIdx + 1] = temp;
								temp = block.samples[idx + 3];
								block.samples[idx + 3] = block.samples[revIdx + 3];
								block.samples[revIdx + 3] = temp;
								temp = block.samples[idx + 5];
								block.samples[idx + 5] = block.samples[revIdx + 5];
								block.samples[revIdx + 5] = temp;
								temp = block.samples[idx + 7];
								block.samples[idx + 7] = block.samples[revIdx + 7];
								block.samples[revIdx + 7] = temp;
							}
						}

						// Compacts the odd entries into the first half. The next loop then spreads
						// groups of four from the front into pairs filled backwards, both from the
						// end of the block and from three quarters of the way in.
						for (int i = 0; i < half; ++i) {
							block.samples[i] = block.samples[2 * i + 1];
						}

						for (int i = 0; i < eighth; ++i) {
							block.samples[blockSize - 1 - 2 * i] = block.samples[4 * i];
							block.samples[blockSize - 2 - 2 * i] = block.samples[4 * i + 1];
							block.samples[blockSize - quarter - 1 - 2 * i] = block.samples[4 * i + 2];
							block.samples[blockSize - quarter - 2 - 2 * i] = block.samples[4 * i + 3];
						}

						// Post-rotation by midTwiddle: each pair just after the middle is combined
						// with its mirror pair from the end, and the results are halved.
						for (int i = 0; i < eighth; ++i) {
							float cos = midTwiddle.samples[2 * i];
							float sin = midTwiddle.samples[2 * i + 1];
							float v1 = block.samples[half + 2 * i];
							float v2 = block.samples[half + 2 * i + 1];
							float v3 = block.samples[blockSize - 2 - 2 * i];
							float v4 = block.samples[blockSize - 1 - 2 * i];
							float temp = sin * (v1 - v3) + cos * (v2 + v4);
							block.samples[half + 2 * i] = (v1 + v3 + temp) * 0.5F;
							block.samples[blockSize - 2 - 2 * i] = (v1 + v3 - temp) * 0.5F;
							temp = sin * (v2 + v4) - cos * (v1 - v3);
							block.samples[half + 2 * i + 1] = (v2 - v4 + temp) * 0.5F;
							block.samples[blockSize - 1 - 2 * i] = (-v2 + v4 + temp) * 0.5F;
						}

						// Final rotation by outputTwiddle writes the real output into the first
						// half, one quarter forward from the start and one quarter backward from
						// the middle.
						for (int i = 0; i < quarter; ++i) {
							block.samples[i] = block.samples[2 * i + half] * outputTwiddle.samples[2 * i] + block.samples[2 * i + 1 + half] * outputTwiddle.samples[2 * i + 1];
							block.samples[half - 1 - i] = block.samples[2 * i + half] * outputTwiddle.samples[2 * i + 1] - block.samples[2 * i + 1 + half] * outputTwiddle.samples[2 * i];
						}

						// Unfolds the first half into the full block. The last quarter gets the
						// negated first quarter; the first quarter then takes the second; the
						// second gets the new first quarter mirrored and negated; the third gets
						// the last quarter mirrored. The loops must run in this order because each
						// one reads values the previous one left behind.
						for (int i = 0; i < quarter; ++i) {
							block.samples[blockSize - quarter + i] = -block.samples[i];
						}

						for (int i = 0; i < quarter; ++i) {
							block.samples[i] = block.samples[quarter + i];
						}

						for (int i = 0; i < quarter; ++i) {
							block.samples[quarter + i] = -block.samples[quarter - i - 1];
						}

						for (int i = 0; i < quarter; ++i) {
							block.samples[half + i] = block.samples[blockSize - i - 1];
						}

						// apply the Vorbis power-sine window on both slopes
						for (int i = leftStart; i < leftEnd; ++i) {
							float slope = (float) Math.sin((i - leftStart + 0.5) / leftWindowLen * 0.5 * 3.141592653589793);
							this.currentWindow[ch].samples[i] *= (float) Math.sin(1.5707963267948966 * slope * slope);
						}

						// Adding π/2 to the angle makes the weight fall from nearly 1 to nearly 0
						// between rightStart and rightEnd.
						for (int i = rightStart; i < rightEnd; ++i) {
							float slope = (float) Math.sin((i - rightStart + 0.5) / rightWindowLen * 0.5 * 3.141592653589793 + 1.5707963267948966);
							this.currentWindow[ch].samples[i] *= (float) Math.sin(1.5707963267948966 * slope * slope);
						}
					}
				}

				// overlap-add with the previous block
				FloatBlock[] output = null;
				// The output spans the middle of the two overlapping blocks: (previous + current)
				// / 4 samples, since the shift applies to the sum. Example: 2048 followed by 256
				// gives 576, and 256 followed by 256 gives 128.
				if (this.previousBlockSize > 0) {
					int outLength = this.previousBlockSize + blockSize >> 2;
					output = this.allocateWindows(this.channelCount, outLength);

					for (int ch = 0; ch < this.channelCount; ++ch) {
						if (!this.previousChannelSilent[ch]) {
							// Adds the stored right half of the previous block, starting at its
							// midpoint, for previousWindowOffset samples at the start of the
							// output.
							for (int i = 0; i < this.previousWindowOffset; ++i) {
								int prevIdx = (this.previousBlockSize >> 1) + i;
								output[ch].samples[i] += this.previousWindow[ch].samples[prevIdx];
							}
						}

						if (!this.channelUnused[ch]) {
							// Adds the current block's left half from leftStart so that it ends
							// exactly at the end of the output. Example: output 576 after a long
							// block with previousWindowOffset 576, and a short block of 256,
							// places sample 0 at index 448, so only indexes 448 to 575 overlap.
							for (int i = leftStart; i < blockSize >> 1; ++i) {
								int dstIdx = output[ch].length - (blockSize >> 1) + i;
								output[ch].samples[dstIdx] += this.currentWindow[ch].samples[i];
							}
						}
					}
				}

				// Swaps the buffers so that this block becomes previousWindow for the next call
				// and the old previous blocks become the next work area. The silence flags are
				// cloned because the next packet overwrites channelUnused.
				FloatBlock[] swap = this.previousWindow;
				this.previousWindow = this.currentWindow;
				this.currentWindow = swap;
				this.previousBlockSize = blockSize;
				this.previousWindowOffset = rightEnd - (blockSize >> 1);
				this.previousChannelSilent = this.channelUnused.clone();
				result.set(output);
				return true;
			}
		}
	}

	/**
	 * false stops and fully resets. true acts only from READY: it restarts the stream, already set
	 * up, from its start through reset(true), which also counts as a loop iteration, and resumes
	 * PLAYING.
	 */
	@Override
	public void setStopped(boolean isStopped) {
		if (!isStopped) {
			this.stop();
		} else if (this.getStatus() == CommandHandler.READY) {
			this.reset(true);
			this.setState(CommandHandler.PLAYING);
		}
	}

	/**
	 * With continuous false, clears everything back to the state before any header: transform
	 * tables, windows, pending output, loop settings and initialized. With continuous true, used
	 * for loop repeats and restarts, it keeps the setup, loop settings, pendingReads and
	 * bufferedSamples, and counts one more loop iteration. Both modes release queued and partly
	 * parsed input and restart the sample and page counters.
	 */
	synchronized void reset(boolean continuous) {
		if (!continuous) {
			this.blockSizeShort = 0;
			this.blockSizeLong = 0;
			this.blockFlags = null;
			this.modeMappingsRaw = null;
			this.releaseWindows(this.scratchWindows);
			this.scratchWindows = null;
			this.releaseWindows(this.previousWindow);
			this.previousWindow = null;
			this.previousBlockSize = 0;
			this.previousWindowOffset = 0;
			this.previousChannelSilent = null;
			this.releaseWindows(this.currentWindow);
			this.currentWindow = null;
			this.releaseWindow(this.shortFftTwiddle);
			this.releaseWindow(this.shortOutputTwiddle);
			this.releaseWindow(this.shortMidTwiddle);
			this.releaseWindow(this.longFftTwiddle);
			this.releaseWindow(this.longOutputTwiddle);
			this.releaseWindow(this.longMidTwiddle);
			this.shortFftTwiddle = null;
			this.shortOutputTwiddle = null;
			this.shortMidTwiddle = null;
			this.longFftTwiddle = null;
			this.longOutputTwiddle = null;
			this.longMidTwiddle = null;
			this.bitReverseShort = null;
			this.bitReverseLong = null;
		}

		// Undecoded input is discarded in both modes, so decoding afterwards starts from whatever
		// buffers are submitted next.
		this.sampleCursor = 0;
		Iterator iterator = this.pendingChunks.iterator();

		while (iterator.hasNext()) {
			PacketBuffer buffer = (PacketBuffer) iterator.next();
			buffer.releaseWithFlag(1169322858);
		}

		this.pendingChunks.clear();
		this.packetInProgress = false;
		if (this.pendingBuffer != null) {
			synchronized (this.pendingBuffer) {
				this.pendingBuffer.releaseWithFlag(833590840);
				this.pendingBuffer = null;
			}
		}

		this.pendingBytes = 0;
		this.carryBytes = 0;
		if (!continuous) {
			synchronized (this.pendingReads) {
				Iterator readIterator = this.pendingReads.iterator();

				while (readIterator.hasNext()) {
					PacketBuffer buffer = (PacketBuffer) readIterator.next();
					buffer.releaseWithFlag(123740824);
				}

				this.pendingReads.clear();
			}

			this.bufferedSamples = 0;
		}

		synchronized (this.queuedBuffers) {
			Iterator queueIterator = this.queuedBuffers.iterator();

			while (queueIterator.hasNext()) {
				PacketBuffer buffer = (PacketBuffer) queueIterator.next();
				buffer.releaseWithFlag(1632292531);
			}

			this.queuedBuffers.clear();
		}

		// blockCounter and packetCounter restart at -1 because they are incremented before use,
		// which makes the first header or page number 0.
		this.starvedReported = false;
		this.windowPosition = 0;
		this.blockCounter = -1;
		this.packetCounter = -1;
		this.previousGranulePos = 0;
		if (!continuous) {
			this.setInitialized(false);
			this.headerRead = false;
			this.loopStart = -1;
			this.loopEnd = -1;
			this.loopCount = 0;
			this.loopIteration = 0;
			this.loopStartBlock = -1;
			this.loopEndBlock = -1;
			this.packetLimit = -1;
			this.loopStartPacket = -1;
			this.inLoop = false;
			this.loopEnabled = false;
		} else {
			// A continuous reset marks the stream as repeating, so flushPendingChunks skips audio
			// before loopStart.
			++this.loopIteration;
			this.inLoop = true;
		}

	}

	void advanceState() {
		if (this.getStatus() != CommandHandler.DRAINING) {
			this.processQueue();
			if (this.getStatus() == CommandHandler.SUSPENDED) {
				this.setState(CommandHandler.PLAYING);
			}

		}
	}

	/**
	 * Returns a block to the pool by clearing inUse under the pool lock. The samples stay as they
	 * are and are only zeroed when the block is handed out again.
	 */
	void releaseWindow(FloatBlock window) {
		if (window != null) {
			synchronized (windowCache) {
				window.inUse = false;
			}
		}
	}

	boolean isPacketInProgress() {
		return this.packetInProgress;
	}

	/**
	 * Reads the four bytes in order and stops at the first one that does not match.
	 */
	boolean isVorbisHeader(PacketBuffer buffer) {
		// checks the "OggS" page capture pattern
		return buffer.readUnsignedByte(-877699495) != 79 ? false : (buffer.readUnsignedByte(-1524907573) != 103 ? false : (buffer.readUnsignedByte(-1241786099) != 103 ? false : buffer.readUnsignedByte(-1902831009) == 83));
	}

	/**
	 * True when the byte at offset equals tag and the next six bytes equal the fixed packet
	 * signature. readHeader uses tags 1, 3 and 5 to tell the header kinds apart.
	 */
	boolean matchesHeaderType(byte[] data, int offset, int tag) {
		if (data[offset] != tag) {
			return false;
		} else if (data[offset + 1] == 118 && data[offset + 2] == 111 && data[offset + 3] == 114 && data[offset + 4] == 98 && data[offset + 5] == 105 && data[offset + 6] == 115) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unpacks a 32-bit packed float made of a 21-bit mantissa, a sign in the top bit and a 10-bit
	 * exponent offset by 788. Example: exponent field 790 with mantissa 5 gives 5 × 2² = 20, or
	 * -20 when the sign bit is set.
	 */
	float unpackFloat(int encoded) {
		int mantissa = encoded & 0x1fffff;
		int sign = encoded & 0x80000000;
		int exponent = (encoded & 0x7fe00000) >> 21;
		if (sign != 0) {
			mantissa = -mantissa;
		}

		return (float) (mantissa * Math.pow(2.0, exponent - 788));
	}

	int getBytePosition() {
		return this.bytePosition;
	}

	/**
	 * Runs one decode step unless the state is STOPPED or FINISHED or the buffered audio already
	 * exceeds maxBufferSeconds. Example: at 44100 Hz with a 2.5 second limit, 110250 buffered
	 * frames give 2, which does not exceed the limit, so decoding continues until 132300 frames
	 * give 3. When no data is being parsed it takes the next queued buffer.
	 */
	void processQueue() {
		if (this.getStatus() != CommandHandler.STOPPED && this.getStatus() != CommandHandler.FINISHED) {
			if (!this.initialized || !(this.bufferedSamples / this.getSampleRateChecked() > this.maxBufferSeconds)) {
				if (!this.isPacketInProgress()) {
					PacketBuffer next = (PacketBuffer) (this.queuedBuffers != null && !this.queuedBuffers.isEmpty() ? this.queuedBuffers.get(0) : null);
					if (next == null) {
						// outputListener has to be set before the queue runs empty, since it is
						// called here without a null check.
						if (!this.starvedReported) {
							this.setState(CommandHandler.FINISHED);
							this.outputListener.onStarved((byte) 120);
							this.starvedReported = true;
						}

						return;
					}

					this.starvedReported = false;
					this.packetInProgress = true;
					this.queuedBuffers.remove(0);
					this.addPendingChunk(next);
				}

				this.flushPendingChunks();
			}
		}

	}

	int getBitPosition() {
		return this.bitPosition;
	}

	/**
	 * Reads the next bit, least significant first within each byte, and moves to the next byte
	 * after bit 7. Example: byte 0b00000110 at bitPosition 1 yields 1 and leaves bitPosition at 2.
	 */
	int readBit() {
		int bit = this.packetData[this.bytePosition] >> this.bitPosition & 1;
		++this.bitPosition;
		this.bytePosition += this.bitPosition >> 3;
		this.bitPosition &= 7;
		return bit;
	}

	/**
	 * Reads n bits least significant first, filling the result from bit 0 upward across byte
	 * boundaries. Example: at bitPosition 5 with n 6, the loop takes the top 3 bits of the current
	 * byte as result bits 0 to 2, and the low 3 bits of the next byte become bits 3 to 5. n of 0
	 * returns 0 without moving the cursor.
	 */
	int readBits(int n) {
		int result = 0;
		int totalBits = 0;

		int maskShift;
		while (n >= 8 - this.bitPosition) {
			maskShift = 8 - this.bitPosition;
			int mask = (1 << maskShift) - 1;
			result += (this.packetData[this.bytePosition] >> this.bitPosition & mask) << totalBits;
			this.bitPosition = 0;
			++this.bytePosition;
			totalBits += maskShift;
			n -= maskShift;
		}

		if (n > 0) {
			int mask = (1 << n) - 1;
			result += (this.packetData[this.bytePosition] >> this.bitPosition & mask) << totalBits;
			this.bitPosition += n;
		}

		return result;
	}

	/**
	 * Drops the packet bytes. readBit and readBits cannot be used again until beginRead is called.
	 */
	void clearData() {
		this.packetData = null;
	}

	/**
	 * Reads the codebook count as 8 bits plus 1, then looks for a cached group that matches. A
	 * group matches when its codebook count equals that number, its groupId, minX and maxY equal
	 * channelCount, sampleRate and bitrateNominal, and its minY and maxX are both zero. On a
	 * match, the cached codebooks are shared; otherwise new codebooks are read from the bit stream
	 * and stored as a new group.
	 */
	void readCodebooks() {
		int count = this.readBits(8) + 1;
		Iterator iterator = codebookCache.iterator();
		ViewportBounds group;
		do {
			if (!iterator.hasNext()) {
				this.codebooks = new VorbisCodebook[count];

				for (int i = 0; i < count; ++i) {
					if (this.codebooks[i] == null) {
						this.codebooks[i] = new VorbisCodebook();
					}

					this.codebooks[i].readCodebook(this);
				}

				ViewportBounds newGroup = new ViewportBounds(this.channelCount, this.sampleRate, this.bitrateWindow, this.bitrateMaximum, this.bitrateNominal, this.codebooks);
				codebookCache.add(newGroup);
				return;
			}

			group = (ViewportBounds) iterator.next();
		} while (group.minY != 0 || group.maxX != 0 || group.codebooks.length != count || group.groupId != this.channelCount || group.minX != this.sampleRate || group.maxY != this.bitrateNominal);

		// reuse the codebooks of a stream with the same parameters
		this.codebooks = group.codebooks;

		// The setup fields after the codebooks are read from wherever these calls leave the
		// cursor, so each codebook is processed in order.
		for (int i = 0; i < this.codebooks.length; ++i) {
			this.codebooks[i].seekToEnd(this);
		}
	}

	/**
	 * Parses one header packet while the decoder is not yet initialized; later header packets are
	 * ignored until reset(false). Type 1 sets the stream parameters, and type 3 is accepted
	 * without being read. Type 5 builds the transform tables, reads codebooks, floors, residues,
	 * mappings and modes, and finally sets initialized. Any other type throws.
	 */
	void readHeader(byte[] data, int offset) {
		// sampleCursor restarts here, so trimming by granule position counts from the first audio
		// packet after the headers.
		this.sampleCursor = 0;
		if (!this.isInitialized()) {
			if (data == null) {
				throw new RuntimeException("");
			}

			int headerType = 0;
			if (this.matchesHeaderType(data, offset, 1)) {
				headerType = 1;
			} else if (this.matchesHeaderType(data, offset, 3)) {
				headerType = 3;
			} else {
				if (!this.matchesHeaderType(data, offset, 5)) {
					throw new RuntimeException("" + headerType);
				}

				headerType = 5;
			}

			if (headerType == 1) {
				// identification header
				this.beginRead(data, offset + 7);
				int version = this.readBits(32);
				this.channelCount = this.readBits(8);
				this.sampleRate = this.readBits(32);
				this.bitrateWindow = this.readBits(32);
				this.bitrateNominal = this.readBits(32);
				this.bitrateMaximum = this.readBits(32);
				this.blockSizeShort = 1 << this.readBits(4);
				this.blockSizeLong = 1 << this.readBits(4);
				int framing = 1 << this.readBits(1);
				if (version != 0 || framing == 0 || this.channelCount == 0 || this.sampleRate == 0 || this.blockSizeShort < 64 || this.blockSizeLong > 8192 || this.blockSizeShort > this.blockSizeLong) {
					throw new RuntimeException("");
				}

				this.headerRead = true;
				// blockCounter starts at -1 after a reset, so the first identification header
				// makes it 0.
				++this.blockCounter;
			} else if (headerType != 3 && headerType == 5) {
				// setup header
				if (!this.matchesHeaderType(data, offset, 5)) {
					throw new RuntimeException("");
				}

				this.beginRead(data, offset + 7);
				if (this.currentWindow != null) {
					this.releaseWindows(this.currentWindow);
					this.currentWindow = null;
				}

				// Work blocks are sized for long blocks so that every packet fits, whichever mode
				// it uses.
				this.currentWindow = this.allocateWindows(this.channelCount, this.blockSizeLong);

				// Builds three twiddle tables and a bit-reverse table, first for the short size
				// (index 0) and then for the long size (index 1). Example for n 256: fftTwiddle
				// and outputTwiddle each get 128 floats as 64 cosine/sine pairs, midTwiddle gets
				// 64 floats as 32 pairs, and the bit-reverse table gets 32 entries over ilog(31) =
				// 5 bits.
				for (int windowIndex = 0; windowIndex < 2; ++windowIndex) {
					int n = windowIndex != 0 ? this.blockSizeLong : this.blockSizeShort;
					int halfN = n >> 1;
					int quarterN = n >> 2;
					int eighthN = n >> 3;
					FloatBlock fftTwiddle = this.obtainWindow(halfN);

					for (int p = 0; p < quarterN; ++p) {
						fftTwiddle.samples[2 * p] = (float) Math.cos(4 * p * 3.141592653589793 / n);
						fftTwiddle.samples[2 * p + 1] = -(float) Math.sin(4 * p * 3.141592653589793 / n);
					}

					FloatBlock outputTwiddle = this.obtainWindow(halfN);

					for (int p = 0; p < quarterN; ++p) {
						outputTwiddle.samples[2 * p] = (float) Math.cos((2 * p + 1) * 3.141592653589793 / (2 * n));
						outputTwiddle.samples[2 * p + 1] = (float) Math.sin((2 * p + 1) * 3.141592653589793 / (2 * n));
					}

					FloatBlock midTwiddle = this.obtainWindow(quarterN);

					for (int p = 0; p < eighthN; ++p) {
						midTwiddle.samples[2 * p] = (float) Math.cos((4 * p + 2) * 3.141592653589793 / n);
						midTwiddle.samples[2 * p + 1] = -(float) Math.sin((4 * p + 2) * 3.141592653589793 / n);
					}

					int[] bitReverse = new int[eighthN];
					int nbits = this.ilog(eighthN - 1);

					for (int i = 0; i < eighthN; ++i) {
						bitReverse[i] = ModeType.reverseBits(i, nbits, -1203575942);
					}

					if (windowIndex != 0) {
						this.longFftTwiddle = fftTwiddle;
						this.longOutputTwiddle = outputTwiddle;
						this.longMidTwiddle = midTwiddle;
						this.bitReverseLong = bitReverse;
					} else {
						this.shortFftTwiddle = fftTwiddle;
						this.shortOutputTwiddle = outputTwiddle;
						this.shortMidTwiddle = midTwiddle;
						this.bitReverseShort = bitReverse;
					}
				}

				this.readCodebooks();
				// time domain transforms are read and ignored
				int count = this.readBits(6) + 1;

				for (int i = 0; i < count; ++i) {
					this.readBits(16);
				}

				// Floors, residues and mapping parsers reuse existing objects while the array
				// length is unchanged. Each object reads its own part of the setup header from
				// this reader, in this order.
				count = this.readBits(6) + 1;
				if (this.floors == null || this.floors.length != count) {
					this.floors = new Floor[count];
				}

				for (int i = 0; i < count; ++i) {
					if (this.floors[i] == null) {
						this.floors[i] = new Floor();
					}

					this.floors[i].init(this, this.channelCount);
				}

				int residueCount = this.readBits(6) + 1;
				if (this.residues == null || this.residues.length != residueCount) {
					this.residues = new Residue[residueCount];
				}

				for (int i = 0; i < residueCount; ++i) {
					if (this.residues[i] == null) {
						this.residues[i] = new Residue();
					}

					this.residues[i].read(this);
				}

				int mappingCount = this.readBits(6) + 1;
				if (this.floorParsers == null || this.floorParsers.length != mappingCount) {
					this.floorParsers = new Floor1Parser[mappingCount];
				}

				for (int i = 0; i < mappingCount; ++i) {
					if (this.floorParsers[i] == null) {
						this.floorParsers[i] = new Floor1Parser();
					}

					this.floorParsers[i].readFloor1Header(this);
				}

				// Each mode is one block-size bit, two 16-bit fields that are read and discarded,
				// and an 8-bit index into floorParsers. The index must be in range, because
				// decodePacket relies on it.
				int modeCount = this.readBits(6) + 1;
				this.blockFlags = new boolean[modeCount];
				this.modeMappingsRaw = new int[modeCount];

				for (int m = 0; m < modeCount; ++m) {
					this.blockFlags[m] = this.readBit() != 0;
					this.readBits(16);
					this.readBits(16);
					this.modeMappingsRaw[m] = this.readBits(8);
					if (this.modeMappingsRaw[m] >= this.floorParsers.length) {
						throw new RuntimeException("");
					}
				}

				// Audio packets can be decoded only from this point; decodePacket throws before
				// it.
				this.setInitialized(true);
			}
		}
	}

	/**
	 * Counts the bits needed to hold value: 0 gives 0, 1 gives 1, 7 gives 3 and 8 gives 4.
	 * Negative values give 0.
	 */
	int ilog(int value) {
		int result;
		for (result = 0; value > 0; value >>= 1) {
			++result;
		}

		return result;
	}

	/**
	 * Points the bit cursor at offset in data, starting at bit 0. Every header and audio packet
	 * parse begins here.
	 */
	void beginRead(byte[] data, int offset) {
		this.packetData = data;
		this.bytePosition = offset;
		this.bitPosition = 0;
	}

	synchronized void queueBuffer(PacketBuffer buffer) {
		this.queuedBuffers.add(buffer);
		this.setState(CommandHandler.PLAYING);
	}

	void setState(CommandHandler state) {
		this.state = state;
	}

	/**
	 * Maps -1..1 to about 1..65534 around 32768 and clamps values outside that range. For example,
	 * 0.0 gives 32768, -1.0 gives 1, and 2.0 clamps to 65535; the cast truncates toward zero.
	 */
	int floatToUnsigned16(float value) {
		int sampleValue = (int) (value * 32767.0F + 32768.0F);
		if (sampleValue > 65535) {
			return 65535;
		}
		if (sampleValue < 0) {
			return 0;
		}
		return sampleValue;
	}

	/**
	 * Scales by 127 and clamps to -128..127. For example, 0.5 gives 63 after truncation.
	 */
	int floatToSigned8(float value) {
		int sampleValue = (int) (value * 127.0F);
		if (sampleValue > 127) {
			return 127;
		}
		if (sampleValue < -128) {
			return -128;
		}
		return sampleValue;
	}

	/**
	 * Scales by 127 around 128 and clamps to 0..255. For example, 0.0 gives 128 and -1.0 gives 1.
	 */
	int floatToUnsigned8(float value) {
		int sampleValue = (int) (value * 127.0F + 128.0F);
		if (sampleValue > 255) {
			return 255;
		}
		if (sampleValue < 0) {
			return 0;
		}
		return sampleValue;
	}

	/**
	 * Builds one output buffer sized for maxSamples and fills it from the head of pendingReads
	 * under that list's lock. maxSamples counts single samples across all channels, so a stereo
	 * caller asking for 1024 receives at most 512 frames. A chunk larger than the remaining space
	 * is copied in part; its tail is moved to the front of its own array and the chunk goes back
	 * first in the list. Once input has ended and nothing is left, DRAINING becomes READY.
	 */
	PacketBuffer drainSamples(int maxSamples) {
		PacketBuffer output = this.allocateBuffer(this.samplesToBytes(maxSamples));
		int remaining = maxSamples;
		synchronized (this.pendingReads) {
			while (!this.pendingReads.isEmpty()) {
				PacketBuffer chunk = (PacketBuffer) this.pendingReads.remove(0);
				this.bufferedSamples -= this.bytesToSamples(chunk.position * -1980757211) / this.getEffectiveChannels();
				int want = this.samplesToBytes(remaining);
				int copyLen = chunk.position * -1980757211 < want ? chunk.position * -1980757211 : want;
				output.writeBytes(chunk.data, 0, copyLen, (byte) 0);
				remaining -= this.bytesToSamples(copyLen);
				int leftover = chunk.position * -1980757211 - copyLen;
				if (leftover != 0) {
					System.arraycopy(chunk.data, copyLen, chunk.data, 0, leftover);
					chunk.position = leftover * 850991277;
					this.bufferedSamples += this.bytesToSamples(leftover) / this.getEffectiveChannels();
					this.pendingReads.add(0, chunk);
				} else {
					chunk.releaseWithFlag(343210605);
				}

				// Stops once the buffer is full; copyLen never exceeds the remaining budget, so
				// remaining reaches exactly 0.
				if (remaining <= 0) {
					break;
				}
			}

			if (this.pendingReads.isEmpty() && this.getStatus() == CommandHandler.DRAINING) {
				this.setState(CommandHandler.READY);
			}

			return output;
		}
	}

	PacketBuffer allocateBuffer(int size) {
		return new PacketBuffer(size, true);
	}

	/**
	 * Frames waiting in pendingReads; see bufferedSamples.
	 */
	int getBufferedSamples() {
		return this.bufferedSamples;
	}

	/**
	 * Byte offset of the bit cursor within packetData, not a position in the input stream.
	 */
	int getStreamOffset() {
		return this.bytePosition;
	}

	/**
	 * minimumLength is stored even when the format is rejected and the method throws.
	 * configureFormat, applyFormat and selectFormat behave the same way.
	 */
	@Override
	public void setFormat(int channels, GcLevel format, ActionHelper byteOrder, int minimumLength) {
		this.minimumLength = minimumLength;
		if (this.isSupportedFormat(channels, format, byteOrder)) {
			this.format = format;
			this.byteOrder = byteOrder;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same behaviour as setStopped and setActive: false stops, and true restarts only from READY.
	 */
	@Override
	public void setPaused(boolean isPaused) {
		if (!isPaused) {
			this.stop();
		} else if (this.getStatus() == CommandHandler.READY) {
			this.reset(true);
			this.setState(CommandHandler.PLAYING);
		}
	}

	@Override
	public void setActive(boolean isActive) {
		if (!isActive) {
			this.stop();
		} else if (this.getStatus() == CommandHandler.READY) {
			this.reset(true);
			this.setState(CommandHandler.PLAYING);
		}
	}

	void releaseWindows(FloatBlock[] windows) {
		if (windows != null) {
			for (int i = 0; i < windows.length; ++i) {
				this.releaseWindow(windows[i]);
			}

		}
	}

	/**
	 * Fully resets the decoder. The state becomes STOPPED if it was SUSPENDED, and STOPPING
	 * otherwise; endPlayback and stop behave the same way.
	 */
	@Override
	public void stopPlayback() {
		if (this.getStatus() != CommandHandler.SUSPENDED) {
			this.reset(false);
			this.setState(CommandHandler.STOPPING);
		} else {
			this.reset(false);
			this.setState(CommandHandler.STOPPED);
		}
	}

	@Override
	public CommandHandler getState() {
		return this.state;
	}

	@Override
	public void setEventListener(OutputListener listener) {
		this.outputListener = listener;
	}

	@Override
	public void setStatusListener(OutputListener listener) {
		this.outputListener = listener;
	}

	/**
	 * Same handling as submitBuffer: null ends the input, and any other buffer is queued.
	 */
	@Override
	public void submitBufferAlt(PacketBuffer buffer) {
		if (this.getStatus() == CommandHandler.DRAINING || this.getStatus() == CommandHandler.READY) {
			if (buffer != null) {
				buffer.releaseWithFlag(218062838);
			}

		} else {
			if (buffer == null) {
				boolean loopAgain = this.loopEnabled && (this.loopCount > 0 && this.loopIteration < this.loopCount || this.loopCount < 0);
				if (this.pendingReads.isEmpty()) {
					if (!loopAgain) {
						this.clearData();
						this.setState(CommandHandler.READY);
					}
				} else if (!loopAgain) {
					this.clearData();
					this.setState(CommandHandler.DRAINING);
				}

				if (loopAgain) {
					this.reset(true);
				}

			} else {
				this.queueBuffer(buffer);
			}
		}
	}

	@Override
	public PacketBuffer fetchSamples(int maxSamples) {
		return this.drainSamples(maxSamples);
	}

	@Override
	public void configureFormat(int channels, GcLevel format, ActionHelper byteOrder, int minimumLength) {
		this.minimumLength = minimumLength;
		if (this.isSupportedFormat(channels, format, byteOrder)) {
			this.format = format;
			this.byteOrder = byteOrder;
		} else {
			throw new RuntimeException("");
		}
	}

	@Override
	public int getAvailableSamples() {
		return this.getBufferedSamples();
	}

	@Override
	public int getPendingSampleCount() {
		return this.getBufferedSamples();
	}

	@Override
	public int bytesToSampleCount(int bytes) {
		return bytes / (this.getFormat().bits * -1632554221 / 8);
	}

	@Override
	public int framesToBytes(int frames) {
		return frames * (this.getFormat().bits * -1632554221 / 8);
	}

	@Override
	public GcLevel getSampleType() {
		return this.format;
	}

	@Override
	public GcLevel getOutputFormat() {
		return this.format;
	}

	@Override
	public ActionHelper getChannelMapping() {
		return this.byteOrder;
	}

	@Override
	public ActionHelper getOutputLayout() {
		return this.byteOrder;
	}

	@Override
	public ActionHelper getChannelLayout() {
		return this.byteOrder;
	}

	/**
	 * Same parse and cache lookup as readCodebooks, which is the one readHeader calls.
	 */
	void loadCodebooks() {
		int count = this.readBits(8) + 1;
		Iterator iterator = codebookCache.iterator();
		ViewportBounds group;
		do {
			if (!iterator.hasNext()) {
				this.codebooks = new VorbisCodebook[count];

				for (int i = 0; i < count; ++i) {
					if (this.codebooks[i] == null) {
						this.codebooks[i] = new VorbisCodebook();
					}

					this.codebooks[i].readCodebook(this);
				}

				ViewportBounds newGroup = new ViewportBounds(this.channelCount, this.sampleRate, this.bitrateWindow, this.bitrateMaximum, this.bitrateNominal, this.codebooks);
				codebookCache.add(newGroup);
				return;
			}

			group = (ViewportBounds) iterator.next();
		} while (group.minY != 0 || group.maxX != 0 || group.codebooks.length != count || group.groupId != this.channelCount || group.minX != this.sampleRate || group.maxY != this.bitrateNominal);

		this.codebooks = group.codebooks;

		for (int i = 0; i < this.codebooks.length; ++i) {
			this.codebooks[i].seekToEnd(this);
		}
	}

	@Override
	public void applyFormat(int channels, GcLevel format, ActionHelper byteOrder, int minimumLength) {
		this.minimumLength = minimumLength;
		if (this.isSupportedFormat(channels, format, byteOrder)) {
			this.format = format;
			this.byteOrder = byteOrder;
		} else {
			throw new RuntimeException("");
		}
	}

	@Override
	public void selectFormat(int channels, GcLevel format, ActionHelper byteOrder, int minimumLength) {
		this.minimumLength = minimumLength;
		if (this.isSupportedFormat(channels, format, byteOrder)) {
			this.format = format;
			this.byteOrder = byteOrder;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Returns the effective output channel count, not the number of added channels; it is
	 * identical to getEffectiveChannels.
	 */
	@Override
	public int getExtraChannels() {
		if (this.headerRead)
			return this.getChannelCountChecked() < this.minimumLength ? this.minimumLength : this.getChannelCountChecked();
		else {
			throw new RuntimeException("");
		}
	}

	@Override
	public int getEffectiveChannelCount() {
		if (this.headerRead)
			return this.getChannelCountChecked() < this.minimumLength ? this.minimumLength : this.getChannelCountChecked();
		else {
			throw new RuntimeException("");
		}
	}

	/**
	 * True once the setup header has been parsed, whether or not audio is playing.
	 */
	@Override
	public synchronized boolean isStreaming() {
		return this.initialized;
	}

	@Override
	public synchronized boolean isDecoderReady() {
		return this.initialized;
	}

	@Override
	public synchronized boolean isHeaderParsed() {
		return this.initialized;
	}

	@Override
	public synchronized boolean isSetupComplete() {
		return this.initialized;
	}

	@Override
	public synchronized boolean hasSetup() {
		return this.initialized;
	}

	/**
	 * The loop bounds are output positions in frames, compared with windowPosition. loops is the
	 * number of repeats: a negative value repeats indefinitely, and 0 turns off the loop
	 * bookkeeping in flushPendingChunks. reset(false) clears these settings, so a later stop
	 * discards them.
	 */
	@Override
	public void setLoopRange(boolean enabled, int loops, int startSample, int endSample) {
		this.loopEnabled = enabled;
		this.loopCount = loops;
		this.loopStart = startSample;
		this.loopEnd = endSample;
	}

	/**
	 * Scales -1..1 to -32767..32767 and clamps values outside that range. For example, 0.5 gives
	 * 16383 after truncation, and 1.5 clamps to 32767.
	 */
	int floatToSigned16(float value) {
		int sampleValue = (int) (value * 32767.0F);
		if (sampleValue > 32767) {
			return 32767;
		}
		if (sampleValue < -32768) {
			return -32768;
		}
		return sampleValue;
	}

	int getSampleCount() {
		return this.bufferedSamples;
	}

	int getSampleCountAlt() {
		return this.bufferedSamples;
	}

	void resumeDecoding() {
		if (this.getStatus() != CommandHandler.DRAINING) {
			this.processQueue();
			if (this.getStatus() == CommandHandler.SUSPENDED) {
				this.setState(CommandHandler.PLAYING);
			}
		}
	}

	@Override
	public synchronized boolean isPrepared() {
		return this.initialized;
	}

	@Override
	public PacketBuffer readSamples(int maxSamples) {
		return this.drainSamples(maxSamples);
	}

	boolean hasPendingPacket() {
		return this.packetInProgress;
	}

	boolean isReadingPacket() {
		return this.packetInProgress;
	}

	@Override
	public void setLoop(boolean enabled, int loops, int startSample, int endSample) {
		this.loopEnabled = enabled;
		this.loopCount = loops;
		this.loopStart = startSample;
		this.loopEnd = endSample;
	}

	int getPosition() {
		return this.bytePosition;
	}

	@Override
	public int samplesToBytes(int samples) {
		return samples * (this.getFormat().bits * -1632554221 / 8);
	}

	@Override
	public int bytesToSamples(int bytes) {
		return bytes / (this.getFormat().bits * -1632554221 / 8);
	}

	/**
	 * Same bit read as readBit, least significant bit first.
	 */
	int readBitFromCursor() {
		int bit = this.packetData[this.bytePosition] >> this.bitPosition & 1;
		++this.bitPosition;
		this.bytePosition += this.bitPosition >> 3;
		this.bitPosition &= 7;
		return bit;
	}

	void clearStreamData() {
		this.packetData = null;
	}

	void discardData() {
		this.packetData = null;
	}

	int getReadOffset() {
		return this.bytePosition;
	}

	/**
	 * Same parse and cache lookup as readCodebooks.
	 */
	void parseCodebooks() {
		int count = this.readBits(8) + 1;
		Iterator iterator = codebookCache.iterator();
		ViewportBounds group;
		do {
			if (!iterator.hasNext()) {
				this.codebooks = new VorbisCodebook[count];

				for (int i = 0; i < count; ++i) {
					if (this.codebooks[i] == null) {
						this.codebooks[i] = new VorbisCodebook();
					}

					this.codebooks[i].readCodebook(this);
				}

				ViewportBounds newGroup = new ViewportBounds(this.channelCount, this.sampleRate, this.bitrateWindow, this.bitrateMaximum, this.bitrateNominal, this.codebooks);
				codebookCache.add(newGroup);
				return;
			}

			group = (ViewportBounds) iterator.next();
		} while (group.minY != 0 || group.maxX != 0 || group.codebooks.length != count || group.groupId != this.channelCount || group.minX != this.sampleRate || group.maxY != this.bitrateNominal);

		this.codebooks = group.codebooks;

		for (int i = 0; i < this.codebooks.length; ++i) {
			this.codebooks[i].seekToEnd(this);
		}
	}

	@Override
	public void endPlayback() {
		if (this.getStatus() != CommandHandler.SUSPENDED) {
			this.reset(false);
			this.setState(CommandHandler.STOPPING);
		} else {
			this.reset(false);
			this.setState(CommandHandler.STOPPED);
		}
	}

	/**
	 * Same parse and cache lookup as readCodebooks.
	 */
	void setupCodebooks() {
		int count = this.readBits(8) + 1;
		Iterator iterator = codebookCache.iterator();
		ViewportBounds group;
		do {
			if (!iterator.hasNext()) {
				this.codebooks = new VorbisCodebook[count];

				for (int i = 0; i < count; ++i) {
					if (this.codebooks[i] == null) {
						this.codebooks[i] = new VorbisCodebook();
					}

					this.codebooks[i].readCodebook(this);
				}

				ViewportBounds newGroup = new ViewportBounds(this.channelCount, this.sampleRate, this.bitrateWindow, this.bitrateMaximum, this.bitrateNominal, this.codebooks);
				codebookCache.add(newGroup);
				return;
			}

			group = (ViewportBounds) iterator.next();
		} while (group.minY != 0 || group.maxX != 0 || group.codebooks.length != count || group.groupId != this.channelCount || group.minX != this.sampleRate || group.maxY != this.bitrateNominal);

		this.codebooks = group.codebooks;

		for (int i = 0; i < this.codebooks.length; ++i) {
			this.codebooks[i].seekToEnd(this);
		}
	}

	/**
	 * Merges every pending chunk into pendingBuffer, then parses and decodes whole Ogg pages while
	 * data remains and the buffered output is under maxBufferSeconds. The complete packets of each
	 * page go through decodePacket. Audio output is trimmed for the end of the stream and for loop
	 * bounds, converted to the configured format, widened to the effective channel count and
	 * appended to pendingReads. A page cut off by the end of the data is kept through carryBytes.
	 */
	synchronized void flushPendingChunks() {
		int offset = this.pendingBuffer != null ? this.pendingBuffer.position * -1980757211 : 0;
		int totalPending = 0;
		Iterator iterator = this.pendingChunks.iterator();

		while (iterator.hasNext()) {
			PacketBuffer buf = (PacketBuffer) iterator.next();
			totalPending += buf.position * -1980757211;
		}

		if (this.pendingBuffer != null) {
			// When the new bytes do not fit after the current position, a new buffer is made,
			// sized for the unread bytes plus the new ones. The copy starts carryBytes before the
			// position so an unfinished page is kept, and offset becomes carryBytes so that the
			// read position below lands on 0, the start of the copied bytes.
			if (this.pendingBuffer.data.length - this.pendingBuffer.position * -1980757211 < totalPending) {
				PacketBuffer newBuffer = this.allocateBuffer(totalPending + this.pendingBytes);
				newBuffer.writeBytes(this.pendingBuffer.data, this.pendingBuffer.position * -1980757211 - this.carryBytes, this.pendingBytes, (byte) 0);
				this.pendingBuffer.releaseWithFlag(342535466);
				this.pendingBuffer = newBuffer;
				offset = this.carryBytes;
			}
		} else {
			// With no buffer yet, one sized exactly for the new chunks is created and parsing
			// starts at 0.
			this.pendingBuffer = this.allocateBuffer(totalPending);
			this.pendingBytes = 0;
			offset = 0;
		}

		iterator = this.pendingChunks.iterator();

		while (iterator.hasNext()) {
			PacketBuffer chunk = (PacketBuffer) iterator.next();
			this.pendingBuffer.writeBytes(chunk.data, 0, chunk.position * -1980757211, (byte) 0);
			this.pendingBytes += chunk.position * -1980757211;
			chunk.releaseWithFlag(2065356606);
		}

		// Moves the read position back over any carried partial page, so it is parsed again from
		// its first byte, this time with the new bytes after it.
		this.pendingBuffer.position = (offset - this.carryBytes) * 850991277;
		this.carryBytes = 0;
		this.pendingChunks.clear();

		// parse whole Ogg pages while there is data and the output buffer is not full
		while (this.packetInProgress && this.pendingBuffer.position * -1980757211 <= this.pendingBuffer.data.length
				&& (!this.initialized || !(this.bufferedSamples / this.getSampleRateChecked() > this.maxBufferSeconds))) {
			// 27 bytes is the fixed part of an Ogg page header. With fewer bytes left, the
			// position moves past them and they become carryBytes, so the next flush steps back to
			// them.
			if (this.pendingBuffer == null || this.pendingBytes < 27) {
				if (this.pendingBuffer != null) {
					this.carryBytes = this.pendingBytes;
					this.pendingBuffer.position += this.pendingBytes * 850991277;
				}

				this.packetInProgress = false;
				break;
			}

			int start = this.pendingBuffer.position * -1980757211;
			int granuleSamples = 0;
			int processedSamples = 0;
			// Data that does not start with a page capture pattern ends parsing for this call
			// while packetInProgress stays set.
			if (!this.isVorbisHeader(this.pendingBuffer)) {
				break;
			}

			++this.packetCounter;
			// packetLimit follows packetCounter until the loop start packet has been found, then
			// stays at the number of the page where that happened.
			if (this.loopStartPacket < 0) {
				++this.packetLimit;
			}

			this.pendingPositions.clear();
			this.pendingLengths.clear();
			// One byte is read and discarded before the page flags byte; flag value 4 is tested
			// below to recognise the last page.
			this.pendingBuffer.readUnsignedByte(-1626278920);
			int headerType = this.pendingBuffer.readUnsignedByte(-638683621);
			// Only the low four bytes of the granule position are read, least significant first.
			// granuleSamples, the difference from the previous page, is the number of samples this
			// page completes; for example, 4096 after 2048 gives 2048.
			int granulePos = this.pendingBuffer.readUnsignedByte(-779029939) & 0xff
					| (this.pendingBuffer.readUnsignedByte(-1467962783) & 0xff) << 8
					| (this.pendingBuffer.readUnsignedByte(-1273997454) & 0xff) << 16
					| this.pendingBuffer.readUnsignedByte(-1845216128) << 24;
			granuleSamples = granulePos - this.previousGranulePos;
			this.previousGranulePos = granulePos;
			this.pendingBuffer.position += 730958544;
			int segments = this.pendingBuffer.readUnsignedByte(-1076069881);
			int tableStart = this.pendingBuffer.position * -1980757211;
			// Packet data follows the segment table, which has one lacing byte per segment. If
			// even the table has not fully arrived, the page is treated as incomplete and kept for
			// the next call.
			int dataStart = tableStart + segments;
			if (dataStart > start + this.pendingBytes) {
				this.pendingBuffer.position = (start + this.pendingBytes) * 850991277;
				this.carryBytes = this.pendingBuffer.position * -1980757211 - start;
				this.packetInProgress = false;
			}

			int pos = dataStart;
			int currentLength = 0;
			if (this.packetInProgress) {
				// Each lacing value adds to the current packet, and a page whose data runs past
				// the available bytes is dropped as incomplete. Example: lacing values 255, 255
				// and 10 form one 520-byte packet. A packet whose last lacing value is 255
				// continues beyond this page and is not decoded here.
				for (int s = 0; s < segments; ++s) {
					int lacing = this.pendingBuffer.data[tableStart++] & 0xff;
					dataStart += lacing;
					currentLength += lacing;
					if (dataStart > start + this.pendingBytes) {
						this.pendingBuffer.position = (start + this.pendingBytes) * 850991277;
						this.carryBytes = this.pendingBuffer.position * -1980757211 - start;
						this.packetInProgress = false;
						break;
					}

					// a lacing value below 255 ends a packet
					if (lacing < 255) {
						this.pendingPositions.add(Integer.valueOf(pos));
						this.pendingLengths.add(Integer.valueOf(currentLength));
						pos = dataStart;
						currentLength = 0;
					}
				}
			}

			if (this.packetInProgress) {
				// pageEnd is where the next page starts once all segments have been counted.
				int pageEnd = dataStart;
				int packetIndex = -1;
				Iterator posIt = this.pendingPositions.iterator();
				Iterator lenIt = this.pendingLengths.iterator();
				boolean skippedPage = false;
				this.trimmedSamples = 0;

				while (posIt.hasNext()) {
					Integer packetPosition = (Integer) posIt.next();
					Integer packetLength = (Integer) lenIt.next();
					++packetIndex;
					if (this.isInitialized() && this.inLoop && this.packetCounter < this.packetLimit && packetIndex < this.loopStartPacket) {
						// packets before the loop start are skipped on repeats
						this.windowPosition += skippedPage ? 0 : granuleSamples;
						this.sampleCursor += skippedPage ? 0 : granuleSamples;
						skippedPage = true;
						continue;
					}

					// The holder is cleared first so that blocks from an earlier packet are never
					// taken as this packet's output.
					this.decodeResult.set(null);
					boolean decoded = this.decodePacket(this.pendingBuffer.data, packetPosition, packetLength, this.decodeResult);
					FloatBlock[] floatBlocks = (FloatBlock[]) this.decodeResult.get();
					if (decoded && (!this.inLoop || this.packetCounter >= this.packetLimit || packetIndex >= this.loopStartPacket)) {
						if (floatBlocks != null) {
							int nSamples = floatBlocks[0].length;
							this.sampleCursor += nSamples;
							// trim samples past the granule position of the last page
							if (this.sampleCursor > granulePos && headerType == 4) {
								// Example: granulePos 10000, sampleCursor 10300 and nothing
								// trimmed yet cut 300 samples from the end of this packet.
								// nSamples never goes below 0.
								this.trimmedSamples = this.sampleCursor - granulePos - this.trimmedSamples;
								nSamples -= this.trimmedSamples;
								if (this.trimmedSamples > floatBlocks[0].length) {
									this.trimmedSamples = floatBlocks[0].length;
								}

								if (nSamples < 0) {
									nSamples = 0;
								}
							}

							int startSample = 0;
							// byteCount covers all decoded channels. When a repeat starts before
							// loopStart, the samples up to loopStart are dropped. Example with
							// samplesToBytes giving 2 bytes per sample: windowPosition 1000,
							// loopStart 1200 and 256 samples of 2 channels give 1024 bytes minus
							// 800, writing starts at sample 200, and windowPosition jumps to 1200.
							// A packet lying entirely before loopStart only advances
							// windowPosition.
							int byteCount = this.samplesToBytes(nSamples) * floatBlocks.length;
							if (this.inLoop && this.windowPosition < this.loopStart) {
								int originalBytes = byteCount;
								byteCount -= this.samplesToBytes(this.loopStart - this.windowPosition) * floatBlocks.length;
								if (byteCount <= 0) {
									this.windowPosition += this.bytesToSamples(originalBytes) / floatBlocks.length;
									this.releaseWindows(floatBlocks);
									floatBlocks = null;
									continue;
								}

								startSample += this.loopStart - this.windowPosition;
								this.windowPosition = this.loopStart;
							}

							// While repeats remain, bytes for samples past loopEnd are removed
							// from the allocation. loopEnd itself is still written, which is why 1
							// is subtracted. If no bytes remain, the packet is dropped.
							if (this.windowPosition + nSamples > this.loopEnd && (this.loopIteration < this.loopCount || this.loopCount < 0) && this.loopEnabled) {
								byteCount -= this.samplesToBytes(this.windowPosition + nSamples - this.loopEnd - 1) * floatBlocks.length;
								if (byteCount <= 0) {
									this.releaseWindows(floatBlocks);
									floatBlocks = null;
									continue;
								}
							}

							// When the output is wider than the decoded channels, the allocation
							// grows by the same number of bytes per extra channel. For example,
							// 512 bytes of mono with 2 output channels become 1024.
							int outChannels = this.getEffectiveChannels();
							if (this.getChannelCountChecked() < this.getEffectiveChannels()) {
								int extraChannels = this.getEffectiveChannels() - this.getChannelCountChecked();
								byteCount += byteCount / this.getChannelCountChecked() * extraChannels;
							}

							PacketBuffer outBuffer = this.allocateBuffer(byteCount);

							// Writes one interleaved frame per sample. On the first pass through
							// loopStart, the block and packet index are recorded, and reaching
							// loopStart ends the skipping of a repeat. Samples outside the loop
							// range while skipping, and samples past loopEnd while repeats remain,
							// are not written.
							for (int sIdx = startSample; sIdx < nSamples; ++sIdx) {
								boolean outsideLoop = this.inLoop;
								if (this.loopCount != 0) {
									if (this.windowPosition == this.loopStart) {
										if (this.loopStartBlock < 0) {
											this.loopStartBlock = this.blockCounter;
											this.loopStartPacket = packetIndex;
										}

										this.inLoop = false;
									}

									if (this.windowPosition == this.loopEnd && this.loopEndBlock < 0) {
										this.loopEndBlock = this.blockCounter;
									}

									if (this.windowPosition > this.loopEnd && (this.loopIteration < this.loopCount || this.loopCount < 0) && this.loopEnabled) {
										outsideLoop = true;
									}
								}

								if (!outsideLoop || this.windowPosition >= this.loopStart && this.windowPosition <= this.loopEnd) {
									for (int ch = 0; ch < outChannels; ++ch) {
										float sample;
										if (ch < floatBlocks.length) {
											sample = floatBlocks[ch].samples[sIdx];
										} else {
											// extra output channels repeat the decoded ones
											sample = floatBlocks[ch % this.getChannelCountChecked()].samples[sIdx];
										}

										if (this.format == GcLevel.GC_16_3628) {
											int value = this.floatToSigned16(sample);
											if (this.byteOrder == ActionHelper.instance) {
												outBuffer.writeShortLE(value, 54256134);
											} else {
												outBuffer.writeShort(value, 1871017274);
											}
										} else if (this.format == GcLevel.GC_16_3630) {
											int value = this.floatToUnsigned16(sample);
											if (this.byteOrder == ActionHelper.instance) {
												outBuffer.writeShortLE(value, 515325255);
											} else {
												outBuffer.writeShort(value, 643926251);
											}
										} else if (this.format == GcLevel.GC_8_3627) {
											int value = this.floatToSigned8(sample);
											outBuffer.writeByte(value, (byte) 68);
										} else if (this.format == GcLevel.GC_8_3625) {
											int value = this.floatToUnsigned8(sample);
											outBuffer.writeByte(value, (byte) -21);
										}
									}

									++this.windowPosition;
									++processedSamples;
								} else {
									++this.windowPosition;
									// Skipped samples are counted against the page's granule span,
									// and skipping more samples than the page holds throws.
									if (++processedSamples > granuleSamples) {
										throw new RuntimeException();
									}
								}
							}

							// Appends under the pendingReads lock so that drainSamples sees the
							// new chunk and the bufferedSamples change together.
							synchronized (this.pendingReads) {
								this.bufferedSamples += this.bytesToSamples(outBuffer.position * -1980757211) / this.getEffectiveChannels();
								this.pendingReads.add(outBuffer);
							}
						}
					} else if (this.isInitialized()) {
						// A packet that produced no audio, such as the setup header, resets the
						// overlap, so the next audio packet only primes previousWindow. It also
						// makes sure previousWindow exists with the channel count and long block
						// size, because decodePacket swaps it with currentWindow.
						this.previousBlockSize = 0;
						if (this.previousWindow == null || this.previousWindow != null && (this.previousWindow.length != this.channelCount || this.previousWindow[0].length != this.blockSizeLong)) {
							if (this.previousWindow != null) {
								this.releaseWindows(this.previousWindow);
							}

							this.previousWindow = this.allocateWindows(this.channelCount, this.blockSizeLong);
						}
					}

					// Blocks go back to the pool once their samples have been copied out, ready to
					// be handed out again.
					this.releaseWindows(floatBlocks);
					floatBlocks = null;
				}

				// The page is consumed: the read position moves to the next page, and its bytes
				// are removed from the pending count.
				this.pendingBuffer.position = pageEnd * 850991277;
				this.pendingBytes -= pageEnd - start;
			}
		}
	}

	void releasePacketData() {
		this.packetData = null;
	}

	/**
	 * One pooled, zeroed block of length size for each entry.
	 */
	FloatBlock[] allocateWindows(int count, int size) {
		FloatBlock[] windows = new FloatBlock[count];

		for (int i = 0; i < windows.length; ++i) {
			windows[i] = this.obtainWindow(size);
		}

		return windows;
	}

	@Override
	public CommandHandler getStatus() {
		return this.state;
	}

	/**
	 * Same bit count as ilog: 0 gives 0, 8 gives 4.
	 */
	int ilog2(int value) {
		int result;
		for (result = 0; value > 0; value >>= 1) {
			++result;
		}

		return result;
	}

	int getSampleRate() {
		if (this.isInitialized())
			return this.sampleRate;
		else {
			throw new RuntimeException("");
		}
	}

	void addPendingChunk(PacketBuffer buffer) {
		this.pendingChunks.add(buffer);
	}

	/**
	 * Same as setLoopRange.
	 */
	@Override
	public void configureLoop(boolean enabled, int loops, int startSample, int endSample) {
		this.loopEnabled = enabled;
		this.loopCount = loops;
		this.loopStart = startSample;
		this.loopEnd = endSample;
	}

	@Override
	public void stop() {
		if (this.getStatus() != CommandHandler.SUSPENDED) {
			this.reset(false);
			this.setState(CommandHandler.STOPPING);
		} else {
			this.reset(false);
			this.setState(CommandHandler.STOPPED);
		}
	}

	/**
	 * Same as pausePlayback: it suspends, then immediately runs advanceState.
	 */
	@Override
	public void suspendPlayback() {
		if (this.getStatus() == CommandHandler.STOPPED || this.getStatus() == CommandHandler.STOPPING || this.getStatus() == CommandHandler.PLAYING) {
			this.setState(CommandHandler.SUSPENDED);
			this.advanceState();
		}
	}

	@Override
	public void pause() {
		if (this.getStatus() == CommandHandler.STOPPED || this.getStatus() == CommandHandler.STOPPING || this.getStatus() == CommandHandler.PLAYING) {
			this.setState(CommandHandler.SUSPENDED);
			this.advanceState();
		}
	}

	@Override
	public void suspend() {
		if (this.getStatus() == CommandHandler.STOPPED || this.getStatus() == CommandHandler.STOPPING || this.getStatus() == CommandHandler.PLAYING) {
			this.setState(CommandHandler.SUSPENDED);
			this.advanceState();
		}
	}

	@Override
	public void holdPlayback() {
		if (this.getStatus() == CommandHandler.STOPPED || this.getStatus() == CommandHandler.STOPPING || this.getStatus() == CommandHandler.PLAYING) {
			this.setState(CommandHandler.SUSPENDED);
			this.advanceState();
		}
	}

}
