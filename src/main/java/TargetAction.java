/**
 * An action aimed at one target (an npc, a player or a ground object): the action's id and the
 * menu slot it came from. Each try method sends the action when the target is still there and
 * says whether it was sent.
 */
public abstract class TargetAction {
	int id;
	int actionSlot;

	TargetAction(int id, int slot) {
		this.id = id;
		// Only the slot is stored key-multiplied; id is kept as given.
		this.actionSlot = slot * -2102568399;
	}

	public abstract boolean tryInteractTarget();

	public abstract boolean tryUseOnTarget(int i);

	public abstract boolean tryCastOnTarget();
}
