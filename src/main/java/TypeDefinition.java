/**
 * A param type: the type of its values, the int default and the string default. A string-typed
 * param is static: scripts take its value from the object stack. The static field holds the running
 * client.
 */
public class TypeDefinition implements ConfigType {
	static AppletClient clientHandle;

	ObjectType type;
	int count;
	/**
	 * Without opcode 5 this stays the four-letter text "null", not a null reference.
	 */
	String defaultString = "null";

	public TypeDefinition() {
	}

	@Override
	public void readOpcodes(PacketBuffer buffer, int dummy) {
		// Reads opcodes until opcode 0; any opcode other than 1, 2 and 5 consumes no payload
		// bytes.
		for (;;) {
			int opcode = buffer.readUnsignedByte(-799093582);
			if (opcode == 0)
				break;
			if (opcode == 1)
				this.type = ObjectType.fromCode(GroupDefinition.toCp1252Char(buffer.readSignedByte(-1062256416), (byte) -88), (byte) 0);
			else if (opcode == 2)
				this.count = buffer.readInt((byte) -123) * -1739322971;
			else if (opcode == 5)
				this.defaultString = buffer.readCString((byte) 56);
		}
	}

	/**
	 * Only a string type counts as static; every other type, and an unset one, does not.
	 */
	boolean isStaticType(int dummy) {
		return this.type == ObjectType.STRING;
	}

	/**
	 * Before game states 6 and 9: starts the game login with the kept session, as the session
	 * check does when a session is saved; with none, by the name and password the login view
	 * stored, as the session check does for the lobby. False when that login cannot start.
	 */
	static boolean isConnectionReady(int dummy) {
		// Both conditions must hold for the name-and-password path; otherwise the kept-session
		// path runs.
		if (client.savedData == null && LoginState.sessionToken * -1453467413436435849L < 0L) {
			LoginState.loginMode = 1757264493;
			return ObjectNode.applyLoginSettings(false, false, client.username, client.password, -1L);
		}
		return LoadingScreen2.initLoginState((byte) 0);
	}
}
