package unnamed;

import java.util.TimerTask;

/** The chart page's request for candles, run on a Timer thread a moment after the page asked (ChartJsBridge.getLiveData). */
public final class DelayedChartLoad extends TimerTask {
    public final ChartJsBridge bridge;
    public final String timeframe;
    public final String date;
    public final long timestamp;

    public DelayedChartLoad(ChartJsBridge bridge, String timeframe, String date, long timestamp) {
        this.bridge = bridge;
        this.timeframe = timeframe;
        this.date = date;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        bridge.fetchChartData(ChartDefaults.currencyId, timeframe, date, timestamp, false);
    }
}
