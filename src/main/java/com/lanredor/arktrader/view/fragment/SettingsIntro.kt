/*
 * Pairs with introScreenClicked, which is handed to the main activity as the callback and sets the
 * same preference this function reads.
 */
package com.lanredor.arktrader.view.fragment

import com.lanredor.arktrader.view.BaseActivity
import com.capitalbazaar500app.capitalbazaar500.R
import com.getkeepsafe.taptargetview.TapTarget
import unnamed.AppUtils

// Shows the 2FA switch intro until it has been marked as seen.
fun SettingsFragment.showIntroAction() {
    val mainActivity = AppUtils.getMainActivity()
    // The target is built even when the intro was already seen, and the !! throws if makeTapTarget
    // returns null.
    val target: TapTarget = BaseActivity.makeTapTarget(binding.chb2fa, AppUtils.getAppContext().getString(R.string.enable_2fa_intro_Tittle), AppUtils.getAppContext().getString(R.string.enable_2fa_intro_Description))!!
    if (!AppUtils.getPrefs().pull("ENABLE_2F_INTRO_SEEN", false)) {
        mainActivity.showTapTarget(target, this::introScreenClicked)
    }
}
