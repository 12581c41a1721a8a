/**
 * Each target action asks objectFinder for the ground item at its tile and, when one is found,
 * sends a TARGET_GROUND_ITEM action with the finder, item and action slot, returning whether it
 * was sent; the three methods differ only in their final byte argument.
 */
public class ObjectTargetAction extends TargetAction
{
	TileObjectFinder objectFinder;
	
	@Override
	public boolean tryInteractTarget() {
		GroundItemEntity tileObject
			= objectFinder.findObjectAtTile((short) 256);
		if (tileObject != null) {
			ObjectActionHandler.sendObjectAction(PacketType.TARGET_GROUND_ITEM, 1960427217 * actionSlot, -1, objectFinder, tileObject, (byte) -20);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean tryUseOnTarget(int i) {
		GroundItemEntity tileObject
			= objectFinder.findObjectAtTile((short) 256);
		if (tileObject != null) {
			ObjectActionHandler.sendObjectAction(PacketType.TARGET_GROUND_ITEM, 1960427217 * actionSlot, -1, objectFinder, tileObject, (byte) -19);
			return true;
		}
		return false;
	}
	
	public ObjectTargetAction(int id, int slot
			, TileObjectFinder finder) {
		super(id, slot);
		// objectFinder must be non-null, since each action calls it without a check.
		objectFinder = finder;
	}
	
	@Override
	public boolean tryCastOnTarget() {
		GroundItemEntity tileObject
			= objectFinder.findObjectAtTile((short) 256);
		if (tileObject != null) {
			ObjectActionHandler.sendObjectAction(PacketType.TARGET_GROUND_ITEM, 1960427217 * actionSlot, -1, objectFinder, tileObject, (byte) -36);
			return true;
		}
		return false;
	}
}
