/**
 * The JavaScript context of the page the client runs in; nothing of it is used here.
 */
public class JsContext {
}
