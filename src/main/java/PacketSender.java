/**
 * Static client helpers: reporting sizes and a fixed version number, dropping cache and sprite
 * references, sending a name request and running a component op from a script; the class cannot be
 * instantiated.
 */
public class PacketSender {

   static Font font;
   static Sprite[] spritesA;
   static Sprite[] spritesB;
   static Sprite[] spritesC;
   static int width;
   static int height;
   static int firstCounter;
   static int secondCounter;
   static int thirdCounter;
   static int fourthCounter;

   public static int[] getDimensions() {
      return new int[]{width * -410424011, ConfigCounter.counter * -465979745, -961633257 * height};
   }

   public static int getVersion() {
      return 10;
   }

   /**
    * Always throws, so the class is used only through its statics.
    */
   PacketSender() throws Throwable {
      throw new Error();
   }

   static void clearCaches() {
      ParamMap.cache = null;
      ClientDisplay.cache = null;
      LoginOpcodeType.cache = null;
      spritesB = null;
      SpriteBoundedValue.spriteSetD = null;
      ResourceParamNode.sprites = null;
      spritesA = null;
      spritesC = null;
      RenderLibraryLoader.spriteArray = null;
      SpriteNode.sprite = null;
      ReflectionBridge.sprite = null;
      GameScriptUtils.sprites = null;
   }

   /**
    * Runs only when gameState decodes to 0. A 0 short is written first, then the name, and the
    * span from its start to the advanced position goes through decryptXteaRange2 before
    * writeShortBackward records that span's length.
    */
   public static void sendStringRequest(String name, int dummy) {
      if (client.gameState * 487402729 == 0) {
         OutgoingPacket packet = PacketFactory.createPacket(PacketType.SEND_STRING_REQUEST, client.connection.keyProvider, 852043838);
         packet.buffer.writeShort(0, 1873084924);
         int pos = packet.buffer.position * -1980757211;
         packet.buffer.writeCString(name, -1054474757);
         packet.buffer.position += 1661971643;
         packet.buffer.decryptXteaRange2(LoginFlow.loginKeys, pos, -1980757211 * packet.buffer.position, (byte)41);
         packet.buffer.writeShortBackward(-1980757211 * packet.buffer.position - pos, -1105245659);
         client.connection.queuePacket(packet, (byte)99);
         UrlDecoder.scriptStatePool = ScriptStatePool.DEFAULT_POOL;
      }
   }

   /**
    * Pops a component id and runs the op on the widget it names.
    */
   static final void executeOpWithClass(ScriptState state, int dummy) {
      int componentId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
      ObjectDefinition component = DefinitionLoader.getWidget(componentId, (short)-19858);
      RenderMode.executeOp(component, state, (byte)74);
   }
}
