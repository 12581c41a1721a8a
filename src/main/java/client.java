/*
 * Runs the whole client from one class. main or a host applet supplies settings, init passes them
 * to AppletClient's start path, and onSetup then onStart build the stores, connections, input
 * handlers and worker and enter the loading state. On each logic tick processTick takes key and
 * pointer input, reacts to focus changes and keeps the update-server link alive, then calls
 * onTick. onTick either moves the loader on by one phase or runs login, scene building and the
 * game frame according to gameState. onRender draws the loading screen, or the interfaces through
 * a toolkit that is made lazily on the canvas. Most state lives in public static fields shared
 * with the rest of the program, and some of them, such as gameState, are stored scaled by a
 * constant multiplier.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

/**
 * The concrete AppletClient: it creates the program's parts, runs the state machine on every
 * logic tick (loading, login, scene building, game) and draws each frame.
 */
public final class client extends AppletClient
{
    /**
     * When it first becomes non-null during loading, tickLoading also records it as pendingScene;
     * onTick asks it to build in states 10, 12, 13, 15 and 18.
     */
    public static SceneLoader sceneLoader;
    /**
     * Game connection; together with lobbyConnection it forms packetWriters, in that order, and
     * onUnload closes both.
     */
    public static PacketWriter connection;
    /**
     * Stored scaled: every reader here multiplies by 487402729 before comparing, so state 14 in
     * onTick is the value set through GameSettingsDefinition.setGameState(14). onStart writes 0,
     * which reads back as 0 either way.
     */
    public static int gameState;
    /**
     * Counts logic ticks; processTick raises it before any input is read, so every step of a tick
     * sees the same value.
     */
    public static int cycle;
    /**
     * The static initialiser fixes it at 2048 slots.
     */
    public static Player[] players;
    /**
     * configFor picks it from the integer setting "config"; an absent or unknown id gives
     * CONFIG_A.
     */
    public static ClientConfig config;
    public static ParamMap npcTable;
    public static int screenWidth;
    public static int rootInterface;
    public static int screenHeight;
    public static int colorIndex;
    public static int localNpcCount;
    public static int loadStage;
    /**
     * Null until onPreRender finds a canvas and creates the toolkit; onUnload disposes it and sets
     * it back to null. The level-reset helpers below dereference it without a check.
     */
    public static RenderContext renderer;
    public static float cameraYaw;
    public static int[][][] cameraPaths;
    public static int cursorState;
    public static ProfileEntry[] hitmarkEntries;
    public static int[] scratchArray;
    public static int npcCount;
    public static int frameCounter;
    public static int localPlayerIndex;
    public static ObjectDefinition screenSize;
    public static ParamMap openNodes;
    public static boolean pathBlocked;
    public static ObjectNode[] npcNodes;
    public static int actionX;
    public static int actionY;
    public static int cameraPathId;
    public static int memberRank;
    public static int cameraYawOffset;
    public static int zoom;
    public static int actionSub;
    public static int publicChatFilter;
    public static int minCameraHeight;
    public static int[] npcIndices;
    public static int currentStamp;
    public static int[] floodQueueX;
    public static ObjectDefinition hoverObject;
    public static int[] floodQueueY;
    public static int currentScreenId;
    public static int cameraTargetPathId;
    public static Matrix matrix;
    public static int sessionB;
    public static boolean targetMode;
    public static float[] projectedPoint;
    public static int friendCount;
    public static Matrix viewMatrix;
    public static Projection projectionMatrix;
    public static String targetVerb;
    public static boolean preferencesChanged;
    public static int hitmarkCount;
    public static Frame fullscreenFrame;
    public static PacketWriter[] packetWriters;
    public static int inputEventCount;
    public static int sessionA;
    public static int projectionScale;
    public static String targetName;
    /**
     * onSetup builds it with its address, name and url all equal to the host setting.
     */
    public static WorldConfig serverConfig;
    public static Matrix cameraMatrix;
    public static int[] hitmarkY;
    public static Color[] barColorA;
    public static Color[] barColorB;
    public static Color[] barColorC;
    public static int reserveBufferCount;
    public static SceneLoader pendingScene;
    public static WidgetRecord[] friends;
    public static NpcEntity[] npcs;
    public static int selectionCount;
    public static int affiliateId;
    public static int cameraPathProgress;
    public static int defaultColour;
    public static HintArrow[] hintArrows;
    public static ScheduledEvent[] tasks;
    public static int regionSlotCount;
    public static short zoomPrimary;
    public static short zoomSecondary;
    public static short scalePrimary;
    public static short scaleSecondary;
    public static int jitterZ;
    public static ObjectDefinition targetObject;
    public static int tickCounter;
    public static SceneEntity[] entities;
    public static int viewportWidth;
    public static int[] textBounds;
    public static ClientStringHolder[] ignores;
    public static int currentCursorId;
    public static NodeCache spriteCache;
    public static int comboLevel;
    public static float cameraPitch;
    public static boolean notifyFlag;
    public static int rectCount;
    public static int cameraMinZoom;
    public static int cameraMaxZoom;
    public static int cameraMinPitch;
    public static int cameraMaxPitch;
    public static long lastGcCollectionTime;
    public static int eventIndex;
    public static int cursorFrame;
    public static int defaultCursor;
    public static int jitterX;
    public static int jitterY;
    public static boolean cameraUpdated;
    public static int[] shakeAmplitude;
    public static int ignoreCount;
    public static Calendar calendar;
    public static boolean showFps;
    public static boolean toolkitPending;
    public static Matrix modelMatrix;
    public static int[] hitmarkHalfWidths;
    public static int[] hitmarkX;
    public static PageBufferManager[] pageBuffers;
    public static String[] playerOptions;
    public static boolean preferencesSent;
    public static int currentTime;
    public static int dragMinX;
    public static int dragMinY;
    public static boolean[] renderedFlags;
    public static boolean debugOutline;
    public static int[] regionMaxHeight;
    public static short[] playerOptionTypes;
    public static boolean membersWorld;
    public static int worldId;
    public static Object sceneLock;
    public static Object sceneNotify;
    public static int[] regionSlots;
    public static int listState;
    public static int frameSkipCount;
    public static long lastGcCheckTime;
    public static TimedEvent[] inputEvents;
    public static int pendingWidgetCycles;
    public static int jitterTimer;
    public static int jitterXStep;
    public static int jitterYStep;
    public static int jitterZStep;
    public static int rotationJitterTimer;
    public static int jitterYawStep;
    public static int jitterPitchStep;
    public static PacketWriter lobbyConnection;
    public static Random random;
    public static int sceneOffset;
    public static String selectedObjectName;
    public static int viewportX;
    public static int viewportY;
    public static boolean[] shakeActive;
    public static boolean showLoadingScreen;
    public static int clickMode;
    public static boolean clientFlag;
    public static boolean cameraPathFinished;
    public static boolean cameraPathJustFinished;
    public static String pendingString;
    public static EventQueue eventQueue;
    public static int[] playerOptionCursors;
    public static ParamMap groundItems;
    public static String loadingConfig;
    public static String username;
    public static int displayWidth;
    public static int displayHeight;
    public static int viewportScale;
    public static int viewportOffset;
    public static String accountSuffix;
    public static boolean showZap;
    public static boolean hideUnzap;
    public static boolean forceZap;
    public static float[] screenPoint;
    public static boolean scaledMode;
    public static int[] regionMinX;
    public static int[] regionMaxX;
    public static int[] regionMinY;
    public static int[] regionMaxY;
    public static int cursorId;
    public static int renderFrame;
    public static int renderCycle;
    public static ParamMap playerMap;
    public static int updateCycle;
    public static ParamMap graphicObjects;
    public static int lastSearchCycle;
    public static boolean lastSearchEligibleOnly;
    public static boolean chatMuted;
    public static boolean loadingActive;
    public static boolean preferencesSaved;
    public static int lastFriendChange;
    public static boolean yawInputReceived;
    public static boolean pitchInputReceived;
    public static int stageStartCycle;
    public static boolean positionChanged;
    public static int floorOffset;
    public static LinkQueue friendStatusEntries;
    public static boolean widgetPacketPending;
    public static int loginExtra;
    public static float cameraAngleX;
    public static float cameraAngleY;
    public static int transitionStartCycle;
    public static int viewportHeight;
    public static float targetCameraHeight;
    public static int heightOffset;
    public static boolean[][] drawFlags;
    public static int[] tileTextures;
    public static int[] tileOverlays;
    public static int[] tileShapes;
    public static int[] tileRotations;
    public static int[] tileColours;
    public static boolean isMember;
    public static boolean fadeStarted;
    public static float fadeValue;
    public static int cameraY;
    /**
     * Holds this tick's pointer presses as WidgetSlot nodes; takePointerInput clears it before
     * filling it, so presses from earlier ticks never reach invokeComponent.
     */
    public static EventQueue clientChannels;
    public static boolean showSpecial;
    public static ClipSettings clipPlanes = new ClipSettings();
    public static int hitmarkMode;
    public static String partnerId;
    public static EventQueue cachedEntryQueue;
    public static int cameraPathStartSpeed;
    public static int[] clientFrame;
    public static boolean pendingUpdate;
    public static NodeCache entityList;
    public static boolean[] playerOptionPriority;
    public static boolean resetPending;
    public static int pendingActions;
    public static boolean cameraAngleChanged;
    public static boolean featuresSent;
    public static ObjectDefinition pendingObject;
    public static int dragStartX;
    public static ParamMap floatingTexts;
    public static float[] screenOffset;
    public static int gameObjectFilter;
    public static EventQueue spotAnimations;
    public static byte[] savedData;
    public static boolean membersFlag;
    public static int clientWidth;
    public static int displayOptions;
    public static int loginSlot;
    public static String password;
    public static boolean flagB;
    public static ObjectDefinition dragObject;
    public static Rectangle[] rectangles;
    public static int dragWidth;
    public static int dragHeight;
    public static int fadeAlpha;
    public static int fadeRed;
    public static int fadeGreen;
    public static int fadeBlue;
    public static int transitionEnd;
    public static int transitionStart;
    public static HashMap pendingImages;
    public static ValueRecord[] tokens;
    public static boolean settingForced;
    public static boolean cameraChanged;
    public static boolean flagsSent;
    public static int[] heightLockValues;
    public static boolean[] selected;
    public static int baseScaleMin;
    public static int minScaledWidth;
    public static int maxScale;
    public static int maxScaledWidth;
    public static int minScale;
    public static boolean[] refreshFlags;
    /**
     * Same array as refreshFlags, selected and dirtyFlags (see the static initialiser), with 110
     * entries, one per interface rectangle.
     */
    public static boolean[] redrawFlags;
    public static ParamMap keyedNodes;
    public static int staticRegionCount;
    public static ParamMap effectList;
    public static boolean useAltFiles;
    public static boolean scenePaused;
    public static int pendingNpcCount;
    public static boolean uiFlag;
    public static boolean inputBlocked;
    public static boolean flagEnabled;
    public static boolean resizableMode;
    public static boolean zoomEased;
    public static float cameraZoom;
    public static boolean chatAllowed;
    public static boolean chatBlocked;
    public static int sessionTick;
    public static boolean[] visibleFlags;
    public static int lastSkipCycle;
    public static PingService pingService;
    /**
     * Key events of the current tick; takeKeyInput clears and refills it at its start.
     */
    public static EventQueue inputQueue;
    public static float yawVelocity;
    public static float pitchVelocity;
    public static int loadingCycles;
    public static boolean stageFlag;
    public static ObjectDefinition hoveredWidget;
    public static boolean widgetDragFlag;
    public static boolean widgetClickFlag;
    public static boolean targetLocked;
    public static EventQueue primaryWidgetEvents;
    public static EventQueue secondaryWidgetEvents;
    public static EventQueue tertiaryWidgetEvents;
    public static int dragCycles;
    public static int[] cycleTimers;
    public static int[][] regionTiles;
    public static boolean showDebug;
    public static String selectedObjectLabel;
    public static boolean needsRefresh;
    public static int bufferCount;
    public static NodeCache primaryCache;
    public static NodeCache secondaryCache;
    public static NodeCache tertiaryCache;
    public static boolean[] sessionFlags;
    public static ClientState readyState = ClientState.RUNNING;
    public static long modeChangeTime;
    public static int lookAtTileZ;
    public static float cameraAngleSpeedX;
    public static float cameraAngleSpeedY;
    /**
     * 128 flags; onSuspend clears all of them when focus is lost.
     */
    public static boolean[] heldKeys;
    /**
     * Raised once per frame in onPostRender, after the surface is flushed; the loading-screen path
     * returns before that and is not counted.
     */
    public static int frameCount;
    public static int targetTileX;
    public static int targetTileY;
    public static int[] shakeRandomRange;
    public static int[] shakeFrequencyTime;
    public static boolean mirrored;
    public static int renderCounter;
    public static ObjectDefinition draggedComponent;
    public static boolean redrawRequested;
    public static TrackedNode[] trackedEntries;
    public static ParamMap sceneNodes;
    public static ClientStringHolder[] nameEntries;
    public static int lastSharedCount;
    public static int minimapAngleOffset;
    public static String savedSession;
    public static int maxHitmarks;
    public static int dynamicCount;
    public static int[] renderIndexes;
    public static int[] interactIndexes;
    public static int[] hitmarkColours;
    public static boolean sceneChanged;
    public static int cameraPathEndSpeed;
    public static int cameraPathSegment;
    public static int cameraTargetSegment;
    public static int[] pendingEntityIds;
    public static int pendingEntityHead;
    public static int[] pendingSeqIds;
    public static int pendingSeqHead;
    public static int[] pendingLocIds;
    public static int pendingLocHead;
    public static ValueRecord[] slots;
    public static int pendingTick;
    public static boolean busy;
    public static boolean clampComponents;
    public static byte[] pendingBytes;
    public static boolean selectionActive;
    public static int stateTimer;
    public static boolean cutsceneActive;
    public static int offsetX;
    public static int offsetY;
    public static int offsetZ;
    public static int offsetScale;
    public static int offsetTilt;
    public static int offsetAngle;
    public static int playerCount;
    public static int localPlayerCount;
    public static ParamMap spotTable;
    public static ParamMap effectTable;
    /**
     * invokeComponent sets it to a component with a key listener when the tick's first left press
     * lands on it, and takeKeyInput sends key events there. A press elsewhere leaves it unchanged.
     */
    public static ObjectDefinition focusedWidget;
    public static boolean[] dirtyFlags;
    public static EffectSlot[] effectSlots;
    // The tree does not show where the session is made; one that holds nothing stands for it.
    public static SessionInfo session = new SessionInfo(false);
    public static boolean requestSubmitted;
    public static NodeCache stateCache;
    public static boolean stateActive;
    public static ObjectDefinition pendingObjectDef;
    public static int pendingY;
    public static boolean pendingFlag;
    public static int cycleOffset;
    public static boolean optionFlag;
    public static boolean refreshPending;
    public static ArrayList activeEffects;
    public static boolean showHiddenOptions;
    public static boolean showSortedMenu;
    public static String sessionToken;
    public static boolean worldSwitchPending;
    public static long clientTime;
    public static boolean sentLoginData;
    public static boolean autoLogin;
    public static boolean rememberLogin;
    public static boolean flagD;
    public static boolean debugEnabled;
    public static boolean displayFlag;
    public static int defaultActionColour;
    public static boolean multiPlane;
    public static int displayMode;
    public static boolean fadeEnabled;
    public static boolean dragEnabled;
    public static boolean dragActive;
    public static int dragStartY;
    public static boolean gameViewActive;
    public static boolean debugA;
    public static boolean debugB;
    public static boolean[] renderedFlagsVisible;
    public static int visibleCount;
    public static ObjectDefinition focusObject;
    public static int[] textBuffer;
    public static String baseUrl;
    public static Object physicsConfig;
    public static int activeCount;
    public static int idleAnim;
    public static int walkAnim;
    public static boolean assetsReady;
    public static boolean chatRestricted;
    public static boolean chatUnlocked;
    public static EventQueue renderQueue;
    public static boolean updatePending;
    public static boolean prioritiseHigherLevels;
    public static float cameraHeight;
    public static boolean[] heightLocked;
    public static float cameraYawBase;
    public static int cameraXOffset;
    /**
     * The static initialiser makes it the same array as renderedFlagsVisible.
     */
    public static boolean[] prevSelected;
    public static int lastCycle;
    public static int baseScaleMax;
    public static int excludedId;
    public static boolean updatesEnabled;
    public static boolean allowAll;
    public static BuildEnvironment environment;
    public static ParamMap nodes;
    public static int[] upperBounds;
    public static int[] lowerBounds;
    public static int[] startOffsets;
    public static int[] lowerLimits;
    public static int[] endOffsets;
    public static boolean debugMode;
    public static float cameraAngle;
    public static int objectFilter;
    public static boolean clampComponentSizes;
    public static ArrayList actorEntries;
    public static int redrawCycle;
    public static boolean pendingSave;
    public static BackgroundLoader loader;
    public static long clientSeedB;
    public static int shiftX;
    public static int shiftY;
    public static int shiftYAlt;
    public static ParamMap actorMapTemp;
    public static EventQueue nodeList;
    public static int npcEventCount;
    public static int[] pendingNpcIndices;
    public static ObjectDefinition selectedDefinition;
    public static ObjectDefinition pendingDefinition;
    public static boolean drawRequested;
    public static boolean logoutRequested;
    public static ParamMap widgetSlots;
    public static boolean cameraRefresh;
    public static int scrollOffset;
    public static int scrollCount;
    public static int cameraSnapX;
    public static int cameraSnapMode;
    public static boolean clientDirty;
    public static int[][][] scriptArrays;
    public static boolean flag;
    public static String playerName;
    public static int modelArchiveId;
    public static boolean settingsApplied;
    public static boolean cursorDirty;
    public static int[] slotIds;
    public static int[] slotX;
    public static int[] slotFlags;
    public static int[] slotY;
    public static int[] slotZ;
    public static NpcDefinition[] npcEntries;
    public static WidgetSlot[] slotStates;
    public static int scrollTarget;
    public static int scrollBase;
    public static int zoomMin;
    public static int zoomMax;
    public static boolean streamingEnabled;
    public static NodeCache queue10728;
    public static NodeCache queue11006;
    public static NodeCache queue10988;
    public static int defaultHeight;
    public static boolean extraDetail;
    public static WidgetLoader[] widgetLoaders;
    public static SessionInfo streamSession;
    public static boolean showHiddenUse;
    public static int fixedHeight;
    public static boolean fullRedraw;
    public static int cameraTargetX;
    public static int cameraTargetY;
    public static boolean[] rectOverlap;
    public static StreamSettings twitchConfig;
    public static boolean loadedFlag;
    public static int cameraShakeMax;
    public static int cameraShakeMin;
    public static boolean cameraDirty;
    public static int[] shakePhase;
    /**
     * Non-null from onStart until the last loading phase finishes; while it is set, onRender draws
     * only it.
     */
    static LoadingScreen loadingScreen;
    /**
     * One store per cache index file, opened in onSetup; masterStore reads index 255.
     */
    static ArchiveStore[] archiveStores;
    static ArchiveStore masterStore;
    /**
     * Per-component settings, 512 buckets, keyed in the way getObjectState builds the key.
     */
    static ParamMap componentStates;
    /**
     * Comes from the "host" setting, which a bare command-line argument also sets; the
     * update-server socket, the entity mover's name and the server config all use it.
     */
    static String serverHost;
    /**
     * Default 50000; pollUpdateServer connects to this port. loginPort defaults to 50001.
     */
    static int updatePort;
    static int loginPort;
    /**
     * Earliest clock time, in ms, for the next update-server connect. It starts at 0, so the first
     * poll tries at once; each attempt moves it 5000 ms ahead.
     */
    static long nextUpdateConnect;
    /**
     * Last value seen of ReadyFlag.ready. It starts false, so if ready is already true on the
     * first tick, onResume runs once.
     */
    static boolean focused;
    
