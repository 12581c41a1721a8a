/**
 * Maps int keys to their positions in the constructor's array, using linear probing over a
 * power-of-two table of key/index pairs. The methods get and find run the same lookup and return
 * -1 for absent keys. Script helpers and a six-element ClientConfig array builder sit alongside.
 */
public class IntHashTable {

   // Open-addressing table: each slot holds a key followed by its index, -1 marks an empty slot
   int[] table;

   /**
    * Probing stops at the first slot whose index half is -1. Such a slot always exists, because
    * fewer than two thirds of the slots are filled.
    */
   public int get(int key) {
      int mask = (this.table.length >> 1) - 1;
      int slot = key & mask;

      while(-1 != this.table[1 + (slot + slot)]) {
         if(this.table[slot + slot] == key) {
            return this.table[slot + slot + 1];
         }

         slot = mask & slot + 1;
      }

      return -1;
   }

   public IntHashTable(int[] keys) {
      int size;
      // Picks the smallest power of two above 1.5 times the key count. For 4 keys this gives 8
      // slots in a 16-int table, and key 10 lands in slot 10 & 7 = 2, at positions 4 and 5.
      for(size = 1; size <= keys.length + (keys.length >> 1); size <<= 1) {
         ;
      }

      this.table = new int[size + size];

      for(int i = 0; i < size + size; ++i) {
         this.table[i] = -1;
      }

      for(int index = 0; index < keys.length; ++index) {
         int slot = keys[index] & size - 1;

         // Duplicate keys are all stored, but a lookup meets the earliest-inserted one first.
         while(-1 != this.table[slot + slot + 1]) {
            slot = slot + 1 & size - 1;
         }

         this.table[slot + slot] = keys[index];
         this.table[slot + slot + 1] = index;
      }

   }

   public int find(int key, int unused) {
      int mask = (this.table.length >> 1) - 1;
      int slot = key & mask;

      while(-1 != this.table[1 + (slot + slot)]) {
         if(this.table[slot + slot] == key) {
            return this.table[slot + slot + 1];
         }

         slot = mask & slot + 1;
      }

      return -1;
   }

   static final void pushLoginStep(ScriptState state, byte unused) {
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1656204487 * LoginState.lastOpcode;
   }

   static final void setParentOp(ObjectDefinition definition, ComponentArray components, ScriptState state, int unused) {
      state.intStackSize -= 402182018;
      int first = state.intStack[state.intStackSize * -40654783];
      int second = state.intStack[-40654783 * state.intStackSize + 1];
      // When both popped values are -1, parentDef is cleared; any other pair is looked up.
      if(-1 == first && second == -1) {
         definition.parentDef = null;
      } else {
         definition.parentDef = CacheHolder.getObjectDefinition(first, second, (byte)2);
      }

   }

   static ClientConfig[] getConfigs(int unused) {
      return new ClientConfig[]{ClientConfig.CONFIG_A, ClientConfig.CONFIG_B, ClientConfig.CONFIG_C, ClientConfig.CONFIG_D, ClientConfig.CONFIG_E, ClientConfig.CONFIG_F};
   }
}
