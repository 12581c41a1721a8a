/*
 * Wraps a RandomAccessFile with a length cap and a running position count, and also holds static
 * helpers for a map view's per-frame update. The constructor opens the file, first deleting it if
 * it is already longer than the cap, and rewrites the first byte in modes other than "r". After
 * that, write refuses to grow the file past the cap, while read, write and seekTo keep the
 * position field in step with the file pointer. The close paths set the handle to null, so a
 * repeated close does nothing. The per-frame helper eases zoom and position toward their targets,
 * ages two widget maps, and fires area enter, stay and leave scripts for the pointer.
 */
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Map;

public final class FileBuffer {



    
    /**
     * Adds the requested length to the current position and compares the sum against the cap
     * before writing, with both fields multiplied by fixed constants. If the write would exceed
     * the cap, one byte is written at the cap offset and EOFException is thrown, so nothing from
     * buffer reaches the file.
     */
    public final void write(byte[] buffer, int offset, int length, int ignored) throws IOException {
        if((long)length + -389479136403786677L * this.position > -8723596737178451591L * this.maxLength) {
            this.randomAccessFile.seek(this.maxLength * -8723596737178451591L);
            this.randomAccessFile.write(1);
            throw new EOFException();
        } else {
            this.randomAccessFile.write(buffer, offset, length);
            // Position advances only after the write returns; if the write throws, position is
            // left unchanged.
            this.position += (long)length * -5739050077286484637L;
        }
    }

    /**
     * Setting the field to null makes a second call, and the finalize, releaseFile and disposeFile
     * paths, do nothing once the file is closed.
     */
    public final void close(int ignored) throws IOException {
        if(this.randomAccessFile != null) {
            this.randomAccessFile.close();
            this.randomAccessFile = null;
        }
    }

    /**
     * Reports the current length of the file on disk, not the cap or the position.
     */
    public final long getLength(int ignored) throws IOException {
        return this.randomAccessFile.length();
    }

    /**
     * Returns the raw count from RandomAccessFile.read, which may be less than length and is -1 at
     * end of file. Only a positive count moves position, so end of file and zero-length reads
     * leave it as it was.
     */
    public final int read(byte[] buffer, int offset, int length, int ignored) throws IOException {
        int bytesRead = this.randomAccessFile.read(buffer, offset, length);
        if(bytesRead > 0) {
            this.position += (long)bytesRead * -5739050077286484637L;
        }

        return bytesRead;
    }

    @Override
    public void finalize() throws Throwable {
        // Closes the file during garbage collection when no explicit close has happened.
        if(this.randomAccessFile != null) {
            System.out.println("");
            this.close(-1846163542);
        }

    }

    /**
     * Uses the same guarded close as finalize, so calling it after close is harmless.
     */
    void releaseFile() throws Throwable {
        if(this.randomAccessFile != null) {
            System.out.println("");
            this.close(-2012205619);
        }

    }

    void disposeFile() throws Throwable {
        if(this.randomAccessFile != null) {
            System.out.println("");
            this.close(-1979936674);
        }

    }

    /**
     * RandomAccessFile.seek throws on a negative offset before position is touched, so the two
     * never disagree.
     */
    final void seekTo(long newPosition) throws IOException {
        this.randomAccessFile.seek(newPosition);
        this.position = newPosition * -5739050077286484637L;
    }

    /**
     * Gives the same result as getLength.
     */
    public final long getFileLength() throws IOException {
        return this.randomAccessFile.length();
    }

    public FileBuffer(File file, String mode, long maxLength) throws IOException {
        // A cap of -1 means no limit and becomes Long.MAX_VALUE.
        if(-1L == maxLength) {
            maxLength = 9223372036854775807L;
        }

        // An existing file that is already over the cap is deleted, so a writable mode opens a
        // fresh, empty file.
        if(file.length() > maxLength) {
            file.delete();
        }

        this.randomAccessFile = new RandomAccessFile(file, mode);
        this.maxLength = 3685342489507715273L * maxLength;
        this.position = 0L;
        // Reads one byte to find out whether the file has any content; -1 means it is empty.
        int firstByte = this.randomAccessFile.read();
        // Skipped for empty files and for mode "r", where a write would throw.
        if(-1 != firstByte && !mode.equals("r")) {
            // Rewrite the first byte in place to make sure the file is writable
            this.randomAccessFile.seek(0L);
            this.randomAccessFile.write(firstByte);
        }

        // Both the probe read and the rewrite move the pointer, and position was set to 0 above,
        // so the pointer is returned to the start to match.
        this.randomAccessFile.seek(0L);
    }

