/**
 * Describes a scene node by group id, base position, size and kind, and can load its particle
 * definition from a provider by group id. copyWith builds a new node that keeps only the group id
 * and kind, so offsets, shifts, flags and the other sizes start at defaults.
 */
public class SceneNode {
	public int offsetX;
	public int offsetY;
	public int baseX;
	public SceneNode copyTarget;
	public int baseY;
	public int baseZ;
	byte kind;
	public int groupId;
	public int sizeX;
	public int sizeY;
	public int sizeZ;
	public int shiftX;
	public int shiftY;
	public int shiftZ;
	public int flags;
	public int state;

	public ParticleDefinition loadGroupFile(ParticleDefinitionProvider provider, byte dummy) {
		return provider.get(groupId * 1563646831, (byte) -46);
	}

	SceneNode copyWith(int size, int x, int y, int z, byte dummy) {
		return new SceneNode(1563646831 * groupId, size, x, y, z, kind);
	}

	SceneNode(int group, int size, int x, int y, int z, byte nodeKind) {
		groupId = group * -2125700209;
		sizeX = -964002639 * size;
		baseX = x * -1668139095;
		baseY = y * 846744731;
		baseZ = z * 370399541;
		kind = nodeKind;
	}

	/**
	 * Checks run in a fixed order and the first match wins: active layout gives 6, a null entry 0,
	 * then the op categories give 1, 2, 3, 4 and 7, op 16 gives 8, and anything else 5.
	 */
	public static int getWorldIconType(QueuedEntry entry, byte dummy) {
		if (ContextMenu.layoutActive) {
			return 6;
		}
		if (entry == null) {
			return 0;
		}
		int op = entry.slot * -159648571;
		if (CameraConstants.isSpecialOp(op, -900129688)) {
			return 1;
		}
		if (NpcEntity.isNpcOp(op, -1146006952)) {
			return 2;
		}
		if (ItemDefinition.isItemAction(op, -2143991548)) {
			return 3;
		}
		if (ObjectOps.isObjectOp(op, -332310603)) {
			return 4;
		}
		if (OptionText.isItemOp(op, 1868501754)) {
			return 7;
		}
		if (op == 16) {
			return 8;
		}
		return 5;
	}
}