    /**
     * Starts the client in its own window. Arguments are name=value settings (a bare argument is
     * the server host); the same names can be given as system properties prefixed with "client.".
     */
    public static void main(final String[] args) {
        // An argument with '=' after at least one character becomes the system property
        // "client.<name>": width=1024 sets client.width to "1024". An argument with no '=', or one
        // that starts with '=', becomes the host, so the last such argument wins.
        for (int i = 0; i < args.length; ++i) {
            final int eq = args[i].indexOf('=');
            if (eq > 0) {
                System.setProperty("client." + args[i].substring(0, eq), args[i].substring(eq + 1));
            }
            else {
                System.setProperty("client.host", args[i]);
            }
        }
        new client().init();
    }
    
    /**
     * A setting is read from the host applet's parameters, then from the system properties, then
     * the default is used.
     */
    static String getSetting(final String name, final String defaultValue) {
        // The applet parameter wins over the system property; any exception from getParameter is
        // swallowed and treated as an absent parameter, so the property is tried next.
        String value = null;
        try {
            if (AppletHolder.hostApplet != null) {
                value = AppletHolder.hostApplet.getParameter(name);
            }
        }
        catch (Exception ex) {}
        if (value == null) {
            value = System.getProperty("client." + name);
        }
        return (value != null) ? value : defaultValue;
    }
    
