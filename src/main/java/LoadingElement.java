/**
 * A part of the loading screen that can load itself, report readiness and draw.
 */
public interface LoadingElement extends BufferGroup {
    /**
     * The defaults send update to reload and flush to draw, so implementers only need to write
     * those two.
     */
    default void update(int i) {
        reload(i);
    }

    default void flush(boolean flag, byte b) {
        draw(flag, b);
    }

    void render(boolean flag);

    boolean isReady(byte b);

    void reload(int i);

    void draw(boolean flag, byte b);

    void paint(boolean flag);

    void load();

    boolean isComplete();

    void init();

    void refresh();

    boolean isLoaded();

    boolean isPrepared();
}
