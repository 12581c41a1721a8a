/**
 * Decodes a compiled script from a PacketBuffer into parallel per-instruction arrays, and
 * separately builds a flat shaded quad fitted under a model. The constructor first calls
 * readHeader, which seeks to a fixed header near the end of the data to read the instruction
 * count, the local counts and the switch tables, then rewinds to read the name. Reading the name
 * leaves the buffer just after it. The constructor then reads one opcode and its operand per
 * instruction until the code end, and readValue fills valueTypes, intValues and objectValues at
 * the same index. createTransformedModel uses none of the script state.
 */
public class ClientScript extends CacheableNode {

    public int variantCount;
    public ParamMap[] paramMaps;
    public int longCount;
    public int[] intValues;
    public int objectCount;
    public ScriptOpcode[] valueTypes;
    public int intCount;
    public int stringCount;
    VarTypeProvider resolver;
    public int tableCount;
    public ActionType actionType;
    public Object[] objectValues;
    public String name;

    /**
     * Reads an unsigned 16-bit index into the opcode table; any index outside 0 to types.length -
     * 1 throws a RuntimeException with an empty message, so a corrupt stream stops decoding.
     */
    ScriptOpcode readValueType(PacketBuffer reader, ScriptOpcode[] types, int dummy) {
        int typeIndex = reader.readUnsignedShort((byte) -84);
        if (typeIndex >= 0 && typeIndex < types.length) {
            return types[typeIndex];
        }
        throw new RuntimeException("");
    }

    int readHeader(PacketBuffer reader, int dummy) {
        // The last two bytes hold the length of the switch tables that follow the fixed 16-byte header.
        reader.position = (reader.data.length - 2) * 850991277;
        int trailerLength = reader.readUnsignedShort((byte) -17);
        // Works back from the end: with 100 bytes and a trailer length of 10, codeEnd is 100 - 2 -
        // 10 - 16 = 72, so the header spans bytes 72 to 87 (one int and six shorts make 16 bytes)
        // and the switch tables fill bytes 88 to 97.
        int codeEnd = reader.data.length - 2 - trailerLength - 16;
        reader.position = codeEnd * 850991277;
        // The instruction count sizes valueTypes and the lazily created operand arrays; the decode
        // loop itself stops on the read position, not on this count.
        int instructionCount = reader.readInt((byte) -53);
        this.intCount = 320131435 * reader.readUnsignedShort((byte) -112);
        this.objectCount = -1816735701 * reader.readUnsignedShort((byte) -108);
        this.variantCount = -1858269567 * reader.readUnsignedShort((byte) -74);
        this.longCount = 1297714213 * reader.readUnsignedShort((byte) -25);
        this.stringCount = -1958490179 * reader.readUnsignedShort((byte) -55);
        this.tableCount = 2022334607 * reader.readUnsignedShort((byte) -70);
        // One byte gives the number of switch tables, each a 16-bit entry count followed by int
        // key/value pairs; paramMaps stays null when the count is zero.
        int switchCount = reader.readUnsignedByte(-886893672);
        if (switchCount > 0) {
            this.paramMaps = new ParamMap[switchCount];
            for (int tableIndex = 0; tableIndex < switchCount; tableIndex++) {
                int entryCount = reader.readUnsignedShort((byte) -8);
                ParamMap table = new ParamMap(SpritePipeline.nextPowerOfTwo(entryCount, (byte) 0));
                this.paramMaps[tableIndex] = table;
                while (entryCount-- > 0) {
                    int key = reader.readInt((byte) -17);
                    int value = reader.readInt((byte) -51);
                    // Each value is wrapped in an IntNode and stored under its int key; put takes
                    // the node first and the key second.
                    table.put(new IntNode(value), key);
                }
            }
        }

        // Rewinding to 0 reads the name from the start of the data, and the read position is left
        // just past it, which is where the constructor begins decoding instructions.
        reader.position = 0;
        this.name = reader.readNullableString(-1790389347);
        this.valueTypes = new ScriptOpcode[instructionCount];
        return codeEnd;
    }

