/**
 * Stores a name and four integer sizes for an entry, read through many getters that each return
 * the name or one stored size multiplied by a fixed constant, so several getters give identical
 * results. Two static helpers do not touch these fields: one pushes whether the shared queued
 * entry resolves to a loaded NPC, the other sets a light level and clears two appearance caches.
 */
public class ProfileEntry {
	public String getName(int dummy) {
		return this.name;
	}

	public int getWidth() {
		return this.width * -486490359;
	}

	public int getPadding() {
		return this.padding * -422795727;
	}

	public int getDepth(int dummy) {
		return this.depth * -399785351;
	}

	public int getPaddingAlt(int dummy) {
		return this.padding * -422795727;
	}

	public int getWidthAlt(int dummy) {
		return this.width * -486490359;
	}

	public String getNameAlt() {
		return this.name;
	}

	public int getPaddingAlt2() {
		return this.padding * -422795727;
	}

	public String getLabel() {
		return this.name;
	}

	public int getDepthAlt() {
		return this.depth * -399785351;
	}

	public String getTitle() {
		return this.name;
	}

	public int getDepthAlt2() {
		return this.depth * -399785351;
	}

	public int getDepthAlt3() {
		return this.depth * -399785351;
	}

	public int getPaddingAlt3() {
		return this.padding * -422795727;
	}

	ProfileEntry() {
	}

	/**
	 * These are read only through getters that multiply by a per-field constant; height has a
	 * single getter.
	 */
	int width;
	int height;
	int depth;
	int padding;
	String name;

	public int getPaddingAlt4() {
		return this.padding * -422795727;
	}

	public int getPaddingAlt5() {
		return this.padding * -422795727;
	}

	public int getWidthAlt2() {
		return this.width * -486490359;
	}

	public int getWidthAlt3() {
		return this.width * -486490359;
	}

	public int getHeight(int dummy) {
		return -196089765 * this.height;
	}

	public int getDepthAlt4() {
		return this.depth * -399785351;
	}

	static final void pushFriendStatus(ScriptState state, byte unused) {
		QueuedEntry entry = ShaderProgram.getSharedInstance((byte) 88);
		// Only a world icon type of 4 leads to the NPC lookup, keyed by the entry's timestamp; on
		// a hit activeNpc is set and 1 pushed, and every other path pushes 0.
		if (SceneNode.getWorldIconType(entry, (byte) -115) == 4) {
			ObjectNode node = (ObjectNode) client.npcTable
					.get(entry.getTimestamp(-2009308245));
			if (node != null) {
				state.activeNpc = (NpcEntity) node.value;
				state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 1;
				return;
			}
		}
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = 0;
	}

	public static void setPollIntervalAndNotify(int i, int dummy) {
		SeqAppearance.lightLevel = i * 1110058875;
		// Each cache is cleared while holding its own lock, one after the other, so code locking
		// on either cache never sees it mid-clear.
		synchronized (SeqAppearance.cacheFull) {
			SeqAppearance.cacheFull.clear(1440575341);
		}
		synchronized (SeqAppearance.cacheSimple) {
			SeqAppearance.cacheSimple.clear(-115314917);
		}
	}
}
