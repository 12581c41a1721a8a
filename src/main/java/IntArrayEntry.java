/**
 * One item container: the item id and the count held in each slot, keyed by the container id.
 */
public class IntArrayEntry extends ParamNode {
    /**
     * A new entry holds one slot: id -1 with count 0.
     */
    int[] ids = {-1};
    int[] counts = {0};
}
