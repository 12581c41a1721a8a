/**
 * The live streams the streaming service listed: per stream its viewer count, channel address,
 * preview address template, title and channel name, all at the same index.
 */
public class TwitchEventLiveStreams extends TwitchEvent {
	public int[] viewerCounts;
	public String[] channelUrls;
	public String[] previewUrlTemplates;
	public String[] streamTitles;
	public String[] channelDisplayNames;

	/**
	 * The arrays are kept as passed, not copied; entry i of each describes stream i.
	 */
	public TwitchEventLiveStreams(int eventType, int[] viewerCounts, String[] channelUrls, String[] previewUrlTemplates, String[] streamTitles, String[] channelDisplayNames) {
		super(eventType);
		this.viewerCounts = viewerCounts;
		this.channelUrls = channelUrls;
		this.previewUrlTemplates = previewUrlTemplates;
		this.streamTitles = streamTitles;
		this.channelDisplayNames = channelDisplayNames;
	}
}
