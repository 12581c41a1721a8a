/**
 * Pixel data and metrics for one glyph; the renderers read width, height, offsets and pixels.
 */
public abstract class Glyph {

    public abstract int getType();
    
    /**
     * When true, the renderers cast to IndexedGlyph; otherwise they cast to ArgbGlyph.
     */
    public abstract boolean isIndexed();
    
    /**
     * Selects which pixel data the renderers read: the alpha or the colour.
     */
    public abstract boolean isAlphaOnly();
    
    public abstract boolean isFlipped();
    
    public abstract int getWidth();
    
    /**
     * The renderers add this to the draw position; the atlas stores it as one byte.
     */
    public abstract int getOffsetX();
    
    public abstract void setOffsetX(int offsetX);
    
    public abstract int getOffsetY();
    
    public abstract void flipHorizontal();
    
    public abstract int getPaddingLeft();
    
    public abstract int getPaddingRight();
    
    public abstract int getPaddingTop();
    
    public abstract void setPaddingLeft(int padding);
    
    public abstract void setPaddingRight(int padding);
    
    public abstract void setPaddingTop(int padding);
    
    public abstract void clearPadding();
    
    public abstract void rotate();
    
    public abstract void invert();
    
    /**
     * The renderers read this as width * height ARGB ints.
     */
    public abstract int[] getPixels(boolean flag);
    
    public abstract void setPixelRgb(int x, int y, int rgb);
    
    public abstract int getPixel(int x, int y);
    
    public abstract boolean isEmpty();
    
    public abstract void trim();
    
    public abstract int getBaseX();
    
    public abstract int getStride();
    
    public abstract int getAdvance();
    
    /**
     * Package-private, so subclasses must live in this package.
     */
    Glyph() {
	
    }
    
    public abstract void setAdvance(int advance);
    
    public abstract int getLineHeight();
    
    public abstract int getAscent();
    
    public abstract int getDescent();

    public abstract int getBearing();
    
    public abstract int getKerning();
    
    public abstract boolean hasKerning();
    
    public abstract void resetMetrics();
    
    public abstract void scaleMetrics();
    
    public abstract void setScale(int scale);

    public abstract int getBaseline();

    public abstract int getHeight();

    public abstract int getMaxHeight();

    public abstract void flipVertical();

    public abstract void blurPixels();

    public abstract void sharpenPixels();

    public abstract int[] getRawPixels(boolean flag);

    public abstract void setPixelRgbA(int x, int y, int rgb);

    public abstract void setPixelRgbB(int x, int y, int rgb);

    public abstract void setPixelRgbC(int x, int y, int rgb);

    public abstract boolean isValid();

    public abstract int getPixelIndex(int x, int y);

    public abstract int getCount();

    public abstract int getSample(int x, int y);

    public abstract void reset();

    public abstract int getChecksum();

}
