/**
 * Decodes a tile record from a PacketBuffer: one int split into plane, xTile and yTile, then six
 * unsigned bytes read in the order xOffset, yOffset, height, zOffset, width, depth.
 */
public class TileInfo extends ParamNode {

    public int xOffset;
    public int xTile;
    public int yTile;
    public int zOffset;
    public int yOffset;
    public int width;
    public int height;
    public int depth;
    public int plane;

    TileInfo(PacketBuffer reader) {
        int packed = reader.readInt((byte)-119);
        // The top 4 bits give plane, bits 14-27 xTile and bits 0-13 yTile, each tile field in
        // 0-16383; (1 << 28) | (50 << 14) | 30 gives 1, 50 and 30 before the multipliers.
        plane = 1872101479 * (packed >>> 28);
        xTile = 663249643 * (packed >>> 14 & '\u3fff');
        yTile = -199311157 * (packed & '\u3fff');
        xOffset = reader.readUnsignedByte(-1997075673) * -1859759845;
        yOffset = reader.readUnsignedByte(-1757488309) * -201228893;
        height = reader.readUnsignedByte(-996569341) * 1962470765;
        zOffset = reader.readUnsignedByte(-1987065993) * 513324295;
        width = reader.readUnsignedByte(-966369889) * -1919920787;
        depth = reader.readUnsignedByte(-887593035) * 15152877;
    }
}
