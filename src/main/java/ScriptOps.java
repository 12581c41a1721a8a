/**
 * Static script operations that pop arguments from a ScriptState's int or object stack and then
 * push a result, queue an outgoing packet or queue an interface message. The methods runWithArgs
 * and the constructor always throw.
 */
public class ScriptOps {
	public static int counter;

   public static final int LARGE_VALUE = 125000;
   public static final int SMALL_VALUE = 1700;
   public static int scratchValue;

   ScriptOps() throws Throwable {
      throw new Error();
   }

   static final void sendStringPacket(ScriptState state, int unused) {
      // Pops one string and sends it in a STRING_PACKET. The leading byte is one more than the
      // string length, followed by the string written by writeCString.
      String value = (String)state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
      OutgoingPacket packet = PacketFactory.createPacket(PacketType.STRING_PACKET, client.connection.keyProvider, 852043838);
      packet.buffer.writeByte(value.length() + 1, (byte)111);
      packet.buffer.writeCString(value, -1054474757);
      client.connection.queuePacket(packet, (byte)20);
   }

   static final void pushResolvedIndex(ScriptState state, int unused) {
      // Drops two slots at once (402182018 is twice the one-slot step), so first is the deeper
      // value and second is the former top.
      state.intStackSize -= 402182018;
      int first = state.intStack[state.intStackSize * -40654783];
      int second = state.intStack[-40654783 * state.intStackSize + 1];
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ParticleDefinition.resolveIndex(first, second, false, (byte)-5);
   }

   static final void queueInterfaceMessageOp(ScriptState state, int unused) {
      state.intStackSize -= 402182018;
      int first = state.intStack[state.intStackSize * -40654783];
      int second = state.intStack[-40654783 * state.intStackSize + 1];
      // Queues message type 2 with the popped pair and an empty string; nothing is pushed back.
      CachedBlockStore.queueInterfaceMessage(2, first, second, "", 1150421888);
   }

   static final void pushQueryResult(ScriptState state, int unused) {
      int key = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.handler29.getStatus(key, (byte)85);
   }

   static final void pushRandomScale(ScriptState state, int unused) {
      state.intStackSize -= 402182018;
      int lower = state.intStack[state.intStackSize * -40654783];
      int upper = state.intStack[-40654783 * state.intStackSize + 1];
      // Either bound above 700 short-circuits to 256. With lower 100 and upper 200, the exponent
      // runs from 7 to 10, so the result lies between 128 and 1024. It is rounded to nearest by
      // adding 0.5 before the int cast.
      if(lower > 700 || upper > 700) {
         state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 256;
      } else {
         // 2 raised to a random exponent between (800 - lower) / 100 and (800 + upper) / 100
         double exponent = (Math.random() * (lower + upper) - lower + 800.0D) / 100.0D;
         state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = (int)(Math.pow(2.0D, exponent) + 0.5D);
      }
   }

   static final void pushDefinitionValue(ScriptState state, int unused) {
      state.intStackSize -= 402182018;
      int id = state.intStack[state.intStackSize * -40654783];
      int index = state.intStack[-40654783 * state.intStackSize + 1];
      ValueListDefinition definition = (ValueListDefinition) DefCache.listDefinitions.getEntry(id, -1754903302);
      // The index must lie inside definition.values, or this read throws
      // ArrayIndexOutOfBoundsException.
      int value = definition.values[index];
      state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = value;
   }

   // Code not part of this program; reaching it aborts the script, as an unknown op does.
   static void runWithArgs(ObjectDefinition component, int arg, int value, int second, ScriptState state, int dummy) {
      throw new RuntimeException();
   }
}
