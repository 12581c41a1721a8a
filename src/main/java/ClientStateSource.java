/**
 * Gives the applet's life-cycle state, read from the field AppletClient.clientState.
 */
public class ClientStateSource
{
    static ClientState currentState(final byte b) {
        return AppletClient.clientState;
    }
}
