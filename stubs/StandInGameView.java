import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/*
 * A stand-in for the game's root interface that the game's update server serves (archive 40, group
 * ROOT), which the stand-in game session names in its root-interface packet after the region. It is
 * built with StandInLoginView's component and script formats, with only ops whose bodies the tree
 * holds: a layer over the window but for a bar at its bottom that is the game view (content type
 * 1407, which the game frame draws the scene into and whose pick offers the tile under the pointer),
 * and two buttons at the bar's right whose options run client scripts: the world-list button's asks
 * for the world list (op 881), the logout button's logs out (op 724).
 */
public class StandInGameView {
	static final int ROOT = 1;
	static final int GAME_VIEW = 1407;
	static final int WORLDS_SCRIPT = 10;
	static final int LOGOUT_SCRIPT = 11;
	// The height of the bar below the game view that holds the buttons: the scene's draw fills the
	// whole view each frame, and the buttons are drawn only when marked.
	static final int BAR = 40;

	static void addGroups() throws IOException {
		byte[] view = StandInLoginView.component(0, 0, 0, 0, BAR, 1, 1, 0, 0, -1, null, 0, 0, null);
		// The content type: the two bytes after the layout kind and the type.
		view[2] = (byte) (GAME_VIEW >> 8);
		view[3] = (byte) GAME_VIEW;
		StandInCache.putFiles(40, ROOT, new byte[][] { view, button(140, 0x3050A0, "World list", WORLDS_SCRIPT), button(10, 0xA03030, "Log out", LOGOUT_SCRIPT) });
		StandInCache.putFile(20, WORLDS_SCRIPT, script(881));
		StandInCache.putFile(20, LOGOUT_SCRIPT, script(724));
	}

	/**
	 * A 120 x 30 button 5 above the window's bottom edge and x left of its right edge (anchor 2),
	 * whose option runs the script.
	 */
	static byte[] button(int x, int colour, String option, int script) throws IOException {
		byte[] button = StandInLoginView.component(3, x, 5, 120, 30, 0, 0, 2, 2, -1, null, colour, 2, option);
		// The option listener's script id: its one int, before the ten lists after it and the last five bytes.
		ByteBuffer.wrap(button).putInt(button.length - 19, script);
		return button;
	}

	/** A script of one op and the end (op 44), laid out as StandInLoginView.script lays out its own. */
	static byte[] script(int op) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.write(new byte[] { (byte) (op >> 8), (byte) op, 0, 0, 44, 0 });
		out.writeInt(2);
		out.write(new byte[13]);
		out.writeShort(1);
		return bytes.toByteArray();
	}
}
