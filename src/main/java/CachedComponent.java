/*
 * Keeps two FixedCache instances, built with 5 and 50, together with archive, config and
 * page-label state. Most instance methods apply the same put, trim or clear call to both caches,
 * cache50 first and then cache5. The static helpers do four separate jobs: fill two HSL-indexed
 * colour tables once, run a script op that looks a key up in a pair list, reset input and camera
 * state while recording the camera's current values as a transition start, and store an applet and
 * host for later use.
 */
import java.applet.Applet;

public abstract class CachedComponent implements CacheFactory {

    /**
     * Each mutator below touches this cache second, after cache50, and locks on the cache object
     * itself.
     */
    FixedCache cache5 = new FixedCache(5);

    FixedCache cache50 = new FixedCache(50);

    ArchiveCache archiveCache;

    ClientConfig config;

    String[] pages;

    int slotIndex;

    boolean flag;

    void cacheAdd(int i, byte b) {
        // The two locks are taken one after the other and never nested. Another thread can
        // therefore see cache50 already changed while cache5 is not, but lock-ordering deadlock
        // between the two caches cannot occur here.
        synchronized (cache50) {
            cache50.put(i, 750550267);
        }
        synchronized (cache5) {
            cache5.put(i, 199731628);
        }
    }

    void clearCaches(byte b) {
        synchronized (cache50) {
            cache50.clear(48915624);
        }
        synchronized (cache5) {
            cache5.clear(1841746945);
        }
    }

    void setIndexAndReset(int index, byte b) {
        // The index is stored multiplied by a constant, and readers must multiply it back. Both
        // caches are trimmed after the field is set.
        slotIndex = index * 310287611;
        synchronized (cache50) {
            cache50.trim(-935191686);
        }
        synchronized (cache5) {
            cache5.trim(-685296900);
        }
    }

    void resetCaches(int i) {
        synchronized (cache50) {
            cache50.trim(-1244931023);
        }
        synchronized (cache5) {
            cache5.trim(1779546615);
        }
    }

    void cachePut(int i) {
        synchronized (cache50) {
            cache50.put(i, 90076503);
        }
        synchronized (cache5) {
            cache5.put(i, 1581865424);
        }
    }

    void cachePutAlt(int i) {
        synchronized (cache50) {
            cache50.put(i, -64346091);
        }
        synchronized (cache5) {
            cache5.put(i, -686655953);
        }
    }

    void setIndexAndResetAlt(int i) {
        slotIndex = i * 310287611;
        synchronized (cache50) {
            cache50.trim(-1702230672);
        }
        synchronized (cache5) {
            cache5.trim(1840728601);
        }
    }

    void resetCachesAlt() {
        synchronized (cache50) {
            cache50.trim(-1626581200);
        }
        synchronized (cache5) {
            cache5.trim(303782032);
        }
    }

    void putBoth(int i) {
        synchronized (cache50) {
            cache50.put(i, -334478953);
        }
        synchronized (cache5) {
            cache5.put(i, 1736466777);
        }
    }

    void putBothAlt(int i) {
        synchronized (cache50) {
            cache50.put(i, -2123198298);
        }
        synchronized (cache5) {
            cache5.put(i, -1582677581);
        }
    }

    CachedComponent(boolean flag, ArchiveCache archiveCache, Language language, ClientConfig config) {
        this.flag = flag;
        this.archiveCache = archiveCache;
        this.config = config;
        // Both branches allocate six entries, but only CONFIG_A fills entry 5, with the default
        // option text for the given language. For any other config all six entries stay null.
        if (this.config == ClientConfig.CONFIG_A) {
            this.pages = new String[6];
            this.pages[5] = OptionText.defaultOption.getText(language, 1697839948);
        } else {
            this.pages = new String[6];
        }
    }

    void setFlag(boolean newFlag, short dummy) {
        // The caches are reset only when the value actually changes. Repeated calls with the same
        // value keep the cached entries.
        if (newFlag != this.flag) {
            this.flag = newFlag;
            resetCaches(-871920260);
        }
    }

