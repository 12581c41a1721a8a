/**
 * Plain holder of three short arrays and one byte array, with no behaviour of its own.
 */
public class ModelBuffer {
	short[] shortArrayA;
	short[] shortArrayB;
	byte[] byteArray;
	short[] shortArrayC;

	ModelBuffer() {}
}
