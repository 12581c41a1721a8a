/**
 * Holds one definition record decoded from an opcode stream: decode or decodeOpcodes reads
 * unsigned-byte opcodes until a zero and hands each one to decodeOpcode, which fills the variant,
 * dependency, model, scaling and parameter fields. A post-decode pass (postDecode or either
 * resolveDefaults overload) then fills unset idle and walk animations, choosing between two stored
 * values by whether the camera record loaded for opcode 24 carries flags, and totals variantIds
 * into variantSum. The dependency checks ask the shared MouseStateHolder for each dependency's
 * archive, and the param getters look keys up in the map that opcode 249 builds. Three static
 * helpers act on a ScriptState: one pushes the local player's name, one runs a client action, and
 * one applies target scripts.
 */
public class EntityDefinition implements Definition {
    /**
     * Model id groups from opcode 13. A group whose part count byte was zero stays null. Its
     * length also sizes the arrays for opcodes 19/119 and 20/120.
     */
    public int[][] modelIds;
    /**
     * Shared holder given to the constructor. The dependency checks use it for archive lookups,
     * and opcode 24 uses its definitionLoader to load the camera record when it is non-null.
     */
    MouseStateHolder mouseStateHolder;
    public int definitionId;
    /**
     * Filled by opcode 1, one entry per variant. Each entry adds two shorts read in separate
     * passes, the second shifted left by 16.
     */
    public int[] dependencyIds;
    /**
     * Filled by opcodes 12/112 using the same two-pass low/high layout as dependencyIds.
     */
    public int[] altModelIds;
    /**
     * Variant ids from opcode 1. A post-decode pass sums them into variantSum.
     */
    public int[] variantIds;
    /**
     * Stays 0 until a post-decode pass runs while variantIds is set. After that it holds the sum
     * of each id times a constant, wrapping on int overflow.
     */
    public int variantSum = 0;
    public int idleAnimation;
    /**
     * Set by opcode 24 to the read short times a constant. It is multiplied by a second constant
     * before being passed to the loader.
     */
    int linkedDefinitionId = -1755141603;
    public int resizeX;
    /**
     * Created by the first opcode 249 with a power-of-two capacity. While it is null, both param
     * getters return their default.
     */
    ParamMap paramMap;
    public int resizeY;
    /**
     * Per-model-group values set by opcodes 19/119. The array is allocated at modelIds.length with
     * every slot at 255.
     */
    public int[] scaleXs;
    /**
     * Record loaded for opcode 24. The post-decode pass checks whether its flags are null to pick
     * the default idle and walk animations.
     */
    public CameraManagerModel camera;
    public int ambientLight;
    public int[] scaleYs;
    public int walkAnimation;
    public int contrast;
    /**
     * Becomes true only through opcode 14. flag15 is set the same way by opcode 15.
     */
    public boolean flag14;
    public boolean flag15;
    public int rotation;
    /**
     * Set by opcodes 20/120 together with scaleYs. Both arrays are allocated at modelIds.length,
     * with unset slots left at 256.
     */
    public int[] alphas;
    public int size = 132474935;
    public static boolean defaultFlag = false;
    public int fadeDistance;
    public static boolean globalFlag;
    public static boolean forceLoop;
    public static boolean needsRefresh;
    public static boolean showCursor;
    public static boolean enabled;

    /**
     * Returns true when opcode 1 never set dependencyIds. Otherwise it looks up every entry,
     * without stopping at the first miss, and returns false if any lookup returned null.
     */
    public boolean dependenciesLoaded() {
		if (dependencyIds == null) {
			return true;
		}
		boolean loaded = true;

		for (int i : dependencyIds) {
			// the upper 16 bits of each dependency hold the archive id
			int archiveId = i >>> 16;
			// The lookup needs mouseStateHolder to be non-null whenever dependencyIds is set.
			if (mouseStateHolder.getArchive(archiveId, 2085274245) == null) {
				loaded = false;
			}
		}
		return loaded;
    }

    // The sequence's length: the sum of its frame durations.
    public int getFrameValue(int dummy) {
        // Multiplies the stored sum by a constant; the argument is not read. Before any
        // post-decode pass variantSum is 0, so the result is 0.
        return this.variantSum * 1982446313;
    }

