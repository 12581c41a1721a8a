/**
 * Keeps a 60-entry fixed cache over an archive and offers many small maintenance calls that clear
 * it, trim it or clean one key, each holding the cache's own lock so threads can share it; the
 * state setters store a scaled value before trimming. Its static helpers build a flat coloured
 * ring model fitted under a base model and cached by colour, radius and heights, run a name-prefix
 * test for a script, and schedule a flag event.
 */
public abstract class ProceduralModelCache implements CacheFactory {

    int stateValue;
    ArchiveCache archive;
    FixedCache cache = new FixedCache(60);

    void clearCacheEntries(int i) {
        synchronized (cache) {
            cache.clear(184205573);
        }
    }

    void resetWithState(int state, int i) {
        stateValue = -1893703761 * state;
        synchronized (cache) {
            cache.trim(1676291107);
        }
    }

    void resetCache(int i) {
        synchronized (cache) {
            cache.trim(1845865129);
        }
    }

    ProceduralModelCache(ArchiveCache archiveCache) {
        this.archive = archiveCache;
    }

    void clearCacheAll() {
        synchronized (cache) {
            cache.clear(-188120750);
        }
    }

    void setStateAndRefresh(int state) {
        stateValue = -1893703761 * state;
        synchronized (cache) {
            cache.trim(1575431866);
        }
    }

    void touchCache(int key) {
        synchronized (cache) {
            cache.clean(key, 1753930885);
        }
    }

    void setStateAndFlush(int state) {
        stateValue = -1893703761 * state;
        synchronized (cache) {
            cache.trim(-1567403519);
        }
    }

    void flushPendingCache() {
        synchronized (cache) {
            cache.trim(-1976294097);
        }
    }

    void touchCacheEntry(int key, int i) {
        synchronized (cache) {
            cache.clean(key, -1622945235);
        }
    }

    void evictCacheEntry(int key) {
        synchronized (cache) {
            cache.clean(key, 2094596633);
        }
    }

    void clearCacheOnly() {
        synchronized (cache) {
            cache.clear(-467252483);
        }
    }

    void clearCacheNow() {
        synchronized (cache) {
            cache.clear(1169903445);
        }
    }

    void setStateAndUpdate(int state) {
        stateValue = -1893703761 * state;
        synchronized (cache) {
            cache.trim(898800289);
        }
    }

