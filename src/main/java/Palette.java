/**
 * Palette looks up a message entry by its spawn's id and draws it as a boxed text panel, and also
 * carries static helpers for tile rotation, colour packing, content types and login. render, draw
 * and paint run the same steps: they place the box against the screen size, optionally fill it,
 * then write the title, a separator line, the body and the footer, each lower than the last.
 * isReady, isComplete, isLoaded and isPrepared each return cameraTarget.isReady, so whether the
 * panel is ready rests on the camera target alone.
 */
public class Palette implements LoadingElement {

    /**
     * Supplies the message id, the box placement and size, the colours, the text style and the
     * enabled flag, all read again on every draw.
     */
    LocationSpawn spawn;

    CameraTarget cameraTarget;

    @Override
    public void render(boolean flag) {
        // When no entry exists for this spawn's id, nothing at all is drawn.
        MessageEntry entry = cameraTarget.getMessage(507576479 * spawn.id, (byte) 77);
        if (entry != null) {
            // x is layoutParent's offset for a box of the spawn's width within the screen width,
            // plus a fixed offset from the spawn; y is worked out the same way against the screen
            // height.
            int x = spawn.layoutParent.computeOffset(43892175 * spawn.hitpoints, -1537057099 * client.screenWidth, (byte) -13) + spawn.animationId * 720720025;
            int y = spawn.colour.computeOffset(-395956285 * spawn.respawnTicks, -1041801451 * client.screenHeight, (byte) 4) + spawn.graphicId * -981470593;
            // The background rectangle and the separator line appear only when the spawn is
            // enabled; the text is drawn either way.
            if (spawn.enabled) {
                client.renderer.drawRect(x, y, 43892175 * spawn.hitpoints, spawn.respawnTicks * -395956285, spawn.weight * -2012642237, 0);
            }
            // drawLines returns the number of wrapped lines, and each line takes 12 pixels, so a
            // three-line title moves y down 36 before the 8-pixel gap above the separator.
            y += drawLines(FontRegistry.defaultFont, entry.title, x, y, 5, 512757594) * 12;
            y += 8;
            if (spawn.enabled) {
                // The separator runs from x to x + width - 1 inclusive, so it is exactly as wide
                // as the box.
                client.renderer.drawLine(x, y, x + spawn.hitpoints * 43892175 - 1, y, spawn.weight * -2012642237, 0);
            }
            // Steps past the one-pixel separator so that the body text starts below it.
            y++;
            y += drawLines(FontRegistry.defaultFont, entry.body, x, y, 5, 977887005) * 12;
            y += 5;
            y += drawLines(FontRegistry.defaultFont, entry.footer, x, y, 5, -204140762) * 12;
        }
    }

    @Override
    public boolean isReady(byte b) {
        return cameraTarget.isReady((byte) 87);
    }

    @Override
    public void reload(int i) {

    }

    @Override
    public void draw(boolean flag, byte b) {
        MessageEntry entry = cameraTarget.getMessage(507576479 * spawn.id, (byte) 75);
        if (entry != null) {
            int x = spawn.layoutParent.computeOffset(43892175 * spawn.hitpoints, -1537057099 * client.screenWidth, (byte) -44) + spawn.animationId * 720720025;
            int y = spawn.colour.computeOffset(-395956285 * spawn.respawnTicks, -1041801451 * client.screenHeight, (byte) 4) + spawn.graphicId * -981470593;
            if (spawn.enabled) {
                client.renderer.drawRect(x, y, 43892175 * spawn.hitpoints, spawn.respawnTicks * -395956285, spawn.weight * -2012642237, 0);
            }
            y += drawLines(FontRegistry.defaultFont, entry.title, x, y, 5, 376809841) * 12;
            y += 8;
            if (spawn.enabled) {
                client.renderer.drawLine(x, y, x + spawn.hitpoints * 43892175 - 1, y, spawn.weight * -2012642237, 0);
            }
            y++;
            y += drawLines(FontRegistry.defaultFont, entry.body, x, y, 5, 336829904) * 12;
            y += 5;
            y += drawLines(FontRegistry.defaultFont, entry.footer, x, y, 5, 609771639) * 12;
        }
    }

    @Override
    public void paint(boolean flag) {
        MessageEntry entry = cameraTarget.getMessage(507576479 * spawn.id, (byte) 17);
        if (entry != null) {
            int x = spawn.layoutParent.computeOffset(43892175 * spawn.hitpoints, -1537057099 * client.screenWidth, (byte) -117) + spawn.animationId * 720720025;
            int y = spawn.colour.computeOffset(-395956285 * spawn.respawnTicks, -1041801451 * client.screenHeight, (byte) 4) + spawn.graphicId * -981470593;
            if (spawn.enabled) {
                client.renderer.drawRect(x, y, 43892175 * spawn.hitpoints, spawn.respawnTicks * -395956285, spawn.weight * -2012642237, 0);
            }
            y += drawLines(FontRegistry.defaultFont, entry.title, x, y, 5, 2079991822) * 12;
            y += 8;
            if (spawn.enabled) {
                client.renderer.drawLine(x, y, x + spawn.hitpoints * 43892175 - 1, y, spawn.weight * -2012642237, 0);
            }
            y++;
            y += drawLines(FontRegistry.defaultFont, entry.body, x, y, 5, 1795627976) * 12;
            y += 5;
            y += drawLines(FontRegistry.defaultFont, entry.footer, x, y, 5, -31080161) * 12;
        }
    }

