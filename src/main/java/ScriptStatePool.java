/**
 * Hands out the states scripts run in, and the six values a pooled session can be in. Also loads
 * the classes the reflection checks name.
 */
public class ScriptStatePool {
    static ScriptStatePool PRIMARY = new ScriptStatePool(0);
    static ScriptStatePool SECONDARY = new ScriptStatePool(1);
    static ScriptStatePool TERTIARY = new ScriptStatePool(2);
    static ScriptStatePool QUATERNARY = new ScriptStatePool(3);
    static ScriptStatePool QUINARY = new ScriptStatePool(4);
    static ScriptStatePool SENARY = new ScriptStatePool(5);
    /**
     * DEFAULT and DEFAULT_POOL are the same object as PRIMARY.
     */
    static ScriptStatePool DEFAULT = PRIMARY;
    static ScriptStatePool DEFAULT_POOL = PRIMARY;

    int id;

    ScriptStatePool(int id) {
        this.id = id;
    }

    /**
     * A state with empty stacks, for one run of a script.
     */
    static ScriptState acquire(int dummy) {
        // Each call makes a fresh state; none is pooled or reused.
        return new ScriptState();
    }

    /**
     * The class of a name as Class.getName gives it; the primitive types by their keyword.
     */
    static Class loadClass(String name, int dummy) throws ClassNotFoundException {
        // The primitive names are checked first because Class.forName has no class for them and
        // would throw ClassNotFoundException.
        if (name.equals("byte")) return Byte.TYPE;
        if (name.equals("int")) return Integer.TYPE;
        if (name.equals("short")) return Short.TYPE;
        if (name.equals("long")) return Long.TYPE;
        if (name.equals("boolean")) return Boolean.TYPE;
        if (name.equals("float")) return Float.TYPE;
        if (name.equals("double")) return Double.TYPE;
        if (name.equals("char")) return Character.TYPE;
        if (name.equals("void")) return Void.TYPE;
        // Every other name goes to Class.forName, including arrays in their Class.getName form. An
        // unknown name throws ClassNotFoundException.
        return Class.forName(name);
    }
}
