/*
 * Immutable load result that pairs a failed request with its error and an optional drawable;
 * equality and hashing cover all three fields.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult extends LoadResult {
    public final Drawable drawable;
    public final Throwable error;
    public final LoadRequest request;

    public ErrorResult(Drawable drawable, LoadRequest request, Throwable error) {
        this.drawable = drawable;
        this.request = request;
        this.error = error;
    }

    @Override
    public final LoadRequest getRequest() {
        return this.request;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ErrorResult) {
            ErrorResult other = (ErrorResult) obj;
            // Intrinsics.areEqual compares null-safely, so two results with null drawables can
            // still be equal.
            if (Intrinsics.areEqual(this.drawable, other.drawable) && Intrinsics.areEqual(this.request, other.request) && Intrinsics.areEqual(this.error, other.error)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Drawable drawable = this.drawable;
        // A null drawable hashes as 0, but request and error are dereferenced and must be
        // non-null; with hashes 0, 1 and 2 the result is (0 + 1) * 31 + 2 = 33.
        int result = (drawable != null ? drawable.hashCode() : 0) * 31;
        result = (this.request.hashCode() + result) * 31;
        return this.error.hashCode() + result;
    }
}
