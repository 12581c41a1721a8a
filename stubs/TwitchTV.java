/*
 * A stand-in for the streaming binding (TwitchTV), the outside native library that carries the
 * live-stream, chat and webcam calls to the streaming service. The library can't be had here, so
 * making the binding fails as a missing native library does; StreamingSetup.start then reports that
 * streaming is off. The calls below are never reached and answer as an unavailable service would:
 * error codes, no events, no devices.
 */
public class TwitchTV {
	// The result code for "the service is not available".
	private static final int UNAVAILABLE = 12;

	public TwitchTV() {
		throw new UnsatisfiedLinkError("streaming library not available");
	}

	public int Login(String username, String password) {
		return UNAVAILABLE;
	}

	public int Logout() {
		return UNAVAILABLE;
	}

	public int GetLoginState() {
		return 0;
	}

	public int GetChatState() {
		return 0;
	}

	public int ChatSendMessage(String message) {
		return UNAVAILABLE;
	}

	public int GetViewerCount() {
		return 0;
	}

	public int RequestLiveStreams(String filter) {
		return UNAVAILABLE;
	}

	public int SetStreamTitle(String title, int session) {
		return UNAVAILABLE;
	}

	public int[] GetRecommendedSettings(int width, int height, int inputScale, int maxBitrate, int fps, int quality, boolean mac) {
		return new int[] { UNAVAILABLE, 0, 0, 0 };
	}

	public int StartStreaming(int width, int height, int fps, int bitrate, boolean scaled, int quality, int bitrateValue, boolean auto) {
		return UNAVAILABLE;
	}

	public boolean IsStreaming() {
		return false;
	}

	public int SubmitFrame(long target, long source, boolean flipped, int width, int height) {
		return UNAVAILABLE;
	}

	public int SubmitFrameRaw(int[] pixels, boolean flipped, int width, int height) {
		return UNAVAILABLE;
	}

	public TwitchEvent[] Service() {
		return null;
	}

	public TwitchWebcamDevice[] GetWebcamDevices() {
		return new TwitchWebcamDevice[0];
	}

	public int StartWebcamDevice(int deviceId, int capability) {
		return UNAVAILABLE;
	}

	public int RestartWebcamDevice() {
		return UNAVAILABLE;
	}

	public int GetWebcamState() {
		return 0;
	}

	public int GetWebcamFrameData(int frame, TwitchWebcamFrameData data) {
		return UNAVAILABLE;
	}

	public int ShutdownTTV() {
		return 0;
	}
}