    public ClientScript(PacketBuffer reader, VarTypeProvider resolver) {
        this.resolver = resolver;
        int codeEnd = this.readHeader(reader, 1792324087);
        int index = 0;
        ScriptOpcode[] types = ClientState.getAllOpcodeTypes(-889392950);
        // Each pass reads one opcode and its operand at the next index; the loop ends once the
        // read position reaches codeEnd, so the header and switch tables after it are never
        // decoded as instructions.
        while (reader.position * -1980757211 < codeEnd) {
            ScriptOpcode opcode = this.readValueType(reader, types, 975583851);
            this.readValue(reader, index, opcode, (byte) -68);
            index++;
        }

    }

    /**
     * Stores the operand for one instruction at index and records its final opcode in valueTypes,
     * which for pushed constants may differ from the one passed in. intValues and objectValues are
     * created lazily at full instruction length, so either stays null if no instruction needs it,
     * and one index can hold entries in both.
     */
    void readValue(PacketBuffer reader, int index, ScriptOpcode valueType, byte dummy) {
        int valueCount = this.valueTypes.length;
        // Variable loads and stores read a domain byte looked up among CacheKey.getAllKeys and a
        // 16-bit var id, keep the resolver's result as the object operand, then read one more byte
        // into intValues.
        if (ScriptOpcode.LOAD_VAR == valueType || valueType == ScriptOpcode.STORE_VAR) {
            CacheKey domain = (CacheKey) LoadingScreen.findById(
                CacheKey.getAllKeys(-1966514407), reader.readUnsignedByte(-964234376), -1275466982);

            int varId = reader.readUnsignedShort((byte) -66);
            if (this.objectValues == null) {
                this.objectValues = new Object[valueCount];
            }

            this.objectValues[index] = this.resolver.resolveVarType(domain, varId, 1212908985);
            if (this.intValues == null) {
                this.intValues = new int[valueCount];
            }

            this.intValues[index] = reader.readUnsignedByte(-1710607230);
        } else if (ScriptOpcode.PUSH_CONSTANT == valueType) {
            // The constant kind comes from a byte looked up among DataType.getAllTypes; only kinds
            // 0, 1 and 4 are handled, and any other id throws.
            DataType constantType = (DataType) LoadingScreen.findById(DataType.getAllTypes((short) -24853),
                reader.readUnsignedByte(-1899643224), -1429342564);
            switch (-1028303007 * constantType.id) {
                case 0:
                    if (this.objectValues == null) {
                        this.objectValues = new Object[valueCount];
                    }

                    // Kind 0 is an interned C-style string and keeps PUSH_CONSTANT as its recorded
                    // opcode.
                    this.objectValues[index] = reader.readCString((byte) 68).intern();
                    break;
                case 1:
                    if (this.objectValues == null) {
                        this.objectValues = new Object[valueCount];
                    }

                    // Kind 1 is retagged as a long constant, with the long held in objectValues.
                    valueType = ScriptOpcode.PUSH_LONG_CONSTANT;
                    this.objectValues[index] = reader.readLongAlt((byte) -8);
                    break;
                case 4:
                    if (this.intValues == null) {
                        this.intValues = new int[valueCount];
                    }

                    // Kind 4 is retagged as an int constant, with the int held in intValues.
                    valueType = ScriptOpcode.PUSH_INT_CONSTANT;
                    this.intValues[index] = reader.readInt((byte) -8);
                    break;
                default:
                    throw new RuntimeException();
            }
        } else if (ScriptOpcode.LOAD_VARBIT == valueType || ScriptOpcode.STORE_VARBIT == valueType) {
            // Varbit loads and stores read a 16-bit id, keep its type from the resolver, then read
            // one byte into intValues, like the var case but with no domain byte.
            int varBitId = reader.readUnsignedShort((byte) -74);
            if (this.objectValues == null) {
                this.objectValues = new Object[valueCount];
            }

            this.objectValues[index] = this.resolver.getVarBitType(varBitId, 1345144404);
            if (this.intValues == null) {
                this.intValues = new int[valueCount];
            }

            this.intValues[index] = reader.readUnsignedByte(-1077720938);
        } else {
            if (this.intValues == null) {
                this.intValues = new int[valueCount];
            }

            // Other opcodes take a four-byte int when largeOperand is set and one unsigned byte
            // otherwise; a null type also takes one byte.
            if (valueType == null || !valueType.largeOperand) {
                this.intValues[index] = reader.readUnsignedByte(-1637235641);
            } else {
                this.intValues[index] = reader.readInt((byte) -17);
            }
        }

        this.valueTypes[index] = valueType;
    }

