/**
 * A uniform of a Direct3D shader: per program the first vertex-shader and pixel-shader constant
 * register it occupies, negative where that stage does not use it.
 */
public class DirectXShaderUniform extends ShaderUniform {
	int[] vertexRegisters;
	int[] pixelRegisters;

	DirectXShaderUniform(TypeEntry entry) {
		super(entry);
		vertexRegisters = entry.keys;
		pixelRegisters = entry.values;
	}

	int getVertexRegister() {
		// With a negative pass the arrays are not indexed and -1 is returned.
		return pass >= 0 ? vertexRegisters[pass] : -1;
	}

	/**
	 * Same rule as the vertex register: a negative pass gives -1.
	 */
	int getPixelRegister() {
		return pass >= 0 ? pixelRegisters[pass] : -1;
	}
}
