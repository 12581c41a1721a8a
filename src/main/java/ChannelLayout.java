/**
 * Base of the channel layouts: each answers which Channel serves a slot or a kind of output.
 */
public abstract class ChannelLayout {
    public int count;
    public LayoutParent layoutParent;
    public ColourUtil colourUtil;
    public int maxPages;
    public int maxSlots;

    /**
     * Stores the arguments as given, with no range checks, so maxPages and maxSlots may be any
     * int.
     */
    ChannelLayout(int count, LayoutParent layoutParent, ColourUtil colourUtil, int maxPages, int maxSlots) {
        this.count = count;
        this.layoutParent = layoutParent;
        this.colourUtil = colourUtil;
        this.maxPages = maxPages;
        this.maxSlots = maxSlots;
    }

    /**
     * Each layout decides which index values it accepts.
     */
    public abstract Channel getTypeAt(int index);

    public abstract Channel getType();

    public abstract Channel getType2();

    public abstract Channel getType3();

    public abstract Channel getType4();

    public abstract Channel getType5();

    public abstract Channel getType6();
}
