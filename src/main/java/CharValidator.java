/**
 * Holds the scratch arrays, matrices, projections and buffers that a SpanRenderer is built around,
 * since each SpanRenderer created here is given this object along with the RenderContext. The
 * constructor sizes every array, builds eight pairs of RenderBuffer objects and one SpanRenderer,
 * and marks every slot of intsB as -1. The recreateRenderer methods swap in a fresh SpanRenderer
 * on the same context. The static methods are two script operations that pop values from a
 * ScriptState's stacks, plus a test of whether a char is in the accepted printable set.
 */
public class CharValidator {
    boolean verified;
    
    int drawCount;
    
    Runnable callback;
    
    static final float MAX_COLOR = 255.0F;
    
    Projection projectionA;
    
    Matrix matrixA;
    
    float[] floatsA;
    
    int segmentCount;
    
    float[] pair;
    
    boolean flagA;
    
    int lastX;
    
    int lastY;
    
    boolean flagB;
    
    Projection projectionB;
    
    float[] floatsB;
    
    SpanRenderer renderer;
    
    float scaleX;
    
    float scaleY;
    
    Projection projectionC;
    
    int[] intsA;
    
    int[] intsB;
    
    int bufferPos;
    
    float[] floatsC;
    
    float[] floatsD;
    
    boolean flagC;
    
    int[] intsC;
    
    int[] intsD;
    
    int[] indices;
    
    int[] indices2;
    
    RenderContext renderContext;
    
    /**
     * The constructor takes fadeAmount as 1 - decay, about 0.15 with this value, so a change here
     * changes both.
     */
    float decay = 0.85F;
    
    float fadeAmount;
    
    float floatE;
    
    int[] intsE;
    
    float floatF;
    
    float[] floatsE;
    
    Matrix matrixB;
    
    float floatG;
    
    RenderBuffer[] buffersA;
    
    float floatH;
    
    RenderBuffer[] buffersB;
    
    float[] floatsF;
    
    float[] floatsG;
    
    float floatI;
    
    float[] floatsH;
    
    float[] floatsI;
    
    float[] floatsJ;
    
    /**
     * Each recreateRenderer method drops the current renderer and builds a new one on whatever
     * renderContext holds at the time of the call.
     */
    void recreateRendererA() {
        renderer = new SpanRenderer(renderContext, this);
    }
    
    /**
     * The int argument is ignored, and a second call replaces the earlier callback.
     */
    void setCallback(Runnable task, int b) {
        this.callback = task;
    }
    
    void recreateRendererB() {
        renderer = new SpanRenderer(renderContext, this);
    }
    
    void recreateRendererC() {
        renderer = new SpanRenderer(renderContext, this);
    }
    
    void recreateRendererD() {
        renderer = new SpanRenderer(renderContext, this);
    }
    
    /**
     * The int argument is ignored; the result is the same as from the other recreateRenderer
     * methods.
     */
    void recreateRendererE(int b) {
        renderer = new SpanRenderer(renderContext, this);
    }
    
    void recreateRendererF() {
        renderer = new SpanRenderer(renderContext, this);
    }
    
    void recreateRendererG() {
        renderer = new SpanRenderer(renderContext, this);
    }
    
