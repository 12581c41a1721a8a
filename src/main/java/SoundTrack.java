/**
 * Plays one sound by parsing a header and block table in load, feeding raw blocks to an
 * AudioStream in streamBlocks, pulling processed samples back into a ring of SpawnHelper buffers
 * in streamPreloadBlocks, and draining that ring into a device handle from the ComponentUpdater in
 * fillStream. Producer and consumer share the ring through writeIndex and bufferIndex; a null slot
 * means free, and loop points are applied by setting a buffer's cutStart and cutEnd. Playback
 * progress is kept in an ObjectKind state whose kindId order gates most methods. updateFade drives
 * volume fades, recomputes the mix volume and calls finishRelease once a stop is requested. Most
 * shared fields are changed inside synchronized(this), and reset and its copies return every
 * per-sound field to its baseline.
 */
public class SoundTrack {
	/**
	 * Volume applied right now; updateFade moves it toward targetVolume and clamps it to 0..1,
	 * while fadeTo sets it directly when no fade time is given.
	 */
	float currentVolume;
	/**
	 * Position where block bytes begin, just past the header and block table; the in-memory path
	 * uses it as the floor for blockStart, and the byteSource path copies audio from here.
	 */
	int dataOffset;
	/**
	 * Set in load to the opposite of the owner's cache flag; the loop trimming in
	 * streamPreloadBlocks runs only while this is false.
	 */
	boolean streaming;
	/**
	 * Per-sound gain from the updater's definition (1.0 when there is none), multiplied into every
	 * sample by applyGain.
	 */
	float gain;
	/**
	 * Per-channel gains, two entries of 1.0 after load; null before load, which makes isAudible
	 * return false.
	 */
	float[] channelGains;
	boolean looping;
	long fadeStartTime;
	float rate;
	/**
	 * When set, data is null and every block is fetched by its id from here instead of sliced from
	 * memory.
	 */
	ByteSource byteSource;
	/**
	 * Index of the next block id that the byteSource path fetches; 0 is the header block.
	 */
	int sourceIndex;
	/**
	 * Cursor for the in-memory path: blockIndex picks the block, blockPos counts bytes already
	 * sent from it, and blockStart is where the next slice begins.
	 */
	int blockIndex;
	int blockStart;
	byte[] data;
	/**
	 * Ring of buffers holding processed audio, sized to minBuffers in load; streamPreloadBlocks
	 * fills slots at writeIndex and fillStream empties them at bufferIndex.
	 */
	SpawnHelper[] helpers;
	int bufferIndex;
	/**
	 * While true, the producer reads no new samples, and the finish check treats the sound as
	 * ready to end.
	 */
	boolean holdStream;
	/**
	 * While true, fillStream and its copies write nothing to the device.
	 */
	boolean paused;
	/**
	 * Set once enough ring slots are full; fillStream waits for it, so playback does not begin on
	 * a half-filled ring.
	 */
	boolean started;
	int channelCount;
	int sampleRate;
	int blockCount;
	/**
	 * Per-block byte offsets, sizes and ids from the block table, each with blockCount entries.
	 */
	int[] blockOffsets;
	int[] blockSizes;
	int[] blockIds;
	/**
	 * Completed loop passes, compared against maxLoops to decide whether another pass is queued.
	 */
	int loopsDone;
	/**
	 * Set by startFadeOut and cleared when the sound finishes or resets; notifyFadeDone only fires
	 * while it is set.
	 */
	boolean fadeOutPending;
	ObjectKind state;
	AudioStream stream;
	/**
	 * Device buffer from the updater; load creates it only when absent, reset leaves it alone, and
	 * only finishRelease or releaseStream hands it back.
	 */
	Object handle;
	/**
	 * Allows streamBlocks to submit one block; each submission clears it again.
	 */
	boolean bufferPrimed;
	ControllerListener listener;
	long fadeEndTime;
	/**
	 * Byte offset already written from the ring buffer at bufferIndex; it returns to 0 when
	 * fillStream moves on to the next slot.
	 */
	int writeOffset = 0;
	/**
	 * Samples queued in the current loop pass; it returns to 0 each time a loop point is reached.
	 */
	int samplesQueued = 0;
	ComponentUpdater updater;
	/**
	 * Ring size, and the number of filled slots needed before playback starts.
	 */
	int minBuffers;
	/**
	 * Samples read from the stream since the last reset; unlike samplesQueued it is not cleared at
	 * loop points.
	 */
	int pendingSamples = 0;
	int writeIndex;
	int soundId;
	int blockPos;
	/**
	 * Last computed mix level; reset sets it to -1, and setVolumeUpdate also sets -1 when the
	 * sound is inaudible, which keeps streamPreloadBlocks from starting playback.
	 */
	float mixVolume;
	/**
	 * Set whenever setVolumeUpdate changes mixVolume; within this class only reset and its copies
	 * clear it.
	 */
	boolean mixDirty;
	float targetVolume;
	/**
	 * Byte size used for the device buffer, for each read from the stream, and as the free space
	 * computeRateB must report before the handle is recycled.
	 */
	int bufferThreshold;
	/**
	 * Loop points from the header: reaching loopStart ends a pass through cutEnd, and on later
	 * passes buffers before loopEnd are dropped and the one crossing it gets a cutStart.
	 */
	int loopStart;
	float fadeStartVolume;
	/**
	 * Index of the next cached buffer in the owner's context; it advances per buffer and returns
	 * to 0 at a loop point.
	 */
	int skipCount;
	int loopEnd;
	/**
	 * Owner given to load; only when it is an EntityController do the cache and readiness helpers
	 * do anything.
	 */
	Object source;
	/**
	 * Number of loop passes allowed; a negative value allows passes without limit.
	 */
	int maxLoops;
	/**
	 * True when the owner's context reported its cache as filled, so buffers come from the cache
	 * instead of new stream reads.
	 */
	boolean preloaded;

	/**
	 * The byte argument is unused. Every state check in the class compares kindId values obtained
	 * through this getter, so the ObjectKind order is what gates the transitions.
	 */
	public ObjectKind getState(byte i) {
		return state;
	}

	/**
	 * The int argument is unused, and no transition is checked here; each caller applies its own
	 * guard.
	 */
	void setState(ObjectKind objecttype, int i) {
		state = objecttype;
	}

	/**
	 * The device handle goes back to the updater only when the stream reports STOPPED and
	 * computeRateB reports at least bufferThreshold; otherwise it is kept for the next load. reset
	 * runs afterwards in every case, even while the stream is still active.
	 */
	void releaseStream() {
		synchronized (this) {
			if (stream.getStatus() == CommandHandler.STOPPED) {
				if (handle != null) {
					int i = updater.computeRateB(handle, 1179035727);
					if (i >= bufferThreshold * 1007863005) {
						updater.recycle(handle, -177202002);
						handle = null;
						setState(ObjectKind.KIND_0, 415479624);
					}
				} else
					setState(ObjectKind.KIND_0, 1225726738);
			}
		}
		reset(-1484844158);
	}

	/**
	 * True only in KIND_6, which streamPreloadBlocks sets once no buffers remain and no further
	 * loop pass is due.
	 */
	boolean isStopped(short i) {
		if (state == ObjectKind.KIND_6)
			return true;
		return false;
	}

	/**
	 * Allowed only from a state ordered below KIND_1, so a second call without a reset throws.
	 */
	public void requestResume(int i) {
		if (-62844233 * getState((byte) 110).kindId >= -62844233 * ObjectKind.KIND_1.kindId)
			throw new RuntimeException("");
		setState(ObjectKind.KIND_1, 325874429);
	}

	/**
	 * Returns false with no owner, a non-EntityController owner or no context; otherwise it
	 * returns the context's ready flag, which the producer uses both to pick live reads and to
	 * decide when to finish.
	 */
	boolean isDataReady(byte i) {
		synchronized (this) {
			if (source == null
					|| !(source instanceof EntityController)) {
				return false;
			}
			EntityController model = ((EntityController) source);
			EntityContext modelsource = model
					.getContext((byte) -93);
			if (modelsource == null) {
				return false;
			}
			return modelsource.isReady(-936521014);
		}
	}

	/**
	 * Example: currentVolume 0.2, volume 1.0 and fadetime 400 record a start of 0.2 and an end
	 * time 400 ms after now, so updateFade 100 ms later gives 0.2 + 100 × 0.8 / 400 = 0.4. A
	 * fadetime of 0 or less jumps at once and clears both times.
	 */
	void fadeTo(float volume, int fadetime, int i) {
		if (fadetime <= 0) {
			currentVolume = volume;
			targetVolume = currentVolume;
			fadeStartTime = 0L;
			fadeEndTime = 0L;
		} else {
			fadeStartVolume = currentVolume;
			targetVolume = volume;
			fadeStartTime = (-7242264791935276253L * ClockUtils
					.nowMillisWithSeed(2125757245));
			fadeEndTime = (2800111924170457691L * (5947026426755505291L * fadeStartTime + fadetime));
		}
	}

	float getVolume(byte i) {
		return currentVolume;
	}

