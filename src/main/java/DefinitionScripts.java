public class DefinitionScripts {

   /**
    * A component op this client has no handler for: it aborts the script as an unknown opcode does.
    */
   static final void applyDefinition(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
      // Carries no message; callers see only the exception type.
      throw new RuntimeException();
   }
}
