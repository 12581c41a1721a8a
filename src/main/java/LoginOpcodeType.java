/**
 * The opcodes that open a connection and the login blocks, and the fonts of the menu, the console
 * and the loading bar.
 */
public class LoginOpcodeType {
    /**
     * Codes 0 to 6 in declaration order; SECURE holds code 0.
     */
    static LoginOpcodeType SECURE = new LoginOpcodeType(0);
    static LoginOpcodeType opcodeA = new LoginOpcodeType(1);
    static LoginOpcodeType opcodeB = new LoginOpcodeType(2);
    static LoginOpcodeType opcodeC = new LoginOpcodeType(3);
    static LoginOpcodeType opcodeD = new LoginOpcodeType(4);
    static LoginOpcodeType opcodeE = new LoginOpcodeType(5);
    static LoginOpcodeType opcodeF = new LoginOpcodeType(6);

    // The menu font.
    static GlyphRenderer font;
    // The developer console's font.
    static GlyphRenderer chatFont;
    static GlyphRenderer loadingFont;
    static GlyphRenderer defaultFont;
    static GlyphRenderer largeGlyphs;
    static Sprite[] cache;
    static Object[] buffers;

    int code;

    LoginOpcodeType(int code) {
        // code is kept multiplied by this constant, never as given.
        this.code = code * -217889697;
    }
}