	boolean load(byte[] soundBytes, ByteSource blockSource, int soundId,
			float volume, boolean streaming, boolean looping, int maxloops,
			float rate, Object owner, int i) {
		synchronized (this) {
			// A byteSource takes priority: data is cleared even when soundBytes is also given.
			if (blockSource != null) {
				data = null;
				this.byteSource = blockSource;
			} else {
				this.data = soundBytes;
			}
			this.source = owner;
			this.soundId = -1201411377 * soundId;
			this.currentVolume = volume;
			this.looping = looping;
			this.maxLoops = 525091791 * maxloops;
			this.rate = rate;
			// Header bytes come from the in-memory array, or from block 0 of the byteSource; that
			// block can still be null, in which case nothing is parsed.
			byte[] soundBytesAlt = null;
			if (data != null)
				soundBytesAlt = data;
			else if (byteSource != null) {
				sourceIndex = 0;
				soundBytesAlt = (byteSource.getBlock(sourceIndex
						* -1371068715, (short) -14076));
			}
			if (soundBytesAlt != null) {
				PacketBuffer in = new PacketBuffer(soundBytesAlt);
				// the data must start with the "JAGA" header
				if (in.readUnsignedByte(-1192127462) != 74
						|| in.readUnsignedByte(-1517300596) != 65
						|| in.readUnsignedByte(-1342482490) != 71
						|| in.readUnsignedByte(-1402928396) != 65)
					throw new RuntimeException("");
				// Five header ints follow in a fixed order: loopEnd, loopStart, sample rate,
				// channel count and block count.
				loopEnd = -1373428519 * in.readInt((byte) -59);
				loopStart = -1639524299 * in.readInt((byte) -105);
				sampleRate = 810432547 * in.readInt((byte) -83);
				channelCount = 1027629945 * in.readInt((byte) -16);
				blockCount = -464303643 * in.readInt((byte) -11);
				// A handle from an earlier load is reused; if creating one fails, the track halts
				// in KIND_6 and load returns false.
				if (handle == null) {
					handle = (updater.createBufferE(1144100553 * channelCount,
							640169867 * sampleRate, stream.getFormat(),
							stream.getMixLayout(), bufferThreshold * 1007863005,
							rate, 1221710542));
					if (handle == null) {
						setState(ObjectKind.KIND_6, -484364549);
						return false;
					}
				}
				// Each table entry holds a size and an id, and offset is moved past the table
				// first, so blockOffsets point at block bytes that lie back to back in table
				// order.
				int offset = -1980757211 * in.position;
				blockOffsets = new int[-1587754003 * blockCount];
				blockSizes = new int[-1587754003 * blockCount];
				blockIds = new int[-1587754003 * blockCount];
				offset = offset + 182869864 * blockCount;
				for (int block = 0; block < -1587754003 * blockCount; block++) {
					blockOffsets[block] = offset;
					blockSizes[block] = in.readInt((byte) -98);
					blockIds[block] = in.readInt((byte) -35);
					offset += blockSizes[block];
				}
				dataOffset = -1671085727 * in.position;
				// The ring is recreated with minBuffers empty slots on each load, after reset has
				// released any old buffers.
				helpers = new SpawnHelper[1936116229 * minBuffers];
				channelGains = new float[2];
				for (int channel = 0; channel < channelGains.length; channel++)
					channelGains[channel] = 1.0F;
				// The owner's cache state decides between replaying cached buffers and streaming;
				// for an EntityController owner the context is used without a null check.
				if (source instanceof EntityController) {
					EntityController model = ((EntityController) source);
					EntityContext modelsource = model
							.getContext((byte) -74);
					preloaded = modelsource.isCached((byte) 1);
					this.streaming = !preloaded;
				}
				// The loop count passed to the stream is 0 when looping is off, so maxLoops only
				// matters for looping sounds.
				stream.setLoop(
						this.streaming,
						looping ? (1173480239 * maxLoops) : 0,
								946543465 * loopEnd, loopStart * 1069005341);
				// For a byteSource, audio stored after the table in the header block is copied
				// into its own buffer and submitted at once, with the position at its end;
				// sourceIndex then moves on so streamBlocks fetches the next block id.
				if (byteSource != null) {
					int length = in.data.length - 1180757061 * dataOffset;
					byte[] newbytes = (ActorIdleHandler.allocate(length,
							true, (byte) -29));
					System.arraycopy(in.data, 1180757061 * dataOffset,
							newbytes, 0, length);
					in.data = newbytes;
					in.position = length * 850991277;
					stream.submitBuffer(in);
					sourceIndex -= 334306691;
				} else
					bufferPrimed = true;
				return true;
			}
			// Reached only when no header bytes were found, so it returns false after source,
			// volume and loop settings have already been stored.
			return soundBytesAlt != null;
		}
	}

	void suspend(int i) {
		paused = true;
	}

	/**
	 * A non-null listener is told the current channel gains at once; channelGains is still null if
	 * load has not run.
	 */
	void setListener(ControllerListener listener, byte i) {
		this.listener = listener;
		if (this.listener != null)
			this.listener.onGainChanged(source, channelGains,
					null, 2142211487);
	}

	/**
	 * Returns true when some channel gain scaled by currentVolume is at least 1e-5, or when every
	 * product is below that but a channel gain and targetVolume are both at least 1e-5, so a sound
	 * fading up from silence still counts. Example: currentVolume 0, gains 1 and 1, targetVolume
	 * 0.5 gives true.
	 */
	boolean isAudible(int i) {
		if (channelGains == null)
			return false;
		float gain = 0.0F;
		float channelGain = 0.0F;
		for (int channel = 0; channel < channelGains.length; channel++) {
			float gainChannel = channelGains[channel];
			if (currentVolume * gainChannel > gain) {
				gain = gainChannel;
			}
			if (gainChannel > channelGain) {
				channelGain = gainChannel;
			}
		}
		if (gain < 1.0E-5F) {
			if (channelGain >= 1.0E-5F && targetVolume >= 1.0E-5F) {
				return true;
			}
			return false;
		}
		return true;
	}

	public float getMixVolume(byte i) {
		return mixVolume;
	}

	void setMixVolume(float volume, int i) {
		synchronized (this) {
			mixVolume = volume;
		}
	}

	public boolean isVolumeChanged(int i) {
		return mixDirty;
	}

	/**
	 * Runs one updateFade tick while holding the lock, since updateFade takes none itself;
	 * advanceNow and advanceAgain do the same.
	 */
	public void advance(int i) {
		synchronized (this) {
			updateFade((byte) 1);
		}
	}

	public float getMixLevel() {
		return mixVolume;
	}

	void streamBlocks(int i) {
		synchronized (this) {
			int preloadedSize = getPreloadedSize(-498574174);
			// When the cache holds more entries than skipCount and the stream is initialized,
			// streamPreloadBlocks replays cached buffers, so no raw block is submitted.
			if (preloaded && preloadedSize > 1977349271 * skipCount) {
				if (stream.isInitialized())
					return;
			}
			CommandHandler commandmode = stream.getStatus();
			// At most one submission per priming, and none while the stream is CLOSING.
			if (bufferPrimed
					&& commandmode != CommandHandler.CLOSING)
				if (data != null) {
					// Once every block has been sent, a null submission marks the end, and
					// blockIndex wraps to 0 for another pass.
					if (-1676011765 * blockIndex >= -1587754003 * blockCount) {
						stream.submitBuffer(null);
						blockIndex = 0;
					} else {
						if (326529189 * blockStart < 1180757061 * dataOffset)
							blockStart = 1163860769 * dataOffset;
						// The slice starts at the current block's offset plus the bytes of that
						// block already sent.
						blockStart = (blockOffsets[(-1676011765 * blockIndex)]
								+ -538124713 * blockPos) * 676591405;
						int blockSize = blockSizes[-1676011765 * blockIndex];
						// The first slice of a block ends blockSize bytes after blockStart; later
						// slices end at the block's own end offset.
						int blockEnd = blockPos * -538124713 + blockSize > blockSize ? (blockOffsets[(-1676011765 * blockIndex)] + blockSize)
								: (326529189 * blockStart + blockSize);
						blockPos += ((326529189 * blockStart + blockSize > data.length ? (data.length - 326529189 * blockStart)
								: blockSize) * 797240679);
						PacketBuffer out = new PacketBuffer(
								(blockEnd - 326529189 * blockStart), true);
						if (data == null)
							throw new RuntimeException("");
						if (out.data == null)
							throw new RuntimeException("");
						out.writeBytes(data, (326529189 * blockStart),
								(blockEnd - 326529189 * blockStart), (byte) 0);
						stream.submitBuffer(out);
						// Clearing the flag makes the next block wait until priming is set again
						// through setBufferPrimed or setPrimed.
						setBufferPrimed(false, -659496441);
						// A block counts as done once blockPos reaches its size; the cursor then
						// moves to the next block from its start.
						if (blockPos * -538124713 >= blockSize) {
							blockIndex += 619609251;
							blockPos = 0;
						}
					}
				} else if (byteSource != null)
					if (sourceIndex * -1371068715 >= -1587754003 * blockCount) {
						sourceIndex = 0;
						stream.submitBuffer(null);
					} else {
						byte[] soundBytesAlt = (byteSource
								.getBlock(blockIds[(sourceIndex * -1371068715)],
										(short) -23716));
						// A block that is not yet available submits nothing and leaves priming
						// set, so the same id is asked for again on the next call.
						if (soundBytesAlt != null) {
							PacketBuffer out = new PacketBuffer(soundBytesAlt);
							out.position = 850991277 * soundBytesAlt.length;
							stream.submitBuffer(out);
							setBufferPrimed(false, -1360767438);
							sourceIndex -= 334306691;
						}
					}
		}
	}

	/**
	 * Moves to KIND_2 only from a state ordered below KIND_2 that is not KIND_5; the listener may
	 * be told at once if no fade is running, and the mix volume is recomputed.
	 */
	void startFadeOut(byte i) {
		if (!(getState((byte) 24) == ObjectKind.KIND_5)
				&& -62844233 * getState((byte) 42).kindId < -62844233 * ObjectKind.KIND_2.kindId) {
			setState(ObjectKind.KIND_2,
					1295651785);
			fadeOutPending = true;
			notifyFadeDone((byte) 47);
			setVolumeUpdate((short) 8048);
		}
	}

