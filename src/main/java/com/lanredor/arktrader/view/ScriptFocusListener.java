/*
 * Reacts to focus changes on the script field by starting the field setup, passing whether focus
 * was gained or lost.
 */
package com.lanredor.arktrader.view;

import android.view.View;

/** Defines a focus listener for the script edittext. */
public final class ScriptFocusListener implements View.OnFocusChangeListener {

    public final DoTradeActivity activity;

    public ScriptFocusListener(DoTradeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        DoTradeActivity activity = this.activity;
        // Skipped while the activity is finishing, so no setup starts on a screen that is closing.
        if (!activity.isFinishing()) {
            DoTradeActivitySetupScriptField11Kt.launchSetupScriptField(this.activity, hasFocus);
        }
    }
}
