/*
 * Defines the seven client languages as static instances, each holding a short name, a lowercase
 * code, a stored index and a Locale built from the code and a country. The static block files each
 * instance from getAll into languages at the slot its index gives, and byIndexLookup reads that
 * slot back. The other static methods move values between a ScriptState's stacks and shared client
 * fields.
 */
import java.util.Locale;

public class Language implements Identifiable {

    static Language[] languages;
    public static Language DE;
    public int index;
    public static Language PT;

    String code;
    public static Language ES;

    public static Language FR;
    String name;
    public static final int COUNT = 7;
    Locale locale;
    /**
     * EN is built at its declaration, ahead of the static block, because currentLanguage below is
     * assigned from it in textual order; if EN were created inside the static block,
     * currentLanguage would be null.
     */
    public static Language EN = new Language("EN", "en", "English", LanguageGroup.PRIMARY, 0, "GB");
    // The language the client shows its text in.
    public static Language currentLanguage = EN;
    // Cached sprites of the language, dropped with the other cached sprites.
    static Sprite[] entries;
    static Language NL;
    public static Language ES_MX;
    static GlyphRenderer glyphRenderer;
    public static ArchiveCache archiveCache;

    static {
        DE = new Language("DE", "de", "German", LanguageGroup.PRIMARY, 1, "DE");
        FR = new Language("FR", "fr", "French", LanguageGroup.PRIMARY, 2, "FR");
        PT = new Language("PT", "pt", "Portuguese", LanguageGroup.PRIMARY, 3, "BR");
        NL = new Language("NL", "nl", "Dutch", LanguageGroup.SECONDARY, 4, "NL");
        ES = new Language("ES", "es", "Spanish", LanguageGroup.SECONDARY, 5, "ES");
        ES_MX = new Language("ES_MX", "es-mx", "Spanish (Latin American)", LanguageGroup.PRIMARY, 6, "MX");
        // Runs after all seven assignments; called earlier, getAll would hold nulls and reading
        // language.index would throw.
        Language[] all = getAll(-214968742);
        languages = new Language[all.length];
        for (int i = 0; i < all.length; i++) {
            Language language = all[i];
            // Two languages that land in one slot stop class initialisation with
            // IllegalStateException.
            if (languages[2055010065 * language.index] != null) {
                throw new IllegalStateException();
            }
            languages[language.index * 2055010065] = language;
        }
    }

    /**
     * Lowercases with Locale.ENGLISH so the result does not follow the default locale;
     * getLanguageTag, toString, getLocaleCode and getCodeString return the same string.
     */
    public String getLowerCode() {
        return getCodeRaw((byte) 127).toLowerCase(Locale.ENGLISH);
    }

    String getCodeRaw(byte mode) {
        return this.code;
    }

    public String getLanguageTag() {
        return getCodeRaw((byte) 127).toLowerCase(Locale.ENGLISH);
    }

    @Override
    public int getId() {
        // Same value as getIndex and computed the same way as the slot in the static block, so
        // byIndexLookup(getId()) returns this language.
        return index * 2055010065;
    }

    public Locale getLocale(int unused) {
        return this.locale;
    }

    public static Language byIndexLookup(int index, byte unused) {
        if(index >= 0 && index < languages.length) {
            return languages[index];
        }
        return null;
    }

    @Override
    public String toString() {
        return getCodeRaw((byte) 127).toLowerCase(Locale.ENGLISH);
    }

    public static Language[] getAll(int unused) {
        return new Language[]{DE, EN, NL, FR, ES, ES_MX, PT};
    }

    public String getLocaleCode() {
        return getCodeRaw((byte)127).toLowerCase(Locale.ENGLISH);
    }

    @Override
    public int getIndex() {
        return index * 2055010065;
    }

    public String getCodeString() {
        return getCodeRaw((byte) 127).toLowerCase(Locale.ENGLISH);
    }

    static final void pushFieldString(ScriptState state, byte unused) {
        // Pops an item id from the int stack and pushes that item's name onto the object stack;
        // the size counters change inside the index expressions, so the pop lowers the size before
        // the read and the push writes one below the raised size.
        int id = state.intStack[(state.intStackSize -= 201091009)*-40654783];
        state.objectStack[(state.objectStackSize += 1516150619)*-1930397485 - 1] = ((ItemDefinition) CacheHolder.itemDefinitions.get(id, -659588216)).name;
    }

    static void setCurrentSession(ScriptStatePool session, int unused) {
        UrlDecoder.scriptStatePool = session;
    }

    static final void runScriptOp(ScriptState state, byte unused) {
        LocationCursor cursor = state.useSecondaryCursor ? state.secondaryCursor : state.primaryCursor;
        ObjectDefinition definition = cursor.definition;
        ComponentArray components = cursor.components;
        WidgetRecord.setStringResult(definition, components, state, -1498719966);
    }

    static final void pushByteField(ScriptState state, byte unused) {
        state.intStack[(state.intStackSize += 201091009)*-40654783-1] = state.activeTable.headerByte0;
    }

    Language(String name, String code, String displayName, LanguageGroup unused, int index, String countryCode) {
        this.name = name;
        this.code = code;
        this.index = 1074715121 * index;

        if(countryCode != null) {
            // Only the first two letters of the code form the language, so ES_MX gives
            // Locale("es", "MX"); a code shorter than two characters would throw
            // StringIndexOutOfBoundsException.
            this.locale = new Locale(code.substring(0, 2), countryCode);
        } else {
            this.locale = new Locale(code.substring(0, 2));
        }
    }

    public static void setLoadingInfo(String text, int base, int extra) {
        // The mover is created on the first call and shared through ClientViewport; each later
        // call overwrites its name, id and both offsets, with the offsets recomputed from the new
        // id.
        if (ClientViewport.mover == null) {
            ClientViewport.mover = new EntityMover(true);
        }

        ClientViewport.mover.entityName = text;
        ClientViewport.mover.entityId = 1186417605 * (1099 + base);
        ClientViewport.mover.offsetX = 841564813 * ClientViewport.mover.entityId - 1409549248;
        ClientViewport.mover.offsetY = ClientViewport.mover.entityId * -313962689 + (-118433936);
    }

    static final void branchIfLongNotEqual(ScriptState state, int unused) {
        // Drops two entries from the long stack and, only when they differ, adds the operand
        // stored for the current instruction to the program counter.
        state.longStackSize -= -1107238602;
        if(state.longStack[1+state.longStackSize*-1188956781] != state.longStack[state.longStackSize*-1188956781]) {
            state.programCounter += -1554985777 * state.intOperands[1776597551*state.programCounter];
        }
    }
}
