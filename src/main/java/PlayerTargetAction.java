/**
 * Each target action looks up the player stored under playerIndex in client.playerMap and, when an
 * entry exists, sends a TARGET_PLAYER action with the node's value cast to PathingEntity,
 * returning whether it was sent.
 */
public class PlayerTargetAction extends TargetAction
{
	int playerIndex;
	
	public PlayerTargetAction(int id, int slot, int index) {
		super(id, slot);
		playerIndex = index * 139497159;
	}
	
	@Override
	public boolean tryUseOnTarget(int i) {
		ObjectNode node = ((ObjectNode)
										  client.playerMap
											  .get(playerIndex * 379704055));
		// A missing map entry sends nothing and returns false; the cast requires the stored value
		// to be a PathingEntity.
		if (node != null) {
			ActorActionHandler.sendActorAction(PacketType.TARGET_PLAYER, actionSlot * 1960427217, -1, ((PathingEntity)
																				 node.value), 379704055 * playerIndex, 1765852081);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean tryCastOnTarget() {
		ObjectNode node = ((ObjectNode)
										  client.playerMap
											  .get(playerIndex * 379704055));
		if (node != null) {
			ActorActionHandler.sendActorAction(PacketType.TARGET_PLAYER, actionSlot * 1960427217, -1, ((PathingEntity)
																				 node.value), 379704055 * playerIndex, 1272986626);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean tryInteractTarget() {
		ObjectNode node = ((ObjectNode)
										  client.playerMap
											  .get(playerIndex * 379704055));
		if (node != null) {
			ActorActionHandler.sendActorAction(PacketType.TARGET_PLAYER, actionSlot * 1960427217, -1, ((PathingEntity)
																				 node.value), 379704055 * playerIndex, 1397392943);
			return true;
		}
		return false;
	}
}
