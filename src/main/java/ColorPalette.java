/**
 * Stores a color array and byte array with four byte settings and a size; the constructor narrows
 * its int settings to bytes and keeps both arrays by reference.
 */
public class ColorPalette {
    byte byteValue1;
    int[] colors;
    byte byteValue2;
    byte byteValue3;
    byte byteValue4;
    int size;
    byte[] bytes;

    ColorPalette(int byteValue1, int byteValue2, int count, int byteValue3, int byteValue4, int[] colors, byte[] bytes) {
        this.byteValue1 = (byte) byteValue1;
        this.byteValue2 = (byte) byteValue2;
        this.size = count;
        this.byteValue3 = (byte) byteValue3;
        this.byteValue4 = (byte) byteValue4;
        this.colors = colors;
        this.bytes = bytes;
    }
}
