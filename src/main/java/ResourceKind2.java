/**
 * The kinds of request the loader submits about the display setting, and the machine report.
 */
public class ResourceKind2 {
	/**
	 * Ids 0, 1 and 2 are fixed here. Each kind is one shared instance, so kinds can be compared by
	 * identity.
	 */
	static ResourceKind2 kindPrimary = new ResourceKind2(0);
	static ResourceKind2 kindSecondary = new ResourceKind2(1);
	static ResourceKind2 kindTertiary = new ResourceKind2(2);
	static SessionInfo sessionInfo;
	int id;

	ResourceKind2(int id) {
		this.id = id;
	}

	/**
	 * Enters target mode for the widget: the target packets name it and the index, and only
	 * targets matching the mask are offered.
	 */
	static void applyWidgetState(ObjectDefinition definition, int targetMask, int targetIndex, int dummy) {
		// Target mode is switched on before the target details are stored, and nothing here
		// switches it off.
		client.targetMode = true;
		WorldConfig.worldId = -612115075 * definition.ambientSeed * 1836123329;
		client.sessionB = targetIndex * -1656136245;
		BitMasks.flags = targetMask * 664663445;
	}
}
