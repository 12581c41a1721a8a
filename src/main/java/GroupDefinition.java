/**
 * Decodes a record from a PacketBuffer: three strings, then two counts, then that many GroupEntry
 * objects for entries and for secondaryEntries; a count of zero leaves its array null, and both
 * decode overloads read this same layout. The static methods take a ScriptState and read arguments
 * from, or write results to, its int and object stacks. openInterface picks the interface group
 * from the upper 16 bits of its int argument, and submitPendingRequest throws unless the camera
 * mode is LOBBY. toCp1252Char rejects byte 0, maps 128–159 through a table with '?' for unmapped
 * entries, and keeps other values. addCursorSprite queues one option packet for cursorType 1–10
 * and sends nothing for other values.
 */
public class GroupDefinition {

	GroupDefinition() {}

	public String label;
	public String tooltip;
	public String description;
	public GroupEntry[] entries;
	public GroupEntry[] secondaryEntries;

	void decode(PacketBuffer stream, byte dummy) {
		label = stream.readJagString(-1577662730);
		tooltip = stream.readJagString(-1579766964);
		description = stream.readJagString(-1788798184);
		int firstSize = stream.readSmartInt(-602581532);
		int secondSize = stream.readSmartInt(-1119566459);
		entries = firstSize == 0 ? null : new GroupEntry[firstSize];
		secondaryEntries = secondSize == 0 ? null : new GroupEntry[secondSize];
		
		for (int index = 0; index < firstSize; index++) {
			entries[index] = new GroupEntry();
			entries[index].decode(stream, (byte)-38);
		}
		
		for (int index = 0; index < secondSize; index++) {
			secondaryEntries[index] = new GroupEntry();
			secondaryEntries[index].decode(stream, (byte)-8);
		}
	}

	void decode(PacketBuffer stream) {
		label = stream.readJagString(-1598595016);
		tooltip = stream.readJagString(-1979788991);
		description = stream.readJagString(-1849001494);
		int firstSize = stream.readSmartInt(551883495);
		int secondSize = stream.readSmartInt(1512145410);
		entries = firstSize == 0 ? null : new GroupEntry[firstSize];
		secondaryEntries = secondSize == 0 ? null : new GroupEntry[secondSize];
		
		for (int index = 0; index < firstSize; index++) {
			entries[index] = new GroupEntry();
			entries[index].decode(stream, (byte)-11);
		}
		
		for (int index = 0; index < secondSize; index++) {
			secondaryEntries[index] = new GroupEntry();
			secondaryEntries[index].decode(stream, (byte)59);
		}
	}

	static final void openInterface(ScriptState state, int dummy) {
		int opcode2 = state.intStack[(state.intStackSize -= 201091009) * -40654783];
		ObjectDefinition definition = DefinitionLoader.getWidget(opcode2, (short)-2443);
		// The upper 16 bits select the interface group
		ComponentArray components = TextEffect.componentArrays[opcode2 >> 16];
		InterfaceOpener.open(definition, components, state, (byte)0);
	}

	static final void pushFlagValue(ScriptState scriptState, int dummy) {
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = scriptState.activeTable.enabled ? 1 : 0;
	}

	static final void submitPendingRequest(ScriptState state, int dummy) {
		Coordinate request = (Coordinate)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		if (CacheFile.camera.getMode(-913352984) != OverlayMode.LOBBY) {
			throw new RuntimeException();
		}
		PointCamera lobbyInterface = (PointCamera)CacheFile.camera.getCamera(-1206699053);
		lobbyInterface.applyPacket(request, -1313021419);
		client.requestSubmitted = true;
	}

	public static char toCp1252Char(byte value, byte dummy) {
		int codePoint = value & 255;
		
		if (codePoint == 0) {
			throw new IllegalArgumentException("" + Integer.toString(codePoint, 16));
		}
		
		if (codePoint >= 128 && codePoint < 160) {
			int mapped = Cp1252Utils.cp1252Chars[codePoint - 128];
			if (mapped == 0) {
				mapped = 63;
			}
			codePoint = mapped;
		}
		
		return (char)codePoint;
	}

	static final void validateAndPush(ScriptState scriptState, byte dummy) {
		int raw = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
		int safe = ObjectTypeCodeKey.getSettingFlag(raw, 93861937);
		if (safe < 0) {
			throw new RuntimeException();
		}
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = safe;
	}

	static void addCursorSprite(PacketWriter writer, ObjectDefinition cursor, int cursorType, int x, int y, int dummy) {
		if (1 == cursorType) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.OPTION_1, writer.keyProvider, 852043838);
			PacketFields.writeCoordinates(packet, x, y, 1405041399 * cursor.valueX, (byte)-4);
			writer.queuePacket(packet, (byte)113);
		}
		if (2 == cursorType) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.OPTION_2, writer.keyProvider, 852043838);
			PacketFields.writeCoordinates(packet, x, y, cursor.valueX * 1405041399, (byte)38);
			writer.queuePacket(packet, (byte)126);
		}
		if (cursorType == 3) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.OPTION_3, writer.keyProvider, 852043838);
			PacketFields.writeCoordinates(packet, x, y, cursor.valueX * 1405041399, (byte)81);
			writer.queuePacket(packet, (byte)52);
		}
		if (cursorType == 4) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.OPTION_4, writer.keyProvider, 852043838);
			PacketFields.writeCoordinates(packet, x, y, 1405041399 * cursor.valueX, (byte)-95);
			writer.queuePacket(packet, (byte)68);
		}
		if (5 == cursorType) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.OPTION_5, writer.keyProvider, 852043838);
			PacketFields.writeCoordinates(packet, x, y, 1405041399 * cursor.valueX, (byte)-94);
			writer.queuePacket(packet, (byte)16);
		}
		if (cursorType == 6) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.OPTION_6, writer.keyProvider, 852043838);
			PacketFields.writeCoordinates(packet, x, y, 1405041399 * cursor.valueX, (byte)58);
			writer.queuePacket(packet, (byte)85);
		}
		if (cursorType == 7) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.OPTION_7, writer.keyProvider, 852043838);
			PacketFields.writeCoordinates(packet, x, y, cursor.valueX * 1405041399, (byte)-26);
			writer.queuePacket(packet, (byte)15);
		}
		if (8 == cursorType) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.OPTION_8, writer.keyProvider, 852043838);
			PacketFields.writeCoordinates(packet, x, y, cursor.valueX * 1405041399, (byte)7);
			writer.queuePacket(packet, (byte)83);
		}
		if (cursorType == 9) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.OPTION_9, writer.keyProvider, 852043838);
			PacketFields.writeCoordinates(packet, x, y, cursor.valueX * 1405041399, (byte)-46);
			writer.queuePacket(packet, (byte)45);
		}
		if (cursorType == 10) {
			OutgoingPacket packet = PacketFactory.createPacket(PacketType.OPTION_10, writer.keyProvider, 852043838);
			PacketFields.writeCoordinates(packet, x, y, 1405041399 * cursor.valueX, (byte)-74);
			writer.queuePacket(packet, (byte)28);
		}
	}

	static void pushStringHash(ScriptState scriptState, int dummy) {
		String string = (String)scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485];
		scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ChatModeType2.sendChatMessage(string, (short)-10900);
	}
}
