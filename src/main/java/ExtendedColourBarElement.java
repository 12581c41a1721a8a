/**
 * The plain colour bar of a layout that carries one more, optional value.
 */
public class ExtendedColourBarElement extends ColourBarElement {

    ExtendedColourBarElement(ArchiveCache archive, ArchiveCache secondaryArchive, ExtendedWidgetTemplate config) {
        // This class adds nothing of its own; the base receives the extended template as its
        // config.
        super(archive, secondaryArchive, config);
    }
}
