public class LocationScripts {

   /**
    * A component op this client has no handler for: it aborts the script as an unknown opcode does.
    */
   static final void run(ObjectDefinition definition, ComponentArray context, ScriptState state, int dummy) {
      // Always throws, so a script that reaches this op ends.
      throw new RuntimeException();
   }
}
