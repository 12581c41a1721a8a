/**
 * Holds a width, height and two flags. The constructor scales the sizes with write multipliers and
 * the getters scale them back, and three of the getters return the same height.
 */
public class RegionSize
{
    int width;
    int height;
    boolean solid;
    boolean transparent;

    public int getHeight(int ignored)
    {
        return height * -1625488237;
    }

    public int getWidth(byte ignored)
    {
        return width * 791610065;
    }

    public int getHeightCopy()
    {
        return height * -1625488237;
    }

    public boolean isSolid(int ignored)
    {
        return solid;
    }

    public boolean isTransparent(byte ignored)
    {
        return transparent;
    }

    public int getHeightValue()
    {
        return height * -1625488237;
    }

    RegionSize(int w, int h, boolean s, boolean t)
    {
        width = w * 2033882673;
        height = h * 1583397275;
        solid = s;
        transparent = t;
    }
}
