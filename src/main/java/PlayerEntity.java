/**
 * The state of the local player that scripts compare by id. Nothing in this program gives one
 * yet, so a script asking for it fails as an unknown op does.
 */
public class PlayerEntity {
	/**
	 * Null unless something assigns it, so id lookups fail like unknown ops.
	 */
	static PlayerEntity localState;
	int id;

	int getId(short dummy) {
		return this.id;
	}
}
