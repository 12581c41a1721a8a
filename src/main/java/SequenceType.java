/**
 * The sequence archive, and the var type lookup client scripts are decoded with.
 */
public class SequenceType {
	static ArchiveCache archiveG;
	static VarTypeProvider sourceFactory;

	// A step of the game-state reset; its code is not part of this program, so reaching it fails.
	static void initSharedBuffer(int dummy) {
		throw new RuntimeException();
	}
}
