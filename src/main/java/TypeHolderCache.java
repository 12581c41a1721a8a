/**
 * Caches TypeHolder entries with capacity 64 and provides a helper that attaches context text to
 * exceptions.
 */
public class TypeHolderCache extends FontHelper {

    public TypeHolderCache(ClientConfig config, Language language, ArchiveCache archive) {
        super(config, language, archive, BitField.TYPE_HOLDER, 64, new ReflectiveFactory(TypeHolder.class));
    }

    /**
     * An existing WrappedRuntimeException is reused, and its message gets a space and the context
     * appended, so message "a" with context "b" becomes "a b". Any other throwable is wrapped in a
     * new instance.
     */
    public static WrappedRuntimeException wrapException(Throwable throwable, String context) {
        WrappedRuntimeException wrapped;
        if (throwable instanceof WrappedRuntimeException) {
            wrapped = (WrappedRuntimeException)throwable;
            StringBuilder builder = new StringBuilder();
            WrappedRuntimeException target = wrapped;
            target.message = builder.append(target.message).append(' ').append(context).toString();
        } else {
            wrapped = new WrappedRuntimeException(throwable, context);
        }

        return wrapped;
    }

}
