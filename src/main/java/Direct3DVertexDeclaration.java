import jagdx.IDirect3DDevice;

/**
 * A Direct3D vertex declaration: one element per entry of each stream layout, at consecutive
 * offsets within its stream.
 */
public class Direct3DVertexDeclaration implements VertexDeclaration {
	/**
	 * Native declaration returned by Direct3D; zero only if creation never ran.
	 */
	long handle;

	Direct3DVertexDeclaration(Direct3DToolkit toolkit, PackedNibbleArray[] streams) {
		int count = 0;
		for (int stream = 0; stream < streams.length; stream++)
			count += streams[stream].getCount();
		// Six values per element: stream, offset, type, method, usage and usage index.
		int[] elements = new int[count * 6];
		// Write cursor into the flat array; each entry advances it by exactly six.
		int index = 0;
		for (int stream = 0; stream < streams.length; stream++) {
			// Offsets restart at zero for each stream, since Direct3D measures element offsets
			// within their own stream.
			int offset = 0;
			for (int entry = 0; entry < streams[stream].getCount(); entry++) {
				VertexFormat format = streams[stream].getEntry(entry);
				elements[index++] = stream;
				elements[index++] = offset;
				elements[index++] = format.d3dType;
				elements[index++] = 0;
				elements[index++] = format.d3dUsage;
				elements[index++] = 0;
				// Example: entries of size 12 and 4 sit at offsets 0 and 12.
				offset += format.size;
			}
		}
		handle = IDirect3DDevice.CreateVertexDeclaration(toolkit.device, elements);
	}
}
