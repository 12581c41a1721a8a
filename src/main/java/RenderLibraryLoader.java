/*
 * Drives a staged load of native libraries and archive groups and reports it as a percentage meant
 * to be polled, alongside a few script and login helpers. loadState, totalLoadWeight and
 * libraryGroups are shared by the three percent methods, which all run the same stages. They first
 * wait for belrebex, then bind a handler to each LibraryGroup and record a baseline, then sum each
 * group's weighted progress until every group reaches 100. The three reset methods set loadState
 * and totalLoadWeight back to zero, so the next poll starts again at the belrebex stage. The other
 * methods build a script source from bytes, push values onto a ScriptState's int stack, apply a
 * popped model id to a component, and assemble the RSA-encrypted login packet.
 */
import belrebex.ping.Ping;

public class RenderLibraryLoader {

	/**
	 * Current stage, kept in a scaled form: each read multiplies it by a constant before
	 * comparing. Change it only through the existing assignments or the resets to zero.
	 */
	static int loadState;

	static Sprite[] spriteArray;

	/**
	 * Every LibraryGroup value while loading runs. It is set to null when a poll finds every group
	 * at 100, which lets later polls that reach the null check return 100 without touching the
	 * handlers.
	 */
	static LibraryGroup[] libraryGroups;

	/**
	 * Weighted progress already done when setup ran. It is stored multiplied by one constant and
	 * read back multiplied by another, and is subtracted from both sums on each poll.
	 */
	static int totalLoadWeight;

	public static ArchiveCache archiveCache;

	/**
	 * The archives of the sprites and of the render data (shaders and the like), once opened.
	 */
	static ArchiveCache spriteArchive;

	static ArchiveCache renderArchive;

	/**
	 * Clearing the stage makes the next percent poll bind belrebex again and wait for it. The
	 * baseline stays zero until setup records a new one.
	 */
	public static void resetLoadState() {
	    loadState = 0;
	    totalLoadWeight = 0;
	}

