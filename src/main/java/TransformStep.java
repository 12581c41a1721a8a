/**
 * Base for one weighted step of a matrix transform: subclasses read their parameters from a
 * PacketBuffer, move their animation forward on the advance calls and apply themselves to a
 * Matrix. weight is stored multiplied by a constant.
 */
public abstract class TransformStep extends CacheableNode {

    public int weight;

    public abstract void applyTransform(WindowCloser window, Matrix matrix, Projection projection, int frame);

    public abstract void readParams(PacketBuffer reader);

    public abstract void applyTransformNoTime(WindowCloser window, Matrix matrix, Projection projection);

    public abstract void readParamsWithMode(PacketBuffer reader, byte mode);

    public abstract void advance(float delta);

    public abstract void advanceSecondary(float delta);

    public abstract void advanceWithFlag(float delta, int flag);

    public abstract void readState(PacketBuffer reader);

    TransformStep(int weight) {
        this.weight = -601059715 * weight;
    }

}
