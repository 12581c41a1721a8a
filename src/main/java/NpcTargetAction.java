/**
 * Each of the three target actions looks up the NPC at npcIndex in client.npcs and, when one is
 * there, sends a TARGET_NPC action for this action slot; the result tells whether anything was
 * sent.
 */
public class NpcTargetAction extends TargetAction
{
	int npcIndex;
	
	public NpcTargetAction(int id, int slot, int index) {
		super(id, slot);
		npcIndex = index * 1426574717;
	}
	
	@Override
	public boolean tryUseOnTarget(int i) {
		NpcEntity npc
			= client.npcs[npcIndex * -2081106987];
		// An empty slot sends nothing and returns false.
		if (npc != null) {
			ActorActionHandler.sendActorAction(PacketType.TARGET_NPC, actionSlot * 1960427217, -1, npc, npcIndex * -2081106987, 1194082415);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean tryInteractTarget() {
		NpcEntity npc
			= client.npcs[npcIndex * -2081106987];
		if (npc != null) {
			ActorActionHandler.sendActorAction(PacketType.TARGET_NPC, actionSlot * 1960427217, -1, npc, npcIndex * -2081106987, 1476254051);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean tryCastOnTarget() {
		NpcEntity npc
			= client.npcs[npcIndex * -2081106987];
		if (npc != null) {
			ActorActionHandler.sendActorAction(PacketType.TARGET_NPC, actionSlot * 1960427217, -1, npc, npcIndex * -2081106987, 1171244023);
			return true;
		}
		return false;
	}
}
