import java.applet.Applet;

import netscape.javascript.JSObject;

/**
 * Every call goes through the applet's browser window; any failure propagates as Throwable.
 */
public class JavaScriptBridge {
	public static Object callJavaScript(Applet applet, String function, Object[] args, int dummy) throws Throwable {
        return JSObject.getWindow(applet).call(function, args);
    }

    public static void evalJavaScript(Applet applet, String script, int dummy) throws Throwable {
        JSObject.getWindow(applet).eval(script);
    }
	public static Object callJavaScriptNoArgs(Applet applet, String function, int dummy)
    throws Throwable {
    return JSObject.getWindow(applet).call(function, null);
}

	JavaScriptBridge() throws Throwable
	{
		// Throwing here keeps the class from being instantiated.
		throw new Error();
	}
}
