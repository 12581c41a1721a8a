/**
 * Defines three state constants for 0, 1 and 2, each stored multiplied by a constant. The script
 * op pops a list id, looks up its definition, and pushes the length of its values array.
 */
public class StateKind {
    int stateValue;

    StateKind(int i) {
        this.stateValue = -1450644865 * i;
    }

    static StateKind stateKind0 = new StateKind(0);

    static StateKind stateKind1 = new StateKind(1);

    static StateKind stateKind2 = new StateKind(2);

    static final void pushArrayLength(ScriptState state, int i) {
        int id = (state.intStack
                [(state.intStackSize -= 201091009) * -40654783]);
        ValueListDefinition def
                = (ValueListDefinition) DefCache.listDefinitions.getEntry(id, -1769904736);

        // A null values array pushes 0, the same result as an empty array, so scripts cannot tell
        // the two apart.
        if (def.values == null) {
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1]
                    = 0;
        } else {
            state.intStack[(state.intStackSize += 201091009)
                    * -40654783 - 1]
                    = def.values.length;
        }
    }
}
