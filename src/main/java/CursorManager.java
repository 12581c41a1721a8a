public class CursorManager implements ValueCodec
{
    public static ThreadTracker cursorHandler;
}
