import java.util.Iterator;

/**
 * Walks the var types of a StandardVarTypeLoader in id order. Also holds the definition index.
 */
public class CacheHolderM implements Iterator {
    static BufferedSyncCache definitionIndex;

    StandardVarTypeLoader loader;
    int cursor;

    CacheHolderM(StandardVarTypeLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean hasNext() {
        // The size is read again on each call, so a loader that grows is walked to its new end.
        return cursor < loader.getSize((byte) 0);
    }

    @Override
    public Object next() {
        // Does not check hasNext; past the end it asks the loader for an id beyond its size.
        return loader.getType(cursor++, 0);
    }

    @Override
    public void remove() {
        // Removal is unsupported; the walk only reads the loader.
        throw new UnsupportedOperationException();
    }

    // Script op handlers whose code is not part of this program; reaching one aborts the
    // script, as an unknown op does.
    static void method7037(ScriptState state, int dummy) {
        throw new RuntimeException();
    }

    static void method7036(ScriptState state, int dummy) {
        throw new RuntimeException();
    }
}