    static int getSetting(final String name, final int defaultValue) {
        try {
            // The default is turned into text so it goes through the same lookup. Surrounding
            // spaces are trimmed, and text that is not a decimal int, such as width=abc, returns
            // the default (765 for width) instead of failing.
            return Integer.parseInt(client.getSetting(name, "" + defaultValue).trim());
        }
        catch (NumberFormatException ex) {
            return defaultValue;
        }
    }
    
    /**
     * Opens the window when no applet hosts the client, the cache files and the main loop thread,
     * all through AppletClient's start path.
     */
    @Override
    public void init() {
        // Under a host applet the page must come from a trusted host, as before.
        if (AppletHolder.hostApplet != null && !this.isTrustedHost(-1372045867)) {
            // Nothing is started: no window, no cache files and no loop.
            return;
        }
        // The defaults give a 765 by 503 window.
        final int width = client.getSetting("width", 765);
        final int height = client.getSetting("height", 503);
        client.serverHost = client.getSetting("host", "localhost");
        client.updatePort = client.getSetting("updateport", 50000);
        client.loginPort = client.getSetting("loginport", 50001);
        // The moduli that check the master index and encrypt the login block; without a setting the built-in key stands.
        RsaKeys.modulus = new java.math.BigInteger(client.getSetting("indexkey", RsaKeys.modulus.toString(16)), 16);
        // Both settings are read as hexadecimal. The default is the current modulus printed in
        // hex, so without a setting parsing gives back the same value; malformed text throws
        // NumberFormatException out of init.
        RsaKeys.modulusAlt = new java.math.BigInteger(client.getSetting("loginkey", RsaKeys.modulusAlt.toString(16)), 16);
        // The "cacheid" and "archives" settings default to 32 and 47. The boolean before the final
        // 0 is true exactly when no applet hosts the client.
        this.startWithConfig(new NamedRecord(width, height, 0, 0, client.getSetting("title", "Game client")), client.getSetting("game", "game"), client.getSetting("mode", "live"), client.getSetting("cacheid", 32), client.getSetting("archives", 47), client.getSetting("slota", 0), client.getSetting("slotb", 0), AppletHolder.hostApplet == null, 0);
    }
    