	void resumeUpdates(byte i) {
		paused = false;
	}

	void suspendUpdates() {
		paused = true;
	}

	/**
	 * i sets bufferThreshold and count sets minBuffers; the track starts in KIND_0 with no device
	 * handle.
	 */
	public SoundTrack(ClientState client, int i, int count,
			AudioStream audiostream, ComponentUpdater soundsystem) {
		blockIndex = 0;
		writeIndex = 0;
		blockPos = 0;
		targetVolume = 0.0F;
		fadeEndTime = 0L;
		fadeStartTime = 0L;
		fadeStartVolume = 0.0F;
		skipCount = 0;
		loopsDone = 0;
		updater = soundsystem;
		setState(ObjectKind.KIND_0, 1023909084);
		bufferThreshold = -1715195019 * i;
		minBuffers = count * -118328627;
		stream = audiostream;
		bufferIndex = 0;
		bufferPrimed = false;
		this.stream.setOutputListener(new SortedIntMap(this));
		// reset gives every per-sound field its baseline, including mixVolume -1, and stops the
		// stream.
		reset(-1433733622);
	}

	void setBufferPrimed(boolean flag, int i) {
		bufferPrimed = flag;
	}

	// scales 16-bit little-endian or 8-bit samples by the per-channel gain
	void applyGain(byte[] bytes, int start, int end, byte i) {
		int pos = start;
		int channel = 0;
		int bitDepth = -1632554221 * stream.getFormat().bits;
		while (pos < bytes.length) {
			if (pos >= end)
				break;
			// Each sample is scaled by its channel gain times currentVolume times gain. Example:
			// 16-bit bytes 0x00, 0x10 (4096) at scale 0.5 become 2048, stored as 0x00, 0x08. The
			// channel advances per sample and wraps at the gain count, so start must fall on a
			// frame boundary, and values scaled past 16 bits keep only their low 16 bits.
			float scale = (channelGains[channel] * (currentVolume * gain));
			if (bitDepth == 16) {
				int value = ((bytes[pos + 1] << 8) + (bytes[pos]
						& 0xff));
				value = (int) (value * scale);
				bytes[pos++] = (byte) value;
				bytes[pos++] = (byte) (value >> 8);
			} else {
				// Any sample width other than 8 or 16 bits throws before the first 8-bit byte
				// changes.
				if (8 != bitDepth)
					throw new RuntimeException("");
				byte value = bytes[pos];
				value = (byte) ((float) value * scale);
				bytes[pos++] = value;
			}
			channel++;
			channel %= channelGains.length;
		}
	}

	public void advanceNow() {
		synchronized (this) {
			updateFade((byte) 1);
		}
	}

	/**
	 * Runs startFadeOut while holding the lock.
	 */
	void fadeOutSynced(int i) {
		synchronized (this) {
			startFadeOut((byte) 78);
		}
	}

	/**
	 * Reads the cached buffer stored at the given index from the owner's context; the context is
	 * assumed present for an EntityController owner, and any other owner returns null.
	 */
	PacketBuffer copyPreloaded(int handle, int cached) {
		if (source != null && source instanceof EntityController) {
			EntityController model = ((EntityController) source);
			EntityContext modelsource = model
					.getContext((byte) -15);
			PacketBuffer in = modelsource.readBuffer(handle,
					(byte) -128);
			PacketBuffer out = new PacketBuffer(in.position * -1980757211, true);
			out.writeBuffer(in, -570735156);
			return out;
		}
		return null;
	}

	/**
	 * Reports whether the owner's context holds a cached buffer at the given index.
	 */
	boolean isPreloaded(int handle, int i) {
		if (source == null
				|| !(source instanceof EntityController))
			return false;
		EntityController model = ((EntityController) source);
		EntityContext modelsource = model
				.getContext((byte) -93);
		return modelsource.hasBuffer(handle, 24531685);
	}

	/**
	 * Count of cached buffers in the owner's context, or 0 without an EntityController owner;
	 * streamBlocks compares it with skipCount.
	 */
	int getPreloadedSize(int i) {
		if (source != null && source instanceof EntityController) {
			EntityController model = ((EntityController) source);
			EntityContext modelsource = model
					.getContext((byte) -108);
			return modelsource.getCount(770797639);
		}
		return 0;
	}

	/**
	 * Copies only the bytes up to in.position into a new array, so gain applied later in place by
	 * applyGain never changes the cached copy.
	 */
	void storePreloaded(PacketBuffer in, short i) {
		if (source != null && source instanceof EntityController) {
			EntityController model = ((EntityController) source);
			EntityContext modelsource = model
					.getContext((byte) -83);
			byte[] bytes = new byte[-1980757211 * in.position];
			System.arraycopy(in.data, 0, bytes, 0,
					-1980757211 * in.position);
			PacketBuffer out = new PacketBuffer(bytes);
			out.position = in.position * 1;
			modelsource.storeBuffer(out, (byte) 92);
		}
	}

	/**
	 * Sets the owner's context active when one exists; resetPreload and discardPreload do the
	 * same.
	 */
	void clearPreload() {
		synchronized (this) {
			if (source != null
					&& source instanceof EntityController) {
				EntityController model = ((EntityController) source);
				EntityContext modelsource = model
						.getContext((byte) -70);
				if (modelsource != null)
					modelsource.setActive(true, 48706709);
			}
		}
	}

	void reset(int i) {
		synchronized (this) {
			data = null;
			soundId = 0;
			currentVolume = 0.0F;
			gain = 0.0F;
			looping = false;
			maxLoops = 0;
			rate = 1.0F;
			byteSource = null;
			sourceIndex = 0;
			blockStart = 0;
			// Every queued ring buffer is released before the ring is dropped.
			if (helpers != null) {
				for (int index = 0; index < helpers.length; index++) {
					if (helpers[index] != null) {
						helpers[index].release((byte) 110);
					}
				}
			}
			helpers = null;
			preloaded = false;
			bufferIndex = 0;
			loopEnd = 0;
			loopStart = 0;
			channelCount = 0;
			sampleRate = 0;
			blockCount = 0;
			blockOffsets = null;
			blockSizes = null;
			blockIds = null;
			dataOffset = 0;
			fadeOutPending = false;
			// The stream is stopped, but handle is left alone, so the next load reuses the device
			// buffer.
			stream.stop();
			bufferPrimed = false;
			listener = null;
			source = null;
			writeOffset = 0;
			samplesQueued = 0;
			pendingSamples = 0;
			holdStream = false;
			blockIndex = 0;
			writeIndex = 0;
			started = false;
			blockPos = 0;
			// The -1 mix volume keeps streamPreloadBlocks from starting playback until
			// setVolumeUpdate stores a real level.
			setMixVolume(-1.0F, 465616087);
			mixDirty = false;
			targetVolume = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			fadeStartVolume = 0.0F;
			skipCount = 0;
			loopsDone = 0;
		}
	}

	/**
	 * Example: a base value of 0.8, currentVolume 0.5 and channel gains 1.0 and 0.6 give 0.8 × 0.5
	 * × 1.0 = 0.4; with no definition the base is 0.1 and gain is 1.0. channelGains must already
	 * be set by load, since its length is read without a check.
	 */
	void setVolumeUpdate(short i) {
		SmoothedFloat definition = updater
				.getUpdater((byte) -46).getEntry(
						-104670161 * soundId, -1648587019);
		gain = (definition != null ? (definition
				.getChainedValue(1854627117)) : 1.0F);
		float vol = (definition != null ? (definition
				.getAccumulatedBaseValue((byte) -4)) : 0.1F);
		vol *= currentVolume;
		// This local shadows the gain field and collects the largest channel gain; it stays 1.0
		// only when there are no channels.
		float gain = channelGains.length > 0 ? 0.0F : 1.0F;
		for (int channel = 0; channel < channelGains.length; channel++) {
			if (channelGains[channel] > gain)
				gain = channelGains[channel];
		}
		vol *= gain;
		if (!isAudible(-1579211315))
			vol = -1.0F;
		// mixDirty is set only when the level actually changes.
		if (getMixVolume((byte) 89) != vol) {
			setMixVolume(vol, 1205950924);
			mixDirty = true;
		}
	}

	/**
	 * updateFade calls this after a stop request leaves the track in KIND_7; it matches
	 * releaseStream, handing back the handle only when the stream is STOPPED and enough space is
	 * free, then resetting.
	 */
	void finishRelease(int i) {
		synchronized (this) {
			if (stream.getStatus() == CommandHandler.STOPPED) {
				if (handle != null) {
					int available = updater.computeRateB(handle, 234255738);
					if (available >= bufferThreshold * 1007863005) {
						updater.recycle(handle, -177202002);
						handle = null;
						setState(ObjectKind.KIND_0, -1108918001);
					}
				} else
					setState(ObjectKind.KIND_0, 2075788166);
			}
		}
		reset(162473381);
	}

	/**
	 * Sets the owner's context active; streamPreloadBlocks calls it when a cached sound finishes.
	 */
	void resetPreload(int i) {
		synchronized (this) {
			if (source != null
					&& source instanceof EntityController) {
				EntityController model = (EntityController) source;
				EntityContext modelsource = (model
						.getContext((byte) -113));
				if (modelsource != null)
					modelsource.setActive(true, 935698866);
			}
		}
	}

	/**
	 * True only in KIND_5, the state set by requestFadeOut.
	 */
	boolean isActive() {
		if (ObjectKind.KIND_5 == state)
			return true;
		return false;
	}

