/*
 * Shows the same chart button intro as a tap target, but anchored on a view passed in at
 * construction instead of one found under the toolbar. run builds the target from the intro title
 * and description strings and asks the main activity to show it, with a ShowIntroNestedAction
 * bound to the stored chart fragment.
 */
package com.lanredor.arktrader.view.fragment;

import android.view.View;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.view.BaseActivity;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.getkeepsafe.taptargetview.TapTarget;

import unnamed.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringUtils;

public final class ChartIntroWithViewRunnable implements Runnable {
    public final View view;
    public final ChartViewFragment chartFragment;

    public ChartIntroWithViewRunnable(View view, ChartViewFragment chartFragment) {
        this.view = view;
        this.chartFragment = chartFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ATraderApp aTraderApp = ATraderApp.instance;
        BaseActivity mainActivity = AppUtils.getMainActivity();
        AppUtils.getMainActivity();
        String string = AppUtils.getAppContext().getString(R.string.chartbutton_intro_Tittle);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String description = StringUtils.getString(R.string.chartbutton_intro_Description, "getString(...)");
        TapTarget target = BaseActivity.makeTapTarget(this.view, string, description);
        // This throws if makeTapTarget returned null, so showTapTarget is not reached with a null
        // target.
        Intrinsics.checkNotNull(target);
        // ShowIntroNestedAction (the chart intro seen) is passed as the callback.
        mainActivity.showTapTarget(target, new ShowIntroNestedAction(this.chartFragment));
    }
}