	/**
	 * Always throws, so the class is reached only through its static members.
	 */
	RenderLibraryLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * Meant to be polled. It returns 1 while belrebex is below 100, at most 99 while any group is
	 * below 100, and 100 once every group has finished.
	 */
	public static int getRenderLoadPercent() {

	    // belrebex has to reach 100 first, because the client preparation and Ping below come from
	    // it.
	    if (0 == loadState * 1161573955) {
	        // A new belrebex provider is bound on every poll in this stage, and its progress is
	        // read right after binding.
	        LibraryGroup.GROUP_53.setHandler(new RemoteValueProvider("belrebex"), -2004616666);
	        int belrebexState = LibraryGroup.GROUP_53.getHandler((short) 256).getProgress((byte) 122);

	        // The stage is unchanged, so the next call checks belrebex again.
	        if (belrebexState != 100) {
	            return 1;
	        }

	        // Preparation and ping are skipped if belrebex failed or CacheStore2 is blocked. Loading
	        // moves on in both cases.
	        if (!((RemoteValueProvider) LibraryGroup.GROUP_53.getHandler((short) 256)).hasFailedA(603571529) && !CacheStore2.isBlocked(1940949900)) {
	            try {
	                // These three steps run in order inside one try. If one throws a
	                // LibraryLoadException, the later ones are skipped and ErrorReporter gets the
	                // message, code and cause. Any other Throwable is dropped and loading still
	                // moves on.
	                TypeDefinition.clientHandle.loadNativeLibrary(414445471);
	                ComponentBinder.showLoginPrompt(-40654783);
	                Ping.init();
	            } catch (LibraryLoadException he) {
	                ErrorReporter.report(SceneMapLookup.ONE, he.message, he.code * -1471056865, he.getCause(), 2084859769);
	            } catch (Throwable throwable) {
	            }
	        }

	        // Leaves the initial stage, so later polls skip the belrebex block whether or not the
	        // steps above succeeded.
	        loadState = -1399503253;
	    }

	    if (1161573955 * loadState == 1) {
	        // Takes all LibraryGroup values. Each one must receive a handler below, or the check
	        // that follows throws.
	        libraryGroups = LibraryGroup.values(1295801497);

	        // The handlers are archive-backed counters (ConfigCounter, a LabeledFileRequest for
	        // "huffman", and an IndexedFileRequest with index 0) or RemoteValueProviders for the
	        // named native libraries.
	        LibraryGroup.GROUP_78.setHandler(new ConfigCounter(ResourceLoader.resourceArchive), -1476150444);
	        LibraryGroup.GROUP_75.setHandler(new RemoteValueProvider("jaggl"), -1516497207);

	        RemoteValueProvider jagdxHandler = new RemoteValueProvider("jagdx");
	        // The jagdx provider is marked failed before it is bound unless
	        // TextPacketEntry.osNameLower starts with "win".
	        if (!TextPacketEntry.osNameLower.startsWith("win")) {
	            jagdxHandler.markFailed(-451418687);
	        }

	        LibraryGroup.GROUP_55.setHandler(jagdxHandler, -1712059778);
	        LibraryGroup.GROUP_56.setHandler(new RemoteValueProvider("sw3d"), -931945154);
	        LibraryGroup.GROUP_79.setHandler(new RemoteValueProvider("hw3d"), -1720309903);
	        LibraryGroup.GROUP_58.setHandler(new ConfigCounter(CameraBase.archiveP), -1899877468);
	        LibraryGroup.GROUP_57.setHandler(new ConfigCounter(LocationCursor.archiveCache), -1155033695);
	        LibraryGroup.GROUP_64.setHandler(new ConfigCounter(MapResourceKeys.archiveCache), -1077371807);
	        LibraryGroup.GROUP_65.setHandler(new ConfigCounter(SoundArchiveHolder.archiveB), -1895217116);
	        LibraryGroup.GROUP_62.setHandler(new ConfigCounter(DefCache.defArchive), -918131482);
	        LibraryGroup.GROUP_63.setHandler(new ConfigCounter(AlphaMode.archiveCache), -985405602);
	        LibraryGroup.GROUP_54.setHandler(new ConfigCounter(EventQueueHolder.archiveCache), -1007333343);
	        LibraryGroup.GROUP_72.setHandler(new ConfigCounter(Font.archiveCache), -1787598297);
	        LibraryGroup.GROUP_66.setHandler(new ConfigCounter(UpdateHandlerSub.archiveE), -889569872);
	        LibraryGroup.GROUP_67.setHandler(new ConfigCounter(FontArchive.archiveCache), -1710672492);
	        LibraryGroup.GROUP_68.setHandler(new ConfigCounter(Language.archiveCache), -1553874887);
	        LibraryGroup.GROUP_69.setHandler(new ConfigCounter(ObjectDefinitionArchive.archiveCache), -2071967240);
	        LibraryGroup.GROUP_70.setHandler(new ConfigCounter(SlotType.archiveCache), -2004505729);
	        LibraryGroup.GROUP_71.setHandler(new ConfigCounter(WidgetTreeManager.archiveM), -2122290051);
	        LibraryGroup.GROUP_59.setHandler(new LabeledFileRequest(CodecA.archiveCache, "huffman"), -2049990089);
	        LibraryGroup.GROUP_73.setHandler(new ConfigCounter(MusicArchive.musicArchive), -1430000254);
	        LibraryGroup.GROUP_74.setHandler(new ConfigCounter(ParamMap.archiveCache), -890856759);
	        LibraryGroup.GROUP_61.setHandler(new ConfigCounter(DataArchiveHolder.archiveCache), -1587189218);
	        LibraryGroup.GROUP_52.setHandler(new IndexedFileRequest(StateType.archiveCache, 0), -1400387176);

	        // If any group has no handler, setup stops with a RuntimeException before the baseline
	        // is taken. The stage is not advanced, so the next poll runs setup again.
	        for (int i = 0; i < libraryGroups.length; i++) {
	            if (libraryGroups[i].getHandler((short) 256) == null) {
	                throw new RuntimeException();
	            }
	        }

	        int totalWeight = 0;
	        LibraryGroup[] groups = libraryGroups;
	        // Sums what is already loaded. Each group adds weight * percent / 100 using integer
	        // division, e.g. weight 30 at 50% adds 15, and weight 7 at 50% adds 3.
	        for (int index = 0; index < groups.length; index++) {
	            LibraryGroup group = groups[index];
	            int weight = group.getIndexWithFlag((short) -31616);
	            int percent = group.getHandler((short) 256).getProgress((byte) 127);
	            totalWeight += weight * percent / 100;
	        }

	        // Stores that sum as the baseline and advances the stage, so setup runs only once
	        // until a reset.
	        totalLoadWeight = totalWeight * -1500051163;
	        loadState = 1495960790;
	    }

	    if (libraryGroups == null) {
	        return 100;
	    }

	    int currentWeight = 0;
	    int totalWeight = 0;
	    boolean complete = true;

	    LibraryGroup[] groups = libraryGroups;
	    // Adds each group's weight to currentWeight and its finished share to totalWeight. A
	    // single group under 100 is enough to keep complete false.
	    for (int index = 0; index < groups.length; index++) {
	        LibraryGroup group = groups[index];
	        int weight = group.getIndexWithFlag((short) -17130);
	        int percent = group.getHandler((short) 256).getProgress((byte) 120);

	        if (percent < 100) {
	            complete = false;
	        }

	        currentWeight += weight;
	        totalWeight += weight * percent / 100;
	    }

	    // Dropping the array ends handler polling on later calls. This call still returns a result
	    // computed from the sums above.
	    if (complete) {
	        libraryGroups = null;
	    }

	    // Removes the setup baseline from both sums. Example: weights 10 and 30 at 100% and 50%
	    // give 25 of 40, and with a baseline of 10 the result is (25 - 10) * 100 / (40 - 10) = 50.
	    totalWeight -= totalLoadWeight * -1705514323;
	    currentWeight -= totalLoadWeight * -1705514323;

	    // A denominator of zero or less, e.g. when the baseline equals the whole weight, yields
	    // 100 instead of dividing by zero.
	    int result = currentWeight > 0 ? totalWeight * 100 / currentWeight : 100;
	    // The ratio can reach 100 while a group is unfinished, e.g. when that group has weight 0
	    // and so adds nothing to either sum, or in the zero-denominator case. The cap keeps 100
	    // for full completion.
	    if (!complete && result > 99) {
	        result = 99;
	    }

	    return result;
	}

