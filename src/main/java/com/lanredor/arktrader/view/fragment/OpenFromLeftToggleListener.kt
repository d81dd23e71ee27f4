/*
 * Records a settings switch's state in preferences and, on IO coroutines, through the fragment's
 * save methods. Turning the switch off also resets the last screen to 1 before the enabled flag is
 * saved.
 */
package com.lanredor.arktrader.view.fragment

import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppUtils

class OpenFromLeftToggleListener(val fragment: SettingsFragment) : OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        var resetJob: Job? = null
        if (!isChecked) {
            AppUtils.getPrefs().push("LAST_SCREEN",1L)
            resetJob = CoroutineScope(Dispatchers.IO).launch {
                fragment.run {
                    saveLastScreenToDb(1L)
                }
            }
        }
        AppUtils.getPrefs().push("isOpenFromLeft",isChecked)
        CoroutineScope(Dispatchers.IO).launch {
            // Waits for the reset write, if one was started, so the last screen is stored before
            // the enabled flag.
            resetJob?.join()
            fragment.run {
                saveLastScreenEnabled(fragment, isChecked)
            }
        }
    }
}
