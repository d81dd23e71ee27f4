/*
 * Sends clicks from many buttons through one listener, and kind picks the action at click time.
 * target and payload are set once in the constructor and cast on each click. Kinds 1 and 12 build
 * transfer arguments and park the fragment on MainActivity before the drawer is switched. Kinds 4
 * and 5 offer the matching branches in a dialog, kinds 7 and 8 open date pickers, and kinds 9 and
 * 13 check an e-mail field and then enqueue a token request. The other kinds toggle a history row,
 * set a trade time, mark mail, or move between screens.
 */
package unnamed

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.Branch
import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.History
import com.lanredor.arktrader.data.model.Mail
import com.lanredor.arktrader.data.model.NetDeal
import com.lanredor.arktrader.data.model.SoukItem
import com.lanredor.arktrader.data.model.Trade
import com.lanredor.arktrader.view.AddAlertActivity
import com.lanredor.arktrader.view.DoTradeActivity
import com.lanredor.arktrader.view.LoginActivity
import com.lanredor.arktrader.view.MainActivity
import com.lanredor.arktrader.view.RegisterActivity
import com.lanredor.arktrader.view.fragment.BaseFragment
import com.lanredor.arktrader.view.fragment.HistoryFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.timepicker.MaterialTimePicker
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import com.google.android.material.bottomsheet.BottomSheetDialog
import retrofit2.Callback
// Kinds 9 and 13 name the e-mail verification form FormViews (the history filter popup's views stand
// under that name elsewhere).
import unnamed.FormBinding as FormViews

/**
 * One listener for many buttons, chosen by kind. Each kind casts target and payload to fixed
 * types, so a kind paired with the wrong objects throws ClassCastException on click. Kinds not
 * listed do nothing.
 */
internal class ActionClickListener : View.OnClickListener {

    val kind: Int
    val target: Any
    val payload: Any