	boolean isHalted() {
		if (state == ObjectKind.KIND_6)
			return true;
		return false;
	}

	/**
	 * Allowed only from KIND_1 onward and throws before that. Clearing source makes the cache
	 * helpers return their no-owner results, and the next updateFade sees KIND_7 and releases the
	 * track.
	 */
	public void cancelPlayback(int i) {
		if (-62844233 * getState((byte) 96).kindId < -62844233 * ObjectKind.KIND_1.kindId)
			throw new RuntimeException("");
		source = null;
		setState(ObjectKind.KIND_7, -1543223426);
	}

	/**
	 * Same guard as requestResume: only from a state below KIND_1.
	 */
	public void startFadeIn() {
		if (-62844233 * getState((byte) 75).kindId >= -62844233 * ObjectKind.KIND_1.kindId)
			throw new RuntimeException("");
		setState(ObjectKind.KIND_1, 140792579);
	}

	/**
	 * Same guard and transition as startFadeIn.
	 */
	public void restartFadeIn() {
		if (-62844233 * getState((byte) 101).kindId >= -62844233 * ObjectKind.KIND_1.kindId)
			throw new RuntimeException("");
		setState(ObjectKind.KIND_1, 1227152656);
	}

	/**
	 * Same check and effect as cancelPlayback.
	 */
	public void stopPlayback() {
		if (-62844233 * getState((byte) 30).kindId < -62844233 * ObjectKind.KIND_1.kindId)
			throw new RuntimeException("");
		source = null;
		setState(ObjectKind.KIND_7, 1673811604);
	}

	void updateFade(byte i) {
		// Below KIND_2 a tick does nothing, so fades and block feeding need startFadeOut or a
		// later state first.
		if (-62844233 * getState((byte) 82).kindId >= -62844233 * ObjectKind.KIND_2.kindId) {
			if (getState((byte) 109) == ObjectKind.KIND_7)
				finishRelease(1557547199);
			else {
				// Raw blocks are fed on every tick before the volume update.
				streamBlocks(-1191352403);
				if (currentVolume != targetVolume) {
					long now = ClockUtils.nowMillisWithSeed(1657918353);
					// Past the end time the volume snaps to the target, so a late tick never
					// overshoots.
					if (now > -6946345419060978221L * fadeEndTime)
						currentVolume = targetVolume;
					else {
						// fadeTo records times only for a positive fadetime, so the duration here
						// is at least 1 ms; the result is linear in elapsed time and clamped to
						// 0..1.
						float delta = (targetVolume - fadeStartVolume);
						long time = (fadeEndTime * -6946345419060978221L - (fadeStartTime * 5947026426755505291L));
						float rate = (delta / time);
						currentVolume = (fadeStartVolume + ((now - 5947026426755505291L * fadeStartTime) * rate));
						currentVolume = Math.max(0.0F, Math.min(1.0F,
								currentVolume));
					}
				}
				// The mix level is recomputed on every tick, even when no fade is running.
				setVolumeUpdate((short) 30574);
				// Fade-done checks run only below KIND_5, so once requestFadeOut moves the track
				// there the listener is no longer told.
				if (-62844233 * getState((byte) 14).kindId < -62844233 * ObjectKind.KIND_5.kindId)
					notifyFadeDone((byte) -4);
			}
		}
	}

