import java.util.HashMap;
import java.util.Map;

/**
 * The running state of one script: the int, object and long stacks with their sizes, the locals,
 * the script being run with its current instruction, and the two component cursors. Sizes and the
 * program counter are stored scaled like the other fields of the client.
 */
public class ScriptState {
   /**
    * Each stack holds 1000 entries; an index of 1000 or more is out of bounds.
    */
   public int[] intStack = new int[1000];
   public int intStackSize;
   public Object[] objectStack = new Object[1000];
   public int objectStackSize;
   public long[] longStack = new long[1000];
   public int longStackSize;
   /**
    * The locals, the script and its operands are null in a new state until a run sets them.
    */
   public int[] intLocals;
   public Object[] objectLocals;
   public long[] longLocals;
   public ClientScript source;
   public ScriptOpcode[] actions;
   public int[] intOperands;
   public int programCounter;
   public int blockCount;
   // Set for each instruction whose int operand is 1; the handlers then use the secondary cursor.
   public boolean useSecondaryCursor;
   public LocationCursor primaryCursor = new LocationCursor();
   public LocationCursor secondaryCursor = new LocationCursor();
   public Map cacheMap = new HashMap();
   public Map auxMap = new HashMap();
   public Object target;
   public Object sourceHandle;
   public Object owner;
   public Player activePlayer;
   public Object activeNpc;
   public Object activeObject;
   public int queuedEvents;
   public int opFlags;
   public int value;
   // The settings table and the named list the script works on.
   public PackedValueTable activeTable;
   public NamedEntryList activeList;

   ScriptState() {
   }

   /**
    * Reads the loading screen's set-up at the head of a config file: the two alignments, the
    * offset and smallest size of its box, its three sprites, the text colour and the font.
    */
   static void readHeader(PacketBuffer buffer, int dummy) {
      // The byte indexes the default types table; a byte past its end throws
      // ArrayIndexOutOfBoundsException.
      LayoutParent horizontal = ActionHelper.getDefaultTypes((byte) -48)[buffer.readUnsignedByte(-1183191023)];
      // The same bound applies to the colour table.
      ColourUtil vertical = ColourUtil.values()[buffer.readUnsignedByte(-1575127072)];
      // The offsets are signed shorts, so they may be negative. Width and height are unsigned, 0
      // to 65535.
      int offsetX = buffer.readShort(-1597473694);
      int offsetY = buffer.readShort(-1040111686);
      int width = buffer.readUnsignedShort((byte) -116);
      int height = buffer.readUnsignedShort((byte) -86);
      // The three sprite ids, the colour and the font are full ints, read in this order.
      int backgroundSprite = buffer.readInt((byte) -55);
      int frameSprite = buffer.readInt((byte) -47);
      int barSprite = buffer.readInt((byte) -98);
      int textColour = buffer.readInt((byte) -55);
      int fontId = buffer.readInt((byte) -47);
      // Everything is handed on in file order; this state keeps none of it.
      RemoteValueProvider.initWorldSettings(horizontal, vertical, offsetX, offsetY, width, height, backgroundSprite, frameSprite, barSprite, textColour, fontId, (byte) 0);
   }

   // Script op handlers whose code is not part of this program; reaching one aborts the
   // script, as an unknown op does.
   static void method7430(ScriptState state, int dummy) {
      // No state is touched before the throw.
      throw new RuntimeException();
   }

   static void method7429(ScriptState state, int dummy) {
      throw new RuntimeException();
   }
}
