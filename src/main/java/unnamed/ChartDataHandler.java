package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.lanredor.arktrader.view.fragment.ChartViewFragment;

/**
 * Told of the answer to a chart request (DetailsCallback kind 12 has filled ChartDefaults.candles
 * by then): the candles go to the chart page through its updateChartData function, as the live
 * ticks go through updateLiveTickData. A failure was already shown to the user by AppState.
 */
public final class ChartDataHandler implements StringCallback {
    public final ChartViewFragment chartFragment;
    public final String currencyId;
    public final int kind;
    /** Not read. */
    public final boolean flag;

    public ChartDataHandler(ChartViewFragment chartFragment, String currencyId, int kind, boolean flag) {
        this.chartFragment = chartFragment;
        this.currencyId = currencyId;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onSuccess(String message) {
        String candles = new Gson().toJson(ChartDefaults.candles);
        chartFragment.getBinding().webViewChart.loadUrl("javascript:updateChartData('" + currencyId + "', " + candles + ")");
    }

    @Override
    public void onFailure(Throwable e) {
        Log.e(chartFragment.logTag, "chart data of " + currencyId + ": " + e.getMessage());
    }
}
