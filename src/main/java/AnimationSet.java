/**
 * The movement animations of an actor body: stand (with weighted variants), walk and run in four
 * directions, the ground footprint used to tilt the model, and per-slot model transforms. Decoded
 * from an opcode stream; every int field is stored multiplied by the key its readers use.
 */
public class AnimationSet implements Definition {

	/**
	 * Each default holds the keyed form of an unset animation, so an opcode left out of a record
	 * leaves that animation unset.
	 */
	public int defaultValue = -877298289;
	public int[] frameIds;
	public int[] weights;
	public int walkForward = -713571529;
	public int walkBackward = -1619958631;
	public int walkLeft = 900365795;
	public int walkRight = -253258255;
	public int runForward = -655077049;
	public int runBackward = -1452020831;
	public int runLeft = 1486712767;
	public int runRight = -700619359;
	/**
	 * Zero stays zero under any key, so these defaults need no key.
	 */
	public int footprintWidth = 0;
	public int footprintLength = 0;
	public int maxPitch = 0;
	public int maxRoll = 0;
	public int adjustX = 0;
	public int adjustZ = 0;
	/**
	 * True until opcode 13 clears it; no opcode sets it back.
	 */
	public boolean castsShadow = true;
	// Worn-item slot order: entry i names the appearance slot drawn as part i.
	public int[] slotMap;
	// Per worn part: translate x, y, z, then rotate x, y, z.
	public int[][] transforms;
	// Per body part: rotate x, y, z, then translate x, y, z in eighths.
	public int[][] partTransforms;
	public int[][] offsetsA;
	public int[][] offsetsB;
	// Per bone group: rotate x, y, z, translate x, y, z; built into matrices on first use.
	int[][] boneOffsets;
	/**
	 * Built from boneOffsets on first use, then reused; stays null while boneOffsets is null.
	 */
	Matrix[] boneTransforms;

	public AnimationSet() {
	}

	public AnimationSet(int id) {
	}

	@Override
	public void decode(PacketBuffer buffer, int dummy) {
		while (true) {
			// Opcode 0 ends the record. An opcode with no branch reads no bytes, so every opcode
			// in the stream must be one that readOpcode knows.
			int opcode = buffer.readUnsignedByte(-1867477413);
			if (opcode == 0) {
				break;
			}
			this.readOpcode(buffer, opcode, (byte) 0);
		}
	}

	void readOpcode(PacketBuffer buffer, int opcode, byte dummy) {
		if (opcode == 1) {
			// Each id read is stored multiplied by its field's key.
			this.defaultValue = buffer.readSmartNullable(304683621) * 877298289;
		} else if (opcode == 2) {
			this.walkForward = buffer.readSmartNullable(304683621) * 713571529;
		} else if (opcode == 3) {
			this.walkBackward = buffer.readSmartNullable(304683621) * 1619958631;
		} else if (opcode == 4) {
			this.walkLeft = buffer.readSmartNullable(304683621) * -900365795;
		} else if (opcode == 5) {
			this.walkRight = buffer.readSmartNullable(304683621) * 253258255;
		} else if (opcode == 6) {
			this.runForward = buffer.readSmartNullable(304683621) * 655077049;
		} else if (opcode == 7) {
			this.runBackward = buffer.readSmartNullable(304683621) * 1452020831;
		} else if (opcode == 8) {
			this.runLeft = buffer.readSmartNullable(304683621) * -1486712767;
		} else if (opcode == 9) {
			this.runRight = buffer.readSmartNullable(304683621) * 700619359;
		} else if (opcode == 10) {
			// Width first, then length, each an unsigned short.
			this.footprintWidth = buffer.readUnsignedShort((byte) -40) * 1159495971;
			this.footprintLength = buffer.readUnsignedShort((byte) -40) * -1014810925;
		} else if (opcode == 11) {
			this.maxPitch = buffer.readUnsignedShort((byte) -40) * -1456258731;
			this.maxRoll = buffer.readUnsignedShort((byte) -40) * -744431835;
		} else if (opcode == 12) {
			// Signed shorts, so these adjustments may be negative.
			this.adjustX = buffer.readShort(67902055) * -153360737;
			this.adjustZ = buffer.readShort(67902055) * -161624941;
		} else if (opcode == 13) {
			this.castsShadow = false;
		} else if (opcode == 14) {
			// frameIds and weights are parallel arrays of count entries. The ids are kept plain,
			// unlike defaultValue.
			int count = buffer.readUnsignedByte(-1867477413);
			this.frameIds = new int[count];
			this.weights = new int[count];
			for (int i = 0; i < count; i++) {
				this.frameIds[i] = buffer.readSmartNullable(304683621);
				this.weights[i] = buffer.readUnsignedByte(-1867477413);
			}
		} else if (opcode == 15) {
			int count = buffer.readUnsignedByte(-1867477413);
			this.slotMap = new int[count];
			for (int i = 0; i < count; i++) {
				this.slotMap[i] = buffer.readUnsignedByte(-1867477413);
			}
		} else if (opcode == 16) {
			this.transforms = readTable(buffer);
		} else if (opcode == 17) {
			this.partTransforms = readTable(buffer);
		} else if (opcode == 18) {
			this.offsetsA = readTable(buffer);
		} else if (opcode == 19) {
			this.offsetsB = readTable(buffer);
		} else if (opcode == 20) {
			this.boneOffsets = readTable(buffer);
		}
	}

