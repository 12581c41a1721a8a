/**
 * A named resource failed to load. The detail and the code say what went wrong; the code is
 * stored scaled, and readers multiply by -1018326631.
 */
public class LoadException extends RuntimeException {
	String detail;
	int code;

	LoadException(String detail, int code, Throwable cause) {
		// The detail is also the exception message; the cause stays attached.
		super(detail, cause);
		this.detail = detail;
		this.code = code * 622015145;
	}
}
