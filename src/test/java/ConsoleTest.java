import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConsoleTest {

	// The console's newest log line is first; each starts with its time and ": ".
	private static String line(int index) {
		return ChatInput.lines[index].substring(ChatInput.lines[index].indexOf(": ") + 2);
	}

	private static void type(String command) {
		ChatInput.input = command;
		StringUtils.submitChatInput(false, 0);
	}

	@Test
	public void typedCommandsRunAndTheOthersAreAnsweredAsUnknown() {
		client.gameState = 14 * 1605790553; // the login screen
		ChatInput.lines = new String[500];
		java.util.Arrays.fill(ChatInput.lines, "");
		boolean fps = client.showFps;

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
		assertEquals(0, ChatInput.lineCount * -1268013691);
		type("");
		assertEquals(0, ChatInput.lineCount * -1268013691);
		type("help");
		assertTrue(line(0).startsWith("getcamerapos - "));
		assertEquals("commands - This command", line(5));
	}
}
