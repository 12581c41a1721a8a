/**
 * Adds a graphic hit to an entity's active animation. The constructor reads the base graphic
 * fields, then a slot index, speed and opacity. execute, onTick and onStop each call addHit with
 * the same values on the active animation of animationInfos at that slot, with the height offset
 * shifted left 16 bits.
 */
public class EntityGraphicEffect extends GraphicEffect {
	int slotIndex;
	int speed;
	int opacity;

	@Override
	public void execute(int i) {
		ArchiveLoader.animationInfos[slotIndex * 1422407409].getActiveAnimation(-1525751344).addHit(
				1421981937 * definitionId, heightOffset * -1912956179 << 16, scale * -1119752993, -1146228467 * opacity,
				false, speed * -751280255, (byte) 43);
	}

	@Override
	public void onTick() {
		ArchiveLoader.animationInfos[slotIndex * 1422407409].getActiveAnimation(468227007).addHit(
				1421981937 * definitionId, heightOffset * -1912956179 << 16, scale * -1119752993, -1146228467 * opacity,
				false, speed * -751280255, (byte) 98);
	}

	@Override
	public void onStop() {
		ArchiveLoader.animationInfos[slotIndex * 1422407409].getActiveAnimation(2143429622).addHit(
				1421981937 * definitionId, heightOffset * -1912956179 << 16, scale * -1119752993, -1146228467 * opacity,
				false, speed * -751280255, (byte) 66);
	}

	EntityGraphicEffect(PacketBuffer buffer) {
		super(buffer);
		slotIndex = buffer.readUnsignedShort((byte) -91) * 467532305;
		speed = buffer.readUnsignedByte(-754245037) * -527966079;
		opacity = buffer.readUnsignedShort((byte) -37) * 2023835077;
	}

	/**
	 * Mode 1 runs the pending entry through handleMenuAction at x, y and mode 2 lays out the menu
	 * there; other modes do nothing, and the pending state is cleared either way.
	 */
	static void cancelSelection(int x, int y, int dummy) {
		if ((ContextMenu.pendingAction * 1831972897) == 1)
			BitField.handleMenuAction(MenuEntryHolder.pendingEntry, x, y, false, (byte) -21);
		else if ((ContextMenu.pendingAction * 1831972897) == 2)
			ContextMenu.layoutMenu(x, y);
		ContextMenu.pendingAction = 0;
		MenuEntryHolder.pendingEntry = null;
	}

	/**
	 * Pops one int as render's argument for the active player, then pushes projectedPoint's three
	 * components as ints, in order 0, 1, 2.
	 */
	static final void pushPlayerPosition(ScriptState scriptstate, int i) {
		ModelRenderer2.render(scriptstate.activePlayer,
				scriptstate.intStack[(scriptstate.intStackSize -= 201091009) * -40654783], true, 431947918);
		scriptstate.intStack[(scriptstate.intStackSize += 201091009) * -40654783
				- 1] = (int) client.projectedPoint[0];
		scriptstate.intStack[(scriptstate.intStackSize += 201091009) * -40654783
				- 1] = (int) client.projectedPoint[1];
		scriptstate.intStack[(scriptstate.intStackSize += 201091009) * -40654783
				- 1] = (int) client.projectedPoint[2];
	}
}
