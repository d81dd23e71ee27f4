/*
 * Handles the result of a connection attempt for the chosen account. On success it marks the app
 * connected and resolves the user. It then either relaunches MainActivity or refreshes the drawer,
 * quotes, dialogs and prefs in place. On failure it moves the selected flag forward through the
 * current server's balance servers and retries auto-login, and reports the error and logs out only
 * when none remain. The selected flags and activity.serversCleared carry state between failures,
 * so the first failure clears every flag and the next retry begins at the first server.
 */
package com.lanredor.arktrader.view

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.repository.UserRepository
import com.mikepenz.materialdrawer.util.removeItemByPosition
import unnamed.ActivityTask
import unnamed.AppUtils
import unnamed.CashRequestCalls
import unnamed.ActionBarCompat
import unnamed.ESouqConfig
import unnamed.FlagHolder
import unnamed.ServerRepository
import unnamed.StringCallback

class AccountSwitchObserver(private val activity: MainActivity, private val restartOnSuccess: Boolean) : StringCallback {
    override fun onSuccess(message: String) {
        //Set isConnected flag
        ATraderApp.isConnected = true

        //switch to user selected
        val user = UserRepository.users.findLast { it.id == AppState.instance.userId }
            ?: AppState.instance.getCurrentUser()

        // Receives the user found by id in UserRepository, or the current user when no id matches.
        activity.lifecycleScope.updateUnPw(user)

        if (restartOnSuccess) {
            //relaunch main activity without animation, then run the delayed task
            val i = Intent(activity, MainActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(i)

            // The task is posted on the main looper 100 ms after startActivity is called.
            Handler(Looper.getMainLooper()).postDelayed(ActivityTask(activity, 1), 100)
        } else {
            //show the position
            activity.drawerManager.showPositionMenu()
            //reload quotes
            activity.quotesFragment.let {
                // Reset and reload are skipped while the quotes adapter is not yet created.
                if (it.quoteAdapter != null) {
                    it.quoteController.reset()
                    it.reloadQuotes()
                }
                if (it.quoteAdapter != null && it.quoteService != null)
                    it.setLoading(true)
            }

            activity.showTermConditions()
            activity.showForceChangePasswordDialog()

            val currUser = AppState.instance.getCurrentUser()
            // The ESouq drawer item is removed only if it was added, and clearing esoukItemAdded
            // keeps a later pass from removing another item at that position.
            if (ESouqConfig.cachedConfig != null && ESouqConfig.config.enableESouq && activity.drawerManager.esoukItemAdded) {
                activity.drawerManager.drawer.removeItemByPosition(ActionBarCompat.esouqItemPosition.toInt())
                activity.drawerManager.esoukItemAdded = false
            }

            //show the position
            activity.drawerManager.showPositionMenu()

            //save the prefs
            AppUtils.getPrefs().push("SELECTED_ACCOUNT_ID", currUser.id)
            CashRequestCalls.flag = false
            FlagHolder.flag = false

            activity.settingsFragmentLazy.value.updateEditProfileVisibility()

            // Queues the task on the UI thread through drawerSlider instead of running it inline.
            activity.binding.drawerSlider.post(ActivityTask(activity, 0))
        }
    }

    override fun onFailure(err: Throwable) {
        //failed
        if (!activity.serversCleared) {
            ServerRepository.currentServer.balanceServers?.forEach {
                it.selected = false
            }

            activity.serversCleared = true // clear the selection only once
        }

        val servers = ServerRepository.currentServer.balanceServers

        // A null list and an empty list both end the attempt without any retry.
        if (servers.isNullOrEmpty()) {
            //no balance servers to try
            AppState.instance.handleError(err, null)
            activity.logout2()
            activity.dismissProgress()
        } else if (!servers.any { it.selected }) { // if none are selected
            //fall back to the first balance server
            servers.firstOrNull()?.apply {
                selected = true
            }

            ServerRepository.instance.selectServer(ServerRepository.currentServer)
            activity.attemptAutoLogin(false)
        } else {
            //find the selected balance server
            val index = servers.indexOfFirst { it.selected }
            // This cannot be -1 here, because this branch is reached only when some server is
            // selected.
            if (index != -1) {
                servers[index].selected = false
            }
            // When a server follows the selected one, it becomes selected and login is
            // retried; otherwise the failure is final.
            if (index != -1 && servers.size - 1 > index) {
                // With three servers and index 1 selected, 2 > 1, so server 2 is tried next; with
                // index 2 selected, the list is exhausted.
                servers[index + 1].selected = true

                ServerRepository.instance.selectServer(ServerRepository.currentServer)
                activity.attemptAutoLogin(false)
                // Returning here makes the error and logout below run only once no server is left.
                return
            }

            //all balance servers failed, no hope
            AppState.instance.handleError(err, null)
            activity.logout2()
            activity.dismissProgress()
        }
    }
}
