import java.math.BigInteger;

/**
 * Holds BigInteger constants parsed from base-16 strings in the static initializer, plus static
 * helpers for login data and scripts. decodeLoginBlock reads a byte block through a PacketBuffer.
 * The script handlers read values from a ScriptState and then update a widget, queue an outgoing
 * string packet or push a value. getBitMask turns a packed type and rotation into a single flag
 * bit. The constructor throws, so the class is used only through its static members.
 */
public class RsaKeys {

    static BigInteger exponentCopy;

    public static BigInteger exponent;

    static BigInteger modulus;

    public static BigInteger modulusAlt;

    static Glyph[] glyphSubs;

    static IndexedGlyph[] glyphArray;

    static {
        exponentCopy = new BigInteger("10001", 16);
        modulus = new BigInteger("c8c879fa785a195e7a94acc3bbdd2d897fd93e3e031b83da3d80abd2d6c38634e09764b6199fc25ad36d191f8006eb4b0d19eccda61d5e43152917b512edd4daac64975e9992417f34f65f54b60d2db578d2a1a65788f3934cb0c801d08edd6336ddb19630f264b6112aeb50c1b41ac253b119c66392da492707222ec7240bc9", 16);
        // Parsed from the same string as exponentCopy, so the two hold equal values as separate
        // objects.
        exponent = new BigInteger("10001", 16);
        modulusAlt = new BigInteger("97b2659ef6bcb3fc5eb307b5f25d99b301c907e380c1e47cd8d2a15a96860f6ccb43f52328535269d11a49954d9fbdaf3431aa614ef3f85d83bcac69f802d232770d321c12e202ba3218b570e96d161c249dceab43eb3607caa180dd13a8970384bbe12b1e727c7224e31ae81c31f2658422bfb8ad4aee634566541a29cb269fd39a6b6060c54cc8b896fc636c53f592bf15c5bbd14033525fa47b8ff18516694e01f0ae089666dfabd5320fb6cd5ded77aafb3fcac241305aa4d4d78ccce38ba22a0e2ba0eb67ea3bce4383b6dcc9b9c1df82777bccb157e35defae01558a318f5634824bef2e0cb14b9c6d7c5678993fb9e2eb226ee7d570896f298191ef8d12406de19744118e52d4d800e21293d51066b83dad1add5d408a6887d19d150292bae37d5beab77f6c3d8c44d51815c0fc6f6a982a921e1e6a1fd9050035d722aed3db1fc46991261d76ec79d47ba13bea0a6fff0fbda9a239b8c4bb1403f4f08644a39fae51251742ae8e688b03e267fb546c848b9bd5884f95e6e4c14fb59d777eefe4a34d4c73d6b6e4ba628ae7db50bc26f56f67f2d44651098ee3d08d3d105aa197f5fb0a0e986088d30880bfabe0d8fc55adfbafe40ad8c15fb0eec743debd79d530c4e8c7bfb1476dbe51c35768cb5a351eb712d5c3b0434aa36ccc4a49b8245f39a27e5a89064fc601d95656d74e88cdb0c496d22ff8445241764c53", 16);
        new BigInteger("10001", 16);
        new BigInteger("8bff0c34eb649f1b6da07a530d051a4de6a138cf2d046b0395970e9ac371a58b8c9edc881243c944873b8848bf446006ca77174107a293e1e74df44ee69a6675", 16);
    }

    RsaKeys() throws Throwable {
        throw new Error();
    }

    public static boolean decodeLoginBlock(byte[] rsaBlock, int unused) {
        PacketBuffer reader = new PacketBuffer(rsaBlock);
        int opcode = reader.readUnsignedByte(-1271198177);
        // Any leading byte other than 2 returns false before anything else is read.
        if (opcode != 2) return false;
        // Only a second byte of exactly 1 makes the extra table get read; any other value skips
        // it.
        boolean hasExtra = reader.readUnsignedByte(-1146996839) == 1;
        if (hasExtra) ConfigLoader.readTableA(reader);
        // The entry values follow the optional table, so the table must be consumed first to keep
        // the read position aligned.
        MapBackedCache.readEntryValues(reader, 720471786);
        return true;
    }

    static final void applyScriptValues(ScriptState state, byte b) {
        // Drops the stack size once for the whole group, then reads three consecutive slots from
        // the new top: first, second, then the component id.
        state.intStackSize -= 603273027;
        int first = state.intStack[-40654783 * state.intStackSize];
        int second = state.intStack[1 + -40654783 * state.intStackSize];
        int componentId = state.intStack[2 + -40654783 * state.intStackSize];
        ObjectDefinition definition = DefinitionLoader.getWidget(componentId, (short) -6046);
        InterfaceHelper.setActiveInterface(definition, first, second, 1151406975);
    }

    static final void sendStringPacket(ScriptState state, int unused) {
        String string = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        OutgoingPacket packet = PacketFactory.createPacket(PacketType.PACKET_3965, client.connection.keyProvider, 852043838);
        // The prefix byte is the string's char count plus one, and it must be written before the
        // string body.
        packet.buffer.writeByte(string.length() + 1, (byte) -73);
        packet.buffer.writeCString(string, -1054474757);
        client.connection.queuePacket(packet, (byte) 48);
    }

    static final void pushCycle(ScriptState state, int unused) {
        // Pushes PathWalker.pathFlag, multiplied by a fixed constant, and reads nothing from the
        // stack first.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = -1331056019 * PathWalker.pathFlag;
    }

    // Maps the type in the low six bits and the rotation in the next two bits to a single flag bit.
    static final int getBitMask(int i, byte b) {
        int type = i & 0x3f;
        int rotation = i >> 6 & 3;
        // Type 18 maps rotations 0..3 to bits 1, 2, 4 and 8, and types 19 and 21 use bits 16 to
        // 128. For example, i = 0x52 is type 18 with rotation 1, giving 2.
        if (18 == type) {
            if (rotation == 0) return 1;
            if (rotation == 1) return 2;
            if (2 == rotation) return 4;
            if (rotation == 3) return 8;
        } else if (19 == type || 21 == type) {
            if (rotation == 0) return 16;
            if (1 == rotation) return 32;
            if (2 == rotation) return 64;
            if (3 == rotation) return 128;
        }
        // Every other type returns 0; bits above the eighth never affect the result.
        return 0;
    }
}
