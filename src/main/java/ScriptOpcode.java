/**
 * One script instruction type. opcode is the dispatcher case the instruction runs; largeOperand
 * marks instructions whose operand is stored as a four-byte int, such as the branch offsets.
 */
public class ScriptOpcode implements EnumEntry {
   public int opcode;
   public boolean largeOperand;
   public static ScriptOpcode HALT = ENTRY_44;
   public static ScriptOpcode PUSH_CONSTANT = ENTRY_114;
   public static ScriptOpcode PUSH_INT_CONSTANT = ENTRY_165;
   public static ScriptOpcode LOAD_VARBIT = ENTRY_226;
   public static ScriptOpcode STORE_VARBIT = ENTRY_626;
   // Store and load of a var: the handlers pop or push through the var resolved at decode time.
   public static ScriptOpcode STORE_VAR = ENTRY_451;
   public static ScriptOpcode LOAD_VAR = ENTRY_1143;
   public static ScriptOpcode PUSH_LONG_CONSTANT = ENTRY_639;

   ScriptOpcode(int opcode, boolean largeOperand) {
      // opcode is stored scaled. getGroupId and getOrdinal read it back the same way, so they
      // always return the same number.
      this.opcode = opcode * -2079012925;
      this.largeOperand = largeOperand;
   }

   @Override
   public int getGroupId() {
      return -449388309 * this.opcode;
   }

   @Override
   public int getOrdinal() {
      return -449388309 * this.opcode;
   }

   // Every opcode, indexed by the number compiled scripts use for it.
   static ScriptOpcode[] values() {
      // The opcodes keep the order that listEntries returns.
      EnumEntry[] entries = ContextMenu.listEntries(0);
      ScriptOpcode[] opcodes = new ScriptOpcode[entries.length];
      // An entry that is not a ScriptOpcode makes arraycopy throw ArrayStoreException.
      System.arraycopy(entries, 0, opcodes, 0, entries.length);
      return opcodes;
   }
}