	public static int getRenderLoadPercentSecondary() {

	    // Runs the same stages as getRenderLoadPercent on the same static fields, so polls of any
	    // of the three methods advance one common state.
	    if (0 == loadState * 1161573955) {
	        LibraryGroup.GROUP_53.setHandler(new RemoteValueProvider("belrebex"), -1155246221);
	        int belrebexState = LibraryGroup.GROUP_53.getHandler((short) 256).getProgress((byte) 119);

	        if (belrebexState != 100) {
	            return 1;
	        }

	        // Preparation runs only when belrebex has not failed and CacheStore2 is not blocked.
	        // Either way, the stage below still advances.
	        if (!((RemoteValueProvider) LibraryGroup.GROUP_53.getHandler((short) 256)).hasFailedA(603571529) && !CacheStore2.isBlocked(885560693)) {
	            try {
	                TypeDefinition.clientHandle.loadNativeLibrary(220909341);
	                ComponentBinder.showLoginPrompt(-40654783);
	                Ping.init();
	            } catch (LibraryLoadException he) {
	                ErrorReporter.report(SceneMapLookup.ONE, he.message, he.code * -1471056865, he.getCause(), 2038370712);
	            } catch (Throwable throwable) {
	            }
	        }

	        loadState = -1399503253;
	    }

	    if (1161573955 * loadState == 1) {
	        libraryGroups = LibraryGroup.values(1295801497);

	        LibraryGroup.GROUP_78.setHandler(new ConfigCounter(ResourceLoader.resourceArchive), -1827272021);
	        LibraryGroup.GROUP_75.setHandler(new RemoteValueProvider("jaggl"), -1358666244);

	        RemoteValueProvider jagdxHandler = new RemoteValueProvider("jagdx");
	        // Outside systems whose OS name starts with "win", jagdx is bound already marked
	        // failed.
	        if (!TextPacketEntry.osNameLower.startsWith("win")) {
	            jagdxHandler.markFailed(-1135035707);
	        }

	        LibraryGroup.GROUP_55.setHandler(jagdxHandler, -747351066);
	        LibraryGroup.GROUP_56.setHandler(new RemoteValueProvider("sw3d"), -1351487694);
	        LibraryGroup.GROUP_79.setHandler(new RemoteValueProvider("hw3d"), -2133001448);
	        LibraryGroup.GROUP_58.setHandler(new ConfigCounter(CameraBase.archiveP), -1153623297);
	        LibraryGroup.GROUP_57.setHandler(new ConfigCounter(LocationCursor.archiveCache), -1266664106);
	        LibraryGroup.GROUP_64.setHandler(new ConfigCounter(MapResourceKeys.archiveCache), -1551064390);
	        LibraryGroup.GROUP_65.setHandler(new ConfigCounter(SoundArchiveHolder.archiveB), -1287316207);
	        LibraryGroup.GROUP_62.setHandler(new ConfigCounter(DefCache.defArchive), -911540148);
	        LibraryGroup.GROUP_63.setHandler(new ConfigCounter(AlphaMode.archiveCache), -1827336444);
	        LibraryGroup.GROUP_54.setHandler(new ConfigCounter(EventQueueHolder.archiveCache), -1986367860);
	        LibraryGroup.GROUP_72.setHandler(new ConfigCounter(Font.archiveCache), -1009267581);
	        LibraryGroup.GROUP_66.setHandler(new ConfigCounter(UpdateHandlerSub.archiveE), -1590799940);
	        LibraryGroup.GROUP_67.setHandler(new ConfigCounter(FontArchive.archiveCache), -1641657065);
	        LibraryGroup.GROUP_68.setHandler(new ConfigCounter(Language.archiveCache), -691172593);
	        LibraryGroup.GROUP_69.setHandler(new ConfigCounter(ObjectDefinitionArchive.archiveCache), -1742418556);
	        LibraryGroup.GROUP_70.setHandler(new ConfigCounter(SlotType.archiveCache), -2045014498);
	        LibraryGroup.GROUP_71.setHandler(new ConfigCounter(WidgetTreeManager.archiveM), -1134725910);
	        LibraryGroup.GROUP_59.setHandler(new LabeledFileRequest(CodecA.archiveCache, "huffman"), -2024839306);
	        LibraryGroup.GROUP_73.setHandler(new ConfigCounter(MusicArchive.musicArchive), -941355710);
	        LibraryGroup.GROUP_74.setHandler(new ConfigCounter(ParamMap.archiveCache), -1067176893);
	        LibraryGroup.GROUP_61.setHandler(new ConfigCounter(DataArchiveHolder.archiveCache), -1241034830);
	        LibraryGroup.GROUP_52.setHandler(new IndexedFileRequest(StateType.archiveCache, 0), -2088184519);

	        // Setup is all-or-nothing: a missing handler throws before loadState changes.
	        for (int index = 0; index < libraryGroups.length; index++) {
	            if (libraryGroups[index].getHandler((short) 256) == null) {
	                throw new RuntimeException();
	            }
	        }

	        int totalWeight = 0;
	        LibraryGroup[] groups = libraryGroups;
	        for (int index = 0; index < groups.length; index++) {
	            LibraryGroup group = groups[index];
	            int weight = group.getIndexWithFlag((short) -23990);
	            int percent = group.getHandler((short) 256).getProgress((byte) 126);
	            totalWeight += weight * percent / 100;
	        }

	        // After this assignment, later polls skip setup and only sum progress.
	        totalLoadWeight = totalWeight * -1500051163;
	        loadState = 1495960790;
	    }

	    if (libraryGroups == null) {
	        return 100;
	    }

	    int currentWeight = 0;
	    int totalWeight = 0;
	    boolean complete = true;

	    LibraryGroup[] groups = libraryGroups;
	    for (int index = 0; index < groups.length; index++) {
	        LibraryGroup group = groups[index];
	        int weight = group.getIndexWithFlag((short) -13342);
	        int percent = group.getHandler((short) 256).getProgress((byte) 113);

	        if (percent < 100) {
	            complete = false;
	        }

	        currentWeight += weight;
	        totalWeight += weight * percent / 100;
	    }

	    // Once every group reports 100, the shared array is cleared for all three percent methods.
	    if (complete) {
	        libraryGroups = null;
	    }

	    totalWeight -= totalLoadWeight * -1705514323;
	    currentWeight -= totalLoadWeight * -1705514323;

	    // Example: two groups of weight 20 at 100% and 0% with a baseline of 0 give 20 * 100 / 40
	    // = 50.
	    int result = currentWeight > 0 ? totalWeight * 100 / currentWeight : 100;
	    if (!complete && result > 99) {
	        result = 99;
	    }

	    return result;
	}

