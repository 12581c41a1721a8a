/**
 * The two groups the languages fall in.
 */
public class LanguageGroup {
	/**
	 * Only identity tells the groups apart; they carry no state.
	 */
	static final LanguageGroup PRIMARY = new LanguageGroup();
	static final LanguageGroup SECONDARY = new LanguageGroup();
}
