public class WorldState {
	/**
	 * Null until assigned; INITIAL is the only other value it can hold.
	 */
	static WorldStage worldStage;
	// While set, no map entities are drawn.
	static boolean hidden;
}
