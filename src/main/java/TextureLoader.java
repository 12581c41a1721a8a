import java.nio.ByteBuffer;

/**
 * The backend a texture definition cache reads through. Also wraps stored bytes: large arrays
 * go into direct buffers, which ByteDecompressor.toByteArray turns back into arrays.
 */
public abstract class TextureLoader {
	/**
	 * Only arrays longer than this become direct buffers; an array of exactly 1024 bytes stays an
	 * array.
	 */
	static final int DIRECT_THRESHOLD = 1024;
	static int loadedCount;
	boolean keepStrings;
	ObjectCache colorCache = new ObjectCache(64);
	ObjectCache modelCache = new ObjectCache(500);
	ObjectCache baseModelCache = new ObjectCache(30);
	Pair pairResult = new Pair(null, null);
	int modelQuality;
	String[] defaultActions;
	// scratch for the model files of one loc while they are merged
	ModelData[] modelBuffer = new ModelData[255];

	abstract byte[] loadFile(int modelId, int dummy);

	abstract boolean isReady(int modelId, int dummy);

	abstract void setFlag(boolean flag, byte unused);

	abstract void setIndexTo(int index, int unused);

	abstract void enableAll(byte unused);

	abstract void disableAll(byte unused);

	abstract void setValueIndex(int index, int unused);

	/**
	 * Null gives null. Over the threshold, the result is always a direct buffer holding a copy,
	 * whatever copy says; below it, the array itself is returned, or a copy when copy is set.
	 */
	static Object wrap(byte[] data, boolean copy, int unused) {
		if (data == null) {
			return null;
		}
		if (data.length > DIRECT_THRESHOLD) {
			ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
			buffer.position(0);
			buffer.put(data);
			// After put the position sits at the end of the data, not at 0.
			return buffer;
		}
		if (copy) {
			byte[] copied = new byte[data.length];
			System.arraycopy(data, 0, copied, 0, data.length);
			return copied;
		}
		return data;
	}

	// A script op whose behaviour this program does not show; reaching it aborts the script, as an
	// unknown op does.
	static final void handleComponentOp(ObjectDefinition definition, ComponentArray components, ScriptState state, int dummy) {
		throw new RuntimeException();
	}
}
