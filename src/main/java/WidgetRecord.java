/**
 * Holds plain public fields with a no-argument constructor, plus static helpers: one decodes a
 * StatusLayout from a PacketBuffer, and the others are script handlers that act on a ScriptState's
 * stacks, program counter or an ObjectDefinition.
 */
public class WidgetRecord {
    public String previousName;
	public int widgetId;
    public String name;
    public int category;
    public String prefix;
    public String suffix;
    public int scale;
    public boolean hidden;
    public boolean locked;
    public int slot;
    public String label;
    public int entryValue;

   WidgetRecord() {
   }

   static StatusLayout readRecord(PacketBuffer buffer, byte dummy) {
      // The read order is the byte layout: two unsigned bytes index the kind and shape tables (an
      // out-of-range value throws ArrayIndexOutOfBoundsException), then come two unsigned shorts,
      // two signed shorts, an unsigned short, a medium and an int.
      LayoutParent kind = ActionHelper.getDefaultTypes((byte)51)[buffer.readUnsignedByte(-656936634)];
      ColourUtil shape = ColourUtil.values()[buffer.readUnsignedByte(-1817515472)];
      int first = buffer.readUnsignedShort((byte) 0);
      int second = buffer.readUnsignedShort((byte) 0);
      int third = buffer.readShort(-99);
      int fourth = buffer.readShort(-48);
      int fifth = buffer.readUnsignedShort((byte) 0);
      int sixth = buffer.readMedium(48594722);
      int seventh = buffer.readInt((byte)-88);
      return new StatusLayout(kind, shape, first, second, third, fourth, fifth, sixth, seventh);
   }

   static void pushSetting(ScriptState scriptState, int dummy) {
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.toggle.getCurrent(-846011756);
   }

   static final void setStringResult(ObjectDefinition definition, ComponentArray target, ScriptState scriptState, int dummy) {
      String value = (String)scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485];
      // When popIntArray returns non-null, the string's last character is dropped before parsing.
      if(ScriptStackOps.popIntArray(value, scriptState, 889576067) != null) {
         value = value.substring(0, value.length() - 1);
      }

      definition.listenerArgs = ArgParamNode.parseStringArgs(value, scriptState, '\uff00');
      definition.boolP = true;
   }

   static final void clearState(ScriptState scriptState, int dummy) {
      StateControl.clear((byte)-75);
   }

   static final void jumpIfGreater(ScriptState scriptState, int dummy) {
      // Lowers the long stack so the compared pair sits at the new size and one above it; the
      // deeper value must be strictly greater for the jump.
      scriptState.longStackSize -= -1107238602;
      if(scriptState.longStack[-1188956781 * scriptState.longStackSize] > scriptState.longStack[1 + scriptState.longStackSize * -1188956781]) {
         // The branch is relative: the operand stored for the current program counter is added to
         // it.
         scriptState.programCounter += -1554985777 * scriptState.intOperands[scriptState.programCounter * 1776597551];
      }

   }

   static void hideWidget(int widgetId, boolean hidden, int dummy) {
	      IntArrayEntry entry = MapRegionTools.lookupEntry(widgetId, hidden, -1415914686);
	      if(entry != null) {
	         entry.unlink((short)-2148);
	      }

	   }
}
