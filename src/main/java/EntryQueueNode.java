/**
 * Keeps a queue of scheduled entries for one ObjectConfig. insertEntry and addEntry overwrite an
 * entry with the same time, or else place a new entry after the last entry whose time is not
 * later, and hold the length at a limit read from ConfigStore.configDef. findActiveEntry moves
 * forward through entries whose time has come, unlinking those it passes, and returns the latest
 * one while its duration plus the config's anim value has not run out.
 */
public class EntryQueueNode extends LinkNode {
    public ObjectConfig config;
    /**
     * Shared by every instance method here and walked with takeFirst and takeNext.
     */
    LinkQueue queue = new LinkQueue();

    /**
     * Same steps as addEntry: a matching time resets that entry in place, otherwise a new entry is
     * inserted and the length limit is applied.
     */
    public void insertEntry(int time, int coordX, int coordY, int duration, int unused) {
        ScheduledEntryNode currentEntry = null;
        int count = 0;
        for (ScheduledEntryNode entry = (ScheduledEntryNode) this.queue.takeFirst((byte) -37);
             entry != null;
             entry = (ScheduledEntryNode) this.queue.takeNext(1497163235)) {
            count++;
            // An exact time match reuses the existing node, so this call adds no second entry for
            // that time.
            if (entry.time * 114808859 == time) {
                entry.reset(time, coordX, coordY, duration, (byte) 99);
                return;
            }
            // The scan never stops early, so currentEntry ends as the last entry in queue order
            // whose time is at or before the new time.
            if (entry.time * 114808859 <= time) {
                currentEntry = entry;
            }
        }
        if (currentEntry == null) {
            // With no such entry the new one is appended only while the count is under the limit;
            // at the limit it is dropped.
            if (count < ConfigStore.configDef.minimapIcon * 1887891015) {
                this.queue.addLast(new ScheduledEntryNode(time, coordX, coordY, duration), (byte) 73);
            }
        } else {
            RemoteValueProvider.insertAfter(new ScheduledEntryNode(time, coordX, coordY, duration), currentEntry, -1344703035);
            // The insert happens before this check, so at the limit the queue briefly grows by one
            // and the first entry is unlinked; e.g. limit 3 with times 10, 20, 30 and a new time
            // 25 gives 10, 20, 25, 30, then 20, 25, 30.
            if (count >= ConfigStore.configDef.minimapIcon * 1887891015) {
                this.queue.takeFirst((byte) -96).unlinkAt(-1430225828);
            }
        }
    }

    public EntryQueueNode(ObjectConfig config) {
        this.config = config;
    }

    public boolean hasEntries(byte unused) {
        return this.queue.isEmpty(555290177);
    }

    /**
     * Returns null when the queue is empty or its first entry's time is still after currentTicks;
     * otherwise it settles on the last entry whose time has passed.
     */
    public ScheduledEntryNode findActiveEntry(int currentTicks, int unused) {
        ScheduledEntryNode activeEntry = (ScheduledEntryNode) this.queue.takeFirst((byte) 30);
        if (activeEntry == null || activeEntry.time * 114808859 > currentTicks) {
            return null;
        }
        for (ScheduledEntryNode nextEntry = (ScheduledEntryNode) this.queue.takeNext(-484016070);
             nextEntry != null && nextEntry.time * 114808859 <= currentTicks;
             nextEntry = (ScheduledEntryNode) this.queue.takeNext(-650836864)) {
            // Each passed entry is unlinked, so later calls start from the newest entry that has
            // begun.
            activeEntry.unlinkAt(-1720477437);
            activeEntry = nextEntry;
        }
        // The entry stays active while its time plus its duration plus the config's anim value is
        // past currentTicks; e.g. time 100, duration 20 and anim 5 keep it active up to tick 124,
        // and at 125 it is unlinked and null is returned.
        if (114808859 * activeEntry.time + activeEntry.duration * 368647153 + this.config.anim * 2023059479 > currentTicks) {
            return activeEntry;
        }
        activeEntry.unlinkAt(-1084942645);
        return null;
    }

    public void addEntry(int time, int coordX, int coordY, int duration) {
        ScheduledEntryNode currentEntry = null;
        int count = 0;
        for (ScheduledEntryNode entry = (ScheduledEntryNode) this.queue.takeFirst((byte) -2);
             entry != null;
             entry = (ScheduledEntryNode) this.queue.takeNext(2112155314)) {
            count++;
            if (entry.time * 114808859 == time) {
                entry.reset(time, coordX, coordY, duration, (byte) 66);
                return;
            }
            if (entry.time * 114808859 <= time) {
                currentEntry = entry;
            }
        }
        if (currentEntry == null) {
            // No node at or before the specified time
            if (count < ConfigStore.configDef.minimapIcon * 1887891015) {
                this.queue.addLast(new ScheduledEntryNode(time, coordX, coordY, duration), (byte) 35);
            }
        } else {
            // Insert new node after the current node
            RemoteValueProvider.insertAfter(new ScheduledEntryNode(time, coordX, coordY, duration), currentEntry, -737967782);
            if (count >= ConfigStore.configDef.minimapIcon * 1887891015) {
                // Queue capacity reached, remove the first element
                this.queue.takeFirst((byte) -39).unlinkAt(-1111871714);
            }
        }
    }

    public boolean isQueueEmpty() {
        return this.queue.isEmpty(555290177);
    }

    public boolean hasPending() {
        return this.queue.isEmpty(555290177);
    }

    /**
     * Clamps MapView.currentPosition to the range 0 to ViewState.maxPosition and
     * ClientUtil.selectionIndex to 0 to ViewState.maxSelection, each as read through its
     * multiplier; any clamp also resets MapView.targetPosition and frameSetting to fixed stored
     * values.
     */
    static void clampCounters(byte unused) {
        if (MapView.currentPosition * 1675380369 < 0) {
            MapView.currentPosition = 0;
            MapView.targetPosition = 468547289;
            MapView.frameSetting = -1120055591;
        }

        if (1675380369 * MapView.currentPosition > ViewState.maxPosition) {
            MapView.currentPosition = ViewState.maxPosition * -79152527;
            MapView.targetPosition = 468547289;
            MapView.frameSetting = -1120055591;
        }

        if (ClientUtil.selectionIndex * 1050292149 < 0) {
            ClientUtil.selectionIndex = 0;
            MapView.targetPosition = 468547289;
            MapView.frameSetting = -1120055591;
        }

        if (ClientUtil.selectionIndex * 1050292149 > ViewState.maxSelection) {
            ClientUtil.selectionIndex = ViewState.maxSelection * 664307357;
            MapView.targetPosition = 468547289;
            MapView.frameSetting = -1120055591;
        }
    }
}
