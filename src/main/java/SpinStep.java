/**
 * Transform step that applies a fixed rotation about the z axis.
 */
public class SpinStep extends TransformStep {

    static Sprite sprite;
    /**
     * Rotation angle about the z axis, passed straight to Matrix.rotate; defaults to 0.
     */
    float value = 0.0F;

    /**
     * Nothing advances, so the rotation stays at value until a read or setValue replaces it.
     */
    @Override
    public void advance(float delta) {
    }

    SpinStep(int weight, PacketBuffer reader) {
        super(weight);
        // Reads a single float; readParams, readParamsWithMode and readState read the same one
        // float, so any of them fully replaces the angle.
        value = reader.readFloat(276638887);
    }

    public void setValue(float f, byte mode) {
        value = f;
    }


    @Override
    public void readParamsWithMode(PacketBuffer reader, byte mode) {
        value = reader.readFloat(276638887);
    }

    @Override
    public void applyTransform(WindowCloser window, Matrix matrix, Projection projection, int frame) {
        matrix.rotate(0.0F, 0.0F, 1.0F, value);
    }


    @Override
    public void readParams(PacketBuffer reader) {
        value = reader.readFloat(276638887);
    }

    @Override
    public void readState(PacketBuffer reader) {
        value = reader.readFloat(276638887);
    }

    public SpinStep(int weight, float value) {
        super(weight);
        this.value = value;
    }

    @Override
    public void advanceSecondary(float delta) {

    }

    @Override
    public void advanceWithFlag(float delta, int flag) {

    }

    @Override
    public void applyTransformNoTime(WindowCloser window, Matrix matrix, Projection projection) {
        // Same rotation as applyTransform, applied without a frame.
        matrix.rotate(0.0F, 0.0F, 1.0F, value);
    }
}
