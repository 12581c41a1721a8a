/*
 * Runs a game client inside an applet or its own AWT frame. startWithConfig sizes the layout and
 * may open a frame, then initEnvironment reads system properties, picks a cache directory, opens
 * the data, index and random-data files, and starts a daemon thread whose run calls runMainLoop.
 * runMainLoop checks the Java version, builds the canvas and loads assets, then loops: it runs
 * processTick once per pending tick and one timing update per frame until the shutdown deadline
 * passes. The lifecycle and window callbacks move that deadline, and shutdown runs once behind a
 * latch to flush the cache files and remove the canvas and frame. Nearly all state is static and
 * shared with other classes; a few static script operations at the end work on a ScriptState int
 * stack.
 */
import belrebex.nanotime.QueryPerformanceCounter;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;

public abstract class AppletClient implements AppletLifecycle, Runnable, FocusListener, WindowListener
{
    /**
     * Decremented by every frame-timing update. When its check passes, the canvas size, visibility
     * and position are applied again and the counter is pulled back.
     */
    static int frameDelayCounter;
    /**
     * Frame period in nanoseconds, in stored form. getFrameRate and runMainLoop's waitNextFrame
     * call read it through the same multiplier.
     */
    static long targetFrameNanos = 8934793449676178688L;
    /**
     * Written by the frame-timing updates from the time spanned by the last 32 frames. It keeps
     * its earlier value until the timestamp ring has been filled once.
     */
    public static int measuredFps;
    public static int processorCount;
    public static Backend backend;
    static final int TIMING_BUFFER_SIZE = 32;
    /**
     * Ring of 32 frame times written by the updateFrameTiming variants. A zero slot means it has
     * not been written since the last reset.
     */
    static long[] frameTimestamps;
    static int frameTimeIndex;
    static final int NO_FLAG = 0;
    /**
     * Current slot in frameStartTimestamps. Each tick in recordFrameTime and its twins advances
     * it.
     */
    static int pollIndex;
    public static int canvasX;
    public static int canvasY;
    protected static String loadingText;
    public static Frame frame;
    /**
     * Volatile because paint and the focus callbacks set it on the AWT thread while the game
     * thread runs the loop.
     */
    protected static volatile boolean needsRedraw;
    static final long MAIN_DATA_LIMIT = 3221225472L;
    /**
     * Raised by paint only for a repaint that covers the whole layout more than 1000 clock units
     * after lastPaintTime.
     */
    protected static volatile boolean paintRequested;
    /**
     * Set by attachCanvasTo when a canvas is attached, and compared against the clock in paint.
     */
    static volatile long lastPaintTime;
    /**
     * Ring of 32 tick-start times, written once per pending tick.
     */
    static long[] frameStartTimestamps;
    public static int maxMemoryMb;
    static int pendingTicks;
    static final int MEGABYTE = 1048576;
    static final String MODE_RW = "rw";
    static final String MAIN_DATA_FILE_NAME = "main_file_cache.dat2";
    protected static CacheFileBuffer mainIndex255;
    static final String MAIN_INDEX_255_NAME = "main_file_cache.idx255";
    static final String RANDOM_DATA_NAME = "random.dat";
    public static int lastFrameDuration = 0;
    protected static CacheFileBuffer mainData;
    static final String MAIN_INDEX_PREFIX = "main_file_cache.idx";
    /**
     * Mirrored into ReadyFlag.ready on every tick, under the instance lock.
     */
    static volatile boolean canvasFocused;
    static final int FLAG_ENABLED = 1;
    static ClientState clientState;
    /**
     * Zero means the main loop runs with no time limit. Otherwise runMainLoop stops once the clock
     * reaches this value.
     */
    static long shutdownDeadline;
    /**
     * Latched true by the first shutdown call. After that the deadline setters and the paint
     * handlers do nothing.
     */
    static boolean shuttingDown;
    /**
     * Per-instance latch, so that reportError and reportErrorWithParams print and redirect at most
     * once.
     */
    boolean errorReported = false;
    static CacheFileBuffer randomData;
    protected static boolean windowCloseRequested;
    /**
     * Set only by loadNativeLibrary. shutdown checks it before calling
     * QueryPerformanceCounter.quit.
     */
    boolean belrebexLoaded = false;
    
    @Override
    public void clearDeadline() {
        // Clears the deadline so runMainLoop keeps going, but only while shutdown has not started.
        if (!AppletClient.shuttingDown) {
            AppletClient.shutdownDeadline = 0L;
        }
    }
    
    abstract void onStart();
    
    /**
     * Runs before the game thread exists. It registers this client as the handle and sets the
     * state: INITIAL, or LOADING when b is true. It then derives the layout size from the record.
     * In the LOADING state it also enlarges the layout and opens a frame titled with the record's
     * label. Any Throwable is passed to ObjectTypeKey.reportError and a one-time "crash" report,
     * so it never reaches the caller.
     */
    final void startWithConfig(final NamedRecord namedRecord, final String game, final String mode, final int n, final int n2, final int n3, final int n4, final boolean b, final int n5) {
        try {
            TypeDefinition.clientHandle = this;
            this.setClientState(ClientState.INITIAL, b, 1353859152);
            // Width and height are each stored twice. One copy goes into the canvas size fields
            // read by attachCanvasTo, the other into the layout fields read by paint and
            // createFrame.
            LayoutBase.layoutWidth = (ComponentMode.defaultX = namedRecord.getBaseIdFor(943228316) * 1201879153) * 518297767;
            LayoutHolder.layoutHeight = (CameraConstants.cameraModeA = namedRecord.getWidth((byte)85) * -1872838357) * 1515663261;
            // The canvas offset starts at the origin; attachCanvasTo and the timing updates
            // position the canvas from these values.
            AppletClient.canvasX = 0;
            AppletClient.canvasY = 0;
            // The layout grows by the record's getHeight and getDepth values before createFrame
            // runs. This order matters because createFrame sizes the frame from the layout fields.
            if (ClientStateSource.currentState((byte)115) == ClientState.LOADING) {
                LayoutBase.layoutWidth += 1329714030 * namedRecord.getHeight(-449981663);
                LayoutHolder.layoutHeight += 1717614782 * namedRecord.getDepth(-1974156077);
                this.createFrame(namedRecord.getLabelFor(-61926521), (byte)(-8));
            }
            // Copies the applet that one of the bind or supply methods registered. If none was
            // called, null is copied.
            DefinitionCopyMode.applet = AppletHolder.hostApplet;
            this.initEnvironment(game, mode, n, n2, n3, n4, -243758533);
        }
        catch (Throwable t) {
            ObjectTypeKey.reportError(null, t, 398147767);
            this.reportError("crash", 1360940111);
        }
    }
    
