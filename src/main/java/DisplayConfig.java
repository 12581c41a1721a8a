/*
 * Builds and queues a display-settings packet from the fields inherited from
 * AbstractDisplayConfig. Three interface methods write the same fields in the same order, and the
 * reader must match that order. The class also holds script stack helpers, an event rearm, a reset
 * of the shared request stack and a codec setter.
 */
import java.util.Stack;

/**
 * Packet layout: offset, alpha and anchorY bytes, a flag byte, width and anchorX shorts, an id
 * byte and a height short, each using its own buffer variant.
 */
public class DisplayConfig extends AbstractDisplayConfig implements SettingsSender {
   @Override
   public void sendSettingsPacket() {
      OutgoingPacket packet = PacketFactory.createPacket(PacketType.DISPLAY_SETTINGS, client.connection.keyProvider, 852043838);
      packet.buffer.writeByteAlt1(246594035 * this.offset, 1579939558);
      packet.buffer.writeByteAlt2(431582887 * this.alpha, (byte)1);
      packet.buffer.writeByte(this.anchorY * 420276271, (byte)-21);
      // Packs the two flags into one byte: flagA gives 2 and flagB gives 1, so both set give 3.
      int setting = (this.flagA ? 2 : 0) | (this.flagB ? 1 : 0);
      packet.buffer.writeByteAlt1(setting, 2057401715);
      packet.buffer.writeShort(this.width * 432132887, -1289484697);
      packet.buffer.writeShortAlt1(this.anchorX * 1732918885, -1067222429);
      packet.buffer.writeByteAlt3(this.id * -726555793, (byte)-44);
      packet.buffer.writeShortAlt2(this.height * -519644509, 627421511);
      client.connection.queuePacket(packet, (byte)81);
   }

   /**
    * Writes the identical packet to sendSettingsPacket.
    */
   @Override
   public void sendSettingsWithFlags(int unused) {
      OutgoingPacket packet = PacketFactory.createPacket(PacketType.DISPLAY_SETTINGS, client.connection.keyProvider, 852043838);
      packet.buffer.writeByteAlt1(246594035 * this.offset, 1714416953);
      packet.buffer.writeByteAlt2(431582887 * this.alpha, (byte)1);
      packet.buffer.writeByte(420276271 * this.anchorY, (byte)96);
      int setting = (this.flagA ? 2 : 0) | (this.flagB ? 1 : 0);
      packet.buffer.writeByteAlt1(setting, 1415635252);
      packet.buffer.writeShort(this.width * 432132887, 1382754449);
      packet.buffer.writeShortAlt1(this.anchorX * 1732918885, -1067222429);
      packet.buffer.writeByteAlt3(this.id * -726555793, (byte)-19);
      packet.buffer.writeShortAlt2(this.height * -519644509, 922579442);
      client.connection.queuePacket(packet, (byte)87);
   }

   /**
    * Also identical to sendSettingsPacket; no default values are substituted.
    */
   @Override
   public void sendSettingsWithDefaults() {
      OutgoingPacket packet = PacketFactory.createPacket(PacketType.DISPLAY_SETTINGS, client.connection.keyProvider, 852043838);
      packet.buffer.writeByteAlt1(246594035 * this.offset, 1822357652);
      packet.buffer.writeByteAlt2(431582887 * this.alpha, (byte)1);
      packet.buffer.writeByte(420276271 * this.anchorY, (byte)59);
      int setting = (this.flagA ? 2 : 0) | (this.flagB ? 1 : 0);
      packet.buffer.writeByteAlt1(setting, 1898289434);
      packet.buffer.writeShort(this.width * 432132887, 925252520);
      packet.buffer.writeShortAlt1(this.anchorX * 1732918885, -1067222429);
      packet.buffer.writeByteAlt3(this.id * -726555793, (byte)-22);
      packet.buffer.writeShortAlt2(this.height * -519644509, 2132996428);
      client.connection.queuePacket(packet, (byte)121);
   }

   /**
    * Clamps width to 65535 and alpha and id to 255 before storing, so the values fit the short and
    * byte fields they are written to.
    */
   DisplayConfig(int offset, int anchorX, int width, int anchorY, int alpha, int height, boolean secondaryFlag, boolean primaryFlag, int id) {
      super(offset, anchorX, width > 65535 ? '\uffff' : width, anchorY, alpha > 255 ? 255 : alpha, height, secondaryFlag, primaryFlag, id > 255 ? 255 : id);
   }

   /**
    * Pushes the active table's name onto the object stack.
    */
   static final void pushFieldString(ScriptState scriptState, int unused) {
      scriptState.objectStack[(scriptState.objectStackSize += 1516150619) * -1930397485 - 1] = scriptState.activeTable.name;
   }

   /**
    * Obtains the event for type 8 and the given key, then rearms it.
    */
   public static void sendPacketById(int msgKey, int unused) {
      ScheduledEvent entry = ConfigException.obtainEvent(8, msgKey);
      entry.rearm((short)-27158);
   }

   /**
    * Swaps in a new empty Stack while holding the monitor of the one being replaced.
    */
   public static void clearPendingStack(int unused) {
      synchronized(RequestStack.stack) {
         RequestStack.stack = new Stack();
      }
   }

   static void compareStrings(ScriptState scriptState, int unused) {
      // The object stack drops by two entries: the lower one becomes a and the top one becomes b.
      scriptState.objectStackSize -= -1262666058;
      String a = (String)scriptState.objectStack[-1930397485 * scriptState.objectStackSize];
      String b = (String)scriptState.objectStack[scriptState.objectStackSize * -1930397485 + 1];
      // Pushes the int result of comparing a with b onto the int stack.
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = BoundedValue.loginTwitch(a, b, -313698848);
   }

   /**
    * Replaces the codec stored in ScriptOps2 for later use.
    */
   public static void setActiveTarget(HuffmanCodec codec, int unused) {
      ScriptOps2.huffmanCodec = codec;
   }
}
