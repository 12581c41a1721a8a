/**
 * A requirement that holds when any of the first count tile objects stands on one fixed tile. The
 * three check methods run the same loop and differ only in the argument passed to the coordinate
 * getters; context, constants and offset are not read. The static helpers run a location operation
 * on the current cursor's component and push two values while finishing a world sync.
 */
public class TargetMatchCondition implements RequirementCheck {

    @Override
    public boolean checkTargetsOffset(ProfileNode context,
            TileLocated[] tileObjects, int count, KeyboardDevice constants, int offset) {
        // The loop stops at count or the array length, whichever comes first, and skips null
        // slots: count 5 with a three-slot array checks slots 0 to 2 only.
        for (int i = 0; i < count && i < tileObjects.length; i++) {
            TileLocated tileObj = tileObjects[i];
            if (tileObj != null && tileObj.getTileX(1135922935) == tileX * 1585908941
                 && tileObj.getTileY(996424929) == tileY * 264394357) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean checkTargets(ProfileNode context, TileLocated[] tileObjects,
            int count, KeyboardDevice constants) {
        for (int i = 0; i < count && i < tileObjects.length; i++) {
            TileLocated tileObj = tileObjects[i];
            if (tileObj != null && tileObj.getTileX(31367774) == tileX * 1585908941
                    && tileObj.getTileY(1833598536) == tileY * 264394357) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean checkTargetsAlt(ProfileNode context, TileLocated[] tileObjects,
            int count, KeyboardDevice constants) {
        for (int i = 0; i < count && i < tileObjects.length; i++) {
            TileLocated tileObj = tileObjects[i];
            if (tileObj != null && tileObj.getTileX(2084873570) == tileX * 1585908941
                    && tileObj.getTileY(-1720111167) == tileY * 264394357) {
                return true;
            }
        }
        return false;
    }

    int tileX;
    int tileY;

    TargetMatchCondition(int tileX, int tileY) {
        // Both coordinates are stored encoded; the check methods decode them before comparing
        // against each tile object's getters.
        this.tileX = -1798324219 * tileX;
        this.tileY = -2050733603 * tileY;
    }

    static final void runComponentScript(ScriptState state, int dummy) {
        // The state's flag picks which cursor supplies the location and its components.
        LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
        ObjectDefinition location = cursor.definition;
        ComponentArray component = cursor.components;
        AnimationSequence.applyLocationState(location, component, state, -2095808338);
    }

    static final void finishWorldSync(ScriptState state, byte dummy) {
        int settingValue = ViewTransform.getSettingValue(1332127413);
        // Pushes the derived value, also saving it in MediaPlayerView.instanceCount, then pushes
        // settingValue, read before it, so the setting ends on top.
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1]
                = (MediaPlayerView.instanceCount = ClientState.preferences.derived8.getStateValue((byte) 1)
                        * 1375113571) * 1040152651;
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = settingValue;
        CameraSpeed.clearPool((byte) 4);
        client.sceneLoader.copyFromLocal(-459982689);
        DataType.flushOutput(224359801);
        client.inputBlocked = false;
    }
}
