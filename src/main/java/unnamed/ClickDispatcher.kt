/*
 * Routes clicks from several screens through one View.OnClickListener. For each caseIndex, the
 * three untyped constructor values are cast to the types that case needs, so a wrong pairing of
 * index and arguments only fails, with a ClassCastException, when the click happens. The cases
 * cover a spinner popup, the history type filter, e-mail verification on the login and register
 * forms, check boxes on quote rows, copying a two-factor code and toggling an account row. The
 * private aliases and extension members after the class give the cases their own names for members
 * of those other classes. The quote cases share onSymbolChecked and showEmptyState on the view
 * model, which keep its selection in step with the rows.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import com.lanredor.arktrader.ATraderApp
import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.model.History
import com.lanredor.arktrader.data.model.SoukItem
import com.lanredor.arktrader.data.model.Symbol
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.data.repository.UnPwRepository
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.BaseActivity
import com.lanredor.arktrader.view.LoginActivity
import com.lanredor.arktrader.view.RegisterActivity
import com.lanredor.arktrader.view.fragment.SettingsFragment
import com.lanredor.arktrader.view.viewmodel.QuotesViewModel
import com.capitalbazaar500app.capitalbazaar500.R
import com.jaredrummler.materialspinner.MaterialSpinner

// Click listener shared by several screens; caseIndex selects which action runs.
class ClickDispatcher(
    val first: Any,
    val second: Any,
    val third: Any,
    val caseIndex: Int
) : View.OnClickListener {

    /**
     * Only the quote row cases 3 to 6 read the clicked view, and they take it as the check box;
     * every other case works from the constructor values alone.
     */
    override fun onClick(view: View) {
        // Cases 0 to 8 are matched exactly; any other index, whether negative or above 8, runs the
        // account row branch at the end.
        when (caseIndex) {
            0 -> {
                // The item and branchNames are only logged, yet a wrong type in first or second
                // still throws here, before the popup opens.
                val item = first as SoukItem
                val branchNames = second as ArrayList<*>
                Log.e("setupObserver", ":item.itemName ${item.itemName}branchNames $branchNames")
                val spinner = third as MaterialSpinner
                // Opens the spinner's own popup, anchored below the spinner itself.
                spinner.popupWindow.showAsDropDown(spinner)
            }
            1 -> {
                val controller = first as HistoryFilterController
                val formViews = second as FormViews
                // Only flag 0, the "all" box, is written here; the other flags keep the values
                // they already had in the popup.
                controller.filters[0] = (formViews.checkBox as AppCompatCheckBox).isChecked
                // A new HashMap is taken, so later edits to filters in the popup do not change the
                // applied flags until this button runs again.
                controller.snapshot = HashMap(controller.filters)
                (third as FilterDialog).dismiss()
                // The snapshot is stored and the dialog dismissed before the rows are re-posted,
                // so whatever reacts to them sees the new flags.
                controller.presenter.applyFilter(controller.filterKey)

                // Stores the flags ordered by their index, e.g. "true|false|true"
                val map = ArrayList<String>()
                // Each value is inserted at the index equal to its key, so the keys must run from
                // 0 to n−1 without gaps. Sorted keys 0, 1, 2 land at positions 0, 1, 2, but with
                // key 1 missing, add(2, …) exceeds the list size of 1 and throws.
                for ((key, value) in controller.snapshot.toSortedMap()) {
                    map.add(key, value.toString())
                }
                // The joined string is stored under the key "history_filter_new" in the
                // preferences.
                AppUtils.getPrefs().push("history_filter_new", map.joinToString(separator = "|"))
            }
            2 -> {
                val formViews = first as FormBinding
                // Cases 2 and 7 check the same two fields in the same order, so the e-mail error
                // is the one shown when both fields are empty.
                val emailField = formViews.emailField as EditText
                val mContext = second as LoginActivity
                // A zero length ends the click with an error dialog, and no request is made.
                if (EditTextHelper.textLength(emailField) == 0) {
                    mContext.showErrorDialog(mContext.getString(R.string.error_req_Email))
                    return
                }
                val tokenField = formViews.tokenField as EditText
                if (EditTextHelper.textLength(tokenField) == 0) {
                    mContext.showErrorDialog(mContext.getString(R.string.error_req_Token))
                    return
                }
                // Progress is shown only after both checks pass; the activity and the dialog are
                // then handed to MailBodyCallback along with the request.
                mContext.showProgress()

                UserRepository.verifyEmail(
                    emailField.text.toString(), tokenField.text.toString(),
                    MailBodyCallback(5, mContext, third as AlertDialog)
                )
            }
            3 -> {
                // Cases 3 to 6 share these steps; only the row holder and adapter types differ.
                val isChecked = (view as AppCompatCheckBox).isChecked
                ((first as SymbolRowHolder).binding.checkedIcon as ImageView).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
                val symbol = second as Symbol
                symbol.checked = isChecked
                // The symbol is taken out of the repository list and the adapter rows first, then
                // put back according to its new state.
                UnPwRepository.removeSymbolId(symbol.id.toString())
                SymbolsRepository.loadSymbolsFromRealm().remove(symbol)
                val quotesAdapter = third as QuotesAdapter
                // Removing first and re-adding only when checked moves a checked symbol to the
                // front and drops an unchecked one from the rows. With rows A, B, C, checking C
                // gives C, A, B, and unchecking B gives A, C.
                quotesAdapter.items.remove(symbol)
                val viewModel = quotesAdapter.viewModel
                viewModel.onSymbolChecked(symbol)
                val items = quotesAdapter.items
                if (isChecked) {
                    // In the repository list an unchecked symbol goes to the end instead of
                    // leaving, unlike the adapter rows.
                    SymbolsRepository.loadSymbolsFromRealm().add(0, symbol)
                    items.add(0, symbol)
                } else {
                    SymbolsRepository.loadSymbolsFromRealm().add(symbol)
                }
                // The adapter is given a fresh ArrayList rather than its own items list.
                val list: ArrayList<Symbol> = ArrayList()
                list.addAll(items)

                // When no rows remain, selectedSymbols is published instead of calling
                // updateItems.
                if (list.size == 0) viewModel.showEmptyState()
                else list.let { quotesAdapter.updateItems(it) }
            }
            4 -> {
                // Same steps as case 3, for the second row layout of the advanced quotes list.
                val isChecked = (view as AppCompatCheckBox).isChecked
                ((first as SymbolRowTwo).binding.checkedIcon as ImageView).visibility =
                    if (isChecked) View.VISIBLE else View.GONE

                val symbol = second as Symbol
                symbol.checked = isChecked
                UnPwRepository.removeSymbolId(symbol.id.toString())
                SymbolsRepository.loadSymbolsFromRealm().remove(symbol)
                val quotesAdapter = third as QuotesAdapter
                quotesAdapter.items.remove(symbol)
                val viewModel = quotesAdapter.viewModel
                viewModel.onSymbolChecked(symbol)
                val items = quotesAdapter.items
                if (isChecked) {
                    SymbolsRepository.loadSymbolsFromRealm().add(0, symbol)
                    items.add(0, symbol)
                } else {
                    SymbolsRepository.loadSymbolsFromRealm().add(symbol)
                }
                val list: ArrayList<Symbol> = ArrayList()
                list.addAll(items)

                if (list.size == 0) viewModel.showEmptyState()
                else list.let { quotesAdapter.updateItems(it) }
            }
            5 -> {
                // Same steps as case 3, applied to the simple quotes list adapter.
                val isChecked = (view as AppCompatCheckBox).isChecked
                ((first as SymbolRowThree).binding.checkedIcon as ImageView).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
                val symbol = second as Symbol
                symbol.checked = isChecked
                UnPwRepository.removeSymbolId(symbol.id.toString())
                SymbolsRepository.loadSymbolsFromRealm().remove(symbol)
                val favoritesHolder = third as FavoritesAdapter
                favoritesHolder.items.remove(symbol)
                val viewModel = favoritesHolder.viewModel
                viewModel.onSymbolChecked(symbol)
                val items = favoritesHolder.items
                if (isChecked) {
                    SymbolsRepository.loadSymbolsFromRealm().add(0, symbol)
                    items.add(0, symbol)
                } else {
                    SymbolsRepository.loadSymbolsFromRealm().add(symbol)
                }
                val list: ArrayList<Symbol> = ArrayList()
                list.addAll(items)

                if (list.size == 0) viewModel.showEmptyState()
                else list.let { favoritesHolder.updateItems(it) }
            }
            6 -> {
                // Same steps as case 5, for the drag-and-drop row holder.
                val isChecked = (view as AppCompatCheckBox).isChecked
                ((first as DragDropViewHolder).binding.checkedIcon as ImageView).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
                val symbol = second as Symbol
                symbol.checked = isChecked
                UnPwRepository.removeSymbolId(symbol.id.toString())
                SymbolsRepository.loadSymbolsFromRealm().remove(symbol)
                val favoritesHolder = third as FavoritesAdapter
                favoritesHolder.items.remove(symbol)
                val viewModel = favoritesHolder.viewModel
                viewModel.onSymbolChecked(symbol)
                val items = favoritesHolder.items
                if (isChecked) {
                    SymbolsRepository.loadSymbolsFromRealm().add(0, symbol)
                    items.add(0, symbol)
                } else {
                    SymbolsRepository.loadSymbolsFromRealm().add(symbol)
                }
                val list: ArrayList<Symbol> = ArrayList()
                list.addAll(items)

                if (list.size == 0) viewModel.showEmptyState()
                else list.let { favoritesHolder.updateItems(it) }
            }
            7 -> {
                val formViews = first as FormBinding
                val emailField = formViews.emailField as EditText
                val mContext = second as RegisterActivity
                if (EditTextHelper.textLength(emailField) == 0) {
                    mContext.showErrorDialog(mContext.getString(R.string.error_req_Email))
                    return
                }
                val tokenField = formViews.tokenField as EditText
                if (EditTextHelper.textLength(tokenField) == 0) {
                    mContext.showErrorDialog(mContext.getString(R.string.error_req_Token))
                    return
                }
                (formViews.progressBar as ProgressBar).visibility = View.VISIBLE
                UserRepository.verifyEmail(
                    emailField.text.toString(), tokenField.text.toString(),
                    RegisterCallback(formViews, third as AlertDialog, mContext, 28)
                )
            }
            8 -> {
                val clipboard =
                    (first as BaseActivity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val secretHolder = second as SecretCodeViews
                // The copied text is whatever the code view shows at click time, under the clip
                // label "secret".
                val clip = ClipData.newPlainText("secret", (secretHolder.textView as TextView).text)
                clipboard.setPrimaryClip(clip)
                // The toast takes the application context but reads its text through the fragment,
                // so the fragment must still be attached when this runs.
                Toast.makeText(
                    ATraderApp.appContext,
                    (third as SettingsFragment).getString(R.string.code_copied),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                // The check box is flipped in code on each click rather than by the box itself.
                val checkBox: CompoundButton = (first as UserViewHolder).binding.checkBox as AppCompatCheckBox
                checkBox.isChecked = !checkBox.isChecked
                // The user id reaches the adapter's mode through an unchecked cast to a
                // one-argument function; because of erasure, a mode expecting another parameter
                // type fails only inside the call.
                val user = third as User
                @Suppress("UNCHECKED_CAST")
                ((second as UsersAdapter).mode as Function1<Any?, Any?>).invoke(user.id)
            }
        }
    }
}

// The names the cases above give to the classes they are handed, which stand under other names.
// Case 1: the history screen's FilterState and the type filter popup (HistoryMenuClickListener).
private typealias HistoryFilterController = FilterState
/**
 * Case 1 only dismisses it, so any Dialog works.
 */
private typealias FilterDialog = Dialog

/** The flags the popup edits. */
private val FilterState.filters: HashMap<Int, Boolean> get() = stateMap

/** The applied flags, which the history rows are filtered by. */
private var FilterState.snapshot: HashMap<Int, Boolean>
    get() = sourceMap
    set(value) {
        // Assigning replaces the map object itself; case 1 assigns it a copy.
        sourceMap = value
    }

/** The rows of the last fetch, handed again to the history screen so it filters them anew. */
private val FilterState.presenter: MutableLiveData<ArrayList<History>> get() = resultsLive
/**
 * The same list object that case 1 re-posts, not a copy.
 */
private val FilterState.filterKey: ArrayList<History> get() = results
/**
 * Sets the LiveData value directly, which must happen on the main thread, as a click handler does.
 */
private fun MutableLiveData<ArrayList<History>>.applyFilter(rows: ArrayList<History>) {
    value = rows
}

/** The "all" box. */
private val FormViews.checkBox: AppCompatCheckBox get() = chbAll

// Cases 2 and 7: the e-mail verification form (FormBinding) of the login and register screens;
// the fields' text lengths are read through HashCombiner.
private typealias EditTextHelper = HashCombiner

// Cases 3 and 4: the rows of the advanced quotes list (QuotesAdapter), in its two layouts.
private typealias SymbolRowHolder = CompactViewHolder
private typealias SymbolRowTwo = ExtendedViewHolder

/**
 * Both advanced layouts expose imgSort, so the cases show or hide that view.
 */
private val QuotesAdvancedItemBinding.checkedIcon: ImageView get() = imgSort
private val QuotesAdvancedOctItemBinding.checkedIcon: ImageView get() = imgSort

/** The list's symbols, its screen's view model, and a new list shown. */
private val QuotesAdapter.items: ArrayList<Symbol> get() = allSymbols
/**
 * The view model is reached through the adapter's checkHandler, while QuotesAdapter2 reaches it
 * through quotesFragment.
 */
private val QuotesAdapter.viewModel: QuotesViewModel get() = checkHandler.viewModel
private fun QuotesAdapter.updateItems(symbols: ArrayList<Symbol>) = updateSymbols(symbols)

// Cases 5 and 6: the rows of the simple quotes list (QuotesAdapter2).
private typealias SymbolRowThree = LandscapeViewHolder
/**
 * Cases 5 and 6 cast their third value to this adapter.
 */
private typealias FavoritesAdapter = QuotesAdapter2

/**
 * Writes go straight to isChecked, which onSymbolChecked then reads to decide whether to re-insert
 * the symbol.
 */
private var Symbol.checked: Boolean
    get() = isChecked
    set(value) {
        isChecked = value
    }

/** The row's image that follows its check box: the drag handle, the rows' only image in both layouts. */
private val QuotesSimpleItemBinding.checkedIcon: ImageView get() = imgSort
private val QuotesSimpleLandItemBinding.checkedIcon: ImageView get() = imgSort

/** The list's symbols, its screen's view model, and a new list shown. */
private val QuotesAdapter2.items: ArrayList<Symbol> get() = allSymbols
/**
 * Reached through the adapter's fragment, so that fragment must already hold its view model.
 */
private val QuotesAdapter2.viewModel: QuotesViewModel get() = quotesFragment.viewModel
private fun QuotesAdapter2.updateItems(symbols: ArrayList<Symbol>) = updateSymbols(symbols)

/** The selection follows a row's check box: an unchecked symbol leaves it, a checked one leads it. */
private fun QuotesViewModel.onSymbolChecked(symbol: Symbol) {
    // Removing before adding keeps a checked symbol from being listed twice. With selection X, Y
    // and Y checked again, the result is Y, X.
    selectedSymbols.remove(symbol)
    if (symbol.isChecked) selectedSymbols.add(0, symbol)
}

/** No symbol is left: the empty selection is published, so the list shows no rows. */
private fun QuotesViewModel.showEmptyState() {
    // The cast requires selectedSymbols to be an ArrayList at run time; the same list object is
    // published, not a copy.
    symbols.value = selectedSymbols as ArrayList<Symbol>
}

// Case 8: the two-factor setup dialog (SettingsFragment); its text view holds the secret code.
private typealias SecretCodeViews = Setup2faBinding

/**
 * Case 8 copies this view's text.
 */
private val Setup2faBinding.textView: TextView get() = securityCode

// The other cases: a row of the account choice list (HistoryUserListAdapter, UserHolder), whose
// binding's fourth view is the row's check box.
private typealias UserViewHolder = UserHolder
/**
 * The account row case casts its second value to this adapter to reach mode.
 */
private typealias UsersAdapter = HistoryUserListAdapter

/**
 * Returned as Any?; the account row case casts it to AppCompatCheckBox, so a fourth view of any
 * other type throws there.
 */
private val MultiHolder.checkBox: Any? get() = fourth
