/*
 * Holds one configuration record that is filled from a PacketBuffer as a stream of one-byte
 * opcodes, each followed by its own operand bytes, until an opcode of 0 ends the record.
 * readParams and readParamsAlt drive that loop and hand every opcode to applyParam, which writes
 * the matching public field; fields whose opcode never appears keep the constructor's values. A
 * separate source id is stored by the setters and merged into packedSource by the pack methods, so
 * packing belongs after both the stream and the setter. The class also carries static helpers that
 * convert colours, push or pop values on a ScriptState's stacks, and tear down client connections
 * and caches.
 */
import java.io.IOException;

public class ParamReader implements ConfigType, IdentifiedConfig {

	static final int MAGIC = 1190717;

	int sourceId;

	public int modelOverride;
	public int turnSpeed;
	public int ambientLight;
	public int minScale;
	public int maxScale;
	public boolean opcode10Flag;
	public int packedSource;
	public boolean opcode12Flag;
	public int fogDistance;
	public boolean blended;
	public int textureId;
	public int moveSpeed;
	public int rotation;
	public int lightIntensity;
	boolean opcode8Flag;

	/**
	 * Maps one specific rgb value to -1 and passes every other value to Palette.rgbToPacked; the
	 * two later variants differ only in the byte argument handed to that call.
	 */
	static int decodeTransparentColour(int rgb) {
		if (16711935 == rgb) {
			return -1;
		}
		return Palette.rgbToPacked(rgb, (byte) 52);
	}

	/**
	 * These are the values every field keeps unless its opcode appears in the stream; blended and
	 * opcode10Flag start true and the two other flags false, and only opcodes 5, 8, 10 and 12
	 * change those flags.
	 */
	ParamReader() {
		this.modelOverride = 0;
		this.textureId = -1696806965;
		this.blended = true;
		this.fogDistance = -1428875101;
		this.maxScale = -1966389760;
		this.opcode10Flag = true;
		this.packedSource = -545078344;
		this.opcode12Flag = false;
		this.ambientLight = -553178061;
		this.minScale = 1535771456;
		this.lightIntensity = -719277605;
		this.moveSpeed = -1563135381;
		this.rotation = 0;
		this.turnSpeed = -1025565504;
		this.opcode8Flag = false;
	}

	/**
	 * Reads opcodes until a 0 byte; an empty record is that single 0 byte and leaves all defaults
	 * in place.
	 */
	@Override
	public void readParams(PacketBuffer buffer, int dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-636987913);
			if (opcode == 0) {
				break;
			}

