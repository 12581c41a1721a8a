/*
 * Builds one item's definition from an opcode-driven byte stream, then uses it to produce models
 * and 36x32 inventory icons. The constructor fills defaults and clones the context's option
 * arrays, decode fills fields opcode by opcode, and an applyTransforms variant then optionally
 * rebuilds the item from two other definitions named by a morph-target pair. Model builders read
 * the shared LoaderContext: its archive supplies model files, its modelCache keeps built render
 * models, and loader fetches related definitions by id. Params are kept in a ParamMap read through
 * typed getters. Static helpers for name cleanup, colour tags, floating text and action ids share
 * the class but use none of the instance state.
 */
import java.util.Arrays;

public class ItemDefinition implements Definition {
   /**
    * Stack mode values; buildIcon compares stackable against STACK_MODE_ALWAYS when deciding
    * whether to print a count.
    */
   public static final int STACK_MODE_NEVER = 0;
   public static final int STACK_MODE_ALWAYS = 1;
   public static final int STACK_MODE_SOMETIMES = 2;
   /**
    * Matches the five slots that opcodes 30 to 34 and 35 to 39 can write, and the size copyFrom
    * uses for new ground option arrays.
    */
   static final int OPTION_COUNT = 5;
   /**
    * Matches the six-slot wearParts array, though opcodes 142 to 146 only write slots 0 to 4, so
    * slot 5 keeps its fill value of -1.
    */
   static final int WEAR_PART_COUNT = 6;
   /**
    * Closing tag for the opening tags that hexColorTag and colorTag build.
    */
   static String colorEndTag = "</col>";
   /**
    * Key to int-or-string parameter map, filled by opcode 249 and read by getParamInt and
    * getParamString; it stays null when the item has no params.
    */
   ParamMap params;
   /**
    * Starts as the four-letter string "null", not a null reference, until opcode 2 supplies a
    * name.
    */
   public String name = "null";
   /**
    * Main model file id that buildModel and buildIcon load from context.archive.
    */
   int modelId;
   /**
    * Camera distance for icon rendering; buildIcon scales it by 1.5 or 1.04 and shifts it left by
    * 2 before using it.
    */
   public int zoom2d = 2101928688;
   public int rotationX;
   public int rotationY;
   public int rotationZ;
   public int offsetX;
   public int offsetY;
   /**
    * Set by opcodes 11 and 165 or copied by copyFrom; buildIcon compares it to STACK_MODE_ALWAYS.
    */
   public int stackable;
   public int cost;
   public int lightAmbient;
   public int lightDiffuse;
   /**
    * Five ground actions; slots come from opcode minus 35.
    */
   public String[] groundOptions;
   /**
    * Five inventory actions; slots come from opcode minus 30.
    */
   public String[] inventoryOptions;
   /**
    * Paired with retextureTo by index; getModelData, getWornModelData, buildModel and buildIcon
    * pass these pairs to recolor calls.
    */
   short[] retextureFrom;
   short[] retextureTo;
   /**
    * Per-entry palette index; when an entry exists, buildModel and buildIcon take the target from
    * retexturePalette instead of retextureTo.
    */
   byte[] retextureIndex;
   /**
    * Paired with recolorTo by index; the model builders pass these pairs to retexture calls.
    */
   short[] recolorFrom;
   short[] recolorTo;
   /**
    * Bit-to-slot table from opcode 44; see the decoding branch for how slots are numbered.
    */
   byte[] bitMapA;
   byte[] bitMapB;
   public int contrast = 10303991;
   public int countScale;
   /**
    * Derived from the id in the constructor and combined with the renderer's contextId to form the
    * modelCache key in buildModel.
    */
   int cacheKey;
   /**
    * Morph targets come in pairs checked in the order A/B, C/D, G/H, E/F; the first member names
    * the template definition, the second the source.
    */
   public int morphTargetA;
   public int morphTargetC;
   public int morphTargetG;
   public int morphTargetE;
   int morphTargetD;
   public int morphTargetB;
   public int morphTargetF;
   int morphTargetH;
   /**
    * Opcode 115 sets it; copyFrom copies it from the source, and the tradeable reset in
    * applyTransforms clears it to 0.
    */
   public int multiVarpIndex;
   /**
    * Loads other item definitions by id: morph targets, amount variants and icon overlay sources.
    */
   CacheSource loader;
   public int ambientBoost;
   /**
    * Opcode 132 fills this list; copyFrom never copies it and the tradeable reset clears it to
    * null.
    */
   public int[] extraModelIds;
   public boolean isFullMesh;
   /**
    * Ten amount-variant slots filled by opcodes 100 to 109, paired with varpThresholds by index.
    */
   int[] varpModelIds;
   /**
    * A threshold of 0 marks an unused slot; buildModel and getVariantDefinition skip those slots.
    */
   int[] varpThresholds;
   /**
    * Opcode 164 sets it; the modeD copy uses the source's value as this item's name.
    */
   String notedName;
   /**
    * Shared loading context: archive, modelCache, default option arrays, text context, restricted
    * flag and entryLoader all come from here.
    */
   LoaderContext context;
   public int lightIntensity;
   public int categoryId;
   public int tintColor;
   public boolean hasTint;
   public boolean isTradeable;
   /**
    * Shared by every item; 256 entries so any retextureIndex byte masked with 255 is a valid
    * index.
    */
   public static short[] retexturePalette;
   /**
    * Lazily created with every slot -1 by opcodes 142 to 146; getWearPartId and getWearPartIdAt
    * return -1 while it is null.
    */
   int[] wearParts;
   /**
    * Five slots filled by opcodes 150 to 154, also pre-filled with -1 when first created.
    */
   int[] wearPartsExtra;
   public int groundActionMode;
   public boolean isDisplayOnly;
   int femaleModelId3;
   int modelAmbient;
   int maleModelId3;
   /**
    * Worn-model offsets from opcodes 125 (A) and 126 (B), stored as the read byte times four;
    * getWornModelData applies A when female is false and B when it is true.
    */
   int offsetXA;
   int offsetXB;
   int offsetYA;
   int offsetYB;
   int offsetZA;
   int offsetZB;
   /**
    * Held and wear model pairs; isModelReady and getModelData pick wearModelA/B when female is
    * true and heldModelA/B otherwise.
    */
   int heldModelA;
   int heldModelB;
   int wearModelA;
   int wearModelB;
   /**
    * Per-axis scale; buildModel and buildIcon only scale when an axis differs from 128, and set a
    * matching create flag bit.
    */
   int scaleX;
   int scaleY;
   int scaleZ;
   /**
    * Three male and three female worn model ids, read by isWornModelReady and getWornModelData.
    */
   int femaleModelId;
   int femaleModelId2;
   int maleModelId2;
   int modelContrast;
   int maleModelId;

   static {
      // Elements start at zero and stay so unless other code writes the palette.
      retexturePalette = new short[256];
   }

