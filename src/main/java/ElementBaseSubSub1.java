/**
 * The plain colour bar of a layout that carries one more, optional value.
 */
public class ElementBaseSubSub1 extends ColourBarElement {

    ElementBaseSubSub1(ArchiveCache archive, ArchiveCache secondaryArchive, ExtendedWidgetTemplate config) {
        super(archive, secondaryArchive, config);
    }
}
