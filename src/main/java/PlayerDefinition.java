/**
 * The definition a player is shown with; scripts read only its widget type.
 */
public class PlayerDefinition {
	int widgetType;

	/**
	 * Returns widgetType as stored; the byte argument is ignored.
	 */
	int getWidgetType(byte dummy) {
		return widgetType;
	}
}