    /**
     * Runs the same loop as decode: each nonzero opcode goes to decodeOpcode, which consumes that
     * opcode's operands, so the buffer is left at the next opcode. The int argument is not read.
     */
    @Override
    public void decodeOpcodes(PacketBuffer buffer, int unused) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-1469811505);
            // A zero byte ends the record; the terminator has already been consumed.
            if (opcode == 0) {
                break;
            }

            this.decodeOpcode(buffer, opcode, (byte) 11);
        }
    }

    /**
     * Performs the same steps as postDecode and resolveDefaults(short); it should be called after
     * decoding so that opcodes 9, 10, 24 and 1 have been applied.
     */
    @Override
    public void resolveDefaults() {
        // The field is multiplied by a constant before the -1 test, matching the scaled form that
        // opcode 9 stores, so the raw field must not be compared directly.
        if (-1 == this.idleAnimation * -69637687) {
            // Without a camera record, or with one whose flags are null, the default is 0;
            // otherwise a fixed stored constant is used.
            if (this.camera == null || this.camera.flags == null) {
                this.idleAnimation = 0;
            } else {
                this.idleAnimation = -978714382;
            }
        }

        if (-1 == this.walkAnimation * 1653751341) {
            if (this.camera == null || this.camera.flags == null) {
                this.walkAnimation = 0;
            } else {
                this.walkAnimation = 1982694218;
            }
        }

        // The sum restarts at 0, so calling this twice does not double it. If variantIds is null,
        // variantSum keeps whatever value it had.
        if (this.variantIds != null) {
            this.variantSum = 0;

            for (int index = 0; index < this.variantIds.length; ++index) {
                this.variantSum += 1753267545 * this.variantIds[index];
            }

        }
    }

    /**
     * Seeds the scalar fields with stored constants and keeps the id multiplied by a constant. A
     * null holder leaves camera unset for opcode 24, but the dependency checks need it whenever
     * dependencies exist.
     */
    EntityDefinition(int id, MouseStateHolder mouseStateHolder) {
        this.resizeY = 2048122871;
        this.resizeX = -2055252181;
        this.rotation = -1599460789;
        this.ambientLight = 868221037;
        this.idleAnimation = -1658126457;
        this.walkAnimation = 1156136539;
        this.contrast = -67691754;
        this.flag14 = false;
        this.flag15 = false;
        this.fadeDistance = -612497589;
        this.definitionId = 315434051 * id;
        this.mouseStateHolder = mouseStateHolder;
    }

	/**
	 * Gives the same result as dependenciesLoaded; the argument is not read.
	 */
	public boolean dependenciesLoadedFor(int unused) {
		if (dependencyIds == null) {
			return true;
		}
		boolean loaded = true;

		for (int i : dependencyIds) {
			int archiveId = i >>> 16;
			if (mouseStateHolder.getArchive(archiveId, 1954505214) == null) {
				loaded = false;
			}
		}
		return loaded;
	}

	/**
	 * Returns defaultValue when no params were decoded or the key is absent; otherwise returns the
	 * stored int multiplied by a constant. The cast requires the key to have been stored as an int
	 * entry, or a ClassCastException is thrown.
	 */
	public int getIntParam(int key, int defaultValue, int unused) {
		if (this.paramMap == null) {
			return defaultValue;
		} else {
			IntNode node = (IntNode) this.paramMap.get(key);
			return node == null ? defaultValue : node.value * -1323364665;
		}
    }

    /**
     * Returns defaultValue when the map or the key is missing. The cast requires the entry to have
     * been decoded as a string, with flag byte 1.
     */
    public String getStringParam(int key, String defaultValue, int unused) {
        if (this.paramMap == null) {
            return defaultValue;
        } else {
            ObjectNode node = (ObjectNode) this.paramMap.get(key);
            return node == null ? defaultValue : (String) node.value;
        }
    }

    @Override
    public void decode(PacketBuffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-892894891);
            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, (byte) -22);
        }
    }

    /**
     * Same check as dependenciesLoaded, written with an indexed loop over a local copy of the
     * array reference.
     */
    public boolean allDependenciesLoaded() {
        if (this.dependencyIds == null) {
            return true;
        } else {
            boolean loaded = true;
            int[] dependencies = this.dependencyIds;

            for (int index = 0; index < dependencies.length; ++index) {
                int dependency = dependencies[index];
                if (this.mouseStateHolder.getArchive(dependency >>> 16, 2077219079) == null) {
                    loaded = false;
                }
            }

            return loaded;
        }
    }

    /**
     * Identical to both resolveDefaults overloads: it fills unset idle and walk animations, then
     * recomputes variantSum when variantIds exists.
     */
    @Override
    public void postDecode() {
        if (-1 == this.idleAnimation * -69637687) {
            if (this.camera == null || this.camera.flags == null) {
                this.idleAnimation = 0;
            } else {
                this.idleAnimation = -978714382;
            }
        }

        if (-1 == this.walkAnimation * 1653751341) {
            if (this.camera == null || this.camera.flags == null) {
                this.walkAnimation = 0;
            } else {
                this.walkAnimation = 1982694218;
            }
        }

        if (this.variantIds != null) {
            this.variantSum = 0;

            for (int index = 0; index < this.variantIds.length; ++index) {
                this.variantSum += 1753267545 * this.variantIds[index];
            }

        }
    }

    /**
     * Consumes one opcode's operands and stores them, with the same per-opcode layout as
     * decodeOpcode, decodeVariantB and decodeVariantC. Opcodes that match no branch, such as 3 or
     * 4, read nothing, so any operands they carried would be read as the next opcode.
     */
    void decodeVariantA(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            // Opcode 1 has three blocks of count shorts: variant ids, then the low halves of the
            // dependency ids, then their high halves.
            int count = buffer.readUnsignedShort((byte) -90);

            variantIds = new int[count];
            for (int index = 0; index < count; index++) {
                variantIds[index] = buffer.readUnsignedShort((byte) -9);
            }

			dependencyIds = new int[count];
			for (int index = 0; index < count; index++) {
				dependencyIds[index] = buffer.readUnsignedShort((byte) -127);
			}
			for (int i = 0; i < count; i++) {
				// Example: a low short of 5 and a high short of 2 give (2 << 16) + 5 = 131077.
				dependencyIds[i] += buffer.readUnsignedShort((byte) -91) << 16;
			}
        } else if (opcode == 2)
            size = -132474935 * buffer.readUnsignedShort((byte) -56);
        else if (opcode == 5)
            resizeY = -449368885 * buffer.readUnsignedByte(-916367149);
        else if (opcode == 6)
            resizeX = 2055252181 * buffer.readUnsignedShort((byte) -7);
        else if (opcode == 7)
            rotation = buffer.readUnsignedShort((byte) -50) * 1599460789;
        else if (opcode == 8)
            ambientLight = 1657343215 * buffer.readUnsignedByte(-1785312376);
        else if (opcode == 9)
            idleAnimation = buffer.readUnsignedByte(-1006108135) * 1658126457;
        else if (opcode == 10) {
            // Each scalar opcode stores its read value multiplied by a field-specific constant,
            // and readers multiply by a different constant. Any new write to these fields has to
            // keep the same constants.
            walkAnimation = -1156136539 * buffer.readUnsignedByte(-1466118662);
        } else if (opcode == 11) {
            contrast = -33845877 * buffer.readUnsignedByte(-1334997719);
        } else if (opcode != 12 && opcode != 112) {
            if (opcode == 13) {
                // Opcode 13: a short group count, then for each group a part count byte. A nonzero
                // count is followed by a 3-byte first id and then shorts for the remaining parts.
                int groupCount = buffer.readUnsignedShort((byte) -74);

                modelIds = new int[groupCount][];

                for (int group = 0; group < groupCount; ++group) {
                    int partCount = buffer.readUnsignedByte(-762654076);
                    // With part counts 0 and 2, group 0 stays null and group 1 reads one medium
                    // and one short.
                    if (partCount > 0) {
                        modelIds[group] = new int[partCount];
                        modelIds[group][0] = buffer.readUnsignedMedium(-1354771259);

                        for (int part = 1; part < partCount; ++part) {
                            modelIds[group][part] = buffer.readUnsignedShort((byte) -24);
                        }
                    }
                }
            } else if (opcode == 14) {
                flag14 = true;
            } else if (opcode == 15) {
                flag15 = true;
            } else if (opcode != 16 && opcode != 18) {
                if (opcode != 19 && opcode != 119) {
                    if (opcode != 20 && opcode != 120) {
                        if (opcode == 22) {
                            fadeDistance = 612497589 * buffer.readUnsignedByte(-1708067942);
                        } else if (opcode == 23) {
                            // Opcode 23's short is read and discarded so that the next opcode byte
                            // lines up.
                            buffer.readUnsignedShort((byte) -58);
                        } else if (opcode == 24) {
                            // The scaled id is stored before the load, and the load runs only when
                            // a holder exists.
                            linkedDefinitionId = buffer.readUnsignedShort((byte) -55) * 1755141603;
                            if (mouseStateHolder != null) {
                                camera = (CameraManagerModel) mouseStateHolder.definitionLoader.load(linkedDefinitionId * 542939083, -2021392458);
                            }
                        } else if (opcode == 249) {
                            // key/value parameters: a string when the flag byte is 1, an int otherwise
                            int paramCount = buffer.readUnsignedByte(-1647680378);
                            if (paramMap == null) {
                                // The capacity comes from this opcode's entry count. A map left by
                                // an earlier 249 is reused, and its entries are added to it.
                                int capacity = SpritePipeline.nextPowerOfTwo(paramCount, (byte) 0);
                                paramMap = new ParamMap(capacity);
                            }

                            for (int entry = 0; entry < paramCount; ++entry) {
                                // Each entry is a flag byte, a 3-byte key, then either a C string
                                // or a 4-byte int.
                                boolean isString = buffer.readUnsignedByte(-1319666640) == 1;
                                int key = buffer.readUnsignedMedium(-519536680);
                                ParamNode node;
                                if (isString) {
                                    node = new ObjectNode(buffer.readCString((byte) 117));
                                } else {
                                    node = new IntNode(buffer.readInt((byte) -57));
                                }

                                // The node comes first and the key second in this put call.
                                paramMap.put(node, key);
                            }
                        }
                    } else {
                        int slot;
                        // Both arrays are allocated once at modelIds.length, so opcode 13 must
                        // appear earlier in the stream. Later 20/120 opcodes overwrite single
                        // slots.
                        if (alphas == null || scaleYs == null) {
                            alphas = new int[modelIds.length];
                            scaleYs = new int[modelIds.length];

                            for (slot = 0; slot < modelIds.length; ++slot) {
                                alphas[slot] = 256;
                                scaleYs[slot] = 256;
                            }
                        }

                        // Opcode 20 reads the slot as a byte (0–255); opcode 120 reads it as a
                        // short for larger indices.
                        if (opcode == 20) {
                            slot = buffer.readUnsignedByte(-692631669);
                        } else {
                            slot = buffer.readUnsignedShort((byte) -93);
                        }

                        // The alpha short is read before the scaleY short; swapping these reads
                        // would exchange the two values.
                        alphas[slot] = buffer.readUnsignedShort((byte) -110);
                        scaleYs[slot] = buffer.readUnsignedShort((byte) -87);
                    }
                } else {
                    int slot;
                    // Allocated on the first 19/119 at modelIds.length with every slot at 255;
                    // this also needs opcode 13 to appear first.
                    if (scaleXs == null) {
                        scaleXs = new int[modelIds.length];

                        for (slot = 0; slot < modelIds.length; ++slot) {
                            scaleXs[slot] = 255;
                        }
                    }

                    // Opcode 19 reads a byte slot and opcode 119 a short slot, mirroring 20/120.
                    if (opcode == 19) {
                        slot = buffer.readUnsignedByte(-1588992159);
                    } else {
                        slot = buffer.readUnsignedShort((byte) -63);
                    }

                    // The value is a single unsigned byte, so it ranges from 0 to 255.
                    scaleXs[slot] = buffer.readUnsignedByte(-1155578294);
                }
            }
        } else {
            // Opcode 12 reads the count as a byte and opcode 112 as a short. The two low/high
            // passes then follow, as in opcode 1.
            int count;
            if (opcode == 12) {
                count = buffer.readUnsignedByte(-749904602);
            } else {
                count = buffer.readUnsignedShort((byte) -15);
            }

            altModelIds = new int[count];

            int index;
            for (index = 0; index < count; ++index) {
                altModelIds[index] = buffer.readUnsignedShort((byte) -81);
            }

            for (index = 0; index < count; ++index) {
                // Each high short is shifted into the upper 16 bits of the id that the previous
                // pass read.
                altModelIds[index] += buffer.readUnsignedShort((byte) -115) << 16;
            }
        }

    }

    /**
     * Consumes one opcode's operands with the same per-opcode layout as decodeOpcode; nothing in
     * this class calls it.
     */
    void decodeVariantB(PacketBuffer buffer, int opcode) {
        int index;
        if (opcode == 1) {
            // count sizes both variantIds and dependencyIds, so the two arrays stay the same
            // length.
            int count = buffer.readUnsignedShort((byte) -2);

            this.variantIds = new int[count];

            for (index = 0; index < count; ++index) {
                this.variantIds[index] = buffer.readUnsignedShort((byte) -121);
            }

            this.dependencyIds = new int[count];

            for (index = 0; index < count; ++index) {
                this.dependencyIds[index] = buffer.readUnsignedShort((byte) -59);
            }

            // The high halves arrive only after all low halves have been read, which is why a
            // separate third pass is needed.
            for (index = 0; index < count; ++index) {
                int high = buffer.readUnsignedShort((byte) -29);
                this.dependencyIds[index] += high << 16;
            }
        } else if (opcode == 2) {
            this.size = -132474935 * buffer.readUnsignedShort((byte) -66);
        } else if (opcode == 5) {
            this.resizeY = -449368885 * buffer.readUnsignedByte(-1141849693);
        } else if (opcode == 6) {
            this.resizeX = 2055252181 * buffer.readUnsignedShort((byte) -121);
        } else if (opcode == 7) {
            this.rotation = 1599460789 * buffer.readUnsignedShort((byte) -53);
        } else if (opcode == 8) {
            this.ambientLight = 1657343215 * buffer.readUnsignedByte(-1874547899);
        } else if (opcode == 9) {
            this.idleAnimation = 1658126457 * buffer.readUnsignedByte(-633465660);
        } else if (opcode == 10) {
            this.walkAnimation = -1156136539 * buffer.readUnsignedByte(-911529861);
        } else if (opcode == 11) {
            this.contrast = -33845877 * buffer.readUnsignedByte(-1132750128);
        } else if (opcode != 12 && opcode != 112) {
            if (opcode == 13) {
                // The group count set here later fixes the length of alphas, scaleYs and scaleXs.
                int groupCount = buffer.readUnsignedShort((byte) -69);
                this.modelIds = new int[groupCount][];

                for (int group = 0; group < groupCount; ++group) {
                    int partCount = buffer.readUnsignedByte(-1902519446);
                    // A zero part count skips both the allocation and the reads, leaving a null
                    // group.
                    if (partCount > 0) {
                        this.modelIds[group] = new int[partCount];
                        this.modelIds[group][0] = buffer.readUnsignedMedium(1883431405);

                        for (int part = 1; part < partCount; ++part) {
                            this.modelIds[group][part] = buffer.readUnsignedShort((byte) -71);
                        }
                    }
                }
            } else if (opcode == 14) {
                this.flag14 = true;
            } else if (opcode == 15) {
                this.flag15 = true;
            } else if (opcode != 16 && opcode != 18) {
                if (opcode != 19 && opcode != 119) {
                    if (opcode != 20 && opcode != 120) {
                        if (opcode == 22) {
                            this.fadeDistance = 612497589 * buffer.readUnsignedByte(-858976029);
                        } else if (opcode == 23) {
                            // This read keeps the stream aligned; the value is dropped.
                            buffer.readUnsignedShort((byte) -127);
                        } else if (opcode == 24) {
                            this.linkedDefinitionId = buffer.readUnsignedShort((byte) -24) * 1755141603;
                            if (this.mouseStateHolder != null) {
                                // The loader gets the scaled id multiplied by a second constant;
                                // the result is cast to CameraManagerModel.
                                this.camera = (CameraManagerModel) this.mouseStateHolder.definitionLoader.load(this.linkedDefinitionId * 542939083,
                                        -2001951544);
                            }
                        } else if (opcode == 249) {
                            int paramCount = buffer.readUnsignedByte(-2134178889);

                            // An existing map is kept, so several 249 opcodes accumulate their
                            // entries.
                            if (this.paramMap == null) {
                                int capacity = SpritePipeline.nextPowerOfTwo(paramCount, (byte) 0);
                                this.paramMap = new ParamMap(capacity);
                            }

                            for (int entry = 0; entry < paramCount; ++entry) {
                                boolean isString = buffer.readUnsignedByte(-1926669853) == 1;
                                int key = buffer.readUnsignedMedium(741937138);
                                ParamNode node;
                                if (isString) {
                                    node = new ObjectNode(buffer.readCString((byte) 121));
                                } else {
                                    node = new IntNode(buffer.readInt((byte) -6));
                                }

                                this.paramMap.put(node, key);
                            }
                        }
                    } else {
                        int slot;
                        // If either array is missing, both are reallocated and reset to 256.
                        if (this.alphas == null || this.scaleYs == null) {
                            this.alphas = new int[this.modelIds.length];
                            this.scaleYs = new int[this.modelIds.length];

                            for (slot = 0; slot < this.modelIds.length; ++slot) {
                                this.alphas[slot] = 256;
                                this.scaleYs[slot] = 256;
                            }
                        }

                        // The slot width depends on the opcode: a byte for 20, a short for 120.
                        if (opcode == 20) {
                            slot = buffer.readUnsignedByte(-2092907925);
                        } else {
                            slot = buffer.readUnsignedShort((byte) -117);
                        }

                        this.alphas[slot] = buffer.readUnsignedShort((byte) -114);
                        this.scaleYs[slot] = buffer.readUnsignedShort((byte) -106);
                    }
                } else {
                    int slot;
                    // Allocated only on first use, so values set by an earlier 19 are kept.
                    if (this.scaleXs == null) {
                        this.scaleXs = new int[this.modelIds.length];

                        for (slot = 0; slot < this.modelIds.length; ++slot) {
                            this.scaleXs[slot] = 255;
                        }
                    }

                    if (opcode == 19) {
                        slot = buffer.readUnsignedByte(-1176277244);
                    } else {
                        slot = buffer.readUnsignedShort((byte) -120);
                    }

                    this.scaleXs[slot] = buffer.readUnsignedByte(-1942683326);
                }
            }
        } else {
            int count;
            // For opcode 12 the count is limited to 255; opcode 112 allows up to 65535.
            if (opcode == 12) {
                count = buffer.readUnsignedByte(-2091744662);
            } else {
                count = buffer.readUnsignedShort((byte) -97);
            }

            this.altModelIds = new int[count];

            int altIndex;
            for (altIndex = 0; altIndex < count; ++altIndex) {
                this.altModelIds[altIndex] = buffer.readUnsignedShort((byte) -2);
            }

            // The second pass adds the high half shifted by 16 to each id read in the first pass.
            for (altIndex = 0; altIndex < count; ++altIndex) {
                this.altModelIds[altIndex] += buffer.readUnsignedShort((byte) -119) << 16;
            }
        }

    }

    /**
     * Consumes one opcode's operands with the same per-opcode layout as decodeOpcode; nothing in
     * this class calls it.
     */
    void decodeVariantC(PacketBuffer buffer, int opcode) {
        int index;
        if (opcode == 1) {
            // A count of zero gives empty variant and dependency arrays, and both dependency
            // checks then return true.
            int count = buffer.readUnsignedShort((byte) -36);
            this.variantIds = new int[count];

            for (index = 0; index < count; ++index) {
                this.variantIds[index] = buffer.readUnsignedShort((byte) -93);
            }

            this.dependencyIds = new int[count];

            for (index = 0; index < count; ++index) {
                this.dependencyIds[index] = buffer.readUnsignedShort((byte) -26);
            }

            // For high 1 and low 0 the entry becomes 65536.
            for (index = 0; index < count; ++index) {
                int high = buffer.readUnsignedShort((byte) -121);
                this.dependencyIds[index] += high << 16;
            }
        } else if (opcode == 2) {
            this.size = -132474935 * buffer.readUnsignedShort((byte) -65);
        } else if (opcode == 5) {
            this.resizeY = -449368885 * buffer.readUnsignedByte(-1808248268);
        } else if (opcode == 6) {
            this.resizeX = 2055252181 * buffer.readUnsignedShort((byte) -67);
        } else if (opcode == 7) {
            this.rotation = 1599460789 * buffer.readUnsignedShort((byte) -41);
        } else if (opcode == 8) {
            this.ambientLight = 1657343215 * buffer.readUnsignedByte(-1875342143);
        } else if (opcode == 9) {
            this.idleAnimation = 1658126457 * buffer.readUnsignedByte(-1558691662);
        } else if (opcode == 10) {
            this.walkAnimation = -1156136539 * buffer.readUnsignedByte(-2011955137);
        } else if (opcode == 11) {
            this.contrast = -33845877 * buffer.readUnsignedByte(-1891213501);
        } else if (opcode != 12 && opcode != 112) {
            if (opcode == 13) {
                // Replaces any earlier modelIds, but arrays already sized by 19/20 keep their old
                // length.
                int groupCount = buffer.readUnsignedShort((byte) -93);
                this.modelIds = new int[groupCount][];

                for (int group = 0; group < groupCount; ++group) {
                    int partCount = buffer.readUnsignedByte(-947163301);
                    // Only positive part counts allocate a group.
                    if (partCount > 0) {
                        this.modelIds[group] = new int[partCount];
                        this.modelIds[group][0] = buffer.readUnsignedMedium(-1456172736);

                        for (int part = 1; part < partCount; ++part) {
                            this.modelIds[group][part] = buffer.readUnsignedShort((byte) -121);
                        }
                    }
                }
            } else if (opcode == 14) {
                this.flag14 = true;
            } else if (opcode == 15) {
                this.flag15 = true;
            } else if (opcode != 16 && opcode != 18) {
                if (opcode != 19 && opcode != 119) {
                    if (opcode != 20 && opcode != 120) {
                        if (opcode == 22) {
                            this.fadeDistance = 612497589 * buffer.readUnsignedByte(-1907906917);
                        } else if (opcode == 23) {
                            // The short operand is consumed and ignored.
                            buffer.readUnsignedShort((byte) -126);
                        } else if (opcode == 24) {
                            // The camera is loaded only when mouseStateHolder is non-null;
                            // otherwise only the id is kept.
                            this.linkedDefinitionId = buffer.readUnsignedShort((byte) -50) * 1755141603;
                            if (this.mouseStateHolder != null) {
                                this.camera = (CameraManagerModel) this.mouseStateHolder.definitionLoader.load(this.linkedDefinitionId * 542939083,
                                        1101578634);
                            }
                        } else if (opcode == 249) {
                            // The count byte caps one opcode at 255 entries.
                            int paramCount = buffer.readUnsignedByte(-1721856918);

                            if (this.paramMap == null) {
                                int capacity = SpritePipeline.nextPowerOfTwo(paramCount, (byte) 0);
                                this.paramMap = new ParamMap(capacity);
                            }

                            for (int entry = 0; entry < paramCount; ++entry) {
                                boolean isString = buffer.readUnsignedByte(-2092771394) == 1;
                                int key = buffer.readUnsignedMedium(890446782);
                                ParamNode node;
                                if (isString) {
                                    node = new ObjectNode(buffer.readCString((byte) 59));
                                } else {
                                    node = new IntNode(buffer.readInt((byte) -36));
                                }

                                this.paramMap.put(node, key);
                            }
                        }
                    } else {
                        int slot;
                        // Unset slots keep 256 in both arrays.
                        if (this.alphas == null || this.scaleYs == null) {
                            this.alphas = new int[this.modelIds.length];
                            this.scaleYs = new int[this.modelIds.length];

                            for (slot = 0; slot < this.modelIds.length; ++slot) {
                                this.alphas[slot] = 256;
                                this.scaleYs[slot] = 256;
                            }
                        }

                        // Opcode 20 reads a byte slot; opcode 120 reads a short slot.
                        if (opcode == 20) {
                            slot = buffer.readUnsignedByte(-1084224456);
                        } else {
                            slot = buffer.readUnsignedShort((byte) -123);
                        }

                        this.alphas[slot] = buffer.readUnsignedShort((byte) -118);
                        this.scaleYs[slot] = buffer.readUnsignedShort((byte) -33);
                    }
                } else {
                    int slot;
                    // Defaults are 255 here, not the 256 used by 20/120.
                    if (this.scaleXs == null) {
                        this.scaleXs = new int[this.modelIds.length];

                        for (slot = 0; slot < this.modelIds.length; ++slot) {
                            this.scaleXs[slot] = 255;
                        }
                    }

                    if (opcode == 19) {
                        slot = buffer.readUnsignedByte(-2029996037);
                    } else {
                        slot = buffer.readUnsignedShort((byte) -60);
                    }

                    this.scaleXs[slot] = buffer.readUnsignedByte(-2086842741);
                }
            }
        } else {
            int count;
            // The count width differs by opcode; the element layout is the same for both.
            if (opcode == 12) {
                count = buffer.readUnsignedByte(-1703327248);
            } else {
                count = buffer.readUnsignedShort((byte) -55);
            }

            this.altModelIds = new int[count];

            int altIndex;
            for (altIndex = 0; altIndex < count; ++altIndex) {
                this.altModelIds[altIndex] = buffer.readUnsignedShort((byte) -33);
            }

            // The high half is added after the full low pass.
            for (altIndex = 0; altIndex < count; ++altIndex) {
                this.altModelIds[altIndex] += buffer.readUnsignedShort((byte) -40) << 16;
            }
        }

    }

    /**
     * The decoder that decode and decodeOpcodes call for each nonzero opcode. It reads exactly
     * that opcode's operands and stores them; the byte argument is not read. Opcodes 16 and 18 are
     * accepted but read nothing.
     */
    void decodeOpcode(PacketBuffer buffer, int opcode, byte unused) {
        int index;
        if (opcode == 1) {
            // Opcode 1 reads count and then three count-long blocks of shorts.
            int count = buffer.readUnsignedShort((byte) -85);
            this.variantIds = new int[count];

            for (index = 0; index < count; ++index) {
                this.variantIds[index] = buffer.readUnsignedShort((byte) -84);
            }

            this.dependencyIds = new int[count];

            for (index = 0; index < count; ++index) {
                this.dependencyIds[index] = buffer.readUnsignedShort((byte) -79);
            }

            // Combines each high short with the low half read earlier, e.g. high 3 and low 7 give
            // 196615.
            for (index = 0; index < count; ++index) {
                int high = buffer.readUnsignedShort((byte) -105);
                this.dependencyIds[index] += high << 16;
            }
        } else if (opcode == 2) {
            // Scalar opcodes 2 and 5–11 each read one value, a byte or a short, and store it
            // multiplied by that field's constant.
            this.size = -132474935 * buffer.readUnsignedShort((byte) -4);
        } else if (opcode == 5) {
            this.resizeY = -449368885 * buffer.readUnsignedByte(-2085715973);
        } else if (opcode == 6) {
            this.resizeX = 2055252181 * buffer.readUnsignedShort((byte) -23);
        } else if (opcode == 7) {
            this.rotation = 1599460789 * buffer.readUnsignedShort((byte) -119);
        } else if (opcode == 8) {
            this.ambientLight = 1657343215 * buffer.readUnsignedByte(-1565870075);
        } else if (opcode == 9) {
            this.idleAnimation = 1658126457 * buffer.readUnsignedByte(-1477717647);
        } else if (opcode == 10) {
            this.walkAnimation = -1156136539 * buffer.readUnsignedByte(-945914010);
        } else if (opcode == 11) {
            this.contrast = -33845877 * buffer.readUnsignedByte(-1286388906);
        } else if (opcode != 12 && opcode != 112) {
            if (opcode == 13) {
                // Group count is a short, and each group's part count is a byte.
                int groupCount = buffer.readUnsignedShort((byte) -63);
                this.modelIds = new int[groupCount][];

                for (int group = 0; group < groupCount; ++group) {
                    int partCount = buffer.readUnsignedByte(-2024982699);
                    // A zero count leaves the group null and reads no ids.
                    if (partCount > 0) {
                        this.modelIds[group] = new int[partCount];
                        this.modelIds[group][0] = buffer.readUnsignedMedium(-611092371);

                        for (int part = 1; part < partCount; ++part) {
                            this.modelIds[group][part] = buffer.readUnsignedShort((byte) -4);
                        }
                    }
                }
            } else if (opcode == 14) {
                // Opcodes 14 and 15 carry no operands; they only set a flag.
                this.flag14 = true;
            } else if (opcode == 15) {
                this.flag15 = true;
            } else if (opcode != 16 && opcode != 18) {
                if (opcode != 19 && opcode != 119) {
                    if (opcode != 20 && opcode != 120) {
                        if (opcode == 22) {
                            this.fadeDistance = 612497589 * buffer.readUnsignedByte(-2095782691);
                        } else if (opcode == 23) {
                            // Opcode 23 consumes a short without storing it.
                            buffer.readUnsignedShort((byte) -85);
                        } else if (opcode == 24) {
                            this.linkedDefinitionId = buffer.readUnsignedShort((byte) -84) * 1755141603;
                            // Skipped when there is no holder; camera then stays null, and the
                            // post-decode pass picks the 0 defaults.
                            if (this.mouseStateHolder != null) {
                                this.camera = (CameraManagerModel) this.mouseStateHolder.definitionLoader.load(this.linkedDefinitionId * 542939083,
                                        -265286661);
                            }
                        } else if (opcode == 249) {
                            // The entry count byte also sizes the map when it is first created.
                            int paramCount = buffer.readUnsignedByte(-1470974593);

                            if (this.paramMap == null) {
                                int capacity = SpritePipeline.nextPowerOfTwo(paramCount, (byte) 0);
                                this.paramMap = new ParamMap(capacity);
                            }

                            // The flag byte selects the node type, and the 3-byte key follows
                            // before the value.
                            for (int entry = 0; entry < paramCount; ++entry) {
                                boolean isString = buffer.readUnsignedByte(-914586025) == 1;
                                int key = buffer.readUnsignedMedium(-984874886);
                                ParamNode node;
                                if (isString) {
                                    node = new ObjectNode(buffer.readCString((byte) 88));
                                } else {
                                    node = new IntNode(buffer.readInt((byte) -96));
                                }

                                // A put with a key already present in the map depends on
                                // ParamMap's own behavior.
                                this.paramMap.put(node, key);
                            }
                        }
                    } else {
                        int slot;
                        // Sized to modelIds, so opcode 13 has to come before 20/120.
                        if (this.alphas == null || this.scaleYs == null) {
                            this.alphas = new int[this.modelIds.length];
                            this.scaleYs = new int[this.modelIds.length];

                            for (slot = 0; slot < this.modelIds.length; ++slot) {
                                this.alphas[slot] = 256;
                                this.scaleYs[slot] = 256;
                            }
                        }

                        // The slot is read before the two values.
                        if (opcode == 20) {
                            slot = buffer.readUnsignedByte(-1906389767);
                        } else {
                            slot = buffer.readUnsignedShort((byte) -55);
                        }

                        // The alpha is read first, then the scaleY.
                        this.alphas[slot] = buffer.readUnsignedShort((byte) -76);
                        this.scaleYs[slot] = buffer.readUnsignedShort((byte) -105);
                    }
                } else {
                    int slot;
                    // Allocated on the first 19/119 with every slot at 255.
                    if (this.scaleXs == null) {
                        this.scaleXs = new int[this.modelIds.length];

                        for (slot = 0; slot < this.modelIds.length; ++slot) {
                            this.scaleXs[slot] = 255;
                        }
                    }

                    // The slot is a byte for 19 and a short for 119.
                    if (opcode == 19) {
                        slot = buffer.readUnsignedByte(-1749161569);
                    } else {
                        slot = buffer.readUnsignedShort((byte) -38);
                    }

                    // The value is one unsigned byte.
                    this.scaleXs[slot] = buffer.readUnsignedByte(-1852920060);
                }
            }
        } else {
            int count;
            // The count is a byte for opcode 12 and a short for 112.
            if (opcode == 12) {
                count = buffer.readUnsignedByte(-1839666049);
            } else {
                count = buffer.readUnsignedShort((byte) -113);
            }

            this.altModelIds = new int[count];

            int altIndex;
            for (altIndex = 0; altIndex < count; ++altIndex) {
                this.altModelIds[altIndex] = buffer.readUnsignedShort((byte) -88);
            }

            // The high half is added after all low halves have been read.
            for (altIndex = 0; altIndex < count; ++altIndex) {
                this.altModelIds[altIndex] += buffer.readUnsignedShort((byte) -60) << 16;
            }
        }

    }

    /**
     * Same steps as resolveDefaults() and postDecode; the short argument is not read.
     */
    @Override
    public void resolveDefaults(short unused) {
        // The test uses the field multiplied by a constant, as in the other post-decode methods.
        if (-1 == this.idleAnimation * -69637687) {
            if (this.camera == null || this.camera.flags == null) {
                this.idleAnimation = 0;
            } else {
                this.idleAnimation = -978714382;
            }
        }

        if (-1 == this.walkAnimation * 1653751341) {
            if (this.camera == null || this.camera.flags == null) {
                this.walkAnimation = 0;
            } else {
                this.walkAnimation = 1982694218;
            }
        }

        // Recomputed from 0 only when variantIds is set.
        if (this.variantIds != null) {
            this.variantSum = 0;

            for (int index = 0; index < this.variantIds.length; ++index) {
                this.variantSum += 1753267545 * this.variantIds[index];
            }

        }
    }

    /**
     * Pushes the local player's display name onto the script's object stack, or an empty string
     * when there is no local player or it has no name.
     */
    static final void pushLocalPlayerName(ScriptState state, int unused) {
        String name;
        if (LocalPlayerHolder.localPlayer != null && LocalPlayerHolder.localPlayer.name != null) {
            name = LocalPlayerHolder.localPlayer.getDisplayName(false, (byte) 15);
        } else {
            name = "";
        }
        // The stored stack size is advanced before the write, and the slot index is derived from
        // the advanced size minus one. Other pushes and pops on objectStack must use the same
        // constants to stay consistent.
        state.objectStack[(state.objectStackSize += 1516150619) * -1930397485 - 1] = name;
    }

    static final void performClientAction(ScriptState state, int unused) {
        // The script state and the int argument are not read; this only delegates to
        // ClientActions.perform.
        ClientActions.perform((byte) 1);
    }

    static final void applyTargetScript(ScriptState state, int unused) {
        // The secondary cursor is used when useSecondaryCursor is set, otherwise the primary one.
        // Its definition and components are then passed with the state to TargetScripts.apply.
        LocationCursor target = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
        ObjectDefinition element = target.definition;
        ComponentArray container = target.components;
        TargetScripts.apply(element, container, state, (byte) -34);
    }

}
