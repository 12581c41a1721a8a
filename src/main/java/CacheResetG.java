/**
 * A cached sprite and buffer dropped when their resources are reset.
 */
public class CacheResetG {
    /**
     * Both are static and start null.
     */
    static Sprite sprite;
    static PacketBuffer cachedBuffer;

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void applyComponentOp(ObjectDefinition definition, ComponentArray components, ScriptState state, byte dummy) {
        // These three handlers always throw RuntimeException.
        throw new RuntimeException();
    }

    static void method1615(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method1613(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
