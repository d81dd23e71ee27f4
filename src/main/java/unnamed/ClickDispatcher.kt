package unnamed

import android.app.AlertDialog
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
     * Each case casts first, second and third to its own types, so a mismatched construction
     * throws ClassCastException only when clicked. Any caseIndex outside 0..8 falls into the
     * user-row branch.
     */
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                val item = first as SoukItem
                val branchNames = second as ArrayList<*>
                Log.e("setupObserver", ":item.itemName ${item.itemName}branchNames $branchNames")
                val spinner = third as MaterialSpinner
                // The spinner's popup is opened anchored to the spinner itself. item and
                // branchNames are only logged.
                spinner.popupWindow.showAsDropDown(spinner)
            }
            1 -> {
                val controller = first as HistoryFilterController
                val formViews = second as FormBinding
                controller.filters[0] = (formViews.checkBox as AppCompatCheckBox).isChecked
                // A copy, so later writes to filters leave the stored snapshot unchanged until the
                // next apply.
                controller.snapshot = HashMap(controller.filters)
                (third as FilterDialog).dismiss()
                controller.presenter.applyFilter(controller.filterKey)

                // Stores the flags ordered by their index, e.g. "true|false|true"
                val map = ArrayList<String>()
                for ((key, value) in controller.snapshot.toSortedMap()) {
                    // add(key, ...) inserts at position key, so the sorted keys must run 0, 1, 2…
                    // with no gap. Keys {0, 2} would throw IndexOutOfBoundsException on 2.
                    map.add(key, value.toString())
                }
                AppUtils.getPrefs().push("history_filter_new", map.joinToString(separator = "|"))
            }
            2 -> {
                val formViews = first as FormBinding
                val emailField = formViews.emailField as EditText
                val mContext = second as LoginActivity
                // Both fields must be non-empty. Each check returns before any progress is shown
                // or a request is sent.
                if (EditTextHelper.textLength(emailField) == 0) {
                    mContext.showErrorDialog(mContext.getString(R.string.error_req_Email))
                    return
                }
                val tokenField = formViews.tokenField as EditText
                if (EditTextHelper.textLength(tokenField) == 0) {
                    mContext.showErrorDialog(mContext.getString(R.string.error_req_Token))
                    return
                }
                // Progress appears only after both checks pass, right before the verification
                // request.
                mContext.showProgress()

                UserRepository.verifyEmail(
                    emailField.text.toString(), tokenField.text.toString(),
                    MailBodyCallback(5, mContext, third as AlertDialog)
                )
            }
            3 -> {
                val isChecked = (view as AppCompatCheckBox).isChecked
                ((first as SymbolRowHolder).binding.checkedIcon as ImageView).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
                val symbol = second as Symbol
                symbol.checked = isChecked
                // The id is removed whether the box was checked or unchecked.
                UnPwRepository.removeSymbolId(symbol.id.toString())
                // The symbol is removed from both lists before it is re-added, so it never appears
                // twice. When checked, it moves to the front of both lists.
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
                    // When unchecked, the symbol goes to the end of the repository list but is not
                    // put back into the adapter items, so it leaves the displayed list.
                    SymbolsRepository.loadSymbolsFromRealm().add(symbol)
                }
                // The adapter receives a new list holding the same elements, not its own items
                // instance.
                val list: ArrayList<Symbol> = ArrayList()
                list.addAll(items)

                // When no symbols remain, the empty state is shown instead of pushing an empty
                // list to the adapter.
                if (list.size == 0) viewModel.showEmptyState()
                else list.let { quotesAdapter.updateItems(it) }
            }
            4 -> {
                val isChecked = (view as AppCompatCheckBox).isChecked
                ((first as SymbolRowTwo).binding.checkedIcon as ImageView).visibility =
                    if (isChecked) View.VISIBLE else View.GONE

                val symbol = second as Symbol
                symbol.checked = isChecked
                // Same sequence as the SymbolRowHolder case. Only the row holder type differs.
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
                val isChecked = (view as AppCompatCheckBox).isChecked
                ((first as SymbolRowThree).binding.checkedIcon as ImageView).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
                val symbol = second as Symbol
                symbol.checked = isChecked
                // Same sequence as the quotes cases, applied to FavoritesAdapter.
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
                val isChecked = (view as AppCompatCheckBox).isChecked
                ((first as DragDropViewHolder).binding.checkedIcon as ImageView).visibility =
                    if (isChecked) View.VISIBLE else View.GONE
                val symbol = second as Symbol
                symbol.checked = isChecked
                // Same sequence as the SymbolRowThree case, for drag-and-drop rows.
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
                // The clip holds the text currently shown in secretHolder.textView, under the
                // label "secret".
                val clip = ClipData.newPlainText("secret", (secretHolder.textView as TextView).text)
                clipboard.setPrimaryClip(clip)
                // The toast uses the application context. The message text comes from the
                // fragment's resources.
                Toast.makeText(
                    ATraderApp.appContext,
                    (third as SettingsFragment).getString(R.string.code_copied),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                val checkBox: CompoundButton = (first as UserViewHolder).binding.checkBox as AppCompatCheckBox
                // A row click flips the checkbox itself, so tapping anywhere on the row toggles
                // it.
                checkBox.isChecked = !checkBox.isChecked
                val user = third as User
                // mode must be a one-argument function. Its parameter and return types are not
                // checked here.
                @Suppress("UNCHECKED_CAST")
                ((second as UsersAdapter).mode as Function1<Any?, Any?>).invoke(user.id)
            }
        }
    }
}