	/**
	 * Has the same effect as resetLoadState: both shared fields go to zero, so any of the three
	 * percent methods restarts at the belrebex stage.
	 */
	public static void resetRenderLoader() {
	    loadState = 0;
	    totalLoadWeight = 0;
	}

	public static int getRenderLoadPercentTertiary() {

	    // This is the third copy of the staged poll and shares every static field with the other
	    // two.
	    if (0 == loadState * 1161573955) {
	        LibraryGroup.GROUP_53.setHandler(new RemoteValueProvider("belrebex"), -1565382885);
	        int belrebexState = LibraryGroup.GROUP_53.getHandler((short) 256).getProgress((byte) 124);

	        if (belrebexState != 100) {
	            return 1;
	        }

	        // The belrebex failure flag and CacheStore2.isBlocked gate the native-library,
	        // login-prompt and Ping steps together.
	        if (!((RemoteValueProvider) LibraryGroup.GROUP_53.getHandler((short) 256)).hasFailedA(603571529) && !CacheStore2.isBlocked(-904057324)) {
	            try {
	                TypeDefinition.clientHandle.loadNativeLibrary(1930895797);
	                ComponentBinder.showLoginPrompt(-40654783);
	                Ping.init();
	            } catch (LibraryLoadException he) {
	                ErrorReporter.report(SceneMapLookup.ONE, he.message, he.code * -1471056865, he.getCause(), 2070618502);
	            } catch (Throwable throwable) {
	            }
	        }

	        loadState = -1399503253;
	    }

	    if (1161573955 * loadState == 1) {
	        // Assigning the array here is what later lets the null check tell a finished load
	        // apart from one in progress.
	        libraryGroups = LibraryGroup.values(1295801497);

	        LibraryGroup.GROUP_78.setHandler(new ConfigCounter(ResourceLoader.resourceArchive), -1082996425);
	        LibraryGroup.GROUP_75.setHandler(new RemoteValueProvider("jaggl"), -1951894525);

	        RemoteValueProvider jagdxHandler = new RemoteValueProvider("jagdx");
	        if (!TextPacketEntry.osNameLower.startsWith("win")) {
	            jagdxHandler.markFailed(-454270461);
	        }

	        LibraryGroup.GROUP_55.setHandler(jagdxHandler, -1643151265);
	        LibraryGroup.GROUP_56.setHandler(new RemoteValueProvider("sw3d"), -1920998397);
	        LibraryGroup.GROUP_79.setHandler(new RemoteValueProvider("hw3d"), -1236666675);
	        LibraryGroup.GROUP_58.setHandler(new ConfigCounter(CameraBase.archiveP), -1723114364);
	        LibraryGroup.GROUP_57.setHandler(new ConfigCounter(LocationCursor.archiveCache), -2096157786);
	        LibraryGroup.GROUP_64.setHandler(new ConfigCounter(MapResourceKeys.archiveCache), -767926705);
	        LibraryGroup.GROUP_65.setHandler(new ConfigCounter(SoundArchiveHolder.archiveB), -1930467101);
	        LibraryGroup.GROUP_62.setHandler(new ConfigCounter(DefCache.defArchive), -1093068952);
	        LibraryGroup.GROUP_63.setHandler(new ConfigCounter(AlphaMode.archiveCache), -1893991087);
	        LibraryGroup.GROUP_54.setHandler(new ConfigCounter(EventQueueHolder.archiveCache), -1430883227);
	        LibraryGroup.GROUP_72.setHandler(new ConfigCounter(Font.archiveCache), -1177805429);
	        LibraryGroup.GROUP_66.setHandler(new ConfigCounter(UpdateHandlerSub.archiveE), -1634122992);
	        LibraryGroup.GROUP_67.setHandler(new ConfigCounter(FontArchive.archiveCache), -1036405945);
	        LibraryGroup.GROUP_68.setHandler(new ConfigCounter(Language.archiveCache), -2019227419);
	        LibraryGroup.GROUP_69.setHandler(new ConfigCounter(ObjectDefinitionArchive.archiveCache), -751887869);
	        LibraryGroup.GROUP_70.setHandler(new ConfigCounter(SlotType.archiveCache), -1744760681);
	        LibraryGroup.GROUP_71.setHandler(new ConfigCounter(WidgetTreeManager.archiveM), -1150033225);
	        LibraryGroup.GROUP_59.setHandler(new LabeledFileRequest(CodecA.archiveCache, "huffman"), -1604723529);
	        LibraryGroup.GROUP_73.setHandler(new ConfigCounter(MusicArchive.musicArchive), -702688989);
	        LibraryGroup.GROUP_74.setHandler(new ConfigCounter(ParamMap.archiveCache), -1632472407);
	        LibraryGroup.GROUP_61.setHandler(new ConfigCounter(DataArchiveHolder.archiveCache), -2005306086);
	        LibraryGroup.GROUP_52.setHandler(new IndexedFileRequest(StateType.archiveCache, 0), -1271803443);

	        for (int index = 0; index < libraryGroups.length; index++) {
	            if (libraryGroups[index].getHandler((short) 256) == null) {
	                throw new RuntimeException();
	            }
	        }

	        int totalWeight = 0;
	        LibraryGroup[] groups = libraryGroups;
	        for (int index = 0; index < groups.length; index++) {
	            LibraryGroup group = groups[index];
	            int weight = group.getIndexWithFlag((short) -26259);
	            // Progress is read from each group's handler, so the null-handler check above must
	            // pass first.
	            int percent = group.getHandler((short) 256).getProgress((byte) 119);
	            totalWeight += weight * percent / 100;
	        }

	        totalLoadWeight = totalWeight * -1500051163;
	        loadState = 1495960790;
	    }

	    if (libraryGroups == null) {
	        return 100;
	    }

	    int currentWeight = 0;
	    int totalWeight = 0;
	    boolean complete = true;

	    LibraryGroup[] groups = libraryGroups;
	    for (int index = 0; index < groups.length; index++) {
	        LibraryGroup group = groups[index];
	        int weight = group.getIndexWithFlag((short) -30978);
	        int percent = group.getHandler((short) 256).getProgress((byte) 113);

	        if (percent < 100) {
	            complete = false;
	        }

	        currentWeight += weight;
	        totalWeight += weight * percent / 100;
	    }

	    if (complete) {
	        libraryGroups = null;
	    }

	    totalWeight -= totalLoadWeight * -1705514323;
	    currentWeight -= totalLoadWeight * -1705514323;

	    // Integer division truncates, e.g. 2 done of 3 gives 66, not 67.
	    int result = currentWeight > 0 ? totalWeight * 100 / currentWeight : 100;
	    if (!complete && result > 99) {
	        result = 99;
	    }

	    return result;
	}

