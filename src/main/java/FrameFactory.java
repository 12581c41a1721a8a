import java.awt.DisplayMode;
import java.awt.Frame;
import java.io.File;

/**
 * A loading-screen text element: its font and sprite file, box, anchors, offsets, text and colours.
 * The class also holds a few static helpers.
 */
public class FrameFactory implements ChannelSource {
	// Int fields are stored multiplied by their keys.
	int fileId;
	int width;
	int height;
	LayoutParent horizontalAnchor;
	LayoutParent verticalAnchor;
	int offsetX;
	int offsetY;
	String text;
	int textColour;
	int shadowColour;
	int horizontalMode;
	int verticalMode;
	int lineSpacing;

	@Override
	public Channel getChannel() {
		return Channel.CHANNEL_TRIGGER;
	}

	/**
	 * Writes data as UTF-8 from offset, with the lengths ActionHelper.getUtf8Length counts, and
	 * returns the number of bytes written.
	 */
	static int writeUtf8(byte[] dest, int offset, CharSequence data, byte dummy) {
		int start = offset;
		int length = data.length();
		for (int index = 0; index < length; index++) {
			char c = data.charAt(index);
			// Only 1-, 2- and 3-byte forms are written, so a surrogate pair becomes two 3-byte
			// sequences. dest needs up to 3 bytes per char. Example: 'é' (0xe9) writes 0xc3 0xa9.
			if (c <= '\u007f') {
				dest[offset++] = (byte) c;
			} else if (c <= '\u07ff') {
				dest[offset++] = (byte) (0xc0 | c >> 6);
				dest[offset++] = (byte) (0x80 | c & 0x3f);
			} else {
				dest[offset++] = (byte) (0xe0 | c >> 12);
				dest[offset++] = (byte) (0x80 | c >> 6 & 0x3f);
				dest[offset++] = (byte) (0x80 | c & 0x3f);
			}
		}
		return offset - start;
	}

	/** The whole file, or null when it cannot be read. */
	static byte[] readFileBytes(File file, byte dummy) {
		return LocationSpawn.readFileBytes(file, (int) file.length(), (short) 0);
	}

	/**
	 * Opens an undecorated frame in fullscreen on the display's device and switches to the first
	 * display mode of the given size (and bit depth and refresh rate when those are not 0).
	 * Returns null when no such mode exists or the switch fails.
	 */
	static Frame createFullscreenFrame(CacheHolderK display, int width, int height, int bitDepth, int refreshRate, byte dummy) {
		DisplayMode mode = null;
		DisplayMode[] modes = display.device.getDisplayModes();
		// Stops at the first match; a bitDepth or refreshRate of 0 matches any mode.
		for (int i = 0; i < modes.length && mode == null; i++) {
			if (modes[i].getWidth() == width && modes[i].getHeight() == height
					&& (bitDepth == 0 || modes[i].getBitDepth() == bitDepth)
					&& (refreshRate == 0 || modes[i].getRefreshRate() == refreshRate)) {
				mode = modes[i];
			}
		}
		if (mode == null) {
			return null;
		}
		Frame frame = new Frame("");
		frame.setUndecorated(true);
		frame.setResizable(false);
		frame.enableInputMethods(false);
		try {
			// The frame goes fullscreen before the mode switch. Without display-change support it
			// stays at the current mode and is still returned.
			display.device.setFullScreenWindow(frame);
			if (display.device.isDisplayChangeSupported()) {
				display.device.setDisplayMode(mode);
			}
			return frame;
		} catch (RuntimeException exception) {
			// A runtime failure in either step closes the display and disposes the frame before
			// null is returned.
			display.close(0);
			frame.dispose();
			return null;
		}
	}
}
