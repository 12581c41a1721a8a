/**
 * Holds the menu entry that runs on a plain click, and counts the locs of a map file whose models
 * are still loading.
 */
public class TextEncoder implements LoadingElement {
   static QueuedEntry primaryEntry;

   /**
    * The text as CP1252 bytes; a character CP1252 has no byte for becomes '?'.
    */
   static byte[] encode(String text, byte dummy) {
      // CP1252 has one byte per char, so the array is exactly text.length() long.
      byte[] bytes = new byte[text.length()];
      Scene.encodeUtf8(text, 0, text.length(), bytes, 0, (byte) -1);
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
      // Starts at -1, so a first increment of 1 gives id 0 and one of 5 gives 4.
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

            // One less than read, because 0 is the end marker: a read of 1 keeps the position.
            position += positionIncrement - 1;
            // Bits 6..11 hold x and bits 0..5 hold y within a 64 by 64 map; 130 gives baseX+2,
            // baseY+2.
            int x = baseX + (position >> 6 & 63);
            int y = baseY + (position & 63);
            // Read even though unused, or the next increment would be taken from this byte.
            buffer.readUnsignedByte(-988731700);
            // Only the first position strictly inside the edges counts, so each id is checked at
            // most once.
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

   // As a loading-screen text element: the current loading message in the layer's font
   // (depth) and colour (offset), placed by its two alignments and its x and y offsets (width,
   // height). The glyphs come from the two archives as for a status row.
   ArchiveCache spriteArchive;
   ArchiveCache fontArchive;
   SceneLayer layer;
   GlyphRenderer glyphs;

   TextEncoder(ArchiveCache spriteArchive, ArchiveCache fontArchive, SceneLayer layer) {
      this.spriteArchive = spriteArchive;
      this.fontArchive = fontArchive;
      this.layer = layer;
   }

   @Override
   public void load() {
      Font metrics = FontFactory.load(fontArchive, -1106142511 * layer.depth, (byte) 77);
      glyphs = client.renderer.createGlyphRenderer(metrics, SpriteDecoder.loadSpriteArray(spriteArchive, -1106142511 * layer.depth), true);
   }

   @Override
   public void reload(int i) {
      load();
   }

   @Override
   public void init() {
      load();
   }

   @Override
   public void refresh() {
      load();
   }

   @Override
   public boolean isLoaded() {
      // & calls both archives even when the first reports false.
      return spriteArchive.isSingleFileLoaded(-1106142511 * layer.depth, -1982811103)
            & fontArchive.isSingleFileLoaded(-1106142511 * layer.depth, -1872466724);
   }

   @Override
   public boolean isReady(byte b) {
      return isLoaded();
   }

   @Override
   public boolean isComplete() {
      return isLoaded();
   }

   @Override
   public boolean isPrepared() {
      return isLoaded();
   }

   @Override
   public void draw(boolean flag, byte b) {
      String text = WebcamRegistry.progressTracker.getMessage(586188079);
      // glyphs is null until load runs, so drawing first throws NullPointerException.
      int width = glyphs.textWidth(text);
      int x = layer.layout.computeOffset(width, client.screenWidth * -1537057099, (byte) 0) + 268561403 * layer.width;
      int y = layer.colours.computeOffset(0, -1041801451 * client.screenHeight, (byte) 4) + 932291413 * layer.height;
      glyphs.drawString(text, x, y, 173356367 * layer.offset, -1, (short) 0);
   }

   @Override
   public void paint(boolean flag) {
      draw(flag, (byte) 0);
   }

   @Override
   public void render(boolean flag) {
      draw(flag, (byte) 0);
   }
}
