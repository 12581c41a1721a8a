/**
 * A definition that records the id it was made for. The defaults hand on to the next name, so
 * setSourceIdAt reaches whichever setter the type implements.
 */
public interface IdentifiedConfig {
	/**
	 * Goes through setSourceId and setSourceIdPlain to setId, whose default drops the id.
	 */
	default void setSourceIdAt(int id, byte dummy) {
		setSourceId(id);
	}

	default void setSourceId(int id) {
		setSourceIdPlain(id);
	}

	default void setSourceIdPlain(int id) {
		setId(id, (byte) 0);
	}

	// A type that keeps no id ignores it.
	default void setId(int id, byte dummy) {
	}

	/**
	 * Goes through packSourceIdB to packSourceIdC, whose default does nothing.
	 */
	default void packSourceId() {
		packSourceIdB();
	}

	default void packSourceIdB() {
		packSourceIdC((short) 0);
	}

	default void packSourceIdC(short dummy) {
	}
}
