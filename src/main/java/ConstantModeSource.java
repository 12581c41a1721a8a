/*
 * Provides a ChannelSource whose every accessor returns Channel.defaultChannel, whatever argument
 * it is given. The constructor keeps its argument only as a scaled value. The static helpers are
 * independent of that state. handleTwitchEvent sends webcam-frame, device and live-stream events
 * into shared webcam and component state. setCameraTarget stores a target and queues a request.
 * The other helpers test for ASCII digits and read a file into a caller-supplied buffer.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ConstantModeSource implements ChannelSource {
	public int value;

	@Override
	public Channel selectedChannel() {
		return Channel.defaultChannel;
	}

	@Override
	public Channel channelFor(int i) {
		return Channel.defaultChannel;
	}

	@Override
	public Channel activeChannel() {
		return Channel.defaultChannel;
	}

	@Override
	public Channel defaultChannel() {
		return Channel.defaultChannel;
	}

	@Override
	public Channel resolveChannel() {
		return Channel.defaultChannel;
	}

	ConstantModeSource(int value) {
		this.value = value * -19344295;
	}

	@Override
	public Channel currentChannel() {
		return Channel.defaultChannel;
	}

	@Override
	public Channel getChannel() {
		return Channel.defaultChannel;
	}

	/**
	 * The return value is false for disabled webcam events 7 to 9 and for every frame event 33,
	 * and true for every other event that reaches the end.
	 */
	static boolean handleTwitchEvent(TwitchEvent event, long timestamp) {
		// When the webcam is disabled, event types 7, 8 and 9 are refused before any later check
		// runs.
		if (!WebcamState.enabled) {
			switch(event.eventType) {
				case 7:
				case 8:
				case 9:
					return false;
			}
		}
		if (event.eventType == 33) {
			// With no frame buffer, a frame event does nothing.
			if (WebcamState.frameData == null)
				return false;
			int result = ((TwitchEventResult) event).result;
			// A result of 0 from GetWebcamFrameData means the buffer holds a usable frame; any
			// other result drops the buffer, so later frame events return false at the null check
			// above.
			int webcamFrameResult = SceneCleanup.twitchTV.GetWebcamFrameData(result, WebcamState.frameData);
			if (webcamFrameResult == 0) {
				// Mirroring and flipping are applied to the frame before updateWebcamFrame runs
				// and the timestamp is stored, so later steps see the corrected image.
				if (WebcamState.mirrorFrame)
					WebcamState.frameData.mirrorFrameHorizontally();
				if (WebcamState.flipFrame)
					WebcamState.frameData.flipFrameVertically();
				CommandHelpers.updateWebcamFrame((byte) -70);
				WebcamState.lastFrameTime = timestamp * 8051115073649640929L;
				LinkNode.dispatchTwitchEvent(33, 0, (byte) 0);
			} else
				WebcamState.frameData = null;
			return false;
		}
		if (30 == event.eventType) {
			int result = ((TwitchEventResult) event).result;
			// Results 0 and 1 refresh the webcam device list, result 2 only records the time, and
			// any other result changes nothing.
			if ((result == 0) || (result == 1))
				WebcamScriptOps.updateWebcamDevices(-2129966840);
			else if (result == 2)
				WebcamState.lastFrameTime = timestamp * 8051115073649640929L;
		}

		if (34 == event.eventType) {
			// The event object itself is kept as the current live-stream list, and listeners are
			// then notified with type 34.
			ComponentUpdater.liveStreams = (TwitchEventLiveStreams) event;
			LinkNode.dispatchTwitchEvent(34, 0, (byte) 0);
		}
		return true;
	}

	static final void setCameraTarget(int x, int y, int i) {
		CameraState3.originX = x * 250470807;
		CameraState3.targetY = y * -56860345;
		// Clearing targetApplied before the request is queued marks the new x and y as not yet
		// acted on.
		CameraState3.targetApplied = false;
		SetSlotEntryOption.queueRequest(-2138482560);
	}

	public static boolean isAsciiDigit(char c, byte i) {
		// Only the ten ASCII digits pass, so full-width or other Unicode digits return false.
		if (c >= '0' && c <= '9')
			return true;
		return false;
	}

	static void readFileFully(File file, byte[] out, int length, byte i) throws IOException {
		DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		try {
			// If the file is shorter than length, the EOFException is swallowed: bytes read so far
			// stay in out and the rest of out is left unchanged.
			stream.readFully(out, 0, length);
		} catch (EOFException eof) {
		}
		stream.close();
	}

}
