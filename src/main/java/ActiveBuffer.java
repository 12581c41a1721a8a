/**
 * The JavaScript call a script can flush. Which call it is is not part of this program, so it is
 * never set, and the op that uses it aborts the script.
 */
public class ActiveBuffer {
    static JsCallType instance;
}
