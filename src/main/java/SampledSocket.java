/**
 * Extends the abstract socket with abstract sample, level and positioned read and write
 * operations; it has no state or behavior of its own and leaves all of them to subclasses.
 */
public abstract class SampledSocket extends NetworkSocket {
	public abstract int getSample(int index, int channel);

	abstract void setSample(int index, int value);

	public abstract int getLevel(int index, int channel);

	abstract void adjustLevel(int index, int amount);

	abstract void resetLevel(int index, int value);

	public abstract int getSampleRate();

	public abstract int getChannelCount();

	SampledSocket() {
	}

	public abstract int getPosition();

	public abstract int getLength();

	public abstract int readAt(int position, int length);

	public abstract int writeAt(int position, int value);
}
