/**
 * Holds the model archive and the archive of update handlers.
 */
public class UpdateHandlerSub {
	/**
	 * Both stay null until assigned; nothing in this class sets either one.
	 */
	static ArchiveCache modelArchive;
	static ArchiveCache archiveE;
}
