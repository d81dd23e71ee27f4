/*
 * Shows a tap-target intro that highlights the one-click trading view, using the chart button
 * intro title and description strings. The target is built with BaseActivity.makeTapTarget and
 * shown by the main activity, and a ShowIntroAction bound to the chart fragment is attached to it.
 */
package com.lanredor.arktrader.view.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.view.BaseActivity;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.getkeepsafe.taptargetview.TapTarget;

import unnamed.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringUtils;

public final class ChartIntroRunnable implements Runnable {
    public final ChartViewFragment chartFragment;

    public ChartIntroRunnable(ChartViewFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ATraderApp aTraderApp = ATraderApp.instance;
        BaseActivity mainActivity = AppUtils.getMainActivity();
        AppUtils.getMainActivity();
        // The view is looked up from the toolbar's root view, so the whole window hierarchy is
        // searched and not only the toolbar's own children.
        View oneClickTrading_clicked = ((Toolbar) AppUtils.getMainActivity().getBinding().toolbar).getRootView().findViewById(R.id.oneClickTrading_clicked);
        String title = StringUtils.getString(R.string.chartbutton_intro_Tittle, "getString(...)");
        String string = AppUtils.getAppContext().getString(R.string.chartbutton_intro_Description);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        TapTarget target = BaseActivity.makeTapTarget(oneClickTrading_clicked, title, string);
        Intrinsics.checkNotNull(target);
        // ShowIntroAction (the chart intro seen) is handed over as the callback for the shown target.
        mainActivity.showTapTarget(target, new ShowIntroAction(this.chartFragment));
    }
}
