/**
 * The type of a streaming event. Its id is the id of the script run for the event.
 */
public class TwitchEventType implements Identifiable {
	int id;

	TwitchEventType(int id) {
		// Any int is taken; it is not checked against known types.
		this.id = id;
	}

	@Override
	public int getId() {
		return this.id;
	}
}
