/**
 * The registry and the loader of the element archive, kept for the elements that read it.
 */
public class ElementBase {
	static ArchiveRegistry registry;
	static ArchiveLoaderHolder loader;

	/**
	 * Both references are replaced together; the last argument is ignored.
	 */
	static void init(ArchiveRegistry registry, ArchiveLoaderHolder loader, byte dummy) {
		ElementBase.registry = registry;
		ElementBase.loader = loader;
	}
}
