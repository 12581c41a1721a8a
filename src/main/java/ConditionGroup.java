/**
 * Checks whether a profile meets a requirement: its type must match the stored type, its level
 * must reach the stored minimum, and every listed id must be reported down by the given
 * KeyboardDevice. With no profile, the check passes only when the stored type reads back as -1.
 * The class also holds static script helpers that pop operands from a ScriptState and hand them
 * on, a login-route chooser, a reset of several stage fields, and type-code set tests.
 */
public class ConditionGroup implements RequirementCheck {
	int typeId;
	int minLevel;
	int[] requiredIds;
	static Thread thread;
	public static int pollCount;

	/**
	 * Type and level are kept in scaled form, and the check methods multiply them by a second
	 * constant before comparing, so any new reader must use those same multipliers.
	 */
	ConditionGroup(int type, int level, int[] ids) {
		typeId = type * 1092991493;
		minLevel = level * -711107665;
		requiredIds = ids;
	}

	
	/**
	 * Returns false at the first failed test, in this order: type mismatch, level below the
	 * minimum, then any required id not down. An empty id array passes once type and level match.
	 */
	@Override
	public boolean checkTargets(ProfileNode profile, TileLocated[] arguments, int index, KeyboardDevice idSet) {
		if (profile != null) {
			if (typeId * -1512176947 == profile.getType(-678331296)) {
				if (minLevel * 1872681807 > profile.getLevel(-729579300)) {
					return false;
				}
				int[] ids = requiredIds;
				for (int position = 0; position < ids.length; position++) {
					int id = ids[position];
					if (!idSet.isKeyDownWithFlag(id, (short) 16845)) {
						return false;
					}
				}
				return true;
			}
			return false;
		}
		if (-1512176947 * typeId != -1) {
			return false;
		}
		return true;
	}

	
	/**
	 * Same test as checkTargets; only the flag constant passed to getType, getLevel and
	 * isKeyDownWithFlag differs.
	 */
	@Override
	public boolean checkTargetsAlt(ProfileNode profile, TileLocated[] arguments, int index, KeyboardDevice idSet) {
		if (profile != null) {
			if (typeId * -1512176947 == profile.getType(-39130050)) {
				if (minLevel * 1872681807 > profile.getLevel(-317908492)) {
					return false;
				}
				int[] ids = requiredIds;
				for (int position = 0; position < ids.length; position++) {
					int id = ids[position];
					if (!idSet.isKeyDownWithFlag(id, (short) 19688)) {
						return false;
					}
				}
				return true;
			}
			return false;
		}
		if (-1512176947 * typeId != -1) {
			return false;
		}
		return true;
	}

	
	/**
	 * Same test again; extra is never read.
	 */
	@Override
	public boolean checkTargetsOffset(ProfileNode profile, TileLocated[] arguments, int index, KeyboardDevice idSet, int extra) {
		if (profile != null) {
			if (typeId * -1512176947 == profile.getType(-552100764)) {
				if (minLevel * 1872681807 > profile.getLevel(714933984)) {
					return false;
				}
				int[] ids = requiredIds;
				for (int position = 0; position < ids.length; position++) {
					int id = ids[position];
					if (!idSet.isKeyDownWithFlag(id, (short) -1471)) {
						return false;
					}
				}
				return true;
			}
			return false;
		}
		if (-1512176947 * typeId != -1) {
			return false;
		}
		return true;
	}

	// Resumes a saved session if present, otherwise logs in by id or by name and password.
	static boolean isSessionReady(int unused) {
		if (client.savedSession != null) {
			return LoadingScreen2.initLoginState((byte) 5);
		}
		// Reached only without a saved session, so a saved session always wins; username and
		// password are used only when the world id reads as -1.
		if (LoginState.worldId * -2083712809 != -1) {
			return LoadingScreen2.initLoginState((byte) -58);
		}
		return Palette.applyLogin(LoginState.loginUsername, LoginState.loginPassword, 1134115262);
	}

	
	/**
	 * Uses the secondary cursor when useSecondaryCursor is set and the primary one otherwise, then
	 * passes that cursor's definition and components to ConfigLoader.setStringFromStack.
	 */
	static final void runCommandVariantA(ScriptState state, short unused) {
		LocationCursor target = state.useSecondaryCursor ? state.secondaryCursor
				: state.primaryCursor;
		ObjectDefinition definition = target.definition;
		ComponentArray group = target.components;
		ConfigLoader.setStringFromStack(definition, group, state, -60891502);
	}

	
	static final void runCommandByIndex(ScriptState state, int unused) {
		// Pops one int. The whole value selects the widget, while its top 16 bits index
		// componentArrays; for example, 0x00050003 selects group array 5.
		int commandIndex = state.intStack[(state.intStackSize -= 201091009)
				* -40654783];
		ObjectDefinition definition = DefinitionLoader
				.getWidget(commandIndex, (short) -30429);
		ComponentArray group = TextEffect.componentArrays[commandIndex >> 16];
		IndexedOps.runOnIndexed(definition, group, state, -1383404966);
	}

	
	static final void pushStringTableEntry(ScriptState state, int unused) {
		int index = state.intStack[(state.intStackSize -= 201091009)
				* -40654783];
		// Pops an index and pushes source.objectValues at that index; the minus one after the
		// increment writes into the newly claimed top slot.
		state.objectStack[(state.objectStackSize += 1516150619)
				* -1930397485 - 1] = state.source.objectValues[index];
	}

	
	static void resetDefaultState(int unused) {
		// Puts every listed stage back to INITIAL and clears the login message.
		SessionSettings.connectionStage = ConnectionStage.INITIAL;
		LobbyState.lobbyStage = LobbyStage.INITIAL;
		WorldState.worldStage = WorldStage.INITIAL;
		AccountState.accountStage = AccountStage.INITIAL;
		ServiceState.serviceStage = ServiceStage.INITIAL;
		SessionSettings.replyStage = ReplyStage.INITIAL;
		LoginState.message = null;
	}

	public static boolean hasActiveSession(int unused) {
		// True whenever the reflection registry has a first entry.
		ReflectionCheck entry = (ReflectionCheck) ReflectionTables.reflectionRegistry.first((short) 12056);
		if (entry == null) {
			return false;
		}
		return true;
	}

	static boolean isSpecialTypeA(int type, int unused) {
		// True only for 0, 2, 6, 14, 18 and 19.
		if (type != 14 && type != 6 && type != 2 && type != 0 && type != 19
				&& 18 != type) {
			return false;
		}
		return true;
	}

	static boolean isSpecialTypeB(int type, int unused) {
		// True only for 5, 7, 8 and 14, so 14 is in both sets.
		if (type != 14 && 5 != type && 7 != type && 8 != type) {
			return false;
		}
		return true;
	}

	
	/**
	 * Same pop and group split as runCommandByIndex, but dispatches to runVariantOnIndexed.
	 */
	static final void runCommandVariantB(ScriptState state, int unused) {
		int commandIndex = state.intStack[(state.intStackSize -= 201091009)
				* -40654783];
		ObjectDefinition definition = DefinitionLoader
				.getWidget(commandIndex, (short) -5547);
		ComponentArray group = TextEffect.componentArrays[commandIndex >> 16];
		IndexedVariantOps.runVariantOnIndexed(definition, group, state, (byte) 3);
	}
}
