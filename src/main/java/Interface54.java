/**
 * The type of ScriptDispatcher.interface54Instance, which is only ever tested for null.
 */
public interface Interface54 {
}
