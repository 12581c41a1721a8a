public class BlockStoreSub1 {
	// Sent by the server in its login reply.
	static String sessionString;
}
