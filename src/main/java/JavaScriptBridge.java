import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Every call goes through the applet's browser window; any failure propagates as Throwable.
 */
public class JavaScriptBridge {
	public static Object callJavaScript(Applet applet, String function, Object[] args, int dummy) throws Throwable {
        return window(applet).call(function, args);
    }

    public static void evalJavaScript(Applet applet, String script, int dummy) throws Throwable {
        window(applet).eval(script);
    }
	public static Object callJavaScriptNoArgs(Applet applet, String function, int dummy)
    throws Throwable {
    return window(applet).call(function, null);
}

	/**
	 * The browser window of the applet. JSObject.getWindow is looked up at run time, as only a
	 * browser's Java plug-in has it; without one this throws.
	 */
	static JSObject window(Applet applet) throws Throwable {
		try {
			return (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, applet);
		} catch (java.lang.reflect.InvocationTargetException exception) {
			throw exception.getCause();
		}
	}

	JavaScriptBridge() throws Throwable
	{
		// Throwing here keeps the class from being instantiated.
		throw new Error();
	}
}