    @Override
    void loadAssets(final int n) {
        // processTick reads the keyboard, mouse and update store that onSetup creates, so setup
        // must finish before the loading state begins.
        this.onSetup();
        this.onStart();
    }
    
    /**
     * Creates the program's parts: the stores over the cache files that AppletClient opened, the
     * disk loader, the update-server connection, the login and lobby connections, the input
     * handlers and the worker that the loader stops at its end.
     */
    @Override
    void onSetup() {
        client.loader = new BackgroundLoader();
        client.pingService = new PingService();
        // ConfigArchive.instanceCount is kept scaled and is multiplied back here to give the store
        // count. Store i reads cache index file i, so that file array needs at least as many
        // entries.
        client.archiveStores = new ArchiveStore[ConfigArchive.instanceCount * 1333158081];
        for (int i = 0; i < client.archiveStores.length; ++i) {
            client.archiveStores[i] = new ArchiveStore(i, AppletClient.mainData, CacheIndexStore.cacheIndexFiles[i], 1000000);
        }
        // Index 255 is the master index, read through its own file.
        client.masterStore = new ArchiveStore(255, AppletClient.mainData, AppletClient.mainIndex255, 1000000);
        // Until this line runs, pollUpdateServer finds no store and returns at once.
        IndexedFileRequest.cacheStore = new CacheStoreStream();
        ClientViewport.mover = new EntityMover(true);
        ClientViewport.mover.entityName = client.serverHost;
        client.connection = new PacketWriter();
        client.lobbyConnection = new PacketWriter();
        // Index 0 is the game connection and index 1 the lobby connection.
        client.packetWriters = new PacketWriter[] { client.connection, client.lobbyConnection };
        // The server the client talks to; the preferences are saved and read under its host.
        client.serverConfig = new WorldConfig();
        client.serverConfig.domain = client.getSetting("domain", "localhost");
        client.serverConfig.serverAddress = client.serverHost;
        client.serverConfig.name = client.serverHost;
        client.serverConfig.url = client.serverHost;
        client.config = client.configFor(client.getSetting("config", 0));
        // The preferences must be loaded before the first render, because onPreRender reads the
        // toolkit choice from them.
        ClientState.preferences = GameScriptUtils.loadResource((byte) 0);
        // Keyboard and mouse attach to the canvas AppletClient made; processTick reads both on
        // every tick.
        CameraController.keyboard = CanvasFactory.createKeyboard(CanvasHolder.canvas, (byte)1);
        CameraState.mouse = CameraState.createPointer(CanvasHolder.canvas, true, -2120992325);
        WorkerLoop.workerLoop = new WorkerLoop(new UpdateManager());
        WorkerThreadHolder.workerThread = new Thread(WorkerLoop.workerLoop);
        // A daemon thread alone does not keep the JVM running; onUnload stops the loop explicitly.
        WorkerThreadHolder.workerThread.setDaemon(true);
        WorkerThreadHolder.workerThread.start();
    }
    
    static ClientConfig configFor(final int id) {
        // Ids 1 to 5 pick CONFIG_B to CONFIG_F; 0, negatives and anything above 5 fall to
        // CONFIG_A.
        switch (id) {
            case 1: {
                return ClientConfig.CONFIG_B;
            }
            case 2: {
                return ClientConfig.CONFIG_C;
            }
            case 3: {
                return ClientConfig.CONFIG_D;
            }
            case 4: {
                return ClientConfig.CONFIG_E;
            }
            case 5: {
                return ClientConfig.CONFIG_F;
            }
            default: {
                return ClientConfig.CONFIG_A;
            }
        }
    }
    
