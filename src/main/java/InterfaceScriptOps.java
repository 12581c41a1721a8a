public class InterfaceScriptOps {

   /**
    * A component op this client has no handler for: it aborts the script as an unknown opcode does.
    */
   static final void run(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
      // The dummy argument is ignored, and the exception carries no message or opcode.
      throw new RuntimeException();
   }
}
