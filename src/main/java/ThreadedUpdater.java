/*
 * Runs a pool of SoundTrack objects per ClientState alongside two background threads. The
 * constructor sizes one array per state from the WidgetScriptOps slot counts, fills it, then
 * starts the worker and queue threads. pumpQueue and pumpAll advance tracks of inactive states,
 * re-sort them and request fade-outs at the tail; takeReadyEntry and its variants resume and
 * return the first track in KIND_0. shutdown stops every busy track, waits until all are back in
 * KIND_0, then joins both threads.
 */
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class ThreadedUpdater
    extends ComponentUpdater {

	long lastTimeMillis;

	public ThreadedUpdater(WidgetScriptOps ops) {
		lastTimeMillis = ClockUtils.nowMillisWithSeed(1743628289) * 6030369474600781717L;
		queueTask = new WebcamRegistry(this);
		workerTask = new MixerWorker(this);
		entryManager = new EntryManager(this);
		// One SoundTrack array per ClientState key of ops.slotCounts, sized by that state's count;
		// the arrays start empty and are filled below.
		slotMap = new HashMap();
		Iterator iterator = ops.slotCounts.keySet().iterator();
		while (iterator.hasNext()) {
			ClientState clientState = (ClientState) iterator.next();
			slotMap.put(clientState, new SoundTrack[((Integer) ops.slotCounts.get(clientState)).intValue()]);
		}
		iterator = slotMap.keySet().iterator();
		while (iterator.hasNext()) {
			ClientState clientState = (ClientState) iterator.next();
			SoundTrack[] channels = (SoundTrack[]) slotMap.get(clientState);
			for (int i = 0; i < channels.length; i++) {
				BitReader waveDecoder = new BitReader(2.0F);
				waveDecoder.configureFormat(0, GcLevel.GC_16_3628, ActionHelper.instance, 2);
				channels[i] = new SoundTrack(clientState, 32768, 3, waveDecoder, this);
			}
		}
		workerThread = new Thread(workerTask);
		queueThread = new Thread(queueTask);
		// Both threads run at priority 1, Thread.MIN_PRIORITY, and are started last, after every
		// field and track exists, since both tasks were given this updater.
		workerThread.setPriority(1);
		queueThread.setPriority(1);
		workerThread.start();
		queueThread.start();
	}

	@Override
	public Object createBufferA(int i, int j, GcLevel gclevel, ActionHelper savelayout, int channelId, float f) {
		return new Object();
	}

	@Override
	Object fetchNullA(SmoothedFloat styper) {
		return null;
	}

	@Override
	public Object createBufferB(int i, int j, GcLevel gclevel, ActionHelper savelayout, int channelId, float f) {
		return new Object();
	}

	@Override
	Object fetchNullB(SmoothedFloat styper) {
		return null;
	}

	@Override
	public Object createBufferC(int i, int j, GcLevel gclevel, ActionHelper savelayout, int channelId, float f) {
		return new Object();
	}

	@Override
	Object fetchNullObject(SmoothedFloat styper, byte b) {
		return null;
	}

	@Override
	public Object createBufferD(int i, int j, GcLevel gclevel, ActionHelper savelayout, int channelId, float f) {
		return new Object();
	}

	@Override
	public Object createBufferE(int i, int j, GcLevel gclevel, ActionHelper savelayout, int channelId, float f,
			int k) {
		return new Object();
	}

	@Override
	public void discardBuffer(Object slot) {
	}

	@Override
	public void releaseBuffer(Object slot) {
	}

	@Override
	public void releaseBufferB(Object slot) {
	}

	@Override
	public void pumpQueue(short i) {
		// Runs before the track pass, so entries are invalidated on every pump even when no track
		// changes.
		if (entryManager != null)
			entryManager.invalidateAll(410419664);
		Iterator iterator = slotMap.keySet().iterator();
		while (iterator.hasNext()) {
			ClientState clientState = (ClientState) iterator.next();
			SoundTrack[] channels = (SoundTrack[]) slotMap.get(clientState);
			// Tracks of inactive states are advanced; if any reports a volume change, the array
			// held in slotMap is re-sorted in place.
			if (!clientState.active) {
				boolean bool = false;
				for (int index = 0; index < channels.length; index++) {
					channels[index].advance(1918648447);
					bool |= channels[index].isVolumeChanged(535333608);
				}
				if (bool)
					Arrays.sort(channels, new DescendingValueComparator(this));
			}
			int tailCount = 3;
			boolean bool = false;
			int slot = channels.length - 1;
			// Scans backwards from the last slot while the mix volume is negative, asking KIND_2,
			// KIND_3 or KIND_4 tracks to fade out, and stops at the first volume of 0 or more;
			// each array needs at least one track, as channels[length-1] is read first.
			while (!bool) {
				float volume = channels[slot].getMixVolume((byte) 8);
				ObjectKind state = channels[slot].getState((byte) 26);
				if (volume < 0.0F) {
					if (state == ObjectKind.KIND_2 || state == ObjectKind.KIND_3
							|| ObjectKind.KIND_4 == state)
						channels[slot].requestFadeOutAt(827913018);
				} else
					bool = true;
				if (--slot < 0)
					bool = true;
			}
			// slot ends one below the track that stopped the scan, so KIND_2 tracks from there
			// down to the third-last slot fade out. E.g. with 8 tracks, slot 7 negative and slot 6
			// not, slot ends at 5 and only slot 5 is checked.
			if (slot >= channels.length - tailCount) {
				for (; slot >= channels.length - tailCount; slot--) {
					ObjectKind state = channels[slot].getState((byte) 90);
					if (state == ObjectKind.KIND_2)
						channels[slot].requestFadeOutAt(827913018);
				}
			}
		}
	}

	@Override
	public void pumpAll() {
		if (entryManager != null)
			entryManager.invalidateAll(410419664);
		Iterator iterator = slotMap.keySet().iterator();
		while (iterator.hasNext()) {
			ClientState clientState = (ClientState) iterator.next();
			SoundTrack[] channels = (SoundTrack[]) slotMap.get(clientState);
			if (!clientState.active) {
				boolean bool = false;
				for (int index = 0; index < channels.length; index++) {
					channels[index].advance(357011345);
					bool |= channels[index].isVolumeChanged(-2118224632);
				}
				if (bool)
					Arrays.sort(channels, new DescendingValueComparator(this));
			}
			int tailCount = 3;
			boolean bool = false;
			int slot = channels.length - 1;
			while (!bool) {
				float volume = channels[slot].getMixVolume((byte) 4);
				ObjectKind state = channels[slot].getState((byte) 35);
				if (volume < 0.0F) {
					if (state == ObjectKind.KIND_2 || state == ObjectKind.KIND_3
							|| ObjectKind.KIND_4 == state)
						channels[slot].requestFadeOutAt(827913018);
				} else
					bool = true;
				if (--slot < 0)
					bool = true;
			}
			if (slot >= channels.length - tailCount) {
				for (; slot >= channels.length - tailCount; slot--) {
					ObjectKind state = channels[slot].getState((byte) 76);
					if (state == ObjectKind.KIND_2)
						channels[slot].requestFadeOutAt(827913018);
				}
			}
		}
	}

	@Override
	public void writeBlock(Object slot, byte[] data, int offset, int length, int waveFormat) {
	}

	@Override
	public void writeBlockB(Object slot, byte[] data, int offset, int length) {
	}

	@Override
	public void writeBlockC(Object slot, byte[] data, int offset, int length) {
	}

	@Override
	public int computeRate(Object slot) {
		// Divides 180000 by the gap in seconds between now and the value read back from
		// lastTimeMillis, then stores now; e.g. a 500 ms gap gives 180000 / 0.5 = 360000, and a
		// zero gap casts to Integer.MAX_VALUE. All three variants share lastTimeMillis, so each
		// call restarts the interval for the others.
		long now = ClockUtils.nowMillisWithSeed(1979863212);
		int result = (int) (180000.0F
				/ ((float) (now - (lastTimeMillis * 9072241589647625149L)) / 1000.0F));
		lastTimeMillis = now * 6030369474600781717L;
		return result;
	}

	@Override
	public int computeRateB(Object slot, int slotId) {
		long now = ClockUtils.nowMillisWithSeed(1528229514);
		int result = (int) (180000.0F
				/ ((float) (now - (lastTimeMillis * 9072241589647625149L)) / 1000.0F));
		lastTimeMillis = now * 6030369474600781717L;
		return result;
	}

	@Override
	public int computeRateC(Object slot) {
		long now = ClockUtils.nowMillisWithSeed(1866925597);
		int result = (int) (180000.0F
				/ ((float) (now - (lastTimeMillis * 9072241589647625149L)) / 1000.0F));
		lastTimeMillis = now * 6030369474600781717L;
		return result;
	}

	@Override
	public void recycle(Object slot, int slotId) {
	}

	@Override
	public SoundTrack takeReadyEntry(ClientState state) {
		// Returns the first KIND_0 track after requestResume, or null when the state has no array
		// or none is free; the pump methods re-sort the arrays, so which free track comes first
		// can change.
		synchronized (slotMap) {
			SoundTrack[] channels = (SoundTrack[]) slotMap.get(state);
			if (channels == null)
				return null;
			for (int i = 0; i < channels.length; i++) {
				SoundTrack track = channels[i];
				ObjectKind ch = track.getState((byte) 55);
				if (ch == ObjectKind.KIND_0) {
					track.requestResume(-2142334033);
					return track;
				}
			}
			return null;
		}
	}

	/**
	 * A ready track of the kind numbered trackId, as takeReadyEntry gives.
	 */
	@Override
	public SoundTrack findTrack(int trackId, int dummy) {
		// ClientState.values() is indexed directly, so a trackId outside the enum's range throws
		// ArrayIndexOutOfBoundsException.
		return takeReadyEntry(ClientState.values()[trackId]);
	}

	@Override
	public SoundTrack takeReadyEntryAt(ClientState state, int minTicks) {
		synchronized (slotMap) {
			SoundTrack[] channels = (SoundTrack[]) slotMap.get(state);
			if (channels == null)
				return null;
			for (int i = 0; i < channels.length; i++) {
				SoundTrack channel = channels[i];
				ObjectKind ch = channel.getState((byte) 126);
				if (ch == ObjectKind.KIND_0) {
					channel.requestResume(-779886530);
					return channel;
				}
			}
			return null;
		}
	}

	@Override
	public EntryManager getUpdater(byte level) {
		return entryManager;
	}

	@Override
	public EntryManager getUpdaterB() {
		return entryManager;
	}

	@Override
	public EntryManager getUpdaterC() {
		return entryManager;
	}

	@Override
	public EntryManager getUpdaterD() {
		return entryManager;
	}

	HashMap getSlots(int i) {
		return slotMap;
	}

	@Override
	public void shutdown() {
		// First pass, under the lock: each track not in KIND_0 is asked to fade out and then has
		// its playback cancelled.
		HashMap hashmap = getSlots(-1272826517);
		boolean bool = false;
		synchronized (hashmap) {
			Iterator iterator = hashmap.keySet().iterator();
			while (iterator.hasNext()) {
				ClientState clientState = (ClientState) iterator.next();
				SoundTrack[] channels = (SoundTrack[]) hashmap.get(clientState);
				for (int i = 0; i < channels.length; i++) {
					if (channels[i].getState((byte) 35) != ObjectKind.KIND_0) {
						channels[i].requestFadeOutAt(827913018);
						channels[i].cancelPlayback(1024941497);
					}
				}
			}
			bool = false;
		}
		// Repeats passes advancing every track still out of KIND_0 until one pass finds none, so
		// this blocks while any track stays busy; the lock is released before each
		// queueDelayedTick so other threads can reach slotMap.
		while (!bool) {
			bool = true;
			synchronized (hashmap) {
				Iterator iterator = hashmap.keySet().iterator();
				while (iterator.hasNext()) {
					ClientState clientState = (ClientState) iterator.next();
					SoundTrack[] channels = (SoundTrack[]) hashmap.get(clientState);
					for (int i = 0; i < channels.length; i++) {
						if (channels[i].getState((byte) 66) != ObjectKind.KIND_0) {
							channels[i].advance(1262928686);
							bool = false;
						}
					}
				}
			}
			ChainNode.queueDelayedTick(10L);
		}
		// stopRequested is set only once all tracks are in KIND_0; an interrupt during a join is
		// printed and the next join still runs.
		stopRequested = true;
		try {
			workerThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		try {
			queueThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
	}

	@Override
	public void shutdownAndWait(int i) {
		HashMap hashmap = getSlots(-996201697);
		boolean bool = false;
		synchronized (hashmap) {
			Iterator iterator = hashmap.keySet().iterator();
			while (iterator.hasNext()) {
				ClientState clientState = (ClientState) iterator.next();
				SoundTrack[] channels = (SoundTrack[]) hashmap.get(clientState);
				for (int index = 0; index < channels.length; index++) {
					if (channels[index].getState((byte) 11) != ObjectKind.KIND_0) {
						channels[index].requestFadeOutAt(827913018);
						channels[index].cancelPlayback(-1803377698);
					}
				}
			}
			bool = false;
		}
		while (!bool) {
			bool = true;
			synchronized (hashmap) {
				Iterator iterator = hashmap.keySet().iterator();
				while (iterator.hasNext()) {
					ClientState clientState = (ClientState) iterator.next();
					SoundTrack[] channels = (SoundTrack[]) hashmap.get(clientState);
					for (int index = 0; index < channels.length; index++) {
						if (channels[index].getState((byte) 93) != ObjectKind.KIND_0) {
							channels[index].advance(1311357113);
							bool = false;
						}
					}
				}
			}
			ChainNode.queueDelayedTick(10L);
		}
		stopRequested = true;
		try {
			workerThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		try {
			queueThread.join();
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
	}

	/**
	 * volatile, so the value written by shutdown is visible to other threads without taking a
	 * lock.
	 */
	volatile boolean stopRequested = false;

	Thread workerThread;

	Thread queueThread;

	Runnable workerTask;

	Runnable queueTask;

	/**
	 * Shared by the constructor, the pump methods, the ready-track searches and shutdown; only the
	 * searches and shutdown lock it.
	 */
	HashMap slotMap;

	public static final void setClientFlag(int i) {
		client.clientFlag = true;
	}

	// Rotates a coordinate inside an 8x8 grid by a quarter-turn count
	public static int rotateTileIndex(int x, int y, int rotation,
			int i) {
		// Masking with 3 maps any count, negatives included, to 0 to 3, e.g. -1 becomes 3 and
		// returns x; rotation 1 with x = 2 returns 7 - 2 = 5.
		rotation &= 3;
		if (rotation == 0)
			return y;
		if (1 == rotation)
			return 7 - x;
		if (rotation == 2)
			return 7 - y;
		return x;
	}

	final static float DEFAULT_SCALE = 2.0F;

	EntryManager entryManager;
}
