/**
 * Decodes a shape record made of a required list of type ids, a scale byte, an offset byte and two
 * optional byte arrays, and contains static script-interpreter helpers that move values between a
 * ScriptState's stacks and client-wide state. The constructor reads one archive file and runs
 * decode, which rejects records that never set type ids. The four decode methods read the same
 * format. Other helpers look up webcam devices, update a widget, reassemble a multi-chunk buffer
 * into a location list, allocate parallel slot arrays, add or remove a parameter node, and select
 * a player from a shared queued entry.
 */
public class ShapeDefinition {
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	static final int MODE_TWO = 2;
	public int scale = -972087581;
	public int offset = 1005373657;
	public int[] indices;
	public int[] values;
	public int[] typeIds;

	/**
	 * Loops over opcode bytes until opcode 0; opcode 2 and any other unlisted opcode are skipped
	 * without reading a payload.
	 */
	void decodeFirst(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-846145778);
			if (opcode == 0) {
				// a definition without type ids is invalid
				if (this.typeIds == null) {
					throw new RuntimeException("");
				}

				return;
			}

			if (1 == opcode) {
				// One count byte gives at most 255 type ids. A count of zero still creates an
				// empty array, which passes the null check when the record ends.
				int count = buffer.readUnsignedByte(-1414701275);
				this.typeIds = new int[count];

				for (int index = 0; index < this.typeIds.length; ++index) {
					this.typeIds[index] = buffer.readUnsignedByte(-2101617353);
					if (this.typeIds[index] != 0) {
						int typeId = this.typeIds[index];
					}
				}
			} else if (3 == opcode) {
				// Scale and offset each come from one unsigned byte multiplied by a constant, so
				// their stored values are never the raw byte.
				this.scale = buffer.readUnsignedByte(-1104474911) * 972087581;
			} else if (opcode == 4) {
				this.offset = buffer.readUnsignedByte(-2130606722) * -1005373657;
			} else if (opcode == 5) {
				// A single length byte, followed by that many unsigned bytes, replaces any earlier
				// array.
				this.indices = new int[buffer.readUnsignedByte(-1415129537)];

				for (int index = 0; index < this.indices.length; ++index) {
					this.indices[index] = buffer.readUnsignedByte(-984630138);
				}
			} else if (6 == opcode) {
				this.values = new int[buffer.readUnsignedByte(-962924081)];

				for (int index = 0; index < this.values.length; ++index) {
					this.values[index] = buffer.readUnsignedByte(-973640543);
				}
			}
		}
	}

	public ShapeDefinition(ArchiveCache archive) {
		// The file id comes from MARKER_4's typeId multiplied by a constant.
		byte[] data = archive.readSingleFile(ColourMarker.MARKER_4.typeId * 1674334201, 571298358);
		this.decode(new PacketBuffer(data), (byte) 1);
	}

	void decodeSecond(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1824740608);
			if (opcode == 0) {
				if (this.typeIds == null) {
					throw new RuntimeException("");
				}

				return;
			}

			if (1 == opcode) {
				int count = buffer.readUnsignedByte(-1873329927);
				this.typeIds = new int[count];

				for (int index = 0; index < this.typeIds.length; ++index) {
					this.typeIds[index] = buffer.readUnsignedByte(-1875464339);
					if (this.typeIds[index] != 0) {
						int typeId = this.typeIds[index];
					}
				}
			} else if (3 == opcode) {
				this.scale = buffer.readUnsignedByte(-2037027321) * 972087581;
			} else if (opcode == 4) {
				this.offset = buffer.readUnsignedByte(-1961493541) * -1005373657;
			} else if (opcode == 5) {
				this.indices = new int[buffer.readUnsignedByte(-1595783120)];

				for (int index = 0; index < this.indices.length; ++index) {
					this.indices[index] = buffer.readUnsignedByte(-872936147);
				}
			} else if (6 == opcode) {
				this.values = new int[buffer.readUnsignedByte(-1749220606)];

				for (int index = 0; index < this.values.length; ++index) {
					this.values[index] = buffer.readUnsignedByte(-715522276);
				}
			}
		}
	}

	void decodeThird(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-2017348597);
			if (opcode == 0) {
				if (this.typeIds == null) {
					throw new RuntimeException("");
				}

				return;
			}

			if (1 == opcode) {
				int count = buffer.readUnsignedByte(-917603918);
				this.typeIds = new int[count];

				for (int index = 0; index < this.typeIds.length; ++index) {
					this.typeIds[index] = buffer.readUnsignedByte(-903635796);
					if (this.typeIds[index] != 0) {
						int typeId = this.typeIds[index];
					}
				}
			} else if (3 == opcode) {
				this.scale = buffer.readUnsignedByte(-834916273) * 972087581;
			} else if (opcode == 4) {
				this.offset = buffer.readUnsignedByte(-1064604510) * -1005373657;
			} else if (opcode == 5) {
				this.indices = new int[buffer.readUnsignedByte(-1612545617)];

				for (int index = 0; index < this.indices.length; ++index) {
					this.indices[index] = buffer.readUnsignedByte(-938496767);
				}
			} else if (6 == opcode) {
				this.values = new int[buffer.readUnsignedByte(-811189403)];

				for (int index = 0; index < this.values.length; ++index) {
					this.values[index] = buffer.readUnsignedByte(-1067815455);
				}
			}
		}
	}

	/**
	 * The constructor uses this method. It throws a RuntimeException when opcode 0 arrives before
	 * any opcode 1 has been read.
	 */
	void decode(PacketBuffer buffer, byte dummy) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-720591504);
			if (opcode == 0) {
				if (this.typeIds == null) {
					throw new RuntimeException("");
				}

				return;
			}

			if (1 == opcode) {
				int count = buffer.readUnsignedByte(-797149272);
				this.typeIds = new int[count];

				for (int index = 0; index < this.typeIds.length; ++index) {
					this.typeIds[index] = buffer.readUnsignedByte(-1636507976);
					if (this.typeIds[index] != 0) {
						int typeId = this.typeIds[index];
					}
				}
			} else if (3 == opcode) {
				this.scale = buffer.readUnsignedByte(-1703398779) * 972087581;
			} else if (opcode == 4) {
				this.offset = buffer.readUnsignedByte(-1367290676) * -1005373657;
			} else if (opcode == 5) {
				this.indices = new int[buffer.readUnsignedByte(-1740080079)];

				for (int index = 0; index < this.indices.length; ++index) {
					this.indices[index] = buffer.readUnsignedByte(-930515428);
				}
			} else if (6 == opcode) {
				this.values = new int[buffer.readUnsignedByte(-1565210958)];

				for (int index = 0; index < this.values.length; ++index) {
					this.values[index] = buffer.readUnsignedByte(-944357408);
				}
			}
		}
	}

	static void pushWebcamDeviceInfo(ScriptState state, int dummy) {
		// Pops a device name from the object stack.
		String name = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		TwitchWebcamDevice device = WebcamNameIndex.getDeviceByName(name, 1449839479);
		// Both paths push one int and two strings: -1 and two empty strings when no device
		// matches, otherwise the device's scaled id, name and label.
		if (device == null) {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1;
			state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
			state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = "";
		} else {
			state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 224756373 * device.id;
			state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = device.name;
			state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = device.label;
		}
	}

	static final void updateWidgetById(ScriptState state, byte dummy) {
		int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ObjectDefinition definition = DefinitionLoader.getWidget(widgetId, (short) -12130);
		// The top 16 bits of the widget id select the component group, so 0x00030005 uses group 3.
		ComponentArray group = TextEffect.componentArrays[widgetId >> 16];
		RenderLibraryLoader.popWidgetAndUpdate(definition, group, state, 999608431);
	}

	static final void pushTickCount(ScriptState state, byte dummy) {
		// Pushes a value derived from client.localPlayerIndex; nothing is popped.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1270412753 * client.localPlayerIndex;
	}

	public static void receiveLocationChunk(boolean last, byte[] bytes, short dummy) {
		// Chunks build up in one shared 20000-byte buffer that is created on the first chunk after
		// a reset.
		if (SharedBuffers.staticBuffer == null) {
			SharedBuffers.staticBuffer = new PacketBuffer(20000);
		}

		SharedBuffers.staticBuffer.writeBytes(bytes, 0, bytes.length, (byte) 0);
		// the last chunk triggers decoding of everything collected so far
		if (last) {
			RsaKeys.decodeLoginBlock(SharedBuffers.staticBuffer.data, 1246134948);
			// The array size comes from the configured entry count. Only non-null objects are
			// stored, packed from index 0, so trailing slots can stay null.
			LocationList.locations = new NamedEntry[422550171 * ConfigLoader.entryCount];
			int count = 0;

			for (int id = -169517901 * ScriptOps3.counter; id <= 662237679 * ConfigLoader.maxId; ++id) {
				NamedEntry location = CameraMode.getSceneObject(id, (byte) 34);
				if (location != null) {
					LocationList.locations[count++] = location;
				}
			}

			ClientViewport.pending = false;
			ClientViewport.lastRequestTime = ClockUtils.nowMillisWithSeed(2129426246) * 5954306534006513393L;
			// Dropping the buffer makes the next chunk start a fresh accumulation.
			SharedBuffers.staticBuffer = null;
		}
	}

	static final void allocateSlots(int size, int dummy) {
		// All five arrays share one length, so a slot index is valid in every one of them; earlier
		// contents are discarded.
		client.slotIds = new int[size];
		client.slotX = new int[size];
		client.slotFlags = new int[size];
		client.slotY = new int[size];
		client.slotZ = new int[size];
	}

	static final void toggleParamNode(ScriptState state, short dummy) {
		// The size field is reduced by twice the constant used for one slot, so two ints are
		// popped together: the key in the lower slot and the flag in the slot above it.
		state.intStackSize -= 402182018;
		int key = state.intStack[-40654783 * state.intStackSize];
		// Only an exact 1 enables; any other value disables.
		boolean enabled = state.intStack[1 + state.intStackSize * -40654783] == 1;
		// With no map nothing changes, but both values have already been popped.
		if (ParamHolder.paramMap != null) {
			ParamNode node = ParamHolder.paramMap.get(key);
			// An existing node is unlinked only when disabling, and a new node is created only
			// when none exists and enabling; the other two cases do nothing.
			if (node != null && !enabled) {
				node.unlink((short) -30801);
			} else if (node == null && enabled) {
				node = new ParamNode();
				ParamHolder.paramMap.put(node, key);
			}

		}
	}

	static final void selectTargetPlayer(ScriptState state, int dummy) {
		QueuedEntry entry = ShaderProgram.getSharedInstance((byte) -36);
		// Only an entry of world icon type 7 is treated as naming a player, and its cache key is
		// used as the player index.
		if (SceneNode.getWorldIconType(entry, (byte) 32) == 7) {
			int playerIndex = (int) entry.getCacheKey(1610349832);
			// The upper bound is the update count field multiplied by a constant and is inclusive;
			// a null player slot also falls through.
			if (playerIndex >= 0 && playerIndex <= 399443027 * MovementSync.updateCount) {
				Player player = client.players[playerIndex];
				if (player != null) {
					state.activePlayer = player;
					state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1;
					return;
				}
			}
		}

		// Exactly one int is pushed on every path: 1 after activePlayer is set, 0 otherwise.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
	}
}
