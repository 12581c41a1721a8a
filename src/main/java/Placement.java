/**
 * Holds seven integer placement fields and compares two placements field by field. Static script
 * operations strip a name prefix before a lookup, spawn a timed camera effect and open a widget;
 * other helpers decode base64 text into a byte array and send a string packet.
 */
public class Placement {
	public int width;
	public int depth;
	public int right;
	int bottom;
	public int top;
	public int height;
	public int left;

	public Placement(int left, int top, int right, int bottom, int width, int height, int depth) {
		this.left = left * 1435992389;
		this.top = top * 1711876457;
		this.right = right * -1910780413;
		this.bottom = 369860139 * bottom;
		this.width = width * -138064655;
		this.height = -1245653719 * height;
		this.depth = depth * -1134699667;
	}

	public Placement() {
	}

	public boolean equalsPlacement(Placement other, int dummy) {
		// True only when all seven fields match; any single difference returns false, and a null
		// argument throws.
		if (1387194765 * other.left == 1387194765 * left && -1983252775 * other.top == -1983252775 * top && -1983787861 * other.right == right * -1983787861 && other.bottom * -231591805 == bottom * -231591805 && 1851008017 * width == 1851008017 * other.width && -856647911 * other.height == -856647911 * height && other.depth * 1708615269 == 1708615269 * depth) {
			return true;
		}
		return false;
	}

	static final void opStripPrefix(ScriptState state, int dummy) {
		String string = (String) (state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485]);
		// If the string starts with either of the two prefixes, its first seven characters are
		// removed before the name check.
		if (string.startsWith(AnimationSet.getPrefix(0, 556218905)) || string.startsWith(AnimationSet.getPrefix(1, 1674521470))) {
			string = string.substring(7);
		}
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = SequencePlayer.isNameKnown(string, (byte) 34) ? 1 : 0;
	}

	static final void opSpawnEffect(ScriptState state, int dummy) {
		// Three ints are consumed here: mode id, raw value and duration in milliseconds.
		state.intStackSize -= 603273027;
		int modeId = state.intStack[state.intStackSize * -40654783];
		int rawValue = state.intStack[1 + state.intStackSize * -40654783];
		int durationMs = state.intStack[2 + state.intStackSize * -40654783];
		UiModeState mode = RotatingElementFollower.forIndex(modeId, 2045016760);
		float value = (float) rawValue;
		// Modes three, four and five treat the raw value as an angle and convert it to radians;
		// other modes use it unchanged.
		if (UiModeState.modeThree == mode || UiModeState.modeFour == mode || UiModeState.modeFive == mode) {
			value = TrigTables.toRadians(rawValue);
		}
		// The duration is turned into seconds, e.g. 1500 becomes 1.5F.
		TimedEffect effect = new TimedEffect(CacheFile.camera.nextHandle(-806435356), mode, value, (float) durationMs / 1000.0F);
		CacheFile.camera.submit(effect, 744317622);
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -190588203 * effect.weight;
	}

	/**
	 * Decodes four characters at a time into up to three bytes and returns the count written; a
	 * short final group stops early, e.g. three characters with indices 19, 22 and 4 write bytes
	 * 77 and 97 and return 2. The caller must give out enough room from offset.
	 */
	static int decodeBase64(String string, byte[] out, int offset, byte dummy) {
		int start = offset;
		int length = string.length();
		for (int pos = 0; pos < length; pos += 4) {
			int c0 = ChatModeType2.charToIndex(string.charAt(pos), (byte) 9);
			int c1 = 1 + pos < length ? ChatModeType2.charToIndex(string.charAt(pos + 1), (byte) 9) : -1;
			int c2 = 2 + pos < length ? ChatModeType2.charToIndex(string.charAt(pos + 2), (byte) 9) : -1;
			int c3 = 3 + pos < length ? ChatModeType2.charToIndex(string.charAt(3 + pos), (byte) 9) : -1;
			out[offset++] = (byte) (c0 << 2 | c1 >>> 4);
			if (c2 == -1) {
				break;
			}
			out[offset++] = (byte) ((c1 & 0xf) << 4 | c2 >>> 2);
			if (-1 == c3) {
				break;
			}
			out[offset++] = (byte) ((c2 & 3) << 6 | c3);
		}
		return offset - start;
	}

	public static final void sendStringPacket(String string, byte dummy) {
		// Does nothing when there is no connection.
		if (client.connection != null) {
			PacketWriter writer = ArchiveIndex.getPacketWriter((byte) 45);
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.SEND_STRING, writer.keyProvider, 852043838);
			// A length byte from lengthWithTerminator precedes the terminated string.
			packet.buffer.writeByte(ArchiveDefinitionSource.lengthWithTerminator(string, (byte) 0), (byte) 61);
			packet.buffer.writeCString(string, -1054474757);
			writer.queuePacket(packet, (byte) 9);
		}
	}

	static final void opOpenWidget(ScriptState state, int dummy) {
		int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ObjectDefinition definition = DefinitionLoader.getWidget(widgetId, (short) -5327);
		// The high 16 bits of the widget id pick the component array passed to openWidget.
		ComponentArray components = TextEffect.componentArrays[widgetId >> 16];
		WidgetScripts.openWidget(definition, components, state, 14977419);
	}
}
