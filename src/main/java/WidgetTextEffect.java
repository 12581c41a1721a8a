/**
 * Decodes a text effect: a slot into ArchiveLoader.modelInfos, a C string, a colour int and an
 * alignment short. execute, onTick and onStop all draw the text on that entry's widget.
 * sendChatMessage builds and queues a chat packet. pushItemTradeable is a script op that pops an
 * item id and pushes a 0/1 flag.
 */
public class WidgetTextEffect extends Effect
{
    String text;
    int slot;
    int colour;
    int alignment;
    static Glyph glyph;
    public static Sprite sprite;
    
    WidgetTextEffect(PacketBuffer buffer) {
        super(buffer);
        slot = buffer.readUnsignedShort((byte) -29) * -694497953;
        text = buffer.readCString((byte) 126);
        colour = buffer.readInt((byte) -34) * 1528161891;
        alignment = buffer.readUnsignedShort((byte) -63) * 1009744845;
    }
    
    @Override
    public void execute(int cycle) {
        // The third drawText argument is always 0 in these three calls.
        ArchiveLoader.modelInfos[slot * 174640799].getWidget(1915894306).drawText(text, colour * -1072182453, 0, -168171259 * alignment, (byte) 43);
    }
    
    @Override
    public void onStop() {
        ArchiveLoader.modelInfos[slot * 174640799].getWidget(-666737805).drawText(text, colour * -1072182453, 0, -168171259 * alignment, (byte) 43);
    }
    
    @Override
    public void onTick() {
        ArchiveLoader.modelInfos[slot * 174640799].getWidget(-97321434).drawText(text, colour * -1072182453, 0, -168171259 * alignment, (byte) 43);
    }
    
    public static final void sendChatMessage(String name, String message, int check) {
	PacketWriter writer
	    = ArchiveIndex.getPacketWriter((byte) 8);
	OutgoingPacket packet
	    = (PacketFactory.createPacket
	       (PacketType.SEND_CHAT_MESSAGE,
		writer.keyProvider,
		852043838));
	// Messages over 30 characters are cut to their first 30 before the length is counted.
	if (message.length() > 30)
	    message = message.substring(0, 30);
	// The length byte counts both strings with their terminators. Name "ab" and message "hi" give
	// 3 + 3 = 6, which must match what the two writeCString calls emit.
	packet.buffer.writeByte((ArchiveDefinitionSource
				 .lengthWithTerminator(name,
						       (byte) -105)
				 + ((ArchiveDefinitionSource
				     .lengthWithTerminator
				     (message, (byte) -48)))),
				(byte) 39);
	packet.buffer.writeCString(name, -1054474757);
	packet.buffer.writeCString(message, -1054474757);
	// The packet is only queued on the writer, not sent here.
	writer.queuePacket(packet, (byte) 64);
    }
    
    // pops an item id and pushes 1 if that item is tradeable, else 0
    static final void pushItemTradeable(ScriptState state, int check) {
	// Popping lowers the stack size and reads at the new top; the push below raises it again and
	// writes at size - 1, reusing the same slot.
	int itemId
	    = state.intStack[(state.intStackSize -= 201091009) * -40654783];
	ItemDefinition definition
	    = ((ItemDefinition)
	       Definitions.itemCache.get(itemId, 144464061));
	// The value pushed is the definition's isFullMesh field.
	state.intStack[(state.intStackSize += 201091009) * -40654783 - 1]
	    = definition.isFullMesh ? 1 : 0;
    }
}
