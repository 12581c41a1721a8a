/**
 * The metrics of the font the world map labels are measured with; CharacterFilter.applyFilter picks
 * it together with the label glyphs.
 */
public class TextMetricsHolder {
	/**
	 * Null until first assigned; labels are measured and drawn with it.
	 */
	static Font textMetrics;
}
