/**
 * Keeps the values of one skill entry, each stored multiplied by a constant and multiplied back by
 * another when written out. The setters fill these fields: the slot setters clamp and route a
 * value by slot number, the level and mode setters set baseLevel and currentLevel, and setFlags
 * ORs bits into pendingLevel. The three SettingsSender methods each build a SKILL_UPDATE packet
 * with the same eight fields in the same order and queue it on the client connection, so they
 * differ in nothing but their unused arguments.
 */
public class SkillEntity extends AbstractEntity implements SettingsSender {
    /**
     * Same as setLevelB, setLevelC and setLevelWithFlag; the value is sent later as a single byte.
     */
    public void setLevel(int level) {
        this.baseLevel = level * -188444991;
    }
    
    @Override
    public void sendSettings(int b) {
        OutgoingPacket outgoingPacket = PacketFactory.createPacket(PacketType.SKILL_UPDATE, client.connection.keyProvider, 852043838);
        outgoingPacket.buffer.writeMedium(395235257 * this.experience, (byte) -113);
        outgoingPacket.buffer.writeNegByte(-368380061 * this.currentLevel, (byte) 1);
        outgoingPacket.buffer.writeMedium(-974681391 * this.currentValue, (byte) -127);
        outgoingPacket.buffer.writeMediumLE(-2059498941 * this.bonus, -918335045);
        outgoingPacket.buffer.writeMediumLE(-638245465 * this.id, -1371424772);
        outgoingPacket.buffer.writeShortAdd128LE(-1949794627 * this.maxLevel, -1867639133);
        outgoingPacket.buffer.writeByteAdd128(13173057 * this.baseLevel, 1446523322);
        outgoingPacket.buffer.writeShort(-998109963 * this.pendingLevel, -1285242177);
        client.connection.queuePacket(outgoingPacket, (byte) 29);
    }
    
    public void setSlotValue(int slot, int value) {
        // Slot 0 is capped at 32767 because it is sent as a short, and other slots are capped at
        // 8388607 (2^23 - 1) because they are sent as three bytes. For example, slot 0 with 40000
        // gives 32767, and slot 3 with 9000000 gives 8388607. Negative values are not clamped.
        if (slot == 0 && value > 32767) value = 32767;
        else if (value > 8388607) value = 8388607;
        switch (slot) {
            case 0:
                this.maxLevel = value * 1624829077;
                break;
            case 1:
                this.currentValue = -1419309519 * value;
                break;
            case 2:
            case 4:
            // Slots 2 and 4 and any unknown slot are accepted and dropped.
            default:
                break;
            case 3:
                this.bonus = value * -1328115093;
                break;
            case 5:
                this.id = value * 1799959063;
        }
    }
    
    public void setFlags(int levelDiff, int b) {
        // Decodes pendingLevel, ORs in the new bits and encodes it again, so bits build up and are
        // never cleared here: pending 1 with 4 gives 5.
        this.pendingLevel = (-998109963 * this.pendingLevel | levelDiff) * 850214749;
    }
    
    public void setLevelWithFlag(int level, byte b) {
        this.baseLevel = level * -188444991;
    }
    
    /**
     * Same clamping and slot routing as setSlotValue; the extra argument is ignored.
     */
    public void setSlotValueExtra(int slot, int value, int b) {
        if (slot == 0 && value > 32767) value = 32767;
        else if (value > 8388607) value = 8388607;
        switch (slot) {
            case 0:
                this.maxLevel = value * 1624829077;
                break;
            case 1:
                this.currentValue = -1419309519 * value;
                break;
            case 2:
            case 4:
            default:
                break;
            case 3:
                this.bonus = value * -1328115093;
                break;
            case 5:
                this.id = value * 1799959063;
        }
    }
    
    /**
     * currentLevel is sent as a negated byte; setModeB, setModeC, setModeD and setModeWithFlag set
     * the same field the same way.
     */
    public void setMode(int level) {
        this.currentLevel = level * -308919733;
    }
    
    @Override
    public void sendAllSettings() {
        OutgoingPacket outgoingPacket = PacketFactory.createPacket(PacketType.SKILL_UPDATE, client.connection.keyProvider, 852043838);
        outgoingPacket.buffer.writeMedium(395235257 * this.experience, (byte) -94);
        outgoingPacket.buffer.writeNegByte(-368380061 * this.currentLevel, (byte) 1);
        outgoingPacket.buffer.writeMedium(-974681391 * this.currentValue, (byte) -88);
        outgoingPacket.buffer.writeMediumLE(-2059498941 * this.bonus, -1392988177);
        outgoingPacket.buffer.writeMediumLE(-638245465 * this.id, -1236391600);
        outgoingPacket.buffer.writeShortAdd128LE(-1949794627 * this.maxLevel, -144922595);
        outgoingPacket.buffer.writeByteAdd128(13173057 * this.baseLevel, 1559708181);
        outgoingPacket.buffer.writeShort(-998109963 * this.pendingLevel, 1028723029);
        client.connection.queuePacket(outgoingPacket, (byte) 125);
    }
    
