/**
 * Displays one sprite loaded from an archive and reports readiness by asking the archive whether
 * that sprite's file is loaded. descriptor.value selects the file. The reload methods load it into
 * sprite, and the three layout methods scale it to fill the screen while keeping its aspect ratio.
 * A reload must run before any layout call with fit true, since sprite stays null until then.
 */
public class MediaPlayerView implements ScreenElement {

	ConstantModeSource descriptor;

	ArchiveCache source;

	Sprite sprite;

	public static int instanceCount = 0;

	@Override
	public boolean isReady() {
		// isReady, isPlaying, isBuffering and isComplete all answer the same question: whether the
		// descriptor's file is loaded in the source.
		return source.isSingleFileLoaded(1979790313 * descriptor.value, -2072217393);
	}

	@Override
	public void scaleToFit(boolean fit) {
		if (fit) {
			// In each dimension, the target area is the larger of the default size and the current
			// screen size.
			final int maxWidth = 1881245841 * ComponentMode.defaultX > client.screenWidth * -1537057099 ? ComponentMode.defaultX * 1881245841 : -1537057099 * client.screenWidth;
			final int maxHeight = CameraConstants.cameraModeA * -1922042493 > client.screenHeight * -1041801451 ? CameraConstants.cameraModeA * -1922042493 : -1041801451 * client.screenHeight;
			final int srcWidth = sprite.getWidth();
			final int srcHeight = sprite.getHeight();

			// fill the full width; if the image gets too tall, fit the height and center horizontally
			int x = 0;
			int y;
			int width = maxWidth;
			// Example: an 800 by 600 area and a 400 by 200 sprite give height 400 and y 100. A 200
			// by 400 sprite gives height 1600, which is too tall, so it becomes 300 wide and 600
			// high at x 250. A zero sprite width throws ArithmeticException.
			int height = maxWidth * srcHeight / srcWidth;
			y = (maxHeight - height) / 2;
			if (height > maxHeight) {
				y = 0;
				height = maxHeight;
				width = srcWidth * maxHeight / srcHeight;
				x = (maxWidth - width) / 2;
			}
			sprite.draw(x, y, width, height);
		}
	}

	@Override
	public void updateLayout(boolean fit, byte b) {
		// Uses the same placement as scaleToFit.
		if (fit) {
			final int maxWidth = 1881245841 * ComponentMode.defaultX > client.screenWidth * -1537057099 ? ComponentMode.defaultX * 1881245841 : -1537057099 * client.screenWidth;
			final int maxHeight = CameraConstants.cameraModeA * -1922042493 > client.screenHeight * -1041801451 ? CameraConstants.cameraModeA * -1922042493 : -1041801451 * client.screenHeight;
			final int srcWidth = sprite.getWidth();
			final int srcHeight = sprite.getHeight();

			int x = 0;
			int y;
			int width = maxWidth;
			int height = maxWidth * srcHeight / srcWidth;
			y = (maxHeight - height) / 2;
			if (height > maxHeight) {
				y = 0;
				height = maxHeight;
				width = srcWidth * maxHeight / srcHeight;
				x = (maxWidth - width) / 2;
			}
			sprite.draw(x, y, width, height);
		}
	}

	@Override
	public boolean isPlaying(byte b) {
		return source.isSingleFileLoaded(1979790313 * descriptor.value, -1982908148);
	}

	@Override
	public boolean isBuffering() {
		return source.isSingleFileLoaded(1979790313 * descriptor.value, -1974856714);
	}

	@Override
	public void refitView(boolean fit) {
		if (fit) {
			// Uses the same placement as scaleToFit.
			final int maxWidth = 1881245841 * ComponentMode.defaultX > client.screenWidth * -1537057099 ? ComponentMode.defaultX * 1881245841 : -1537057099 * client.screenWidth;
			final int maxHeight = CameraConstants.cameraModeA * -1922042493 > client.screenHeight * -1041801451 ? CameraConstants.cameraModeA * -1922042493 : -1041801451 * client.screenHeight;
			final int srcWidth = sprite.getWidth();
			final int srcHeight = sprite.getHeight();

			int x = 0;
			int y;
			int width = maxWidth;
			int height = maxWidth * srcHeight / srcWidth;
			y = (maxHeight - height) / 2;
			if (height > maxHeight) {
				y = 0;
				height = maxHeight;
				width = srcWidth * maxHeight / srcHeight;
				x = (maxWidth - width) / 2;
			}
			sprite.draw(x, y, width, height);
		}
	}

	@Override
	public void reloadSurface() {
		// Each reload variant replaces the sprite with a fresh load of the descriptor's file from
		// the source.
		sprite = AnimationSet.loadSprite(source, descriptor.value * 1979790313, (byte) 1);
	}

	MediaPlayerView(ArchiveCache source, ConstantModeSource descriptor) {
		this.source = source;
		this.descriptor = descriptor;
	}

	@Override
	public void reloadSurfaceAlt() {
		sprite = AnimationSet.loadSprite(source, descriptor.value * 1979790313, (byte) 1);
	}

	@Override
	public void reloadSurfaceForSize(int dummy) {
		sprite = AnimationSet.loadSprite(source, descriptor.value * 1979790313, (byte) 1);
	}

	@Override
	public void reloadSurfaceNow() {
		sprite = AnimationSet.loadSprite(source, descriptor.value * 1979790313, (byte) 1);
	}

	@Override
	public boolean isComplete() {
		return source.isSingleFileLoaded(1979790313 * descriptor.value, -2064609385);
	}

	public static void setMuted(boolean muted, byte b) {
		// applyMute runs only when the requested state differs, and it runs before the new state
		// is stored; passing the current state does nothing.
		if (muted != MuteState.muted) {
			AudioManager.applyMute((byte) -69);
			MuteState.muted = muted;
		}
	}

	static final void runSetPosition(ScriptState script, int i) {
		// Pops one int that packs both coordinates.
		int position = script.intStack[(script.intStackSize -= 201091009) * -40654783];
		// packed as x << 14 | y
		int x = position >> 14 & 0x3fff;
		// Example: 16385 gives x 1 and y 1; each coordinate is masked to the range 0 to 16383.
		int y = position & 0x3fff;
		Scene.setPosition(x, y, (byte) 122);
	}
}