    /**
     * Stores the instance count and seed, then gathers OS, Java and home-directory properties,
     * with fallbacks for when a read throws. Next it settles the cache directory and opens every
     * cache file. It lowers the priority of the AWT threads and only then starts the game thread,
     * so runMainLoop finds the properties and files already in place. Unlike startWithConfig, it
     * lets exceptions propagate to its caller.
     */
    final void initEnvironment(final String game, final String mode, final int n, final int n2, final int n3, final int n4, final int n5) throws Exception {
        // n2 sets how many main_file_cache.idxN files are opened below and flushed in shutdown.
        ConfigArchive.instanceCount = 1420701505 * n2;
        // n becomes the numeric suffix of the two legacy cache subdirectory names built below.
        ScriptHelper.cacheNameSeed = 514324905 * n;
        ClientRuntimeException.clientCode = 539465257 * n3;
        ClientRuntimeException.clientSub = n4 * -2126741493;
        // The defaults remain if the reads throw. A vendor left as "Unknown" contains neither
        // "sun" nor "apple", so runMainLoop skips its version check.
        SystemProperties.javaVendor = "Unknown";
        ActorRenderer.javaVersion = "1.1";
        try {
            SystemProperties.javaVendor = System.getProperty("java.vendor");
            ActorRenderer.javaVersion = System.getProperty("java.version");
        }
        catch (Exception ex) {}
        try {
            SmoothedFloat.osName = System.getProperty("os.name");
        }
        catch (Exception ex2) {
            SmoothedFloat.osName = "Unknown";
        }
        TextPacketEntry.osNameLower = SmoothedFloat.osName.toLowerCase();
        try {
            // The catch also covers a missing property, since toLowerCase on null throws. os.arch
            // and os.version then fall back to an empty string.
            OsArchitecture.osArch = System.getProperty("os.arch").toLowerCase();
        }
        catch (Exception ex3) {
            OsArchitecture.osArch = "";
        }
        try {
            RangeTable.osVersion = System.getProperty("os.version").toLowerCase();
        }
        catch (Exception ex4) {
            RangeTable.osVersion = "";
        }
        try {
            // Home is resolved in this order: the user.home property, then USERPROFILE on Windows
            // or HOME elsewhere, then "~/". A trailing "/" is appended to whatever was found.
            QueueIterator.userHome = System.getProperty("user.home");
            if (QueueIterator.userHome != null) {
                QueueIterator.userHome = QueueIterator.userHome + "/";
            }
        }
        catch (Exception ex5) {}
        try {
            if (TextPacketEntry.osNameLower.startsWith("win")) {
                if (QueueIterator.userHome == null) {
                    QueueIterator.userHome = System.getenv("USERPROFILE");
                }
            }
            else if (QueueIterator.userHome == null) {
                QueueIterator.userHome = System.getenv("HOME");
            }
            if (QueueIterator.userHome != null) {
                QueueIterator.userHome = QueueIterator.userHome + "/";
            }
        }
        catch (Exception ex6) {}
        if (QueueIterator.userHome == null) {
            QueueIterator.userHome = "~/";
        }
        try {
            // Failure to reach the system event queue is ignored and leaves
            // EventQueueHolder.systemEventQueue unset.
            EventQueueHolder.systemEventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        }
        catch (Throwable t) {}
        // Legacy root directories, tried in this order by resolveCacheDirectory and
        // openRandomDataStore. Each is combined with every subdirectory name from the next line.
        ContentType.cacheRootDirs = new String[] { "c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", QueueIterator.userHome, "/tmp/", "" };
        // For example, a seed value of 32 yields ".studio_cache_32" and ".file_store_32".
        QueuedInputListener.cacheSubDirs = new String[] { ".studio_cache_" + -387990887 * ScriptHelper.cacheNameSeed, ".file_store_" + ScriptHelper.cacheNameSeed * -387990887 };
        // Take the first candidate cache directory whose existing files are all writable.
    nextAttempt:
        for (int i = 0; i < 4; ++i) {
            ClientUtils.cacheDir = this.resolveCacheDirectory(game, mode, i, (byte)106);
            if (!ClientUtils.cacheDir.exists()) {
                ClientUtils.cacheDir.mkdirs();
            }
            final File[] listFiles = ClientUtils.cacheDir.listFiles();
            if (listFiles == null) {
                break;
            }
            for (int j = 0; j < listFiles.length; ++j) {
                final File file = listFiles[j];
                // Any file that cannot be opened and rewritten in place rejects the whole
                // directory, and the labelled continue moves on to the next index.
                if (!this.isFileWritable(file, false, -2075253198)) {
                    continue nextAttempt;
                }
            }
            break;
        }
        // These calls come after the loop so that they see the final cacheDir.
        BuildEnvironment.initDataFile(ClientUtils.cacheDir, 983033140);
        Vibrato.openRandomDataFile((byte)67);
        // Main data is capped at 3221225472 bytes (3 GiB), and the idx255 and numbered index files
        // at 1048576 bytes (1 MiB) each. These are the limits handed to FileBuffer.
        AppletClient.mainData = new CacheFileBuffer(new FileBuffer(NumberFormatter.toCacheFile("main_file_cache.dat2", -1648868009), "rw", 3221225472L), 5200, 0);
        AppletClient.mainIndex255 = new CacheFileBuffer(new FileBuffer(NumberFormatter.toCacheFile("main_file_cache.idx255", -1952894814), "rw", 1048576L), 6000, 0);
        // One index file per instance; a count of zero leaves an empty array, so shutdown's flush
        // loop does nothing.
        CacheIndexStore.cacheIndexFiles = new CacheFileBuffer[ConfigArchive.instanceCount * 1333158081];
        for (int j = 0; j < ConfigArchive.instanceCount * 1333158081; ++j) {
            CacheIndexStore.cacheIndexFiles[j] = new CacheFileBuffer(new FileBuffer(NumberFormatter.toCacheFile("main_file_cache.idx" + j, -2127487239), "rw", 1048576L), 6000, 0);
        }
        try {
            // Failing to build the display manager only clears fullscreenSupported; startup
            // continues.
            DisplayHolder.displayManager = new CacheHolderK();
        }
        catch (Exception ex7) {
            DisplayHolder.fullscreenSupported = false;
        }
        CursorManager.cursorHandler = new ThreadTracker();
        // Climbs to the root thread group so that enumerate can see threads outside this thread's
        // own group, including the AWT ones. Threads beyond the 1000-slot array are dropped by
        // enumerate.
        ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
        for (ThreadGroup parent = threadGroup.getParent(); parent != null; parent = threadGroup.getParent()) {
            threadGroup = parent;
        }
        final Thread[] list = new Thread[1000];
        threadGroup.enumerate(list);
        for (int k = 0; k < list.length; ++k) {
            // Every thread whose name starts with "AWT" is set to priority 1, which is
            // Thread.MIN_PRIORITY.
            if (list[k] != null && list[k].getName().startsWith("AWT")) {
                list[k].setPriority(1);
            }
        }
        // The game thread is a daemon, so it does not keep the JVM alive. Its priority is also
        // dropped to the minimum, but only after it has started.
        final Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
        thread.setPriority(1);
    }
    
