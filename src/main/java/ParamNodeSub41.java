public class ParamNodeSub41 {
	/** The archive whose loading the library group 69 counts. */
	static ArchiveCache archiveCache;
}
