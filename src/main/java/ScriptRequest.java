/**
 * A script run asked for by a component event: the script id and its arguments, the components
 * it came from and went to, and the values the argument placeholders stand for.
 */
public class ScriptRequest extends ParamNode {
    /**
     * Fields start as null, 0 or false until the request is filled in.
     */
    Object[] objectArgs;
    ObjectDefinition targetA;
    ObjectDefinition targetB;
    String eventOpName;
    int itemIndex;
    int sourceId;
    int sourceSlot;
    int count;
    int extra;
    int flags;
}