    /**
     * Rewrites the marker file FileHolder.currentFile, which resolveCacheDirectory sets, in the
     * version-3 layout that method reads back. The layout is byte 3, then a flag byte that is 1
     * when a second path follows, then the cache path and optionally the old path. For example, a
     * call with only a cache path writes 3, 0 and that path. I/O errors are printed, not thrown.
     */
    void writeCacheHeader(final File file, final File file2, final int n) {
        try {
            final FileBuffer fileBuffer = new FileBuffer(FileHolder.currentFile, "rw", 10000L);
            final PacketBuffer paramNodeBuffer = new PacketBuffer(500);
            paramNodeBuffer.writeByte(3, (byte)23);
            paramNodeBuffer.writeByte((file2 != null) ? 1 : 0, (byte)(-100));
            paramNodeBuffer.writeLengthPrefixedString(file.getPath(), (byte)(-70));
            if (file2 != null) {
                paramNodeBuffer.writeLengthPrefixedString(file2.getPath(), (byte)(-51));
            }
            fileBuffer.write(paramNodeBuffer.data, 0, -1980757211 * paramNodeBuffer.position, -666264433);
            fileBuffer.close(-1804034670);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Opens the file read-write, which creates it if it is absent. It reads the first byte and
     * writes the same byte back at offset 0, so existing content stays the same. On an empty or
     * new file, read returns -1 and write stores its low byte, so the file grows to one byte.
     * Returns false if any step throws. When b is true the file is deleted afterwards, as for the
     * test.dat probes.
     */
    boolean isFileWritable(final File file, final boolean b, final int n) {
        try {
            final RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            final int read = randomAccessFile.read();
            randomAccessFile.seek(0L);
            randomAccessFile.write(read);
            randomAccessFile.seek(0L);
            randomAccessFile.close();
            if (b) {
                file.delete();
            }
        }
        catch (Exception ex) {
            return false;
        }
        return 1 != 0;
    }
    
    @Override
    public abstract void init();
    
    /**
     * Swaps in a new GameCanvas for the client container. It is synchronized, like rebuildCanvas,
     * resetCanvas and paint, so these never overlap on one instance.
     */
    synchronized void createCanvas(final int n) {
        this.removeCanvas(2114965138);
        final Container clientContainer = ColorPaletteUtil.getClientContainer(-1873951127);
        CanvasHolder.canvas = new GameCanvas(clientContainer);
        this.attachCanvasTo(clientContainer, -1911049469);
    }
    
    @Override
    public void resetDeadline() {
        if (!AppletClient.shuttingDown) {
            AppletClient.shutdownDeadline = 0L;
        }
    }
    
    /**
     * Detaches the focus listener before removal so the old canvas sends no more focus events
     * here. CanvasHolder.canvas still refers to the removed canvas until a caller replaces it.
     */
    void removeCanvas(final int n) {
        if (CanvasHolder.canvas != null) {
            CanvasHolder.canvas.removeFocusListener(this);
            CanvasHolder.canvas.getParent().setBackground(Color.black);
            CanvasHolder.canvas.getParent().remove(CanvasHolder.canvas);
        }
    }
    
    final boolean isTrustedHost(final int n) {
        String s = AppletHolder.hostApplet.getDocumentBase().getHost().toLowerCase();
        if (s.equals("studio.example") || s.endsWith(".studio.example")) {
            return 1 != 0;
        }
        if (s.equals("game.example") || s.endsWith(".game.example")) {
            return 1 != 0;
        }
        if (s.equals("portal.example") || s.endsWith(".portal.example")) {
            return 1 != 0;
        }
        if (s.endsWith("127.0.0.1")) {
            return 1 != 0;
        }
        // Stripping stops at the first non-digit, so only the last dotted number is removed.
        while (s.length() > 0 && s.charAt(s.length() - 1) >= '0' && s.charAt(s.length() - 1) <= '9') {
            s = s.substring(0, s.length() - 1);
        }
        if (s.endsWith("192.168.1.")) {
            return 1 != 0;
        }
        this.reportError("invalidhost", 1332854357);
        return false;
    }
    
    /**
     * Body of the daemon thread that initEnvironment starts. ThreadDeath is rethrown untouched, so
     * stopping the thread is not reported as a crash. A normal return and a crash both end in
     * shutdown(true).
     */
    @Override
    public void run() {
        try {
            try {
                this.runMainLoop(2047978104);
            }
            catch (ThreadDeath threadDeath) {
                throw threadDeath;
            }
            catch (Throwable t) {
                ObjectTypeKey.reportError(this.getErrorContext(2125041047), t, -1649892976);
                this.reportError("crash", 1343258247);
                this.shutdown(true, -1197536777);
                return;
            }
            this.shutdown(true, -1092725716);
        }
        catch (Exception ex) {
            this.shutdown(true, 570855950);
            throw ex;
        }
    }
    
    /**
     * Called once per pending tick from runMainLoop. It stamps the tick start into the
     * frameStartTimestamps ring and advances pollIndex. It then copies canvasFocused into
     * ReadyFlag.ready under the instance lock, the same lock the canvas rebuilds hold, and finally
     * runs the subclass processTick.
     */
    void recordFrameTime(final int n) {
        final long nowMillisWithSeed = ClockUtils.nowMillisWithSeed(1877279974);
        final long n2 = AppletClient.frameStartTimestamps[-351012339 * AppletClient.pollIndex];
        AppletClient.frameStartTimestamps[-351012339 * AppletClient.pollIndex] = nowMillisWithSeed;
        // (slot + 1) & 0x1F wraps slot 31 back to 0, so the ring holds the last 32 tick starts.
        AppletClient.pollIndex = -798890811 * (1 + AppletClient.pollIndex * -351012339 & 0x1F);
        synchronized (this) {
            ReadyFlag.ready = AppletClient.canvasFocused;
        }
        this.processTick(1381610952);
    }
    
    abstract void onTick();
    
    /**
     * Default context for crash reports from run, runGame and runGameAlt; here it is null.
     */
    String getErrorContext(final int n) {
        return null;
    }
    
    /**
     * The synchronized latch lets only the first caller past. Later calls, from any thread, return
     * at once. Cleanup then runs in this order: subclass resources, cache flushes, native timer,
     * library release, canvas removal, frame disposal. Each guarded step swallows its own errors,
     * so later steps still run.
     */
    final void shutdown(final boolean b, final int n) {
        synchronized (this) {
            if (AppletClient.shuttingDown) {
                return;
            }
            AppletClient.shuttingDown = (1 != 0);
        }
        try {
            // Subclass cleanup runs before the cache files are flushed. Its exceptions are dropped
            // so that flushing still happens.
            this.shutdownResources((byte)31);
        }
        catch (Exception ex) {}
        // All flushes share one try block. A failure, such as a file that was never opened because
        // startup stopped early, skips every flush after it.
        try {
            AppletClient.mainData.flush((byte)3);
            for (int i = 0; i < ConfigArchive.instanceCount * 1333158081; ++i) {
                CacheIndexStore.cacheIndexFiles[i].flush((byte)3);
            }
            AppletClient.mainIndex255.flush((byte)3);
            AppletClient.randomData.flush((byte)3);
        }
        catch (Exception ex2) {}
        // quit is called only if loadNativeLibrary ran. Its errors are ignored.
        if (this.belrebexLoaded) {
            try {
                QueryPerformanceCounter.quit();
            }
            catch (Throwable t) {}
        }
        if (OptionText.isEnabled(-1716955340)) {
            LibraryHost.getInstance((byte)25).releaseLibrary((short)18368);
        }
        if (CanvasHolder.canvas != null) {
            try {
                CanvasHolder.canvas.removeFocusListener(this);
                CanvasHolder.canvas.getParent().remove(CanvasHolder.canvas);
            }
            catch (Exception ex3) {}
        }
        // The fallback frame is hidden, disposed and cleared, so a later createFrame starts fresh.
        if (ClientFrameFallback.fallbackFrame != null) {
            ClientFrameFallback.fallbackFrame.setVisible(false);
            ClientFrameFallback.fallbackFrame.dispose();
            ClientFrameFallback.fallbackFrame = null;
        }
    }
    
    @Override
    public void start() {
        // Cancels any deadline that stop set, so the main loop carries on. Once shutdown has begun
        // it does nothing.
        if (!AppletClient.shuttingDown) {
            AppletClient.shutdownDeadline = 0L;
        }
    }
    
    @Override
    public void stop() {
        // Arms a deadline 4000 clock units ahead. If start clears it in time the loop continues;
        // otherwise runMainLoop returns and run shuts down.
        if (!AppletClient.shuttingDown) {
            AppletClient.shutdownDeadline = (ClockUtils.nowMillisWithSeed(1653098436) + 4000L) * 8075226552386245929L;
        }
    }
    
    @Override
    public void destroy() {
        // Sets the deadline to now so the loop exits on its next check. It queues a 5000 delayed
        // tick, then runs shutdown on the calling thread. The game thread's own later shutdown
        // call then returns at the latch.
        if (!AppletClient.shuttingDown) {
            AppletClient.shutdownDeadline = ClockUtils.nowMillisWithSeed(2125102072) * 8075226552386245929L;
            QueueDelayedTick.queueDelayedTick(5000L);
            this.shutdown(false, 84876591);
        }
    }
    
    @Override
    public final void update(final Graphics graphics) {
        // Sends AWT's update straight to paint instead of using the default update behaviour.
        this.paint(graphics);
    }
    
    @Override
    public final synchronized void paint(final Graphics graphics) {
        // Draws nothing itself; it only raises flags for the game thread. needsRedraw is always
        // set. paintRequested is set only when more than 1000 clock units have passed since
        // lastPaintTime and the clip is null or at least the layout's size. A clip smaller than
        // the layout in either dimension requests nothing more.
        if (!AppletClient.shuttingDown) {
            AppletClient.needsRedraw = (1 != 0);
            if (ClockUtils.nowMillisWithSeed(1561266131) - -7279978314733525419L * AppletClient.lastPaintTime > 1000L) {
                final Rectangle clipBounds = graphics.getClipBounds();
                if (clipBounds == null || (clipBounds.width >= LayoutBase.layoutWidth * -1952234489 && clipBounds.height >= LayoutHolder.layoutHeight * 462225311)) {
                    AppletClient.paintRequested = (1 != 0);
                }
            }
        }
    }
    
    @Override
    public final void focusGained(final FocusEvent focusEvent) {
        // Regaining focus also forces a redraw.
        AppletClient.canvasFocused = (1 != 0);
        AppletClient.needsRedraw = (1 != 0);
    }
    
    @Override
    public final void focusLost(final FocusEvent focusEvent) {
        AppletClient.canvasFocused = false;
    }
    
    @Override
    public final void repaintGraphics(final Graphics graphics) {
        this.paint(graphics);
    }
    
    @Override
    public final void windowClosing(final WindowEvent windowEvent) {
        // Records that the window was closed, then goes through destroy, so the shutdown runs on
        // the AWT thread.
        AppletClient.windowCloseRequested = (1 != 0);
        this.destroy();
    }
    
    abstract void loadAssets(final int p0);
    
    @Override
    public final void windowDeiconified(final WindowEvent windowEvent) {
    }
    
    @Override
    public final void windowIconified(final WindowEvent windowEvent) {
    }
    
    @Override
    public final void windowOpened(final WindowEvent windowEvent) {
    }
    
    /**
     * Reads or creates the marker file "studio_cl_<game>_<mode><suffix>.dat" in the home
     * directory; index 0 has no suffix and index 2 adds "2". The stored path is kept only if it
     * exists and a test.dat probe there succeeds. Index 0 alone then searches the legacy root and
     * subdirectory pairs. If nothing is found, the default is home/studiocache<suffix>/game/mode/.
     * A stored old path has its files moved into the chosen one. Whenever the choice changed, the
     * marker is rewritten.
     */
    File resolveCacheDirectory(final String game, final String mode, final int n, final byte b) {
        String suffix;
        if (n == 0) {
            suffix = "";
        }
        else {
            suffix = "" + n;
        }
        FileHolder.currentFile = new File(QueueIterator.userHome, "studio_cl_" + game + "_" + mode + suffix + ".dat");
        String cachePath = null;
        String oldCachePath = null;
        int changed = 0;
        // The marker file stores the cache location and, optionally, a previous location to migrate from.
        if (FileHolder.currentFile.exists()) {
            try {
                final FileBuffer fileBuffer = new FileBuffer(FileHolder.currentFile, "rw", 10000L);
                // Reads the whole marker into a buffer sized to the file. A -1 before the buffer
                // is full means a short read and is treated as an I/O error.
                final PacketBuffer paramNodeBuffer = new PacketBuffer((int)fileBuffer.getLength(-1913730317));
                while (paramNodeBuffer.position * -1980757211 < paramNodeBuffer.data.length) {
                    final int read = fileBuffer.read(paramNodeBuffer.data, paramNodeBuffer.position * -1980757211, paramNodeBuffer.data.length - paramNodeBuffer.position * -1980757211, -1650245867);
                    if (read == -1) {
                        throw new IOException();
                    }
                    paramNodeBuffer.position += read * 850991277;
                }
                paramNodeBuffer.position = 0;
                final int unsignedByte = paramNodeBuffer.readUnsignedByte(-1669265047);
                // Only versions 1 to 3 are accepted. Any other value throws, and the exception is
                // printed and the file treated as holding no path.
                if (unsignedByte < 1 || unsignedByte > 3) {
                    throw new IOException("" + unsignedByte);
                }
                int unsignedByte2 = 0;
                // Version 1 has no flag byte, so it never carries an old path.
                if (unsignedByte > 1) {
                    unsignedByte2 = paramNodeBuffer.readUnsignedByte(-1853824986);
                }
                // Versions 1 and 2 store C-style strings; version 3 uses the format that
                // readJagString parses.
                if (unsignedByte <= 2) {
                    cachePath = paramNodeBuffer.readCStringRaw(-1815706021);
                    if (unsignedByte2 == 1) {
                        oldCachePath = paramNodeBuffer.readCStringRaw(-1734584628);
                    }
                }
                else {
                    cachePath = paramNodeBuffer.readJagString(2014968912);
                    if (unsignedByte2 == 1) {
                        oldCachePath = paramNodeBuffer.readJagString(1764255264);
                    }
                }
                // If an exception is thrown earlier, this close is skipped and cachePath stays
                // null unless it was already read.
                fileBuffer.close(-1795247044);
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            if (cachePath != null) {
                final File file = new File(cachePath);
                if (!file.exists()) {
                    cachePath = null;
                }
            }
            // The test.dat probe is created and then deleted, so a writable directory is left
            // unchanged.
            if (cachePath != null) {
                final File file2 = new File(cachePath, "test.dat");
                if (!this.isFileWritable(file2, 1 != 0, -2017732823)) {
                    cachePath = null;
                }
            }
        }
        // Only index 0 falls back to the legacy directories. The first pair whose game folder
        // exists and passes the probe wins, and changed is set so the marker is written.
        if (cachePath == null && n == 0) {
        search:
            for (int i = 0; i < QueuedInputListener.cacheSubDirs.length; ++i) {
                for (int j = 0; j < ContentType.cacheRootDirs.length; ++j) {
                    final File file3 = new File(ContentType.cacheRootDirs[j] + QueuedInputListener.cacheSubDirs[i] + File.separatorChar + game + File.separatorChar);
                    if (file3.exists() && this.isFileWritable(new File(file3, "test.dat"), 1 != 0, -1928926121)) {
                        cachePath = file3.toString();
                        changed = 1;
                        break search;
                    }
                }
            }
        }
        if (cachePath == null) {
            // Default location; for example, with index 1 it ends in studiocache1/<game>/<mode>/.
            // It is only a path here, and initEnvironment creates it with mkdirs.
            cachePath = QueueIterator.userHome + File.separatorChar + "studiocache" + suffix + File.separatorChar + game + File.separatorChar + mode + File.separatorChar;
            changed = 1;
        }
        // Moves every file from the old location into the new one by rename. The first failed
        // rename, or a null listing, stops the move and is printed. changed is set either way.
        if (oldCachePath != null) {
            final File file4 = new File(oldCachePath);
            final File file5 = new File(cachePath);
            try {
                final File[] listFiles = file4.listFiles();
                for (int i = 0; i < listFiles.length; ++i) {
                    final File file6 = listFiles[i];
                    final boolean renameTo = file6.renameTo(new File(file5, file6.getName()));
                    if (!renameTo) {
                        throw new IOException();
                    }
                }
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
            changed = 1;
        }
        // The rewritten marker holds no old path, so the migration runs only once.
        if (changed != 0) {
            this.writeCacheHeader(new File(cachePath), null, 1920485837);
        }
        return new File(cachePath);
    }
    
    /**
     * Applies the same host rules as isTrustedHost; only the value passed to reportError differs.
     */
    final boolean isTrustedHostCheck() {
        String s = AppletHolder.hostApplet.getDocumentBase().getHost().toLowerCase();
        if (s.equals("studio.example") || s.endsWith(".studio.example")) {
            return 1 != 0;
        }
        if (s.equals("game.example") || s.endsWith(".game.example")) {
            return 1 != 0;
        }
        if (s.equals("portal.example") || s.endsWith(".portal.example")) {
            return 1 != 0;
        }
        if (s.endsWith("127.0.0.1")) {
            return 1 != 0;
        }
        while (s.length() > 0 && s.charAt(s.length() - 1) >= '0' && s.charAt(s.length() - 1) <= '9') {
            s = s.substring(0, s.length() - 1);
        }
        if (s.endsWith("192.168.1.")) {
            return 1 != 0;
        }
        this.reportError("invalidhost", 705322700);
        return false;
    }
    
    /**
     * Only the first call has any effect. It prints error_game_<s>, calls the page's "loggedout"
     * JavaScript function, and sends the top browser frame to error_game_<s>.ws under the applet's
     * code base; "crash" gives error_game_crash.ws. Failures in the JavaScript call or the
     * navigation are ignored.
     */
    void reportError(final String s, final int n) {
        if (!this.errorReported) {
            this.errorReported = (1 != 0);
            System.out.println("error_game_" + s);
            try {
                JavaScriptBridge.callJavaScriptNoArgs(AppletHolder.hostApplet, "loggedout", -160057052);
            }
            catch (Throwable t) {}
            try {
                AppletHolder.hostApplet.getAppletContext().showDocument(new URL(AppletHolder.hostApplet.getCodeBase(), "error_game_" + s + ".ws"), "_top");
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Same as reportError, but s2 is appended as a query string to the error page address, as in
     * error_game_<s>.ws?<s2>.
     */
    void reportErrorWithParams(final String s, final String s2, final int n) {
        if (!this.errorReported) {
            this.errorReported = (1 != 0);
            System.out.println("error_game_" + s);
            try {
                JavaScriptBridge.callJavaScriptNoArgs(AppletHolder.hostApplet, "loggedout", -673980960);
            }
            catch (Throwable t) {}
            try {
                AppletHolder.hostApplet.getAppletContext().showDocument(new URL(AppletHolder.hostApplet.getCodeBase(), "error_game_" + s + ".ws?" + s2), "_top");
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Loads the belrebex library and initialises QueryPerformanceCounter. An init failure throws
     * LibraryLoadException with code 128 only on Windows; elsewhere it is ignored and the flag is
     * still set, so shutdown will try quit. A loadLibrary failure propagates and leaves the flag
     * false.
     */
    public void loadNativeLibrary(final int n) throws LibraryLoadException {
        if (!this.belrebexLoaded) {
            LibraryHost.getInstance((byte)120).loadLibrary("belrebex", -1853091017);
            try {
                QueryPerformanceCounter.init();
            }
            catch (Throwable t) {
                if (TextPacketEntry.osNameLower.startsWith("win")) {
                    throw new LibraryLoadException(128, "belrebex");
                }
            }
            this.belrebexLoaded = (1 != 0);
        }
    }
    
    /**
     * Only INITIAL and RUNNING are accepted. Null throws NullPointerException and any other state
     * throws IllegalStateException. A non-RUNNING state with b true is stored as LOADING, so
     * startWithConfig's INITIAL call becomes LOADING when its flag is set.
     */
    void setClientState(final ClientState clientState, final boolean b, final int n) {
        if (clientState == null) {
            throw new NullPointerException();
        }
        if (clientState != ClientState.INITIAL && clientState != ClientState.RUNNING) {
            throw new IllegalStateException();
        }
        AppletClient.clientState = clientState;
        if (ClientState.RUNNING != AppletClient.clientState && b) {
            AppletClient.clientState = ClientState.LOADING;
        }
    }
    
    /**
     * Has the same crash handling and shutdown sequence as run, for a caller that drives the main
     * loop on its own thread.
     */
    public void runGame() {
        try {
            try {
                this.runMainLoop(1586533258);
            }
            catch (ThreadDeath threadDeath) {
                throw threadDeath;
            }
            catch (Throwable t) {
                ObjectTypeKey.reportError(this.getErrorContext(2030673631), t, 115551516);
                this.reportError("crash", 1971478995);
                this.shutdown(true, -1481797851);
                return;
            }
            this.shutdown(true, 931181946);
        }
        catch (Exception ex) {
            this.shutdown(true, -1928985113);
            throw ex;
        }
    }
    
    /**
     * Identical to runGame.
     */
    public void runGameAlt() {
        try {
            try {
                this.runMainLoop(-578484155);
            }
            catch (ThreadDeath threadDeath) {
                throw threadDeath;
            }
            catch (Throwable t) {
                ObjectTypeKey.reportError(this.getErrorContext(2049713876), t, -1266643848);
                this.reportError("crash", 439768933);
                this.shutdown(true, -509581784);
                return;
            }
            this.shutdown(true, -866027482);
        }
        catch (Exception ex) {
            this.shutdown(true, 51574871);
            throw ex;
        }
    }
    
    abstract void onUnload();
    
    abstract void onLayoutChanged(final int p0);
    
    @Override
    public void scheduleShutdown() {
        // Behaves like destroy: it ends the loop at once and shuts down on the calling thread.
        if (!AppletClient.shuttingDown) {
            AppletClient.shutdownDeadline = ClockUtils.nowMillisWithSeed(1682456047) * 8075226552386245929L;
            QueueDelayedTick.queueDelayedTick(5000L);
            this.shutdown(false, 1509201072);
        }
    }
    
    AppletClient() {
    }
    
    /**
     * Returns null by default; subclasses can override it.
     */
    String getStatusText() {
        return null;
    }
    
    /**
     * Every bind and supply method writes the same field, so the applet from the last call is
     * used.
     */
    @Override
    public void bindAppletDocument(final Applet applet) {
        AppletHolder.hostApplet = applet;
    }
    
    @Override
    public void bindAppletContext(final Applet applet) {
        AppletHolder.hostApplet = applet;
    }
    
    @Override
    public void bindAppletCodebase(final Applet applet) {
        AppletHolder.hostApplet = applet;
    }
    
    @Override
    public void bindApplet(final Applet applet) {
        AppletHolder.hostApplet = applet;
    }
    
    abstract void onSetup();
    
    /**
     * Same steps as createCanvas.
     */
    synchronized void rebuildCanvas() {
        this.removeCanvas(2098448539);
        final Container clientContainer = ColorPaletteUtil.getClientContainer(-1242349137);
        CanvasHolder.canvas = new GameCanvas(clientContainer);
        this.attachCanvasTo(clientContainer, -1837641476);
    }
    
    @Override
    public final void windowClosed(final WindowEvent windowEvent) {
    }
    
    /**
     * Uses random.dat in the home directory if it exists. Otherwise it takes the first random.dat
     * found under the legacy root and subdirectory pairs. If none is found, it touches the home
     * file by reading and rewriting its first byte, which creates it, and opens that. An
     * IOException leaves randomData unset.
     */
    static void openRandomDataStore() {
        try {
            final File file = new File(QueueIterator.userHome, "random.dat");
            if (!file.exists()) {
            search:
                for (int i = 0; i < QueuedInputListener.cacheSubDirs.length; ++i) {
                    for (int j = 0; j < ContentType.cacheRootDirs.length; ++j) {
                        final File file2 = new File(ContentType.cacheRootDirs[j] + QueuedInputListener.cacheSubDirs[i] + File.separatorChar + "random.dat");
                        if (file2.exists()) {
                            AppletClient.randomData = new CacheFileBuffer(new FileBuffer(file2, "rw", 25L), 24, 0);
                            break search;
                        }
                    }
                }
            }
            else {
                AppletClient.randomData = new CacheFileBuffer(new FileBuffer(file, "rw", 25L), 24, 0);
            }
            if (AppletClient.randomData == null) {
                final RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                final int read = randomAccessFile.read();
                randomAccessFile.seek(0L);
                randomAccessFile.write(read);
                randomAccessFile.seek(0L);
                randomAccessFile.close();
                AppletClient.randomData = new CacheFileBuffer(new FileBuffer(file, "rw", 25L), 24, 0);
            }
        }
        catch (IOException ex) {}
    }
    
    /**
     * Always appends exactly 24 bytes to the buffer. If the stored bytes cannot be read, or all 24
     * are zero, all 24 are written as -1 (0xFF) instead. A null randomData lands in the same
     * catch, because the catch takes any Exception.
     */
    public static void readRandomData(final PacketBuffer paramNodeBuffer) {
        final byte[] array = new byte[24];
        try {
            AppletClient.randomData.seek(0L);
            AppletClient.randomData.readFully(array, -1864916519);
            int n = 0;
            while (n < 24 && array[n] == 0) {
                ++n;
            }
            if (n >= 24) {
                throw new IOException();
            }
        }
        catch (Exception ex) {
            for (int i = 0; i < 24; ++i) {
                array[i] = -1;
            }
        }
        paramNodeBuffer.writeBytes(array, 0, 24, (byte)0);
    }
    
    /**
     * Same steps as createCanvas.
     */
    synchronized void resetCanvas() {
        this.removeCanvas(2110907683);
        final Container clientContainer = ColorPaletteUtil.getClientContainer(-2053288047);
        CanvasHolder.canvas = new GameCanvas(clientContainer);
        this.attachCanvasTo(clientContainer, -787065186);
    }
    
    String getStatusDetail() {
        return null;
    }
    
    /**
     * Same steps as removeCanvas.
     */
    void detachCanvas() {
        if (CanvasHolder.canvas != null) {
            CanvasHolder.canvas.removeFocusListener(this);
            CanvasHolder.canvas.getParent().setBackground(Color.black);
            CanvasHolder.canvas.getParent().remove(CanvasHolder.canvas);
        }
    }
    
    /**
     * Applies the same host rules as isTrustedHost; only the value passed to reportError differs.
     */
    final boolean isTrustedHostVerify() {
        String s = AppletHolder.hostApplet.getDocumentBase().getHost().toLowerCase();
        if (s.equals("studio.example") || s.endsWith(".studio.example")) {
            return 1 != 0;
        }
        if (s.equals("game.example") || s.endsWith(".game.example")) {
            return 1 != 0;
        }
        if (s.equals("portal.example") || s.endsWith(".portal.example")) {
            return 1 != 0;
        }
        if (s.endsWith("127.0.0.1")) {
            return 1 != 0;
        }
        while (s.length() > 0 && s.charAt(s.length() - 1) >= '0' && s.charAt(s.length() - 1) <= '9') {
            s = s.substring(0, s.length() - 1);
        }
        if (s.endsWith("192.168.1.")) {
            return 1 != 0;
        }
        this.reportError("invalidhost", 504765332);
        return false;
    }
    
    /**
     * Lays the canvas out by absolute position, since the layout is null. Inside the fallback
     * frame it is shifted by the frame insets so that it sits below the title bar and borders. It
     * then resets the focus flags and the paint timer, so paint will not request a full repaint
     * for the next 1000 clock units.
     */
    void attachCanvasTo(final Container container, final int n) {
        container.setBackground(Color.black);
        container.setLayout(null);
        container.add(CanvasHolder.canvas);
        CanvasHolder.canvas.setSize(1881245841 * ComponentMode.defaultX, CameraConstants.cameraModeA * -1922042493);
        CanvasHolder.canvas.setVisible(true);
        if (container == ClientFrameFallback.fallbackFrame) {
            final Insets insets = ClientFrameFallback.fallbackFrame.getInsets();
            CanvasHolder.canvas.setLocation(insets.left + 1879860523 * AppletClient.canvasX, insets.top + -833984083 * AppletClient.canvasY);
        }
        else {
            CanvasHolder.canvas.setLocation(AppletClient.canvasX * 1879860523, -833984083 * AppletClient.canvasY);
        }
        CanvasHolder.canvas.addFocusListener(this);
        CanvasHolder.canvas.requestFocus();
        ReadyFlag.ready = (1 != 0);
        AppletClient.canvasFocused = (1 != 0);
        // Turning off focus traversal keys lets Tab and Shift+Tab reach the canvas as key events
        // instead of moving focus.
        CanvasHolder.canvas.setFocusTraversalKeysEnabled(false);
        AppletClient.needsRedraw = (1 != 0);
        AppletClient.paintRequested = false;
        AppletClient.lastPaintTime = ClockUtils.nowMillisWithSeed(1789437096) * -1353555663192922371L;
    }
    
    /**
     * Same steps as recordFrameTime.
     */
    void pollFrameTime() {
        final long nowMillisWithSeed = ClockUtils.nowMillisWithSeed(2022438794);
        final long n = AppletClient.frameStartTimestamps[-351012339 * AppletClient.pollIndex];
        AppletClient.frameStartTimestamps[-351012339 * AppletClient.pollIndex] = nowMillisWithSeed;
        AppletClient.pollIndex = -798890811 * (1 + AppletClient.pollIndex * -351012339 & 0x1F);
        synchronized (this) {
            ReadyFlag.ready = AppletClient.canvasFocused;
        }
        this.processTick(1324594830);
    }
    
    /**
     * Same steps as recordFrameTime.
     */
    void sampleFrameTime() {
        final long nowMillisWithSeed = ClockUtils.nowMillisWithSeed(1725284339);
        final long n = AppletClient.frameStartTimestamps[-351012339 * AppletClient.pollIndex];
        AppletClient.frameStartTimestamps[-351012339 * AppletClient.pollIndex] = nowMillisWithSeed;
        AppletClient.pollIndex = -798890811 * (1 + AppletClient.pollIndex * -351012339 & 0x1F);
        synchronized (this) {
            ReadyFlag.ready = AppletClient.canvasFocused;
        }
        this.processTick(1810526689);
    }
    
    /**
     * Called once per frame. It reads the previous slot and the slot about to be overwritten,
     * which holds the time from 32 frames ago, then stores the current time and advances. When the
     * current slot is 0, (0 - 1) & 0x1F gives slot 31. The frame rate is (span/2 + 32000) / span,
     * a rounded 32000/span. For example, a 533 span gives 32266 / 533 = 60. The rate is skipped
     * until the old slot is nonzero and the clock has moved forward.
     */
    void updateFrameTiming() {
        final long nowMillisWithSeed = ClockUtils.nowMillisWithSeed(1943334231);
        final long n = AppletClient.frameTimestamps[68140323 * AppletClient.frameTimeIndex - 1 & 0x1F];
        final long n2 = AppletClient.frameTimestamps[AppletClient.frameTimeIndex * 68140323];
        AppletClient.frameTimestamps[68140323 * AppletClient.frameTimeIndex] = nowMillisWithSeed;
        AppletClient.frameTimeIndex = (AppletClient.frameTimeIndex * 68140323 + 1 & 0x1F) * -678274421;
        if (n2 != 0L && nowMillisWithSeed > n2) {
            final int n3 = (int)(nowMillisWithSeed - n2);
            AppletClient.lastFrameDuration = (int)(nowMillisWithSeed - n) * 62012109;
            AppletClient.measuredFps = 640327433 * (((n3 >> 1) + 32000) / n3);
        }
        // When the counter check passes, the canvas is resized and repositioned again. The insets
        // offset is used only when the fallback frame exists and no other frame is set.
        if ((AppletClient.frameDelayCounter -= 324329671) * -355197175 - 1 > 50) {
            AppletClient.frameDelayCounter -= 963385634;
            AppletClient.needsRedraw = (1 != 0);
            CanvasHolder.canvas.setSize(1881245841 * ComponentMode.defaultX, CameraConstants.cameraModeA * -1922042493);
            CanvasHolder.canvas.setVisible(true);
            if (ClientFrameFallback.fallbackFrame != null && AppletClient.frame == null) {
                final Insets insets = ClientFrameFallback.fallbackFrame.getInsets();
                CanvasHolder.canvas.setLocation(insets.left + AppletClient.canvasX * 1879860523, insets.top + -833984083 * AppletClient.canvasY);
            }
            else {
                CanvasHolder.canvas.setLocation(1879860523 * AppletClient.canvasX, AppletClient.canvasY * -833984083);
            }
        }
        // The subclass hook runs after every timing update, whether or not the geometry was
        // reapplied.
        this.onLayoutChanged(172455925);
    }
    
    /**
     * Identical to updateFrameTiming.
     */
    void updateFrameTimingAlt() {
        final long nowMillisWithSeed = ClockUtils.nowMillisWithSeed(1597469857);
        final long n = AppletClient.frameTimestamps[68140323 * AppletClient.frameTimeIndex - 1 & 0x1F];
        final long n2 = AppletClient.frameTimestamps[AppletClient.frameTimeIndex * 68140323];
        AppletClient.frameTimestamps[68140323 * AppletClient.frameTimeIndex] = nowMillisWithSeed;
        AppletClient.frameTimeIndex = (AppletClient.frameTimeIndex * 68140323 + 1 & 0x1F) * -678274421;
        if (n2 != 0L && nowMillisWithSeed > n2) {
            final int n3 = (int)(nowMillisWithSeed - n2);
            AppletClient.lastFrameDuration = (int)(nowMillisWithSeed - n) * 62012109;
            AppletClient.measuredFps = 640327433 * (((n3 >> 1) + 32000) / n3);
        }
        if ((AppletClient.frameDelayCounter -= 324329671) * -355197175 - 1 > 50) {
            AppletClient.frameDelayCounter -= 963385634;
            AppletClient.needsRedraw = (1 != 0);
            CanvasHolder.canvas.setSize(1881245841 * ComponentMode.defaultX, CameraConstants.cameraModeA * -1922042493);
            CanvasHolder.canvas.setVisible(true);
            if (ClientFrameFallback.fallbackFrame != null && AppletClient.frame == null) {
                final Insets insets = ClientFrameFallback.fallbackFrame.getInsets();
                CanvasHolder.canvas.setLocation(insets.left + AppletClient.canvasX * 1879860523, insets.top + -833984083 * AppletClient.canvasY);
            }
            else {
                CanvasHolder.canvas.setLocation(1879860523 * AppletClient.canvasX, AppletClient.canvasY * -833984083);
            }
        }
        this.onLayoutChanged(950516856);
    }
    
    public final void handleFocusLost(final FocusEvent focusEvent) {
        AppletClient.canvasFocused = false;
    }
    
    /**
     * The variant that runMainLoop calls once per frame; its body matches updateFrameTiming.
     */
    void updateFrameTimingThird(final byte b) {
        final long nowMillisWithSeed = ClockUtils.nowMillisWithSeed(1705849434);
        final long n = AppletClient.frameTimestamps[68140323 * AppletClient.frameTimeIndex - 1 & 0x1F];
        final long n2 = AppletClient.frameTimestamps[AppletClient.frameTimeIndex * 68140323];
        AppletClient.frameTimestamps[68140323 * AppletClient.frameTimeIndex] = nowMillisWithSeed;
        AppletClient.frameTimeIndex = (AppletClient.frameTimeIndex * 68140323 + 1 & 0x1F) * -678274421;
        if (n2 != 0L && nowMillisWithSeed > n2) {
            final int n3 = (int)(nowMillisWithSeed - n2);
            AppletClient.lastFrameDuration = (int)(nowMillisWithSeed - n) * 62012109;
            AppletClient.measuredFps = 640327433 * (((n3 >> 1) + 32000) / n3);
        }
        if ((AppletClient.frameDelayCounter -= 324329671) * -355197175 - 1 > 50) {
            AppletClient.frameDelayCounter -= 963385634;
            AppletClient.needsRedraw = (1 != 0);
            CanvasHolder.canvas.setSize(1881245841 * ComponentMode.defaultX, CameraConstants.cameraModeA * -1922042493);
            CanvasHolder.canvas.setVisible(true);
            if (ClientFrameFallback.fallbackFrame != null && AppletClient.frame == null) {
                final Insets insets = ClientFrameFallback.fallbackFrame.getInsets();
                CanvasHolder.canvas.setLocation(insets.left + AppletClient.canvasX * 1879860523, insets.top + -833984083 * AppletClient.canvasY);
            }
            else {
                CanvasHolder.canvas.setLocation(1879860523 * AppletClient.canvasX, AppletClient.canvasY * -833984083);
            }
        }
        this.onLayoutChanged(884640212);
    }
    
    /**
     * Converts the frame period to frames per second by dividing 1000000000 nanoseconds by it; a
     * 20000000 ns period gives 50.
     */
    public static final int getFrameRate() {
        return (int)(1000000000L / (AppletClient.targetFrameNanos * 8599743404253538185L));
    }
    
    /**
     * Resets the backend, zeroes both rings and drops pending ticks. Because the frame-rate check
     * needs a nonzero old slot, measuredFps then stays unchanged until 32 new frames have been
     * stamped.
     */
    public static final void resetTimingBuffers() {
        AppletClient.backend.reset(-2073840946);
        for (int i = 0; i < 32; ++i) {
            AppletClient.frameTimestamps[i] = 0L;
        }
        for (int j = 0; j < 32; ++j) {
            AppletClient.frameStartTimestamps[j] = 0L;
        }
        AppletClient.pendingTicks = 0;
    }
    
    /**
     * Identical to resetTimingBuffers.
     */
    public static final void resetTimingBuffersAlt() {
        AppletClient.backend.reset(-891428572);
        for (int i = 0; i < 32; ++i) {
            AppletClient.frameTimestamps[i] = 0L;
        }
        for (int j = 0; j < 32; ++j) {
            AppletClient.frameStartTimestamps[j] = 0L;
        }
        AppletClient.pendingTicks = 0;
    }
    
    public final void handleFocusLostB(final FocusEvent focusEvent) {
        AppletClient.canvasFocused = false;
    }
    
    @Override
    public void clearDeadlineAlt() {
        if (!AppletClient.shuttingDown) {
            AppletClient.shutdownDeadline = 0L;
        }
    }
    
    @Override
    public void supplyApplet(final Applet applet) {
        AppletHolder.hostApplet = applet;
    }
    
    @Override
    public void setDeadlineTimeout() {
        // Arms a 4000-unit deadline, as stop does.
        if (!AppletClient.shuttingDown) {
            AppletClient.shutdownDeadline = (ClockUtils.nowMillisWithSeed(1803647688) + 4000L) * 8075226552386245929L;
        }
    }
    
    /**
     * The frame is shown before its size is set, because AWT reports real insets only once the
     * frame is displayed. The size is then the layout plus the left and right, and top and bottom,
     * insets, so the canvas area matches the layout. Closing the frame reaches windowClosing
     * through the listener added here.
     */
    synchronized void createFrame(final String s, final byte b) {
        ClientFrameFallback.fallbackFrame = new Frame();
        ClientFrameFallback.fallbackFrame.setTitle(s);
        ClientFrameFallback.fallbackFrame.setResizable(true);
        ClientFrameFallback.fallbackFrame.addWindowListener(this);
        ClientFrameFallback.fallbackFrame.setBackground(Color.black);
        ClientFrameFallback.fallbackFrame.setVisible(true);
        ClientFrameFallback.fallbackFrame.toFront();
        final Insets insets = ClientFrameFallback.fallbackFrame.getInsets();
        ClientFrameFallback.fallbackFrame.setSize(insets.right + (LayoutBase.layoutWidth * -1952234489 + insets.left), insets.bottom + (insets.top + LayoutHolder.layoutHeight * 462225311));
    }
    
    @Override
    public void setDeadlineTimeoutAlt() {
        if (!AppletClient.shuttingDown) {
            AppletClient.shutdownDeadline = (ClockUtils.nowMillisWithSeed(1699906452) + 4000L) * 8075226552386245929L;
        }
    }
    
    @Override
    public final synchronized void paintCanvasTimedAlt(final Graphics graphics) {
        // Applies the same flag logic as paint.
        if (!AppletClient.shuttingDown) {
            AppletClient.needsRedraw = (1 != 0);
            if (ClockUtils.nowMillisWithSeed(1842627442) - -7279978314733525419L * AppletClient.lastPaintTime > 1000L) {
                final Rectangle clipBounds = graphics.getClipBounds();
                if (clipBounds == null || (clipBounds.width >= LayoutBase.layoutWidth * -1952234489 && clipBounds.height >= LayoutHolder.layoutHeight * 462225311)) {
                    AppletClient.paintRequested = (1 != 0);
                }
            }
        }
    }
    
    @Override
    public final void repaintGraphicsAlt(final Graphics graphics) {
        // Forwards to paint.
        this.paint(graphics);
    }
    
    @Override
    public final synchronized void paintCanvasTimed(final Graphics graphics) {
        // Applies the same flag logic as paint.
        if (!AppletClient.shuttingDown) {
            AppletClient.needsRedraw = (1 != 0);
            if (ClockUtils.nowMillisWithSeed(1623666988) - -7279978314733525419L * AppletClient.lastPaintTime > 1000L) {
                final Rectangle clipBounds = graphics.getClipBounds();
                if (clipBounds == null || (clipBounds.width >= LayoutBase.layoutWidth * -1952234489 && clipBounds.height >= LayoutHolder.layoutHeight * 462225311)) {
                    AppletClient.paintRequested = (1 != 0);
                }
            }
        }
    }
    
    public final void handleFocusGained(final FocusEvent focusEvent) {
        AppletClient.canvasFocused = (1 != 0);
        AppletClient.needsRedraw = (1 != 0);
    }
    
    /**
     * Rejects Java 1.1 to 1.5, plain 1.6.0, and 1.6.0 updates below 10 when the vendor contains
     * "sun" or "apple". It does so through a one-time "wrongjava" report and returns without a
     * canvas. Otherwise it records memory and processor counts, creates the canvas, loads assets
     * and builds the timing backend. Only then does it enter the loop.
     */
    void runMainLoop(final int n) {
        if (SystemProperties.javaVendor != null) {
            final String lowerCase = SystemProperties.javaVendor.toLowerCase();
            if (lowerCase.indexOf("sun") != -1 || lowerCase.indexOf("apple") != -1) {
                final String javaVersion = ActorRenderer.javaVersion;
                if (javaVersion.equals("1.1") || javaVersion.startsWith("1.1.") || javaVersion.equals("1.2") || javaVersion.startsWith("1.2.") || javaVersion.equals("1.3") || javaVersion.startsWith("1.3.") || javaVersion.equals("1.4") || javaVersion.startsWith("1.4.") || javaVersion.equals("1.5") || javaVersion.startsWith("1.5.") || javaVersion.equals("1.6.0")) {
                    this.reportError("wrongjava", 274434689);
                    return;
                }
                // The digits after "1.6.0_" start at index 6. For example, "1.6.0_07" gives 7 and
                // is rejected, while "1.6.0_24" gives 24 and passes.
                if (javaVersion.startsWith("1.6.0_")) {
                    int n2 = 6;
                    while (n2 < javaVersion.length() && ConstantModeSource.isAsciiDigit(javaVersion.charAt(n2), (byte)(-111))) {
                        ++n2;
                    }
                    final String substring = javaVersion.substring(6, n2);
                    if (ActorConfig.isIntegerString(substring, 1454335979) && ScrollPosition.parseBase10(substring, (byte)5) < 10) {
                        this.reportError("wrongjava", 1868501911);
                        return;
                    }
                }
            }
        }
        ColorPaletteUtil.getClientContainer(-877098665).setFocusCycleRoot(true);
        // Maximum heap in whole megabytes plus one; a 256 MiB heap gives 257.
        AppletClient.maxMemoryMb = ((int)(Runtime.getRuntime().maxMemory() / 1048576L) + 1) * -1380796129;
        AppletClient.processorCount = Runtime.getRuntime().availableProcessors() * 2127118539;
        this.createCanvas(1820600483);
        this.loadAssets(490902037);
        AppletClient.backend = EncodedBlock.createBackend(1872701614);
        // Loops while no deadline is set or the clock is still before it. stop, destroy and the
        // deadline setters therefore control how long it runs.
        while (3852638955516761881L * AppletClient.shutdownDeadline == 0L || ClockUtils.nowMillisWithSeed(1725643841) < AppletClient.shutdownDeadline * 3852638955516761881L) {
            // waitNextFrame blocks for the target period and returns how many logic ticks are due.
            // If it returns 2, two ticks run before the single frame update, and a zero skips
            // ticks for that frame.
            AppletClient.pendingTicks = AppletClient.backend.waitNextFrame(8599743404253538185L * AppletClient.targetFrameNanos) * 1711264633;
            for (int i = 0; i < AppletClient.pendingTicks * 1610032841; ++i) {
                this.recordFrameTime(529436513);
            }
            this.updateFrameTimingThird((byte)(-102));
            // Posts a synthetic action event to the canvas once per frame through
            // ReflectionBridge.
            ReflectionBridge.postDummyActionEvent(CanvasHolder.canvas, 548428558);
        }
    }
    
    abstract void shutdownResources(final byte p0);
    
    abstract void processTick(final int p0);
    
    @Override
    public abstract void onRender();
    
    @Override
    public abstract void onUpdate();
    
    abstract void onPreRender();
    
    abstract void onPostRender();
    
    abstract void onSuspend();
    
    abstract void onResume();
    
    public static final void clearCachedGraphics() {
        // Drops the cached image and bitmap font references held in these two fields.
        ScriptDispatcher.image = null;
        FontSequencePlayer.bitmapFont = null;
    }
    
    /**
     * Same logic as loadNativeLibrary.
     */
    public void loadNativeLibraryAlt() throws LibraryLoadException {
        if (!this.belrebexLoaded) {
            LibraryHost.getInstance((byte)85).loadLibrary("belrebex", -1987534265);
            try {
                QueryPerformanceCounter.init();
            }
            catch (Throwable t) {
                if (TextPacketEntry.osNameLower.startsWith("win")) {
                    throw new LibraryLoadException(128, "belrebex");
                }
            }
            this.belrebexLoaded = (1 != 0);
        }
    }
    
    @Override
    public final void windowActivated(final WindowEvent windowEvent) {
    }
    
    abstract void onPaintReady();
    
    public final void handleFocusLostC(final FocusEvent focusEvent) {
        AppletClient.canvasFocused = false;
    }
    
    @Override
    public final void windowDeactivated(final WindowEvent windowEvent) {
    }
    
    static final void opLookupString(final ScriptState scriptState, final int n) {
        // Reads the int at the top of the stack and writes the result of ValueLookup.table's
        // lookup back into that slot.
        final int n2 = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
        scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ValueLookup.table.lookup(n2, (byte)121);
    }
    
    static final void opGetShortOrDefault(final ScriptState scriptState, final int n) {
        // Pushes the entry just below the decremented counter, masked with 0xFFFF. A stored short
        // -1 therefore comes out as 65535. If shortValues is null or the counter has reached
        // lastLoadedId, it pushes -1 instead.
        if (ScriptUtil.shortValues != null && 748461635 * SceneLoader.sharedCounter < LoadedParamNode.lastLoadedId * -1242794361) {
            scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = (ScriptUtil.shortValues[(SceneLoader.sharedCounter -= 1020649877) * 748461635 - 1] & 0xFFFF);
        }
        else {
            scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = -1;
        }
    }
    
    static final void opPushZero(final ScriptState scriptState, final int n) {
        scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = 0;
    }
    
    /**
     * Pops a block from the stack and reads 12 consecutive ints from the new top into shared
     * counters. The menu is closed and cached resources cleared before the values are read. The
     * sprite and font groups named by the new values are then evicted, eight cached buffers are
     * dropped, and a menu reset is flagged.
     */
    static final void opRestoreState(final ScriptState scriptState, final byte b) {
        scriptState.intStackSize -= -1881875188;
        ContextMenu.closeMenu();
        ComponentRenderer.clearCachedResources((byte)113);
        ScriptVars.varA = -1560439943 * scriptState.intStack[scriptState.intStackSize * -40654783];
        ScriptOps.counter = -1277225167 * scriptState.intStack[1 + scriptState.intStackSize * -40654783];
        InputConfig.counter = -1811945531 * scriptState.intStack[2 + scriptState.intStackSize * -40654783];
        ArchiveIndexLoader.pendingCount = 1186450879 * scriptState.intStack[3 + scriptState.intStackSize * -40654783];
        ClientState.loginAttemptCount = -843101335 * scriptState.intStack[4 + scriptState.intStackSize * -40654783];
        MovementHelper.tickCounter = 427120047 * scriptState.intStack[5 + scriptState.intStackSize * -40654783];
        PollTracker.pollCount = 1798688045 * scriptState.intStack[6 + scriptState.intStackSize * -40654783];
        GameStateFlag.counter = 872181777 * scriptState.intStack[7 + scriptState.intStackSize * -40654783];
        ScriptVarsPending.pendingCount = 707098397 * scriptState.intStack[8 + scriptState.intStackSize * -40654783];
        MenuTextColor.pathCount = 667676065 * scriptState.intStack[9 + scriptState.intStackSize * -40654783];
        ConsoleCommands.sharedIndex = 41380923 * scriptState.intStack[10 + scriptState.intStackSize * -40654783];
        InterfaceMode.counter = 1884887985 * scriptState.intStack[11 + scriptState.intStackSize * -40654783];
        RenderLibraryLoader.spriteArchive.clearCachedGroup(ClientState.loginAttemptCount * -888015655, -1908716725);
        RenderLibraryLoader.spriteArchive.clearCachedGroup(MovementHelper.tickCounter * 368124239, -1859715198);
        RenderLibraryLoader.spriteArchive.clearCachedGroup(PollTracker.pollCount * -991229275, -1913098307);
        RenderLibraryLoader.spriteArchive.clearCachedGroup(GameStateFlag.counter * -1271758607, -2081953440);
        RenderLibraryLoader.spriteArchive.clearCachedGroup(ScriptVarsPending.pendingCount * -789773515, -1860124505);
        RenderLibraryLoader.spriteArchive.clearCachedGroup(1587170641 * InterfaceMode.counter, -1852205486);
        FontElementFollower.fontArchive.clearCachedGroup(1587170641 * InterfaceMode.counter, -1966823233);
        MenuBorderBottom.cachedBuffer = null;
        ActionResult.cachedBuffer = null;
        CacheResetG.cachedBuffer = null;
        ClientUtils.cachedBuffer = null;
        DisplayCache.cachedBuffer = null;
        CacheResetD.cachedBuffer = null;
        ReflectionTables.cachedBuffer = null;
        EntryTable.cachedBuffer = null;
        ContextMenu.menuReset = true;
    }
    
    static final void opLookupArrayEntry(final ScriptState scriptState, final int n) {
        // Replaces the top int with the sorted index at that position in the active table. An
        // out-of-range value throws ArrayIndexOutOfBoundsException.
        scriptState.intStack[-40654783 * scriptState.intStackSize - 1] = scriptState.activeTable.getSortedIndexes((byte)(-39))[scriptState.intStack[-40654783 * scriptState.intStackSize - 1]];
    }
    
    public static void reportErrorPage(final String s, final int n) {
        // Despite its name, it passes s as the text of a chat message with zero types and empty
        // strings, rather than opening an error page.
        ActorIdleHandler.sendChatMessage(0, 0, "", "", "", s, null, (byte)33);
    }
    
    static {
        // The canvas starts out counted as focused and needing a redraw, and no deadline or
        // shutdown is pending. The cache files stay null until initEnvironment and
        // openRandomDataStore run.
        AppletClient.frameDelayCounter = 1043921748;
        AppletClient.measuredFps = 0;
        AppletClient.frameTimestamps = new long[32];
        AppletClient.frameStartTimestamps = new long[32];
        AppletClient.needsRedraw = (1 != 0);
        AppletClient.canvasX = 0;
        AppletClient.canvasY = 0;
        AppletClient.loadingText = null;
        AppletClient.paintRequested = false;
        AppletClient.lastPaintTime = 0L;
        AppletClient.windowCloseRequested = false;
        AppletClient.canvasFocused = (1 != 0);
        AppletClient.randomData = null;
        AppletClient.mainData = null;
        AppletClient.mainIndex255 = null;
        AppletClient.clientState = null;
        AppletClient.shutdownDeadline = 0L;
        AppletClient.shuttingDown = false;
        AppletClient.maxMemoryMb = 1380796129;
        AppletClient.processorCount = 2127118539;
    }
}