			applyParam(buffer, opcode, (byte) 46);
		}
	}

	/**
	 * Opcodes other than 1–3, 5, 7–14, 16 and 20–22 match no branch and read no operand bytes, so
	 * the next byte in the buffer is taken as the following opcode. A repeated opcode overwrites
	 * the earlier value, and since opcodes 2 and 3 both write textureId, the later of them wins.
	 */
	void applyParam(PacketBuffer buffer, int opcode, byte dummy) {
		if (opcode == 1) {
			// Opcode 1 reads a three-byte value, converts it with OptionTable.toColorIndex and
			// stores it scaled; opcode 7 does the same for fogDistance.
			this.modelOverride = OptionTable.toColorIndex(buffer.readUnsignedMedium(-2054287497), -96408245) * 688064545;
		} else if (opcode == 2) {
			this.textureId = buffer.readUnsignedByte(-1551391829) * 1696806965;
		} else if (3 == opcode) {
			this.textureId = buffer.readUnsignedShort((byte) -49) * 1696806965;
			// When the stored value, scaled back by this multiplier, equals 65535, textureId
			// returns to the constructor's value, so opcode 3 can undo an earlier opcode 2.
			if (65535 == this.textureId * 742414877) {
				this.textureId = -1696806965;
			}
		} else if (opcode == 5) {
			// Opcodes 5, 8, 10 and 12 carry no operand bytes; each only sets its flag.
			this.blended = false;
		} else if (7 == opcode) {
			this.fogDistance = OptionTable.toColorIndex(buffer.readUnsignedMedium(-164946258), 794992685) * 1428875101;
		} else if (opcode == 8) {
			this.opcode8Flag = true;
		} else if (opcode == 9) {
			// Opcodes 9 and 14 shift the read value left by two before scaling, so a raw 300
			// becomes 1200 before the multiplier is applied.
			this.maxScale = (buffer.readUnsignedShort((byte) -44) << 2) * -2067438173;
		} else if (opcode == 10) {
			this.opcode10Flag = false;
		} else if (11 == opcode) {
			// Opcode 11 replaces packedSource with a single byte; packSourceId later shifts that
			// value up and ORs in the source id, so this opcode must be read before packing.
			this.packedSource = buffer.readUnsignedByte(-2013736043) * 468736119;
		} else if (12 == opcode) {
			this.opcode12Flag = true;
		} else if (13 == opcode) {
			// Unlike opcodes 1 and 7, opcode 13 stores its three-byte value without the
			// colour-index conversion.
			this.ambientLight = buffer.readUnsignedMedium(346296643) * 477752367;
		} else if (14 == opcode) {
			this.minScale = (buffer.readUnsignedByte(-990620647) << 2) * -1989269491;
		} else if (16 == opcode) {
			this.lightIntensity = buffer.readUnsignedByte(-1804726604) * 2102555429;
		} else if (opcode == 20) {
			this.moveSpeed = buffer.readUnsignedShort((byte) -85) * 1815888597;
		} else if (21 == opcode) {
			this.rotation = buffer.readUnsignedByte(-1056108442) * 2093711301;
		} else if (22 == opcode) {
			this.turnSpeed = buffer.readUnsignedShort((byte) -89) * -1425310605;
		}
	}

	/**
	 * Shifts the scaled packedSource left by eight bits, ORs in the scaled sourceId and scales the
	 * result back. Each call shifts again, so it should run once, after the opcode stream and
	 * after a source-id setter; packSourceIdB and packSourceIdC perform the identical computation.
	 */
	@Override
	public void packSourceId() {
		this.packedSource = (this.packedSource * 783876423 << 8 | this.sourceId * 614036989) * 468736119;
	}

	/**
	 * setSourceIdPlain and setSourceIdAt store the same scaled value; ReflectiveFactory calls
	 * setSourceIdAt right after creating an instance.
	 */
	@Override
	public void setSourceId(int id) {
		this.sourceId = id * -1068888235;
	}

	/**
	 * Same loop as readParams; only the byte constant passed to applyParam differs.
	 */
	@Override
	public void readParamsAlt(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1462209898);
			if (opcode == 0) {
				break;
			}

			applyParam(buffer, opcode, (byte) 80);
		}
	}

	/**
	 * Decodes exactly the same opcodes, operand sizes and field effects as applyParam, so any
	 * change to the record format belongs in all three methods.
	 */
	void readOpcodeA(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelOverride = OptionTable.toColorIndex(buffer.readUnsignedMedium(-119908360), -292998334) * 688064545;
		} else if (opcode == 2) {
			this.textureId = buffer.readUnsignedByte(-911822610) * 1696806965;
		} else if (3 == opcode) {
			this.textureId = buffer.readUnsignedShort((byte) -70) * 1696806965;
			if (65535 == this.textureId * 742414877) {
				this.textureId = -1696806965;
			}
		} else if (opcode == 5) {
			this.blended = false;
		} else if (7 == opcode) {
			this.fogDistance = OptionTable.toColorIndex(buffer.readUnsignedMedium(-877104651), 74030711) * 1428875101;
		} else if (opcode == 8) {
			this.opcode8Flag = true;
		} else if (opcode == 9) {
			this.maxScale = (buffer.readUnsignedShort((byte) -18) << 2) * -2067438173;
		} else if (opcode == 10) {
			this.opcode10Flag = false;
		} else if (11 == opcode) {
			this.packedSource = buffer.readUnsignedByte(-1698756911) * 468736119;
		} else if (12 == opcode) {
			this.opcode12Flag = true;
		} else if (13 == opcode) {
			this.ambientLight = buffer.readUnsignedMedium(-1615472720) * 477752367;
		} else if (14 == opcode) {
			this.minScale = (buffer.readUnsignedByte(-1803043820) << 2) * -1989269491;
		} else if (16 == opcode) {
			this.lightIntensity = buffer.readUnsignedByte(-1858122779) * 2102555429;
		} else if (opcode == 20) {
			this.moveSpeed = buffer.readUnsignedShort((byte) -82) * 1815888597;
		} else if (21 == opcode) {
			this.rotation = buffer.readUnsignedByte(-1934437422) * 2093711301;
		} else if (22 == opcode) {
			this.turnSpeed = buffer.readUnsignedShort((byte) -78) * -1425310605;
		}
	}

	/**
	 * Another copy of the applyParam decoding, identical in every branch.
	 */
	void readOpcodeB(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelOverride = OptionTable.toColorIndex(buffer.readUnsignedMedium(-1903209351), 627278717) * 688064545;
		} else if (opcode == 2) {
			this.textureId = buffer.readUnsignedByte(-724556962) * 1696806965;
		} else if (3 == opcode) {
			this.textureId = buffer.readUnsignedShort((byte) -115) * 1696806965;
			if (65535 == this.textureId * 742414877) {
				this.textureId = -1696806965;
			}
		} else if (opcode == 5) {
			this.blended = false;
		} else if (7 == opcode) {
			this.fogDistance = OptionTable.toColorIndex(buffer.readUnsignedMedium(324217159), 1654131392) * 1428875101;
		} else if (opcode == 8) {
			this.opcode8Flag = true;
		} else if (opcode == 9) {
			this.maxScale = (buffer.readUnsignedShort((byte) -88) << 2) * -2067438173;
		} else if (opcode == 10) {
			this.opcode10Flag = false;
		} else if (11 == opcode) {
			this.packedSource = buffer.readUnsignedByte(-1070027717) * 468736119;
		} else if (12 == opcode) {
			this.opcode12Flag = true;
		} else if (13 == opcode) {
			this.ambientLight = buffer.readUnsignedMedium(-1306041237) * 477752367;
		} else if (14 == opcode) {
			this.minScale = (buffer.readUnsignedByte(-966445822) << 2) * -1989269491;
		} else if (16 == opcode) {
			this.lightIntensity = buffer.readUnsignedByte(-1630775502) * 2102555429;
		} else if (opcode == 20) {
			this.moveSpeed = buffer.readUnsignedShort((byte) -98) * 1815888597;
		} else if (21 == opcode) {
			this.rotation = buffer.readUnsignedByte(-1875410777) * 2093711301;
		} else if (22 == opcode) {
			this.turnSpeed = buffer.readUnsignedShort((byte) -35) * -1425310605;
		}
	}

	@Override
	public void setSourceIdPlain(int id) {
		this.sourceId = id * -1068888235;
	}

	static int decodeTransparentColourB(int rgb) {
		if (16711935 == rgb) {
			return -1;
		}
		return Palette.rgbToPacked(rgb, (byte) 41);
	}

	@Override
	public void packSourceIdB() {
		this.packedSource = (this.packedSource * 783876423 << 8 | this.sourceId * 614036989) * 468736119;
	}

	@Override
	public void packSourceIdC(short dummy) {
		this.packedSource = (this.packedSource * 783876423 << 8 | this.sourceId * 614036989) * 468736119;
	}

	@Override
	public void setSourceIdAt(int id, byte dummy) {
		this.sourceId = id * -1068888235;
	}

	static int decodeTransparentColourC(int rgb) {
		if (16711935 == rgb) {
			return -1;
		}
		return Palette.rgbToPacked(rgb, (byte) 6);
	}

	/**
	 * Pushes the local player's name: objectStackSize is advanced first, and the name goes into
	 * the slot just below the new size, the new top of the stack.
	 */
	static final void pushLocalPlayerName(ScriptState state, int dummy) {
		state.objectStack[(state.objectStackSize += 1516150619) * -1930397485
				- 1] = LocalPlayerHolder.localPlayer.getName(false, (byte) 0);
	}

	/**
	 * Pops the top object (size lowered first, then that slot read) and passes it to
	 * ChatModeType.sendAddFriendRequest; a non-String entry there throws ClassCastException.
	 */
	static final void popAndShowMessage(ScriptState state, short dummy) {
		String message = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		ChatModeType.sendAddFriendRequest(message, (byte) 121);
	}

	/**
	 * Pushes 100 with the same advance-then-write pattern used for the object stack.
	 */
	static final void pushConstant100(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 100;
	}

	/**
	 * Closes every packet writer, resets loaders, caches and renderer state, and clears the local
	 * player index; it then enters game state 9 when loggedOut is true, or state 14 plus a
	 * "loggedout" JavaScript call otherwise.
	 */
	public static final void resetClientState(boolean loggedOut, int dummy) {
		PacketWriter[] packetWriters = client.packetWriters;

		for (int index = 0; index < packetWriters.length; ++index) {
			PacketWriter packetWriter = packetWriters[index];

			try {
				// An IOException while flushing is dropped so close still runs for this writer and
				// the loop moves on to the rest.
				packetWriter.flushPending(1859296236);
			} catch (IOException e) {
				;
			}

			packetWriter.close(1851008017);
		}

		ConfigLoader.resetCounters(132323829);
		ConfigEntry.resetDefaults(-1511580771);
		BitMasks.resetAllCaches(false, -1210867798);
		client.renderer.resetCanvas((byte) 67);
		client.renderer.resetViewport((byte) -111);
		client.renderer.resetMatrix(-1814602949);
		SceneRenderer.clearTileArrays();
		ValueKind.resetSelection((byte) -11);
		SequenceEmitter.releaseAll(true);
		ConnectionState3.resetCaches(1475587436);
		CodecState.resetCodec(-1880727564);
		client.localPlayerIndex = -6323407;
		if (loggedOut) {
			GameSettingsDefinition.setGameState(9, -2022502968);
		} else {
			GameSettingsDefinition.setGameState(14, -1977775875);

			try {
				// Any Throwable from the JavaScript bridge is swallowed, so the reset completes
				// even when no page script answers.
				JavaScriptBridge.callJavaScriptNoArgs(DefinitionCopyMode.applet, "loggedout", -728360872);
			} catch (Throwable t) {
				;
			}
		}

	}

	/**
	 * Only forwards the array's elements and the widget to ComponentRenderer.drawComponent;
	 * nothing is stored here.
	 */
	public static void addChildWidget(ComponentArray componentArray, ObjectDefinition childWidget, boolean listIndex, int dummy) {
		ComponentRenderer.drawComponent(componentArray.elements, childWidget, listIndex, 399091748);
	}
}
