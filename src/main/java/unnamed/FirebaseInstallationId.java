/*
 * Immutable value that pairs an installation id with an auth token, either of which may be null.
 * equals compares both fields and treats two nulls as equal. hashCode counts a null field as 0 and
 * adds the fid hash times 31 to the token hash. toString prints both values as they are.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseInstallationId {
    public final String fid;
    public final String authToken;

    public FirebaseInstallationId(String fid, String authToken) {
        this.fid = fid;
        this.authToken = authToken;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FirebaseInstallationId)) {
            return false;
        }
        FirebaseInstallationId firebaseInstallationId = (FirebaseInstallationId) other;
        return Intrinsics.areEqual(this.fid, firebaseInstallationId.fid) && Intrinsics.areEqual(this.authToken, firebaseInstallationId.authToken);
    }

    @Override
    public final int hashCode() {
        String fid = this.fid;
        int hash = (fid != null ? fid.hashCode() : 0) * 31;
        String authToken = this.authToken;
        return hash + (authToken != null ? authToken.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "FirebaseInstallationId(fid=" + this.fid + ", authToken=" + this.authToken + ")";
    }
}
