/**
 * Sends text to the current screen. The constructor reads a C string target and an unsigned short
 * action code. execute, onTick and onStop each pass both values to ArchiveIndex.sendText, and do
 * nothing while currentScreenId is -1.
 */
public class TextEffect extends Effect {
	String target;
	static int sharedCount;
	int actionCode;
	public static ComponentArray[] componentArrays;

	@Override
	public void onStop() {
		if (-1 != (-297019945 * client.currentScreenId))
			ArchiveIndex.sendText(-297019945 * client.currentScreenId, target, actionCode * 1570843351, 1626357828);
	}

	TextEffect(PacketBuffer buffer) {
		super(buffer);
		target = buffer.readCString((byte) 68);
		actionCode = buffer.readUnsignedShort((byte) -9) * -1530042137;
	}

	@Override
	public void onTick() {
		if (-1 != (-297019945 * client.currentScreenId))
			ArchiveIndex.sendText(-297019945 * client.currentScreenId, target, actionCode * 1570843351, 1578779274);
	}

	@Override
	public void execute(int i) {
		if (-1 != (-297019945 * client.currentScreenId))
			ArchiveIndex.sendText(-297019945 * client.currentScreenId, target, actionCode * 1570843351, 2014291514);
	}

	/**
	 * Ignores its argument and returns CameraController.active.
	 */
	static boolean isFlagSet(byte b) {
		return CameraController.active;
	}
}
