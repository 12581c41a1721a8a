/**
 * Shared state of the login exchange: the login connection, its step, the credentials and the
 * values the server sends back. Int and long fields are stored multiplied by their keys.
 */
public class LoginState {
	/**
	 * Null until assigned, so nothing can be written before the login connection is set.
	 */
	public static PacketWriter packetWriter;
	public static int state = 0;
	public static int loginMode;
	/**
	 * Its starting value, like worldId's, is already in stored form, so it is read through its key
	 * like any other assigned value.
	 */
	public static long sessionToken = -8385976692925892423L;
	public static int worldId = -1688789735;
	public static long secondaryToken;
	/**
	 * LoginErrorHandler.handleError clears this together with retryCount and timeoutTicks, so
	 * these three are reset as one set.
	 */
	public static boolean reconnecting = false;
	/**
	 * Null until assigned; no length is fixed here.
	 */
	public static int[] loginKeys;
	public static int lastOpcode;
	public static int lastError;
	public static int retryCount = 0;
	public static int timeoutTicks = 0;
	public static int payloadSizeA;
	public static int payloadSizeB;
	public static int packetSize;
	public static int serverSeed;
	public static int serverFlag;
	public static int value;
	public static boolean rememberLogin;
	public static String accountId;
	public static boolean premium;
	/**
	 * Username and password start as empty strings rather than null, so they can be read before
	 * any input.
	 */
	public static String username = "";
	public static String password = "";
	public static String loginUsername;
	public static String loginPassword;
	public static String message;
	public static boolean flag;
	public static String pendingName;
	public static boolean pendingRemember;
	public static String pendingInputC;
	public static boolean pendingInputFlag;
	/**
	 * The three display texts also start empty, while the other strings, such as loginUsername and
	 * message, stay null until assigned.
	 */
	public static String primaryText = "";
	public static String secondaryText = "";
	public static String tertiaryText = "";
	public static boolean inputReset;
	public static boolean cancelAllowed;
	public static boolean worldSelectable;
	public static boolean loginPending;
	public static boolean initialised;
	public static Object serverInfo;
	public static ArchiveCache archiveO;
	public static int pending;
	public static int attemptCount;
	public static int tickCounter;
	public static int errorCounter;
}
