/**
 * Adapts a Player's vars store to the VarProvider interface, keying every read and write by the
 * definition's timeout field after scaling. The bit-config methods read the whole int, have the
 * BitConfig splice the new value into its bits, and write the result back. Overloads that differ
 * only in name or in an extra flag argument reach the same store method. The trailing static op
 * pushes a list size onto the script stack.
 */
public class ClientVarAccessor implements VarProvider {
   /**
    * The player whose vars store backs every accessor here; set once by the constructor.
    */
   Player host;

   @Override
   public void setVarFromScript(BitConfig varBit, int value) throws VarBitException {
      this.setVarInt(varBit.updateHandler, varBit.setBits(this.getVarInt(varBit.updateHandler, -1519520004), value, (byte)38), -1250147664);
   }

   @Override
   public int getVarInt(UpdateHandler definition, int flag) {
      return this.host.vars.getInt(definition.timeout * 498910371, 1221441710);
   }

   @Override
   public void setVarObject(UpdateHandler definition, Object value, int flag) {
      this.host.vars.setObject(498910371 * definition.timeout, value, (byte)39);
   }

   @Override
   public Object getVarObject(UpdateHandler definition, short flag) {
      return this.host.vars.getObject(definition.timeout * 498910371, 1416211200);
   }

   @Override
   public long getVarLong(UpdateHandler definition, int flag) {
      return this.host.vars.getLong(definition.timeout * 498910371, 1380432520);
   }

   @Override
   public void setVarInt(UpdateHandler definition, int value, int flag) {
      this.host.vars.setInt(definition.timeout * 498910371, value, 2118022741);
   }

   @Override
   public void setVarLong(UpdateHandler definition, long value) {
      this.host.vars.setLong(definition.timeout * 498910371, value);
   }

   @Override
   public void setVarLongAlt(UpdateHandler definition, long value) {
      this.host.vars.setLong(definition.timeout * 498910371, value);
   }

   @Override
   public void setVarFromScriptIndexed(BitConfig varBit, int value, int flag) throws VarBitException {
      this.setVarInt(varBit.updateHandler, varBit.setBits(this.getVarInt(varBit.updateHandler, 644942663), value, (byte)110), -183854019);
   }

   @Override
   public int getVarInt(UpdateHandler definition) {
      return this.host.vars.getInt(definition.timeout * 498910371, 1221441710);
   }

   @Override
   public int readIntFromScript(BitConfig varBit) {
      // Reads the whole int backing the varbit and lets the BitConfig pull out just its own bit
      // range.
      return varBit.extractBitsWithMask(this.getVarInt(varBit.updateHandler, 1202781872), (byte)4);
   }

   @Override
   public Object getVarObject(UpdateHandler definition) {
      return this.host.vars.getObject(definition.timeout * 498910371, 1416211200);
   }

   @Override
   public void setVarLongTimed(UpdateHandler definition, long value) {
      this.host.vars.setLong(definition.timeout * 498910371, value);
   }

   @Override
   public long getVarLong(UpdateHandler definition) {
      return this.host.vars.getLong(definition.timeout * 498910371, 1380432520);
   }

   @Override
   public Object getVarObjectAlt(UpdateHandler definition) {
      return this.host.vars.getObject(definition.timeout * 498910371, 1416211200);
   }

   /**
    * Keeps the reference only; no vars are touched until an accessor is called.
    */
   ClientVarAccessor(Player host) {
      this.host = host;
   }

   @Override
   public Object getVarObjectFast(UpdateHandler definition) {
      return this.host.vars.getObject(definition.timeout * 498910371, 1416211200);
   }

   @Override
   public void setVarFromScriptAt(BitConfig varBit, int value) throws VarBitException {
      this.setVarInt(varBit.updateHandler, varBit.setBits(this.getVarInt(varBit.updateHandler, -1814515897), value, (byte)91), -1521718248);
   }

   @Override
   public int readIntFromScriptAlt(BitConfig varBit, byte flag) {
      return varBit.extractBitsWithMask(this.getVarInt(varBit.updateHandler, -1398828006), (byte)4);
   }

   @Override
   public void setVarFromScriptOffset(BitConfig varBit, int value) throws VarBitException {
      this.setVarInt(varBit.updateHandler, varBit.setBits(this.getVarInt(varBit.updateHandler, -1830198172), value, (byte)28), -2009215439);
   }

   @Override
   public long getVarLongAlt(UpdateHandler definition) {
      return this.host.vars.getLong(definition.timeout * 498910371, 1380432520);
   }

   @Override
   public void setVarIntAlt(UpdateHandler definition, int value) {
      this.host.vars.setInt(definition.timeout * 498910371, value, 2049782316);
   }

   @Override
   public void setVarObjectTimed(UpdateHandler definition, Object value) {
      this.host.vars.setObject(498910371 * definition.timeout, value, (byte)-4);
   }

   @Override
   public void setVarObjectAlt(UpdateHandler definition, Object value) {
      this.host.vars.setObject(498910371 * definition.timeout, value, (byte)-3);
   }

   /**
    * Pushes the entry count of the playtime group, fetched fresh on each call, onto the int stack.
    */
   static final void pushListSize(ScriptState state, byte flag) {
      int[] stack = state.intStack;
      stack[(state.intStackSize += 201091009) * -40654783 - 1] = PlaytimeNode.playtimeGroup.getEntries(1543125421).size();
   }
}
