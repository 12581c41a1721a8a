/**
 * Decodes a bounds effect: a slot into ArchiveLoader.modelInfos, x and y packed into one int, a
 * one-byte width and a smart-encoded height. execute, onTick and onStop all set those same bounds
 * on that entry. findByTypeId scans the configs from IntHashTable and returns the first one whose
 * type id matches, or null.
 */
public class WidgetBoundsEffect extends Effect
{
    int slot;
    int boundsX;
    int boundsY;
    int boundsWidth;
    int boundsHeight;
    static ClientStateEnum clientState;
    public static int lastLoadedId;
    
    @Override
    public void onStop() {
        ArchiveLoader.modelInfos[-1738817077 * slot].setBounds(-1804980373 * boundsX, 797875967 * boundsY, -633714875 * boundsWidth, -1461605541 * boundsHeight, -1903185429);
    }
    
    WidgetBoundsEffect(PacketBuffer buffer) {
        super(buffer);
        slot = buffer.readUnsignedShort((byte) -43) * -1035969565;
        // x and y are packed into the high and low 16 bits of one int
        int packed = buffer.readInt((byte) -70);
        // The unsigned shift keeps x non-negative, so packed 0x00030005 gives x 3 and y 5.
        boundsX = -1132886717 * (packed >>> 16);
        boundsY = (packed & 0xffff) * 716202239;
        // Width comes from one byte, so it can only be 0..255.
        boundsWidth = buffer.readUnsignedByte(-956639975) * 1009005453;
        boundsHeight = buffer.readSmartSubtract((byte) 76) * 553553107;
    }
    
    @Override
    public void execute(int cycle) {
        ArchiveLoader.modelInfos[-1738817077 * slot].setBounds(-1804980373 * boundsX, 797875967 * boundsY, -633714875 * boundsWidth, -1461605541 * boundsHeight, -1891106899);
    }
    
    @Override
    public void onTick() {
        ArchiveLoader.modelInfos[-1738817077 * slot].setBounds(-1804980373 * boundsX, 797875967 * boundsY, -633714875 * boundsWidth, -1461605541 * boundsHeight, -1979327035);
    }
    
    public static ClientConfig findByTypeId(int typeId, byte check) {
	ClientConfig[] configs
	    = IntHashTable.getConfigs(-1223216328);
	// The scan is linear and stops at the first match; later configs with the same type id are
	// never returned.
	for (int i = 0; i < configs.length; i++) {
	    ClientConfig config = configs[i];
	    if (config.typeId * -550266565 == typeId)
		return config;
	}
	return null;
    }
}