	/**
	 * Also zeroes loadState and totalLoadWeight, returning every percent method to the belrebex
	 * stage.
	 */
	public static void resetRenderLoaderSecondary() {
	    loadState = 0;
	    totalLoadWeight = 0;
	}

	/**
	 * Wraps the bytes in a new PacketBuffer and builds a ClientScript over it with
	 * SequenceType.sourceFactory.
	 */
	static ClientScript createByteBufferSource(byte[] data, int unused) {
	    return new ClientScript(new PacketBuffer(data), SequenceType.sourceFactory);
	}

	/**
	 * Pushes the int returned by Vibrato.requestTwitchLiveStreams onto the int stack. The call is
	 * made on every invocation.
	 */
	static void pushSystemValue(ScriptState scriptState, int unused) {
	    scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = Vibrato.requestTwitchLiveStreams(-219187356);
	}

	/**
	 * Sets the model type to a fixed value and the model archive id from the int popped off the
	 * stack, then passes the component to markSeenLoc. The location is queued only when cacheKey
	 * reads -1 and the array is not interactive.
	 */
	static final void popWidgetAndUpdate(ObjectDefinition component, ComponentArray componentArray, ScriptState scriptState, int unused) {
	    component.modelType = 2031844877;
	    component.modelArchiveId = (scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783]) * 777837475;

