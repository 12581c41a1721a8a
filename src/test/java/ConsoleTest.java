import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.junit.Test;

public class ConsoleTest {

	private static Canvas canvas;

	// The console's newest log line is first; each starts with its time and ": ".
	private static String line(int index) {
		return ChatInput.lines[index].substring(ChatInput.lines[index].indexOf(": ") + 2);
	}

	// A key as AWT hands it to the canvas (press, its typed character if it has one, release), then
	// one tick's key input.
	static void key(Canvas canvas, int code, char c) {
		for (KeyListener l : canvas.getKeyListeners()) {
			if (code != KeyEvent.VK_UNDEFINED) {
				l.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, code, c));
			}
			if (c != KeyEvent.CHAR_UNDEFINED) {
				l.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, c));
			}
			if (code != KeyEvent.VK_UNDEFINED) {
				l.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0L, 0, code, c));
			}
		}
		// The canvas events only reach the tick after this poll, so it must come before
		// takeKeyInput.
		CameraController.keyboard.processPendingEvents((byte) 0);
		client.takeKeyInput();
	}

	// The line typed into the open console, and Enter.
	private static void type(String command) {
		for (char c : command.toCharArray()) {
			// With no key code, only the typed character is sent, with no press or release.
			key(canvas, KeyEvent.VK_UNDEFINED, c);
		}
		key(canvas, KeyEvent.VK_ENTER, '\n');
	}

	@Test
	public void typedCommandsRunAndTheOthersAreAnsweredAsUnknown() {
		client.gameState = 14 * 1605790553; // the login screen
		// The log starts as 500 empty lines, so no entry is null.
		ChatInput.lines = new String[500];
		java.util.Arrays.fill(ChatInput.lines, "");
		// Kept because displayfps toggles it, and the replies depend on where it started.
		boolean fps = client.showFps;
		canvas = new Canvas();
		CameraController.keyboard = new AwtKeyboard(canvas);
		client.focusedWidget = null;

		// The back-quote key opens the console; its character is not typed, backspace takes one back.
		key(canvas, KeyEvent.VK_BACK_QUOTE, '`');
		assertTrue(ChatInput.ready);
		key(canvas, KeyEvent.VK_UNDEFINED, 'x');
		key(canvas, KeyEvent.VK_BACK_SPACE, '\b');
		assertEquals("", ChatInput.input);

		type("  displayfps ");
		assertEquals("--> displayfps", line(1));
		assertEquals(fps ? "FPS off" : "FPS on", line(0));
		assertEquals(!fps, client.showFps);
		assertEquals("", ChatInput.input);

		// Unknown, and gated while the world type is the default one and the rank below 2.
		String unknown = OptionText.unknownText.getText(Language.currentLanguage, 0);
		type("nosuchcommand");
		assertEquals(unknown + "nosuchcommand", line(0));
		type("wm2");
		assertEquals("--> wm2", line(1));
		assertEquals(unknown + "wm2", line(0));

		type("cls");
		// cls empties the log. An empty command then adds nothing, not even an echo.
		assertEquals(0, ChatInput.lineCount * -1268013691);
		type("");
		assertEquals(0, ChatInput.lineCount * -1268013691);
		type("help");
		assertTrue(line(0).startsWith("getcamerapos - "));
		assertEquals("commands - This command", line(5));

		// The same key closes the console.
		key(canvas, KeyEvent.VK_BACK_QUOTE, '`');
		assertFalse(ChatInput.ready);
	}
}
