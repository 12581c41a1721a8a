/**
 * Settings of the live stream: picture quality, bitrate, and the frame timing set when streaming
 * starts. bitrateValue and frameInterval are stored multiplied by their keys.
 */
public class StreamSettings {
	static int quality;
	static int bitrateValue;
	/**
	 * frameInterval is key-multiplied like bitrateValue; lastFrameTime and quality are plain.
	 */
	static long frameInterval;
	static long lastFrameTime;
	/**
	 * What the live stream list is asked for.
	 */
	String streamFilter;
}
