public class ArgParamNode
{
    /**
     * Pops the arguments of a script handler, one per descriptor character and the last one on
     * top, then the script id under them. 's' takes a string, any other character an int. The
     * result holds the script id first, or is null when the id is -1.
     */
    static Object[] parseStringArgs(final String descriptor, final ScriptState state, final int n) {
        final Object[] args = new Object[descriptor.length() + 1];
        // Filled from the back, because the last argument is on top of the stack.
        for (int i = args.length - 1; i >= 1; --i) {
            if (descriptor.charAt(i - 1) == 's') {
                args[i] = state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485];
            }
            else {
                args[i] = Integer.valueOf(state.intStack[(state.intStackSize -= 201091009) * -40654783]);
            }
        }
        // The script id lies beneath all the arguments, so it is popped last.
        final int scriptId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        // With an id of -1 the arguments have still been popped; they are dropped.
        if (scriptId == -1) {
            return null;
        }
        args[0] = Integer.valueOf(scriptId);
        return args;
    }
}
