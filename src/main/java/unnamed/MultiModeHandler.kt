package unnamed

import androidx.appcompat.widget.SearchView
import com.jaredrummler.materialspinner.MaterialSpinner
import com.lanredor.arktrader.data.global.RequestActionType
import com.lanredor.arktrader.data.model.response.GetBanksResponse
import com.lanredor.arktrader.view.AddDepositRequestActivity
import com.lanredor.arktrader.view.fragment.AccountFragment
import retrofit2.Callback
import kotlin.reflect.KClass

/**
 * The banks. As the banks call's callback (mode 12) it keeps the answer's banks in
 * CallHolder.completedCalls and tells [target] (a mode 4 handler, or BankFragment); mode 4 fills
 * its AddDepositRequestActivity: the bank spinner, the picked bank's details and, for an update,
 * the request's amount, comment and bank. As a Realm layer's mediator (any mode) it builds the
 * model objects that stored objects are read into. Mode 2 is the accounts screen's search field.
 */
class MultiModeHandler(private val target: Any, private val mode: Int) : StringCallback, SearchView.OnQueryTextListener,
    Callback<GetBanksResponse> by FormCallback<GetBanksResponse>(target as? StringCallback, {
        CallHolder.completedCalls.clear()
        it?.data?.let(CallHolder.completedCalls::addAll)
        ""
    }) {

    override fun onSuccess(message: String) {
        if (mode != 4) return
        with(target as AddDepositRequestActivity) {
            val banks = CallHolder.completedCalls
            binding.spinnerBranch.setItems(banks.map { it.name })
            binding.spinnerBranch.setOnItemSelectedListener(MaterialSpinner.OnItemSelectedListener<Any?> { _, position, _, _ ->
                bankIndex = position
                showBankDetails(position)
            })
            if (requestActionType == RequestActionType.UPDATE_REQUEST) {
                DepositCalls.pendingDeposits.findLast { it.requestId == requestId }?.let { request ->
                    depositRequest = request
                    binding.etAmount.setText(request.amount.toString())
                    binding.etComment.setText(request.comment)
                    bankIndex = banks.indexOfFirst { it.id == request.bankId }.coerceAtLeast(AddDepositRequestActivity.DEFAULT_INDEX)
                }
            }
            if (banks.size > bankIndex) binding.spinnerBranch.selectedIndex = bankIndex
            showBankDetails(bankIndex)
        }
    }

    // Mode 2, the accounts screen's search field: the account list keeps the accounts matching the
    // typed text.
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        (target as AccountFragment).adapter.filter.filter(newText)
        return false
    }

    /** A new model object of [clazz], made through its no-argument constructor. */
    fun createRealmObject(clazz: KClass<*>): ManagedRealmObject = clazz.java.getDeclaredConstructor().newInstance() as ManagedRealmObject

    // The error is already shown by AppState.
    override fun onFailure(e: Throwable) {}
}
