/**
 * How the client runs. Under RESTRICTED some settings and name displays are held back.
 */
public enum ClientMode {
	/**
	 * The only constant, so mode is either RESTRICTED or null.
	 */
	RESTRICTED;
}
