/**
 * Looks up the content types by the id the preferences keep.
 */
public class InputBuffer {
    /**
     * Null when no type has the id.
     */
    static ContentType findContentType(int id, int dummy) {
        ContentType[] types = Palette.contentTypes(0);
        // A linear scan where the first match wins. Each index is compared through its multiplier.
        for (int index = 0; index < types.length; index++) {
            if (types[index].index * 1448025851 == id) {
                return types[index];
            }
        }
        return null;
    }

    /**
     * The point of a packed tile (plane in bits 28 and up, x in bits 14 to 27, z in bits 0 to
     * 13), in scene units at 512 a tile.
     */
    static Coordinate resolve(int packed, int dummy) {
        // For example, plane 1 with x and z both 3200 gives x = z = 3200 × 512 = 1638400, and y is
        // always 0. The shift is signed, so bit 31 yields a negative plane.
        return new Coordinate(packed >> 28, (packed >> 14 & 16383) << 9, 0, (packed & 16383) << 9);
    }

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void method3484(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void handleScroll(ObjectDefinition widget, ComponentArray components, ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void showDialog(ObjectDefinition widget, ComponentArray components, ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
