/**
 * A layout cell: its two alignments and thirteen values, each stored multiplied by its key.
 */
public class BasicCell extends Cell {
    LayoutParent primaryType;
    ColourUtil secondaryType;
    int firstValue;
    int secondValue;
    int thirdValue;
    int fourthValue;
    int fifthValue;
    int sixthValue;
    int seventhValue;
    int eighthValue;
    int ninthValue;
    int tenthValue;
    int eleventhValue;
    int twelfthValue;
    int thirteenthValue;

    /**
     * values must hold at least thirteen entries, or an ArrayIndexOutOfBoundsException is thrown;
     * any extra entries are ignored. Each multiplier is odd, so the wrapping int product can be
     * undone by multiplying by its inverse modulo 2^32.
     */
    BasicCell(LayoutParent primaryType, ColourUtil secondaryType, int[] values) {
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
        // For example, 1 is stored as the multiplier -1926876539 itself, and 0 stays 0.
        this.firstValue = values[0] * -1926876539;
        this.secondValue = values[1] * 671681587;
        this.thirdValue = values[2] * -331426407;
        this.fourthValue = values[3] * 1862996093;
        this.fifthValue = values[4] * -1555056721;
        this.sixthValue = values[5] * -1224594067;
        this.seventhValue = values[6] * -1127411679;
        this.eighthValue = values[7] * 1950972081;
        this.ninthValue = values[8] * -698559597;
        this.tenthValue = values[9] * -1105682865;
        this.eleventhValue = values[10] * -1607101381;
        this.twelfthValue = values[11] * 744286037;
        this.thirteenthValue = values[12] * 1552707543;
    }
}
