/*
 * Builds AWT key, mouse and focus events and feeds them to the keyboard and pointer, either
 * through the listeners they register on a bare Canvas or by calling them directly. Each test
 * first checks that nothing shows until the frame's poll. It then calls processPendingEvents or
 * advance and drains the queued events one by one through the two string helpers. Keys and mouse
 * events are checked separately, as are repeats, releases, focus loss and meta clicks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import org.junit.Test;

public class InputTest {

	private static KeyEvent key(Canvas canvas, int id, int code, char c) {
		// Timestamp 0 and no modifiers; the modifier bits seen by the keyboard come from its own
		// tracking of held keys.
		return new KeyEvent(canvas, id, 0L, 0, code, c);
	}

	private static MouseEvent mouse(Canvas canvas, int id, int modifiers, int x, int y, int button) {
		// Click count 1 and not a popup trigger.
		return new MouseEvent(canvas, id, 0L, modifiers, x, y, 1, false, button);
	}

	// Kind, mapped code, char and modifiers of the next event the keyboard hands out.
	private static String nextKey(AwtKeyboard keyboard) {
		// Returns null once every node queued by the last processPendingEvents has been handed
		// out.
		KeyEventNode node = (KeyEventNode) keyboard.getEvent();
		if (node == null) {
			return null;
		}
		return (node.size * -1451651843) + " " + (node.height * -1624786139) + " "
				+ (node.keyChar == '\uffff' ? "-" : String.valueOf(node.keyChar)) + " " + (node.depth * 1535765439);
	}

	// Kind, position and extra value of the next mouse event.
	private static String nextMouse(MouseState state) {
		// Returns null when the queue filled by the last advance is empty.
		QueuedEventImpl event = (QueuedEventImpl) state.pollEvent((byte) 0);
		if (event == null) {
			return null;
		}
		return (event.type * 137433079) + " " + (event.x * -1089923407) + "," + (event.y * -981882653) + " "
				+ (event.extra * -595530401);
	}

	@Test
	public void awtEventsOnTheCanvasReachTheTickAfterItsPoll() {
		Canvas canvas = new Canvas();
		AwtKeyboard keyboard = CanvasFactory.createKeyboard(canvas, (byte) 1);
		MouseState pointer = CameraState.createPointer(canvas, true, -2120992325);

		// Events are delivered only if createKeyboard registered itself on the canvas; with no
		// listeners the loop does nothing and the later asserts fail.
		for (KeyListener l : canvas.getKeyListeners()) {
			l.keyPressed(key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
			l.keyPressed(key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 'A'));
			l.keyTyped(key(canvas, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'A'));
		}
		for (MouseMotionListener l : canvas.getMouseMotionListeners()) {
			l.mouseMoved(mouse(canvas, MouseEvent.MOUSE_MOVED, 0, 30, 40, MouseEvent.NOBUTTON));
		}
		for (MouseListener l : canvas.getMouseListeners()) {
			l.mousePressed(mouse(canvas, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 30, 40, MouseEvent.BUTTON1));
		}
		// Nothing shows before the frame's poll.
		assertFalse(keyboard.isKeyDownWithFlag(48, (short) 0));
		assertEquals(0, pointer.getX(0));
		assertFalse(pointer.isLeftDown(0));

		// Each source publishes its own events: the keyboard through processPendingEvents, the
		// pointer through advance.
		keyboard.processPendingEvents((byte) 0);
		pointer.advance(0);

		// Shift is 81, A is 48; a first press gives a press (0) and the key's own node (2), typed
		// text is kind 3 with code -1. Modifier bit 1 is Shift, read before each node applies.
		assertEquals("0 81 - 0", nextKey(keyboard));
		assertEquals("2 81 - 0", nextKey(keyboard));
		assertEquals("0 48 - 1", nextKey(keyboard));
		assertEquals("2 48 - 1", nextKey(keyboard));
		assertEquals("3 -1 A 1", nextKey(keyboard));
		// Three AWT key events gave five nodes: two for Shift, two for A and one for the typed
		// character.
		assertNull(nextKey(keyboard));
		assertTrue(keyboard.isKeyDownWithFlag(48, (short) 0));
		assertTrue(keyboard.isKeyDownWithFlag(81, (short) 0));

		assertEquals(30, pointer.getX(0));
		assertEquals(40, pointer.getY(0));
		assertTrue(pointer.isLeftDown(0));
		assertFalse(pointer.isRightButton(0));
		// A move is kind -1; a left press is kind 0 with the click count.
		assertEquals("-1 30,40 0", nextMouse(pointer));
		assertEquals("0 30,40 1", nextMouse(pointer));
		assertNull(nextMouse(pointer));
	}

	@Test
	public void aKeyStaysDownUntilReleasedOrFocusIsLost() {
		Canvas canvas = new Canvas();
		AwtKeyboard keyboard = CanvasFactory.createKeyboard(canvas, (byte) 1);
		// VK_PAUSE has no mapped code, so it gives no node, and the event is left unconsumed.
		KeyEvent unmapped = key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_PAUSE, KeyEvent.CHAR_UNDEFINED);
		keyboard.keyPressed(unmapped);
		keyboard.keyPressed(key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 'a'));
		keyboard.processPendingEvents((byte) 0);
		assertFalse(unmapped.isConsumed());
		assertEquals("0 48 - 0", nextKey(keyboard));
		assertEquals("2 48 - 0", nextKey(keyboard));
		assertNull(nextKey(keyboard));

		// Auto-repeat while held brings no second press.
		keyboard.keyPressed(key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_A, 'a'));
		keyboard.processPendingEvents((byte) 0);
		// A repeated press of a held key gives only the kind-2 node, with no new kind-0 press.
		assertEquals("2 48 - 0", nextKey(keyboard));
		assertNull(nextKey(keyboard));
		assertTrue(keyboard.isKeyDownWithFlag(48, (short) 0));

		// A release of a key not down is dropped.
		keyboard.keyReleased(key(canvas, KeyEvent.KEY_RELEASED, KeyEvent.VK_A, 'a'));
		// The first release sets A up; this second one finds it already up and yields nothing.
		keyboard.keyReleased(key(canvas, KeyEvent.KEY_RELEASED, KeyEvent.VK_A, 'a'));
		keyboard.processPendingEvents((byte) 0);
		assertEquals("1 48 - 0", nextKey(keyboard));
		assertNull(nextKey(keyboard));
		assertFalse(keyboard.isKeyDownWithFlag(48, (short) 0));

		keyboard.keyPressed(key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		keyboard.keyPressed(key(canvas, KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE, ' '));
		keyboard.processPendingEvents((byte) 0);
		// Focus loss comes through the canvas's focus listeners and releases every key still held.
		for (FocusListener l : canvas.getFocusListeners()) {
			l.focusLost(new FocusEvent(canvas, FocusEvent.FOCUS_LOST));
		}
		// The release nodes from the focus loss appear only after this further poll, Left (83)
		// before Space (96).
		keyboard.processPendingEvents((byte) 0);
		assertEquals("1 83 - 0", nextKey(keyboard));
		assertEquals("1 96 - 0", nextKey(keyboard));
		assertNull(nextKey(keyboard));
		assertFalse(keyboard.isKeyDownWithFlag(96, (short) 0));
		assertFalse(keyboard.isKeyDownWithFlag(83, (short) 0));
	}

	@Test
	public void aMetaClickIsTheRightButtonAndUnpolledEventsLastOneFrame() {
		Canvas canvas = new Canvas();
		MouseState pointer = CameraState.createPointer(canvas, true, -2120992325);
		AwtMouseState listener = (AwtMouseState) pointer;
		// BUTTON1 together with META_DOWN_MASK is counted as the right button, so isLeftDown stays
		// false.
		listener.mousePressed(mouse(canvas, MouseEvent.MOUSE_PRESSED,
				InputEvent.BUTTON1_DOWN_MASK | InputEvent.META_DOWN_MASK, 5, 6, MouseEvent.BUTTON1));
		pointer.advance(0);
		assertTrue(pointer.isRightButton(0));
		assertFalse(pointer.isLeftDown(0));
		assertEquals("2 5,6 1", nextMouse(pointer));

		// Released without meta: the held right button is released all the same.
		listener.mouseReleased(mouse(canvas, MouseEvent.MOUSE_RELEASED, 0, 7, 8, MouseEvent.BUTTON1));
		pointer.advance(0);
		assertFalse(pointer.isRightButton(0));
		// The release event queued by the advance above is never polled, and this next advance
		// drops it, so the queue is empty.
		pointer.advance(0);
		assertNull(nextMouse(pointer));
	}
}
