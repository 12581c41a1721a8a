/*
 * Holds one location definition decoded from an opcode stream and builds render models from it.
 * read and decode loop over opcodes until a zero byte and hand each one to decodeOpcode, which
 * fills the model id, scale, rotation, recolor and retexture tables and the group masks. The
 * buildModel variants all go through buildModelInternal. It looks up a shared cache keyed by loc
 * and context, builds and stores a model when the cached one is missing or lacks needed flags,
 * then returns a copy transformed by scale, rotation and optional ground adjustment. The isModel
 * methods report whether the archive data is ready.
 */
import java.awt.Canvas;

public class LocDefinition2 implements Definition {
	static final int DEFAULT_FLAGS = 8224;
	public int shadowLevel = -293534393;
	int locId;
	int modelId;
	short[] recolorFrom;
	short[] recolorTo;
	short[] textureFrom;
	int rotation = 0;
	/**
	 * Filled by opcode 45, with one entry per bit up to the highest set bit of its mask; each
	 * entry holds a group index, or -1 for a clear bit.
	 */
	byte[] faceGroups;
	byte[] vertexGroups;
	int offsetY;
	int scaleX = -789397376;
	int scaleY = -1998250368;
	short[] textureTo;
	int elevation = 0;
	ProceduralModelCache modelCache;
	public boolean mirrored;
	public boolean stopsOnMove;
	public boolean animationFromStart;
	/**
	 * 0 unless opcode 9, 15 or 16 set it to 3; a nonzero value is what lets buildModelInternal
	 * apply ground adjustment.
	 */
	byte shadingMode;
	int anchorMode;
	public static Canvas canvas;

	/**
	 * A model id of -1 means there is no model, so it counts as ready; otherwise the archive is
	 * asked whether that model's data is loaded.
	 */
	public final boolean isModelReady() {
		if (603551735 * this.modelId == -1) {
			return true;
		} else {
			return this.modelCache.archive.isReady(this.modelId * 603551735, 0, 251219400);
		}
	}

	/**
	 * The only entry point that passes ground planes and a position, so the adjust step can
	 * conform the model to the ground; tilt and height offset stay 0.
	 */
	public final RenderModel buildModel(RenderContext context, int flags, int rotationOffset, CacheFlusherB ground, CacheFlusherB groundAbove, int x, int y, int z, SequencePlayer player, byte copyMode, byte unused) {
		return this.buildModelInternal(context, flags, true, ground, groundAbove, x, y, z, rotationOffset, 0, 0, 0, player, copyMode, -932361813);
	}

	@Override
	public void read(PacketBuffer packet, int unused) {
		// Reads opcodes until a 0 byte. An opcode that decodeOpcode does not list reads no data,
		// so the next byte is taken as the next opcode.
		while (true) {
			int opcode = packet.readUnsignedByte(-1933888561);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(packet, opcode, (byte) 10);
		}
	}

	/**
	 * Builds with no adjustment and no extra rotation, applying only flags, the animation and the
	 * definition's own scale and rotation.
	 */
	public final RenderModel buildModelSimple(RenderContext context, int flags, SequencePlayer player, byte copyMode, int unused) {
		return this.buildModelInternal(context, flags, false, null, null, 0, 0, 0, 0, 0, 0, 0, player, copyMode, -1409854177);
	}

