import java.util.HashMap;
import java.util.Map;

/**
 * Holds a shared static map. The constructor always throws.
 */
public class CacheMapHolder {

    static Map cache = new HashMap();

    CacheMapHolder() throws Throwable {
        throw new Error();
    }

    static final void runScriptWithFrameB(ScriptState var0, int var1) {
        LocationCursor var2 = var0.useSecondaryCursor ? var0.secondaryCursor : var0.primaryCursor;
        ObjectDefinition var3 = var2.definition;
        ComponentArray var4 = var2.components;
        CacheHolderJ.runScript(var3, var4, var0, 117361407);
    }

    public static void reloadLoginStatus(int var0) {
        // The preferences file is keyed by the current settings name, and the storage entry is
        // written into it.
        FileBuffer var1 = TextureFilter.openPreferencesFile("2", client.config.name, true, -444815014);
        StorageRegistry.storage.writeSnapshot(var1, 2145243890);
    }
}
