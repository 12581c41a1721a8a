/**
 * Base of the toolkits that draw the game. Ground shadows are drawn into a map whose cells are
 * 1 << shadowShift world units across; shadowScale is that cell size.
 */
public abstract class GraphicsToolkit {
	int shadowShift = 3;
	int shadowScale = 1 << shadowShift;
}
