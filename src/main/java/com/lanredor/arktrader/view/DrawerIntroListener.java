/*
 * Shows a one-time introduction for the drawer's account header when the drawer opens, and hides
 * the header's selection list when it closes. Both handlers ignore any drawer view other than the
 * activity's slider. Whether the intro appears depends on the HEADER_INTRO_SEEN preference, and
 * tapping the target hands control to introHeaderClicked.
 */
package com.lanredor.arktrader.view;

import android.view.View;

import com.capitalbazaar500app.capitalbazaar500.R;
import com.getkeepsafe.taptargetview.TapTarget;
import com.mikepenz.materialdrawer.widget.AccountHeaderView;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

import unnamed.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import androidx.drawerlayout.widget.DrawerLayout;
import kotlin.Unit;

/** Defines a listener which is applied to the navigation drawer. */
public final class DrawerIntroListener implements DrawerLayout.DrawerListener {

    public final MainActivity activity;

    public DrawerIntroListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) { }

    @Override
    public final void onDrawerStateChanged(int newState) { }

    @Override
    public final void onDrawerOpened(View drawerView) {
        Intrinsics.checkNotNullParameter(drawerView, "drawerView");
        MainActivity activity = this.activity;
        // Other drawers attached to the same layout reach this listener too, so only the main
        // slider is handled.
        if (drawerView.equals((MaterialDrawerSliderView) activity.getBinding().slider)) {
            // A missing preference reads as FALSE, so the intro shows on first open.
            Boolean it = AppUtils.getPrefs().pull("HEADER_INTRO_SEEN", Boolean.FALSE);
            if (!it.booleanValue()) {
                AccountHeaderView view = activity.getDrawerManager().getHeaderView();
                String title = AppUtils.getAppContext().getString(R.string.select_header_intro_Tittle);
                String description = AppUtils.getAppContext().getString(R.string.select_header_intro_Description);
                Intrinsics.checkNotNullExpressionValue(description, "getString(...)");
                // The tap target points at the account header view, with a localized title and
                // description.
                TapTarget target = BaseActivity.makeTapTarget(view, title, description);
                Intrinsics.checkNotNull(target);
                activity.showTapTarget(target, () -> {
                MainActivityShowDrawerIntroKt.introHeaderClicked(activity);
                return Unit.INSTANCE;
            });
            }
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        Intrinsics.checkNotNullParameter(drawerView, "drawerView");
        MainActivity activity = this.activity;
        if (drawerView.equals((MaterialDrawerSliderView) activity.getBinding().slider)) {
            // Closes the header's account list so the drawer reopens in its normal state.
            activity.getDrawerManager().getHeaderView().setSelectionListShown(false);
        }
    }
}