    /**
     * Same as setSlotValue.
     */
    public void setSlotValueB(int slot, int value) {
        if (slot == 0 && value > 32767) value = 32767;
        else if (value > 8388607) value = 8388607;
        switch (slot) {
            case 0:
                this.maxLevel = value * 1624829077;
                break;
            case 1:
                this.currentValue = -1419309519 * value;
                break;
            case 2:
            case 4:
            default:
                break;
            case 3:
                this.bonus = value * -1328115093;
                break;
            case 5:
                this.id = value * 1799959063;
        }
    }
    
    /**
     * Same as setSlotValue.
     */
    public void setSlotValueC(int slot, int value) {
        if (slot == 0 && value > 32767) value = 32767;
        else if (value > 8388607) value = 8388607;
        switch (slot) {
            case 0:
                this.maxLevel = value * 1624829077;
                break;
            case 1:
                this.currentValue = -1419309519 * value;
                break;
            case 2:
            case 4:
            default:
                break;
            case 3:
                this.bonus = value * -1328115093;
                break;
            case 5:
                this.id = value * 1799959063;
        }
    }
    
    public void setModeB(int mode) {
        this.currentLevel = mode * -308919733;
    }
    
    public void setModeC(int mode) {
        this.currentLevel = mode * -308919733;
    }
    
    /**
     * The byte argument is ignored.
     */
    public void setModeWithFlag(int mode, byte b) {
        this.currentLevel = mode * -308919733;
    }
    
    /**
     * Same as setLevel.
     */
    public void setLevelB(int level) {
        this.baseLevel = level * -188444991;
    }
    
    /**
     * Same as setLevel.
     */
    public void setLevelC(int level) {
        this.baseLevel = level * -188444991;
    }
    
    @Override
    public void sendFinalSettings() {
        OutgoingPacket outgoingPacket = PacketFactory.createPacket(PacketType.SKILL_UPDATE, client.connection.keyProvider, 852043838);
        outgoingPacket.buffer.writeMedium(395235257 * this.experience, (byte) -82);
        outgoingPacket.buffer.writeNegByte(-368380061 * this.currentLevel, (byte) 1);
        outgoingPacket.buffer.writeMedium(-974681391 * this.currentValue, (byte) -93);
        outgoingPacket.buffer.writeMediumLE(-2059498941 * this.bonus, -1029473306);
        outgoingPacket.buffer.writeMediumLE(-638245465 * this.id, -1634405824);
        outgoingPacket.buffer.writeShortAdd128LE(-1949794627 * this.maxLevel, -1706915584);
        outgoingPacket.buffer.writeByteAdd128(13173057 * this.baseLevel, 1981322169);
        outgoingPacket.buffer.writeShort(-998109963 * this.pendingLevel, 605566532);
        client.connection.queuePacket(outgoingPacket, (byte) 82);
    }
    
    /**
     * Same as setSlotValue.
     */
    public void setSlotValueD(int slot, int value) {
        if (slot == 0 && value > 32767) value = 32767;
        else if (value > 8388607) value = 8388607;
        switch (slot) {
            case 0:
                this.maxLevel = value * 1624829077;
                break;
            case 1:
                this.currentValue = -1419309519 * value;
                break;
            case 2:
            case 4:
            default:
                break;
            case 3:
                this.bonus = value * -1328115093;
                break;
            case 5:
                this.id = value * 1799959063;
        }
    }
    
    /**
     * Same as setSlotValue.
     */
    public void setSlotValueE(int slot, int value) {
        if (slot == 0 && value > 32767) value = 32767;
        else if (value > 8388607) value = 8388607;
        switch (slot) {
            case 0:
                this.maxLevel = value * 1624829077;
                break;
            case 1:
                this.currentValue = -1419309519 * value;
                break;
            case 2:
            case 4:
            default:
                break;
            case 3:
                this.bonus = value * -1328115093;
                break;
            case 5:
                this.id = value * 1799959063;
        }
    }
    
    /**
     * Same as setMode.
     */
    public void setModeD(int mode) {
        this.currentLevel = mode * -308919733;
    }
}
