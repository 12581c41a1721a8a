/**
 * Defines three fixed constants, OFF, ON and FRIENDS, each built from a tag and a sort index, with
 * ON as defaultValue; getIndex and getId both derive their result from a constant's sort index,
 * and getAllValues returns the three in declaration order. Static helpers with no tie to those
 * constants sit alongside: script handlers that push ints onto a ScriptState or branch on two
 * popped longs, a builder that appends one object's menu entries in a fixed order, and a routine
 * that drops the connection and starts a new login input when the prompt fits.
 */
public class ChatVisibility implements Indexed, Identifiable {
    int tag;

    /**
     * The tags and sort indexes run in different orders: OFF, ON and FRIENDS carry tags 0, 1, 2
     * but sort indexes 2, 0, 1.
     */
    public static ChatVisibility OFF = new ChatVisibility(0, 2);

    public static ChatVisibility ON = new ChatVisibility(1, 0);

    /**
     * getIndex and getId apply the same multiplier to this field, so both return the same value
     * for a given constant.
     */
    int sortIndex;

    static ViewOffset[] viewOffsets;

    public static ChatVisibility FRIENDS = new ChatVisibility(2, 1);
    // The kind an actor starts with.
    public static ChatVisibility defaultValue = ON;

    @Override
    public int getIndex() {
        return sortIndex * -488772453;
    }

    ChatVisibility(int tag, int sortIndex) {
        this.tag = tag * 2096200013;
        this.sortIndex = sortIndex * -742254189;
    }

    /**
     * Acts only when promptA is at most 320 characters and InputConfig reports ready, and
     * otherwise changes nothing. The connection is closed and login state reset before promptA,
     * promptB, value and masked are written, so whatever the reset sets, these values are the ones
     * left in place. The game state moves to 6 last, once every field is filled.
     */
    public static void openChatInput(String promptA, String promptB, String value, boolean masked, byte dummy) {
        // A 320-character promptA passes and a 321-character one skips the body; the readiness
        // check runs only after the length test passes, because && short-circuits.
        if (promptA.length() <= 320 && InputConfig.isReadyForInput((byte) 6)) {
            client.connection.close(1851008017);
            LoadingScreen2.resetLoginState(-1075747172);
            client.username = promptA;
            client.password = promptB;
            LoginState.pendingInputC = value;
            LoginState.pendingInputFlag = masked;
            GameSettingsDefinition.setGameState(6, -1984154702);
        }
    }

    @Override
    public int getId() {
        return sortIndex * -488772453;
    }

    /**
     * Builds a new array on each call, so changing it leaves the static fields as they are, though
     * its elements are the shared constants.
     */
    public static ChatVisibility[] getAllValues(byte dummy) {
        return new ChatVisibility[] { OFF, ON, FRIENDS };
    }

    /**
     * Pushes three ints: the scaled timestamp divided by 60000, then that product minus
     * nowMillisWithSeed and the scaled clockOffset, divided by 60000, then 1 or 0 from
     * secondaryFlag, which ends on top. Long division truncates toward zero, so 119999 gives 1,
     * before the cast to int.
     */
    static final void pushPlayTime(ScriptState scriptState,
            int dummy) {
        scriptState.intStack[((scriptState.intStackSize += 201091009)
                * -40654783) - 1] = (int) ((966320954444527689L * Cp1252Utils.timestamp)
                / 60000L);
        scriptState.intStack[((scriptState.intStackSize += 201091009)
                * -40654783) - 1] = (int) ((966320954444527689L
                * Cp1252Utils.timestamp
                - ClockUtils.nowMillisWithSeed(1769841884)
                - 4809681666671470713L * CameraTarget.clockOffset)
                / 60000L);
        scriptState.intStack[((scriptState.intStackSize += 201091009)
                * -40654783) - 1] = TrackedSkill.secondaryFlag ? 1 : 0;
    }
    /**
     * Pops two longs by lowering longStackSize, then compares the slot at the new size with the
     * one above it, so the value pushed first is the left operand. When it is greater or equal,
     * the operand at programCounter is added to programCounter; either way both values are gone
     * from the stack.
     */
    static final void jumpIfGreaterOrEqual(ScriptState scriptState,
            byte dummy) {
        scriptState.longStackSize -= -1107238602;
        if (scriptState.longStack[-1188956781
                * (scriptState.longStackSize)] >= (scriptState.longStack[(-1188956781
                * scriptState.longStackSize) + 1])) {
            scriptState.programCounter += (scriptState.intOperands[(scriptState.programCounter
                    * 1776597551)] * -1554985777);
        }
    }

