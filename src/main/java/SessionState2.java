/**
 * Offers two shared instances created at class load, plus static helpers. One pushes a status for
 * a key, one accepts only mode ids 0, 1 and 2, and one builds and queues a chat command packet.
 */
public class SessionState2 {

    public static SessionState2 ALT_INSTANCE;

    public static SessionState2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new SessionState2();
        ALT_INSTANCE = new SessionState2();
    }

    SessionState2() {
    }

    static final void pushLoginStatus(ScriptState state, int unused) {
        int key = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        // When the renderer is not initialized, 3 is pushed without consulting preferences.
        if (!client.renderer.isInitialized()) state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 3; else state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.handler24.getStatus(key, (byte) 55);
    }

    public static boolean isValidMode(int modeId, int unused) {
        if (modeId == 0 || modeId == 1 || modeId == 2) return true;
        return false;
    }

    public static final void sendChatCommand(String command, int chatMode, int unused) {
        PacketWriter writer = ArchiveIndex.getPacketWriter((byte) 13);
        OutgoingPacket packet = PacketFactory.createPacket(PacketType.PACKET_3939, writer.keyProvider, 852043838);
        // The size byte comes before the mode and the command, and it is one more than
        // lengthWithTerminator returns.
        packet.buffer.writeByte(ArchiveDefinitionSource.lengthWithTerminator(command, (byte) -28) + 1, (byte) -28);
        packet.buffer.writeByteAdd128(chatMode, 111937139);
        packet.buffer.writeCString(command, -1054474757);
        writer.queuePacket(packet, (byte) 111);
    }
}
