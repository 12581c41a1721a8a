/**
 * A byte stream of vertex data that also writes floats, as their IEEE bits in either byte order.
 */
public class VertexWriter extends PacketBuffer {
	VertexWriter(int capacity) {
		super(capacity);
	}

	void writeFloatBE(float value) {
		// Raw bits keep NaN payloads exactly instead of folding them into the canonical NaN.
		writeIntBE(Float.floatToRawIntBits(value));
	}

	void writeFloatLE(float value) {
		writeIntLE(Float.floatToRawIntBits(value), 0);
	}
}
