/**
 * Script op handlers whose code is not part of this program; reaching one aborts the script, as
 * an unknown op does.
 */
public class ScenePolygon {
    /**
     * Both handlers throw without touching the script state.
     */
    static void method6051(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }

    static void method6050(ScriptState state, byte dummy) {
        throw new RuntimeException();
    }
}