    void clearAll() {
        synchronized (cache50) {
            cache50.clear(584355390);
        }
        synchronized (cache5) {
            cache5.clear(559074950);
        }
    }

    void clearAllAlt() {
        synchronized (cache50) {
            cache50.clear(1120910660);
        }
        synchronized (cache5) {
            cache5.clear(1456212258);
        }
    }

    // builds HSL-indexed RGB and BGR lookup tables with a slightly randomised gamma
    static void initColorTables(byte b) {
        // The null check makes the tables build only on the first call. Later calls keep the
        // tables and the random gamma chosen then.
        if (ColorPaletteUtil.rgbPalette == null) {
            ColorPaletteUtil.rgbPalette = new int[65536];
            ColorPaletteUtil.bgrPalette = new int[65536];
            // Gamma falls in [0.685, 0.715). Because of this, two runs can produce slightly
            // different colours for the same index.
            double gamma = 0.7 + (Math.random() * 0.03 - 0.015);
            for (int j = 0; j < 65536; j++) {
                // The index packs hue into bits 10–15, saturation into bits 7–9 and lightness into
                // bits 0–6. For example, j = 32768 gives h = 32/64 + 0.0078125 = 0.5078125, s =
                // 0.0625 and l = 0. Then q = p = 0, and the entry is black.
                double _h = (j >> 10 & 0x3f) / 64.0 + 0.0078125;
                double s = 0.0625 + (j >> 7 & 7) / 8.0;
                double l = (j & 127) / 128.0;
                double r = l;
                double g = l;
                double b2 = l;
                if (0.0 != s) {
                    double q;
                    // These are the usual HSL-to-RGB helper values. q is the upper channel level
                    // and p = 2l − q is the lower one.
                    if (l < 0.5) {
                        q = (s + 1.0) * l;
                    } else {
                        q = l + s - l * s;
                    }
                    double p = 2.0 * l - q;
                    // The channel hues are offset by a third and wrapped back into [0,1). Since h
                    // lies strictly between 0 and 1, only red can pass 1 and only blue can drop
                    // below 0.
                    double red = _h + 0.3333333333333333;
                    double green = _h;
                    double blue = _h - 0.3333333333333333;
                    if (red > 1.0) {
                        red -= 1.0;
                    }
                    if (blue < 0.0) {
                        blue += 1.0;
                    }
                    // Each channel follows the same piecewise ramp. It rises from p toward q over
                    // the first sixth of hue, holds at q until one half, falls back until two
                    // thirds, and stays at p after that.
                    if (red * 6.0 < 1.0) {
                        r = p + (q - p) * 6.0 * red;
                    } else if (2.0 * red < 1.0) {
                        r = q;
                    } else if (3.0 * red < 2.0) {
                        r = 6.0 * ((q - p) * (0.6666666666666666 - red)) + p;
                    } else {
                        r = p;
                    }
                    if (green * 6.0 < 1.0) {
                        g = p + (q - p) * 6.0 * green;
                    } else if (2.0 * green < 1.0) {
                        g = q;
                    } else if (3.0 * green < 2.0) {
                        g = p + (q - p) * (0.6666666666666666 - green) * 6.0;
                    } else {
                        g = p;
                    }
                    if (blue * 6.0 < 1.0) {
                        b2 = p + 6.0 * (q - p) * blue;
                    } else if (2.0 * blue < 1.0) {
                        b2 = q;
                    } else if (blue * 3.0 < 2.0) {
                        b2 = p + 6.0 * ((0.6666666666666666 - blue) * (q - p));
                    } else {
                        b2 = p;
                    }
                }
                // An exponent below 1 lifts the mid tones, while 0 and 1 map to themselves.
                r = Math.pow(r, gamma);
                g = Math.pow(g, gamma);
                b2 = Math.pow(b2, gamma);
                // Lightness peaks at 127/128, and saturation at 0.9375, so q stays under 1 (about
                // 0.9995). As a result each scaled channel stays within 0..255 and fits its 8-bit
                // lane.
                int red = (int) (r * 256.0);
                int green = (int) (g * 256.0);
                int blue = (int) (b2 * 256.0);
                int packed = (red << 16) + (green << 8) + blue;
                ColorPaletteUtil.rgbPalette[j] = packed & 0xffffff;
                // This is the same colour with red and blue swapped, stored without the 24-bit
                // mask.
                int packed2 = (blue << 16) + (green << 8) + red;
                ColorPaletteUtil.bgrPalette[j] = packed2;
            }
        }
    }

