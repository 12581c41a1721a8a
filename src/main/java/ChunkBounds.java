/**
 * Plain holder of start, end, origin, size, kind and tick fields, with count starting at zero.
 */
public class ChunkBounds
{
    short startX;
    int startY;
    int endX;
    int endY;
    byte kind;
    short originX;
    int tick;
    short originZ;
    short sizeX;
    int count = 0;
    short sizeZ;

    ChunkBounds()
    {

    }
}
