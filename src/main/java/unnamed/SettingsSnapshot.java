package unnamed;

/** The selected server's trading settings (ServerRepository.currentServer), read when asked. */
public final class SettingsSnapshot {
    public boolean getCommissionAsPremium() {
        return ServerRepository.currentServer.getCommissionAsPremium();
    }
}
