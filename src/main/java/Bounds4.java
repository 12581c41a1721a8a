/**
 * Plain holder for four int edges: left, top, right and bottom.
 */
public class Bounds4 {

    int left;

    int top;

    int right;

    int bottom;

    Bounds4() {
    }
}
