import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps SmoothedFloat entries in a HashMap keyed by int id, and addEntry creates new ones,
 * optionally under a parent entry. Each entry is built with a reference back to this manager and
 * an object fetched from the shared ComponentUpdater. The three invalidate methods do the same
 * thing: each calls progress, with the same argument, on every stored entry. The class also
 * carries two static helpers: a script handler and a fixed DisplayMode list.
 */
public class EntryManager {

    ComponentUpdater componentUpdater;

    Map map;

    /**
     * Returns null when no entry has this id; the key is autoboxed to Integer, matching the keys
     * addEntry stores.
     */
    public SmoothedFloat getEntryByIndex(int i) {
        return (SmoothedFloat) map.get(i);
    }

    public void invalidateAll(int unused) {
        Iterator iterator = map.values().iterator();
        while (iterator.hasNext()) {
            SmoothedFloat smoothedFloat = (SmoothedFloat) iterator.next();
            smoothedFloat.progress(-1786542116);
        }
    }

    public SmoothedFloat addEntry(int id, int parentId, float f, ValueSource listener, byte b) {
        // A duplicate id is rejected with null, and the existing entry stays untouched.
        if (getEntry(id, -1648587019) != null) return null;
        SmoothedFloat smoothedFloat = null;
        // A parentId of -1 means no parent; an id missing from the map also leaves the parent null
        // rather than failing.
        if (-1 != parentId) smoothedFloat = getEntry(parentId, -1648587019);
        Object object = componentUpdater.fetchNullObject(smoothedFloat, (byte) 14);
        SmoothedFloat entry = new SmoothedFloat(id, f, object, this, listener, smoothedFloat);
        // Entries are stored only after construction succeeds, so a failing constructor leaves the
        // map unchanged.
        map.put(id, entry);
        return entry;
    }

    public SmoothedFloat getEntry(int i, int unused) {
        return (SmoothedFloat) map.get(i);
    }

    public EntryManager(ComponentUpdater componentUpdater) {
        map = new HashMap();
        this.componentUpdater = componentUpdater;
    }

    public void invalidateAllEntries() {
        Iterator iterator = map.values().iterator();
        while (iterator.hasNext()) {
            SmoothedFloat smoothedFloat = (SmoothedFloat) iterator.next();
            smoothedFloat.progress(-1786542116);
        }
    }

    public void invalidateEverything() {
        Iterator iterator = map.values().iterator();
        while (iterator.hasNext()) {
            SmoothedFloat smoothedFloat = (SmoothedFloat) iterator.next();
            smoothedFloat.progress(-1786542116);
        }
    }

    static final void runScriptOnWidget(ScriptState state, int unused) {
        int componentId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        ObjectDefinition definition = DefinitionLoader.getWidget(componentId, (short) -16093);
        // The high 16 bits of the component id select the component array passed along with the
        // definition.
        ComponentArray array = TextEffect.componentArrays[componentId >> 16];
        WorkerLoop.setStringResultAlt(definition, array, state, -1747817319);
    }

    /**
     * Builds a new array on each call, so a caller that changes it does not affect other callers.
     */
    public static DisplayMode[] getCompassDirections(int unused) {
        return new DisplayMode[] {DisplayMode.mode3, DisplayMode.mode4, DisplayMode.mode6, DisplayMode.mode5, DisplayMode.mode7, DisplayMode.mode8, DisplayMode.modeMinus3, DisplayMode.modeMinus2, DisplayMode.mode2};
    }
}
