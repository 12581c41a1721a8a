/*
 * Measures network latency to one host and holds a few static client helpers. A Pinger resolves a
 * host name into an address. Its loop methods then call a ping routine and a 1000 delay call over
 * and over until the volatile running flag is cleared. Other threads can read the latest result
 * through the getters. loadLibrariesProgress runs a staged native-library and archive load and
 * returns a percentage. runScriptOp fills a pooled ScriptState from an argument array before
 * starting a script. updateFacingTargets turns an entity's target slots into facing angles.
 */
import belrebex.ping.Ping;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Pinger implements Runnable {
    // stored multiplied by a constant; the getters multiply by its inverse
    volatile long latency = -413703904764949517L;
    /**
     * Set true by the constructor and cleared by stop, cancel or halt. The loops test it once per
     * pass, so a stop takes effect only after the current ping and delay have finished.
     */
    volatile boolean running;
    /**
     * Null when no host is set or the name did not resolve; the ping methods then skip measuring
     * but still make the delay call.
     */
    InetAddress address;
    String hostName;

    /**
     * Behaves the same as run and pingLoop; pingOnce ignores its int argument.
     */
    public void runLoop() {
        while (running) {
            pingOnce(-1322168111);
        }
    }

    /**
     * Resets address and latency before resolving, so an old result never outlives a host change.
     * The reset value is the multiplier negated, which the getters turn back into -1. An
     * unresolvable name is swallowed and leaves address null.
     */
    void setHost(String string, byte ignored) {
        hostName = string;
        address = null;
        latency = -413703904764949517L;
        if (hostName != null) {
            try {
                address = InetAddress.getByName(hostName);
            } catch (UnknownHostException ignored_1) {
            }
        }
    }

    void stop() {
        running = false;
    }

    void cancel(int ignored) {
        running = false;
    }

    @Override
    public void run() {
        while (running) {
            pingOnce(-803730933);
        }
    }

    /**
     * Passes the first four bytes of the raw address to Ping.method554. Any Throwable is swallowed
     * before the assignment, so a failed ping keeps the previous latency, or the reset value.
     */
    void pingOnce(int ignored) {
        if (address != null) {
            try {
                byte[] is = address.getAddress();
                latency = Ping.method554(is[0], is[1], is[2], is[3], 10000L) * 413703904764949517L;
            } catch (Throwable ignored_1) {
            }
        }
        // Runs even when address is null or the ping failed, so a loop never repeats without this
        // delay call between passes.
        ChainNode.queueDelayedTick((long) 1000);
    }

    /**
     * Same reset-then-resolve steps as setHost and setTarget.
     */
    void setHostName(String string) {
        hostName = string;
        address = null;
        latency = -413703904764949517L;
        if (hostName != null) {
            try {
                address = InetAddress.getByName(hostName);
            } catch (UnknownHostException ignored) {
            }
        }
    }

    /**
     * Each getter decodes the stored value the same way; before any successful ping they return
     * the reset value described in setHost.
     */
    long getLatencyRaw(byte ignored) {
        return -1097049543700481339L * latency;
    }

    long getLatency() {
        return -1097049543700481339L * latency;
    }

    Pinger() {
        running = true;
    }

    long getLatencyCopy() {
        return -1097049543700481339L * latency;
    }

    long getLatencyCached() {
        return -1097049543700481339L * latency;
    }

    void halt() {
        running = false;
    }

    void setTarget(String string) {
        hostName = string;
        address = null;
        latency = -413703904764949517L;
        if (hostName != null) {
            try {
                address = InetAddress.getByName(hostName);
            } catch (UnknownHostException ignored) {
            }
        }
    }

    public void pingLoop() {
        while (running) {
            pingOnce(363780520);
        }
    }

    /**
     * Same steps as pingOnce.
     */
    void pingHost() {
        if (address != null) {
            try {
                byte[] is = address.getAddress();
                latency = Ping.method554(is[0], is[1], is[2], is[3], 10000L) * 413703904764949517L;
            } catch (Throwable ignored) {
            }
        }
        ChainNode.queueDelayedTick((long) 1000);
    }

    /**
     * Called repeatedly, it returns a percentage while RenderLibraryLoader.loadState moves through
     * stages. In the first stage belrebex is loaded and initialised. In the next, every group gets
     * its handler and a baseline is taken. Every call after that reports progress, and it returns
     * 100 once libraryGroups has been cleared.
     */
    public static int loadLibrariesProgress(int ignored) {
        if (0 == 1161573955 * RenderLibraryLoader.loadState) {
            LibraryGroup.GROUP_53.setHandler(new RemoteValueProvider("belrebex"), -1361756129);
            int percentage = LibraryGroup.GROUP_53.getHandler((short) 256).getProgress((byte) 126);
            // While belrebex is still below 100%, the caller sees 1% and setup does not continue.
            if (percentage != 100) {
                return 1;
            }
            // Native loading, the login prompt and Ping.init run only if the belrebex provider has
            // not failed and CacheStore2 does not block it.
            if (!((RemoteValueProvider) LibraryGroup.GROUP_53.getHandler((short) 256)).hasFailedA(603571529) && !CacheStore2.isBlocked(875038119)) {
                try {
                    TypeDefinition.clientHandle.loadNativeLibrary(681070186);
                    ComponentBinder.showLoginPrompt(-40654783);
                    Ping.init();
                } catch (LibraryLoadException writeclienterror) {
                    // Only LibraryLoadException is reported with its message, code and cause; any
                    // other Throwable is dropped silently.
                    ErrorReporter.report(SceneMapLookup.ONE, writeclienterror.message, writeclienterror.code * -1471056865, writeclienterror.getCause(), 1947617887);
                } catch (Throwable ignored_1) {
                }
            }
            // Advances the state even when initialisation failed or threw, so a bad belrebex does
            // not stall loading.
            RenderLibraryLoader.loadState = -1399503253;
        }
        if (1 == 1161573955 * RenderLibraryLoader.loadState) {
            // Snapshots every LibraryGroup value; the handler assignments below must cover all of
            // them.
            RenderLibraryLoader.libraryGroups = LibraryGroup.values(1295801497);
            int calculatedtotal = 0;
            LibraryGroup.GROUP_78.setHandler(new ConfigCounter(ResourceLoader.resourceArchive), -1506368427);
            LibraryGroup.GROUP_75.setHandler(new RemoteValueProvider("jaggl"), -1572656671);
            RemoteValueProvider s = new RemoteValueProvider("jagdx");
            // jagdx is marked failed on any OS whose lowercased name does not start with "win".
            if (!TextPacketEntry.osNameLower.startsWith("win")) {
                s.markFailed(-1781322025);
            }
            LibraryGroup.GROUP_55.setHandler(s, -1505171195);
            LibraryGroup.GROUP_56.setHandler(new RemoteValueProvider("sw3d"), -1667789952);
            LibraryGroup.GROUP_79.setHandler(new RemoteValueProvider("hw3d"), -1481574186);
            LibraryGroup.GROUP_58.setHandler(new ConfigCounter(CameraBase.archiveP), -1558465914);
            LibraryGroup.GROUP_57.setHandler(new ConfigCounter(LocationCursor.archiveCache), -982435401);
            LibraryGroup.GROUP_64.setHandler(new ConfigCounter(MapResourceKeys.archiveCache), -855667804);
            LibraryGroup.GROUP_65.setHandler(new ConfigCounter(SoundArchiveHolder.archiveB), -1843689045);
            LibraryGroup.GROUP_62.setHandler(new ConfigCounter(DefCache.defArchive), -868594923);
            LibraryGroup.GROUP_63.setHandler(new ConfigCounter(AlphaMode.archiveCache), -1362980471);
            LibraryGroup.GROUP_54.setHandler(new ConfigCounter(EventQueueHolder.archiveCache), -1239494468);
            LibraryGroup.GROUP_72.setHandler(new ConfigCounter(Font.archiveCache), -2115063054);
            LibraryGroup.GROUP_66.setHandler(new ConfigCounter(UpdateHandlerSub.archiveE), -733103532);
            LibraryGroup.GROUP_67.setHandler(new ConfigCounter(FontArchive.archiveCache), -839977287);
            LibraryGroup.GROUP_68.setHandler(new ConfigCounter(Language.archiveCache), -1520723498);
            LibraryGroup.GROUP_69.setHandler(new ConfigCounter(ObjectDefinitionArchive.archiveCache), -1473038942);
            LibraryGroup.GROUP_70.setHandler(new ConfigCounter(SlotType.archiveCache), -1510316859);
            LibraryGroup.GROUP_71.setHandler(new ConfigCounter(WidgetTreeManager.archiveM), -688197954);
            LibraryGroup.GROUP_59.setHandler(new LabeledFileRequest(CodecA.archiveCache, "huffman"), -814014918);
            LibraryGroup.GROUP_73.setHandler(new ConfigCounter(MusicArchive.musicArchive), -1127981182);
            LibraryGroup.GROUP_74.setHandler(new ConfigCounter(ParamMap.archiveCache), -1311453435);
            LibraryGroup.GROUP_61.setHandler(new ConfigCounter(DataArchiveHolder.archiveCache), -1609886002);
            LibraryGroup.GROUP_52.setHandler(new IndexedFileRequest(StateType.archiveCache, 0), -1674904800);
            // Any group left without a handler throws here, so a new LibraryGroup value needs a
            // setHandler call above.
            for (int download = 0; download < RenderLibraryLoader.libraryGroups.length; ++download) {
                if (RenderLibraryLoader.libraryGroups[download].getHandler((short) 256) == null) {
                    throw new RuntimeException();
                }
            }
            // Baseline of work already done: a group of count 200 at 50% adds 200*50/100 = 100.
            for (LibraryGroup indexData : RenderLibraryLoader.libraryGroups) {
                int calcFileCount = indexData.getIndexWithFlag((short) -19379);
                int percent = indexData.getHandler((short) 256).getProgress((byte) 127);
                calculatedtotal += percent * calcFileCount / 100;
            }
            // Stored in encoded form; the progress pass below decodes it and subtracts it.
            RenderLibraryLoader.totalLoadWeight = calculatedtotal * -1500051163;
            RenderLibraryLoader.loadState = 1495960790;
        }
        // Null here means an earlier call saw every group at 100.
        if (RenderLibraryLoader.libraryGroups == null) {
            return 100;
        }
        boolean updated = true;
        int runningtotal = 0;
        int runningcurrent = 0;
        // Each group counts by its file count, so larger groups move the percentage more.
        for (LibraryGroup lib : RenderLibraryLoader.libraryGroups) {
            int calcFileCount = lib.getIndexWithFlag((short) -1549);
            int percent = lib.getHandler((short) 256).getProgress((byte) 118);
            if (percent < 100) {
                updated = false;
            }
            runningtotal += calcFileCount;
            runningcurrent += percent * calcFileCount / 100;
        }
        // Clearing the snapshot makes every later call return 100 at once.
        if (updated) {
            RenderLibraryLoader.libraryGroups = null;
        }
        // progress already present before loading started is not counted
        runningcurrent -= RenderLibraryLoader.totalLoadWeight * -1705514323;
        runningtotal -= RenderLibraryLoader.totalLoadWeight * -1705514323;
        int calc;
        // Example: total 400, current 300, baseline 100 gives 100*(300-100)/(400-100) = 66. A
        // total of 0 or less means nothing was left to load when the baseline was taken.
        if (runningtotal > 0) {
            calc = 100 * runningcurrent / runningtotal;
        } else {
            calc = 100;
        }
        // Capped at 99, so 100 is reported only once every group is at 100, even if rounding or
        // zero counts put the figure at 100 sooner.
        if (!updated && calc > 99) {
            calc = 99;
        }
        return calc;
    }

    /**
     * Advances the stored stack size and writes KeyboardDevice.constantA into the slot just below
     * the new size, which is the new top.
     */
    static final void pushScriptInt(ScriptState state, int ignored) {
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 685460351 * KeyboardDevice.constantA;
    }

    /**
     * The first element of objectArgs is the script id. If no definition is cached for it, nothing
     * runs.
     */
    static void runScriptOp(ScriptRequest node, int param, int ignored2) {
        Object[] pop = node.objectArgs;
        int pushCount = (Integer) pop[0];
        ClientScript script = ClientActionHelper.getCachedDefinition(pushCount, -2134928484);
        if (script != null) {
            int arrayPos2;
            ScriptState state = ScriptStatePool.acquire(-1435684560);
            // Locals are sized from the script's counts. The arguments must not hold more values
            // of one type than the script declares, or the write goes past the array.
            state.intLocals = new int[(script.intCount) * 1029100355];
            arrayPos2 = 0;
            state.objectLocals = new String[(script.objectCount) * 42167939];
            int arrayPos3 = 0;
            state.longLocals = new long[-1074450047 * script.variantCount];
            int arrayPos4 = 0;
            // Each type has its own cursor, so Integer, String and Long arguments fill their local
            // arrays in their own order. Values of any other type are skipped.
            for (int callid = 1; callid < pop.length; ++callid) {
                if (pop[callid] instanceof Integer) {
                    // The placeholders are Integer.MIN_VALUE + 1 through + 9; any other int is
                    // copied unchanged.
                    int objPos = (Integer) pop[callid];
                    // placeholder arguments are replaced with values from the triggering event
                    if (-2147483647 == objPos) {
                        objPos = node.sourceId * 2102160625;
                    }
                    if (-2147483646 == objPos) {
                        objPos = -31884209 * node.sourceSlot;
                    }
                    if (-2147483645 == objPos) {
                        // Placeholders for a missing targetA or targetB become -1.
                        objPos = node.targetA != null ? node.targetA.ambientSeed * -612115075 : -1;
                    }
                    if (objPos == -2147483644) {
                        objPos = node.itemIndex * -23051275;
                    }
                    if (objPos == -2147483643) {
                        objPos = node.targetA != null ? 741091239 * node.targetA.cacheKey : -1;
                    }
                    if (-2147483642 == objPos) {
                        objPos = node.targetB != null ? -612115075 * node.targetB.ambientSeed : -1;
                    }
                    if (objPos == -2147483641) {
                        objPos = node.targetB != null ? node.targetB.cacheKey * 741091239 : -1;
                    }
                    if (objPos == -2147483640) {
                        objPos = 808514059 * node.count;
                    }
                    if (-2147483639 == objPos) {
                        objPos = node.extra * -1647303051;
                    }
                    state.intLocals[arrayPos2++] = objPos;
                } else if (pop[callid] instanceof String) {
                    String str = (String) pop[callid];
                    // Only the exact string "event_opbase" is replaced with the event's op name.
                    if (str.equals("event_opbase")) {
                        str = node.eventOpName;
                    }
                    state.objectLocals[arrayPos3++] = str;
                } else if (pop[callid] instanceof Long) {
                    long l = (Long) pop[callid];
                    state.longLocals[arrayPos4++] = l;
                }
            }
            // The node's flags are visible only while initScriptState runs. They are reset
            // afterwards so the pooled state does not carry them into later scripts.
            state.opFlags = node.flags * -874410347;
            GameSettingsDefinition.initScriptState(script, param, state, 1233599991);
            state.opFlags = 0;
        }
    }

    /**
     * Does nothing when both target arrays are null. The slot count comes from targetIds, or from
     * targetFlags when targetIds is null.
     */
    static final void updateFacingTargets(PathingEntity entity, int ignored) {
        if (entity.targetIds != null || entity.targetFlags != null) {
            boolean remove = true;
            MapRegion local = client.sceneLoader.getMapRegion((byte) 82);
            for (int i = 0; i < (entity.targetIds != null ? entity.targetIds.length : entity.targetFlags.length); i++) {
                int target = -1;
                if (entity.targetIds != null) {
                    target = entity.targetIds[i];
                }
                // An empty slot clears its facing. The arrays are kept only if setFacingTarget
                // returns false.
                if (target == -1) {
                    if (!entity.setFacingTarget(i, -1, 1638027260)) {
                        remove = false;
                    }
                } else {
                    remove = false;
                    boolean realigned = false;
                    boolean constrained = false;
                    int xdiff = 0;
                    int ydiff = 0;
                    Position pos = entity.getWorldTransform().position;
                    // a target is a packed tile coordinate, a player index, or a key into the entity map
                    if (-1073741824 == (target & -1073741824)) {
                        // Both top bits set marks a tile. The low 28 bits give x = bits 14..27 and
                        // y = bits 0..13; for example, 3200 << 14 | 3300 gives x 3200, y 3300.
                        target &= 268435455;
                        int x = target >> 14;
                        int y = target & 16383;
                        // Tiles are 512 units wide and the centre is at +256, so a tile 64 past
                        // the region base sits at 256 + 512*64 = 33024.
                        xdiff = (int) pos.x - (256 + 512 * (x - local.baseX * -494362861));
                        ydiff = (int) pos.y - (256 + 512 * (y - local.baseY * 1139830351));
                    } else {
                        ObjectNode obj;
                        Player player;
                        // Bit 15 marks a player index in the low 15 bits. Otherwise the whole
                        // value is an NPC table key. A missing player or NPC clears the slot and
                        // moves on.
                        if ((target & 32768) != 0) {
                            int playerid = target & 32767;
                            player = client.players[playerid];
                            if (player == null) {
                                entity.setFacingTarget(i, -1, 2045077213);
                                continue;
                            }

                            Position loclocal = player.getWorldTransform().position;
                            xdiff = (int) pos.x - (int) loclocal.x;
                            ydiff = (int) pos.y - (int) loclocal.y;
                        } else {
                            obj = (ObjectNode) client.npcTable.get(target);
                            if (obj == null) {
                                entity.setFacingTarget(i, -1, 1974943761);
                                continue;
                            }

                            NpcEntity npc = (NpcEntity) obj.value;
                            Position loclocal = npc.getWorldTransform().position;
                            xdiff = (int) pos.x - (int) loclocal.x;
                            ydiff = (int) pos.y - (int) loclocal.y;
                        }
                    }
                    // With both differences zero the previous angle is kept. Otherwise the scale
                    // factor is 8192/π, so a full turn spans 16384 units, and the mask wraps the
                    // angle into 0..16383.
                    if (xdiff != 0 || ydiff != 0) {
                        double angle = Math.atan2(xdiff, ydiff);
                        angle *= 2607.5945876176133D;
                        int angleint = (int) angle & 16383;
                        entity.setFacingTarget(i, angleint, 1744072034);
                    }
                }
            }
            // Reached only when every slot was empty and each clear returned true.
            if (remove) {
                entity.targetIds = null;
                entity.targetFlags = null;
            }
        }
    }
}
