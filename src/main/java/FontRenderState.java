import java.awt.Font;

/**
 * The AWT font the plain loading bar writes its text in; made on first use.
 */
public class FontRenderState {
	/**
	 * java.awt.Font, not this program's Font metrics class.
	 */
	static Font font;
}
