/**
 * The two kinds of actor a stream or a script can point at, each with the id it is written as.
 */
public class ActorKind {
    static ActorKind PRIMARY = new ActorKind(0);
    static ActorKind SECONDARY = new ActorKind(1);
    // Players are written as 0 and NPCs as 1.
    static ActorKind kindPlayer = PRIMARY;
    static ActorKind kindNpc = SECONDARY;

    int id;

    ActorKind(int id) {
        // Stored multiplied by a key, like the other ids.
        this.id = id * 222458053;
    }

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void method3655(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method3657(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