    CharValidator(RenderContext context) {
        // Field initializers run before the constructor body, so decay already holds 0.85 when
        // this line reads it.
        this.fadeAmount = 1.0F - this.decay;
        this.segmentCount = 0;
        this.bufferPos = 0;
        this.flagA = false;
        this.lastX = 0;
        this.lastY = 0;
        this.flagB = true;
        this.projectionB = new Projection();
        this.matrixB = new Matrix();
        this.matrixA = new Matrix();
        this.projectionA = new Projection();
        this.projectionC = new Projection();
        this.intsA = new int[RenderBuffer.VERTEX_COUNT];
        this.floatsE = new float[RenderBuffer.VERTEX_COUNT];
        this.floatsB = new float[RenderBuffer.VERTEX_COUNT];
        this.floatsC = new float[RenderBuffer.VERTEX_COUNT];
        this.floatsD = new float[RenderBuffer.VERTEX_COUNT];
        this.intsE = new int[8];
        this.intsC = new int[8];
        this.intsD = new int[8];
        this.indices = new int[10000];
        this.indices2 = new int[10000];
        this.floatH = 1.0F;
        this.floatI = 0.0F;
        this.floatG = 1.0F;
        this.pair = new float[2];
        this.buffersA = new RenderBuffer[8];
        this.buffersB = new RenderBuffer[8];
        this.floatsF = new float[64];
        this.floatsG = new float[64];
        this.floatsA = new float[64];
        this.floatsH = new float[64];
        this.floatsI = new float[64];
        this.floatsJ = new float[3];
        // renderContext must be assigned before the renderer and buffers below are built, because
        // each of them is given it.
        this.renderContext = context;
        this.renderer = new SpanRenderer(this.renderContext, this);
        // Eight pairs, filling both eight-slot buffer arrays.
        for (int i = 0; i < 8; ++i) {
            this.buffersA[i] = new RenderBuffer(this.renderContext);
            this.buffersB[i] = new RenderBuffer(this.renderContext);
        }
        this.intsB = new int[RenderBuffer.SLOT_COUNT];
        // Every slot starts at -1.
        for (int i = 0; i < RenderBuffer.SLOT_COUNT; ++i) this.intsB[i] = -1;
    }
    
    /**
     * Reads the handler at the current program counter, then uses that counter's int operand to
     * pick the map: 0 selects cacheMap and any other value selects auxMap. The handler's type
     * picks which stack gives the value, and exactly one value is popped. Only INTEGER and STRING
     * values with the SPECIAL key queue a task before the value is set, and any other type throws
     * RuntimeException.
     */
    static final void dispatchCallback(ScriptState state, int b) {
        UpdateHandler handler = (UpdateHandler) state.source.objectValues[1776597551 * state.programCounter];
        VarProvider listener;
        if (state.intOperands[1776597551 * state.programCounter] == 0) listener = (VarProvider) state.cacheMap.get(handler.cacheKey); else listener = (VarProvider) state.auxMap.get(handler.cacheKey);
        DataType dataType = handler.objectType.getType((byte) 1);
        if (DataType.INTEGER == dataType) {
            if (handler.cacheKey == CacheKey.SPECIAL) ModeValue.queueTask(handler, -748160162);
            listener.setVarInt(handler, state.intStack[(state.intStackSize -= 201091009) * -40654783], -1850009652);
        } else if (DataType.LONG == dataType) listener.setVarLong(handler, state.longStack[(state.longStackSize -= -553619301) * -1188956781]); else if (DataType.STRING == dataType) {
            if (handler.cacheKey == CacheKey.SPECIAL) ModeValue.queueTask(handler, -1398694277);
            listener.setVarObject(handler, state.objectStack[(state.objectStackSize -= 1516150619) * -1930397485], 1511892571);
        } else throw new RuntimeException();
    }
    
    /**
     * Pops one int. -1 stores base25's current state index into derived25, and any other value is
     * stored as it is; the login status is updated either way.
     */
    static final void refreshWorldView(ScriptState state, int b) {
        int viewId = state.intStack[(state.intStackSize -= 201091009) * -40654783];
        if (-1 == viewId) ClientState.preferences.setValue(ClientState.preferences.derived25, ClientState.preferences.base25.getStateIndex(-1258244801), -551799278); else ClientState.preferences.setValue(ClientState.preferences.derived25, viewId, -1138219490);
        ClientUtils.updateLoginStatus((byte) -20);
    }
    
    /**
     * Accepts 1 to 127, 160 to 255, and the characters in Cp1252Utils.cp1252Chars. The NUL
     * character 0 is always rejected.
     */
    public static boolean isPrintableChar(char c, short flag) {
        // Chars from 128 to 159 and above 255 go past this test to the table scan below.
        if (c > 0 && c < 128 || c >= 160 && c <= 255) return true; else if (c != 0) {
            char[] chars = Cp1252Utils.cp1252Chars;
            // A linear scan, so its cost grows with the size of cp1252Chars.
            for (int i = 0; i < chars.length; ++i) {
                char specialChar = chars[i];
                if (c == specialChar) return true;
            }
            return false;
        } else return false;
    }
}
