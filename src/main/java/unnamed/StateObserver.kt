/*
 * Forwards each value from an androidx lifecycle Observer to one screen, picked by the integer
 * kind given at construction, so one class serves progress toggles, list refreshes and login
 * completion. For kinds 0, 1, 3 and 5 a Boolean shows or hides a progress indicator and sets or
 * clears the window's not-touchable flag in the same step, so input is blocked exactly while the
 * indicator shows. Kind 2 posts a list update to the deals screen, kind 6 leaves the login screen,
 * and kind 7 filters and diffs the net deals list. Kinds with no branch ignore the value.
 */
package unnamed

import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lanredor.arktrader.data.model.NetDeal
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.LoginActivity
import com.lanredor.arktrader.view.MainActivity
import com.lanredor.arktrader.view.fragment.DealsFragment
import com.lanredor.arktrader.view.fragment.HistoryFragment
import com.lanredor.arktrader.view.fragment.UserListDialogFragment

/**
 * Shared observer that forwards a changed value to one of several screens; [kind] selects
 * which screen [target] is and how the value is applied to it.
 */
class StateObserver(@JvmField val target: Any, @JvmField val kind: Int) : Observer<Any?> {
    /**
     * Each branch casts both target and t without checking, so a kind paired with the wrong screen
     * throws ClassCastException, and a null t in a Boolean branch throws instead of being skipped.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val progress = t as Boolean
                with(target as CashRequestFragment) {
                    if (progress) {
                        binding.progressBar.visibility = View.VISIBLE
                        // Block touches while the request is in progress
                        activity?.window?.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                    } else {
                        binding.progressBar.visibility = View.GONE
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                }
            }
            1 -> {
                val progress = t as Boolean
                with(target as CreditLoanFragment) {
                    if (progress) {
                        binding.progressBar.visibility = View.VISIBLE
                        activity?.window?.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                    } else {
                        binding.progressBar.visibility = View.GONE
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                }
            }
            2 -> {
                val deals = t as List<*>
                with(target as DealsFragment) {
                    // A change that arrives while isLoading is true is dropped, not queued, and
                    // the posted task runs on a later turn of the view's message queue rather than
                    // inside this callback.
                    if (!isLoading) {
                        binding.root.post(ListUpdateTask(this, deals, 0))
                    }
                }
            }
            3 -> {
                val progress = t as Boolean
                with(target as DepositRequestFragment) {
                    if (progress) {
                        binding.progressBar.visibility = View.VISIBLE
                        activity?.window?.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                    } else {
                        binding.progressBar.visibility = View.GONE
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                }
            }


            5 -> {
                val progress = t as Boolean
                with(target as HistoryFragment) {
                    // The indicator binding is cast to ProgressBar in both branches, so a layout
                    // whose indicator is some other view type fails here.
                    if (progress) {
                        (binding.indicator as ProgressBar).visibility = View.VISIBLE
                        activity?.window?.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                    } else {
                        (binding.indicator as ProgressBar).visibility = View.GONE
                        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    }
                }
            }

            6 -> {
                val progress = t as Boolean
                with(target as LoginActivity) {
                    // Only a true value with no login pending moves on; false does nothing, so the
                    // progress and the not-touchable flag stay until a later true arrives.
                    if (progress && !UserRepository.loginPending) {
                        startNewTaskActivity(MainActivity::class.java, false)
                        dismissProgress()
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        // The remember checkbox is saved under "autoLogin" only after navigation
                        // has started.
                        AppUtils.getPrefs().push("autoLogin", loginBinding.rememberCheckBox.isChecked)
                    }
                }
            }

            7 -> {
                val deals = t as List<NetDeal>
                with(target as NetDealsFragment) {
                    // A deal is kept when its symbol name contains the query, ignoring case, so
                    // query "BT" keeps "btcusd"; a null symbol name is never kept, and an empty
                    // query keeps every deal with a name.
                    mAdapter.filteredDeals.clear()
                    for (deal in deals.toList()) {
                        if (deal.symbolName?.lowercase()?.contains(mAdapter.query.lowercase()) == true) {
                            mAdapter.filteredDeals.add(deal)
                        }
                    }
                    // The diff must be computed before the adapter lists are replaced, because it
                    // compares the old deals with the new filtered list.
                    val result = BaseAction.calculateDiff(DealsDiffCallback(mAdapter.deals, mAdapter.filteredDeals))
                    mAdapter.run {
                        items.clear()
                        this.deals.clear()
                        // Items receives the full unfiltered list, while deals holds copies of the
                        // filtered ones, so the next diff compares against a separate snapshot
                        // rather than the same objects.
                        items.addAll(deals.toList())
                        for (item in mAdapter.filteredDeals) {
                            this.deals.add(item.copy())
                        }
                        // Keep the scroll position across the list update
                        layoutState = recyclerView.layoutManager?.onSaveInstanceState()
                        // Updates are dispatched between saving and restoring the layout state, so
                        // the restore undoes any scroll jump the changes cause.
                        result.dispatchUpdatesTo(AdapterUpdateCallback(mAdapter))
                        recyclerView.layoutManager?.onRestoreInstanceState(layoutState)
                    }
                }
            }

        }

    }

}
