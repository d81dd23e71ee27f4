// Not compiled (the build skips *.library.* files). This file holds the arms of ClickDispatcher's
// onClick that no app file reaches, moved here verbatim. No screen builds ClickDispatcher with
// case 2, 3, 4 or 7: the advanced quotes rows report their check box to
// QuotesFragment.dispatchClick (cases 3 and 4), and no screen or layout holds an email
// verification form (cases 2 and 7: email and token fields with a progress bar). They need names
// that no file or served jar declares: the row holders SymbolRowHolder and SymbolRowTwo with the
// advanced adapter's items, viewModel and updateItems, EditTextHelper, MailBodyCallback's case 5,
// RegisterCallback, and FormBinding with emailField, tokenField and progressBar (a form whose
// progressBar TypedHandler's case 21 also reads; case 1 wrote FormBinding for FormViews).
package unnamed

import android.app.AlertDialog
import android.widget.EditText
import android.widget.ProgressBar
import com.lanredor.arktrader.data.repository.UserRepository
import com.lanredor.arktrader.view.LoginActivity
import com.lanredor.arktrader.view.RegisterActivity

// Branches of ClickDispatcher.onClick's when (caseIndex), whose comment ended:
    /**
     * throws ClassCastException only when clicked. Any caseIndex outside 0..8 falls into the
     * user-row branch.
     */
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
