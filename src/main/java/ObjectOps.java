public class ObjectOps {
	/**
	 * True for the npc menu ops: 9 to 13 and 1003 are its options and 8 uses the selected item on
	 * it. getWorldIconType gives these type 4, which ProfileEntry looks up in the npc table.
	 */
	static boolean isObjectOp(int op, int dummy) {
		// Defers entirely to ContextMenu.isSpecialOpcode; dummy is ignored.
		return ContextMenu.isSpecialOpcode(op);
	}
}
