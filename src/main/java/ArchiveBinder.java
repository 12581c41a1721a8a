/**
 * The archive the definition pool reads from, and the step that applies the game settings once
 * every archive group is loaded.
 */
public class ArchiveBinder {
	/**
	 * Static, so every reader shares one archive; it stays null until assigned.
	 */
	static ArchiveCache archiveF;

	// The ten sprite groups of the settings' opcode 22, in the order that loading checks them
	// (CommandHelpers.countEnabledSettings); ModelArrayLoader builds nine, the seventh is only
	// checked. Nothing in the tree
	// reads the two byte values that the opcode holds between the third and the fourth.
	static void applySettings(GameSettingsDefinition settings, byte dummy) {
		// Each product wraps silently on int overflow, so a stored field can be negative even for
		// a small positive setting. The byte argument is not read.
		SpriteSetStore.spriteSetAId = 1601435303 * settings.anchorY;
		GroupNode.counter = -1781165629 * settings.offsetZ;
		IndexTable.groupId = -2080075525 * settings.offsetA;
		SpriteSetStore.spriteSetBId = -1816654447 * settings.scaleY;
		SpriteSetStore.spriteSetCId = 1173885911 * settings.scaleMax;
		SpriteSetStore.locationSpriteSetId = 374296475 * settings.scaleZ;
		CacheEntryLoader.pendingLoadCount = 969169543 * settings.rotationOffset;
		ResourceGroups.groupId = 336309593 * settings.hitboxWidth;
		UiModeState.sharedCounter = 549600075 * settings.deltaZ;
		ColourBlender.counter = -433318501 * settings.anchorZ;
	}
}