    /**
     * Enters the loading state: the loading screen is shown and the loader starts at its first
     * phase.
     */
    @Override
    void onStart() {
        client.loadingScreen = new LoadingScreen();
        // A non-null phase is what makes onTick run the loader instead of login and the game.
        LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseCheckCache;
        // Written directly in its stored form; 0 reads the same scaled or not.
        client.gameState = 0;
    }
    
    @Override
    void processTick(final int n) {
        ++client.cycle;
        // The input that arrived since the last tick becomes what this tick reads.
        CameraController.keyboard.processPendingEvents((byte) 0);
        client.takeKeyInput();
        CameraState.mouse.advance(0);
        // A local scene build that waits for its swap goes on between frames.
        SceneSwapper.instance.resumeBuild(0);
        // A hook fires only on a change, so each gain or loss of focus runs onResume or onSuspend
        // exactly once.
        if (ReadyFlag.ready != client.focused) {
            client.focused = ReadyFlag.ready;
            if (client.focused) {
                this.onResume();
            }
            else {
                this.onSuspend();
            }
        }
        // Runs before onTick on every tick, loading included.
        client.pollUpdateServer();
        // Once a loading phase has made the sound manager, its requests go on every tick (the tree's
        // own steps that do this, PendingRequestPump's flushes, are not called).
        if (ArchiveIndexLoader.overlayManager != null) {
            ArchiveIndexLoader.overlayManager.updateOverlays((byte) 0);
        }
        this.onTick();
    }
    
    /**
     * The update-server connection is opened again whenever it has no stream, at most once every
     * 5000 ms; the request queues are worked on every tick.
     */
    static void pollUpdateServer() {
        final CacheStoreStream store = (CacheStoreStream)IndexedFileRequest.cacheStore;
        // Null only before onSetup has made the store.
        if (store == null) {
            return;
        }
        if (store.stream == null && ClockUtils.nowMillisWithSeed(1877279974) >= client.nextUpdateConnect) {
            // The deadline moves before the connect attempt, so a failure also waits: an attempt
            // at 1000 ms that throws allows the next one at 6000 ms.
            client.nextUpdateConnect = ClockUtils.nowMillisWithSeed(1877279974) + 5000L;
            try {
                // The flag passed with the stream is true only while gameState reads 8. An
                // IOException is swallowed and leaves the stream null for the next retry.
                store.attachStream(NetworkSocket.wrapSocket(AsyncUrlLoader.createNamedEntry(client.serverHost, client.updatePort, (byte)0).openSocket(), 15000, 1161731800), client.gameState * 487402729 == 8);
            }
            catch (IOException ex) {}
        }
        // Queued requests are worked on even while no stream is attached.
        store.processQueue();
    }
    
    /**
     * Runs the state the client is in: the loader until its last phase is done, then the login
     * handshakes, the building of a scene, and the game frame while connected.
     */
    @Override
    void onTick() {
        if (LoadPhaseHolder.currentPhase != null) {
            // While a phase is set nothing else runs: no login, no menu input and no scene
            // building.
            client.tickLoading();
            return;
        }
        LoginProcessor.processLoginState(-1972510913);
        // A game login that ended without taking the client into the game goes back to the login screen.
        if (client.gameState * 487402729 == 6 && LoginState.state * -826346875 == 0) {
            GameSettingsDefinition.setGameState(14, -1987135758);
        }
        LoginFlow.processLoginProgress();
        // Read after the login steps, so a state they set this tick takes effect in the checks
        // below at once.
        final int state = client.gameState * 487402729;
        // Pointer input is taken in every post-loading state, so the menu is reset each tick even
        // where no interface is drawn.
        client.takePointerInput();
        // The login screen's interface takes the pointer as the game frame's interface pass does.
        if (state == 14) {
            ScriptOpUtil.updateMapView(1232305225);
            ContextMenu.handleMenuClickSecondary();
        }
        // State 15 is in both this set and the next, so in it a scene build and the game frame
        // both advance in the same tick.
        if (state == 10 || state == 12 || state == 13 || state == 15 || state == 18) {
            client.sceneLoader.buildSceneIfReady();
        }
        // A scene built in game (state 15) goes on while the connection's packets are read.
        if (state == 5 || state == 8 || state == 15) {
            BatchedSpriteRenderState.updateClientFrame(1462402389);
        }
    }
    
    /**
     * The menu is built afresh each tick from what lies under the pointer, unless it is open; the
     * button presses of the tick (1 left, 2 right, 3 middle) are the inputs it acts on.
     */
    static void takePointerInput() {
        // An open menu is kept as it is; otherwise its entries and cached state are cleared so
        // this tick's interface pass can rebuild them.
        if (!ContextMenu.layoutActive) {
            ContextMenu.resetCancelEntry();
            ContextMenu.resetMenuAndCache();
        }
        client.clientChannels.clear((byte)0);
        for (QueuedEventImpl event = (QueuedEventImpl)CameraState.mouse.pollEvent((byte)0); event != null; event = (QueuedEventImpl)CameraState.mouse.pollEvent((byte)0)) {
            // Event fields are stored scaled and multiplied back here; types outside 0 to 2 are
            // dropped.
            final int type = event.type * 137433079;
            if (type >= 0 && type <= 2) {
                final WidgetSlot press = new WidgetSlot();
                press.x = event.x * -1089923407;
                press.y = event.y * -981882653;
                // Type 0 becomes button 1, type 2 button 2 and type 1 button 3.
                press.button = (type == 0) ? 1 : ((type == 2) ? 2 : 3);
                // Presses keep their polling order; invokeComponent looks only at the first one,
                // so at most one press per tick can move key focus.
                client.clientChannels.add(press, (byte)3);
            }
        }
    }
    