    /**
     * Returns null when sourceModel is null; otherwise a quad of faceColor and faceTransparency
     * fitted to the source model's X/Z extent, then rotated and raised as asked.
     */
    public static RenderModel createTransformedModel(RenderContext renderer, int dummy, int pitch, int yaw, int heightOffset, RenderModel sourceModel, short faceColor, byte faceTransparency, SequencePlayer decoration, int dummy2) {
        if(sourceModel == null) {
            return null;
        } else {
            int flags = 2055;
            if(decoration != null) {
                flags |= decoration.getBoneMask((byte) 69);
                // Bit 512 is cleared after the decoration's bone mask is added, so it stays off
                // even if the mask sets it.
                flags &= -513;
            }

            // The key packs the 16-bit colour above the 8-bit transparency: colour 0x1234 with
            // transparency 0x56 gives 0x123456, so each pair has its own cached quad.
            long cacheKey = (long)(faceColor & '\uffff') << 8 | (long)(faceTransparency & 0xff);
            RenderModel quad;
            synchronized(SharedModels.quadModelCache) {
                quad = (RenderModel)SharedModels.quadModelCache.get(cacheKey);
            }

            // A cached quad is rebuilt when the renderer reports it lacks required flags; merging
            // the old quad's flags first means the replacement still serves earlier callers.
            if(quad == null || renderer.missingFlags(quad.getFlags(), flags) != 0) {
                if(quad != null) {
                    flags = renderer.mergeFlags(flags, quad.getFlags());
                }

                // A flat square of two triangles, later scaled to the source model's footprint.
                ModelData modelData = new ModelData(4, 2, 2);
                int halfSize = 128;
                int[] vertices = new int[4];
                vertices[0] = modelData.addVertex(-halfSize, 0, -halfSize);
                vertices[1] = modelData.addVertex(halfSize, 0, -halfSize);
                vertices[2] = modelData.addVertex(halfSize, 0, halfSize);
                vertices[3] = modelData.addVertex(-halfSize, 0, halfSize);
                modelData.addTriangle(0, 1, 2, (byte) 1, (byte) 0, (short) 0, faceTransparency, faceColor);
                modelData.addTriangle(0, 2, 3, (byte) 1, (byte) 0, (short) 0, faceTransparency, faceColor);
                modelData.addTextureMapping((short)1, (short)2, (short)0);
                modelData.addTextureMapping((short)2, (short)3, (short)0);
                // Both triangles share vertices 0 and 2 and cover the square from -128 to 128 on X
                // and Z at height 0.
                quad = renderer.createModel(modelData, flags, 1787929851 * SharedModels.lightingAmbient, 64, 768);

                // The lock is taken separately for the lookup and for the store, so building the
                // model runs outside it.
                synchronized(SharedModels.quadModelCache) {
                    SharedModels.quadModelCache.put(quad, cacheKey);
                }
            }

            int minX = sourceModel.getMinX();
            int maxX = sourceModel.getMaxX();
            int minZ = sourceModel.getMinZ();
            int maxZ = sourceModel.getMaxZ();
            if(decoration != null) {
                quad = quad.copy((byte) 3, flags, true);
                // Scale and offset come from the source bounds: minX -100 and maxX 300 give an X
                // scale argument of 200 and a centre of 100, and Z is handled the same way.
                quad.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
                quad.translate(minX + maxX >> 1, 0, maxZ + minZ >> 1);
                // Only with a decoration is the fitted quad passed to drawBase; the plain branch
                // applies the same scale and centring.
                decoration.drawBase(quad, (short)7587);
            } else {
                quad = quad.copy((byte) 3, flags, true);
                quad.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
                quad.translate(maxX + minX >> 1, 0, maxZ + minZ >> 1);
            }

            // Pitch, yaw and height are each applied only when nonzero, in that order, after
            // fitting.
            if(pitch != 0) {
                quad.rotateX(pitch);
            }

            if(yaw != 0) {
                quad.rotateY(yaw);
            }

            if(heightOffset != 0) {
                quad.translate(0, heightOffset, 0);
            }

            return quad;
        }
    }
}
