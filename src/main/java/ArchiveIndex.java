/**
 * The index archive, and the connection packets of the moment go out on: the lobby's while the
 * client is in a lobby state, the game's otherwise.
 */
public class ArchiveIndex {
	static ArchiveCache archiveIndex;

	static PacketWriter getPacketWriter(byte dummy) {
		// The writer is chosen again on every call, so holding one across a state change sends
		// packets on the wrong connection.
		return ModelGroup.isReadyState(client.gameState * 487402729, 1862524427) ? client.lobbyConnection : client.connection;
	}

	// Tells the server of a text event of the running cutscene: the cutscene's id, the event's code
	// and its text.
	// The packet that carries this text is not part of this program; reaching it aborts the
	// script, as an unknown op does.
	static void sendText(int cutsceneId, String text, int code, int dummy) {
		throw new RuntimeException();
	}

	// The component a drag started on moves: the one reached by going up as many parents as the
	// component's settings allow, stopping at the top.
	static ObjectDefinition resolve(ObjectDefinition component, short dummy) {
		// A depth of zero returns the component itself.
		int depth = client.getObjectState(component).getCount(-1093466537);
		ObjectDefinition target = component;
		for (int i = 0; i < depth; i++) {
			ObjectDefinition parent = null;
			// The value -1 means no direct parent. The parent is then looked up among the open
			// nodes by the top 16 bits of the seed.
			if (target.ambientValue * 1663661803 != -1) {
				parent = DefinitionLoader.getWidget(target.ambientValue * 1663661803, (short) 0);
			} else {
				// The unsigned shift keeps the top half non-negative. For example, 0x00050003
				// gives group 5.
				int group = target.ambientSeed * -612115075 >>> 16;
				for (java.util.Iterator iterator = client.openNodes.iterator(); iterator.hasNext();) {
					TrackedNode node = (TrackedNode) iterator.next();
					if (node.ownerId * 1960427217 == group) {
						parent = DefinitionLoader.getWidget((int) node.key, (short) 0);
						// The first matching node wins, so its key decides the parent.
						break;
					}
				}
			}
			// When no parent is found the climb stops early, so the result can sit below the depth
			// the settings allow.
			if (parent == null) {
				break;
			}
			target = parent;
		}
		return target;
	}

	// The value a script op looks an id up to; its code is not part of this program, so reaching
	// it fails.
	static int lookup(int id, boolean alternate, byte dummy) {
		throw new RuntimeException();
	}
}
