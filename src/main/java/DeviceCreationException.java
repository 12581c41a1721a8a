/**
 * The graphics device could not be created with the requested flags.
 */
public class DeviceCreationException extends RuntimeException {
}
