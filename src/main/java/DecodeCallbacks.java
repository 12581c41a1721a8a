/**
 * Receives the values of a stream as they are decoded.
 */
public interface DecodeCallbacks {
	/**
	 * Every method is abstract, so an implementer must supply all five.
	 */
	void decodeFields(PacketBuffer buffer, int dummy);

	void onShortValue(short value);

	void onIntValue(int value, byte dummy);

	void onIntValue2(int value);

	void onIntValue3(int value);
}
