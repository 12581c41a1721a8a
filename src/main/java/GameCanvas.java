import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

/**
 * The drawing surface. Paint and update requests are passed on to the component it was made for.
 */
public final class GameCanvas extends Canvas
{
    Component component;
    
    GameCanvas(final Component component) {
        this.component = component;
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        this.component.paint(graphics);
    }
    
    /**
     * Overriding update skips the background clear Canvas does before paint; the component
     * decides.
     */
    @Override
    public final void update(final Graphics graphics) {
        this.component.update(graphics);
    }
}
