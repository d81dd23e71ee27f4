/*
 * Handles touches on the net deals list: a tap opens a bottom-sheet popup of actions for that
 * deal, and toggleExpanded shows or hides a row's detail layout. The popup's views are looked up
 * by hand, and each one must exist. Which items appear depends on the account's transfer
 * permission, the current server's settings and the hedging policy, and the popup opens only if at
 * least one item remains. The same object also receives string results: onSuccess and onFailure
 * close the main activity's progress indicator and show any message or error.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.GenericPolicy
import com.lanredor.arktrader.data.model.NetDeal
import com.capitalbazaar500app.capitalbazaar500.R
import java.math.BigDecimal
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog

class NetDealsListener(val fragment: NetDealsFragment) : ItemTouchListener, StringCallback {
    override fun onItemTouched(view: View, position: Int, e: MotionEvent) {
        // Ignores positions outside the adapter's list, such as -1 for a touch on no row.
        if (position < 0 || position >= fragment.adapter.items.size)
            return
        // Items are cast to NetDeal, so the list must hold only deals.
        val deal = fragment.adapter.items[position] as NetDeal

        val dialog = BottomSheetDialog(fragment.requireContext(), R.style.BottomSheetDialogTheme)

        val rootView = fragment.layoutInflater.inflate(R.layout.netdealpopuplayout, null, false)
        val layout = rootView as ConstraintLayout

        // Every child of the popup layout is required; the first one missing aborts with its resource name
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // These views are only checked for presence and are not kept.
        Views.findChild(R.id.divider_fourth, rootView) ?: missing(R.id.divider_fourth)
        Views.findChild(R.id.divider_Second, rootView) ?: missing(R.id.divider_Second)
        val imgClose = Views.findChild(R.id.img_close, rootView) as ImageView? ?: missing(R.id.img_close)
        val imgHedgeSelected =
            Views.findChild(R.id.img_hedge_selected, rootView) as ImageView? ?: missing(R.id.img_hedge_selected)
        val imgTransfer = Views.findChild(R.id.img_transfer, rootView) as ImageView? ?: missing(R.id.img_transfer)
        val llClose = Views.findChild(R.id.ll_close, rootView) as LinearLayout? ?: missing(R.id.ll_close)
        val llHedgeSelected =
            Views.findChild(R.id.ll_hedge_selected, rootView) as LinearLayout? ?: missing(R.id.ll_hedge_selected)
        val llTransfer = Views.findChild(R.id.ll_transfer, rootView) as LinearLayout? ?: missing(R.id.ll_transfer)
        Views.findChild(R.id.tv_hedge_selected, rootView) as TextView? ?: missing(R.id.tv_hedge_selected)
        Views.findChild(R.id.tv_title, rootView) as TextView? ?: missing(R.id.tv_title)
        val tvTrade = Views.findChild(R.id.tv_trade, rootView) as TextView? ?: missing(R.id.tv_trade)

        dialog.setContentView(layout)
        // The dialog is set up now but shown only at the end, once the visible items are counted.
        dialog.create()

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        val appState = AppState.instance
        val isArabic = LocaleUtils.isLanguage(appState, "ar", true)

        // An Arabic locale swaps all three item icons to the left-pointing arrow.
        if (isArabic) {
            imgHedgeSelected.setImageResource(R.drawable.arrow_left)
            imgTransfer.setImageResource(R.drawable.arrow_left)
            imgClose.setImageResource(R.drawable.arrow_left)
        }

        if (AppUtils.isDarkMode()) {
            layout.setBackgroundResource(R.drawable.popup_rounded_bg_night)
            imgHedgeSelected.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
            imgTransfer.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
            imgClose.setColorFilter(ATraderApp.appContext.getColor(R.color.white))
        } else {
            layout.setBackgroundResource(R.drawable.popup_rounded_bg)
        }

        // Number of items visible in the popup; it is only shown when at least one remains
        var totalCount: Int

        // Example: allowing transfer gives 3; if the server hides close items and hedging does not
        // apply, 1 remains and the popup shows only transfer. Without transfer and with both of
        // those hidden, the count reaches 0 and nothing opens.
        if (appState.isEnabled) {
            llTransfer.visibility = View.VISIBLE
            totalCount = 3
        } else {
            llTransfer.visibility = View.GONE
            totalCount = 2
        }

        if (ServerRepository.currentServer.showNetDealsCloseItems) {
            tvTrade.text = fragment.activity?.resources?.getString(R.string.close_net_deal)
            // The close listener is attached only when the close item is shown.
            llClose.setOnClickListener(DealClickListener(dialog, fragment, deal, 0))
        } else {
            llClose.visibility = View.GONE
            totalCount--
        }

        val policy: GenericPolicy? =
            PolicyStore.genericPolicy
        // Hedging needs a policy that allows it, a server that shows hedge items, and a net hedged
        // amount that is nonzero and stays nonzero once formatted, so an amount that formats to
        // zero is hidden too.
        if (policy != null && policy.enableHedging
            && ServerRepository.currentServer.showNetDealsHedgeItems
            && deal.netHedged.compareTo(BigDecimal.ZERO) != 0
            && NumberParser.parseDouble(appState.formatAmountValue(deal.netHedged)) != 0.0
        ) {
            llHedgeSelected.visibility = View.VISIBLE
        } else {
            llHedgeSelected.visibility = View.GONE
            totalCount--
        }
        // This is set even when the item is GONE; a gone view receives no clicks.
        llHedgeSelected.setOnClickListener(DealClickListener(dialog, fragment, deal, 1))

        //Transfer Request
        llTransfer.setOnClickListener(PopupActionListener(dialog, fragment, deal, 12))

        if (totalCount > 0)
            dialog.show()
    }

    /**
     * Flips the detail layout of the row at this position, stores the new state in the deal's
     * isExpanded, then rebinds the whole list.
     */
    override fun toggleExpanded(position: Int) {
        Log.e("Long Click", position.toString())
        val adaptor = fragment.adapter
        val binding = fragment.binding
        val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position)
        val dataHolder = viewHolder as DealViewHolder
        val data = dataHolder.deal.symbolName
        val data2 = dataHolder.deal.positionTypeText
        if ((dataHolder.binding.layout as ConstraintLayout).visibility == View.GONE) {
            (dataHolder.binding.layout as ConstraintLayout).visibility = View.VISIBLE
            dataHolder.deal.isExpanded = true
        } else {
            (dataHolder.binding.layout as ConstraintLayout).visibility =
                View.GONE
            dataHolder.deal.isExpanded = false
        }
        adaptor.notifyDataSetChanged()
    }

    override fun onFailure(e: Throwable) {
        ATraderApp.mainActivity.dismissProgress()
        AppState.instance.handleError(e, null)
    }

    /**
     * An empty message only closes the progress indicator; any other message is shown as an error
     * by the fragment.
     */
    override fun onSuccess(message: String) {
        ATraderApp.mainActivity.dismissProgress()
        if (message.isNotEmpty())
            NetDealsFragment.showError(fragment, message)
    }
}

/** Whether the account may transfer positions, which the popup's transfer item needs. */
private val AppState.isEnabled: Boolean
    get() = canTransferPosition
