public class GlyphRendererSub4 {
	// The kind of platform the client runs on, sent in the login block.
	static Identifiable platformKind;
}
