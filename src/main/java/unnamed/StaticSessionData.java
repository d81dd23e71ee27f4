/*
 * Immutable value that groups app, OS and device session data; equality requires all three parts
 * to be equal, and none may be null.
 */
package unnamed;

public final class StaticSessionData {
    public final SessionAppData appData;
    public final SessionDeviceData deviceData;
    public final SessionOsData osData;

    /**
     * Arguments come in app, OS, device order, unlike the field declarations.
     */
    public StaticSessionData(SessionAppData appData, SessionOsData osData, SessionDeviceData deviceData) {
        this.appData = appData;
        this.osData = osData;
        this.deviceData = deviceData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof StaticSessionData) {
            StaticSessionData staticSessionData = (StaticSessionData) obj;
            if (this.appData.equals(staticSessionData.appData) && this.osData.equals(staticSessionData.osData) && this.deviceData.equals(staticSessionData.deviceData)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the part hashes in app, OS, device order by xor with 1000003 and wrapping
        // multiplication by it.
        return ((((this.appData.hashCode() ^ 1000003) * 1000003) ^ this.osData.hashCode()) * 1000003) ^ this.deviceData.hashCode();
    }

    @Override
    public final String toString() {
        return "StaticSessionData{appData=" + this.appData + ", osData=" + this.osData + ", deviceData=" + this.deviceData + "}";
    }
}
