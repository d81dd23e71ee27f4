package com.lanredor.arktrader.view.fragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.view.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AppUtils

open class BaseFragment : Fragment() {
    var title: String = ""

    /** Sets the title that the main screen's toolbar shows while this fragment is on screen. */
    fun setScreenTitle(text: String) {
        title = text
    }

    fun hideKeyboard(context: Context, view: View) {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    open fun getLastScreenId(): Long {
        return 1L
    }

    /**
     * This assumes the host activity is MainActivity. It returns null while the fragment is not
     * attached.
     */
    val titleView: TextView?
        get() = activity?.let {
            (it as MainActivity).titleView
        }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The title and last screen are updated only when the fragment becomes visible.
        if (!hidden) {
            titleView?.text = title
            storeLastScreen()
        }
    }

    /** A screen that the main screen adds is shown with no hidden change: it is stored as one shown again is. */
    override fun onStart() {
        super.onStart()
        if (!isHidden) storeLastScreen()
    }

    private fun storeLastScreen() {
            // If "isOpenFromLeft" was never stored, it counts as true.
            if (ATraderApp.isSyncing && AppUtils.getPrefs()
                    .pull("isOpenFromLeft", true)
            ) {
                AppUtils.getPrefs().push("LAST_SCREEN", getLastScreenId())
                // The id is read before the IO launch, so the coroutine saves the same value that
                // was pushed to prefs.
                val screenId = getLastScreenId()
                CoroutineScope(Dispatchers.IO).launch {
                    saveLastScreenToDb(screenId)
                }
            }
    }
}
