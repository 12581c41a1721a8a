/**
 * The sequence archive, and the var type lookup client scripts are decoded with.
 */
public class SequenceType {
	static ArchiveCache archiveG;
	static VarTypeProvider sourceFactory;
}
