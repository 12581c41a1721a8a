/**
 * Looks up the content types by the id the preferences keep.
 */
public class InputBuffer {
    /**
     * Null when no type has the id.
     */
    static ContentType findContentType(int id, int dummy) {
        ContentType[] types = Palette.contentTypes(0);
        for (int index = 0; index < types.length; index++) {
            if (types[index].index * 1448025851 == id) {
                return types[index];
            }
        }
        return null;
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
