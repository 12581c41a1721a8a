/**
 * A software mask: for each row, the offset of its first visible pixel and the number of visible
 * pixels from there.
 */
public class SoftwareMaterial extends Material {
	int[] lineOffsets;
	/**
	 * One entry per row, at the same index as lineOffsets.
	 */
	int[] lineWidths;
}