    /**
     * True for exactly seven type codes: 0, 2, 6, 13, 14, 18 and 19. Any other value gives false.
     */
    public static boolean isKnownType(int type, int ignored) {
        return 14 == type || 13 == type || 6 == type || 2 == type || 0 == type || 19 == type || 18 == type;
    }

    static final void updateCameraAndOverlays(int x, int y, int ignored) {
        // Zoom moves one thirtieth of its current value per call and is clamped so it never passes
        // the target. For example, current 60 and target 64 give 62, then 64.07, which is clamped
        // to 64.
        if(MapView.currentZoom < MapView.targetZoom) {
            MapView.currentZoom = (float)((double)MapView.currentZoom + (double)MapView.currentZoom / 30.0D);
            if(MapView.currentZoom > MapView.targetZoom) {
                MapView.currentZoom = MapView.targetZoom;
            }

            MapState.clampCounters((byte)106);
            // Taken from the target zoom, truncated and halved, so a target of 64 gives 32 whether
            // or not the eased value has arrived.
            MapView.halfZoom = (int)MapView.targetZoom >> 1;
            MapView.zoomMasks = MovementSync.buildRotatedMasks(MapView.halfZoom, -1538932175);
        } else if(MapView.currentZoom > MapView.targetZoom) {
            MapView.currentZoom = (float)((double)MapView.currentZoom - (double)MapView.currentZoom / 30.0D);
            if(MapView.currentZoom < MapView.targetZoom) {
                MapView.currentZoom = MapView.targetZoom;
            }

            MapState.clampCounters((byte)67);
            MapView.halfZoom = (int)MapView.targetZoom >> 1;
            MapView.zoomMasks = MovementSync.buildRotatedMasks(MapView.halfZoom, -1034109154);
        }

        int settingDelta;
        // Easing runs only while both targets are set.
        if(-1 != MapView.targetPosition * 2077382295 && MapView.frameSetting * 1171762839 != -1) {
            int positionDelta = MapView.targetPosition * 2077382295 - MapView.currentPosition * 1675380369;
            if(positionDelta != 0) {
                // Divides the gap by min(speed, |gap|). With speed 8, a gap of 50 gives a step of
                // 6, a gap of 5 gives 1 and a gap of -5 gives -1, so each step is at least one
                // unit toward the target.
                positionDelta /= Math.min(MapView.speed * 1413018777, Math.abs(positionDelta));
            }

            settingDelta = MapView.frameSetting * 1171762839 - ClientUtil.selectionIndex * 1050292149;
            if(settingDelta != 0) {
                settingDelta /= Math.min(1413018777 * MapView.speed, Math.abs(settingDelta));
            }

            MapView.currentPosition = (MapView.currentPosition * 1675380369 + positionDelta) * -79152527;
            ClientUtil.selectionIndex = (ClientUtil.selectionIndex * 1050292149 + settingDelta) * 664307357;
            // Once neither axis moves, both targets are overwritten with fixed values, which ends
            // this easing.
            if(positionDelta == 0 && settingDelta == 0) {
                MapView.targetPosition = 468547289;
                MapView.frameSetting = -1120055591;
            }

            MapState.clampCounters((byte)29);
        }

        // Each entry's first counter drops on every call. When it reaches zero, an entry whose
        // second counter is at most one is removed unless persistent is set; otherwise second
        // drops and first restarts from resetTicks.
        Iterator iterator = MapView.widgetsA.entrySet().iterator();

        while(iterator.hasNext()) {
            WidgetOps widgetOps = (WidgetOps)((Map.Entry)iterator.next()).getValue();
            widgetOps.first -= 1801367845;
            if(-1558183251 * widgetOps.first == 0) {
                if(-58450475 * widgetOps.second <= 1 && !MapView.persistent) {
                    iterator.remove();
                    continue;
                }

                widgetOps.second -= -2057555075;
                widgetOps.first = 154939357 * MapView.resetTicks;
            }
        }

        // widgetsB ages under the same rules as widgetsA.
        iterator = MapView.widgetsB.entrySet().iterator();

        while(iterator.hasNext()) {
            WidgetOps widgetOps = (WidgetOps)((Map.Entry)iterator.next()).getValue();
            widgetOps.first -= 1801367845;
            if(-1558183251 * widgetOps.first == 0) {
                if(-58450475 * widgetOps.second <= 1 && !MapView.persistent) {
                    iterator.remove();
                    continue;
                }

                widgetOps.second -= -2057555075;
                widgetOps.first = MapView.resetTicks * 154939357;
            }
        }

        if(MapView.overlaysEnabled && Grid.pickingAreas != null) {
            for(BoundsArea overlay = (BoundsArea)Grid.pickingAreas.getFirst((short)3242); overlay != null; overlay = (BoundsArea)Grid.pickingAreas.next((byte)-104)) {
                // The definition is fetched before the hit test because the leave branch also
                // needs its category.
                LocDefinition def = (LocDefinition)MixerWorker.directory.get(((MapEntity) overlay.zoneOwner).slotIndex * 923654319, 1807538516);
                // With the pointer inside an area, a menu entry is added for each non-null option,
                // from index 4 down to 0 with action codes 1012 down to 1008.
                if(overlay.containsPoint(x, y, (byte)-108)) {
                    if(def.options != null) {
                        if(def.options[4] != null) {
                            LocalPlayerHolder.addMenuEntry(def.options[4], def.name, -1, 1012, -1, ((MapEntity) overlay.zoneOwner).slotIndex * 923654319, -1014154811 * def.category, 0, true, false, 923654319 * ((MapEntity) overlay.zoneOwner).slotIndex, false, -1037632311);
                        }

                        if(def.options[3] != null) {
                            LocalPlayerHolder.addMenuEntry(def.options[3], def.name, -1, 1011, -1, ((MapEntity) overlay.zoneOwner).slotIndex * 923654319, -1014154811 * def.category, 0, true, false, ((MapEntity) overlay.zoneOwner).slotIndex * 923654319, false, -1734311928);
                        }

                        if(def.options[2] != null) {
                            LocalPlayerHolder.addMenuEntry(def.options[2], def.name, -1, 1010, -1, 923654319 * ((MapEntity) overlay.zoneOwner).slotIndex, def.category * -1014154811, 0, true, false, 923654319 * ((MapEntity) overlay.zoneOwner).slotIndex, false, -1618377297);
                        }

                        if(def.options[1] != null) {
                            LocalPlayerHolder.addMenuEntry(def.options[1], def.name, -1, 1009, -1, 923654319 * ((MapEntity) overlay.zoneOwner).slotIndex, -1014154811 * def.category, 0, true, false, ((MapEntity) overlay.zoneOwner).slotIndex * 923654319, false, -2135677468);
                        }

                        if(def.options[0] != null) {
                            LocalPlayerHolder.addMenuEntry(def.options[0], def.name, -1, 1008, -1, 923654319 * ((MapEntity) overlay.zoneOwner).slotIndex, def.category * -1014154811, 0, true, false, 923654319 * ((MapEntity) overlay.zoneOwner).slotIndex, false, -1733760013);
                        }
                    }

                    // flagged records that the pointer was inside on an earlier call. Entering
                    // fires ENTER_AREA once, and STAY_IN_AREA then fires on that same call and on
                    // every later call while the pointer stays inside.
                    if(!((MapEntity) overlay.zoneOwner).flagged) {
                        ((MapEntity) overlay.zoneOwner).flagged = true;
                        SceneLayer.runScriptAtPosition(ActionType.ENTER_AREA, ((MapEntity) overlay.zoneOwner).slotIndex * 923654319, -1014154811 * def.category, 2068376053);
                    }

                    if(((MapEntity) overlay.zoneOwner).flagged) {
                        SceneLayer.runScriptAtPosition(ActionType.STAY_IN_AREA, 923654319 * ((MapEntity) overlay.zoneOwner).slotIndex, -1014154811 * def.category, 2069999458);
                    }
                } else if(((MapEntity) overlay.zoneOwner).flagged) {
                    ((MapEntity) overlay.zoneOwner).flagged = false;
                    // LEAVE_AREA fires only for an area that was flagged, right after the flag is
                    // cleared.
                    SceneLayer.runScriptAtPosition(ActionType.LEAVE_AREA, ((MapEntity) overlay.zoneOwner).slotIndex * 923654319, -1014154811 * def.category, 2108591279);
                }
            }
        }

    }

    public static int[] getRegionCoords(int ignored) {
        // Returns width, a counter and height, each read from a static field multiplied by a
        // constant.
        return new int[]{PacketSender.width * -410424011, ConfigCounter.counter * -465979745, -961633257 * PacketSender.height};
    }

    /**
     * Null after close; the other instance methods need it open.
     */
    RandomAccessFile randomAccessFile;
    long maxLength;
    /**
     * Kept in step with the file pointer by read, write and seekTo, and stored multiplied by a
     * constant.
     */
    long position;
    static int sharedCounter = 0;
    static LoadStage loadStage;

}
