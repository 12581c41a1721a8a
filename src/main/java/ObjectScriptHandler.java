public class ObjectScriptHandler {

   /**
    * A component op this client has no handler for: it aborts the script as an unknown opcode does.
    */
   static final void handle(ObjectDefinition definition, ScriptState state, byte dummy) {
      // Throws without touching the definition or the state.
      throw new RuntimeException();
   }
}
