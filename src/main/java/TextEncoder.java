/**
 * Holds the menu entry that runs on a plain click, and counts the locs of a map file whose models
 * are still loading.
 */
public class TextEncoder {
   static QueuedEntry primaryEntry;

   /**
    * The text as CP1252 bytes; a character CP1252 has no byte for becomes '?'.
    */
   static byte[] encode(String text, byte dummy) {
      byte[] bytes = new byte[text.length()];
      for (int i = 0; i < bytes.length; i++) {
         char c = text.charAt(i);
         if (c > 0 && c < 128 || c >= 160 && c <= 255) {
            bytes[i] = (byte) c;
            continue;
         }
         bytes[i] = 63;
         for (int index = 0; index < Cp1252Utils.cp1252Chars.length; index++) {
            if (c != 0 && Cp1252Utils.cp1252Chars[index] == c) {
               bytes[i] = (byte) (128 + index);
               break;
            }
         }
      }
      return bytes;
   }

   /**
    * Walks a packed loc list (delta-coded ids, then delta-coded positions ending in 0, each with a
    * settings byte) and checks each id once, at its first position inside the map. Returns how
    * many of them still wait for model files; the last such loc id goes to locTracker and the
    * last missing file id to fileTracker.
    */
   static int decodeAndCount(TextureCache store, byte[] data, int baseX, int baseY, int sizeX, int sizeY, ActorLoadTracker fileTracker, ActorLoadTracker locTracker, int dummy) {
      int missing = 0;
      PacketBuffer buffer = new PacketBuffer(data);
      int id = -1;

      for(;;) {
         int idIncrement = buffer.readExtendedSmart(48566042);
         if(idIncrement == 0) {
            return missing;
         }

         id += idIncrement;
         int position = 0;
         boolean checked = false;

         for(;;) {
            int positionIncrement = buffer.readSmartUnsigned((byte)-10);
            if(positionIncrement == 0) {
               break;
            }

            position += positionIncrement - 1;
            int x = baseX + (position >> 6 & 63);
            int y = baseY + (position & 63);
            buffer.readUnsignedByte(-988731700);
            if(!checked && x > 0 && y > 0 && x < sizeX - 1 && y < sizeY - 1) {
               checked = true;
               ObjectDefinition2 definition = (ObjectDefinition2)store.lookup(id, -1963213412);
               if(!definition.checkModelsReady(fileTracker, (byte)0)) {
                  locTracker.value = id * 1582824555;
                  ++missing;
               }
            }
         }
      }
   }
}
