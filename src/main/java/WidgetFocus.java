/**
 * A component waiting to be marked seen; the frame tick marks it after 15 cycles.
 */
public class WidgetFocus {
	/**
	 * Null until set; one field, so only one component can wait at a time.
	 */
	static ObjectDefinition pendingWidget;
}