	/**
	 * A byte count of rows, each a byte length (0 for an absent row) and that many signed shorts.
	 */
	static int[][] readTable(PacketBuffer buffer) {
		// The row count is one byte, so there are at most 255 rows; rows of length 0 stay null.
		int count = buffer.readUnsignedByte(-1867477413);
		int[][] table = new int[count][];
		for (int i = 0; i < count; i++) {
			int length = buffer.readUnsignedByte(-1867477413);
			if (length > 0) {
				table[i] = new int[length];
				for (int j = 0; j < length; j++) {
					// Signed shorts, from -32768 to 32767.
					table[i][j] = buffer.readShort(67902055);
				}
			}
		}
		return table;
	}

	/**
	 * The stand animation: the default, or with variants one of them picked by weight.
	 */
	public int getStandAnimation(byte dummy) {
		if (this.frameIds == null || this.frameIds.length == 0) {
			return this.defaultValue * 710999697;
		}
		int total = 0;
		for (int i = 0; i < this.weights.length; i++) {
			total += this.weights[i];
		}
		// For example, weights 3 and 1 give a total of 4: a pick of 0 to 2 chooses the first, 3
		// the second. All-zero weights fall through to the last variant.
		int pick = (int) (Math.random() * (double) total);
		for (int i = 0; i < this.frameIds.length; i++) {
			pick -= this.weights[i];
			if (pick < 0) {
				return this.frameIds[i];
			}
		}
		return this.frameIds[this.frameIds.length - 1];
	}

	/**
	 * Every sequence id this set plays, without the unset ones.
	 */
	public int[] getDependencyIds(byte dummy) {
		int variants = this.frameIds == null ? 0 : this.frameIds.length;
		// The nine fixed animations come first, then the variants; unset ids are then squeezed out
		// in place.
		int[] all = new int[9 + variants];
		all[0] = this.defaultValue * 710999697;
		all[1] = this.walkForward * 1135910265;
		all[2] = this.walkBackward * -694202281;
		all[3] = this.walkLeft * -1866510283;
		all[4] = this.walkRight * 1080509679;
		all[5] = this.runForward * -1862010999;
		all[6] = this.runBackward * -1589164129;
		all[7] = this.runLeft * 551649217;
		all[8] = this.runRight * -1626324577;
		for (int i = 0; i < variants; i++) {
			all[9 + i] = this.frameIds[i];
		}
		int count = 0;
		for (int i = 0; i < all.length; i++) {
			if (all[i] != -1) {
				// Compacting in place works because count never passes i.
				all[count++] = all[i];
			}
		}
		int[] ids = new int[count];
		System.arraycopy(all, 0, ids, 0, count);
		return ids;
	}

