/**
 * The packets the client sends. A packet starts with its type's opcode, keyed by the connection's
 * generator (see PacketFactory); the body and any length bytes are written by the sender.
 */
public enum PacketType {
	LOGIN, LOGIN_INFO, LOGOUT, KEEP_ALIVE, IDLE, LOAD_FINISHED, RESET_STATE, SYNC, SYNC_OP,
	WINDOW_FOCUS, CAMERA_ANGLE, PREFERENCES, CLIENT_FLAGS, DISPLAY_SETTINGS, EVENT_TIMINGS, INPUT_EVENTS,
	PERFORMANCE_REPORT, MAP_POSITION, OVERLAY_REFRESH, FILTER_UPDATE, REQUEST_ALLOWED, SCENE_STATE,
	SCENE_SWITCH, POSITION_SINGLE, POSITION_BATCH, walkPacket, minimapWalkPacket, TILE_ACTION,
	PLAYER_OPTION_1, PLAYER_OPTION_2, PLAYER_OPTION_3, PLAYER_OPTION_4, PLAYER_OPTION_5, PLAYER_OPTION_6,
	PLAYER_OPTION_7, PLAYER_OPTION_8, PLAYER_OPTION_9, PLAYER_OPTION_10, NPC_OPTION_1, NPC_OPTION_2,
	NPC_OPTION_3, NPC_OPTION_4, NPC_OPTION_5, NPC_OPTION_6, OBJECT_OPTION_1, OBJECT_OPTION_2,
	OBJECT_OPTION_3, OBJECT_OPTION_4, OBJECT_OPTION_5, OBJECT_OPTION_6, GROUND_ITEM_OPTION_1,
	GROUND_ITEM_OPTION_2, GROUND_ITEM_OPTION_3, GROUND_ITEM_OPTION_4, GROUND_ITEM_OPTION_5,
	GROUND_ITEM_OPTION_6, TARGET_PLAYER, TARGET_NPC, TARGET_OBJECT, TARGET_GROUND_ITEM, TARGET_TILE,
	OPTION_1, OPTION_2, OPTION_3, OPTION_4, OPTION_5, OPTION_6, OPTION_7, OPTION_8, OPTION_9, OPTION_10,
	SPRITE_FOCUS, SPRITE_SELECT, SPRITE_NUMBER, SPRITE_UPDATE, INTERFACE_STRING, SEND_STRING,
	SEND_STRING_REQUEST, STRING_PACKET, TEXT_PAIR, NAME_LOOKUP, NAMED_MESSAGE, MESSAGE, chatMessage,
	SEND_CHAT_MESSAGE, PRIVATE_MESSAGE, ADD_FRIEND, REMOVE_FRIEND, memberAction, selectionPacket,
	SKILL_UPDATE, SINGLE_BYTE, INPUT_TIMINGS, FEATURES, packetType, typeA, typeB, PACKET_3939, PACKET_3965, TYPE_3902, WINDOW_STATUS;

	final int opcode;

	PacketType() {
		// The opcode is the ordinal. Inserting, removing or reordering a constant renumbers every
		// later packet, so append new types at the end.
		this.opcode = this.ordinal();
	}

	// Script op handlers whose code is not part of this program; reaching one aborts the
	// script, as an unknown op does.
	static void method4478(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static void method4476(ScriptState state, byte dummy) {
		throw new RuntimeException();
	}

	static void method4477(ScriptState state, int dummy) {
		throw new RuntimeException();
	}

	// Run after the canvas takes a new size, before the root interface is laid out again.
	static void onCanvasResized(byte dummy) {
		// The tree does not show this step.
	}
}
