/**
 * A loading-screen element description that names its channel through the mode getters.
 */
public interface ModeProvider extends ChannelSource {
	Channel getModeFor(int i);

	Channel getSecondaryMode();

	Channel getFallbackMode();

	Channel getTertiaryMode();

	Channel getFinalMode();

	Channel getPrimaryMode();

	Channel getDefaultMode();

	@Override
	default Channel getChannel() {
		return getPrimaryMode();
	}
}
