/**
 * Links one entity into a tile's chain of game objects. Released nodes are kept on a free list
 * headed by poolHead and handed out again by MovementHelper.obtainNode.
 */
public class ObjectPoolNode {
	public TileAreaEntity entity;
	public ObjectPoolNode next;
	static ObjectPoolNode poolHead;
	static int poolSize;

	/**
	 * Marks every component of the interface, or only the children of parent when one is given,
	 * to be drawn again.
	 */
	static void refreshTileModels(int interfaceId, ObjectDefinition parent, int dummy) {
		ComponentArray components = TextEffect.componentArrays[interfaceId];
		// An interface that is not loaded, or has no components, is skipped.
		if (components == null || components.elements == null) {
			return;
		}
		for (int i = 0; i < components.elements.length; i++) {
			ObjectDefinition component = components.elements[i];
			// A null parent selects every component; otherwise only the direct children of parent.
			if (component != null && (parent == null || component.parentDef == parent)) {
				PlayerVarTypeLoader.markSeenLoc(component, (short) 492);
			}
		}
	}

	static final void method6289(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void pushObjectOp(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void pushBaseY(ScriptState state, int dummy) {
		// The tile y of the loaded map's south-west corner.
		state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = client.sceneLoader.region.baseY * 1139830351;
	}
}
