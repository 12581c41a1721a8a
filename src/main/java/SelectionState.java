/**
 * The index of the model variant selected for the models built next.
 */
public class SelectionState {
    static int selectedIndex;
}
