/**
 * A layout cell with the length of the data that follows it.
 */
public class SizedCell extends BasicCell {
    int dataLength;

    SizedCell(LayoutParent primaryType, ColourUtil secondaryType, int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth, int ninth, int tenth, int eleventh, int twelfth, int thirteenth, int dataLength) {
        // The thirteen values go to the base cell in order, with first at index 0.
        super(primaryType, secondaryType, new int[] { first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh, twelfth, thirteenth });
        // Kept apart from the thirteen values, not inside the array.
        this.dataLength = dataLength;
    }
}
