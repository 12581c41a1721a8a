/**
 * One of the eight loaders client.widgetLoaders holds, which a script asks by index whether it
 * has reached state 5. What they load and how their state moves is not shown by the client, so
 * asking fails the script.
 */
public class WidgetLoader {
	int getStateId(int dummy) {
		// Always throws; no state value ever reaches the script.
		throw new RuntimeException();
	}
}
