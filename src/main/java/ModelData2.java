/**
 * Plain holder for three short arrays and a byte array; the constructor sets none of them.
 */
public class ModelData2 {

    short[] shortsA;

    byte[] bytes;

    short[] shortsB;

    short[] shortsC;

    ModelData2() {
    }
}
