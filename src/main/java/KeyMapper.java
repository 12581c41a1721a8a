/**
 * Maps a name to the key a NamedNodeCache files it under: the name's hash, so equal names give
 * equal keys.
 */
public interface KeyMapper {
	/**
	 * The short is ignored; hashString is always passed byte 0.
	 */
	default long hash(String name, short dummy) {
		return TextureFormat.hashString(name, (byte) 0);
	}
}
