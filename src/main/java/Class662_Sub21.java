/**
 * The type of ScriptDispatcher.cachedObject, which nothing reads or writes.
 */
public class Class662_Sub21 {
}
