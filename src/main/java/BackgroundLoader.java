/**
 * Runs archive reads and writes on a low-priority daemon thread that is fed through a shared
 * request ring. submitWrite and submitRead build ArchiveRequest objects and pass them to enqueue,
 * which appends each one under the ring's monitor, adjusts pendingCount and wakes the worker. run
 * takes requests from the ring, calls the store outside the lock, then sets the request's loading
 * flag to false. readImmediate skips the thread: it reuses the bytes of a write that is still
 * queued, or reads the store on the caller's thread. terminate, stop and halt set stopRequested,
 * wake the worker and join it; the static helpers below do not touch the loader's state.
 */
public class BackgroundLoader implements Runnable {
    /**
     * Set by terminate, stop or halt. The worker loops check it before each removal and again
     * before waiting, so a worker that is woken after it is set leaves the loop.
     */
    boolean stopRequested;
    /**
     * Held in scaled form. enqueue and the worker loops change it by opposite constant steps, and
     * getPendingCount and getQueueSize multiply it by 567578897 to read it; after construction,
     * every access is under the queue monitor.
     */
    int pendingCount;
    /**
     * Holds the queued requests and also serves as the lock and wait/notify monitor shared by
     * enqueue, the worker loops, readImmediate and the stop methods.
     */
    NodeRing queue = new NodeRing();
    Thread worker;
    public static int instanceCount;

    public BackgroundLoader() {
        this.pendingCount = 0;
        this.stopRequested = false;
        // The daemon flag keeps this thread from holding the JVM open; its priority is lowered to
        // 1, the minimum, after it has already started.
        this.worker = new Thread(this);
        this.worker.setDaemon(true);
        this.worker.start();
        this.worker.setPriority(1);
    }

