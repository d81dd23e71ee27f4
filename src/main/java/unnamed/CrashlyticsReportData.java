/*
 * Immutable value object holding the top-level fields of a crash report: SDK and build versions,
 * app and installation identifiers, platform, and optional session, NDK payload and app-exit
 * parts. toBuilder copies every field into a CrashReportBuilder for edits, while equals, hashCode
 * and toString cover all twelve fields in the same order. Six fields may be null and are compared
 * null-safely; the sdkVersion, gmpAppId, installationUuid, buildVersion and displayVersion strings
 * are dereferenced directly, so they must be non-null.
 */
package unnamed;

public final class CrashlyticsReportData extends CrashReportModel {
    public final AppExitDetails appExitInfo;
    public final String appQualitySessionId;
    public final String buildVersion;
    public final String displayVersion;
    public final String firebaseAuthenticationToken;
    public final String firebaseInstallationId;
    public final String gmpAppId;
    public final String installationUuid;
    public final NdkPayloadInfo ndkPayload;
    public final int platform;
    public final SessionInfo session;
    public final String sdkVersion;

    /**
     * Positional strings map in order to sdkVersion and gmpAppId, then, after the int platform, to
     * installationUuid, firebaseInstallationId, firebaseAuthenticationToken, appQualitySessionId,
     * buildVersion and displayVersion; nothing is checked here, so swapped arguments compile but
     * land in the wrong fields.
     */
    public CrashlyticsReportData(String str, String str2, int i, String str3, String str4, String str5, String str6, String str7, String str8, SessionInfo session, NdkPayloadInfo ndkPayload, AppExitDetails appExitInfo) {
        this.sdkVersion = str;
        this.gmpAppId = str2;
        this.platform = i;
        this.installationUuid = str3;
        this.firebaseInstallationId = str4;
        this.firebaseAuthenticationToken = str5;
        this.appQualitySessionId = str6;
        this.buildVersion = str7;
        this.displayVersion = str8;
        this.session = session;
        this.ndkPayload = ndkPayload;
        this.appExitInfo = appExitInfo;
    }

    public final CrashReportBuilder toBuilder() {
        // The builder receives the same references, not copies, so the session, payload and exit
        // objects are shared with this report.
        CrashReportBuilder builder = new CrashReportBuilder();
        builder.sdkVersion = this.sdkVersion;
        builder.gmpAppId = this.gmpAppId;
        builder.platform = this.platform;
        builder.installationUuid = this.installationUuid;
        builder.firebaseInstallationId = this.firebaseInstallationId;
        builder.firebaseAuthenticationToken = this.firebaseAuthenticationToken;
        builder.appQualitySessionId = this.appQualitySessionId;
        builder.buildVersion = this.buildVersion;
        builder.displayVersion = this.displayVersion;
        builder.session = this.session;
        builder.ndkPayload = this.ndkPayload;
        builder.appExitInfo = this.appExitInfo;
        builder.setFlags = 1;
        return builder;
    }

    @Override  // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CrashReportModel) {
            CrashReportModel report = (CrashReportModel) obj;
            CrashlyticsReportData other = (CrashlyticsReportData) report;
            // Fields are compared in constructor order, and the first mismatch ends in false;
            // these four leading fields are compared without null checks.
            if (this.sdkVersion.equals(other.sdkVersion) && this.gmpAppId.equals(other.gmpAppId) && this.platform == other.platform && this.installationUuid.equals(other.installationUuid)) {
                String str = this.firebaseInstallationId;
                // Nullable fields follow one pattern: equal when both are null, or when this side
                // is non-null and equals the other.
                if (str != null ? str.equals(other.firebaseInstallationId) : other.firebaseInstallationId == null) {
                    String str2 = this.firebaseAuthenticationToken;
                    if (str2 != null ? str2.equals(other.firebaseAuthenticationToken) : other.firebaseAuthenticationToken == null) {
                        String str3 = this.appQualitySessionId;
                        String str4 = other.appQualitySessionId;
                        if (str3 != null ? str3.equals(str4) : str4 == null) {
                            if (this.buildVersion.equals(other.buildVersion) && this.displayVersion.equals(other.displayVersion)) {
                                SessionInfo session = this.session;
                                SessionInfo otherSession = other.session;
                                if (session != null ? session.equals(otherSession) : otherSession == null) {
                                    NdkPayloadInfo ndkPayload = this.ndkPayload;
                                    NdkPayloadInfo otherNdkPayload = other.ndkPayload;
                                    if (ndkPayload != null ? ndkPayload.equals(otherNdkPayload) : otherNdkPayload == null) {
                                        AppExitDetails appExitInfo = this.appExitInfo;
                                        AppExitDetails otherAppExitInfo = other.appExitInfo;
                                        // The last field decides the result directly; if this
                                        // appExitInfo is null, equality needs the other's to be
                                        // null too, otherwise it falls through to false.
                                        if (appExitInfo != null) {
                                            return appExitInfo.equals(otherAppExitInfo);
                                        }
                                        if (otherAppExitInfo == null) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        int sessionHash;
        // Each field is folded in as hash = (hash ^ fieldHash) * 1000003 with int overflow
        // wrapping, and a null field contributes 0; for example an sdkVersion of "a" (hash 97)
        // starts with 97 ^ 1000003 = 999970, which is then multiplied by 1000003. The int platform
        // goes in as its raw value, and using the same twelve fields as equals keeps the two
        // consistent.
        int hash = (((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.gmpAppId.hashCode()) * 1000003) ^ this.platform) * 1000003) ^ this.installationUuid.hashCode()) * 1000003;
        String str = this.firebaseInstallationId;
        int ndkHash = 0;
        int installationHash = (hash ^ (str == null ? 0 : str.hashCode())) * 1000003;
        String str2 = this.firebaseAuthenticationToken;
        int tokenHash = (installationHash ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.appQualitySessionId;
        int versionHash = (((((tokenHash ^ (str3 == null ? 0 : str3.hashCode())) * 1000003) ^ this.buildVersion.hashCode()) * 1000003) ^ this.displayVersion.hashCode()) * 1000003;
        SessionInfo session = this.session;
        if (session == null) {
            sessionHash = 0;
        } else {
            sessionHash = session.hashCode();
        }
        int i = (versionHash ^ sessionHash) * 1000003;
        NdkPayloadInfo ndkPayload = this.ndkPayload;
        if (ndkPayload == null) {
            ndkHash = 0;
        } else {
            ndkHash = ndkPayload.hashCode();
        }
        int i2 = (i ^ ndkHash) * 1000003;
        AppExitDetails appExitInfo = this.appExitInfo;
        // The final field is XORed in without a trailing multiply.
        return i2 ^ (appExitInfo != null ? appExitInfo.hashCode() : 0);
    }

    @Override  // java.lang.Object
    public final String toString() {
        // Lists every field as name=value in constructor order, with nested objects shown through
        // their own toString and null fields printed as "null".
        return "CrashlyticsReport{sdkVersion=" + this.sdkVersion + ", gmpAppId=" + this.gmpAppId + ", platform=" + this.platform + ", installationUuid=" + this.installationUuid + ", firebaseInstallationId=" + this.firebaseInstallationId + ", firebaseAuthenticationToken=" + this.firebaseAuthenticationToken + ", appQualitySessionId=" + this.appQualitySessionId + ", buildVersion=" + this.buildVersion + ", displayVersion=" + this.displayVersion + ", session=" + this.session + ", ndkPayload=" + this.ndkPayload + ", appExitInfo=" + this.appExitInfo + "}";
    }
}
