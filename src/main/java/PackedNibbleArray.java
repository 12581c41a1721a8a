/**
 * Packs VertexFormat ids into one long, each id shifted left by idBits times its position, with
 * count giving the next free position. The read methods shift a slot back down and keep its low
 * four bits, and getEntry turns that value back into a VertexFormat through VertexFormat.fromId.
 */
public class PackedNibbleArray {

	long packed;
	int count;

	PackedNibbleArray(VertexFormat[] items) {
		for (int i = 0; i < items.length; i++)
			add(items[i]);
	}

	public final int getCount() {
		return count;
	}

	public final int getLength() {
		return count;
	}

	final int getNibble(int index) {
		return (int) (packed >> VertexFormat.idBits * index) & 0xf;
	}

	final void add(VertexFormat element) {
		packed |= ((long) element.id) << VertexFormat.idBits * count++;
	}

	public final VertexFormat getEntry(int index) {
		return VertexFormat.fromId(getNibble(index));
	}

	final int readNibble(int index) {
		return (int) (packed >> VertexFormat.idBits * index) & 0xf;
	}

	final int peekNibble(int index) {
		return (int) (packed >> VertexFormat.idBits * index) & 0xf;
	}

	PackedNibbleArray(VertexFormat element) {
		packed = element.id;
		count = 1;
	}
}