	    PlayerVarTypeLoader.markSeenLoc(component, (short) 492);

	    if (-1 == component.cacheKey * 741091239 && !componentArray.interactive) {
	        StaticModelLoc.queueLocation(component.ambientSeed * -612115075, 476547681);
	    }
	}

	/**
	 * Pushes client.cycle unchanged onto the int stack.
	 */
	static final void pushClientTick(ScriptState scriptState, int unused) {
	    scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = client.cycle;
	}

	static PacketBuffer buildLoginPacket(int unused) {
	    PacketBuffer buffer = RsaBlockFactory.newPacketBuffer((byte) 3);

	    long worldKey;
	    // Chooses the key in priority order. A worldId other than -1 wins. Otherwise a
	    // sessionToken reading -1 means there is none, so the username's long hash is used. If
	    // neither applies, the session token itself is used.
	    if (-1 != -2083712809 * LoginState.worldId) {
	        worldKey = LoginState.worldId * -2083712809;
	    } else if (-1L == -1453467413436435849L * LoginState.sessionToken) {
	        worldKey = NamedValue.hashCodeLong(LoginState.username, (byte) -99);
	    } else {
	        worldKey = -1453467413436435849L * LoginState.sessionToken;
	    }

	    // The chosen key is also kept in RequestQueue.currentId, stored scaled, before it is
	    // written into the packet.
	    RequestQueue.currentId = worldKey * 2950276134043092621L;
	    WorldTypeCache.writeWorldType(buffer, worldKey);

	    // After the key come, in this order, the password as a C string, then secondaryToken and
	    // clientSeedB as big-endian longs.
	    buffer.writeCString(LoginState.password, -1054474757);
	    buffer.writeLongBE(4241120770290473003L * LoginState.secondaryToken);
	    buffer.writeLongBE(-6090952833570235465L * client.clientSeedB);
	    // RSA encryption with RsaKeys.exponent and modulusAlt runs last, after every field is in
	    // the buffer.
	    buffer.encryptRsa(RsaKeys.exponent, RsaKeys.modulusAlt, (short) 5123);

	    return buffer;
	}
}
