/**
 * A SceneElement that adds an origin x and y and answers every render mode query with
 * RenderChannel.CHANNEL_3744. Its static fitViewport fits the 3D viewport into a screen rectangle.
 * It derives a scale from the height and clamps the resulting width ratio to the client's limits.
 * If the scale then passes its own limit, it shrinks the area and can paint bars. Finally it
 * writes the projection scale and the viewport rectangle into client fields.
 */
public class OriginSceneElement extends SceneElement {

    public int originY;

    public int originX;

    @Override
    public RenderChannel renderModeSoft() {
        return RenderChannel.CHANNEL_3744;
    }

    @Override
    public RenderChannel renderModeIndexed(int index) {
        return RenderChannel.CHANNEL_3744;
    }

    @Override
    public RenderChannel renderModeOpaque() {
        return RenderChannel.CHANNEL_3744;
    }

    @Override
    public RenderChannel renderModeInverse() {
        return RenderChannel.CHANNEL_3744;
    }

    @Override
    public RenderChannel renderModeAdditive() {
        return RenderChannel.CHANNEL_3744;
    }

    @Override
    public RenderChannel renderModeAlpha() {
        return RenderChannel.CHANNEL_3744;
    }

    OriginSceneElement(LayoutParent layout, ColourUtil colours, int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue, int sixthValue, int seventhValue, int x, int y) {
        super(layout, colours, firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue, seventhValue);
        // The origin coordinates are stored multiplied by fixed constants, not as passed.
        originX = x * -1398549583;
        originY = y * 1984660323;
    }

    @Override
    public RenderChannel renderModeDefault() {
        return RenderChannel.CHANNEL_3744;
    }

    // Fits the viewport into the given area, drawing black bars on the sides when the aspect ratio is out of range.
    public static final void fitViewport(int x, int y, int width, int height, boolean drawBorders, int unused) {
        // Sizes below 1 are raised to 1, so the divisions by width and height below cannot divide
        // by zero.
        if (width < 1) width = 1;
        if (height < 1) height = 1;
        int extraHeight = height - 334;
        // Clamping the height above 334 to 0..100 makes scale move linearly from baseScaleMin at
        // height 334 or less to baseScaleMax at 434 or more; for example, height 384 gives the
        // midpoint.
        if (extraHeight < 0) extraHeight = 0; else if (extraHeight > 100) extraHeight = 100;
        int scale = (client.baseScaleMax - client.baseScaleMin) * extraHeight / 100 + client.baseScaleMin;
        // Relates height times scale to width against a 512 by 334 base; for a 512x334 area the
        // result equals scale.
        int scaledWidth = 512 * (height * scale) / (width * 334);
        if (scaledWidth < client.minScaledWidth) {
            scaledWidth = client.minScaledWidth;
            // Solves the ratio formula for scale with the clamped ratio, so the width stays as
            // given.
            scale = 334 * (width * scaledWidth) / (height * 512);
            if (scale > client.maxScale) {
                scale = client.maxScale;
                // With scale capped, the content needs less width than is available, and the
                // leftover is split into two equal side bars.
                int contentWidth = 512 * (scale * height) / (scaledWidth * 334);
                int border = (width - contentWidth) / 2;
                if (drawBorders) {
                    client.renderer.resetClip();
                    client.renderer.fillRect(x, y, border, height, -16777216, 1667742402);
                    client.renderer.fillRect(x + width - border, y, border, height, -16777216, -239395596);
                }
                x += border;
                width -= border * 2;
            }
        } else if (scaledWidth > client.maxScaledWidth) {
            scaledWidth = client.maxScaledWidth;
            scale = 334 * (width * scaledWidth) / (512 * height);
            if (scale < client.minScale) {
                scale = client.minScale;
                // Mirror case: scale is raised to minScale, the content needs less height, and the
                // leftover becomes equal top and bottom bars.
                int contentHeight = 334 * (width * scaledWidth) / (scale * 512);
                int border = (height - contentHeight) / 2;
                if (drawBorders) {
                    client.renderer.resetClip();
                    client.renderer.fillRect(x, y, width, border, -16777216, 459205020);
                    client.renderer.fillRect(x, height + y - border, width, border, -16777216, 1566403733);
                }
                y += border;
                height -= 2 * border;
            }
        }
        // Uses the height after any bars were removed, so the projection scale matches the
        // shrunken viewport.
        client.projectionScale = 1559658319 * (scale * height / 334);
        client.viewportX = x * -766490423;
        client.viewportY = y * 1633356253;
        // Width and height are narrowed to short before storing, so only values up to 32767
        // survive unchanged.
        client.viewportWidth =  1186102023 * (short) width;
        client.viewportHeight = (short) height * 863315071;
    }
}
