/**
 * The stored values of one owner, with the registry of the handlers those values belong to.
 */
public class CacheResetJ extends VarValues {
    // The font metrics of the menu font, loaded beside Language.glyphRenderer.
    static Font font;

    AsyncLoader registry;

    CacheResetJ(AsyncLoader registry) {
        // Keeps the registry passed in; a null one is stored without a check.
        this.registry = registry;
    }
}