    /**
     * The op pops two ints, the list definition id from the lower slot and the search key from the
     * slot above it. It scans the keys linearly and pushes the value paired with the first
     * matching key, so duplicates resolve to the earliest entry. If nothing matches, it pushes −1.
     */
    static final void findIndexOf(ScriptState state, int i) {
        state.intStackSize -= 402182018;
        PairListDefinition entry = (PairListDefinition) LookupTables.sizedDefinitions.get(state.intStack[-40654783 * state.intStackSize], -310882798);
        int key = state.intStack[1 + -40654783 * state.intStackSize];
        int retIndex = -1;
        for (int j = 0; j < (1038752129 * entry.count); j++) {
            if (entry.keys[j] == key) {
                retIndex = entry.values[j];
                break;
            }
        }
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = retIndex;
    }

    public static final void resetClientState(int dummy) {
        // Clears the first five held-key flags.
        for (int i = 0; i < 5; i++) {
            client.heldKeys[i] = false;
        }
        client.cameraPathId = 1628752925;
        client.cameraTargetPathId = -1790672059;
        TextureLoader.loadedCount = 0;
        ClientCounters.idleCycles = 0;
        CameraMode.mode = 644465862;
        // The camera is updated only when the display mode code is 1. The region base coordinates
        // are shifted left by 9, which multiplies them by 512. A cycle length of 20 gives 1000/20
        // = 50, which is passed on as 0.05. A cycle length of 0 would throw ArithmeticException.
        if (DisplayMode.getDisplayModeCode((byte) 36) == 1) {
            MapRegion region = client.sceneLoader.getCurrentOrigin((byte) 87);
            int baseX = region.baseX * -494362861 << 9;
            int baseY = region.baseY * 1139830351 << 9;
            int cycleFPS = 1000 / FrameTimer.getCycleLength(-1418228391);
            CacheFile.camera.update((float) cycleFPS / 1000.0F, client.sceneLoader.getPrimaryRender(-1485679866).tileHeights, client.sceneLoader.getCollisionMap((byte) 120), baseX, baseY, (byte) 1);
        }
        CameraConstants.viewTargetZ = -407569933;
        SceneLoader.viewTargetX = -745385441;
        // From here on, the current cycle and the camera position, angle, level and frame count
        // are copied into the transition-start fields. A later transition therefore begins from
        // where the camera is now.
        client.transitionStartCycle = -1660944993 * client.cycle;
        DisplayMode.transitionStartX = 376844187 * LoadingScreen2.cameraPosX;
        ResetCounters.counter = 993683697 * CameraPosY.cameraY;
        ScriptStack.transitionStartZ = CameraOffsetZ.cameraZ * -754504187;
        ViewState.value = ViewSource.value * -1633083259;
        ViewportBase.transitionStartYaw = CameraState.level * 1615993035;
        RenderCache.frameCounter = client.frameCount * 226646051;
    }
    
    /**
     * Both values go into static fields, so each call replaces the previous applet and host for
     * every user of ClientScriptOps.
     */
    public static void setApplet(Applet applet, String host, int dummy) {
        ClientScriptOps.applet = applet;
        ClientScriptOps.host = host;
    }
}
