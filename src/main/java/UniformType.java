/**
 * Type of a shader uniform. The id is stored multiplied by a constant key; the register count of a
 * type follows from its id (see the constant-register sizing in DirectXShaderProgram).
 */
public class UniformType {
	public static UniformType FLOAT = new UniformType(28);
	public static UniformType INT = new UniformType(61);
	public static UniformType VECTOR2 = new UniformType(63);
	public static UniformType VECTOR3 = new UniformType(79);
	public static UniformType VECTOR4 = new UniformType(100);
	public static UniformType MATRIX_2X4 = new UniformType(97);
	public static UniformType MATRIX_4X4 = new UniformType(42);
	public static UniformType ARRAY = new UniformType(0);
	public int id;

	UniformType(int id) {
		this.id = id * 1755659653;
	}
}
