/**
 * The index of the model variant selected for the models built next.
 */
public class SelectionState {
    static int selectedIndex;
    // The selection scripts ask about; nothing in this client makes one, so it stays empty.
    static SelectionState selection = new SelectionState();
    SelectionState selected;
    int id;

    SelectionState getSelected(int dummy) {
        // Returns the field as it is, which is null until it is assigned.
        return this.selected;
    }
}
