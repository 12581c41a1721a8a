/**
 * Reads three preference-backed floats by dividing a value from slotE35 by 255, so a stored 0–255
 * becomes 0.0–1.0. It also holds static helpers: one pops a component id for a script, and one
 * empties the map grids and then reloads the area that was selected.
 */
class AlphaProvider implements ValueSource {

    OverlayManager overlayManager;

    @Override
    public float getAlpha() {
        // A stored value of 128 gives 128 / 255.0F, about 0.502; the float divisor keeps the
        // fraction from truncating to 0.
        return ClientState.preferences.slotE35.getValue(394931896) / 255.0F;
    }

    @Override
    public float getAlphaChecked(int dummy) {
        return ClientState.preferences.slotE35.getValue(1858695236) / 255.0F;
    }

    AlphaProvider(OverlayManager owner) {
        overlayManager = owner;
    }

    @Override
    public float getInitialAlpha() {
        return ClientState.preferences.slotE35.getValue(795491858) / 255.0F;
    }

    static final void runInterfaceScript(ScriptState state, int dummy) {
        int componentId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition definition = DefinitionLoader.getWidget(componentId, (short)-6583);
        // The upper 16 bits of the id choose the component array, so id 327683 (0x50003) selects
        // array 5.
        ComponentArray components = TextEffect.componentArrays[componentId >> 16];
        GameSettingsDefinition.setModeFromStack(definition, components, state, -513639728);
    }

    public static ClientStateEnum getCurrentState(byte dummy) {
        return ClientStatus.state == null ? ClientStateEnum.DEFAULT_STATE : ClientStatus.state;
    }

    static void clearMapRegions(short dummy) {
        // -1 means nothing was selected; the key is captured before selectedEntity is nulled
        // below.
        int previousAreaId = -1;
        if(SceneRenderer.selectedEntity != null) {
            previousAreaId = SceneRenderer.selectedEntity.uniqueKey * -2124429861;
        }

        SceneRenderer.clearTileArrays();

        int plane;
        for(plane = 0; plane < 3; ++plane) {
            for(int index = 0; index < 5; ++index) {
                MapView.slotGrid[plane][index] = null;
                MapView.iconGrid[plane][index] = null;
            }
        }

        SceneRenderer.selectedEntity = null;

        if(previousAreaId != -1) {
            // The area is reloaded only after the grids are emptied, so it is rebuilt from a blank
            // state.
            MovementHandler.loadArea(previousAreaId, -1, -1, false, (byte)-127);
        }
    }
}
