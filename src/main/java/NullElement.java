/**
 * Implements ScreenElement with no-op refresh and reset methods and four permission checks that
 * each return true. Each of the three panel drawing methods clears a rectangle through the shared
 * client renderer only when passed true, sizing it from static component and camera values and a
 * value read from the held ModeHolder. Static script handlers work on a ScriptState's stacks: one
 * pushes the current time, one pops a widget id and runs a widget operation on it, and one pops
 * two strings and queues a private-message packet.
 */
public class NullElement implements ScreenElement {

	ModeHolder modeHolder;

	@Override
	public boolean canInteract(byte dummy) {
		return true;
	}

	@Override
	public void reset(int dummy) {
	}

	@Override
	public boolean canInteractAlt() {
		return true;
	}

	@Override
	public void refreshSprite() {
	}

	@Override
	public void refreshSpriteOnHide() {
	}

	@Override
	public boolean canCast() {
		return true;
	}

	@Override
	public void refreshSpriteOnShow() {
	}

	@Override
	public boolean canUseOnTarget() {
		return true;
	}

	@Override
	public void drawPanelFrame(boolean active) {
		if (active) {
			client.renderer.clearRect(0, 0, 1881245841 * ComponentMode.defaultX, CameraConstants.cameraModeA * -1922042493,
					modeHolder.value * 2026803173, 0);
		}
	}

	@Override
	public void drawPanelFrameAlt(boolean active) {
		if (active) {
			client.renderer.clearRect(0, 0, 1881245841 * ComponentMode.defaultX, CameraConstants.cameraModeA * -1922042493,
					modeHolder.value * 2026803173, 0);
		}
	}

	@Override
	public void drawPanelOutline(boolean active, byte dummy) {
		if (active) {
			client.renderer.clearRect(0, 0, 1881245841 * ComponentMode.defaultX, CameraConstants.cameraModeA * -1922042493,
					modeHolder.value * 2026803173, 0);
		}
	}

    NullElement(ModeHolder modeHolder) {
        this.modeHolder = modeHolder;
    }
    
    static void pushCurrentTime(ScriptState state, int dummy) {
        // The stack size is updated before the index is computed, so the time is written into the
        // slot just below the new size, which is the new top.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = InteractionRenderer.getCurrentTime(-1090321392);
    }
    
    static final void runScriptOpUnit(ScriptState state, int level) {
    	// Pops the widget id by updating the size first and then using the new size as the index.
    	int widgetId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition definition = DefinitionLoader.getWidget(widgetId, (short) -23671);
        // The upper 16 bits of the widget id select which component array is passed along with the
        // definition.
        ComponentArray componentArray = TextEffect.componentArrays[widgetId >> 16];
		ScriptExecutor.executeWidgetOp(definition, componentArray, state, (byte) -103);
    }
    
    static final void sendPrivateMessage(ScriptState state, int dummy) {
    	//pop recipient and message from string stack for private message command
		String recipient = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		// The recipient is popped before the message, so the script must have pushed the message
		// first.
		String message = (String) state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
		
		OutgoingPacket packet = PacketFactory.createPacket(PacketType.PRIVATE_MESSAGE, client.connection.keyProvider, 852043838);
		// The declared length is the sum of both strings' lengths including terminators, and it is
		// written before either string.
		packet.buffer.writeLength(ArchiveDefinitionSource.lengthWithTerminator(recipient, (byte) -55)
					+ ArchiveDefinitionSource.lengthWithTerminator(message, (byte) -57), 1059456710);
        
		packet.buffer.writeString(recipient, -1054474757);
		packet.buffer.writeString(message, -1054474757);
		// Queues the packet on the client connection only after both strings are in its buffer.
		client.connection.queuePacket(packet, (byte) 94);
	}
}