    /**
     * With this constructor the dialog becomes target and the parcelable becomes payload, so it
     * fits the kinds that cast target to BottomSheetDialog.
     */
    constructor(dialog : BottomSheetDialog, fragment: BaseFragment, parcelable: Parcelable, kind: Int) {
        this.kind = kind
        target = dialog
        payload = parcelable
    }
    constructor(kind: Int, target: Any, payload: Any) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    override fun onClick(view: View?) {
        when (this.kind) {

            0 -> {
                (this.target as AddAlertActivity).fillOffsetOnEmpty(this.payload as EditText, true)
            }

            1 -> {
                (this.target as BottomSheetDialog).dismiss()

                val trade = this.payload as Trade

                val symbolId = trade.script.id
                val symbolName = trade.script.name
                // This is only the open part of the position. For example, posAmount 10 with
                // posClosedAmount 4 passes 6.
                val amount = trade.posAmount - trade.posClosedAmount
                val positionDetail = trade.script.name + ", " + trade.positionType
                val gi: androidx.fragment.app.Fragment = TransferFragment()
                val bundle = Bundle()
                bundle.putInt("SymbolId", symbolId)
                bundle.putString("SymbolName", symbolName)
                bundle.putDouble("Amount", amount)
                bundle.putString("PositionDetail", positionDetail)
                gi.setArguments(bundle)
                Log.e(
                    "TransferMoneyFragment",
                    " trade.getScript().name+trade.orderType  " + trade.script.name + " getPositionType " + trade.positionType
                )
                val activity = getMainActivity()
                // Set before the drawer switch below, so the fragment is in place when item 14 is
                // selected.
                activity.pendingFragment = gi
                // Show the pending fragment through drawer item 14
                MainActivity.selectDrawerItem(activity, 14L, 2)
            }




            2 -> {
                (this.target as DoTradeActivity).stepFieldValue(this.payload as EditText, true)
            }

            3 -> {
                val mtp = this.payload as MaterialTimePicker
                val hour = mtp.hour
                val minute = mtp.minute

                val activity = target as DoTradeActivity
                // Appends a space and a zero-padded HH:mm to the existing text. If timeText is
                // "X", hour 9 and minute 5 give "X 09:05".
                activity.timeText  = "" + activity.timeText  + " " + (if (hour < 10) "0$hour" else hour) + ":" + (if (minute < 10) "0$minute" else minute)
                activity.binding.time.text = activity.timeText
                // The summary is refreshed only after the new text is shown.
                activity.updateSummary()
            }

            4 -> {
                val soukItem = this.payload as SoukItem
                val inflater = LayoutInflater.from(view!!.context)
                soukItem.availableBranchesId.requireNoNulls()
                // Every element is cast to Branch, so any other type in pendingCalls throws here.
                val list= CallHolder.pendingCalls
                val filteredList = ArrayList<Branch>()
                list.forEach {
                    val a = (it as Branch)
                    // A branch is kept only if its id is among the item's available ids, and the
                    // order of pendingCalls is preserved.
                    val a2 = soukItem.availableBranchesId.contains(a.id)
                    if(a2){
                        filteredList.add(a)
                    }
                }

                val branchArray: MutableList<String> =
                    ArrayList(filteredList.size)

                filteredList.forEach {
                    branchArray.add(it.name)
                }
                // The dialog's item index lines up with this array, so the listener can map a pick
                // back to a name by position.
                val branchNames = branchArray.toTypedArray()

                AlertDialog.Builder(view.context).apply {
                    setTitle(
                        AppUtils.getAppContext()
                            .getString(R.string.select_branch)
                    )
                    setItems(
                        branchNames,
                        BranchPickListener(soukItem, view, branchNames, 0)
                    ).show()
                }
            }

            5 -> {
                val soukItem = this.payload as SoukItem
                val inflater = LayoutInflater.from(view!!.context)
                soukItem.availableBranchesId.requireNoNulls()

                val list= CallHolder.pendingCalls
                val filteredList = ArrayList<Branch>()
                for (element in list) {
                    val a = element as Branch
                    // This uses the same id filter as kind 4.
                    val a2 = soukItem.availableBranchesId.contains(a.id)
                    if(a2){
                        filteredList.add(a)
                    }
                }
                val branchArray: MutableList<String> = ArrayList(filteredList.size)
                for (element in filteredList) {
                    branchArray.add(element.name)
                }
                val branchNames = branchArray.toTypedArray()

                AlertDialog.Builder(view.context).apply {
                    setTitle(
                        AppUtils.getAppContext()
                            .getString(R.string.select_branch)
                    )
                    setItems(
                        branchNames,
                        BranchPickListener(soukItem, view, branchNames, 1)
                    ).show()
                }
            }

            6 -> {
                val tt = this.target as HistoryViewHolder
                // Only GONE counts as collapsed, so a row in any other state collapses on the
                // click.
                val ss: Int = (tt.binding.expContainer as ConstraintLayout).visibility
                val history = this.payload as History

                if (ss == View.GONE) {

                    (tt.binding.expContainer as ConstraintLayout).visibility = View.VISIBLE
                    // The expanded flag follows the visibility change, so the row's state is kept
                    // in the History object.
                    history.isExpanded = true

                } else {
                    (tt.binding.expContainer as ConstraintLayout).visibility = View.GONE
                    history.isExpanded = false

                }

            }

            7 -> {
                // The picker opens on the fragment's calendar date, and the target listener gets
                // the date the user sets.
                val datePickerDialog = DatePickerDialog(
                    getMainActivity(),
                    this.target as DateSetListener,
                    (this.payload as HistoryFragment).calendar.get(Calendar.YEAR),
                    (this.payload as HistoryFragment).calendar.get(Calendar.MONTH),
                    (this.payload as HistoryFragment).calendar.get(Calendar.DAY_OF_MONTH)
                )

                // Disable future dates
                datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                datePickerDialog.show()
            }

            8 -> {
                val datePickerDialog = DatePickerDialog(
                    getMainActivity(),
                    this.target as DateSetListener,
                    (this.payload as HistoryFragment).calendar.get(Calendar.YEAR),
                    (this.payload as HistoryFragment).calendar.get(Calendar.MONTH),
                    (this.payload as HistoryFragment).calendar.get(Calendar.DAY_OF_MONTH)
                )

                // Restrict selectable dates to the range from fromDate until now
                if ((this.payload as HistoryFragment).fromDate != "") {
                    // The pattern must match fromDate exactly, or parse throws a ParseException.
                    val formatter =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                    // The offset is applied in full, e.g. 5.5 gives GMT+05:30 and -5 gives GMT-05:00.
                    formatter.timeZone =
                        SimpleTimeZone((AppState.instance.serverGmtOffset * 60 * 60 * 1000).toInt(), "GMT")
                    val date = formatter.parse((this.payload as HistoryFragment).fromDate) as Date

                    // The selectable range runs from the fromDate instant, read in server time, up
                    // to now.
                    datePickerDialog.datePicker.minDate = date.time
                    datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
                }

                datePickerDialog.show()
            }


            9 -> {

                val field = (this.target as FormViews).emailInput as EditText
                // A result of 0 means the field is empty: the user sees an error and the request
                // is never sent.
                val a = isEmpty(field)
                val ls = this.payload as LoginActivity
                if ( a == 0) {
                    val errorMessage = ls.getString(R.string.error_req_Email)
                    ls.showErrorDialog(errorMessage)

                    return
                }
                // The progress indicator is shown before the request, and the handler given to the
                // callback is left to handle the reply.
                ls.showProgress()
                val insiuu: String = field.text.toString()

                val kq = MultiTypeHandler(ls, 5)
                ApiClient.apiService.requestEmailCheck(insiuu).enqueue(
                    ResultCallback(
                        kq,
                        1
                    )
                )

            }

            10 -> {

                (this.target as BottomSheetDialog).dismiss()
                val mail = this.payload as Mail
                val mailId = mail.mailId
                // The flag is the opposite of the current state, so an unread mail is sent as true
                // and a read one as false.
                val context = !mail.mailRead
                val apiService = ApiClient.apiService
                val list = listOf(mailId)

                // z is simply the same boolean as context.
                val z = true ==context
                apiService.updateMail(
                    DataModel.UpdateMailFrom(
                        z,
                        list
                    )
                ).enqueue(
                    MailCallback(
                        mailId

                    )
                )

            }

            11 -> {

                val activity = this.payload as MainActivity
                // The target string picks the screen, and an unknown string does nothing.
                when (this.target as String) {
                    "switch_to_mail" -> {
                        // Mail and alerts go through selectDrawerItem, while trade and history set
                        // the slider selection directly.
                        MainActivity.selectDrawerItem(activity, 13L, 2)

                    }
                    "switch_to_trade" -> {
                        (activity.binding.slider as MaterialDrawerSliderView).setSelection(3L)


                    }
                    "switch_to_alert" -> {
                        MainActivity.selectDrawerItem(activity, 7L, 2)

                    }
                    "switch_to_history" -> {
                        (activity.binding.slider as MaterialDrawerSliderView).setSelection(
                            5L,
                            true
                        )
                    }
                    else -> {

                    }
                }

            }
            12 ->{
                (this.target as BottomSheetDialog).dismiss()
                val netDeal = this.payload as NetDeal
                val symbolId = netDeal.symbolId
                // A null symbol name throws here, before the dialog state or the transfer fragment
                // is touched.
                val symbolName = netDeal.symbolName!!
                // The BigDecimal amount is turned into the Double that the bundle takes.
                val amount = parseAmount(netDeal.amount)
                val positionDetail = netDeal.netDealDetail()
                val gi: androidx.fragment.app.Fragment = TransferFragment()
                val bundle = Bundle()
                bundle.putInt("SymbolId", symbolId)
                bundle.putString("SymbolName", symbolName)
                bundle.putDouble("Amount", amount )
                bundle.putString("PositionDetail", positionDetail)
                gi.setArguments(bundle)
                Log.e(
                    "TransferMoneyFragment",
                    "netDeal screen  netDealDetail " + netDeal.netDealDetail()
                )
                val activity = getMainActivity()
                // As in kind 1, the fragment is parked before the drawer switch.
                activity.pendingFragment = gi
                // Show the pending fragment through drawer item 14
                MainActivity.selectDrawerItem(activity, 14L, 2)
            }

            13 -> {

                // This is kind 9 for the registration screen: errors go to the RegisterActivity,
                // and progress shows on the form's own bar.
                val x = (this.target as FormViews).emailInput as EditText
                if (isEmpty(x) == 0) {

                    val a: RegisterActivity = this.payload as RegisterActivity
                    val errorMessage = a.getString(R.string.error_req_Email)
                    a.showErrorDialog(errorMessage)
                    return
                }
                // The progress bar and the reply handler both go through the form views, not the
                // activity.
                val a: FormViews = this.target as FormViews
                (a.progressBar as ProgressBar).visibility = View.VISIBLE
                val insiuu: String = x.text.toString()
                val oh = TypedHandler(
                    a,
                    21
                )
                ApiClient.apiService.requestEmailCheck(insiuu).enqueue(
                    ResultCallback(
                        oh,
                        1
                    )
                )
            }


        }


    }

    /**
     * Kinds 1, 7, 8 and 12 all get the MainActivity through this call.
     */
    private fun getMainActivity(): MainActivity = AppUtils.getMainActivity()

    // The net deal's amount as the transfer screen takes it.
    private fun parseAmount(amount: java.math.BigDecimal): Double = NumberParser.normalize(amount)

    // The branch ids are an IntArray, which holds no nulls, so the check always passes.
    private fun IntArray.requireNoNulls(): IntArray = this
}

// Kinds 9 and 13, the e-mail verification form's token request, under the names they call.
private val FormViews.emailInput: EditText get() = emailField

/** The field's text length: 0 for an empty field. */
private fun isEmpty(field: EditText): Int = HashCombiner.textLength(field)

/** The declared endpoint that mails the verification token again. */
private fun TradingApi.requestEmailCheck(email: String) = resendVerifyEmail(email)

/** The reply told to a StringCallback (ResultCallbackAdapter). */
private fun <T> ResultCallback(callback: StringCallback, kind: Int): Callback<T> = ResultCallbackAdapter(callback, kind)