   /**
    * Reads opcode bytes until a 0 terminator, handing each non-zero one to decodeOpcode to read
    * its payload. An opcode that decodeOpcode does not list reads nothing, so the following byte
    * is taken as the next opcode.
    */
   @Override
   public void decode(PacketBuffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1024043801);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 1491736809);
      }
   }

   /**
    * Runs the same terminator-driven loop as decode; the second argument is ignored.
    */
   @Override
   public void decodeAll(PacketBuffer buffer, int unused) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-1710130592);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, 111925308);
      }
   }

   /**
    * Reads one opcode's payload into fields. Flag opcodes such as 11, 16, 65, 157 and 165 read no
    * bytes; ranged opcodes index arrays by opcode minus the range start. Array opcodes replace any
    * earlier array, so a repeated opcode keeps only its last data, except the varp, wear-part and
    * param opcodes, which add to an existing array or map.
    */
   void decodeOpcode(PacketBuffer buffer, int opcode, int unused) {
      int count;
      int index;
      if(opcode == 1) {
         // Model ids use the nullable smart reader, shared by every model id opcode here.
         this.modelId = buffer.readSmartNullable(153356028) * 326598095;
      } else if(opcode == 2) {
         this.name = buffer.readCString((byte)38);
      } else if(4 == opcode) {
         this.zoom2d = buffer.readUnsignedShort((byte)-123) * -1454942949;
      } else if(opcode == 5) {
         this.rotationX = buffer.readUnsignedShort((byte)-32) * 637604573;
      } else if(6 == opcode) {
         this.rotationY = buffer.readUnsignedShort((byte)-42) * 956886693;
      } else if(7 == opcode) {
         this.offsetX = buffer.readUnsignedShort((byte)-29) * -456167643;
         // The branch fires only when the value as read back exceeds 32767, the top of the signed
         // 16-bit range, so an unsigned short from the stream can describe a negative offset.
         if(-492366675 * this.offsetX > 32767) {
            this.offsetX -= 1864695808;
         }
      } else if(8 == opcode) {
         this.offsetY = buffer.readUnsignedShort((byte)-16) * -1298164727;
         if(587086393 * this.offsetY > 32767) {
            this.offsetY -= -1811349504;
         }
      } else if(opcode == 11) {
         // No payload; it stores the same stackable value that copyFrom uses for its modeA and
         // modeD copies.
         this.stackable = -1553735973;
      } else if(opcode == 12) {
         this.cost = buffer.readSmartUnsigned((byte)-6) * -582989023;
      } else if(13 == opcode) {
         this.lightAmbient = buffer.readUnsignedByte(-914653670) * 1789161301;
      } else if(opcode == 14) {
         this.lightDiffuse = buffer.readUnsignedByte(-1083207823) * -377925103;
      } else if(opcode == 16) {
         this.isTradeable = true;
      } else if(opcode == 18) {
         this.ambientBoost = buffer.readUnsignedShort((byte)-49) * 1767161451;
      } else if(opcode == 23) {
         this.maleModelId = buffer.readSmartNullable(1138819581) * 1078084721;
      } else if(opcode == 24) {
         this.maleModelId2 = buffer.readSmartNullable(-1000335872) * -944043503;
      } else if(25 == opcode) {
         this.femaleModelId = buffer.readSmartNullable(-1548305144) * -1384709683;
      } else if(26 == opcode) {
         this.femaleModelId2 = buffer.readSmartNullable(-1985710093) * 155378949;
      } else if(opcode == 27) {
         this.lightIntensity = buffer.readUnsignedByte(-663809369) * 708714223;
      } else if(opcode >= 30 && opcode < 35) {
         // Writes into the array cloned in the constructor, so the context's default options are
         // not changed by these writes.
         this.inventoryOptions[opcode - 30] = buffer.readCString((byte)76);
      } else if(opcode >= 35 && opcode < 40) {
         this.groundOptions[opcode - 35] = buffer.readCString((byte)19);
      } else if(opcode == 40) {
         // The count is one unsigned byte, so at most 255 pairs; both arrays are sized before
         // reading.
         count = buffer.readUnsignedByte(-665274960);
         this.retextureFrom = new short[count];
         this.retextureTo = new short[count];

         for(index = 0; index < count; ++index) {
            // The cast keeps the low 16 bits, so stream values above 32767 become negative shorts.
            this.retextureFrom[index] = (short)buffer.readUnsignedShort((byte)-112);
            this.retextureTo[index] = (short)buffer.readUnsignedShort((byte)-80);
         }
      } else if(opcode == 41) {
         count = buffer.readUnsignedByte(-1020823700);
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(index = 0; index < count; ++index) {
            this.recolorFrom[index] = (short)buffer.readUnsignedShort((byte)-28);
            this.recolorTo[index] = (short)buffer.readUnsignedShort((byte)-57);
         }
      } else if(opcode == 42) {
         count = buffer.readUnsignedByte(-1111700225);
         this.retextureIndex = new byte[count];

         for(index = 0; index < count; ++index) {
            // Signed bytes; readers mask them with 255, so a stored -1 selects palette entry 255.
            this.retextureIndex[index] = buffer.readSignedByte(-1769662733);
         }
      } else if(43 == opcode) {
         // opcode 43 also raises hasTint, so a tint of zero can be told apart from no tint.
         this.tintColor = buffer.readSmartUnsigned((byte)-109) * -396648517;
         this.hasTint = true;
      } else if(44 == opcode) {
         // The short is a bitmask, and the array gets one entry per bit up to the highest set bit.
         // For mask 11 (binary 1011) the loop below counts 4 bits, and the table becomes 0, 1, -1,
         // 2. A mask of 0 yields an empty array.
         count = buffer.readUnsignedShort((byte)-9);
         index = 0;

         int bit;
         // Counts the bit length by shifting right until nothing is left.
         for(int remaining = count; remaining > 0; remaining >>= 1) {
            ++index;
         }

         this.bitMapA = new byte[index];
         byte nextSlot = 0;

         // Each set bit gets the next slot number, unset bits map to -1.
         for(bit = 0; bit < index; ++bit) {
            if((count & 1 << bit) > 0) {
               this.bitMapA[bit] = nextSlot;
               ++nextSlot;
            } else {
               this.bitMapA[bit] = -1;
            }
         }
      } else if(opcode == 45) {
         // Same bitmask-to-slot build as opcode 44, writing bitMapB instead.
         count = buffer.readUnsignedShort((byte)-94);
         index = 0;

         int bit;
         for(bit = count; bit > 0; bit >>= 1) {
            ++index;
         }

         this.bitMapB = new byte[index];
         byte nextSlot = 0;

         for(bit = 0; bit < index; ++bit) {
            if((count & 1 << bit) > 0) {
               this.bitMapB[bit] = nextSlot;
               ++nextSlot;
            } else {
               this.bitMapB[bit] = -1;
            }
         }
      } else if(65 == opcode) {
         this.isFullMesh = true;
      } else if(opcode == 78) {
         this.maleModelId3 = buffer.readSmartNullable(1260956998) * 1722086111;
      } else if(79 == opcode) {
         this.femaleModelId3 = buffer.readSmartNullable(458126377) * -192776561;
      } else if(90 == opcode) {
         this.heldModelA = buffer.readSmartNullable(-811607577) * 362643241;
      } else if(91 == opcode) {
         this.wearModelA = buffer.readSmartNullable(-1818899035) * 810301941;
      } else if(92 == opcode) {
         this.heldModelB = buffer.readSmartNullable(999140534) * -1200346555;
      } else if(93 == opcode) {
         this.wearModelB = buffer.readSmartNullable(606462119) * 530576199;
      } else if(94 == opcode) {
         this.contrast = buffer.readUnsignedShort((byte)-62) * -10303991;
      } else if(95 == opcode) {
         this.rotationZ = buffer.readUnsignedShort((byte)-8) * -1749389771;
      } else if(opcode == 96) {
         this.groundActionMode = buffer.readUnsignedByte(-1959807454) * -450457795;
      } else if(97 == opcode) {
         this.morphTargetB = buffer.readUnsignedShort((byte)-83) * 492586935;
      } else if(98 == opcode) {
         this.morphTargetA = buffer.readUnsignedShort((byte)-76) * -491620599;
      } else if(opcode >= 100 && opcode < 110) {
         // Both arrays are created together on the first opcode in 100 to 109; slots never written
         // keep threshold 0, which the variant lookup skips.
         if(null == this.varpModelIds) {
            this.varpModelIds = new int[10];
            this.varpThresholds = new int[10];
         }

         this.varpModelIds[opcode - 100] = buffer.readUnsignedShort((byte)-8);
         this.varpThresholds[opcode - 100] = buffer.readUnsignedShort((byte)-9);
      } else if(110 == opcode) {
         this.scaleX = buffer.readUnsignedShort((byte)-58) * -453164105;
      } else if(opcode == 111) {
         this.scaleY = buffer.readUnsignedShort((byte)-69) * -27694473;
      } else if(112 == opcode) {
         this.scaleZ = buffer.readUnsignedShort((byte)-57) * 1812854601;
      } else if(opcode == 113) {
         this.modelAmbient = buffer.readSignedByte(-1853799513) * 1922162729;
      } else if(opcode == 114) {
         this.modelContrast = buffer.readSignedByte(-1866485753) * 226138601;
      } else if(115 == opcode) {
         this.multiVarpIndex = buffer.readUnsignedByte(-863952837) * -1779642397;
      } else if(opcode == 121) {
         this.morphTargetD = buffer.readUnsignedShort((byte)-30) * 1076180819;
      } else if(122 == opcode) {
         this.morphTargetC = buffer.readUnsignedShort((byte)-36) * -259170031;
      } else if(125 == opcode) {
         // Each signed byte is shifted left by 2, so a stored -3 becomes -12.
         this.offsetXA = (buffer.readSignedByte(-1547243207) << 2) * 1539229239;
         this.offsetYA = (buffer.readSignedByte(-1055828445) << 2) * -298003689;
         this.offsetZA = (buffer.readSignedByte(-843205101) << 2) * 438716063;
      } else if(126 == opcode) {
         this.offsetXB = (buffer.readSignedByte(-1240843003) << 2) * -79536333;
         this.offsetYB = (buffer.readSignedByte(-1441561691) << 2) * -1056141139;
         this.offsetZB = (buffer.readSignedByte(-1281424103) << 2) * -1993131581;
      } else if(opcode == 127 || 128 == opcode || 129 == opcode || 130 == opcode) {
         // The payload is read and discarded so the following opcode starts at the right byte.
         buffer.readUnsignedByte(-1451582698);
         buffer.readUnsignedShort((byte)-27);
      } else if(132 == opcode) {
         count = buffer.readUnsignedByte(-1393136515);
         this.extraModelIds = new int[count];

         for(index = 0; index < count; ++index) {
            this.extraModelIds[index] = buffer.readUnsignedShort((byte)-122);
         }
      } else if(opcode == 134) {
         this.categoryId = buffer.readUnsignedByte(-2146463873) * 1210142467;
      } else if(139 == opcode) {
         this.morphTargetH = buffer.readUnsignedShort((byte)-40) * 226487627;
      } else if(opcode == 140) {
         this.morphTargetG = buffer.readUnsignedShort((byte)-76) * 2048841171;
      } else if(opcode >= 142 && opcode < 147) {
         // Created once with -1 in every slot, so parts not sent still read as -1 through the
         // getters.
         if(this.wearParts == null) {
            this.wearParts = new int[6];
            Arrays.fill(this.wearParts, -1);
         }

         this.wearParts[opcode - 142] = buffer.readUnsignedShort((byte)-37);
      } else if(opcode >= 150 && opcode < 155) {
         // Five slots for opcodes 150 to 154, also filled with -1 on creation.
         if(this.wearPartsExtra == null) {
            this.wearPartsExtra = new int[5];
            Arrays.fill(this.wearPartsExtra, -1);
         }

         this.wearPartsExtra[opcode - 150] = buffer.readUnsignedShort((byte)-66);
      } else if(156 == opcode) {
         // Opcode 156 carries no payload and changes nothing.
         ;
      } else if(157 == opcode) {
         this.isDisplayOnly = true;
      } else if(opcode == 161) {
         this.morphTargetF = buffer.readUnsignedShort((byte)-47) * 2071492879;
      } else if(opcode == 162) {
         this.morphTargetE = buffer.readUnsignedShort((byte)-111) * -1150653333;
      } else if(opcode == 163) {
         this.countScale = buffer.readUnsignedShort((byte)-88) * -1474161041;
      } else if(opcode == 164) {
         this.notedName = buffer.readCString((byte)53);
      } else if(opcode == 165) {
         // A different stackable value from opcode 11; buildIcon compares stackable against
         // STACK_MODE_ALWAYS.
         this.stackable = 1187495350;
      } else if(opcode == 249) {
         // The count byte gives how many entries follow; the map's size comes from
         // nextPowerOfTwo(count) only when no map exists yet, and later 249 opcodes add to it.
         count = buffer.readUnsignedByte(-2068830671);
         int paramIndex;
         if(null == this.params) {
            paramIndex = SpritePipeline.nextPowerOfTwo(count, (byte)0);
            this.params = new ParamMap(paramIndex);
         }

         for(paramIndex = 0; paramIndex < count; ++paramIndex) {
            // A type byte of 1 means a string value follows; any other value means an unsigned
            // smart int.
            boolean isString = buffer.readUnsignedByte(-1458808733) == 1;
            int key = buffer.readInt((byte) 53);
            ParamNode node;
            if(isString) {
               node = new ObjectNode(buffer.readCString((byte)104));
            } else {
               node = new IntNode(buffer.readSmartUnsigned((byte)-85));
            }

            // The node goes under the 4-byte key; a later entry with the same key is handed to the
            // same put call.
            this.params.put(node, key);
         }
      }

   }

   /**
    * Uses only the first morph pair whose first member is not -1, in the order noted (A/B),
    * placeholder (C/D), default (G/H), trade (E/F), loading both definitions through loader. Then,
    * when the context is not restricted and the item is tradeable, it clears member-only data and
    * keeps only the params whose EntryInfo is not persistent; if none remain, params becomes null.
    */
   @Override
   public void applyTransforms(short unused) {
      if(-1 != this.morphTargetA * 1564493625) {
         this.copyFromNoted((ItemDefinition)this.loader.load(1564493625 * this.morphTargetA, 440704079), (ItemDefinition)this.loader.load(1947354631 * this.morphTargetB, 156473557), this.context.textContext, (byte)54);
      } else if(-1 != this.morphTargetC * 2092806129) {
         this.copyFromPlaceholder((ItemDefinition)this.loader.load(2092806129 * this.morphTargetC, 1819682363), (ItemDefinition)this.loader.load(668345563 * this.morphTargetD, 424685805), this.context.textContext, 329357701);
      } else if(-1 != this.morphTargetG * -1577498021) {
         this.copyFromDefault((ItemDefinition)this.loader.load(-1577498021 * this.morphTargetG, 2116923759), (ItemDefinition)this.loader.load(-1317260189 * this.morphTargetH, 1111912942), this.context.textContext, (byte)87);
      } else if(-1 != this.morphTargetE * -1898389437) {
         this.copyFromTrade((ItemDefinition)this.loader.load(this.morphTargetE * -1898389437, -1850607101), (ItemDefinition)this.loader.load(777737711 * this.morphTargetF, 1402505000), this.context.textContext, 163441514);
      }

      // The reset needs both conditions; a restricted context or an item that is not tradeable
      // keeps all its data.
      if(!this.context.restricted && this.isTradeable) {
         this.multiVarpIndex = 0;
         // Assigns the context's arrays themselves, where the constructor assigns clones of them.
         this.inventoryOptions = this.context.defaultInventoryOptions;
         this.groundOptions = this.context.defaultGroundOptions;
         this.isFullMesh = false;
         this.extraModelIds = null;
         if(this.params != null) {
            boolean keepParams = false;
            ParamNode node = this.params.first((byte)-112);

            while(true) {
               if(null == node) {
                  if(!keepParams) {
                     this.params = null;
                  }
                  break;
               }

               // The node key is turned back into an id and looked up through entryLoader to find
               // whether that param is persistent.
               EntryInfo entry = (EntryInfo)this.context.entryLoader.load((int)(node.key * -2329590788501447949L), 1869474211);
               if(entry.persistent) {
                  // Persistent params are removed from the map; iteration continues with next on
                  // the same map.
                  node.unlink((short)-480);
               } else {
                  // One kept entry is enough to keep the map rather than dropping it.
                  keepParams = true;
               }

               node = this.params.next(292963226);
            }
         }
      }

   }

   /**
    * Runs the same morph resolution and tradeable reset as applyTransforms, without taking an
    * argument.
    */
   @Override
   public void applyTransformsDefault() {
      if(-1 != this.morphTargetA * 1564493625) {
         this.copyFromNoted((ItemDefinition)this.loader.load(1564493625 * this.morphTargetA, -1995100552), (ItemDefinition)this.loader.load(1947354631 * this.morphTargetB, 1477683688), this.context.textContext, (byte)30);
      } else if(-1 != this.morphTargetC * 2092806129) {
         this.copyFromPlaceholder((ItemDefinition)this.loader.load(this.morphTargetC * 2092806129, 2080272074), (ItemDefinition)this.loader.load(this.morphTargetD * 668345563, -1479712952), this.context.textContext, 1128725898);
      } else if(-1 != this.morphTargetG * -1577498021) {
         this.copyFromDefault((ItemDefinition)this.loader.load(this.morphTargetG * -1577498021, -785934349), (ItemDefinition)this.loader.load(this.morphTargetH * -1317260189, 1085360714), this.context.textContext, (byte)94);
      } else if(-1 != this.morphTargetE * -1898389437) {
         this.copyFromTrade((ItemDefinition)this.loader.load(this.morphTargetE * -1898389437, -9210563), (ItemDefinition)this.loader.load(777737711 * this.morphTargetF, -2012490402), this.context.textContext, 195004403);
      }

      if(!this.context.restricted && this.isTradeable) {
         this.multiVarpIndex = 0;
         this.inventoryOptions = this.context.defaultInventoryOptions;
         this.groundOptions = this.context.defaultGroundOptions;
         this.isFullMesh = false;
         this.extraModelIds = null;
         if(this.params != null) {
            boolean keepParams = false;
            ParamNode node = this.params.first((byte)-90);

            while(true) {
               if(null == node) {
                  if(!keepParams) {
                     this.params = null;
                  }
                  break;
               }

               EntryInfo entry = (EntryInfo)this.context.entryLoader.load((int)(node.key * -2329590788501447949L), 1151864643);
               if(entry.persistent) {
                  node.unlink((short)-13530);
               } else {
                  keepParams = true;
               }

               node = this.params.next(292963226);
            }
         }
      }

   }

   /**
    * Also runs the same morph resolution and tradeable reset as applyTransforms.
    */
   @Override
   public void applyTransformsAlt() {
      if(-1 != this.morphTargetA * 1564493625) {
         this.copyFromNoted((ItemDefinition)this.loader.load(1564493625 * this.morphTargetA, -1507694619), (ItemDefinition)this.loader.load(1947354631 * this.morphTargetB, -554920080), this.context.textContext, (byte)19);
      } else if(-1 != this.morphTargetC * 2092806129) {
         this.copyFromPlaceholder((ItemDefinition)this.loader.load(this.morphTargetC * 2092806129, -1676893118), (ItemDefinition)this.loader.load(this.morphTargetD * 668345563, 89160864), this.context.textContext, 75443178);
      } else if(-1 != this.morphTargetG * -1577498021) {
         this.copyFromDefault((ItemDefinition)this.loader.load(this.morphTargetG * -1577498021, 1877571303), (ItemDefinition)this.loader.load(this.morphTargetH * -1317260189, 35993763), this.context.textContext, (byte)126);
      } else if(-1 != this.morphTargetE * -1898389437) {
         this.copyFromTrade((ItemDefinition)this.loader.load(this.morphTargetE * -1898389437, -742652312), (ItemDefinition)this.loader.load(777737711 * this.morphTargetF, -1963104556), this.context.textContext, 1376726885);
      }

      if(!this.context.restricted && this.isTradeable) {
         this.multiVarpIndex = 0;
         this.inventoryOptions = this.context.defaultInventoryOptions;
         this.groundOptions = this.context.defaultGroundOptions;
         this.isFullMesh = false;
         this.extraModelIds = null;
         if(this.params != null) {
            boolean keepParams = false;
            ParamNode node = this.params.first((byte)-82);

            while(true) {
               if(node == null) {
                  if(!keepParams) {
                     this.params = null;
                  }
                  break;
               }

               EntryInfo entry = (EntryInfo)this.context.entryLoader.load((int)(node.key * -2329590788501447949L), -370305910);
               if(entry.persistent) {
                  node.unlink((short)-22731);
               } else {
                  keepParams = true;
               }

               node = this.params.next(292963226);
            }
         }
      }

   }

   /**
    * Fills every field with its default before decode runs, and stores the id-derived cacheKey
    * plus the loader and context. loaderContext must be non-null because its option arrays are
    * cloned here. Clones give each definition its own option arrays, so opcodes 30 to 39 cannot
    * change the shared defaults.
    */
   ItemDefinition(int id, CacheSource definitionLoader, LoaderContext loaderContext) {
      this.rotationX = 0;
      this.rotationY = 0;
      this.rotationZ = 0;
      this.offsetX = 0;
      this.offsetY = 0;
      this.stackable = 0;
      this.ambientBoost = -1767161451;
      this.cost = -582989023;
      this.isTradeable = false;
      this.lightAmbient = -1789161301;
      this.lightDiffuse = 377925103;
      this.lightIntensity = -708714223;
      this.maleModelId = -1078084721;
      this.maleModelId2 = 944043503;
      this.femaleModelId = 1384709683;
      this.femaleModelId2 = -155378949;
      this.maleModelId3 = -1722086111;
      this.femaleModelId3 = 192776561;
      this.offsetXA = 0;
      this.offsetXB = 0;
      this.offsetYA = 0;
      this.offsetYB = 0;
      this.offsetZA = 0;
      this.offsetZB = 0;
      this.heldModelA = -362643241;
      this.heldModelB = 1200346555;
      this.wearModelA = -810301941;
      this.wearModelB = -530576199;
      this.morphTargetA = 491620599;
      this.morphTargetB = -492586935;
      this.morphTargetD = -1076180819;
      this.morphTargetC = 259170031;
      this.morphTargetF = -2071492879;
      this.morphTargetE = 1150653333;
      this.notedName = "null";
      this.countScale = 0;
      this.scaleX = 2124536704;
      this.scaleY = 750074752;
      this.scaleZ = 117154944;
      this.modelAmbient = 0;
      this.modelContrast = 0;
      this.multiVarpIndex = 0;
      this.isFullMesh = false;
      this.groundActionMode = 0;
      this.categoryId = 0;
      this.morphTargetH = -226487627;
      this.morphTargetG = -2048841171;
      this.hasTint = false;
      this.isDisplayOnly = false;
      this.cacheKey = id * -1021892865;
      this.loader = definitionLoader;
      this.context = loaderContext;
      this.inventoryOptions = this.context.defaultInventoryOptions.clone();
      this.groundOptions = this.context.defaultGroundOptions.clone();
   }

   /**
    * Makes this definition a derived item. The template supplies model and camera fields. Colour
    * arrays come from the template in modeA and from the source otherwise, and name and tradeable
    * always come from the source. The mode then decides cost, stackability and which further
    * fields are copied. Arrays and params are shared by reference, not copied.
    */
   void copyFrom(DefinitionCopyMode mode, ItemDefinition template, ItemDefinition source, OptionText optionText, Language language, int unused) {
      this.modelId = template.modelId * 1;
      this.zoom2d = template.zoom2d * 1;
      this.rotationX = template.rotationX * 1;
      this.rotationY = template.rotationY * 1;
      this.rotationZ = template.rotationZ * 1;
      this.offsetX = 1 * template.offsetX;
      this.offsetY = template.offsetY * 1;
      // Only modeA takes its recolour and retexture data from the template; the other modes keep
      // the source's colours on the template's model.
      ItemDefinition colorSource = mode == DefinitionCopyMode.modeA?template:source;
      this.retextureFrom = colorSource.retextureFrom;
      this.retextureTo = colorSource.retextureTo;
      this.retextureIndex = colorSource.retextureIndex;
      this.recolorFrom = colorSource.recolorFrom;
      this.recolorTo = colorSource.recolorTo;
      this.name = source.name;
      this.isTradeable = source.isTradeable;
      // modeA keeps the source's cost and sets the fixed stackable value.
      if(DefinitionCopyMode.modeA == mode) {
         this.cost = source.cost * 1;
         this.stackable = -1553735973;
      } else if(DefinitionCopyMode.modeD == mode) {
         this.name = source.notedName;
         // Divides the source cost by its countScale; integer division already drops the
         // remainder, so cost 1000 with countScale 3 gives 333. A countScale of zero makes the
         // division throw ArithmeticException.
         this.cost = (int)Math.floor((double)(284621025 * source.cost / (source.countScale * 1893599375))) * -582989023;
         this.stackable = -1553735973;
         this.isFullMesh = source.isFullMesh;
         this.contrast = 1 * template.contrast;
         this.wearParts = template.wearParts;
         this.wearPartsExtra = template.wearPartsExtra;
         // A fresh array: slot 0 from TRADE_FIRST_OPTION, slot 4 from the passed optionText, slots
         // 1 to 3 left null.
         this.groundOptions = new String[5];
         this.groundOptions[0] = OptionText.TRADE_FIRST_OPTION.getText(language, 787752934);
         this.groundOptions[4] = optionText.getText(language, 1014652654);
      } else {
         // The modeB and modeC path: cost becomes 0, while worn models, lighting, offsets and
         // options come from the source.
         this.cost = 0;
         this.stackable = 1 * source.stackable;
         this.lightAmbient = 1 * source.lightAmbient;
         this.lightDiffuse = source.lightDiffuse * 1;
         this.lightIntensity = source.lightIntensity * 1;
         this.maleModelId = source.maleModelId * 1;
         this.maleModelId2 = source.maleModelId2 * 1;
         this.maleModelId3 = 1 * source.maleModelId3;
         this.femaleModelId = source.femaleModelId * 1;
         this.femaleModelId2 = source.femaleModelId2 * 1;
         this.femaleModelId3 = source.femaleModelId3 * 1;
         this.offsetXA = source.offsetXA * 1;
         this.offsetXB = 1 * source.offsetXB;
         this.offsetYA = 1 * source.offsetYA;
         this.offsetYB = 1 * source.offsetYB;
         this.offsetZA = 1 * source.offsetZA;
         this.offsetZB = 1 * source.offsetZB;
         this.heldModelA = source.heldModelA * 1;
         this.heldModelB = source.heldModelB * 1;
         this.wearModelA = 1 * source.wearModelA;
         this.wearModelB = 1 * source.wearModelB;
         this.contrast = source.contrast * 1;
         this.multiVarpIndex = source.multiVarpIndex * 1;
         this.inventoryOptions = source.inventoryOptions;
         // Shares the source's params and inventory options by reference.
         this.params = source.params;
         this.groundOptions = new String[5];
         // Only slots 0 to 3 are copied, so the source's array needs at least four entries; a null
         // array leaves those slots null.
         if(source.groundOptions != null) {
            for(int index = 0; index < 4; ++index) {
               this.groundOptions[index] = source.groundOptions[index];
            }
         }

         // Slot 4 always takes the mode's option text, overriding whatever the source had there.
         this.groundOptions[4] = optionText.getText(language, 1729114097);
      }

   }

   /**
    * modeA never reads optionText, so null is passed.
    */
   void copyFromNoted(ItemDefinition template, ItemDefinition source, Language language, byte unused) {
      this.copyFrom(DefinitionCopyMode.modeA, template, source, (OptionText)null, language, 1613077016);
   }

   void copyFromPlaceholder(ItemDefinition template, ItemDefinition source, Language language, int unused) {
      this.copyFrom(DefinitionCopyMode.modeB, template, source, OptionText.PLACEHOLDER_OPTION, language, -1875141463);
   }

   void copyFromDefault(ItemDefinition template, ItemDefinition source, Language language, byte unused) {
      this.copyFrom(DefinitionCopyMode.modeC, template, source, OptionText.DEFAULT_OPTION, language, -470592154);
   }

   void copyFromTrade(ItemDefinition template, ItemDefinition source, Language language, int unused) {
      this.copyFrom(DefinitionCopyMode.modeD, template, source, OptionText.TRADE_OPTION, language, 426380689);
   }

   /**
    * Returns true when the model files for the chosen pair are ready, or when the first id is -1.
    * When female is true the override's maleModels or the wearModel pair is used; otherwise the
    * override's femaleModels or the heldModel pair is used. Override arrays need at least two
    * entries.
    */
   public final boolean isModelReady(boolean female, ModelOverride override, int unused) {
      int firstModel;
      int secondModel;
      if(female) {
         if(override != null && override.maleModels != null) {
            firstModel = override.maleModels[0];
            secondModel = override.maleModels[1];
         } else {
            firstModel = this.wearModelA * 467790429;
            secondModel = this.wearModelB * -1575238025;
         }
      } else if(override != null && override.femaleModels != null) {
         firstModel = override.femaleModels[0];
         secondModel = override.femaleModels[1];
      } else {
         firstModel = this.heldModelA * -1551004391;
         secondModel = this.heldModelB * -505849715;
      }

      // A first id of -1 means there is no model to wait for, and the second id is not checked.
      if(-1 == firstModel) {
         return true;
      } else {
         boolean ready = true;
         if(!this.context.archive.isFileReady(firstModel, 0)) {
            ready = false;
         }

         // A second id of -1 marks a one-model pair and is not looked up.
         if(secondModel != -1 && !this.context.archive.isFileReady(secondModel, 0)) {
            ready = false;
         }

         return ready;
      }
   }

   /**
    * Same readiness check as isModelReady, with three ids. When female is true it takes the
    * override's wornMaleModels or the female model ids; otherwise it takes wornFemaleModels or the
    * male model ids.
    */
   public final boolean isWornModelReady(boolean female, ModelOverride override, int unused) {
      int firstModel;
      int secondModel;
      int thirdModel;
      if(female) {
         if(override != null && null != override.wornMaleModels) {
            firstModel = override.wornMaleModels[0];
            secondModel = override.wornMaleModels[1];
            thirdModel = override.wornMaleModels[2];
         } else {
            firstModel = 32887557 * this.femaleModelId;
            secondModel = this.femaleModelId2 * -1151918131;
            thirdModel = -2035029905 * this.femaleModelId3;
         }
      } else if(override != null && override.wornFemaleModels != null) {
         firstModel = override.wornFemaleModels[0];
         secondModel = override.wornFemaleModels[1];
         thirdModel = override.wornFemaleModels[2];
      } else {
         firstModel = 2090400913 * this.maleModelId;
         secondModel = 2040342257 * this.maleModelId2;
         thirdModel = this.maleModelId3 * -1126479585;
      }

      if(-1 == firstModel) {
         return true;
      } else {
         boolean ready = true;
         if(!this.context.archive.isFileReady(firstModel, 0)) {
            ready = false;
         }

         if(secondModel != -1 && !this.context.archive.isFileReady(secondModel, 0)) {
            ready = false;
         }

         if(thirdModel != -1 && !this.context.archive.isFileReady(thirdModel, 0)) {
            ready = false;
         }

         return ready;
      }
   }

   /**
    * Builds the same model pair that isModelReady checks, merging two parts into one ModelData. It
    * then applies the retexture and recolor pairs, with override target arrays taking the place of
    * this item's own. Override target arrays must be at least as long as the matching from arrays.
    * Returns null when the first id is -1.
    */
   public final ModelData getModelData(boolean female, ModelOverride override, byte unused) {
      int firstModel;
      int secondModel;
      if(female) {
         if(override != null && override.maleModels != null) {
            firstModel = override.maleModels[0];
            secondModel = override.maleModels[1];
         } else {
            firstModel = this.wearModelA * 467790429;
            secondModel = this.wearModelB * -1575238025;
         }
      } else if(override != null && override.femaleModels != null) {
         firstModel = override.femaleModels[0];
         secondModel = override.femaleModels[1];
      } else {
         firstModel = -1551004391 * this.heldModelA;
         secondModel = this.heldModelB * -505849715;
      }

      if(-1 == firstModel) {
         return null;
      } else {
         ModelData data = ModelData.load(this.context.archive, firstModel, 0);
         // Model data older than version 13 is rescaled by 2 before merging or recolouring.
         if(data.version < 13) {
            data.rescale(2);
         }

         if(secondModel != -1) {
            ModelData second = ModelData.load(this.context.archive, secondModel, 0);
            if(second.version < 13) {
               second.rescale(2);
            }

            ModelData[] parts = new ModelData[]{data, second};
            // The second part is merged with the first, so callers always get one ModelData.
            data = new ModelData(parts, 2);
         }

         int index;
         if(this.retextureFrom != null) {
            short[] targets;
            if(override != null && null != override.retextureOverride) {
               targets = override.retextureOverride;
            } else {
               targets = this.retextureTo;
            }

            for(index = 0; index < this.retextureFrom.length; ++index) {
               data.recolor(this.retextureFrom[index], targets[index]);
            }
         }

         if(null != this.recolorFrom) {
            short[] targets;
            if(override != null && override.recolorOverride != null) {
               targets = override.recolorOverride;
            } else {
               targets = this.recolorTo;
            }

            for(index = 0; index < this.recolorFrom.length; ++index) {
               data.retexture(this.recolorFrom[index], targets[index]);
            }
         }

         return data;
      }
   }

   /**
    * Worn counterpart of getModelData, with up to three parts. It returns null when the first id
    * is -1 or the first load returns null. A third part is only loaded when a second exists, so a
    * -1 second id skips the third even if that id is set.
    */
   public final ModelData getWornModelData(boolean female, ModelOverride override, int unused) {
      int firstModel;
      int secondModel;
      int thirdModel;
      if(female) {
         if(override != null && override.wornMaleModels != null) {
            firstModel = override.wornMaleModels[0];
            secondModel = override.wornMaleModels[1];
            thirdModel = override.wornMaleModels[2];
         } else {
            firstModel = this.femaleModelId * 32887557;
            secondModel = this.femaleModelId2 * -1151918131;
            thirdModel = this.femaleModelId3 * -2035029905;
         }
      } else if(override != null && override.wornFemaleModels != null) {
         firstModel = override.wornFemaleModels[0];
         secondModel = override.wornFemaleModels[1];
         thirdModel = override.wornFemaleModels[2];
      } else {
         firstModel = 2090400913 * this.maleModelId;
         secondModel = this.maleModelId2 * 2040342257;
         thirdModel = -1126479585 * this.maleModelId3;
      }

      if(-1 == firstModel) {
         return null;
      } else {
         ModelData data = ModelData.load(this.context.archive, firstModel, 0);
         if(data == null) {
            return null;
         } else {
            if(data.version < 13) {
               data.rescale(2);
            }

            if(secondModel != -1) {
               ModelData second = ModelData.load(this.context.archive, secondModel, 0);
               if(second.version < 13) {
                  second.rescale(2);
               }

               if(thirdModel != -1) {
                  ModelData third = ModelData.load(this.context.archive, thirdModel, 0);
                  if(third.version < 13) {
                     third.rescale(2);
                  }

                  ModelData[] parts = new ModelData[]{data, second, third};
                  data = new ModelData(parts, 3);
               } else {
                  ModelData[] parts = new ModelData[]{data, second};
                  data = new ModelData(parts, 2);
               }
            }

            // Offsets A apply only when female is false and offsets B only when it is true, each
            // skipped when all three axes are zero.
            if(!female && (this.offsetXA * -1520840825 != 0 || -677407577 * this.offsetYA != 0 || 1476875615 * this.offsetZA != 0)) {
               data.translate(this.offsetXA * -1520840825, -677407577 * this.offsetYA, 1476875615 * this.offsetZA);
            }

            if(female && (2100605947 * this.offsetXB != 0 || -314354907 * this.offsetYB != 0 || -981172501 * this.offsetZB != 0)) {
               data.translate(2100605947 * this.offsetXB, -314354907 * this.offsetYB, -981172501 * this.offsetZB);
            }

            int index;
            if(this.retextureFrom != null) {
               short[] targets;
               if(override != null && override.retextureOverride != null) {
                  targets = override.retextureOverride;
               } else {
                  targets = this.retextureTo;
               }

               for(index = 0; index < this.retextureFrom.length; ++index) {
                  data.recolor(this.retextureFrom[index], targets[index]);
               }
            }

            if(this.recolorFrom != null) {
               short[] targets;
               if(override != null && null != override.recolorOverride) {
                  targets = override.recolorOverride;
               } else {
                  targets = this.recolorTo;
               }

               for(index = 0; index < this.recolorFrom.length; ++index) {
                  data.retexture(this.recolorFrom[index], targets[index]);
               }
            }

            return data;
         }
      }
   }

   /**
    * Builds or reuses the cached render model for this item. If an amount variant applies, the
    * build is handed to that variant's definition. Otherwise it builds from modelId, caches the
    * result per renderer context, and copies it before animating or translating. The returned
    * model's flags are set back to the flags the caller asked for.
    */
   public final RenderModel buildModel(RenderContext renderer, int flags, int amount, SeqAppearance appearance, SequencePlayer modifier, int translateX, int translateY, int translateZ, int translateAmount, int unused) {
      if(null != this.varpModelIds && amount > 1) {
         int variantId = -1;

         // Every slot is checked and the last match wins. With slot 0 at threshold 5 and slot 1 at
         // threshold 10, amount 12 picks slot 1, amount 7 picks slot 0, and amount 3 matches none,
         // so the item's own model is used.
         for(int index = 0; index < 10; ++index) {
            if(amount >= this.varpThresholds[index] && this.varpThresholds[index] != 0) {
               variantId = this.varpModelIds[index];
            }
         }

         if(variantId != -1) {
            // Amount 1 is passed so the variant does not look for variants again.
            return ((ItemDefinition)this.loader.load(variantId, -1784220059)).buildModel(renderer, flags, 1, appearance, modifier, translateX, translateY, translateZ, translateAmount, -1404821490);
         }
      }

      int modelFlags = flags;
      if(null != modifier) {
         // The modifier's bone mask is added so the cached model keeps the data the animation
         // needs.
         modelFlags = flags | modifier.getBoneMask((byte)105);
      }

      RenderModel model;
      synchronized(this.context.modelCache) {
         // The key combines cacheKey with the renderer's contextId shifted left by 29 bits, so
         // each renderer context has its own cached model. The cache is locked for every get and
         // put.
         model = (RenderModel)this.context.modelCache.get(this.cacheKey * 2113394943 | renderer.contextId * -2086935455 << 29);
      }

      // A cached model that lacks any of the requested flags is rebuilt instead of reused.
      if(null == model || renderer.missingFlags(model.getFlags(), modelFlags) != 0) {
         if(model != null) {
            // The rebuild asks for both the old and new flags, so earlier callers' needs are still
            // met.
            modelFlags = renderer.mergeFlags(modelFlags, model.getFlags());
         }

         int createFlags = modelFlags;
         if(null != this.recolorFrom) {
            // Extra create flag bits mark the changes made after creation: 32768 for retexture
            // calls, 16384 for recolor calls, and 1, 2 and 4 for each scaled axis.
            createFlags = modelFlags | 32768;
         }

         if(null != this.retextureFrom || null != appearance) {
            createFlags |= 16384;
         }

         if(128 != 922880519 * this.scaleX) {
            createFlags |= 1;
         }

         if(this.scaleY * -1226993849 != 128) {
            createFlags |= 2;
         }

         if(1519692537 * this.scaleZ != 128) {
            createFlags |= 4;
         }

         // If the model file is not loaded yet, null is returned and nothing is cached.
         ModelData data = ModelData.load(this.context.archive, this.modelId * -240490193, 0);
         if(data == null) {
            return null;
         }

         if(data.version < 13) {
            data.rescale(2);
         }

         // Ambient is 64 plus modelAmbient and contrast is 850 plus modelContrast; the render
         // scale comes from the context.
         model = renderer.createModel(data, createFlags, this.context.renderScale * 536169483, this.modelAmbient * -831800295 + 64, 850 + this.modelContrast * 481232829);
         if(922880519 * this.scaleX != 128 || 128 != this.scaleY * -1226993849 || this.scaleZ * 1519692537 != 128) {
            model.scale(this.scaleX * 922880519, this.scaleY * -1226993849, this.scaleZ * 1519692537);
         }

         int index;
         if(null != this.retextureFrom) {
            for(index = 0; index < this.retextureFrom.length; ++index) {
               // Only entries covered by retextureIndex use the shared palette; later entries fall
               // back to retextureTo.
               if(this.retextureIndex != null && index < this.retextureIndex.length) {
                  model.recolor(this.retextureFrom[index], retexturePalette[this.retextureIndex[index] & 255]);
               } else {
                  model.recolor(this.retextureFrom[index], this.retextureTo[index]);
               }
            }
         }

         if(this.recolorFrom != null) {
            for(index = 0; index < this.recolorFrom.length; ++index) {
               model.retexture(this.recolorFrom[index], this.recolorTo[index]);
            }
         }

         if(appearance != null) {
            // Appearance recolours walk ten groups; each colour is replaced by the entry chosen by
            // that group's recolorValues value, and values beyond a colour's list are skipped.
            for(index = 0; index < 10; ++index) {
               for(int color = 0; color < ArrayFormatter.shortArrayArray[index].length; ++color) {
                  if(appearance.recolorValues[index] < ViewportBase.shortArrayArrayArray[index][color].length) {
                     model.recolor(ArrayFormatter.shortArrayArray[index][color], ViewportBase.shortArrayArrayArray[index][color][appearance.recolorValues[index]]);
                  }
               }
            }
         }

         // The cached model keeps the merged flags, so later lookups can test them.
         model.setFlags(modelFlags);
         synchronized(this.context.modelCache) {
            this.context.modelCache.put(model, this.cacheKey * 2113394943 | renderer.contextId * -2086935455 << 29);
         }
      }

      if(null != modifier || 0 != translateAmount) {
         // The copy keeps the animation and translation off the cached instance.
         model = model.copy((byte)1, modelFlags, true);
         if(null != modifier) {
            modifier.draw(model, 0, (short)-512);
         }

         if(0 != translateAmount) {
            model.translate(translateX, translateY, translateZ, translateAmount);
         }
      }

      // The caller receives the flags it asked for, even when the model was built with more.
      model.setFlags(flags);
      return model;
   }

   /**
    * Same threshold search as buildModel, returning the variant definition or this one when no
    * slot matches or amount is 1 or less.
    */
   public ItemDefinition getVariantDefinition(int amount, int unused) {
      if(this.varpModelIds != null && amount > 1) {
         int variantId = -1;

         for(int index = 0; index < 10; ++index) {
            if(amount >= this.varpThresholds[index] && this.varpThresholds[index] != 0) {
               variantId = this.varpModelIds[index];
            }
         }

         return -1 != variantId?(ItemDefinition)this.loader.load(variantId, 1896365979):this;
      } else {
         return this;
      }
   }

   /**
    * Returns defaultValue when there is no map or no entry for key. An entry stored as a string
    * would fail the IntNode cast.
    */
   public int getParamInt(int key, int defaultValue, int unused) {
      if(null == this.params) {
         return defaultValue;
      } else {
         IntNode node = (IntNode)this.params.get(key);
         return null == node?defaultValue:-1323364665 * node.value;
      }
   }

   /**
    * String counterpart of getParamInt; an int entry under the key would fail the ObjectNode cast.
    */
   public String getParamString(int key, String defaultValue, byte unused) {
      if(null == this.params) {
         return defaultValue;
      } else {
         ObjectNode node = (ObjectNode)this.params.get(key);
         return null == node?defaultValue:(String)node.value;
      }
   }

   /**
    * Renders this item into a 36x32 ARGB pixel array and returns it, or null when the model, the
    * render model or a needed overlay is not ready. Colours are changed on the ModelData before a
    * render model is made. The item pixels are drawn with any morph overlay and count text, then
    * read back as the result.
    */
   int[] buildIcon(RenderContext renderer, RenderContext overlayRenderer, int amount, int borderMode, int shadowColor, boolean zoomed, int countMode, GlyphRenderer font, SeqAppearance appearance, GameSettingsDefinition textResolver, int unused) {
      ModelData data = ModelData.load(this.context.archive, this.modelId * -240490193, 0);
      if(data == null) {
         return null;
      } else {
         if(data.version < 13) {
            data.rescale(2);
         }

         int index;
         if(this.retextureFrom != null) {
            for(index = 0; index < this.retextureFrom.length; ++index) {
               if(this.retextureIndex != null && index < this.retextureIndex.length) {
                  data.recolor(this.retextureFrom[index], retexturePalette[this.retextureIndex[index] & 255]);
               } else {
                  data.recolor(this.retextureFrom[index], this.retextureTo[index]);
               }
            }
         }

         if(this.recolorFrom != null) {
            for(index = 0; index < this.recolorFrom.length; ++index) {
               data.retexture(this.recolorFrom[index], this.recolorTo[index]);
            }
         }

         if(appearance != null) {
            for(index = 0; index < 10; ++index) {
               for(int color = 0; color < ArrayFormatter.shortArrayArray[index].length; ++color) {
                  if(appearance.recolorValues[index] < ViewportBase.shortArrayArrayArray[index][color].length) {
                     data.recolor(ArrayFormatter.shortArrayArray[index][color], ViewportBase.shortArrayArrayArray[index][color][appearance.recolorValues[index]]);
                  }
               }
            }
         }

         // Flag 2048 is always set; bits 1, 2 and 4 are added together when any axis is scaled.
         int createFlags = 2048;
         boolean scaled = false;
         if(922880519 * this.scaleX != 128 || 128 != this.scaleY * -1226993849 || 1519692537 * this.scaleZ != 128) {
            scaled = true;
            createFlags |= 7;
         }

         // Icons use a fixed scale of 64 and a contrast base of 768 instead of buildModel's 850.
         RenderModel model = renderer.createModel(data, createFlags, 64, 64 + this.modelAmbient * -831800295, this.modelContrast * 481232829 + 768);
         if(!model.isValid()) {
            return null;
         } else {
            if(scaled) {
               model.scale(this.scaleX * 922880519, this.scaleY * -1226993849, this.scaleZ * 1519692537);
            }

            Sprite overlay = null;
            if(-1 != 1564493625 * this.morphTargetA) {
               // Noted items draw the source item's icon as an overlay, built at amount 10 with
               // border mode 1 and no shadow.
               overlay = this.context.loadOverlay(renderer, overlayRenderer, this.morphTargetB * 1947354631, 10, 1, 0, true, true, 0, font, appearance, textResolver, this.loader, 1664325964);
               if(overlay == null) {
                  return null;
               }
            } else if(-1 != 2092806129 * this.morphTargetC) {
               // Placeholder and default items build their overlay with the caller's amount,
               // border and shadow.
               overlay = this.context.loadOverlay(renderer, overlayRenderer, this.morphTargetD * 668345563, amount, borderMode, shadowColor, false, true, 0, font, appearance, textResolver, this.loader, 1664325964);
               if(overlay == null) {
                  return null;
               }
            } else if(-1 != -1577498021 * this.morphTargetG) {
               overlay = this.context.loadOverlay(renderer, overlayRenderer, -1317260189 * this.morphTargetH, amount, borderMode, shadowColor, false, true, 0, font, appearance, textResolver, this.loader, 1664325964);
               if(overlay == null) {
                  return null;
               }
            } else if(this.morphTargetE * -1898389437 != -1) {
               overlay = this.context.loadOverlay(renderer, overlayRenderer, this.morphTargetF * 777737711, 10, 1, 0, true, true, 0, font, appearance, textResolver, this.loader, 1664325964);
               if(overlay == null) {
                  return null;
               }
            }

            int zoom;
            if(zoomed) {
               // With zoom2d at 1000, a zoomed icon gets 1500 shifted left by 2 (6000), border
               // mode 2 gets 1040 shifted (4160), and anything else 4000.
               zoom = (int)(1.5D * (double)(this.zoom2d * 274464019)) << 2;
            } else if(borderMode == 2) {
               zoom = (int)(1.04D * (double)(this.zoom2d * 274464019)) << 2;
            } else {
               zoom = this.zoom2d * 274464019 << 2;
            }

            // The previous projection is saved so it can be put back once the icon is drawn.
            Projection savedProjection = renderer.getProjection();
            Projection projection = renderer.getProjectionBuffer();
            projection.setPerspective(16.0F, 16.0F, 512.0F, 512.0F, 50.0F, 2.14748365E9F, renderer.getViewport((short)-29482).getWidth(), renderer.getViewport((short)-17163).getHeight());
            renderer.setProjection(projection);
            renderer.setViewport(0, 0, renderer.getViewport((short)-1753).getWidth(), renderer.getViewport((short)-22528).getHeight());
            Matrix identity = new Matrix();
            renderer.setTransform(identity);
            // Ambient and sun intensity each get a random value between 0.95 and 1.05.
            renderer.setAmbientIntensity(0.95F + (float)(Math.random() / 10.0D));
            renderer.setSunLight(16777215, 0.95F + (float)(Math.random() / 10.0D), 0.95F + (float)(Math.random() / 10.0D), -50.0F, -10.0F, -50.0F);
            Matrix matrix = renderer.getScratchMatrix();
            // Rotations are shifted left by 3 before conversion, and rotationX also indexes the
            // sine and cosine tables.
            matrix.rotate(0.0F, 0.0F, 1.0F, TrigTables.toRadians(-(1784411165 * this.rotationZ) << 3));
            matrix.rotate(0.0F, 1.0F, 0.0F, TrigTables.toRadians(this.rotationY * -485668563 << 3));
            // The camera sits at the zoom distance along rotationX's sine and cosine; Y also
            // subtracts half the model height, and both offsets are shifted left by 2.
            matrix.translate(this.offsetX * -492366675 << 2, (zoom * TrigTables.SIN[this.rotationX * 97211765 << 3] >> 14) - model.getHeight() / 2 + (this.offsetY * 587086393 << 2), (zoom * TrigTables.COS[this.rotationX * 97211765 << 3] >> 14) + (587086393 * this.offsetY << 2));
            matrix.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(this.rotationX * 97211765 << 3));
            // Clip, clear and pixel reads all use the 36x32 icon area.
            renderer.setClip(0, 0, 36, 32);
            renderer.setOffset(2, 0);
            renderer.clearRect(0, 0, 36, 32, 0, 0);
            renderer.setBlend(0, -1, 0);
            model.render(matrix, null, 1);
            // The projection is restored before pixels are read back.
            renderer.setProjection(savedProjection);
            int[] pixels = renderer.readPixels(0, 0, 36, 32);
            // Border mode 1 adds one outline; mode 2 or more adds a second outline around the
            // first.
            if(borderMode >= 1) {
               pixels = this.addBorder(pixels, -16777214, -1794680894);
               if(borderMode >= 2) {
                  pixels = this.addBorder(pixels, -1, -1180017490);
               }
            }

            if(shadowColor != 0) {
               this.addShadow(pixels, shadowColor, -1220615427);
            }

            // Placeholder and default overlays are drawn before the item pixels, so they sit
            // underneath.
            if(-1 != 2092806129 * this.morphTargetC) {
               overlay.draw(0, 0);
            } else if(-1577498021 * this.morphTargetG != -1) {
               overlay.draw(0, 0);
            }

            renderer.drawPixels(pixels, 0, 36, 36, 32, 16711680).draw(0, 0);
            // Noted and trade overlays are drawn after the item pixels, so they sit on top.
            if(-1 != 1564493625 * this.morphTargetA) {
               overlay.draw(0, 0);
            }

            if(-1 != this.morphTargetE * -1898389437) {
               overlay.draw(0, 0);
            }

            // countMode 1 always draws the amount. countMode 2 draws it only when amount is not -1
            // and either the item is STACK_MODE_ALWAYS or amount is not 1; the -1 test applies
            // only to mode 2.
            if(countMode == 1 || 2 == countMode && (this.stackable * 1380642131 == STACK_MODE_ALWAYS || 1 != amount) && amount != -1) {
               font.drawStringWithShadow(TargetTileLayer.formatAmountText(amount, this.context.textContext, textResolver, (byte)1), 0, 9, -256, -16777215, 1139830351);
            }

            // Read again so the overlays and count text are part of the result.
            pixels = renderer.readPixels(0, 0, 36, 32);

            // Pixels whose low 24 colour bits are zero become fully transparent; all others get
            // the top alpha byte set, so they are opaque.
            for(index = 0; index < pixels.length; ++index) {
               if((pixels[index] & 16777215) == 0) {
                  pixels[index] = 0;
               } else {
                  pixels[index] |= -16777216;
               }
            }

            return pixels;
         }
      }
   }

   /**
    * Returns -1 when no extra wear parts were decoded; slot must be 0 to 4 once the array exists.
    */
   public int getExtraWearPartId(int slot, int unused) {
      return this.wearPartsExtra == null?-1:this.wearPartsExtra[slot];
   }

   /**
    * Returns -1 when no wear parts were decoded; slot must be 0 to 5 once the array exists.
    */
   public int getWearPartId(int slot, byte unused) {
      return this.wearParts == null?-1:this.wearParts[slot];
   }

   public int getWearPartIdAt(int slot) {
      return this.wearParts == null?-1:this.wearParts[slot];
   }

   public int getExtraWearPartIdAt(int slot) {
      return this.wearPartsExtra == null?-1:this.wearPartsExtra[slot];
   }

   /**
    * Trims separator characters from both ends, then rejects the name when the trimmed length is 0
    * or over the limit for nameContext. The limit is checked before filtering, so characters
    * dropped later still count. Allowed characters are mapped and kept unless the mapping returns
    * 0; an empty result gives null.
    */
   public static String sanitizeName(CharSequence input, NameContext nameContext, int unused) {
      if(input == null) {
         return null;
      } else {
         int start = 0;

         int end;
         for(end = input.length(); start < end && ValueEnumA.isSeparatorChar(input.charAt(start), -1824530661); ++start) {
            ;
         }

         while(end > start && ValueEnumA.isSeparatorChar(input.charAt(end - 1), -1707740299)) {
            --end;
         }

         int length = end - start;
         if(length >= 1 && length <= NameRules.maxLength(nameContext, 1912327131)) {
            StringBuilder builder = new StringBuilder(length);

            for(int index = start; index < end; ++index) {
               char current = input.charAt(index);
               if(NameCharsets.isAllowed(current, -1700506729)) {
                  char mapped = CharMapper.toSafe(current, (byte)26);
                  if(mapped != 0) {
                     builder.append(mapped);
                  }
               }
            }

            if(builder.length() == 0) {
               return null;
            } else {
               return builder.toString();
            }
         } else {
            return null;
         }
      }
   }

   /**
    * Integer.toHexString gives lowercase hex without padding, so 255 gives "<col=ff>" and 16711680
    * gives "<col=ff0000>".
    */
   static String hexColorTag(int color) {
      return "<col=" + Integer.toHexString(color) + ">";
   }

   static String colorTag(int color) {
      return "<col=" + Integer.toHexString(color) + ">";
   }

   /**
    * Walks the client's floating texts. Entries whose expiry cycle has been reached are removed,
    * and the rest are projected from their tile centre and drawn. Tile coordinates are shifted
    * left by 9 and given 256 more, the centre of a 512-unit tile. The projected point in
    * client.screenOffset, moved by x and y, gives the draw position, and the colour is drawn fully
    * opaque.
    */
   static final void drawFloatingText(int x, int y, int left, int top, int width, int height, int unused) {
      for(FloatingText floatingText = (FloatingText)client.floatingTexts.first((byte)25); floatingText != null; floatingText = (FloatingText)client.floatingTexts.next(640737858)) {
         if(client.cycle >= floatingText.expiry * -676993245) {
            floatingText.remove(206100212);
         } else {
            LocDefinitionFactory.projectScreenPoint(2064046585 * floatingText.modelId, (floatingText.tileX * -687193825 << 9) + 256, 256 + (floatingText.tileY * -1629724285 << 9), 0, floatingText.height * -234247506, false, false, (byte)71);
            GlyphRenderer.glyphs.drawString(floatingText.text, (int)(client.screenOffset[0] + (float)x), (int)(client.screenOffset[1] + (float)y), -16777216 | floatingText.color * 1871203565, 0, (short)24338);
         }
      }

   }

   // Surrounds the non-empty pixels of the 36x32 icon with a one pixel outline.
   int[] addBorder(int[] pixels, int color, int unused) {
      // A new array holds the result, so only original pixels are tested and added outline pixels
      // do not spread further.
      int[] result = new int[1152];
      int index = 0;

      for(int y = 0; y < 32; ++y) {
         for(int x = 0; x < 36; ++x) {
            int pixel = pixels[index];
            if(pixel == 0) {
               // Neighbours are tested left, up, right, then down, with edge checks that stop each
               // test from leaving the 36x32 area.
               if(x > 0 && pixels[index - 1] != 0) {
                  pixel = color;
               } else if(y > 0 && pixels[index - 36] != 0) {
                  pixel = color;
               } else if(x < 35 && pixels[index + 1] != 0) {
                  pixel = color;
               } else if(y < 31 && pixels[index + 36] != 0) {
                  pixel = color;
               }
            }

            result[index++] = pixel;
         }
      }

      return result;
   }

   // Fills empty pixels whose upper-left neighbour is set, giving a drop shadow.
   void addShadow(int[] pixels, int color, int unused) {
      // Walks from the bottom-right corner toward the top-left, so each up-left neighbour is read
      // before it can be shaded and the shadow stays one pixel deep. Row 0 and column 0 are never
      // shaded.
      for(int y = 31; y > 0; --y) {
         int rowStart = 36 * y;

         for(int x = 35; x > 0; --x) {
            if(pixels[x + rowStart] == 0 && pixels[rowStart + x - 1 - 36] != 0) {
               pixels[x + rowStart] = color;
            }
         }
      }

   }

   /**
    * True for the menu actions on a ground item: the five options, the sixth option and using the
    * selected item or spell on it.
    */
   static boolean isItemAction(int actionType, int unused) {
      // Types 17 to 22 inclusive cover six actions; 1004 is the only one outside that range.
      return actionType >= 17 && actionType <= 22 || actionType == 1004;
   }
}
