/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class TemplateValueOps {
    static void pushTemplateValue(ScriptState state, int dummy) {
        // Throws on every call; nothing is pushed onto the script stack.
        throw new RuntimeException();
    }
}
