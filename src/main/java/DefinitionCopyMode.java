/*
 * Holds four shared DefinitionCopyMode instances and a few static helpers: a script operation that
 * tests a popped value as a character, a date formatter, and a loop that hands a scene and render
 * context to each enabled emitter.
 */
import java.applet.Applet;
import java.util.Date;
import java.util.Iterator;

public class DefinitionCopyMode {

    static DefinitionCopyMode modeA = new DefinitionCopyMode();
    static DefinitionCopyMode modeB;
    static DefinitionCopyMode modeC;
    static DefinitionCopyMode modeD = new DefinitionCopyMode();
    public static Applet applet;

    static {
        modeC = new DefinitionCopyMode();
        modeB = new DefinitionCopyMode();
    }

    DefinitionCopyMode() {
    }

    static final void pushCharTest(ScriptState state, short flag) {
        // Pops one value and pushes the result into the same slot, so the stack depth is
        // unchanged; the char cast keeps only the low 16 bits, so 0x10041 is tested as 0x41.
        int value = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        state.intStack[(state.intStackSize += 201091009) * -40654783 - 1] = SortKey.isAsciiLetter((char) value, (byte) -16) ? 1 : 0;
    }

    static String formatDate(long time) {
        return ConsoleCommands.formatDate(new Date(time), "EEE dd-MMM-yyyy HH:mm:ss zzz", -31438449);
    }

    public static void notifyListeners(Scene scene, RenderContext context, byte flag) {
        Iterator iterator = ListenerRegistry.emitters.iterator();

        while (iterator.hasNext()) {
            EffectEmitter emitter = (EffectEmitter) iterator.next();
            // Disabled emitters are skipped without being notified.
            if (emitter.enabled) {
                emitter.notifyListener(scene, context);
            }
        }

    }
}