	void decodeOpcode(PacketBuffer packet, int opcode, byte unused) {
		if (opcode == 1) {
			this.modelId = packet.readSmartNullable(-1699701253) * -1012893241;
		} else if (2 == opcode) {
			this.shadowLevel = packet.readSmartNullable(-1376502703) * 293534393;
		} else if (opcode == 4) {
			this.scaleX = packet.readUnsignedShort((byte) -65) * -1616779903;
		} else if (opcode == 5) {
			this.scaleY = packet.readUnsignedShort((byte) -53) * -1223570883;
		} else if (opcode == 6) {
			this.rotation = packet.readUnsignedShort((byte) -25) * 1685469559;
		} else if (7 == opcode) {
			this.elevation = packet.readUnsignedByte(-1072205087) * 1316485679;
		} else if (opcode == 8) {
			this.offsetY = packet.readUnsignedByte(-1022245347) * 1499532467;
		} else if (10 == opcode) {
			this.mirrored = true;
		} else if (9 == opcode) {
			// Opcode 9 sets a fixed anchorMode, while 15 and 16 read it as an unsigned short or an
			// int; all three switch shadingMode to 3.
			this.shadingMode = 3;
			this.anchorMode = 1053317216;
		} else if (15 == opcode) {
			this.shadingMode = 3;
			this.anchorMode = packet.readUnsignedShort((byte) -51) * -344555581;
		} else if (16 == opcode) {
			this.shadingMode = 3;
			this.anchorMode = packet.readInt((byte) -53) * -344555581;
		} else if (40 == opcode) {
			// The count is one unsigned byte, so there are at most 255 pairs; each time the opcode
			// appears it replaces the previous tables.
			int count = packet.readUnsignedByte(-1280651541);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.recolorFrom[index] = (short) packet.readUnsignedShort((byte) -45);
				this.recolorTo[index] = (short) packet.readUnsignedShort((byte) -95);
			}
		} else if (opcode == 41) {
			int count = packet.readUnsignedByte(-1423550206);
			this.textureFrom = new short[count];
			this.textureTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.textureFrom[index] = (short) packet.readUnsignedShort((byte) -80);
				this.textureTo[index] = (short) packet.readUnsignedShort((byte) -120);
			}
		} else {
			int mask;
			int bitCount;
			// Each set bit in the mask gets the next group index, clear bits get -1
			if (44 == opcode) {
				mask = packet.readUnsignedShort((byte) -73);
				bitCount = 0;

				// bitCount is the position of the highest set bit plus one. A mask of 11 (binary
				// 1011) gives 4 entries, and the grouping gives [0, 1, -1, 2]. A zero mask gives
				// an empty array.
				for (int remaining = mask; remaining > 0; remaining >>= 1) {
					++bitCount;
				}

				this.vertexGroups = new byte[bitCount];
				byte group = 0;

				for (int bit = 0; bit < bitCount; ++bit) {
					if ((mask & 1 << bit) > 0) {
						this.vertexGroups[bit] = group;
						++group;
					} else {
						this.vertexGroups[bit] = -1;
					}
				}
			} else if (45 == opcode) {
				// Builds faceGroups from the opcode 45 mask in the same way that opcode 44 builds
				// vertexGroups.
				mask = packet.readUnsignedShort((byte) -97);
				bitCount = 0;

				for (int remaining = mask; remaining > 0; remaining >>= 1) {
					++bitCount;
				}

				this.faceGroups = new byte[bitCount];
				byte group = 0;

				for (int bit = 0; bit < bitCount; ++bit) {
					if ((mask & 1 << bit) > 0) {
						this.faceGroups[bit] = group;
						++group;
					} else {
						this.faceGroups[bit] = -1;
					}
				}
			}
		}
	}

	/**
	 * Tilt and height offset are passed only when shadingMode is 3; otherwise the model gets only
	 * the rotation offset.
	 */
	public final RenderModel buildModelWithOffsets(RenderContext context, int flags, int rotationOffset, int tiltX, int tiltZ, int heightOffset, SequencePlayer player, byte copyMode, byte unused) {
		return 3 != this.shadingMode ? this.buildModelInternal(context, flags, false, null, null, 0, 0, 0, rotationOffset, 0, 0, 0, player, copyMode, -41396433) : this.buildModelInternal(context, flags, true, null, null, 0, 0, 0, rotationOffset, tiltX, tiltZ, heightOffset, player, copyMode, -2129714433);
	}

	final RenderModel buildModelInternal(RenderContext context, int flags, boolean adjust, CacheFlusherB ground, CacheFlusherB groundAbove, int x, int y, int z, int rotationOffset, int tiltX, int tiltZ, int heightOffset, SequencePlayer player, byte copyMode, int unused) {
		int modelFlags = flags;
		// A definition whose shadingMode is still 0 is never adjusted, even when the caller asks
		// for it.
		adjust &= this.shadingMode != 0;
		if (player != null) {
			// Adds the animation's bone mask so that the cached model supports what the animation
			// will need.
			modelFlags = flags | player.getBoneMask((byte) -10);
		}

		if (this.scaleY * -608199403 != 128) {
			modelFlags |= 2;
		}

		// A rotation or a non-default X scale adds flag bits 1 and 4 (value 5). Adjustment adds
		// bits 1, 2 and 4 (value 7). A Y scale other than 128 adds bit 2.
		if (128 != this.scaleX * 448551553 || this.rotation * 1258188871 != 0 || rotationOffset != 0) {
			modelFlags |= 5;
		}

		if (adjust) {
			modelFlags |= 7;
		}

		RenderModel model;
		synchronized (this.modelCache.cache) {
			// Key: the loc id in the low bits OR'd with the context id shifted left 29, so the
			// same loc keeps a separate entry per render context. The cache is locked because
			// other threads may use it too.
			model = (RenderModel) this.modelCache.cache.get(644367339 * this.locId | context.contextId * -2086935455 << 29);
		}

		// Rebuilds when nothing is cached or the cached model lacks required flags. mergeFlags
		// keeps the old flags, so the new model also serves earlier requests.
		if (model == null || 0 != context.missingFlags(model.getFlags(), modelFlags)) {
			if (model != null) {
				modelFlags = context.mergeFlags(modelFlags, model.getFlags());
			}

			int createFlags = modelFlags;
			if (this.recolorFrom != null) {
				// 16384 and 32768 are added only for creation, when recolor or retexture tables
				// exist; the flags stored on the model at the end omit them.
				createFlags = modelFlags | 16384;
			}

			if (this.textureFrom != null) {
				createFlags |= 32768;
			}

			ModelData data = ModelData.load(this.modelCache.archive, this.modelId * 603551735, 0);
			// Returns null while the model data is not loaded yet; callers can check isModelReady
			// first.
			if (data == null) {
				return null;
			}

			// Model data with a version below 13 is rescaled by 2 before use.
			if (data.version < 13) {
				data.rescale(2);
			}

			// The stored elevation and offsetY are offsets, so decoded zeros pass 64 and 850.
			model = context.createModel(data, createFlags, this.modelCache.stateValue * 1692555087, this.elevation * -1228567345 + 64, -261848453 * this.offsetY + 850);
			if (this.recolorFrom != null) {
				for (int index = 0; index < this.recolorFrom.length; ++index) {
					model.recolor(this.recolorFrom[index], this.recolorTo[index]);
				}
			}

			if (this.textureFrom != null) {
				for (int index = 0; index < this.textureFrom.length; ++index) {
					model.retexture(this.textureFrom[index], this.textureTo[index]);
				}
			}

			model.setFlags(modelFlags);
			synchronized (this.modelCache.cache) {
				this.modelCache.cache.put(model,
						644367339 * this.locId | context.contextId * -2086935455 << 29);
			}
		}

		// Transforms below act on this copy, which keeps the cached model unchanged for later
		// calls.
		RenderModel result = model.copy(copyMode, modelFlags, true);
		if (player != null) {
			player.draw(result, 0, (short) 11318);
		}

		if (128 != 448551553 * this.scaleX || 128 != this.scaleY * -608199403) {
			// scaleX is used for both X and Z; 128 means unscaled.
			result.scale(this.scaleX * 448551553, this.scaleY * -608199403, this.scaleX * 448551553);
		}

		// Maps degrees to units where 16384 is a full turn, so 90 adds 4096; any value other than
		// 90, 180 or 270 adds nothing.
		if (this.rotation * 1258188871 != 0) {
			if (this.rotation * 1258188871 == 90) {
				rotationOffset += 4096;
			}

			if (1258188871 * this.rotation == 180) {
				rotationOffset += 8192;
			}

			if (1258188871 * this.rotation == 270) {
				rotationOffset += 12288;
			}
		}

		if (rotationOffset != 0) {
			// Wraps the angle into 0 to 16383: a rotation of 270 (12288) plus an offset of 8192
			// gives 20480, which masks to 4096.
			rotationOffset &= 16383;
			result.rotateY(rotationOffset);
		}

		if (adjust) {
			// With ground planes, the model is conformed through applyAnimation using shadingMode
			// and anchorMode; without them, the caller's tilt and height offset are applied
			// instead.
			if (ground != null) {
				result.applyAnimation(this.shadingMode, this.anchorMode * 953215211, ground, groundAbove, x, y, z);
			} else {
				if (tiltX != 0) {
					result.rotateX(tiltX);
				}

				if (tiltZ != 0) {
					result.rotateZ(tiltZ);
				}

				if (heightOffset != 0) {
					result.translate(0, heightOffset, 0);
				}
			}
		}

		// The result carries the caller's flags rather than the wider modelFlags used to build it.
		result.setFlags(flags);
		return result;
	}

	/**
	 * Same check as isModelReady.
	 */
	public final boolean isModelAvailable(int unused) {
		if (603551735 * this.modelId == -1) {
			return true;
		} else {
			return this.modelCache.archive.isReady(this.modelId * 603551735, 0, 250846197);
		}
	}

	@Override
	public void postDecode(short unused) {
	}

	@Override
	public void decode(PacketBuffer packet) {
		while (true) {
			int opcode = packet.readUnsignedByte(-1092642156);
			if (opcode == 0) {
				return;
			}

			this.decodeOpcode(packet, opcode, (byte) -58);
		}
	}

	@Override
	public void prepare() {
	}

	@Override
	public void release() {
	}

	/**
	 * Decodes the same opcode table as decodeOpcode, with the same field encodings.
	 */
	void decodeParameter(PacketBuffer packet, int opcode) {
		if (opcode == 1) {
			this.modelId = packet.readSmartNullable(-741667833) * -1012893241;
		} else if (2 == opcode) {
			this.shadowLevel = packet.readSmartNullable(84594804) * 293534393;
		} else if (opcode == 4) {
			this.scaleX = packet.readUnsignedShort((byte) -74) * -1616779903;
		} else if (opcode == 5) {
			this.scaleY = packet.readUnsignedShort((byte) -31) * -1223570883;
		} else if (opcode == 6) {
			this.rotation = packet.readUnsignedShort((byte) -56) * 1685469559;
		} else if (7 == opcode) {
			this.elevation = packet.readUnsignedByte(-1721603388) * 1316485679;
		} else if (opcode == 8) {
			this.offsetY = packet.readUnsignedByte(-897460063) * 1499532467;
		} else if (10 == opcode) {
			this.mirrored = true;
		} else if (9 == opcode) {
			this.shadingMode = 3;
			this.anchorMode = 1053317216;
		} else if (15 == opcode) {
			this.shadingMode = 3;
			this.anchorMode = packet.readUnsignedShort((byte) -104) * -344555581;
		} else if (16 == opcode) {
			this.shadingMode = 3;
			this.anchorMode = packet.readInt((byte) -24) * -344555581;
		} else if (40 == opcode) {
			int count = packet.readUnsignedByte(-1474960740);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.recolorFrom[index] = (short) packet.readUnsignedShort((byte) -45);
				this.recolorTo[index] = (short) packet.readUnsignedShort((byte) -20);
			}
		} else if (opcode == 41) {
			int count = packet.readUnsignedByte(-652086333);
			this.textureFrom = new short[count];
			this.textureTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.textureFrom[index] = (short) packet.readUnsignedShort((byte) -126);
				this.textureTo[index] = (short) packet.readUnsignedShort((byte) -54);
			}
		} else {
			int mask;
			int bitCount;
			if (44 == opcode) {
				mask = packet.readUnsignedShort((byte) -63);
				bitCount = 0;

				for (int remaining = mask; remaining > 0; remaining >>= 1) {
					++bitCount;
				}

				this.vertexGroups = new byte[bitCount];
				byte group = 0;

				for (int bit = 0; bit < bitCount; ++bit) {
					if ((mask & 1 << bit) > 0) {
						this.vertexGroups[bit] = group;
						++group;
					} else {
						this.vertexGroups[bit] = -1;
					}
				}
			} else if (45 == opcode) {
				mask = packet.readUnsignedShort((byte) -102);
				bitCount = 0;

				for (int remaining = mask; remaining > 0; remaining >>= 1) {
					++bitCount;
				}

				this.faceGroups = new byte[bitCount];
				byte group = 0;

				for (int bit = 0; bit < bitCount; ++bit) {
					if ((mask & 1 << bit) > 0) {
						this.faceGroups[bit] = group;
						++group;
					} else {
						this.faceGroups[bit] = -1;
					}
				}
			}
		}
	}

	/**
	 * shadingMode 0 leaves ground adjustment off until an opcode sets it. cache must be non-null,
	 * because every build and readiness method uses it.
	 */
	LocDefinition2(int id, ProceduralModelCache cache) {
		this.shadingMode = 0;
		this.anchorMode = 344555581;
		this.locId = id * -1927295805;
		this.modelCache = cache;
	}

	/**
	 * Same check as isModelReady.
	 */
	public final boolean isModelLoaded() {
		if (603551735 * this.modelId == -1) {
			return true;
		} else {
			return this.modelCache.archive.isReady(this.modelId * 603551735, 0, -95338369);
		}
	}

	/**
	 * Same check as isModelReady.
	 */
	public final boolean isModelCached() {
		if (603551735 * this.modelId == -1) {
			return true;
		} else {
			return this.modelCache.archive.isReady(this.modelId * 603551735, 0, 415258547);
		}
	}

	static final void pushNameHash(ScriptState state, byte unused) {
	      String name = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
	      // If the name starts with either prefix, the first seven characters are dropped,
	      // whatever the prefix's length. The remainder is looked up in NameIndex and the result
	      // is pushed.
	      if (name.startsWith(AnimationSet.getPrefix(0, 1498344974))) {
	         name = name.substring(7);
	      } else if (name.startsWith(AnimationSet.getPrefix(1, 1061251839))) {
	         name = name.substring(7);
	      }

	      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = NameIndex.findIndexByName(name, (byte) 15);
	}

   static OutgoingPacket acquirePooledBuffer(byte unused) {
      // When the pool is empty a new packet is made; otherwise the count drops by one and the slot
      // at the new top is handed out.
      if (OutgoingPacket.poolCount * -720226131 == 0) {
         return new OutgoingPacket();
      } else {
         return OutgoingPacket.pool[(OutgoingPacket.poolCount -= -1953240283) * -720226131];
      }
   }

	static byte computeModeState(int mode, int value, byte unused) {
		// Returns 0 unless the mode equals MODE_9's id; then an even value gives 1 and an odd one
		// gives 2, so 4 gives 1 and 5 gives 2.
		if (234133761 * ModeType.MODE_9.id != mode) {
			return 0;
		} else {
			return (value & 1) == 0 ? (byte) 1 : 2;
		}
	}
}
