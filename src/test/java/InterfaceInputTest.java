import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.junit.Test;

public class InterfaceInputTest {

	private static final int GROUP = 9;
	private static final int SCRIPT = 77;

	/**
	 * A box at (10, 20), 100 x 30, with option 0 enabled and named, in the component layout of
	 * version 255; of its twenty listener lists the tenth, the option listener, runs SCRIPT.
	 */
	private static byte[] button() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] { (byte) 255, 3, 0, 0, 0, 10, 0, 20, 0, 100, 0, 30, 0, 0, 0, 0, (byte) 255, (byte) 255, 0 });
		out.writeInt(0x3050a0); // colour, filled, transparency
		out.write(new byte[] { 1, 0 });
		out.write(new byte[] { 0, 0, 2, 0, 0, 1 }); // settings: option 0 enabled; no slots, no name, one option
		out.write("Go\0".getBytes());
		out.write(new byte[5]);
		for (int list = 0; list < 20; list++) {
			if (list == 9) {
				out.write(new byte[] { 1, 0 });
				out.writeInt(SCRIPT);
			} else {
				out.writeByte(0);
			}
		}
		out.write(new byte[5]);
		return bytes.toByteArray();
	}

	/** The script: set the text of the component to "clicked" (op 83), then end. */
	private static ClientScript script(int component) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.write(new byte[] { 0, 114, 2 });
		out.write("clicked\0".getBytes());
		out.write(new byte[] { 0, 114, 0 });
		out.writeInt(component);
		out.write(new byte[] { 0, 83, 0, 0, 44, 0 });
		out.writeInt(4);
		out.write(new byte[13]);
		out.writeShort(1);
		return new ClientScript(new PacketBuffer(bytes.toByteArray()), null);
	}

	/** The pointer moved to x, y on the canvas and the left button pressed there, as the tick reads them. */
	static void leftPress(Canvas canvas, int x, int y) {
		for (MouseMotionListener l : canvas.getMouseMotionListeners()) {
			l.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0L, 0, x, y, 0, false, MouseEvent.NOBUTTON));
		}
		for (MouseListener l : canvas.getMouseListeners()) {
			l.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		}
		CameraState.mouse.advance(0);
	}

	@Test
	public void aClickOnAComponentRunsItsOptionListener() throws Exception {
		client.clampComponents = false;
		client.clampComponentSizes = false;
		ObjectDefinition button = new ObjectDefinition();
		button.ambientSeed = 778388437 * (GROUP << 16);
		button.decode(new PacketBuffer(button()), 0);
		TextEffect.componentArrays = new ComponentArray[GROUP + 1];
		TextEffect.componentArrays[GROUP] = new ComponentArray(false, new ObjectDefinition[] { button });
		ScriptOpcodeHandlers.groupFlags = new boolean[GROUP + 1];
		ScriptOpcodeHandlers.groupFlags[GROUP] = true;
		client.rootInterface = GROUP * -2142284063;
		InterfaceHelper.cache.put(script(GROUP << 16), SCRIPT);
		Canvas canvas = new Canvas();
		canvas.setSize(200, 100);
		client.renderer = RendererFactory.createRenderer(0, canvas, (EntryTable) null, null, null, null, null, null, 0, 0);
		client.sceneLoader = new SceneLoader(true);
		CameraState.mouse = CameraState.createPointer(canvas, true, 0);
		leftPress(canvas, 50, 30);

		// One tick on the login screen: the pass over the root interface offers the option under the
		// pointer, and the press runs the menu's default entry, the option.
		client.takePointerInput();
		ScriptOpUtil.updateMapView(0);
		ContextMenu.handleMenuClickSecondary();

		assertEquals("clicked", button.stringD);
	}

	static int twice(int value) {
		return 2 * value;
	}

	static long time(Date date) {
		return date.getTime();
	}

	/** One method member of a reflection check: kind 3, the method, one parameter and its serialized argument. */
	private static void methodMember(DataOutputStream out, String name, String parameter, String returns, Object argument) throws Exception {
		out.writeByte(3);
		out.write(("InterfaceInputTest\0" + name + "\0").getBytes());
		out.writeByte(1);
		out.write((parameter + "\0" + returns + "\0").getBytes());
		ByteArrayOutputStream serialized = new ByteArrayOutputStream();
		try (ObjectOutputStream objects = new ObjectOutputStream(serialized)) {
			objects.writeObject(argument);
		}
		out.writeInt(serialized.size());
		out.write(serialized.toByteArray());
	}

	@Test
	public void aReflectionCheckReadsANumberArgumentAndRefusesAnyOtherClass() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(2);
		out.writeInt(7);
		methodMember(out, "twice", "int", "int", 21);
		methodMember(out, "time", "java.util.Date", "long", new Date(1000L));
		ScrollPosition.loadReflectionMembers(new PacketBuffer(bytes.toByteArray()), bytes.size(), (byte) 0);

		PacketBuffer reply = new PacketBuffer(64);
		InputEventWriter.writeEvents(reply, (byte) 1);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(reply.data));
		assertEquals(7, in.readInt());
		assertEquals(1, in.readByte());
		assertEquals(0, in.readByte()); // the number goes as five bytes
		assertEquals(42, in.readInt());
		assertEquals(-15, in.readByte());
	}

	@Test
	public void aPacketThatDoesNotFitAFlushIsSentByTheNextOne() throws Exception {
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		PacketWriter writer = new PacketWriter();
		writer.stream = new AbstractStream() {
			public void close(byte unused) {}
			public void seekTo(int unused) {}
			public boolean available(int count, byte unused) { return false; }
			public int readIntAt(int unused) { return 0; }
			public void readFully(byte[] buffer, int offset, int length, byte unused) {}
			public void readBytesWithMode(byte[] buffer, int offset, int length, byte unused) {}
			public void writeBuffer(byte[] buffer, int offset, int length, int unused) { sent.write(buffer, offset, length); }
			public void setMode(byte unused) {}
		};
		for (int fill = 1; fill <= 2; fill++) {
			OutgoingPacket packet = new OutgoingPacket();
			packet.buffer = new PacketBuffer(1000);
			byte[] body = new byte[1000];
			java.util.Arrays.fill(body, (byte) fill);
			packet.buffer.writeBytes(body, 0, body.length, (byte) 0);
			writer.queuePacket(packet, (byte) 0);
		}

		// The output buffer holds 1700 bytes, so the second packet waits for the second flush.
		writer.flushPending(0);
		assertEquals(1000, sent.size());
		writer.flushPending(0);
		assertEquals(2000, sent.size());
		assertEquals(2, sent.toByteArray()[1999]);
	}
}