    /**
     * The key events of the tick become what the frame reads (inputQueue); each press (repeats too) and
     * typed character goes to the key listener of the component pressed last, its key code and character
     * taking the places of the listener's event arguments. The back-quote key (28) opens the console and
     * closes it; while it is open the keys edit its input line instead, and Enter submits it.
     */
    static void takeKeyInput() {
        // Polling drains the keyboard, so each event is queued here once.
        client.inputQueue.clear((byte)0);
        for (KeyEventSource event = CameraController.keyboard.getEvent(); event != null; event = CameraController.keyboard.nextEvent(0)) {
            client.inputQueue.add((ParamNode)event, (byte)3);
        }
        // Read before the events are walked, so all key events of this tick go to the same
        // component.
        final ObjectDefinition focused = client.focusedWidget;
        for (KeyEventNode event = (KeyEventNode)client.inputQueue.first((short)0); event != null; event = (KeyEventNode)client.inputQueue.next((byte)0)) {
            // Both values are read from scaled fields. Kind 3 carries a typed character in
            // keyChar, and kinds 0 and 2 are tested with a key code.
            final int kind = event.size * -1451651843;
            final int code = event.height * -1624786139;
            // Read anew for each event, so several characters typed in one tick land one after
            // another.
            final int cursor = ChatInput.cursorPos * -1865135523;
            if (kind == 0 && code == 28) {
                // Code 28 with kind 0 closes an open console; when none is open, it calls
                // ModelLocation.clearStaticCache instead.
                if (ChatInput.ready) {
                    ChatInput.ready = false;
                }
                else {
                    ModelLocation.clearStaticCache((byte)0);
                }
            }
            else if (kind == 3 && event.keyChar == '`') {
                // The back-quote key's own character.
            }
            else if (ChatInput.ready) {
                // Characters below space are not inserted. Typing 'x' into "ab" with the cursor at
                // 1 gives "axb" with the cursor at 2; the cursor is kept scaled, so one step
                // forward is adding -734209547.
                if (kind == 3 && event.keyChar >= ' ') {
                    ChatInput.input = ChatInput.input.substring(0, cursor) + event.keyChar + ChatInput.input.substring(cursor);
                    ChatInput.cursorPos += -734209547;
                }
                else if (kind == 2 && code == 85 && cursor > 0) {
                    // Code 85 with the cursor above 0 removes the character before the cursor and
                    // steps back one; at 0 nothing happens.
                    ChatInput.input = ChatInput.input.substring(0, cursor - 1) + ChatInput.input.substring(cursor);
                    ChatInput.cursorPos -= -734209547;
                }
                else if (kind == 2 && code == 84) {
                    StringUtils.submitChatInput(false, -1543423563);
                }
            }
            else if ((kind == 2 || kind == 3) && focused != null && focused.objectArrayK != null) {
                // Reached only for kinds 2 and 3, and only when the focused component has listener
                // arguments; any other event is dropped.
                final ScriptRequest request = new ScriptRequest();
                request.targetA = focused;
                request.objectArgs = focused.objectArrayK;
                // Key code and character are written in the stored forms of the request's scaled
                // fields; the code is multiplied by both multipliers.
                request.count = event.height * -1624786139 * -1398109789;
                request.extra = event.keyChar * -278136355;
                ChatModeType.processPendingRequests(request, 748117823);
            }
        }
    }
    
