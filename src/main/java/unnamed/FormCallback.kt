package unnamed

import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.response.BaseResponse
import com.lanredor.arktrader.data.model.response.DeleteCashResponse
import com.lanredor.arktrader.data.model.response.DeleteLoanResponse
import com.lanredor.arktrader.data.model.response.GetBranchesResponse
import com.lanredor.arktrader.data.model.response.NewCashRequestResponse
import com.lanredor.arktrader.data.model.response.NewDepositRequestResponse
import com.lanredor.arktrader.data.model.response.NewLoanResponse
import com.lanredor.arktrader.data.model.response.TransferPositionResponse
import com.lanredor.arktrader.data.model.response.UpdateCashResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answers of the money-request calls: a 200 or 201 body goes through [text], whose result reaches
 * the listener's onSuccess (an empty text means done, any other is the server's message); other
 * codes and failures reach the listener's onFailure with the server's message; a refusal is shown here
 * too unless the listener shows it itself ([listenerShows]: the forms' and transfers' callbacks do).
 */
open class FormCallback<T>(private val listener: StringCallback?, private val text: (T?) -> String,
                           private val listenerShows: Boolean = true) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // The body is read even with no listener (the branches are kept whoever asked).
        if (response.code() == 200 || response.code() == 201) text(response.body()).let { listener?.onSuccess(it) }
        else if (listener != null && listenerShows) AppState.instance.handleError(Throwable(response.errorBody()?.string()), listener)
        else AppState.instance.showError(response.errorBody()?.string(), listener)
    }

    override fun onFailure(call: Call<T>, t: Throwable) = AppState.instance.handleError(t, listener)
}

/** A list answer: its rows replace those of [list] and go to [live] once [loaded] has run. */
fun <T, R> listCallback(callback: StringCallback?, list: ArrayList<R>, live: MutableLiveData<List<R>>,
                        rows: (T?) -> List<R>?, loaded: () -> Unit) = FormCallback<T>(callback, {
    list.clear()
    rows(it)?.let(list::addAll)
    loaded()
    live.postValue(ArrayList(list))
    ""
}, false)

/** The messages of the forms an answer carries, one a line. */
private fun messages(forms: List<Any>?) = AppState.instance.collectFormMessages(forms.orEmpty())

/** The outcome of a delete, one "Ticket <id> : <message>" line a request. */
private fun tickets(outcomes: List<Pair<Long, String>>?) =
    outcomes.orEmpty().joinToString("") { (id, message) -> "Ticket $id : $message\n" }

class ResponseCallback(listener: StringCallback) :
    FormCallback<DeleteCashResponse>(listener, { tickets(it?.data?.map { f -> f.requestId to f.message }) })

class DeleteLoanCallback(listener: StringCallback) :
    FormCallback<DeleteLoanResponse>(listener, { tickets(it?.data?.map { f -> f.requestId to f.message }) })

class CashRequestCallback(listener: StringCallback) :
    FormCallback<NewCashRequestResponse>(listener, { messages(it?.data) })

class UpdateCashRequestCallback(listener: StringCallback) :
    FormCallback<UpdateCashResponse>(listener, { messages(it?.data) })

class NewDepositRequestCallback(listener: StringCallback) :
    FormCallback<NewDepositRequestResponse>(listener, { messages(it?.data) })

class NewCreditLoanCallback(listener: StringCallback) :
    FormCallback<NewLoanResponse>(listener, { messages(it?.data) })

/** The branches answer: the branches are kept in CallHolder.pendingCalls. */
class BranchCallback(listener: StringCallback?) : FormCallback<GetBranchesResponse>(listener, {
    CallHolder.pendingCalls.clear()
    it?.data?.let(CallHolder.pendingCalls::addAll)
    ""
})

/** Transfers: TradeManager.transferCallback, set before the call, hears the server's message. */
class TransferMoneyCallback : FormCallback<BaseResponse>(TradeManager.transferCallback, { it?.message.orEmpty() })

class TransferPositionCallback :
    FormCallback<TransferPositionResponse>(TradeManager.transferCallback, { messages(it?.data) })
