/**
 * An empty class that declares no fields, methods or constructors of its own.
 */
public class SettingsStore
{
}
