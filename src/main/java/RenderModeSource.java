/**
 * Something that tells which render channel it draws into. The seven methods are copies of one
 * query; the implementations return the same channel from each.
 */
public interface RenderModeSource {
	/**
	 * index selects nothing: the result is the channel the other six methods return.
	 */
	RenderChannel renderModeIndexed(int index);

	RenderChannel renderModeAlpha();

	RenderChannel renderModeOpaque();

	RenderChannel renderModeInverse();

	RenderChannel renderModeAdditive();

	RenderChannel renderModeDefault();

	RenderChannel renderModeSoft();
}
