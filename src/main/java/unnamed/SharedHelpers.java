package unnamed;

/** Small helpers the callbacks share; responseCode comes from CallChecks. */
public final class SharedHelpers extends CallChecks {
    private SharedHelpers() {
    }

    /** The prefix followed by the number, e.g. ("Invalid log level: ", 9) gives "Invalid log level: 9". */
    public static String appendNumber(int value, String prefix) {
        return prefix + value;
    }
}
