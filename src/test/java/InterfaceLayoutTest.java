import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class InterfaceLayoutTest {

	private static final int GROUP = 5;
	private static final int LAYER = 0;
	private static final int RECTANGLE = 3;
	private static final int NO_PARENT = 65535;

	/** Decodes file of GROUP the way ClientState.loadInterface does. */
	private static ObjectDefinition decode(int file, byte[] data) {
		ObjectDefinition element = new ObjectDefinition();
		element.ambientSeed = 778388437 * (file + (GROUP << 16));
		element.decode(new PacketBuffer(data), 1520366593);
		return element;
	}

	/**
	 * x, y, width and height, each read back from its scaled field.
	 */
	private static int[] bounds(ObjectDefinition c) {
		return new int[] { c.offsetA * -1912525225, c.offsetB * -1510378357, c.offsetC * 1280928277, c.valueAC * 560325403 };
	}

	@Test
	public void childOfALoadedInterfaceIsSizedAndPlacedInItsParent() throws Exception {
		client.clampComponents = false;
		client.clampComponentSizes = false;
		// The layout walk also offers the options under the pointer, as the client's setup makes it.
		CameraState.mouse = CameraState.createPointer(new java.awt.Canvas(), true, 0);
		// Centred in the 765 x 503 screen.
		ObjectDefinition parent = decode(0, StandInLoginView.component(LAYER, 0, 0, 300, 200, 0, 0, 1, 1, NO_PARENT, null, 0xff0000, 0, null));
		// Parent width minus 20, half the parent height; centred 5 right of the middle, 10 up from the bottom.
		ObjectDefinition child = decode(1, StandInLoginView.component(RECTANGLE, 5, 10, 20, 8192, 1, 2, 1, 2, 0, null, 0xff0000, 0, null));
		ComponentArray components = new ComponentArray(false, new ObjectDefinition[] { parent, child });
		TextEffect.componentArrays = new ComponentArray[GROUP + 1];
		TextEffect.componentArrays[GROUP] = components;
		client.rootInterface = GROUP * -2142284063;
		client.screenWidth = 765 * 1508122525;
		client.screenHeight = 503 * -382011331;

		// The layout pass alone sizes and places both; no script sets a position.
		Font.relayoutRoot(false, 0);

		// (765 - 300) / 2 = 232 and (503 - 200) / 2 = 151, rounded down.
		assertArrayEquals(new int[] { 232, 151, 300, 200 }, bounds(parent));
		// Width 300 - 20 = 280; height 8192 / 16384 of 200 = 100; x (300 - 280) / 2 + 5 = 15; y
		// 200 - 100 - 10 = 90.
		assertArrayEquals(new int[] { 15, 90, 280, 100 }, bounds(child));
	}

	@Test
	public void sizeModesAreAbsoluteParentMinusOrFractionOfParent() throws Exception {
		client.clampComponentSizes = false;
		// Mode 1 is the parent minus the value (400 - 30 = 370); mode 2 takes value / 16384 of the
		// parent (4096 gives 100, 12288 gives 225).
		int[][] cases = { // width, height, their modes, then the expected width and height in a 400 x 300 parent
				{ 50, 60, 0, 0, 50, 60 },
				{ 30, 40, 1, 1, 370, 260 },
				{ 4096, 12288, 2, 2, 100, 225 } };
		for (int[] c : cases) {
			ObjectDefinition component = decode(1, StandInLoginView.component(RECTANGLE, 0, 0, c[0], c[1], c[2], c[3], 0, 0, 0, null, 0xff0000, 0, null));
			PixelFilter.updateWidgetLayout(component, 400, 300, false, (byte) 0);
			assertArrayEquals(new int[] { c[4], c[5] }, new int[] { component.offsetC * 1280928277, component.valueAC * 560325403 });
		}
	}

	@Test
	public void alignmentsPlaceFromStartCentreOrEndByPixelsOrFraction() throws Exception {
		client.clampComponents = false;
		// With 300 x 250 of free space, modes 1 and 2 give 150 + 7 and 300 - 7; modes 3 to 5 use
		// value / 16384 of the parent, 8192 giving 200.
		int[][] cases = { // x and y, the mode of both, then the expected x and y of a 100 x 50 child in a 400 x 300 parent
				{ 7, 9, 0, 7, 9 },
				{ 7, 9, 1, 157, 134 },
				{ 7, 9, 2, 293, 241 },
				{ 8192, 4096, 3, 200, 75 },
				{ 8192, 4096, 4, 350, 200 },
				{ 8192, 4096, 5, 100, 175 } };
		for (int[] c : cases) {
			ObjectDefinition component = decode(1, StandInLoginView.component(RECTANGLE, c[0], c[1], 100, 50, 0, 0, c[2], c[2], 0, null, 0xff0000, 0, null));
			PixelFilter.updateWidgetLayout(component, 400, 300, false, (byte) 0);
			Facing.computeWidgetBounds(component, 400, 300, (byte) 0);
			assertArrayEquals("mode " + c[2], new int[] { c[3], c[4] }, new int[] { component.offsetA * -1912525225, component.offsetB * -1510378357 });
		}
	}

	@Test
	public void componentOfKindZeroReadsItsParams() throws Exception {
		// A box as StandInLoginView writes it, with kind 0 in place of 255: before its empty tail (20
		// lists, 5 int arrays) come a second colour, one int and one string param, and a 21st list.
		byte[] box = StandInLoginView.component(RECTANGLE, 0, 0, 10, 10, 0, 0, 0, 0, NO_PARENT, null, 0xff0000, 0, null);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		// Drops the kind byte at index 0 and the 26-byte empty tail, which is written back as
		// zeros after the params.
		out.write(box, 1, box.length - 26);
		out.write(new byte[] { -1, -1, 1, 0, 0, 7 });
		out.writeInt(1234);
		out.write(new byte[] { 1, 0, 0, 8 });
		out.write("text\0".getBytes("Cp1252"));
		out.write(new byte[26]);
		ObjectDefinition component = decode(1, bytes.toByteArray());
		assertEquals(1234, component.getIntParam(7, -1, 0));
		assertEquals("text", component.getStringParam(8, null, 0));
	}
}
