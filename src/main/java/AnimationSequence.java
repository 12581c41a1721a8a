/**
 * One component's changes to the npc model it shows: its own copy of the npc's body or head
 * model ids and recolour targets, which scripts then change slot by slot. The seed changes on
 * every change, so models built with it are cached apart.
 */
public class AnimationSequence extends ModelOverride {
	long seed;

	AnimationSequence(NpcDefinition definition, boolean body) {
		// body picks the model ids; otherwise the head ids are used.
		int[] ids = body ? definition.modelIds : definition.faceTypes;
		// A missing source array leaves that override null.
		if (ids != null) {
			this.partModelIds = new int[ids.length];
			// Copied, so scripts change this component's model without touching the shared npc
			// definition.
			System.arraycopy(ids, 0, this.partModelIds, 0, ids.length);
		}
		if (definition.shortArray != null) {
			this.recolorOverride = new short[definition.shortArray.length];
			System.arraycopy(definition.shortArray, 0, this.recolorOverride, 0, definition.shortArray.length);
		}
		if (definition.retextureTo != null) {
			this.retextureOverride = new short[definition.retextureTo.length];
			System.arraycopy(definition.retextureTo, 0, this.retextureOverride, 0, definition.retextureTo.length);
		}
	}

	static final void applyLocationState(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	static final void handleComponent(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
