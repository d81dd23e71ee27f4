/*
 * Immutable value object holding a URI, fid, refresh token, auth token and response code, any of
 * which may be null. equals and hashCode use the same five fields in the same order and treat two
 * nulls as a match, so equal objects hash alike. toString prints all five fields.
 */
package unnamed;

import com.google.firebase.installations.remote.InstallationResponse$ResponseCode;

public final class InstallationResponse {
    public final String uri;
    public final String fid;
    public final String refreshToken;
    public final AuthToken authToken;
    public final InstallationResponse$ResponseCode responseCode;

    public InstallationResponse(final String uri, final String fid, final String refreshToken, final AuthToken authToken, final InstallationResponse$ResponseCode responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Because the class is final, only another InstallationResponse can match. All five fields
        // must match by equals, and a null field matches only null.
        if (o instanceof InstallationResponse) {
            final InstallationResponse installationResponse = (InstallationResponse) o;
            final String uri = this.uri;
            if (((uri != null) ? uri.equals(installationResponse.uri) : (installationResponse.uri == null)) && ((this.fid != null) ? this.fid.equals(installationResponse.fid) : (installationResponse.fid == null)) && ((this.refreshToken != null) ? this.refreshToken.equals(installationResponse.refreshToken) : (installationResponse.refreshToken == null)) && ((this.authToken != null) ? this.authToken.equals(installationResponse.authToken) : (installationResponse.authToken == null))) {
                final InstallationResponse$ResponseCode responseCode = this.responseCode;
                if (responseCode == null) {
                    if (installationResponse.responseCode == null) {
                        return true;
                    }
                }
                else if (responseCode.equals(installationResponse.responseCode)) {
                    return true;
                }
            }
            // Reached when any of the first four fields differ, or when the response codes differ.
            return false;
        }
        // Objects of any other type never match, and neither does null, because instanceof is
        // false for it.
        return false;
    }

    @Override
    public final int hashCode() {
        final String uri = this.uri;
        // Starts at 0 and stays 0 for a null response code. The response code is XORed in last,
        // with no multiply after it.
        int hashCode = 0;
        int n;
        if (uri == null) {
            n = 0;
        }
        else {
            n = uri.hashCode();
        }
        // Each step XORs the running value with one field's hash, using 0 for null, then
        // multiplies by 1000003. Example: with every field null the value goes (0 ^ 0xF4243) *
        // 1000003, then (x ^ 0) * 1000003 three more times, and finally x ^ 0, with int overflow
        // wrapping at each multiply.
        final int n2 = (n ^ 0xF4243) * 1000003;
        int hashCode2;
        if (this.fid == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = this.fid.hashCode();
        }
        final int n3 = (n2 ^ hashCode2) * 1000003;
        int hashCode3;
        if (this.refreshToken == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = this.refreshToken.hashCode();
        }
        final int n4 = (n3 ^ hashCode3) * 1000003;
        int hashCode4;
        if (this.authToken == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = this.authToken.hashCode();
        }
        final int n5 = (n4 ^ hashCode4) * 1000003;
        final InstallationResponse$ResponseCode responseCode = this.responseCode;
        if (responseCode != null) {
            hashCode = responseCode.hashCode();
        }
        return n5 ^ hashCode;
    }

    @Override
    public final String toString() {
        // Null fields appear as the text null through string concatenation.
        return "InstallationResponse{uri=" + uri + ", fid=" + fid + ", refreshToken=" + refreshToken + ", authToken=" + authToken
                + ", responseCode=" + responseCode + "}";
    }
}
