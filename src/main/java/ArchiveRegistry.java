/**
 * The registry archive, and a registry built over an archive of entries.
 */
public class ArchiveRegistry {
	static ArchiveCache archiveN;
	ArchiveCache source;

	ArchiveRegistry(ArchiveCache source) {
		this.source = source;
	}

	// Puts the view and projection of the scene last drawn back on the context, so a pick against
	// them reads the same state the scene was drawn with.
	static void applyRenderState(RenderContext ctx, int dummy) {
		// The transform is set before the projection. Both are read from ContextMenu's cached
		// state; dummy is not read.
		ctx.setTransform(ContextMenu.matrixScratch);
		ctx.setProjection(ContextMenu.cachedProjection);
	}
}