    /**
     * One step of the loader. A phase is done when it reports 100; the last one ends loading and
     * shows the login screen.
     */
    static void tickLoading() {
        // Progress is reported to the tracker on every loading tick, including at 100.
        final int percent = ModeValue.computeLoadProgress((byte)-12);
        WebcamRegistry.progressTracker.update(percent, 0);
        // The first loader that appears during loading is kept as pendingScene; while that is set,
        // later loaders do not replace it.
        if (client.sceneLoader != null && client.pendingScene == null) {
            client.pendingScene = client.sceneLoader;
        }
        // Below 100 the phase stays. At 100 exactly one step is taken per tick, so the seventeen
        // phases need at least seventeen ticks.
        if (percent < 100) {
            return;
        }
        if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseCheckCache) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseLoadIndex;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseLoadIndex) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseCreateDigest;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseCreateDigest) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseProgressDigest;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseProgressDigest) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseWaitDigest;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseWaitDigest) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseCreateAssets;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseCreateAssets) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseApplyCounts;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseApplyCounts) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseLoadModel;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseLoadModel) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseCreateMap;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseCreateMap) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseLoadDefs;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseLoadDefs) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseCreateServices;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseCreateServices) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseProgressBars;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseProgressBars) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseRender;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseRender) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseInitAssets;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseInitAssets) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseLoadScript;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseLoadScript) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseReset;
        }
        else if (LoadPhaseHolder.currentPhase == ChatPrivacyMode.phaseReset) {
            LoadPhaseHolder.currentPhase = ChatPrivacyMode.phaseFinish;
        }
        else {
            // phaseFinish, and any phase not in this chain, ends loading. The null phase lets
            // onTick run login, and the null screen lets onRender draw the interfaces.
            LoadPhaseHolder.currentPhase = null;
            client.loadingScreen = null;
            GameSettingsDefinition.setGameState(14, -1987135758);
        }
    }
    
    @Override
    void onLayoutChanged(final int n) {
        this.onRender();
    }
    
    /**
     * Draws one frame: the loading screen while loading, otherwise the root interface, the
     * mouse-over text, the open menu and the open console through the toolkit the settings choose.
     */
    @Override
    public void onRender() {
        if (client.loadingScreen != null) {
            // The loading screen receives the pending redraw request, which is then cleared, so it
            // redraws in full only once per request.
            client.loadingScreen.loadAndRender(AppletClient.needsRedraw, -1098663095);
            AppletClient.needsRedraw = false;
            return;
        }
        this.onPreRender();
        // Without a canvas no toolkit exists and the frame is skipped, onPostRender included, so
        // frameCount does not rise.
        if (client.renderer == null) {
            return;
        }
        // A paint request marks every rectangle for redrawing before anything is drawn.
        if (AppletClient.paintRequested) {
            this.onPaintReady();
        }
        ObjectTypeCodeKey.resetClientState(0);
        ChatModeType.drawLoginStatus(client.renderer, -1098663095);
        // The menu and the console are drawn after the login status, so they lie above it.
        if (ContextMenu.layoutActive) {
            ContextMenu.drawMenu(client.renderer);
        }
        if (ChatInput.ready) {
            CameraController.drawChatbox(client.renderer, 0);
            SpriteFlusher.flushSprites(-758145146);
        }
        this.onPostRender();
    }
    
    /**
     * The toolkit is created on the canvas from the toolkit setting when there is none yet.
     */
    @Override
    void onPreRender() {
        if (client.renderer == null && CanvasHolder.canvas != null) {
            // The toolkit id comes from the saved preferences; the other arguments are shared
            // resources set up during loading.
            client.renderer = RendererFactory.createRenderer(ClientState.preferences.base8.getStateValue((byte)1), CanvasHolder.canvas, ScriptIntScratch.fontLoader, EntityMover.platform, CameraOptions.options, MapResourceKeys.mapResourceKeys, FontSequencePlayer.bitmapFont, CameraBase.buffer, 0, -1683211857);
            // A new toolkit starts empty, so everything is drawn again.
            AppletClient.needsRedraw = (1 != 0);
        }
    }
    
    @Override
    void onPostRender() {
        // Flushing puts the frame on screen; the redraw request is cleared afterwards.
        client.renderer.getSurface((byte)108).flush(248766870);
        AppletClient.needsRedraw = false;
        ++client.frameCount;
    }
    
    /**
     * A full repaint was asked for by paint(): every interface rectangle is redrawn.
     */
    @Override
    void onPaintReady() {
        AppletClient.paintRequested = false;
        // The array is shared with refreshFlags, selected and dirtyFlags, so all of them are set.
        for (int i = 0; i < client.redrawFlags.length; ++i) {
            client.redrawFlags[i] = (1 != 0);
        }
    }
    
    @Override
    public void onUpdate() {
        // With both requests set, the next onRender marks every rectangle and redraws in full.
        AppletClient.needsRedraw = (1 != 0);
        AppletClient.paintRequested = (1 != 0);
    }
    
    /**
     * Keys held when the canvas loses focus are released, so none stays down.
     */
    @Override
    void onSuspend() {
        for (int i = 0; i < client.heldKeys.length; ++i) {
            client.heldKeys[i] = false;
        }
    }
    
    @Override
    void onResume() {
        AppletClient.needsRedraw = (1 != 0);
    }
    
    @Override
    void shutdownResources(final byte b) {
        this.onUnload();
    }
    
    /**
     * Closes the connections, stops the loader and the worker, and releases the toolkit.
     */
    @Override
    void onUnload() {
        // Each part is checked for null, so an unload before onSetup, or partway through it, still
        // works.
        if (client.connection != null) {
            client.connection.close(1851008017);
        }
        if (client.lobbyConnection != null) {
            client.lobbyConnection.close(1851008017);
        }
        if (IndexedFileRequest.cacheStore != null) {
            IndexedFileRequest.cacheStore.closeStreamQuiet();
        }
        if (client.loader != null) {
            client.loader.stop();
        }
        if (WorkerLoop.workerLoop != null) {
            WorkerLoop.workerLoop.stop(-1236348631);
        }
        if (client.renderer != null) {
            // Set to null so that a later onPreRender would build a fresh toolkit.
            client.renderer.dispose(-1903315581);
            client.renderer = null;
        }
    }
    
    /**
     * The server-side settings of a component: the node stored for its id and slot, else the
     * component's own.
     */
    static PendingParamNode getObjectState(final ObjectDefinition definition) {
        // The high 32 bits hold ambientSeed, the value children match as their parent, and the low
        // bits hold cacheKey: 5 and 3 give 5 × 2^32 + 3 = 21474836483. The low part is
        // sign-extended, so cacheKey -1 gives 5 × 2^32 − 1.
        final PendingParamNode state = (PendingParamNode)client.componentStates.get(((long)(definition.ambientSeed * -612115075) << 32) + (long)(definition.cacheKey * 741091239));
        return (state != null) ? state : definition.defaultNode;
    }
    
    /**
     * A hidden component is skipped when interfaces are drawn.
     */
    static boolean isSkipped(final ObjectDefinition definition) {
        return definition.boolA;
    }
    
    /**
     * Lays out the components whose parent is the given id inside a parent of the given size, and
     * then their children inside them. originX and originY place the parent on the screen, as the
     * draw does; a shown component under the pointer offers its options in the menu.
     */
    static void invokeComponent(final ComponentArray components, final ObjectDefinition[] elements, final int parent, final int x, final int y, final int parentWidth, final int parentHeight, final int originX, final int originY, final int width, final int height) {
        // Every call scans the whole array for children of the parent, so each level of nesting
        // rescans it.
        for (int i = 0; i < elements.length; ++i) {
            final ObjectDefinition element = elements[i];
            if (element != null && element.ambientValue * 1663661803 == parent) {
                // The layout is updated before the bounds, and both are updated before the offsets
                // below are read.
                PixelFilter.updateWidgetLayout(element, parentWidth, parentHeight, false, (byte)0);
                Facing.computeWidgetBounds(element, parentWidth, parentHeight, (byte)0);
                final int left = originX + element.offsetA * -1912525225;
                final int top = originY + element.offsetB * -1510378357;
                if (!client.isSkipped(element)) {
                    final int mouseX = CameraState.mouse.getX(0) - left;
                    final int mouseY = CameraState.mouse.getY(0) - top;
                    // The hit test is half-open: a component 100 wide covers pointer x from 0 to
                    // 99 relative to its left edge.
                    if (mouseX >= 0 && mouseY >= 0 && mouseX < element.offsetC * 1280928277 && mouseY < element.valueAC * 560325403) {
                        // The game view (the content types the scene is drawn into) offers what lies under the pointer.
                        final int content = element.sizeZ * -574082105;
                        // Only these three content types collect world entries, using the
                        // pointer's absolute position.
                        if (content == ObjectDefinition.staticCounterA * -1783922239 || content == ObjectDefinition.staticCounterB * 2045285735 || content == ObjectDefinition.staticCounterE * 992020693) {
                            MenuTargetType.collectWorldMenuEntries(client.renderer, CameraState.mouse.getX(0), CameraState.mouse.getY(0), (byte)0);
                        }
                        // Every shown component under the pointer adds its options, so nested
                        // components under the same point each add theirs.
                        ChatVisibility.addPlayerMenuOptions(element, 0, 0, 0);
                    }
                    // A left press on a component with a key listener makes it the one the keys go to.
                    final WidgetSlot press = (WidgetSlot)client.clientChannels.first((short)0);
                    // Only the tick's first press is tested, using the same half-open bounds as
                    // the hover test.
                    if (press != null && press.button == 1 && element.objectArrayK != null && press.x >= left && press.y >= top && press.x < left + element.offsetC * 1280928277 && press.y < top + element.valueAC * 560325403) {
                        client.focusedWidget = element;
                    }
                }
                // Children are laid out whether or not this component is skipped. Their origin is
                // this component's corner moved back by valueA and valueB, its size becomes their
                // parent size, and x, y, width and height pass through unchanged.
                client.invokeComponent(components, elements, element.ambientSeed * -612115075, x, y, element.offsetC * 1280928277, element.valueAC * 560325403, left - element.valueA * -1787185643, top - element.valueB * -1575146507, width, height);
                // subObjects are laid out like children, with the same origin and parent size.
                if (element.subObjects != null) {
                    client.invokeComponent(components, element.subObjects, element.ambientSeed * -612115075, x, y, element.offsetC * 1280928277, element.valueAC * 560325403, left - element.valueA * -1787185643, top - element.valueB * -1575146507, width, height);
                }
            }
        }
    }
    
    static void prepareReset() {
        // This and each reset helper below only pass the call to the toolkit, and all of them need
        // it to exist.
        client.renderer.prepareReset();
    }
    
    static void beginLevelReset() {
        client.renderer.beginLevelReset();
    }
    
    static void clearLevel(final int level) {
        client.renderer.clearLevel(level);
    }
    
    static void resetLevel(final int level) {
        client.renderer.resetLevel(level);
    }
    
    static void endReset() {
        client.renderer.endReset();
    }
    
    static void finishReset() {
        client.renderer.finishReset();
    }
    
    // Script op 71, whose code is not part of this program: it aborts the script as an unknown op does.
    static void method10087(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
    
    static {
        // The array sizes fixed here are the limits the rest of the program indexes within: 2048
        // players, 32768 npcs, 300 hitmark entries and 110 interface rectangles, each rectangle
        // with flag arrays of the same length.
        client.players = new Player[2048];
        client.npcTable = new ParamMap(64);
        client.screenWidth = -1632470999;
        client.rootInterface = 2142284063;
        client.screenHeight = 1121828827;
        client.hitmarkEntries = new ProfileEntry[300];
        client.scratchArray = new int[4];
        client.localPlayerIndex = -6323407;
        client.openNodes = new ParamMap(8);
        client.npcNodes = new ObjectNode[1024];
        client.cameraPathId = 1628752925;
        client.npcIndices = new int[32768];
        client.floodQueueX = new int[4096];
        client.floodQueueY = new int[4096];
        client.currentScreenId = 118034969;
        client.cameraTargetPathId = -1790672059;
        client.matrix = new Matrix();
        client.projectedPoint = new float[3];
        client.viewMatrix = new Matrix();
        client.projectionMatrix = new Projection();
        client.cameraMatrix = new Matrix();
        client.hitmarkY = new int[300];
        client.barColorA = new Color[] { new Color(140, 17, 17), new Color(140, 17, 17), new Color(140, 17, 17) };
        client.barColorB = new Color[] { new Color(140, 17, 17), new Color(140, 17, 17), new Color(140, 17, 17) };
        client.barColorC = new Color[] { Color.white, Color.white, Color.white };
        client.friends = new WidgetRecord[400];
        client.npcs = new NpcEntity[32768];
        client.hintArrows = new HintArrow[8];
        client.tasks = new ScheduledEvent[8];
        client.entities = new SceneEntity[8];
        client.textBounds = new int[4];
        client.ignores = new ClientStringHolder[400];
        client.currentCursorId = -2071280807;
        client.spriteCache = new NodeCache(64);
        client.defaultCursor = 2138107641;
        client.shakeAmplitude = new int[5];
        client.calendar = Calendar.getInstance();
        client.modelMatrix = new Matrix();
        client.hitmarkHalfWidths = new int[300];
        client.hitmarkX = new int[300];
        client.pageBuffers = new PageBufferManager[8];
        client.playerOptions = new String[8];
        client.renderedFlags = new boolean[110];
        client.regionMaxHeight = new int[8];
        client.playerOptionTypes = new short[8];
        client.sceneLock = new Object();
        client.sceneNotify = new Object();
        client.regionSlots = new int[64];
        client.inputEvents = new TimedEvent[128];
        client.random = new Random();
        client.shakeActive = new boolean[5];
        client.eventQueue = new EventQueue();
        client.playerOptionCursors = new int[8];
        client.groundItems = new ParamMap(16384);
        client.screenPoint = new float[2];
        client.regionMinX = new int[8];
        client.regionMaxX = new int[8];
        client.regionMinY = new int[8];
        client.regionMaxY = new int[8];
        client.cursorId = -2053878467;
        client.playerMap = new ParamMap(2048);
        client.graphicObjects = new ParamMap(16);
        client.friendStatusEntries = new LinkQueue();
        client.clientChannels = new EventQueue();
        client.cachedEntryQueue = new EventQueue();
        client.entityList = new NodeCache(64);
        client.playerOptionPriority = new boolean[8];
        client.floatingTexts = new ParamMap(16);
        client.screenOffset = new float[2];
        client.spotAnimations = new EventQueue();
        client.rectangles = new Rectangle[110];
        client.pendingImages = new HashMap();
        // Starts with length 0, so loops over it do nothing until it is replaced.
        client.tokens = new ValueRecord[0];
        client.heightLockValues = new int[5];
        // One flag per interface rectangle that is to be drawn again, under the names that mark it
        // and the one that the frame copies; the copy is what the interface pass reads.
        client.redrawFlags = client.refreshFlags = client.selected = client.dirtyFlags = new boolean[110];
        client.keyedNodes = new ParamMap(16);
        client.effectList = new ParamMap(16);
        client.visibleFlags = new boolean[2048];
        client.inputQueue = new EventQueue();
        client.primaryWidgetEvents = new EventQueue();
        client.secondaryWidgetEvents = new EventQueue();
        client.tertiaryWidgetEvents = new EventQueue();
        client.cycleTimers = new int[5];
        client.regionTiles = new int[8][];
        client.primaryCache = new NodeCache(64);
        client.secondaryCache = new NodeCache(64);
        client.tertiaryCache = new NodeCache(64);
        client.sessionFlags = new boolean[5];
        client.heldKeys = new boolean[128];
        client.shakeRandomRange = new int[5];
        client.shakeFrequencyTime = new int[5];
        client.trackedEntries = new TrackedNode[8];
        client.sceneNodes = new ParamMap(16);
        client.nameEntries = new ClientStringHolder[400];
        client.maxHitmarks = 2059984684;
        client.renderIndexes = new int[2048];
        client.interactIndexes = new int[2048];
        client.hitmarkColours = new int[] { 16776960, 16711680, 65280, 65535, 16711935, 16777215 };
        client.pendingEntityIds = new int[64];
        client.pendingSeqIds = new int[64];
        client.pendingLocIds = new int[64];
        client.slots = new ValueRecord[8];
        client.spotTable = new ParamMap(16);
        client.effectTable = new ParamMap(16);
        client.effectSlots = new EffectSlot[8];
        client.stateCache = new NodeCache(64);
        client.activeEffects = new ArrayList();
        client.renderedFlagsVisible = new boolean[110];
        client.renderQueue = new EventQueue();
        client.heightLocked = new boolean[5];
        // An alias, not a copy: a write through either name shows through the other.
        client.prevSelected = client.renderedFlagsVisible;
        client.nodes = new ParamMap(64);
        client.upperBounds = new int[2];
        client.lowerBounds = new int[2];
        client.startOffsets = new int[2];
        client.lowerLimits = new int[2];
        client.endOffsets = new int[2];
        client.actorEntries = new ArrayList();
        client.actorMapTemp = new ParamMap(64);
        client.nodeList = new EventQueue();
        client.pendingNpcIndices = new int[32768];
        client.widgetSlots = new ParamMap(512);
        client.scriptArrays = new int[5][][];
        client.npcEntries = new NpcDefinition[8];
        client.slotStates = new WidgetSlot[8];
        client.queue10728 = new NodeCache(64);
        client.queue11006 = new NodeCache(64);
        client.queue10988 = new NodeCache(64);
        client.widgetLoaders = new WidgetLoader[8];
        client.rectOverlap = new boolean[110];
        client.shakePhase = new int[5];
        client.componentStates = new ParamMap(512);
        // Every rectangle slot gets an object here, so readers never find null.
        for (int i = 0; i < client.rectangles.length; ++i) {
            client.rectangles[i] = new Rectangle();
        }
    }
}
