public class MenuTargets {
	/**
	 * True when an entry of the open menu is an npc option (ops 8 to 13 and 1003) on the npc with
	 * this index.
	 */
	static boolean targets(int npcIndex, byte dummy) {
		// The search stops at the first match; an empty menu gives false.
		for (QueuedEntry entry = (QueuedEntry) ContextMenu.entries.first((short) 14620); entry != null; entry = (QueuedEntry) ContextMenu.entries.next((byte) -122)) {
			if (ContextMenu.isSpecialOpcode(entry.slot * -159648571) && entry.getTimestamp(-2009308245) == npcIndex) {
				return true;
			}
		}
		return false;
	}
}
