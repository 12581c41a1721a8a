/**
 * The camera's z position in world units, the smallest height of the loading box, and the
 * layout of a level of components.
 */
public class CameraOffsetZ {
	static int cameraZ;
	static int minHeight;

	/**
	 * Lays out the components whose parent is the given id inside a parent of the given size, then
	 * draws each with its children.
	 */
	static void drawComponents(ObjectDefinition[] components, int parentId, int width, int height, boolean forceRedraw, int dummy) {
		for (int i = 0; i < components.length; i++) {
			ObjectDefinition component = components[i];
			if (component != null && component.ambientValue * 1663661803 == parentId) {
				PixelFilter.updateWidgetLayout(component, width, height, forceRedraw, (byte) 0);
				ComponentRenderer.drawComponent(components, component, forceRedraw, 0);
			}
		}
	}
}
