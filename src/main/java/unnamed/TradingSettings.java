package unnamed;

/** The trading settings the details screen reads: both names stand for the selected server's settings. */
public final class TradingSettings {
    private TradingSettings() {
    }

    public static final SettingsSnapshot current = new SettingsSnapshot();

    public static final SettingsSnapshot options = current;
}
