/*
 * Immutable value that holds an operating system's platform code, version strings and jailbroken
 * flag, with field-wise equality, hashing and a readable toString.
 */
package unnamed;

public final class OperatingSystemInfo extends SessionOperatingSystem {
    public final String buildVersion;
    public final boolean jailbroken;
    public final int platform;
    public final String version;

    public OperatingSystemInfo(int platform, String version, String buildVersion, boolean jailbroken) {
        this.platform = platform;
        this.version = version;
        this.buildVersion = buildVersion;
        this.jailbroken = jailbroken;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal;
        if (obj == this) {
            return true;
        }
        if (obj instanceof SessionOperatingSystem) {
            SessionOperatingSystem other = (SessionOperatingSystem) obj;
            OperatingSystemInfo info = (OperatingSystemInfo) other;
            // version and buildVersion are compared with equals, so both must be non-null.
            if (this.platform == info.platform && this.version.equals(info.version) && this.buildVersion.equals(info.buildVersion) && this.jailbroken == ((OperatingSystemInfo) other).jailbroken) {
                equal = true;
                return equal;
            }
        }
        equal = false;
        return equal;
    }

    @Override
    public final int hashCode() {
        // Folds platform, version and buildVersion with xor and multiplication by 1000003, letting
        // int overflow wrap, then xors the flag using Boolean's 1231 for true and 1237 for false;
        // equal objects always get equal hashes.
        return (this.jailbroken ? 1231 : 1237) ^ ((((((this.platform ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003) ^ this.buildVersion.hashCode()) * 1000003);
    }

    @Override
    public final String toString() {
        return "OperatingSystem{platform=" + this.platform + ", version=" + this.version + ", buildVersion=" + this.buildVersion + ", jailbroken=" + this.jailbroken + "}";
    }
}
