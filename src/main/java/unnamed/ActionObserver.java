/*
 * An Observer whose kind, fixed at construction, decides both how the target is cast and what it
 * refreshes when update runs; the Observable and argument passed to update are ignored. Kinds 3,
 * 5, 8 and 10 drive a chart fragment, a list view model, the login screen and a deals view model,
 * and every other kind rebuilds a QuotesFragment's tabs. A target of the wrong type fails with
 * ClassCastException on the first update.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.repository.UserRepository;
import com.lanredor.arktrader.view.LoginActivity;
import com.lanredor.arktrader.view.fragment.ChartViewFragment;
import com.lanredor.arktrader.view.viewmodel.NetDealsViewModel;

import java.util.Observable;
import java.util.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class ActionObserver implements Observer {
    public final int kind;
    public final Object target;

    public ActionObserver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void update(Observable observable, Object obj) {
        String bid;
        switch (this.kind) {
            case 3:
                ChartViewFragment chartFragment = (ChartViewFragment) this.target;
                // The bid is pushed only after the chart URL has loaded and a symbol is set. The
                // work goes through runOnUiThread because java.util.Observable notifies on the
                // caller's thread, and checkNotNull throws if there is no current activity.
                if (chartFragment.urlLoaded && ChartDefaults.symbol.length() > 0) {
                    bid = String.valueOf(ChartDefaults.getLastTick().getBid());
                    ATraderApp app = ATraderApp.instance;
                    Activity activity = AppSession.getCurrentActivity();
                    Intrinsics.checkNotNull(activity);
                    activity.runOnUiThread(new DispatchTask3(3, chartFragment, bid));
                    return;
                } else {
                    Log.e(chartFragment.logTag, "updateLiveTickData: is empty");
                    Log.e("chartViewFrag", "updateLiveTickData: is empty");
                    return;
                }

            case 5:
                ((ListViewModel) this.target).refresh();
                return;
            case 8:
                LoginActivity loginActivity = (LoginActivity) this.target;
                loginActivity.showBrokerLabel();
                // With a non-empty server list the screen is configured directly; an empty list
                // calls AppSession.initServerSettings instead.
                if (!ServerRepository.getInstance().getServers().isEmpty()) {
                    loginActivity.configureServers();
                    return;
                } else {
                    ATraderApp app2 = ATraderApp.instance;
                    AppSession.initServerSettings();
                    return;
                }

            case 10:
                ((NetDealsViewModel) this.target).refreshPositions();
                return;
            default:
                ((QuotesFragment) this.target).rebuildTabs(false);
                return;
        }
    }
}
