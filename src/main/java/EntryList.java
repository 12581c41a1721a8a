import java.util.ArrayList;

/**
 * A plain list of definitions that a weighted sum walks by index.
 */
public class EntryList {
    ArrayList entries = new ArrayList();

    int size(byte dummy) {
        return entries.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
     */
    Object get(int index, int dummy) {
        return entries.get(index);
    }
}
