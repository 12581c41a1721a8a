/**
 * Holds the height of the open menu panel, and gives the option texts a component shows in its
 * menu.
 */
public class ModelInfo {
	public static int panelHeight;

	/**
	 * Null when the option is not enabled, or when its text is missing or blank and hidden options
	 * are not shown.
	 */
	static String getMenuText(ObjectDefinition component, int index, int dummy) {
		if (!client.getObjectState(component).isOptionEnabled(index, 691711673) && component.objectParams == null)
			return null;
		if (component.stringArray == null || component.stringArray.length <= index || component.stringArray[index] == null || component.stringArray[index].trim().length() == 0)
			return client.showHiddenUse ? "Hidden-" + index : null;
		return component.stringArray[index];
	}
}