    @Override
    public void load() {

    }

    Palette(CameraTarget cameraTarget, LocationSpawn spawn) {
        this.spawn = spawn;
        this.cameraTarget = cameraTarget;
    }

    @Override
    public boolean isComplete() {
        return cameraTarget.isReady((byte) 88);
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public boolean isLoaded() {
        return cameraTarget.isReady((byte) 26);
    }

    @Override
    public boolean isPrepared() {
        return cameraTarget.isReady((byte) 89);
    }

    // Draws wrapped text inside the padded box and returns the number of lines drawn.
    int drawLines(GlyphRenderer glyphRenderer, String string, int x, int y, int pad, int dummy) {
        // Insets the text by pad on every side. With pad 5 and a 200-pixel box, text starts at x+5
        // and wraps within 190 pixels. The height limit is the full box height less padding, not
        // the space left below y.
        return glyphRenderer.drawWrapped(string, pad + x, pad + y, 43892175 * spawn.hitpoints - 2 * pad, spawn.respawnTicks * -395956285 - 2 * pad, 2144031375 * spawn.priority, spawn.minLevel * -335933315, 0, 0, 0, null, null, null, 0, 0, -726778633);
    }

    public static int rotateTileIndex(int tile, int x, int rotation, int originalX, int originalY, int rotationFlags, int dummy) {
        // When bit 0 of rotationFlags is set, the two size values are swapped before use, as for
        // an object turned a quarter turn.
        if (1 == (rotationFlags & 1)) {
            int swap = originalX;
            originalX = originalY;
            originalY = swap;
        }
        // Masking keeps only the low two bits, so a rotation of 5 acts as 1 and -1 acts as 3.
        rotation = rotation & 0x3;
        if (rotation == 0) {
            return x;
        } else if (1 == rotation) {
            // This mirrors within an 8-wide block, taking the size into account. With tile 2 and
            // originalX 3 this gives 7 - 2 - 2 = 3.
            return 7 - tile - (originalX - 1);
        } else if (rotation == 2) {
            return 7 - x - (originalY - 1);
        } else {
            return tile;
        }
    }

    static ContentType[] contentTypes(int i) {
        // A new array is built on each call, with the five constants in order, so a caller may
        // change it freely.
        return (new ContentType[]{ContentType.TYPE_0, ContentType.TYPE_1, ContentType.TYPE_2, ContentType.TYPE_3, ContentType.TYPE_4});
    }

    // Converts a 24-bit RGB colour into the packed 16-bit HSL format.
    public static int rgbToPacked(int red, byte i) {
        // Each channel is divided by 256, not 255, so a full channel of 255 becomes 0.996 rather
        // than 1.0.
        double r = (double) (red >> 16 & 0xFF) / 256.0;
        double g = (double) (red >> 8 & 0xFF) / 256.0;
        double b = (double) (red & 0xFF) / 256.0;
        double min = r;
        if (g < min) {
            min = g;
        }
        if (b < min) {
            min = b;
        }
        double max = r;
        if (g > max) {
            max = g;
        }
        if (b > max) {
            max = b;
        }
        double h = 0.0;
        double s = 0.0;
        double l = (max + min) / 2.0;
        // A grey input, where max equals min, keeps hue and saturation at 0.
        if (max != min) {
            if (l < 0.5) {
                s = (max - min) / (max + min);
            }
            if (l >= 0.5) {
                s = (max - min) / (2.0 - max - min);
            }
            // The red-max sector gives h in the range -1 to 1, so hue can be negative. For h =
            // -1/6, (int)(256 * h) is -42, which the final & 0xFF wraps to 214.
            if (r == max) {
                h = (g - b) / (max - min);
            } else if (max == g) {
                h = 2.0 + (b - r) / (max - min);
            } else if (b == max) {
                h = 4.0 + (r - g) / (max - min);
            }
        }
        h /= 6.0;
        int hue = (int) (256.0 * h);
        int sat = (int) (256.0 * s);
        int lum = (int) (l * 256.0);
        if (sat < 0) {
            sat = 0;
        } else if (sat > 255) {
            sat = 255;
        }
        if (lum < 0) {
            lum = 0;
        } else if (lum > 255) {
            lum = 255;
        }
        // Saturation is cut more as lightness rises. Above 243 only a sixteenth is kept; above 179
        // it is halved.
        if (lum > 243) {
            sat >>= 4;
        } else if (lum > 217) {
            sat >>= 3;
        } else if (lum > 192) {
            sat >>= 2;
        } else if (lum > 179) {
            sat >>= 1;
        }
        // Packs 7 bits of lightness into bits 0-6, 3 bits of saturation into bits 7-9 and 6 bits
        // of hue into bits 10-15. Pure red 0xFF0000 gives lum 127, sat 255 and hue 0, which packs
        // to 63 + 896 + 0 = 959.
        return (lum >> 1) + ((sat >> 5 << 7) + ((hue & 0xFF) >> 2 << 10));
    }

    static boolean applyLogin(String string, String password, int i) {
        // Sets the login mode and copies client.environment into PacketBuffer before
        // applyLoginSettings runs, and returns that call's result.
        LoginState.loginMode = 1827976374;
        PacketBuffer.buildEnvironment = client.environment;
        return ObjectNode.applyLoginSettings(false, false, string, password, -1L);
    }
}
