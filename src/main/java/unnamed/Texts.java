package unnamed;

/** Text checks under the names the list click handler calls. */
public final class Texts {
    private Texts() {
    }

    /** Whether the app's selected language is language (the state handed in is AppState's). */
    public static boolean matches(Object state, String language, boolean ignoreCase) {
        return LocaleUtils.isLanguage(state, language, ignoreCase);
    }
}