    public static RenderModel buildRingModel(RenderContext context, int i, int rotX, int rotY, int offsetY, int shadowRadius, RenderModel base, int colorA, int colorB, int heightA, int heightB, SequencePlayer sequence, int unused) {
        // Without a base there is no footprint to fit, so nothing is built or cached.
        if (base == null) {
            return null;
        }
        int state = 2055;
        // A sequence adds its bone mask to the requested flags and bit 0x200 is cleared; the key
        // below leaves these flags out, so they are checked on each cache hit instead.
        if (sequence != null) {
            state |= sequence.getBoneMask((byte) -2);
            state &= ~0x200;
        }

        // cache key combines both colours, the radius and both heights
        long key = ((long) colorB << 48) + (((long) colorA << 32) + (shadowRadius + (heightA << 16) + (heightB << 24)));

        RenderModel result;
        synchronized (GameConstants.modelCache) {
            result = (RenderModel) GameConstants.modelCache.get(key);
        }

        // A hit is reused only when it already has every requested flag; otherwise the flags are
        // merged so the rebuilt model covers both the old and the new request before it replaces
        // the entry.
        if (result == null || context.missingFlags(result.getFlags(), state) != 0) {
            if (result != null) {
                state = context.mergeFlags(state, result.getFlags());
            }

            // Example: shadowRadius 2 gives 12 segments per ring, 1 + 36 = 37 vertices and 12 * 3
            // * 2 - 12 = 60 triangles, since the inner ring is a 12-triangle fan and each outer
            // ring adds two per segment.
            int segments = 6 + 3 * shadowRadius;
            int rings = 3;
            int[] radii = {64, 96, 128};

            ModelData model = new ModelData(1 + segments * rings, segments * rings * 2 - segments, 0);

            int centre = model.addVertex(0, 0, 0);
            int[][] ringVertices = new int[rings][segments];

            for (int ring = 0; ring < rings; ring++) {
                int radiusX = radii[ring];
                int radiusZ = radii[ring];
                for (int seg = 0; seg < segments; seg++) {
                    // Spreads segments evenly over trig-table indices below 16384; with 12
                    // segments the step is 1365 and segment 3 lands on 4096, and the >> 14 below
                    // scales the product back down.
                    int angle = (seg << 14) / segments;
                    int x = TrigTables.SIN[angle] * radiusX >> 14;
                    int z = radiusZ * TrigTables.COS[angle] >> 14;
                    int vi = model.addVertex(x, 0, z);
                    ringVertices[ring][seg] = vi;
                }
            }

            for (int ringIndex = 0; ringIndex < rings; ringIndex++) {
                // Ratios for rings 0, 1 and 2 come to 42, 128 and 213 out of 256, so the inner
                // ring leans to colorA and heightA and the outer ring to colorB and heightB.
                int ratioA = (128 + ringIndex * 256) / rings;
                int ratioB = 256 - ratioA;
                // Alpha mixes the heights by the same ratios, so ring 1 with heightA 0 and heightB
                // 200 gives 128 * 200 >> 8 = 100; the colour below masks each bit field before and
                // after blending so carries from one field do not spill into the next.
                byte alpha = (byte) (ratioA * heightB + ratioB * heightA >> 8);
                // blend the two packed colours by the ring's ratio
                short colour = (short) ((ratioB * (colorA & 0xFC00) + ratioA * (colorB & 0xFC00) & 0xFC0000) + (ratioA * (colorB & 0x380) + ratioB * (colorA & 0x380) & 0x38000) + (ratioA * (colorB & 0x7F) + ratioB * (colorA & 0x7F) & 0x7F00) >> 8);

                for (int segIndex = 0; segIndex < segments; segIndex++) {
                    // The inner ring joins the centre vertex to each pair of neighbours, and the
                    // modulo closes the loop by pairing the last segment with the first.
                    if (ringIndex == 0) {
                        model.addTriangle(centre, ringVertices[0][(1 + segIndex) % segments], ringVertices[0][segIndex], (byte) 1, (byte) -1, colour, alpha, (short) -1);
                    } else {
                        // Outer rings fill the band to the previous ring with two triangles per
                        // segment.
                        model.addTriangle(ringVertices[ringIndex - 1][segIndex], ringVertices[ringIndex - 1][(1 + segIndex) % segments], ringVertices[ringIndex][(1 + segIndex) % segments], (byte) 1, (byte) -1, colour, alpha, (short) -1);
                        model.addTriangle(ringVertices[ringIndex - 1][segIndex], ringVertices[ringIndex][(1 + segIndex) % segments], ringVertices[ringIndex][segIndex], (byte) 1, (byte) -1, colour, alpha, (short) -1);
                    }
                }
            }
            // Stored under the key before any fitting to base, since base is not part of the key.
            result = context.createModel(model, state, 1787929851 * SharedModels.lightingAmbient, 64, 768);
            synchronized (GameConstants.modelCache) {
                GameConstants.modelCache.put(result, key);
            }
        }
        // The base's X and Z extent set the fit: with minX -100 and maxX 60 the ring is resized by
        // 80 and centred at -20.
        int minX = base.getMinX();
        int maxX = base.getMaxX();
        int minZ = base.getMinZ();
        int maxZ = base.getMaxZ();
        if (sequence != null) {
            // Resizing and moving go through the value returned by copy, not the instance just
            // stored in the cache; with a sequence the result is then handed to drawBase.
            result = result.copy((byte) 3, state, true);
            result.resize(maxX - minX >> 1, 128, (maxZ - minZ) >> 1);
            result.translate(minX + maxX >> 1, 0, minZ + maxZ >> 1);
            sequence.drawBase(result, (short) 26249);
        } else {
            result = result.copy((byte) 3, state, true);
            result.resize(maxX - minX >> 1, 128, (maxZ - minZ) >> 1);
            result.translate(maxX + minX >> 1, 0, maxZ + minZ >> 1);
        }
        // Each of these extra transforms is skipped when its argument is zero.
        if (rotX != 0) {
            result.scale(rotX);
        }
        if (rotY != 0) {
            result.rotate(rotY);
        }
        if (offsetY != 0) {
            result.translate(0, offsetY, 0);
        }
        return result;
    }

    static final void execStringPrefixTest(ScriptState scriptState, byte i) {
        // Reads the name from the script's object stack.
        String name = (String) scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485];
        // strip a 7-character prefix before the lookup
        if (name.startsWith(AnimationSet.getPrefix(0, 995136918)) || name.startsWith(AnimationSet.getPrefix(1, 1095800383))) {
            name = name.substring(7);
        }

        // Pushes 1 onto the int stack when the name list holds the name, ignoring case, else 0.
        scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = NameListUtil.containsNameIgnoreCase(name, 1777402316) ? 1 : 0;
    }

    static void setObjectFlag(int id, boolean flag, int id2) {
        // Fetches event 23 for id and schedules it before setting its value from flag.
        ScheduledEvent node = ConfigException.obtainEvent(23, id);
        node.scheduleSelf(-827734423);
        node.value = (flag ? 1 : 0) * -1631067631;
    }
}
