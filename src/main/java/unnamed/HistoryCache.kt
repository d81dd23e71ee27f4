package unnamed

import com.lanredor.arktrader.data.model.History
import com.lanredor.arktrader.data.model.response.GetHistoryResponse
import retrofit2.Call

/** The rows of the last history fetch of the account, and that fetch's call. */
object HistoryCache {
    @JvmField
    var histories = ArrayList<History>()

    lateinit var mGetHistoriesCall: Call<GetHistoryResponse>
}
