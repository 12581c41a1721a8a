/**
 * Holds a transform's id, scales, priority and offsets, with the int fields stored encoded, and
 * offers copying, assignment and static helpers for script handling.
 */
public class ViewTransform {

    float scaleX = 1.0F;
    float scaleY = 1.0F;
    int priority;
    int offsetX;
    int id;
    int flagsA;
    int flagsB;
    int offsetY;
    int flagsC;
    int flagsD;
    float rotation;

    ViewTransform(int id) {
        this.id = -561508177 * id;
    }

    /**
     * Each int argument is encoded with its own multiplier before it is stored.
     */
    ViewTransform(int id, float scaleX, float scaleY, int priority, int offsetX, int offsetY) {
        this.id = -561508177 * id;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.priority = 1725154693 * priority;
        this.offsetX = -94872959 * offsetX;
        this.offsetY = -781306959 * offsetY;
    }

    ViewTransform copy(int flag) {
        // The constructor re-applies its multipliers, so each factor here must undo the matching
        // one for the copy to equal this object; the flag fields and rotation are not carried
        // over.
        return new ViewTransform(645744207 * this.id, this.scaleX, this.scaleY, -999068851 * this.priority, 201713025 * this.offsetX, this.offsetY * 1137587537);
    }

    /**
     * Copies the encoded values unchanged, since both objects share the same encoding; the flags
     * and rotation are left as they were.
     */
    void assignFrom(ViewTransform other, byte flag) {
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.priority = other.priority;
        this.offsetX = other.offsetX;
        this.id = other.id;
        this.offsetY = other.offsetY;
    }

    public static void registerHandler(ScriptHandler handler, byte flag) {
        // Only one handler may be registered; a second call throws IllegalStateException.
        if (ScriptDispatcher.handler != null) {
            throw new IllegalStateException("");
        } else {
            ScriptDispatcher.handler = handler;
        }
    }

    public static int getSettingValue(int flag) {
        AbstractEntity entity = ActorConfig.getActor(-1652072832);
        ScriptOpHandler.processEntityFrame(entity, (byte) 0);
        return entity.getLevel(-1335371005);
    }

    static final void runStyleOpcode(ScriptState state, byte flag) {
        // Pops a component hash; its top 16 bits choose the component array, so 0x00030005 selects
        // group 3.
        int componentHash = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition component = DefinitionLoader.getWidget(componentHash, (short) -11822);
        ComponentArray components = TextEffect.componentArrays[componentHash >> 16];
        EntityDefinition2.setComponentEnabled(component, components, state, 16711935);
    }
}
