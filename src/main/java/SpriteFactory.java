/**
 * Makes the handle an overlay manager plays from: a request for one file of the given archive.
 */
public class SpriteFactory {
    /**
     * The request is bound to Grid.renderer as it stands at the moment of this call.
     */
    static EntityContext build(ArchiveCache archive, int fileId, EntityEventListener listener, boolean streamed, FixedCache cache, short dummy) {
        return new ArchiveFileRequest(archive, fileId, Grid.renderer, listener);
    }
}