	/**
	 * Whether the sequence is one of this set's own animations.
	 */
	public boolean allowsSequence(int sequenceId, int dummy) {
		// Builds the id array anew on each call.
		int[] ids = this.getDependencyIds((byte) 0);
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == sequenceId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * One matrix per bone group (null where the group is not moved), rotations in 1/16384 turns.
	 */
	public Matrix[] getBoneTransforms(int dummy) {
		if (this.boneTransforms == null && this.boneOffsets != null) {
			Matrix[] matrices = new Matrix[this.boneOffsets.length];
			for (int i = 0; i < this.boneOffsets.length; i++) {
				int[] offset = this.boneOffsets[i];
				// Rows with fewer than six values leave that group's matrix null.
				if (offset == null || offset.length < 6) {
					continue;
				}
				Matrix matrix = new Matrix();
				// 16384 units make a full turn; for example, 4096 is a quarter turn, pi/2.
				float unit = (float) (Math.PI * 2.0 / 16384.0);
				// Rotations are applied about z, then x, then y, then the translation; reordering
				// changes the matrix.
				if (offset[2] != 0) {
					matrix.rotate(0.0F, 0.0F, 1.0F, (float) offset[2] * unit);
				}
				if (offset[0] != 0) {
					matrix.rotate(1.0F, 0.0F, 0.0F, (float) offset[0] * unit);
				}
				if (offset[1] != 0) {
					matrix.rotate(0.0F, 1.0F, 0.0F, (float) offset[1] * unit);
				}
				matrix.translate((float) offset[3], (float) offset[4], (float) offset[5]);
				matrices[i] = matrix;
			}
			this.boneTransforms = matrices;
		}
		return this.boneTransforms;
	}

	static Sprite loadSprite(ArchiveCache archive, int id, byte dummy) {
		Glyph glyph = SpriteDecoder.loadSingleSprite(archive, id);
		// A missing glyph gives a null sprite rather than an exception.
		if (glyph == null) {
			return null;
		}
		return client.renderer.createSprite(glyph, true);
	}

	/**
	 * The icon tag that may open a display name, e.g. index 0 gives a 7-character tag.
	 */
	static String getPrefix(int index, int dummy) {
		// For example, index 12 gives the 8-character tag "<img=12>".
		return "<img=" + index + ">";
	}

	/**
	 * Writes text as its length (a smart) and the Huffman-coded cp1252 bytes, the form
	 * LibraryGroup.readStringOrDefault reads.
	 */
	static void writeString(PacketBuffer buffer, String text, int dummy) {
		// One byte per character, as charToCp1252 maps it.
		byte[] bytes = new byte[text.length()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = AnimationFrame.charToCp1252(text.charAt(i), 0);
		}
		// The length counts characters before coding, not coded bytes.
		buffer.writeSmart(bytes.length, (byte) 17);
		// position is stored multiplied by a key: it is unkeyed to pass as the start offset, and
		// the coded byte count is added back keyed.
		buffer.position += ScriptOps2.huffmanCodec.huffmanEncode(bytes, 0, bytes.length, buffer.data, buffer.position * -1980757211, 0) * 850991277;
	}

	static final void animateComponent(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		HostNameResolver.setComponentModel(definition, components, state, (byte) 35);
	}

	static final void applyAnimationOp(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		HostNameResolver.setComponentModel(definition, components, state, (byte) 35);
	}

	/**
	 * Sets the component's var-transmit listener and the vars that fire it.
	 */
	static final void runCallback(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		// Pops the descriptor from the object stack; the stack size is stored multiplied by a key.
		String descriptor = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		int[] triggers = ScriptStackOps.popIntArray(descriptor, state, 889576067);
		// When popIntArray found triggers, the descriptor's last character marks them and is cut
		// off before the args are parsed.
		if (triggers != null) {
			descriptor = descriptor.substring(0, descriptor.length() - 1);
		}
		definition.objectArrayP = ArgParamNode.parseStringArgs(descriptor, state, 65280);
		definition.intArrayH = triggers;
		// Both listener kinds set the same flag.
		definition.boolP = true;
	}

	/**
	 * Sets the component's varc-transmit listener and the client vars that fire it.
	 */
	static final void runCallbackLegacy(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
		String descriptor = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		int[] triggers = ScriptStackOps.popIntArray(descriptor, state, 889576067);
		if (triggers != null) {
			descriptor = descriptor.substring(0, descriptor.length() - 1);
		}
		definition.objectArrayW = ArgParamNode.parseStringArgs(descriptor, state, 65280);
		definition.intArrayG = triggers;
		definition.boolP = true;
	}

	static final void method6435(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static final void method6436(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void method6439(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void method6440(ScriptState state, short dummy) {
		throw new RuntimeException();
	}
}
