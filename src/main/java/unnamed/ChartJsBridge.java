/*
 * Connects JavaScript running in a chart WebView to ChartViewFragment and the chart API. The page
 * calls the @JavascriptInterface methods, which convert the interval and date through the
 * fragment's helpers, update the fragment's timeframe, pendingLoad and urlLoaded flags and the
 * shared ChartDefaults symbol, then request data. fetchChartData stores the new Retrofit getChart
 * call in ChartDefaults.mGetChartCall and enqueues it with a DetailsCallback that passes the
 * response to a ChartDataHandler for the fragment. getLiveData only acts after urlLoaded is true
 * and schedules a DelayedChartLoad 500 ms later, while onChartDragged clears urlLoaded and fetches
 * at once.
 */
package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

import com.lanredor.arktrader.view.fragment.ChartViewFragment;

public final class ChartJsBridge {
    public final ChartViewFragment chartFragment;
    public final Context context;

    public ChartJsBridge(ChartViewFragment chartFragment, Context context) {
        this.chartFragment = chartFragment;
        this.context = context;
    }

    public final void fetchChartData(String currencyId, String timeframe, String date, long timestamp, boolean dragged) {
        Intrinsics.checkNotNullParameter(currencyId, "currencyId");

        ChartViewFragment chartFragment = this.chartFragment;

        Call previousCall = ChartDefaults.mGetChartCall;

        ChartDataHandler handler = new ChartDataHandler(chartFragment, currencyId, 15, false);

        // The price side is fixed to "bid"; timeframe, date, timestamp and dragged go to the API
        // unchanged.
        Call getChartCall = ApiClient.apiService.getChart(currencyId, "bid", timeframe, date, timestamp, dragged);
        ChartDefaults.mGetChartCall = getChartCall;

        // Kotlin lateinit-style guard: if getChart returned null, this throws
        // UninitializedPropertyAccessException naming mGetChartCall instead of enqueuing.
        if (getChartCall == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mGetChartCall");
            throw null;
        }
        getChartCall.enqueue(new DetailsCallback(handler, 12));
    }

    @JavascriptInterface
    public final void getLiveData(String interval, String symbolInfo, String beforeDate, long timestamp) {
        Intrinsics.checkNotNullParameter(interval, "interval");
        Intrinsics.checkNotNullParameter(symbolInfo, "symbolInfo");
        Intrinsics.checkNotNullParameter(beforeDate, "beforeDate");

        ChartViewFragment chartFragment = this.chartFragment;

        // Calls made before the fragment marks its URL loaded are dropped; onChartDragged sets
        // this flag to false, so live-data calls after a drag are ignored until it is set true
        // again.
        if (!chartFragment.urlLoaded) {
            return;
        }

        String timeframe = chartFragment.toTimeframe(interval);
        String date = chartFragment.formatServerTime(chartFragment.parseLocalTime(beforeDate));

        // The page sends symbol names with %20 for spaces, so "EUR%20USD" becomes "EUR USD" before
        // it is compared with ChartDefaults.symbol.
        symbolInfo = kotlin.text.StringsKt.replace(symbolInfo, "%20", " ", true);

        // Set before the check below, so pendingLoad is true even when no reload gets scheduled.
        chartFragment.pendingLoad = true;

        // A reload is scheduled only when the interval equals the fragment's current timeframe and
        // the symbol matches ignoring case; each call starts a new Timer thread for the 500 ms
        // delay.
        if (interval.equals(chartFragment.timeframe)
                && kotlin.text.StringsKt.equals(ChartDefaults.symbol, symbolInfo, true)) {
            new Timer().schedule(new DelayedChartLoad(this, timeframe, date, timestamp), 500L);
        }
    }

    @JavascriptInterface
    public final void getNewTickData(String currencyId) {
        // Only checks the argument for null and does nothing else.
        Intrinsics.checkNotNullParameter(currencyId, "currencyId");
    }

    @JavascriptInterface
    public final void onChartDragged(String interval, String symbolInfo, String beforeDate, long timestamp) {
        Intrinsics.checkNotNullParameter(interval, "interval");
        Intrinsics.checkNotNullParameter(symbolInfo, "symbolInfo");
        Intrinsics.checkNotNullParameter(beforeDate, "beforeDate");

        ChartViewFragment chartFragment = this.chartFragment;

        String timeframe = chartFragment.toTimeframe(interval);
        String date = chartFragment.formatServerTime(chartFragment.parseLocalTime(beforeDate));

        symbolInfo = kotlin.text.StringsKt.replace(symbolInfo, "%20", " ", true);

        // Case-sensitive compare: quickTradeEnabled becomes true when the dragged chart shows a
        // different symbol from the stored one, and the new symbol then replaces it.
        chartFragment.quickTradeEnabled = !Intrinsics.areEqual(ChartDefaults.symbol, symbolInfo);
        ChartDefaults.symbol = symbolInfo;

        chartFragment.timeframe = interval;
        chartFragment.pendingLoad = false;
        chartFragment.urlLoaded = false;

        // Requests data for ChartDefaults.currencyId, not for the symbol the page sent, with
        // dragged set to true.
        fetchChartData(ChartDefaults.currencyId, timeframe, date, timestamp, true);
    }

    @JavascriptInterface
    public final void showToast(String toast) {
        Intrinsics.checkNotNullParameter(toast, "toast");

        ChartViewFragment chartFragment = this.chartFragment;

        String logTag = chartFragment.logTag;
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, toast, 0).show();
    }
}
