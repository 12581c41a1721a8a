/**
 * Four client states; the field ClientStatus.state holds one of them.
 */
public enum ClientStateEnum {
    DEFAULT_STATE,
    INIT,
    WAIT_LOGIN,
    LOGGED_OUT;
}
