/**
 * The component dragged over this frame, cleared at the start of every frame, and the siblings of
 * the dragged component as last drawn.
 */
public class DragState {
	/**
	 * Null whenever nothing is dragged over the current frame.
	 */
	static ObjectDefinition dragWidget;
	static ObjectDefinition[] pendingObjects;
}