    // Takes the data of a pending write for the same key and archive, else reads it directly.
    ArchiveRequest readImmediate(int key, ArchiveStore archive, short unused) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = -27481881;
        // The scan holds the queue lock, so enqueue and the worker cannot change the ring while it
        // is walked.
        synchronized (this.queue) {
            for (ArchiveRequest queued = (ArchiveRequest) this.queue
                    .getFirst(-260013722); queued != null; queued = (ArchiveRequest) this.queue
                    .getNext(-1174750620)) {
                // A match needs the same key, compared after multiplying fileKey by the same
                // constant run uses to get the key it passes to the store. It also needs the same
                // store instance and a position value of 2, which run handles as a write.
                if (queued.fileKey * -6682734244346036901L == (long) key && archive == queued.store
                        && -2088899881 * queued.position == 2) {
                    request.bytes = queued.bytes;
                    request.loading = false;
                    return request;
                }
            }
        }
        // No queued write matched, so the store is read synchronously on the caller's thread.
        request.bytes = archive.readArchive(key, 426687835);
        request.loading = false;
        request.reading = true;
        return request;
    }

    /**
     * Builds a request carrying key, data and archive and hands it to enqueue, returning it at
     * once. The worker acts on it according to its position value (2 writes, 3 reads) and then
     * sets loading to false, even if the store call throws.
     */
    ArchiveRequest submitWrite(int key, byte[] data, ArchiveStore archive, byte unused) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = -54963762;
        // fileKey is stored multiplied by a fixed constant; readers multiply it by a second
        // constant before use.
        request.fileKey = key * -5401989501857207597L;
        request.bytes = data;
        request.store = archive;
        request.reading = false;
        this.enqueue(request, (byte) -29);
        return request;
    }

    /**
     * Sets the flag and notifies inside the lock. A worker that is about to wait therefore either
     * sees the flag in its locked recheck or gets the notify; the method then blocks until the
     * thread ends.
     */
    public void terminate(int i) {
        synchronized (this.queue) {
            this.stopRequested = true;
            this.queue.notifyAll();
        }
        try {
            // An interrupt during join is ignored, and worker is cleared either way.
            this.worker.join();
        } catch (InterruptedException e) {}
        this.worker = null;
    }

    @Override
    public void run() {
        // Each pass removes one request under the lock, or waits when the ring returns none.
        while (!this.stopRequested) {
            ArchiveRequest request;
            synchronized (this.queue) {
                request = (ArchiveRequest) this.queue
                        .removeLast((byte) 4);
                if (request == null) {
                    try {
                        // Rechecking the flag inside the lock before waiting means a stop
                        // signalled under the lock after the loop test is not slept through.
                        if (!this.stopRequested)
                            this.queue.wait();
                    } catch (InterruptedException e) {}
                    // After a wake-up, control goes back to the loop test, which exits on stop or
                    // tries the removal again.
                    continue;
                }
                // Reverses the step that enqueue applied for this request.
                this.pendingCount -= -2077458447;
            }
            // The store call runs outside the lock, so enqueue and readImmediate are not blocked
            // while it works.
            try {
                // A position value of 2 writes the request's whole byte array under its key, and 3
                // replaces request.bytes with what the store returns; any other value does
                // nothing.
                if (2 == -2088899881 * request.position)
                    request.store.writeArchive((int) (request.fileKey * -6682734244346036901L), request.bytes, request.bytes.length, -981911318);
                else if (3 == -2088899881 * request.position)
                    request.bytes = request.store.readArchive((int) (-6682734244346036901L * request.fileKey), 1337731034);
            } catch (Exception exception) {
                // reportError receives a null message, so the report holds only the exception's
                // description; the loop then goes on to the next request.
                ObjectTypeKey.reportError(null, exception, 959978630);
            }
            // Runs after a success, a failure or a no-op alike, so loading becomes false for every
            // request the worker takes.
            request.loading = false;
        }
    }

    /**
     * Reads the scaled counter under the lock and multiplies it by 567578897 to get the count.
     */
    public int getPendingCount(short i) {
        int count;
        synchronized (this.queue) {
            count = this.pendingCount * 567578897;
        }
        return count;
    }

    /**
     * Queues a request with a key and an archive but no bytes; the worker fills bytes only when
     * the position value is 3.
     */
    ArchiveRequest submitRead(int key, ArchiveStore archive, int unused) {
        ArchiveRequest request = new ArchiveRequest();
        request.position = -82445643;
        request.fileKey = key * -5401989501857207597L;
        request.store = archive;
        request.reading = false;
        this.enqueue(request, (byte) -99);
        return request;
    }

    /**
     * Runs the same take-and-process loop as run, but on the calling thread. It therefore removes
     * requests alongside the worker and returns only after a stop.
     */
    public void processQueue() {
        while (!this.stopRequested) {
            ArchiveRequest request;
            synchronized (this.queue) {
                request = (ArchiveRequest) this.queue
                        .removeLast((byte) -79);
                if (request == null) {
                    try {
                        if (!this.stopRequested)
                            this.queue.wait();
                    } catch (InterruptedException e) {}
                    continue;
                }
                this.pendingCount -= -2077458447;
            }
            try {
                if (2 == -2088899881 * request.position)
                    request.store.writeArchive((int) (request.fileKey * -6682734244346036901L), request.bytes, request.bytes.length, -981911318);
                else if (3 == -2088899881 * request.position)
                    request.bytes = request.store.readArchive((int) (-6682734244346036901L * request.fileKey), 1410541334);
            } catch (Exception exception) {
                ObjectTypeKey.reportError(null, exception, -734960653);
            }
            request.loading = false;
        }
    }

    /**
     * Unlike terminate, this sets the flag before taking the lock. The notify inside the lock
     * still wakes a waiting worker, and join then waits for it to finish.
     */
    public void stop() {
        this.stopRequested = true;
        synchronized (this.queue) {
            this.queue.notifyAll();
        }
        try {
            this.worker.join();
        } catch (InterruptedException e) {}
        this.worker = null;
    }

    /**
     * Appending, adjusting the counter and notifying happen in one locked step, so the count
     * changes together with the ring's contents.
     */
    void enqueue(ArchiveRequest request, byte b) {
        synchronized (this.queue) {
            this.queue.addLast(request, -921605401);
            this.pendingCount -= 2077458447;
            this.queue.notifyAll();
        }
    }

    /**
     * Performs the same locked read as getPendingCount.
     */
    public int getQueueSize() {
        int i;
        synchronized (this.queue) {
            i = this.pendingCount * 567578897;
        }
        return i;
    }

    /**
     * Performs the same sequence as stop.
     */
    public void halt() {
        this.stopRequested = true;
        synchronized (this.queue) {
            this.queue.notifyAll();
        }
        try {
            this.worker.join();
        } catch (InterruptedException e) {}
        this.worker = null;
    }

    /**
     * Performs the same loop as run and processQueue on the caller's thread.
     */
    public void drainQueue() {
        while (!this.stopRequested) {
            ArchiveRequest request;
            synchronized (this.queue) {
                request = (ArchiveRequest) this.queue
                        .removeLast((byte) 47);
                if (request == null) {
                    try {
                        if (!this.stopRequested)
                            this.queue.wait();
                    } catch (InterruptedException e) {}
                    continue;
                }
                this.pendingCount -= -2077458447;
            }
            try {
                if (2 == -2088899881 * request.position)
                    request.store.writeArchive((int) (request.fileKey * -6682734244346036901L), request.bytes, request.bytes.length, -981911318);
                else if (3 == -2088899881 * request.position)
                    request.bytes = request.store.readArchive((int) (-6682734244346036901L * request.fileKey), 200858685);
            } catch (Exception exception) {
                ObjectTypeKey.reportError(null, exception, 1213581755);
            }
            request.loading = false;
        }
    }

    // Picks the native libraries for the current OS and architecture; -1 when unsupported.
    public static int prepareNativeLibraries(int i) {
        // loadState is compared after multiplying it by -1061949987; a value of 3 returns -1 at
        // once.
        if (3 == -1061949987 * WebcamState.loadState)
            return -1;
        // Any other non-zero state returns the cached loadedValue, scaled, so the detection below
        // runs only while the state is 0.
        if (-1061949987 * WebcamState.loadState != 0)
            return 930415373 * WebcamState.loadedValue;
        // The names are chosen only while the array is unset; otherwise the method goes straight
        // to updating the state.
        if (WebcamState.libraryNames == null) {
            // Mac on PowerPC is rejected; other Macs get three names, of which only the last is
            // marked required.
            if (TextPacketEntry.osNameLower.startsWith("mac ")) {
                if (OsArchitecture.osArch.startsWith("ppc")) {
                    WebcamState.loadState = 473790303;
                    return -1;
                }
                WebcamState.libraryNames = (new String[] {"sdk-mac-dynamic", "twitchsdk", "twitchtv"});
                WebcamState.libraryRequired = (new boolean[] {false, false, true});
            } else if (TextPacketEntry.osNameLower.startsWith("win")) {
                WebcamState.libraryNames = (new String[] {"avutil-ttv-51", "libmp3lame-ttv", "swresample-ttv-0", null, null, "twitchtv"});
                // The 64-bit test comes first because "x86_64" also starts with "x86". Checked in
                // the other order, it would get the 32-bit names.
                if (OsArchitecture.osArch.startsWith("amd64") || OsArchitecture.osArch.startsWith("x86_64")) {
                    WebcamState.libraryNames[3] = "libmfxsw64";
                    WebcamState.libraryNames[4] = "twitchsdk_64_release";
                } else if (OsArchitecture.osArch.startsWith("i386") || OsArchitecture.osArch.startsWith("i486") || OsArchitecture.osArch.startsWith("i586") || OsArchitecture.osArch.startsWith("x86")) {
                    WebcamState.libraryNames[3] = "libmfxsw32";
                    WebcamState.libraryNames[4] = "twitchsdk_32_release";
                } else {
                    WebcamState.loadState = 473790303;
                    return -1;
                }
                // Every library except index 3 is marked required.
                WebcamState.libraryRequired = (new boolean[] {true, true, true, false, true, true});
            } else {
                // Any OS that is neither Mac nor Windows gets the same rejected state as
                // unsupported architectures.
                WebcamState.loadState = 473790303;
                return -1;
            }
        }
        // Records the new state and returns 0; later calls then take the non-zero-state branch
        // above.
        WebcamState.loadState = 157930101;
        return 0;
    }

    static final void pushStringValue(ObjectDefinition object, ComponentArray componentArray, ScriptState state, int unused) {
        // Pops the top string: objectStackSize is decreased by a constant step and then scaled by
        // -1930397485 to index the slot.
        String string = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
        // When popIntArray returns non-null for this string, its last character is dropped before
        // parsing.
        if (ScriptStackOps.popIntArray(string, state, 889576067) != null)
            string = string.substring(0, string.length() - 1);
        // The parsed arguments become the object's value, and boolP is set.
        object.objectValue = ArgParamNode.parseStringArgs(string, state, 65280);
        object.boolP = true;
    }

    /**
     * Adds the scaled intValueB of every entry whose matches(context) is true; an empty list gives
     * 0, and every entry is cast to CameraState.
     */
    static int sumWeightedEntries(VarProvider context, EntryList list, short i) {
        int total = 0;
        for (int index = 0; index < list.size((byte) 83); index++) {
            CameraState entry = (CameraState) list.get(index, -1834654260);
            if (entry.matches(context, 1425977237))
                total += 1628440701 * entry.intValueB;
        }
        return total;
    }

    /**
     * Returns 0 unless modeId equals MODE_9's scaled id. For that mode, odd values give 2 and even
     * values give 1: value 5 gives 2, value 4 gives 1.
     */
    static byte getPlayerState(int modeId, int value, byte unused) {
        if (modeId != 234133761 * ModeType.MODE_9.id)
            return (byte) 0;
        if ((value & 0x1) == 0)
            return (byte) 1;
        return (byte) 2;
    }

    /**
     * Gets the event for type 12 and this key, schedules it, then stores the value in scaled form.
     */
    static void applyEntityUpdate(int key, int value, int unused) {
        ScheduledEvent entity = ConfigException.obtainEvent(12, key);
        entity.scheduleSelf(-1813212516);
        entity.value = -1631067631 * value;
    }

    /**
     * Finds the first updated player, other than the local one, whose name equals text ignoring
     * case. It sends that player's index in the packet for option 1 to 10; an item outside that
     * range sends nothing.
     */
    public static void sendPlayerOption(int item, String text, int unused) {
        // The count and the index list come from MovementSync, and each index selects a slot in
        // client.players.
        int length = MovementSync.updateCount * 399443027;
        int[] array = MovementSync.updateIndices;
        boolean result = false;
        for (int index = 0; index < length; index++) {
            Player player = client.players[array[index]];
            if (player != null && player != LocalPlayerHolder.localPlayer && player.name != null && player.name.equalsIgnoreCase(text)) {
                PacketType packetType = null;
                if (1 == item)
                    packetType = PacketType.OPTION_1;
                else if (2 == item)
                    packetType = PacketType.OPTION_2;
                else if (3 == item)
                    packetType = PacketType.OPTION_3;
                else if (4 == item)
                    packetType = PacketType.OPTION_4;
                else if (5 == item)
                    packetType = PacketType.OPTION_5;
                else if (item == 6)
                    packetType = PacketType.OPTION_6;
                else if (item == 7)
                    packetType = PacketType.OPTION_7;
                else if (item == 8)
                    packetType = PacketType.OPTION_8;
                else if (item == 9)
                    packetType = PacketType.OPTION_9;
                else if (10 == item)
                    packetType = PacketType.OPTION_10;
                if (packetType != null) {
                    OutgoingPacket packet = PacketFactory.createPacket(packetType, client.connection.keyProvider, 852043838);
                    // The payload is a zero byte followed by the player's index, written with
                    // writeShortAdd128LE.
                    packet.buffer.writeByte(0, (byte) -48);
                    packet.buffer.writeShortAdd128LE(array[index], -873180776);
                    client.connection.queuePacket(packet, (byte) 113);
                }
                // Set even when no packet type matched, so a found player never produces the
                // message below.
                result = true;
                break;
            }
        }
        // Message type 4 joins the localized option text with the searched name.
        if (!result)
            LocDefinition.sendMessage(4, OptionText.optionText.getText(Language.currentLanguage, 627426634) + text, 648507543);
    }

}
