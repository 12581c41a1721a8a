/**
 * Holds only a static; varProvider is null until something assigns it.
 */
public class WorldScene {
	/** The values of the player variables, for npcs and locs that change with them. */
	public static VarProvider varProvider;
}
