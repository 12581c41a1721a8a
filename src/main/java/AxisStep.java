/**
 * Animates one axis of a matrix with a sine wave. The advance methods add speed times the elapsed
 * delta to phase. Both apply methods turn amplitude times sin(phase) into either a translation
 * along x, y or z or a rotation about x, y or z, chosen by mode. The three read methods and the
 * stream constructor read mode, amplitude and speed in that order and leave phase alone, so a
 * reload keeps the wave's position. A mode matching none of the six constants makes apply do
 * nothing.
 */
public class AxisStep extends TransformStep {

    float speed;
    float amplitude;
    UiModeState mode;
    /**
     * Angle in radians fed to Math.sin; it starts at 0, changes only through the advance methods
     * and is never wrapped, so a negative speed runs the wave backwards.
     */
    float phase;
    static QueuedEntry slot;

    @Override
    public void applyTransformNoTime(WindowCloser window,Matrix matrix, Projection projection) {
        // Worked example: amplitude 2 gives delta 2 at phase π/2, about 0 at phase π and -2 at
        // phase 3π/2, so the offset swings between -amplitude and +amplitude.
        float sine = (float) Math.sin(phase);
        float delta = amplitude * sine;
        if(UiModeState.modeZero == mode) {
            // Besides the x translation, mode zero folds delta into window.offsetY through the
            // constant multipliers; the sum is formed in float and truncated toward zero by the
            // int cast before the outer multiplier is applied.
            window.offsetY = -1898153681 * (int) (delta + window.offsetY * 1269788111);
            matrix.translate(delta, 0.0F, 0.0F);
        } else if(UiModeState.modeOne == mode) {
            window.offsetX = (int)(window.offsetX * 994416931 + delta) * -2008457589;
            matrix.translate(0.0F, delta, 0.0F);
        } else if(mode == UiModeState.modeTwo) {
            window.offsetZ = -555499225 * (int)(delta + 1473617559 * window.offsetZ);
            matrix.translate(0.0F, 0.0F, delta);
        } else if(UiModeState.modeThree == mode) {
            // The rotation modes pass delta as the angle to Matrix.rotate about a unit axis and
            // leave the window offsets untouched.
            matrix.rotate(1.0F, 0.0F, 0.0F, delta);
        } else if(mode == UiModeState.modeFour) {
            matrix.rotate(0.0F, 1.0F, 0.0F, delta);
        } else if(UiModeState.modeFive == mode) {
            matrix.rotate(0.0F, 0.0F, 1.0F, delta);
        }
    }

    AxisStep(int weight, PacketBuffer reader) {
        super(weight);
        // Reads one unsigned byte mapped to a mode by RotatingElementFollower.forIndex, then
        // amplitude and speed as floats; phase keeps its default of 0.
        mode = RotatingElementFollower.forIndex(reader.readUnsignedByte(-1370976342), 2117716319);
        amplitude = reader.readFloat(276638887);
        speed = reader.readFloat(276638887);
    }

    @Override
    public void applyTransform(WindowCloser window, Matrix matrix, Projection projection, int frame) {
        // Same computation as applyTransformNoTime; the step depends only on phase, mode and
        // amplitude, so two calls without an advance in between add the same translation or
        // rotation to the matrix twice.
        float sine = (float) Math.sin(phase);
        float delta = amplitude * sine;
        if(UiModeState.modeZero == mode) {
            window.offsetY = -1898153681 * (int) (delta + window.offsetY * 1269788111);
            matrix.translate(delta, 0.0F, 0.0F);
        } else if(UiModeState.modeOne == mode) {
            window.offsetX = (int)(window.offsetX * 994416931 + delta) * -2008457589;
            matrix.translate(0.0F, delta, 0.0F);
        } else if(mode == UiModeState.modeTwo) {
            window.offsetZ = -555499225 * (int)(delta + 1473617559 * window.offsetZ);
            matrix.translate(0.0F, 0.0F, delta);
        } else if(UiModeState.modeThree == mode) {
            matrix.rotate(1.0F, 0.0F, 0.0F, delta);
        } else if(mode == UiModeState.modeFour) {
            matrix.rotate(0.0F, 1.0F, 0.0F, delta);
        } else if(UiModeState.modeFive == mode) {
            matrix.rotate(0.0F, 0.0F, 1.0F, delta);
        }
    }

    @Override
    public void advanceSecondary(float delta) {
        // Every advance variant adds the same speed * delta, so a step driven through more than
        // one of them per frame moves that much further.
        phase += speed * delta;
    }

    @Override
    public void readParamsWithMode(PacketBuffer reader, byte mode) {
        this.mode = RotatingElementFollower.forIndex(reader.readUnsignedByte(-1757332547), 2058086455);
        amplitude = reader.readFloat(276638887);
        speed = reader.readFloat(276638887);
    }

    @Override
    public void advance(float delta) {
        phase += speed * delta;
    }

    @Override
    public void advanceWithFlag(float delta, int flag) {
        phase += speed * delta;
    }

    public AxisStep(int weight ,UiModeState mode, float amplitude, float speed) {
        super(weight);
        this.mode = mode;
        this.amplitude = amplitude;
        this.speed = speed;
    }

    @Override
    public void readState(PacketBuffer reader) {
        mode = RotatingElementFollower.forIndex(reader.readUnsignedByte(-893190708), 2094015190);
        amplitude = reader.readFloat(276638887);
        speed = reader.readFloat(276638887);
    }

    @Override
    public void readParams(PacketBuffer reader) {
        mode = RotatingElementFollower.forIndex(reader.readUnsignedByte(-681339685), 1941079397);
        amplitude = reader.readFloat(276638887);
        speed = reader.readFloat(276638887);
    }
}
