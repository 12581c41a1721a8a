/*
 * Provides two preset Indexed values plus static client routines. The largest one refreshes the
 * NPC list each update: it decodes pending NPC data and removes pending NPCs whose update cycle
 * differs from the client's. It then compacts the remaining nodes into npcNodes and checks the
 * buffer position, counts and cycles, throwing a RuntimeException on any mismatch. Smaller helpers
 * pop a packed widget id to run a widget op, return the cached item slot and clear two selected
 * definitions.
 */
import java.util.Iterator;

/**
 * The constructor stores the value multiplied by one constant, and both getters multiply it by
 * another, so the two getters always return the same result.
 */
public class SceneMapLookup implements Indexed
{
	public static SceneMapLookup ZERO   = new SceneMapLookup(0);
	public static SceneMapLookup ONE    = new SceneMapLookup(1);

	int								value;

	@Override
	public int getValue()
	{
		return value * 976753619;
	}
	
	@Override
	public int getValueAlt()
	{
		return value * 976753619;
	}

	SceneMapLookup(int value)
	{
		this.value = -1422476197 * value;
	}

	static final void runInterfaceOp(ScriptState state, byte index)
	{
		// Pops one int; its upper 16 bits pick the component array, while the whole packed value
		// looks up the widget definition.
		int packed = state.intStack[-40654783 * (state.intStackSize -= 201091009)];
		
		ObjectDefinition object = DefinitionLoader.getWidget(packed, (short) -9211);
		ComponentArray components = TextEffect.componentArrays[packed >> 16];

		FixedCache.applyWidgetOp(object, components, state, ChatModeType.DEFAULT, (byte) -95);
	}

	static final void resetClientState(boolean reset, byte index)
	{
		client.pendingNpcCount = 0;
		client.npcEventCount = 0;
		// The stored cycle changes by a fixed step before decoding; the loop below compares each
		// pending NPC against this new value.
		client.updateCycle -= 1883407561;

		Orientation.refresh(2062624523);
		NpcListDecoder.decode(reset, (byte) 3);
		InterfaceOpener.process((byte) -49);

		boolean removed = false;

		// Only pending indices are tested. A mismatched NPC closes any open menu targeting it, has
		// its actor released if its definition has sounds, loses its definition and is unlinked
		// from the table.
		for (int i = 0; i < client.pendingNpcCount * -1787835327; ++i)
		{
			int npcIndex = client.pendingNpcIndices[i];
			ObjectNode node = (ObjectNode) client.npcTable.get(npcIndex);
			NpcEntity npc = (NpcEntity) node.value;
			if (npc.updateCycle * 1295763801 != client.updateCycle * 2055940743)
			{
				if (ContextMenu.layoutActive && MenuTargets.targets(npcIndex, (byte) -12))
					ContextMenu.closeMenu();
				if (npc.definition.hasSounds((byte) -31))
					LocFactory.releaseActor(npc, -1706693157);
				npc.setDefinitionDefault(null, (byte) -111);
				node.unlink((short) -24817);
				removed = true;
			}
		}
		// Rebuilds only when something was removed: npcNodes is refilled in table iteration order,
		// then slots from the new count up to the old count are nulled; for example, old 5 and new
		// 3 clears slots 3 and 4.
		if (removed)
		{
			int previousCount = client.npcCount * 655704257;
			client.npcCount = client.npcTable.size(-1665004424) * -1117827263;
			int slot = 0;
			Iterator iterator = client.npcTable.iterator();
			while (iterator.hasNext())
			{
				ObjectNode node = (ObjectNode) iterator.next();
				client.npcNodes[slot++] = node;
			}
			for (int j = 655704257 * client.npcCount; j < previousCount; j++)
				client.npcNodes[j] = null;
			// After a rebuild, the path layer or anchored camera is refreshed when the camera's
			// kind or mode matches.
			MembershipKind membershipKind = CacheFile.camera.getKind(-1903564520);
			if (MembershipKind.membershipKind2 == membershipKind)
			{
				PathLayer membershipHandler = (PathLayer) CacheFile.camera.getLayer((byte) 22);
				membershipHandler.refreshPath(1128127618);
			}
			OverlayMode overlayMode = CacheFile.camera.getMode(-1452844840);
			if (overlayMode == OverlayMode.ENABLED)
			{
				AnchoredCamera overlayHandler = (AnchoredCamera) CacheFile.camera.getCamera(-1206699053);
				overlayHandler.relink((short) -9532);
			}
		}
		// The scratch buffer position must equal idleTicks, each local NPC index must be in the
		// table, the compacted count must equal the local count, and each node must carry the
		// current cycle; all values are read through constant multipliers.
		if (-1980757211 * client.connection.scratchBuffer.position != client.connection.idleTicks * -910967009)
			throw new RuntimeException(-1980757211 * client.connection.scratchBuffer.position + " " + client.connection.idleTicks * -910967009);
		for (int i = 0; i < 887495425 * client.localNpcCount; i++)
		{
			int idx = client.npcIndices[i];
			if (client.npcTable.get(idx) == null)
				throw new RuntimeException(i + " " + 887495425 * client.localNpcCount);
		}
		if (655704257 * client.npcCount - client.localNpcCount * 887495425 != 0)
			throw new RuntimeException("" + (client.npcCount * 655704257 - 887495425 * client.localNpcCount));
		for (int i = 0; i < client.npcCount * 655704257; i++)
		{
			NpcEntity mob = (NpcEntity) (client.npcNodes[i].value);
			if (2055940743 * client.updateCycle != 1295763801 * mob.updateCycle)
				throw new RuntimeException("" + (-1633046203 * mob.index));
		}
		return;
	}

	/**
	 * The short argument is not read.
	 */
	public static ItemSlot getCachedItemSlot(short index)
	{
		return ItemSlotCache.cachedSlot;
	}

	static final void clearSelectedInterfaces(ScriptState state, int index)
	{
		// Both selections are cleared; neither argument is read.
		client.selectedDefinition = null;
		client.pendingDefinition = null;
	}
}
