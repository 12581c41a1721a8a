/*
 * Holds a single Applet reference in one public static field.
 */
import java.applet.Applet;

public class AppletHolder
{
    public static Applet hostApplet;
}
