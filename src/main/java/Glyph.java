/**
 * Declares, with no implementation, the pixel and metric interface of a glyph: its size, drawing
 * offsets, padding, pixel access, and in-place transforms such as rotation, mirroring, outlines
 * and shadows. Renderers that build textures or sprites read sizes, offsets and pixels from it and
 * use isIndexed to pick the concrete subclass to cast to. The package-private constructor keeps
 * subclasses in the same package.
 */
public abstract class Glyph {

    public abstract int getRasterWidth();
    
    /**
     * When true, the renderers cast to IndexedGlyph; otherwise they cast to RgbGlyph.
     */
    public abstract boolean isIndexed();
    
    public abstract boolean hasAlpha();
    
    public abstract boolean isTranslucent();
    
    /**
     * With getHeight this sizes the atlas cell: AtlasGlyphRenderer takes the largest of all widths
     * and heights as its square cell side.
     */
    public abstract int getWidth();
    
    /**
     * AtlasGlyphRenderer stores this as a signed byte, so values outside -128 to 127 wrap on its
     * rasterizer path.
     */
    public abstract int getOffsetX();
    
    public abstract void pad(int offsetX);
    
    public abstract int getOffsetY();
    
    public abstract void flipHorizontal();
    
    public abstract int getPaddingLeft();
    
    public abstract int getPaddingRight();
    
    public abstract int getPaddingTop();
    
    public abstract void addOutline(int padding);
    
    public abstract void outline(int padding);
    
    public abstract void addShadow(int padding);
    
    public abstract void clearPadding();
    
    public abstract void rotate();
    
    public abstract void mirrorHorizontal();
    
    /**
     * Both glyph renderers call this with false and treat each int as packed ARGB, with alpha in
     * bits 24 to 31.
     */
    public abstract int[] getPixels(boolean flag);
    
    public abstract void setPixelRgb(int x, int y, int rgb);
    
    public abstract int getPixel(int x, int y);
    
    public abstract boolean isPaletted();
    
    public abstract void rotateRight();
    
    public abstract int getPaddingBottom();
    
    public abstract int getStride();
    
    public abstract int getFullWidth();
    
    Glyph() {
	
    }
    
    public abstract void expand(int advance);
    
    public abstract int getLineHeight();
    
    public abstract int getPaddedHeight();
    
    public abstract int getDescent();

    public abstract int getBearing();
    
    public abstract int getTrimmedHeight();
    
    public abstract boolean hasAlphaChannel();
    
    public abstract void resetMetrics();
    
    public abstract void reverseColumns();
    
    public abstract void dropShadow(int scale);

    public abstract int getPaddingWidth();

    public abstract int getHeight();

    public abstract int getTrimmedWidth();

    public abstract void flipVertical();

    public abstract void mirror();

    public abstract void rotateClockwise();

    public abstract int[] getRawPixels(boolean flag);

    public abstract void setPixelRgbA(int x, int y, int rgb);

    public abstract void setPixelRgbB(int x, int y, int rgb);

    public abstract void setPixelRgbC(int x, int y, int rgb);

    public abstract boolean usesAlpha();

    public abstract int getColour(int x, int y);

    public abstract int getFullHeight();

    public abstract int getSample(int x, int y);

    public abstract void mirrorVertical();

    public abstract int getRasterHeight();

}