	public void fillStream() {
		synchronized (this) {
			if (!paused) {
				if (handle != null) {
					// computeRateB reports how many bytes the device handle can take now; nothing
					// is written unless it is positive, the current slot is full and playback has
					// started.
					int available = updater.computeRateB(handle, 407953418);
					if (available > 0 && helpers != null
							&& helpers[-1119648855 * bufferIndex] != null
							&& started) {
						// The write is capped at the bytes left in the current buffer. Example:
						// position 4096, writeOffset 2500 and available 1000 write 1000 bytes.
						int amount = (available + -329900009 * writeOffset > -1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position) ? (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position) - -329900009 * writeOffset)
								: available);
						// If this write would cross cutStart, writeOffset jumps to cutStart so the
						// bytes before the loop point are skipped. Example: writeOffset 0,
						// available 1000 and cutStart 200 write bytes 200..1200.
						if (-329900009 * writeOffset < (621894051 * (helpers[(-1119648855 * bufferIndex)].cutStart))
								&& (-329900009 * writeOffset + amount) > (621894051 * (helpers[(-1119648855 * bufferIndex)].cutStart))
								&& ((helpers[(-1119648855 * bufferIndex)].cutStart) * 621894051 >= 0)) {
							writeOffset += (((helpers[(-1119648855 * bufferIndex)].cutStart) * 1555701333)
									- 1 * writeOffset);
							amount = (-329900009 * writeOffset + available > (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position)) ? ((-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position)) - -329900009 * writeOffset)
									: available);
						}
						// A non-negative cutEnd caps the write. Example: writeOffset 2500,
						// available 1000 and cutEnd 3000 write only 500 bytes.
						if (-329900009 * writeOffset + amount > (-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd))
								&& (-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)) >= 0)
							amount = ((-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)) - writeOffset * -329900009);
						// Gain is applied in place on exactly the bytes about to be written, so
						// each byte is scaled once.
						applyGain((helpers[(-1119648855 * bufferIndex)].buffer.data),
								(-329900009 * writeOffset),
								(-329900009 * writeOffset + amount), (byte) 19);
						updater.writeBlock(
								handle,
								(helpers[(-1119648855 * bufferIndex)].buffer.data),
								(-329900009 * writeOffset), amount, 654412930);
						writeOffset += 1860769703 * amount;
						available -= amount;
						// A buffer is finished at its end or at a non-negative cutEnd; it is then
						// released, its slot freed for the producer, and bufferIndex moves on
						// modulo the ring length.
						if (writeOffset * -329900009 >= (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position))
								|| (writeOffset * -329900009) >= ((-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)) >= 0 ? ((-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)))
										: (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position)))) {
							helpers[-1119648855 * bufferIndex].release((byte) 20);
							helpers[-1119648855 * bufferIndex] = null;
							bufferIndex += 644206745;
							bufferIndex = (644206745 * (bufferIndex * -1119648855 % helpers.length));
							writeOffset = 0;
						}
					}
				}
			}
		}
	}

	public boolean isVolumeDirty() {
		return mixDirty;
	}

	/**
	 * Runs startFadeOut while holding the lock.
	 */
	void fadeOutAlt() {
		synchronized (this) {
			startFadeOut((byte) 70);
		}
	}

	/**
	 * From KIND_1 onward this moves the track to KIND_5; below KIND_1 or already in KIND_5 it does
	 * nothing. KIND_5 stops tryYield from feeding and updateFade from notifying.
	 */
	public void requestFadeOut() {
		synchronized (this) {
			if (!(getState((byte) 94) == ObjectKind.KIND_5)
					&& !(-62844233 * getState((byte) 55).kindId < -62844233 * ObjectKind.KIND_1.kindId))
				setState(ObjectKind.KIND_5, 880844308);
		}
	}

	/**
	 * Same as requestFadeOut; the int argument is unused.
	 */
	public void requestFadeOutAt(int i) {
		synchronized (this) {
			if (!(getState((byte) 85) == ObjectKind.KIND_5)
					&& !(-62844233 * getState((byte) 67).kindId < -62844233 * ObjectKind.KIND_1.kindId))
				setState(ObjectKind.KIND_5, -1933164053);
		}
	}

	/**
	 * Same tick as updateFade, without taking the lock itself.
	 */
	void updateFadeLoop() {
		if (-62844233 * getState((byte) 124).kindId >= -62844233 * ObjectKind.KIND_2.kindId) {
			if (ObjectKind.KIND_7 == getState((byte) 7))
				finishRelease(-11347462);
			else {
				streamBlocks(1103980006);
				if (currentVolume != targetVolume) {
					long now = ClockUtils.nowMillisWithSeed(1892836591);
					if (now > -6946345419060978221L * fadeEndTime)
						currentVolume = targetVolume;
					else {
						float deltaVolume = targetVolume - fadeStartVolume;
						long time = fadeEndTime * -6946345419060978221L
								- 5947026426755505291L * fadeStartTime;
						float volumeRate = deltaVolume / time;
						currentVolume = (fadeStartVolume + (now - 5947026426755505291L * fadeStartTime)
								* volumeRate);
						currentVolume = Math.max(0.0F, Math.min(1.0F,
								currentVolume));
					}
				}
				setVolumeUpdate((short) 31227);
				if (-62844233 * getState((byte) 16).kindId < -62844233 * ObjectKind.KIND_5.kindId)
					notifyFadeDone((byte) -111);
			}
		}
	}

	/**
	 * Same test as isActive.
	 */
	boolean isActiveState(short i) {
		if (ObjectKind.KIND_5 == state)
			return true;
		return false;
	}

	/**
	 * Same result as getPreloadedSize.
	 */
	int getPreloadCount() {
		if (source != null && source instanceof EntityController) {
			EntityController model = ((EntityController) source);
			EntityContext modelsource = model
					.getContext((byte) -99);
			return modelsource.getCount(391068502);
		}
		return 0;
	}

	public float getMixGain() {
		return mixVolume;
	}

	public boolean hasMixChanged() {
		return mixDirty;
	}

	public boolean isMixDirty() {
		return mixDirty;
	}

	/**
	 * Feeds only between KIND_2 and KIND_5 and only while audible. The stream is paused and the
	 * ring refilled under the lock, and the thread yields only after leaving the monitor, so
	 * fillStream can take it next.
	 */
	public void tryYield(byte i) {
		if (-62844233 * getState((byte) 32).kindId >= -62844233 * ObjectKind.KIND_2.kindId
				&& (-62844233 * getState((byte) 112).kindId < -62844233 * ObjectKind.KIND_5.kindId)
				&& isAudible(382334616)) {
			synchronized (this) {
				stream.pausePlayback();
				streamPreloadBlocks(-1565566402);
			}
			Thread.yield();
		}
	}

	public void advanceAgain() {
		synchronized (this) {
			updateFade((byte) 1);
		}
	}

	/**
	 * Same teardown as reset.
	 */
	void resetAll() {
		synchronized (this) {
			data = null;
			soundId = 0;
			currentVolume = 0.0F;
			gain = 0.0F;
			looping = false;
			maxLoops = 0;
			rate = 1.0F;
			byteSource = null;
			sourceIndex = 0;
			blockStart = 0;
			if (helpers != null) {
				for (int i = 0; i < helpers.length; i++) {
					if (helpers[i] != null) {
						helpers[i].release((byte) 54);
					}
				}
			}
			helpers = null;
			preloaded = false;
			bufferIndex = 0;
			loopEnd = 0;
			loopStart = 0;
			channelCount = 0;
			sampleRate = 0;
			blockCount = 0;
			blockOffsets = null;
			blockSizes = null;
			blockIds = null;
			dataOffset = 0;
			fadeOutPending = false;
			stream.stop();
			bufferPrimed = false;
			listener = null;
			source = null;
			writeOffset = 0;
			samplesQueued = 0;
			pendingSamples = 0;
			holdStream = false;
			blockIndex = 0;
			writeIndex = 0;
			started = false;
			blockPos = 0;
			setMixVolume(-1.0F, 1815631972);
			mixDirty = false;
			targetVolume = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			fadeStartVolume = 0.0F;
			skipCount = 0;
			loopsDone = 0;
		}
	}

	/**
	 * Same block feeding as streamBlocks.
	 */
	void streamBlocksAlt() {
		synchronized (this) {
			int preloadedSize = getPreloadedSize(-498574174);
			if (preloaded && preloadedSize > 1977349271 * skipCount) {
				if (stream.isInitialized())
					return;
			}
			CommandHandler commandmode = stream.getStatus();
			if (bufferPrimed
					&& commandmode != CommandHandler.CLOSING)
				if (data != null) {
					if (-1676011765 * blockIndex >= -1587754003 * blockCount) {
						stream.submitBuffer(null);
						blockIndex = 0;
					} else {
						if (326529189 * blockStart < 1180757061 * dataOffset)
							blockStart = 1163860769 * dataOffset;
						blockStart = (blockOffsets[(-1676011765 * blockIndex)]
								+ -538124713 * blockPos) * 676591405;
						int blockSize = blockSizes[-1676011765 * blockIndex];
						int blockEnd = blockPos * -538124713 + blockSize > blockSize ? (blockOffsets[(-1676011765 * blockIndex)] + blockSize)
								: (326529189 * blockStart + blockSize);
						blockPos += ((326529189 * blockStart + blockSize > data.length ? (data.length - 326529189 * blockStart)
								: blockSize) * 797240679);
						PacketBuffer out = new PacketBuffer(
								(blockEnd - 326529189 * blockStart), true);
						if (data == null)
							throw new RuntimeException("");
						if (out.data == null)
							throw new RuntimeException("");
						out.writeBytes(data, (326529189 * blockStart),
								(blockEnd - 326529189 * blockStart), (byte) 0);
						stream.submitBuffer(out);
						setBufferPrimed(false, -987445030);
						if (blockPos * -538124713 >= blockSize) {
							blockIndex += 619609251;
							blockPos = 0;
						}
					}
				} else if (byteSource != null)
					if (sourceIndex * -1371068715 >= -1587754003 * blockCount) {
						sourceIndex = 0;
						stream.submitBuffer(null);
					} else {
						byte[] soundBytesAlt = (byteSource
								.getBlock(blockIds[(sourceIndex * -1371068715)],
										(short) -14748));
						if (soundBytesAlt != null) {
							PacketBuffer out = new PacketBuffer(soundBytesAlt);
							out.position = 850991277 * soundBytesAlt.length;
							stream.submitBuffer(out);
							setBufferPrimed(false, -1154465572);
							sourceIndex -= 334306691;
						}
					}
		}
	}

	/**
	 * Producer side of the ring; without helpers, that is before load or after reset, it does
	 * nothing.
	 */
	void streamPreloadBlocks(int i) {
		if (helpers != null) {
			boolean skiploading = true;
			CommandHandler commandmode = stream.getStatus();
			if (stream.isInitialized()) {
				// Cached path: when the cache holds an entry at skipCount and the current slot is
				// free, that buffer is replayed instead of reading the stream.
				if (preloaded && isPreloaded(skipCount * 1977349271, -833071988)) {
					if (helpers[19263951 * writeIndex] == null) {
						PacketBuffer dataBuffer = (copyPreloaded(skipCount * 1977349271,
								-1361309522));
						if (dataBuffer != null) {
							helpers[19263951 * writeIndex] = (new SpawnHelper(
									this, dataBuffer, false));
							int frameSize = stream.getEffectiveChannels();
							int amountRead = stream.bytesToSamples(-1980757211
									* (helpers[writeIndex * 19263951].buffer).position
									/ frameSize);
							samplesQueued += 218226965 * amountRead;
							// On passes after the first, a non-streaming looping sound drops
							// buffers that end before loopEnd and marks cutStart, from the samples
							// queued past loopEnd, on the buffer that crosses it.
							if (!streaming && looping && loopsDone * -703099295 > 0) {
								if (samplesQueued * 488859197 < loopEnd * 946543465)
									helpers[writeIndex * 19263951] = null;
								else if ((samplesQueued * 488859197 >= 946543465 * loopEnd)
										&& samplesQueued * 488859197 - amountRead < 946543465 * loopEnd)
									(helpers[(writeIndex * 19263951)].cutStart) = (stream.samplesToBytes((samplesQueued * 488859197 - 946543465 * loopEnd)
											* frameSize) * -992435701);
							}
							skipCount -= 486094041;
							// When the queued samples reach loopStart and passes remain, or
							// maxLoops is negative, cutEnd trims this buffer at the loop point.
							// Example: loopStart 1000 and a 400-sample buffer raising
							// samplesQueued to 1100 keep 400 - 100 = 300 samples, so cutEnd =
							// samplesToBytes(300 × frameSize); the counters then restart for the
							// next pass.
							if (!streaming
									&& looping
									&& samplesQueued * 488859197 >= loopStart * 1069005341
									&& (-703099295 * loopsDone < 1173480239 * maxLoops || 1173480239 * maxLoops < 0)) {
								int current = (samplesQueued * 488859197 - 1069005341 * loopStart);
								int remaining = amountRead - current;
								(helpers[(19263951 * writeIndex)].cutEnd) = (stream.samplesToBytes(remaining
										* frameSize) * -1866039933);
								skipCount = 0;
								samplesQueued = 0;
								loopsDone += 485594529;
							}
							// writeIndex advances only when the slot kept its buffer, so a dropped
							// slot is filled again next time.
							if (helpers[writeIndex * 19263951] != null) {
								writeIndex -= 815041233;
								writeIndex = -815041233 * (19263951 * writeIndex % helpers.length);
							}
						}
					}
				} else if (!isDataReady((byte) -19) || !preloaded) {
					int available = stream.getAvailableSamples();
					int maxamount = stream.bytesToSamples(bufferThreshold * 1007863005);
					if (!holdStream && helpers[writeIndex * 19263951] == null) {
						if (commandmode != CommandHandler.DRAINING
								&& available > 0) {
							PacketBuffer in1 = (readBlock(maxamount,
									1178598482));
							helpers[writeIndex * 19263951] = (in1 != null ? (new SpawnHelper(
									this, in1, false))
									: null);
							int length = ((helpers[(writeIndex * 19263951)]) != null ? (-1980757211 * ((helpers[writeIndex * 19263951]).buffer).position)
									: 0);
							int frameSize = stream.getEffectiveChannels();
							int amountRead = (stream.bytesToSamples(length
									/ frameSize));
							pendingSamples += 776839775 * amountRead;
							// A buffer counts only while the total read exceeds the samples queued
							// in this pass; otherwise its slot is cleared.
							if (pendingSamples * -922797665 > samplesQueued * 488859197) {
								samplesQueued += 218226965 * amountRead;
								available -= amountRead;
								if (!streaming && looping && -703099295 * loopsDone > 0) {
									if (samplesQueued * 488859197 < 946543465 * loopEnd)
										helpers[writeIndex * 19263951] = null;
									else if ((samplesQueued * 488859197 >= 946543465 * loopEnd)
											&& samplesQueued * 488859197 - amountRead < 946543465 * loopEnd)
										(helpers[(writeIndex * 19263951)].cutStart) = (stream.samplesToBytes((samplesQueued * 488859197 - 946543465 * loopEnd)
												* frameSize) * -992435701);
								}
								if (helpers[writeIndex * 19263951] != null) {
									// A cached sound stores each live buffer once, at the
									// skipCount index, so later passes can replay it.
									if (preloaded && !isPreloaded(skipCount * 1977349271, 1571386845))
										storePreloaded(
												(helpers[writeIndex * 19263951].buffer),
												(short) 256);
									if (!streaming
											&& looping
											&& samplesQueued * 488859197 >= loopStart * 1069005341
											&& (-703099295 * loopsDone <= 1173480239 * maxLoops || 1173480239 * maxLoops < 0)) {
										int current = (samplesQueued * 488859197 - loopStart * 1069005341);
										int remaining = amountRead - current;
										(helpers[(writeIndex * 19263951)].cutEnd) = (stream.samplesToBytes(frameSize
												* remaining) * -1866039933);
										skipCount = 0;
										loopsDone += 485594529;
										samplesQueued = 0;
									} else
										skipCount -= 486094041;
									writeIndex -= 815041233;
									writeIndex = (writeIndex * 19263951
											% helpers.length * -815041233);
								}
							} else
								helpers[writeIndex * 19263951] = null;
						} else if (commandmode == CommandHandler.DRAINING && looping
								&& !streaming
								&& (-703099295 * loopsDone < 1173480239 * maxLoops || 1173480239 * maxLoops < 0))
							stream.setStopped(true);
					}
				}
			}
			int count = 0;
			for (int index = 0; index < helpers.length; index++) {
				if (helpers[index] != null) {
					count++;
					skiploading = false;
				}
			}
			// Playback starts once at least minBuffers slots are full, or at once while DRAINING
			// or CLOSING, and only after setVolumeUpdate has stored a non-negative mix level.
			// Example: with minBuffers 3, two full slots are not enough.
			if (!started && getMixVolume((byte) 71) >= 0.0F
					&& (count >= 1936116229 * minBuffers
							|| commandmode == CommandHandler.DRAINING || commandmode == CommandHandler.CLOSING)) {
				started = true;
				setState(ObjectKind.KIND_3, 1626066346);
			}
			// The track halts in KIND_6 only when the ring is empty, no more data is expected, and
			// either looping is off or a finite loop count is used up.
			if (stream.isInitialized()
					&& skiploading
					&& (isDataReady((byte) -115) || holdStream || commandmode == CommandHandler.DRAINING)
					&& (!looping || (!streaming
							&& loopsDone * -703099295 >= 1173480239 * maxLoops && 1173480239 * maxLoops >= 0))) {
				setState(ObjectKind.KIND_6, 1795174878);
				fadeOutPending = false;
				if (preloaded)
					resetPreload(-1059748290);
			}
		}
	}

	/**
	 * Same guard and effects as startFadeOut.
	 */
	void startFadeOutAlt() {
		if (!(getState((byte) 54) == ObjectKind.KIND_5)
				&& -62844233 * getState((byte) 109).kindId < -62844233 * ObjectKind.KIND_2.kindId) {
			setState(ObjectKind.KIND_2,
					1278200170);
			fadeOutPending = true;
			notifyFadeDone((byte) -53);
			setVolumeUpdate((short) 21154);
		}
	}

	/**
	 * Same check and notification as notifyFadeDone.
	 */
	void notifyListener() {
		if (fadeOutPending
				&& -62844233 * getState((byte) 5).kindId >= -62844233 * ObjectKind.KIND_2.kindId
				&& (-62844233 * getState((byte) 113).kindId < (-62844233 * ObjectKind.KIND_6.kindId))
				&& listener != null && targetVolume == currentVolume)
			listener.onGainChanged(source, channelGains,
					null, 1683772393);
	}

	/**
	 * Same check and notification as notifyFadeDone.
	 */
	void notifyListenerAlt() {
		if (fadeOutPending
				&& -62844233 * getState((byte) 63).kindId >= -62844233 * ObjectKind.KIND_2.kindId
				&& (-62844233 * getState((byte) 72).kindId < (-62844233 * ObjectKind.KIND_6.kindId))
				&& listener != null && targetVolume == currentVolume)
			listener.onGainChanged(source, channelGains,
					null, 1565895545);
	}

	/**
	 * Same effect as suspend and suspendUpdates.
	 */
	void suspendNow() {
		paused = true;
	}

	/**
	 * The int argument is unused; returns the owner given to load, or null after reset or a stop
	 * request.
	 */
	Object getSource(int i) {
		return source;
	}

	/**
	 * Same teardown as reset.
	 */
	void resetOnly() {
		synchronized (this) {
			data = null;
			soundId = 0;
			currentVolume = 0.0F;
			gain = 0.0F;
			looping = false;
			maxLoops = 0;
			rate = 1.0F;
			byteSource = null;
			sourceIndex = 0;
			blockStart = 0;
			if (helpers != null) {
				for (int i = 0; i < helpers.length; i++) {
					if (helpers[i] != null) {
						helpers[i].release((byte) -88);
					}
				}
			}
			helpers = null;
			preloaded = false;
			bufferIndex = 0;
			loopEnd = 0;
			loopStart = 0;
			channelCount = 0;
			sampleRate = 0;
			blockCount = 0;
			blockOffsets = null;
			blockSizes = null;
			blockIds = null;
			dataOffset = 0;
			fadeOutPending = false;
			stream.stop();
			bufferPrimed = false;
			listener = null;
			source = null;
			writeOffset = 0;
			samplesQueued = 0;
			pendingSamples = 0;
			holdStream = false;
			blockIndex = 0;
			writeIndex = 0;
			started = false;
			blockPos = 0;
			setMixVolume(-1.0F, 896967767);
			mixDirty = false;
			targetVolume = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			fadeStartVolume = 0.0F;
			skipCount = 0;
			loopsDone = 0;
		}
	}

	/**
	 * Tells the listener only while fadeOutPending is set, the state lies from KIND_2 up to but
	 * not including KIND_6, a listener exists and any fade has reached its target. The flag is not
	 * cleared here, so every later call repeats the notice until the sound finishes or resets.
	 */
	void notifyFadeDone(byte i) {
		if (fadeOutPending
				&& -62844233 * getState((byte) 102).kindId >= -62844233 * ObjectKind.KIND_2.kindId
				&& (-62844233 * getState((byte) 4).kindId < (-62844233 * ObjectKind.KIND_6.kindId))
				&& listener != null && targetVolume == currentVolume)
			listener.onGainChanged(source, channelGains,
					null, 1674329105);
	}

	/**
	 * Same test as isHalted and isStopped.
	 */
	boolean isFinished() {
		if (state == ObjectKind.KIND_6)
			return true;
		return false;
	}

	/**
	 * Same producer logic as streamPreloadBlocks.
	 */
	void streamPreloadAlt() {
		if (helpers != null) {
			boolean bool = true;
			CommandHandler commandmode = stream.getStatus();
			if (stream.isInitialized()) {
				if (preloaded
						&& isPreloaded(skipCount * 1977349271, -1061322545)) {
					if (helpers[19263951 * writeIndex] == null) {
						PacketBuffer in = copyPreloaded(skipCount * 1977349271,
								1545499471);
						if (in != null) {
							helpers[19263951 * writeIndex] = (new SpawnHelper(
									this, in, false));
							int frameSize = stream.getEffectiveChannels();
							int amountRead = (stream.bytesToSamples(-1980757211
									* (helpers[writeIndex * 19263951].buffer).position
									/ frameSize));
							samplesQueued += 218226965 * amountRead;
							if (!streaming && looping && loopsDone * -703099295 > 0) {
								if (samplesQueued * 488859197 < loopEnd * 946543465)
									helpers[writeIndex * 19263951] = null;
								else if ((samplesQueued * 488859197 >= 946543465 * loopEnd)
										&& samplesQueued * 488859197 - amountRead < 946543465 * loopEnd)
									(helpers[(writeIndex * 19263951)].cutStart) = (stream.samplesToBytes((samplesQueued * 488859197 - 946543465 * loopEnd)
											* frameSize) * -992435701);
							}
							skipCount -= 486094041;
							if (!streaming
									&& looping
									&& samplesQueued * 488859197 >= loopStart * 1069005341
									&& (-703099295 * loopsDone < 1173480239 * maxLoops || 1173480239 * maxLoops < 0)) {
								int current = (samplesQueued * 488859197 - 1069005341 * loopStart);
								int remaining = amountRead - current;
								(helpers[(writeIndex * 19263951)].cutEnd) = (stream.samplesToBytes(remaining
										* frameSize) * -1866039933);
								skipCount = 0;
								loopsDone += 485594529;
								samplesQueued = 0;
							}
							if (helpers[writeIndex * 19263951] != null) {
								writeIndex -= 815041233;
								writeIndex = -815041233 * (19263951 * writeIndex % helpers.length);
							}
						}
					}
				} else if (!isDataReady((byte) 63) || !preloaded) {
					int available = stream.getAvailableSamples();
					int maxamount = stream.bytesToSamples(bufferThreshold * 1007863005);
					if (!holdStream && helpers[19263951 * writeIndex] == null) {
						if (commandmode != CommandHandler.DRAINING
								&& available > 0) {
							PacketBuffer block = (readBlock(maxamount,
									1178598482));
							helpers[writeIndex * 19263951] = (block != null ? (new SpawnHelper(
									this, block, false))
									: null);
							int length = ((helpers[(writeIndex * 19263951)]) != null ? (-1980757211 * ((helpers[writeIndex * 19263951]).buffer).position)
									: 0);
							int frameSize = stream.getEffectiveChannels();
							int amountRead = (stream.bytesToSamples(length
									/ frameSize));
							pendingSamples += 776839775 * amountRead;
							if (pendingSamples * -922797665 > samplesQueued * 488859197) {
								samplesQueued += 218226965 * amountRead;
								available -= amountRead;
								if (!streaming && looping && -703099295 * loopsDone > 0) {
									if (samplesQueued * 488859197 < 946543465 * loopEnd)
										helpers[writeIndex * 19263951] = null;
									else if ((samplesQueued * 488859197 >= 946543465 * loopEnd)
											&& samplesQueued * 488859197 - amountRead < 946543465 * loopEnd)
										(helpers[(writeIndex * 19263951)].cutStart) = (stream.samplesToBytes((samplesQueued * 488859197 - 946543465 * loopEnd)
												* frameSize) * -992435701);
								}
								if (helpers[writeIndex * 19263951] != null) {
									if (preloaded && !isPreloaded(skipCount * 1977349271, 1503381396))
										storePreloaded(
												(helpers[writeIndex * 19263951].buffer),
												(short) 256);
									if (!streaming
											&& looping
											&& samplesQueued * 488859197 >= loopStart * 1069005341
											&& (-703099295 * loopsDone <= 1173480239 * maxLoops || 1173480239 * maxLoops < 0)) {
										int current = (samplesQueued * 488859197 - loopStart * 1069005341);
										int remaining = amountRead - current;
										(helpers[(writeIndex * 19263951)].cutEnd) = (stream.samplesToBytes(frameSize
												* remaining) * -1866039933);
										skipCount = 0;
										loopsDone += 485594529;
										samplesQueued = 0;
									} else
										skipCount -= 486094041;
									writeIndex -= 815041233;
									writeIndex = (writeIndex * 19263951
											% helpers.length * -815041233);
								}
							} else
								helpers[writeIndex * 19263951] = null;
						} else if (commandmode == CommandHandler.DRAINING && looping
								&& !streaming
								&& (-703099295 * loopsDone < 1173480239 * maxLoops || 1173480239 * maxLoops < 0))
							stream.setStopped(true);
					}
				}
			}
			int count = 0;
			for (int index = 0; index < helpers.length; index++) {
				if (helpers[index] != null) {
					count++;
					bool = false;
				}
			}
			if (!started && getMixVolume((byte) 70) >= 0.0F
					&& (count >= 1936116229 * minBuffers
							|| commandmode == CommandHandler.DRAINING || commandmode == CommandHandler.CLOSING)) {
				started = true;
				setState(ObjectKind.KIND_3, -1918038431);
			}
			if (stream.isInitialized()
					&& bool
					&& (isDataReady((byte) 99) || holdStream || commandmode == CommandHandler.DRAINING)
					&& (!looping || (!streaming
							&& loopsDone * -703099295 >= 1173480239 * maxLoops && 1173480239 * maxLoops >= 0))) {
				setState(ObjectKind.KIND_6, 419426143);
				fadeOutPending = false;
				if (preloaded)
					resetPreload(938573098);
			}
		}
	}

	/**
	 * The int argument is unused; the stream can return null, and the callers then leave the ring
	 * slot empty.
	 */
	PacketBuffer readBlock(int amount, int i) {
		return stream.pullSamples(amount);
	}

	void setPrimed(boolean primed) {
		bufferPrimed = primed;
	}

	/**
	 * Same gating and feeding as tryYield.
	 */
	public void tryYieldAlt() {
		if (-62844233 * getState((byte) 105).kindId >= -62844233 * ObjectKind.KIND_2.kindId
				&& -62844233 * getState((byte) 116).kindId < -62844233 * ObjectKind.KIND_5.kindId
				&& isAudible(1791962641)) {
			synchronized (this) {
				stream.pausePlayback();
				streamPreloadBlocks(-1061498538);
			}
			Thread.yield();
		}
	}

	/**
	 * Same consumer logic as fillStream.
	 */
	public void fillStreamAlt() {
		synchronized (this) {
			if (!paused) {
				if (handle != null) {
					int available = updater.computeRateB(handle, 1667491577);
					if (available > 0 && helpers != null
							&& helpers[bufferIndex * -1119648855] != null
							&& started) {
						int amount = (available + -329900009 * writeOffset > -1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position) ? (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position) - -329900009 * writeOffset)
								: available);
						if (-329900009 * writeOffset < (621894051 * (helpers[(-1119648855 * bufferIndex)].cutStart))
								&& (-329900009 * writeOffset + amount) > (621894051 * (helpers[(-1119648855 * bufferIndex)].cutStart))
								&& ((helpers[(-1119648855 * bufferIndex)].cutStart) * 621894051 >= 0)) {
							writeOffset += (((helpers[(-1119648855 * bufferIndex)].cutStart) * 1555701333)
									- 1 * writeOffset);
							amount = (-329900009 * writeOffset + available > (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position)) ? ((-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position)) - -329900009 * writeOffset)
									: available);
						}
						if (-329900009 * writeOffset + amount > (-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd))
								&& (-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)) >= 0)
							amount = ((-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)) - writeOffset * -329900009);
						applyGain((helpers[(-1119648855 * bufferIndex)].buffer.data),
								(-329900009 * writeOffset),
								(-329900009 * writeOffset + amount),
								(byte) -46);
						updater.writeBlock(
								handle,
								(helpers[(-1119648855 * bufferIndex)].buffer.data),
								(-329900009 * writeOffset), amount, 654412930);
						writeOffset += 1860769703 * amount;
						available -= amount;
						if (writeOffset * -329900009 >= (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position))
								|| writeOffset * -329900009 >= ((-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)) >= 0 ? ((-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)))
										: (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position)))) {
							helpers[-1119648855 * bufferIndex].release((byte) -1);
							helpers[-1119648855 * bufferIndex] = null;
							bufferIndex += 644206745;
							bufferIndex = (644206745 * (bufferIndex * -1119648855 % helpers.length));
							writeOffset = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Same test as isAudible.
	 */
	boolean hasAudibleGainAlt() {
		if (channelGains == null)
			return false;
		float gain = 0.0F;
		float channelGain = 0.0F;
		for (int channel = 0; channel < channelGains.length; channel++) {
			float gainChannel = channelGains[channel];
			if (currentVolume * gainChannel > gain) {
				gain = gainChannel;
			}
			if (gainChannel > channelGain) {
				channelGain = gainChannel;
			}
		}
		if (gain < 1.0E-5F) {
			if (channelGain >= 1.0E-5F && targetVolume >= 1.0E-5F) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Same teardown as reset.
	 */
	void resetCopy() {
		synchronized (this) {
			data = null;
			soundId = 0;
			currentVolume = 0.0F;
			gain = 0.0F;
			looping = false;
			maxLoops = 0;
			rate = 1.0F;
			byteSource = null;
			sourceIndex = 0;
			blockStart = 0;
			if (helpers != null) {
				for (int i = 0; i < helpers.length; i++) {
					if (helpers[i] != null) {
						helpers[i].release((byte) -16);
					}
				}
			}
			helpers = null;
			preloaded = false;
			bufferIndex = 0;
			loopEnd = 0;
			loopStart = 0;
			channelCount = 0;
			sampleRate = 0;
			blockCount = 0;
			blockOffsets = null;
			blockSizes = null;
			blockIds = null;
			dataOffset = 0;
			fadeOutPending = false;
			stream.stop();
			bufferPrimed = false;
			listener = null;
			source = null;
			writeOffset = 0;
			samplesQueued = 0;
			pendingSamples = 0;
			holdStream = false;
			blockIndex = 0;
			writeIndex = 0;
			started = false;
			blockPos = 0;
			setMixVolume(-1.0F, 716632072);
			mixDirty = false;
			targetVolume = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			fadeStartVolume = 0.0F;
			skipCount = 0;
			loopsDone = 0;
		}
	}

	/**
	 * Same guard and transition as startFadeIn.
	 */
	public void reenableFadeIn() {
		if (-62844233 * getState((byte) 9).kindId >= -62844233 * ObjectKind.KIND_1.kindId)
			throw new RuntimeException("");
		setState(ObjectKind.KIND_1, 413375807);
	}

	/**
	 * Same readiness check as isDataReady.
	 */
	boolean isDataReadyLocked() {
		synchronized (this) {
			if (source == null
					|| !(source instanceof EntityController)) {
				return false;
			}
			EntityController model = ((EntityController) source);
			EntityContext modelsource = (model
					.getContext((byte) -117));
			if (modelsource == null) {
				return false;
			}
			return modelsource.isReady(-936521014);
		}
	}

	/**
	 * Same readiness check as isDataReady.
	 */
	boolean isDataReadyAlt() {
		synchronized (this) {
			if (source == null
					|| !(source instanceof EntityController)) {
				return false;
			}
			EntityController model = ((EntityController) source);
			EntityContext modelsource = model
					.getContext((byte) -23);
			if (modelsource == null) {
				return false;
			}
			return modelsource.isReady(-936521014);
		}
	}

	/**
	 * Same gating and feeding as tryYield.
	 */
	public void tryYieldB() {
		if (-62844233 * getState((byte) 2).kindId >= -62844233 * ObjectKind.KIND_2.kindId
				&& (-62844233 * getState((byte) 59).kindId < -62844233 * ObjectKind.KIND_5.kindId)
				&& isAudible(-482732252)) {
			synchronized (this) {
				stream.pausePlayback();
				streamPreloadBlocks(-2018968573);
			}
			Thread.yield();
		}
	}

	/**
	 * Same effect as clearPreload.
	 */
	void discardPreload() {
		synchronized (this) {
			if (source != null
					&& source instanceof EntityController) {
				EntityController model = ((EntityController) source);
				EntityContext modelsource = (model
						.getContext((byte) -56));
				if (modelsource != null)
					modelsource.setActive(true, 586601278);
			}
		}
	}

	/**
	 * Same consumer logic as fillStream.
	 */
	public void fillStreamB(int i) {
		synchronized (this) {
			if (!paused) {
				if (handle != null) {
					int available = updater.computeRateB(handle, 1079137556);
					if (available > 0 && helpers != null
							&& helpers[bufferIndex * -1119648855] != null
							&& started) {
						int amount = (available + -329900009 * writeOffset > -1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position) ? (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position) - -329900009 * writeOffset)
								: available);
						if (-329900009 * writeOffset < (621894051 * (helpers[(-1119648855 * bufferIndex)].cutStart))
								&& (-329900009 * writeOffset + amount) > (621894051 * (helpers[(-1119648855 * bufferIndex)].cutStart))
								&& ((helpers[(-1119648855 * bufferIndex)].cutStart) * 621894051 >= 0)) {
							writeOffset += (((helpers[(-1119648855 * bufferIndex)].cutStart) * 1555701333)
									- 1 * writeOffset);
							amount = (-329900009 * writeOffset + available > (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position)) ? ((-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position)) - -329900009 * writeOffset)
									: available);
						}
						if (-329900009 * writeOffset + amount > (-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd))
								&& (-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)) >= 0)
							amount = ((-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)) - writeOffset * -329900009);
						applyGain((helpers[(-1119648855 * bufferIndex)].buffer.data),
								(-329900009 * writeOffset),
								(-329900009 * writeOffset + amount),
								(byte) 30);
						updater.writeBlock(
								handle,
								(helpers[(-1119648855 * bufferIndex)].buffer.data),
								(-329900009 * writeOffset), amount, 654412930);
						writeOffset += 1860769703 * amount;
						available -= amount;
						if (writeOffset * -329900009 >= (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position))
								|| writeOffset * -329900009 >= ((-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)) >= 0 ? ((-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)))
										: (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position)))) {
							helpers[-1119648855 * bufferIndex].release((byte) -20);
							helpers[-1119648855 * bufferIndex] = null;
							bufferIndex += 644206745;
							bufferIndex = (644206745 * (bufferIndex * -1119648855 % helpers.length));
							writeOffset = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Same teardown as reset.
	 */
	void resetB() {
		synchronized (this) {
			data = null;
			soundId = 0;
			currentVolume = 0.0F;
			gain = 0.0F;
			looping = false;
			maxLoops = 0;
			rate = 1.0F;
			byteSource = null;
			sourceIndex = 0;
			blockStart = 0;
			if (helpers != null) {
				for (int i = 0; i < helpers.length; i++) {
					if (helpers[i] != null) {
						helpers[i].release((byte) -5);
					}
				}
			}
			helpers = null;
			preloaded = false;
			bufferIndex = 0;
			loopEnd = 0;
			loopStart = 0;
			channelCount = 0;
			sampleRate = 0;
			blockCount = 0;
			blockOffsets = null;
			blockSizes = null;
			blockIds = null;
			dataOffset = 0;
			fadeOutPending = false;
			stream.stop();
			bufferPrimed = false;
			listener = null;
			source = null;
			writeOffset = 0;
			samplesQueued = 0;
			pendingSamples = 0;
			holdStream = false;
			blockIndex = 0;
			writeIndex = 0;
			started = false;
			blockPos = 0;
			setMixVolume(-1.0F, 1208098004);
			mixDirty = false;
			targetVolume = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			fadeStartVolume = 0.0F;
			skipCount = 0;
			loopsDone = 0;
		}
	}

	/**
	 * Same teardown as reset.
	 */
	void resetC() {
		synchronized (this) {
			data = null;
			soundId = 0;
			currentVolume = 0.0F;
			gain = 0.0F;
			looping = false;
			maxLoops = 0;
			rate = 1.0F;
			byteSource = null;
			sourceIndex = 0;
			blockStart = 0;
			if (helpers != null) {
				for (int i = 0; i < helpers.length; i++) {
					if (helpers[i] != null) {
						helpers[i].release((byte) 74);
					}
				}
			}
			helpers = null;
			preloaded = false;
			bufferIndex = 0;
			loopEnd = 0;
			loopStart = 0;
			channelCount = 0;
			sampleRate = 0;
			blockCount = 0;
			blockOffsets = null;
			blockSizes = null;
			blockIds = null;
			dataOffset = 0;
			fadeOutPending = false;
			stream.stop();
			bufferPrimed = false;
			listener = null;
			source = null;
			writeOffset = 0;
			samplesQueued = 0;
			pendingSamples = 0;
			holdStream = false;
			blockIndex = 0;
			writeIndex = 0;
			started = false;
			blockPos = 0;
			setMixVolume(-1.0F, 1013138901);
			mixDirty = false;
			targetVolume = 0.0F;
			fadeEndTime = 0L;
			fadeStartTime = 0L;
			fadeStartVolume = 0.0F;
			skipCount = 0;
			loopsDone = 0;
		}
	}

	/**
	 * Same consumer logic as fillStream.
	 */
	public void fillStreamC() {
		synchronized (this) {
			if (!paused) {
				if (handle != null) {
					int available = updater.computeRateB(handle, 91421353);
					if (available > 0 && helpers != null
							&& helpers[bufferIndex * -1119648855] != null
							&& started) {
						int amount = (available + -329900009 * writeOffset > -1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position) ? (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position) - -329900009 * writeOffset)
								: available);
						if (-329900009 * writeOffset < (621894051 * (helpers[(-1119648855 * bufferIndex)].cutStart))
								&& (-329900009 * writeOffset + amount) > (621894051 * (helpers[(-1119648855 * bufferIndex)].cutStart))
								&& ((helpers[(-1119648855 * bufferIndex)].cutStart) * 621894051 >= 0)) {
							writeOffset += (((helpers[(-1119648855 * bufferIndex)].cutStart) * 1555701333)
									- 1 * writeOffset);
							amount = (-329900009 * writeOffset + available > (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position)) ? ((-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position)) - -329900009 * writeOffset)
									: available);
						}
						if (-329900009 * writeOffset + amount > (-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd))
								&& (-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)) >= 0)
							amount = ((-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)) - writeOffset * -329900009);
						applyGain((helpers[(-1119648855 * bufferIndex)].buffer.data),
								(-329900009 * writeOffset),
								(-329900009 * writeOffset + amount),
								(byte) 12);
						updater.writeBlock(
								handle,
								(helpers[(-1119648855 * bufferIndex)].buffer.data),
								(-329900009 * writeOffset), amount, 654412930);
						writeOffset += 1860769703 * amount;
						available -= amount;
						if (writeOffset * -329900009 >= (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position))
								|| writeOffset * -329900009 >= ((-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)) >= 0 ? ((-747472597 * (helpers[(-1119648855 * bufferIndex)].cutEnd)))
										: (-1980757211 * (helpers[(-1119648855 * bufferIndex)].buffer.position)))) {
							helpers[-1119648855 * bufferIndex].release((byte) -6);
							helpers[-1119648855 * bufferIndex] = null;
							bufferIndex += 644206745;
							bufferIndex = (644206745 * (bufferIndex * -1119648855 % helpers.length));
							writeOffset = 0;
						}
					}
				}
			}
		}
	}

	/**
	 * Script op: takes the two top int operands, looks them up with FixedCache.lookup, and leaves
	 * the result as the new top, so the int stack shrinks by one.
	 */
	static final void executeIntOp(ScriptState state, byte i) {
		state.intStackSize -= 402182018;
		int param0 = state.intStack[state.intStackSize * -40654783];
		int param1 = state.intStack[1 + state.intStackSize * -40654783];
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = FixedCache
				.lookup(param0, param1, true, false, -1171161518);
	}

	/**
	 * Script op: pops three strings (title, prompt and selected value) and one int, where only a
	 * value of exactly 1 turns multi-select on, then opens the chat input with them.
	 */
	static final void executeStringOp(ScriptState scriptstate, int i) {
		scriptstate.objectStackSize -= 253484561;
		String title = ((String) scriptstate.objectStack[-1930397485
				* scriptstate.objectStackSize]);
		String prompt = ((String) scriptstate.objectStack[1 + -1930397485
				* scriptstate.objectStackSize]);
		String selectedValue = ((String) scriptstate.objectStack[2 + -1930397485
				* scriptstate.objectStackSize]);
		boolean multiSelect = (scriptstate.intStack[(scriptstate.intStackSize -= 201091009)
				* -40654783] == 1);
		ChatVisibility.openChatInput(title, prompt, selectedValue,
				multiSelect, (byte) -97);
	}

	/**
	 * Queues a pending loc change in AnimatedObject.entityListB. Reuses the node matching delay,
	 * tile and target; end, frame and orientation play no part in the match. Every call overwrites
	 * those three fields and marks the node updated and not removed.
	 */
	static void queueLocChange(int delay, int x, int y, int target, int end,
			int frame, ModelOverride orientation, int i) {
		AnimatedObject node = null;
		for (AnimatedObject current = ((AnimatedObject) AnimatedObject.entityListB
				.first((short) 4382)); current != null; current = ((AnimatedObject) AnimatedObject.entityListB
						.next((byte) -40))) {
			if (delay == current.sequenceDelay * 962109473
					&& 1907147963 * current.tileX == x
					&& 1228443601 * current.tileY == y
					&& target == -2007062183 * current.pathTarget) {
				node = current;
				break;
			}
		}
		// Key fields are written only for a new node; a matched node already holds the same delay,
		// tile and target.
		if (node == null) {
			node = new AnimatedObject();
			node.sequenceDelay = 1465836513 * delay;
			node.pathTarget = -2120413463 * target;
			node.tileX = -1245650829 * x;
			node.tileY = 669264177 * y;
			AnimatedObject.entityListB.add(node, (byte) 3);
		}
		node.sequenceEnd = 1575405573 * end;
		node.sequenceFrame = 89038045 * frame;
		node.orientation = orientation;
		node.updated = true;
		node.removed = false;
	}
}
