/**
 * Holds a current object definition together with its component array. A load sets both fields
 * only when the definition is found, while a miss or any reset nulls both, so they are never left
 * half set.
 */
public class LocationCursor {
    // The table the loader builds from the cursor archive and hands to the render context.
    static EntryTable localeTable;

    boolean loadLocation(int packed, int id) {
        ObjectDefinition objectDefinition = CacheHolder.getObjectDefinition(packed, id, (byte) 2);
        if (objectDefinition != null) {
            // The upper 16 bits of packed choose the component array.
            components = TextEffect.componentArrays[packed >> 16];
            definition = objectDefinition;
            return true;
        }
        clearLocation((byte) 64);
        return false;
    }

    /**
     * Needs a successful load first, since after a miss or reset both fields are null.
     */
    ObjectDefinition getCurrentLocation(byte b) {
        return components.getElement(definition.ambientSeed * -612115075, (byte) 125);
    }

    boolean tryLoadLocation(int packed, int id, byte b) {
        ObjectDefinition objectDefinition = CacheHolder.getObjectDefinition(packed, id, (byte) 2);
        if (objectDefinition != null) {
            components = TextEffect.componentArrays[packed >> 16];
            definition = objectDefinition;
            return true;
        }
        clearLocation((byte) 53);
        return false;
    }

    void clearLocation(byte b) {
        components = null;
        definition = null;
    }

    public static ArchiveCache archiveCache;
    ObjectDefinition definition;
    ComponentArray components;

    LocationCursor() {
    }

    void resetLocation() {
        components = null;
        definition = null;
    }

    void releaseLocation() {
        components = null;
        definition = null;
    }
}
