/**
 * A decoded audio source: compressed buffers go in, PCM samples in the chosen format come out.
 * Several methods are equal aliases of one another.
 */
public interface AudioStream {
	/**
	 * bytesToFrames, framesToBytes, samplesToBytes, bytesToSamples and bytesToSampleCount all take
	 * one int and return an int.
	 */
	int bytesToFrames(int bytes);
	/**
	 * setOutputListener, setCompletionListener, setEventListener and setStatusListener each take a
	 * single OutputListener.
	 */
	void setOutputListener(OutputListener listener);
	int getQueuedCount();
	void setCompletionListener(OutputListener listener);
	/**
	 * submitBuffer and submitBufferAlt take the same PacketBuffer argument; pullSamples,
	 * fetchSamples and readSamples take an int and return a PacketBuffer.
	 */
	void submitBuffer(PacketBuffer buffer);
	void pausePlayback();
	PacketBuffer pullSamples(int n);
	GcLevel getFormat();
	ActionHelper getMixLayout();
	int getEffectiveChannels();
	boolean isInitialized();
	void setStopped(boolean isStopped);
	/**
	 * setFormat, configureFormat, applyFormat and selectFormat share this list: a channel count, a
	 * GcLevel, an ActionHelper and a minimum length.
	 */
	void setFormat(int channels, GcLevel format, ActionHelper byteOrder, int minimumLength);
	void setPaused(boolean isPaused);
	void setActive(boolean isActive);
	void stopPlayback();
	CommandHandler getState();
	void setEventListener(OutputListener listener);
	void setStatusListener(OutputListener listener);
	void submitBufferAlt(PacketBuffer buffer);
	PacketBuffer fetchSamples(int maxSamples);
	void configureFormat(int channels, GcLevel format, ActionHelper byteOrder, int minimumLength);
	int getAvailableSamples();
	int getPendingSampleCount();
	int bytesToSampleCount(int bytes);
	int framesToBytes(int frames);
	GcLevel getSampleType();
	GcLevel getOutputFormat();
	ActionHelper getChannelMapping();
	ActionHelper getOutputLayout();
	ActionHelper getChannelLayout();
	void applyFormat(int channels, GcLevel format, ActionHelper byteOrder, int minimumLength);
	void selectFormat(int channels, GcLevel format, ActionHelper byteOrder, int minimumLength);
	int getExtraChannels();
	int getEffectiveChannelCount();
	boolean isStreaming();
	boolean isDecoderReady();
	boolean isHeaderParsed();
	boolean isSetupComplete();
	boolean hasSetup();
	/**
	 * setLoopRange, setLoop and configureLoop share this list: an enable flag, a loop count, then
	 * start and end samples.
	 */
	void setLoopRange(boolean enabled, int loops, int startSample, int endSample);
	boolean isPrepared();
	PacketBuffer readSamples(int maxSamples);
	void setLoop(boolean enabled, int loops, int startSample, int endSample);
	int samplesToBytes(int samples);
	int bytesToSamples(int bytes);
	void endPlayback();
	CommandHandler getStatus();
	void configureLoop(boolean enabled, int loops, int startSample, int endSample);
	void stop();
	void suspendPlayback();
	void pause();
	void suspend();
	void holdPlayback();
}
