/**
 * A loading-screen element description. Its channel tells which kind of element is built for it.
 * Every other getter gives the same channel as getChannel().
 */
public interface ChannelSource
{
    /**
     * The only abstract method, so a lambda can implement this interface.
     */
    Channel getChannel();
    
    /**
     * The int argument is never read; each overload ignores its argument.
     */
    default Channel getChannel(final int n) {
        return this.getChannel();
    }
    
    default Channel selectedChannel() {
        return this.getChannel();
    }
    
    default Channel channelFor(final int n) {
        return this.getChannel();
    }
    
    default Channel activeChannel() {
        return this.getChannel();
    }
    
    default Channel defaultChannel() {
        return this.getChannel();
    }
    
    default Channel resolveChannel() {
        return this.getChannel();
    }
    
    default Channel currentChannel() {
        return this.getChannel();
    }
}
