/*
 * Holds a shared static map and two static entry points. One is a script handler that runs a
 * script against the definition and components of the active location cursor. The other writes the
 * storage snapshot to a preferences file.
 */
import java.util.HashMap;
import java.util.Map;

public class CacheMapHolder {

    static Map cache = new HashMap();

    CacheMapHolder() throws Throwable {
        throw new Error();
    }

    static final void runScriptWithFrameB(ScriptState state, int dummy) {
        LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
        ObjectDefinition definition = cursor.definition;
        ComponentArray components = cursor.components;
        CacheHolderJ.runScript(definition, components, state, 117361407);
    }

    public static void reloadLoginStatus(int dummy) {
        FileBuffer file = TextureFilter.openPreferencesFile("2", client.config.name, true, -444815014);
        StorageRegistry.storage.writeSnapshot(file, 2145243890);
    }
}
