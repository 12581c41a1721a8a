/**
 * Code not part of this program; reaching it aborts the script, as an unknown op does.
 */
public class EffectScripts {
    static void runPlayEffectAt(ScriptState state, Player player, int dummy) {
        throw new RuntimeException();
    }
}
