/**
 * The camera's z position in world units, the smallest height of the loading box, and the
 * layout of a level of components. An instance hands a streamed sound's blocks to its track.
 */
public class CameraOffsetZ implements ByteSource {
	static int cameraZ;
	static int minHeight;
	// The entries of the shared list, UiModeState.sharedIndex of them in use.
	static SharedEntry[] entries;

	/** The controller whose local sound is streamed; its blocks come from the controller's source. */
	EntityController controller;

	CameraOffsetZ(EntityController controller) {
		this.controller = controller;
	}

	@Override
	public byte[] getBlock(int blockId, short dummy) {
		// The block id goes straight to the controller's source, with no offset or check.
		return this.controller.context.getData(blockId);
	}

	/**
	 * Lays out the components whose parent is the given id inside a parent of the given size, then
	 * draws each with its children.
	 */
	static void drawComponents(ObjectDefinition[] components, int parentId, int width, int height, boolean forceRedraw, int dummy) {
		// The whole array is scanned on every call, so the cost grows with all components, not
		// only the children.
		for (int i = 0; i < components.length; i++) {
			ObjectDefinition component = components[i];
			// The parent id is ambientValue times this constant; null slots and other parents are
			// skipped.
			if (component != null && component.ambientValue * 1663661803 == parentId) {
				// Each child is laid out and bounded against the same parent size before it is
				// drawn.
				PixelFilter.updateWidgetLayout(component, width, height, forceRedraw, (byte) 0);
				Facing.computeWidgetBounds(component, width, height, (byte) 0);
				ComponentRenderer.drawComponent(components, component, forceRedraw, 0);
			}
		}
	}

	// The camera offset set by a script op; the program does not show where it goes, so reaching
	// it aborts the script, as an unknown op does.
	static void setOffset(int value, byte dummy) {
		throw new RuntimeException();
	}
}
