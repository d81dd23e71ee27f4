/*
 * Each static method makes one direct platform API call. The first creates a
 * PrecomputedText.Params.Builder from a TextPaint, and the other two set options on a
 * JobInfo.Builder the caller supplies and returns nothing.
 */
package unnamed;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * Static wrappers around platform API calls.
 */
public abstract class PlatformCompat {

    public static PrecomputedText.Params.Builder createTextParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    /**
     * The flag is always set to true; this method offers no way to clear it.
     */
    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }
}