    /**
     * Appends entries in a fixed order: an optional target entry (opcode 58), options 9 down to 5
     * (1007), the owner name (25), options 4 down to 0 (57), and a closing entry (30) when the
     * object state reports options. Each entry passes valueX, cacheKey and ambientSeed through the
     * same multipliers.
     */
    static void addPlayerMenuOptions(ObjectDefinition object, int useIndex, int flags, int stateIndex) {
        if (client.targetMode) {
            TypeDefinition type = (TypeDefinition) (-1 != (-1205194385
                    * MouseState.sharedCounter)
                            ? Cache.typeCache.lookup(-1205194385
                                    * MouseState.sharedCounter, -1450772906)
                            : null);
            // Needs a visible object state, bit 0x20 of the scaled BitMasks.flags, and either no
            // type or an int parameter differing from type.count; with type.count 5 and a
            // parameter of 5, no entry is added.
            if (client.getObjectState(object).isVisible((byte) -120)
                    && ((BitMasks.flags * 146582973 & 0x20) != 0)
                    && (type == null || (object.getIntParam(
                            MouseState.sharedCounter * -1205194385,
                            213104173 * type.count,
                            -1271798507)) != (type.count * 213104173))) {
                LocalPlayerHolder.addMenuEntry(client.targetVerb,
                        (client.targetName + " " + ChatTextStrings.arrow
                                + (" " + object.stringD)),
                        ((ClientUtil.pendingCount) * -1601236087), 58,
                        (object.valueX * 1405041399), 0,
                        (object.cacheKey * 741091239),
                        (object.ambientSeed * -612115075), true, false,
                        ((object.cacheKey * 741091239
                                << 32) | (object.ambientSeed * -612115075)),
                        false, -2070883817);
            }
        }
        // Counts down so option 9 is added before option 5; the entry gets optionIndex + 1, so
        // option 5 is sent as 6, and a null text adds nothing.
        for (int optionIndex = 9; optionIndex >= 5; optionIndex--) {
            String option = ModelInfo.getMenuText(object, optionIndex, -2096767988);
            if (option != null) {
                LocalPlayerHolder.addMenuEntry(option, object.stringD,
                        OptionTable.getIntParam(object, optionIndex, (byte) 1),
                        1007, (object.valueX * 1405041399), optionIndex + 1,
                        (object.cacheKey * 741091239),
                        (object.ambientSeed * -612115075), true, false,
                        ((object.cacheKey * 741091239
                                << 32) | (object.ambientSeed * -612115075)),
                        false, -1342386179);
            }
        }
        String name = TextureFormat.getOwnerName(object, (byte) 8);
        if (name != null) {
            LocalPlayerHolder.addMenuEntry(name, object.stringD,
                    object.valueS * -931871925, 25,
                    (object.valueX * 1405041399), 0,
                    (object.cacheKey * 741091239),
                    (object.ambientSeed * -612115075), true, false,
                    ((object.cacheKey * 741091239 << 32)
                            | (object.ambientSeed * -612115075)),
                    false, -1904517803);
        }
        for (int optionIndex = 4; optionIndex >= 0; optionIndex--) {
            String option = ModelInfo.getMenuText(object, optionIndex, -1892742609);
            if (option != null) {
                LocalPlayerHolder.addMenuEntry(option, object.stringD,
                        OptionTable.getIntParam(object, optionIndex, (byte) 1),
                        57, (object.valueX * 1405041399), 1 + optionIndex,
                        (object.cacheKey * 741091239),
                        (object.ambientSeed * -612115075), true, false,
                        ((object.cacheKey * 741091239
                                << 32) | (object.ambientSeed
                                        * -612115075)),
                        false, -489433929);
            }
        }
        // Takes stringE when set, otherwise the default option text; the target text is empty and
        // the int argument is -1 in both cases.
        if (client.getObjectState(object).hasOptions(-1954135566)) {
            if (object.stringE != null) {
                LocalPlayerHolder.addMenuEntry(object.stringE, "", -1, 30,
                        (object.valueX * 1405041399), 0,
                        (object.cacheKey * 741091239),
                        (object.ambientSeed * -612115075), true, false,
                        ((object.cacheKey * 741091239
                                << 32) | (object.ambientSeed
                                        * -612115075)),
                        false, -108622977);
            } else {
                LocalPlayerHolder.addMenuEntry(OptionText.defaultOption.getText(
                        GlyphRenderer.textSource, 1767045557), "", -1, 30,
                        (1405041399 * object.valueX), 0,
                        (741091239 * object.cacheKey),
                        (object.ambientSeed * -612115075), true, false,
                        ((object.cacheKey * 741091239 << 32)
                                | ((object.ambientSeed * -612115075))),
                        false, -1462612396);
            }
        }
    }

    static final void pushSpriteWidth(ScriptState scriptState,
            int dummy) {
        scriptState.intStack[((scriptState.intStackSize += 201091009)
                * -40654783) - 1] = (CacheFile.cacheFile.getEntry(
                        -589770222).id) * -308256631;
    }
}
