package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.lanredor.arktrader.view.fragment.BaseFragment

/**
 * The broker's banks for deposits: a row a bank with its name and details, loaded each time the
 * screen shows; tapping a row shows the bank's image.
 */
class BankFragment : BaseFragment(), StringCallback {
    private lateinit var list: ListView

    override fun getLastScreenId(): Long = ActionBarCompat.bankId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = ListView(inflater.context)
        list.setOnItemClickListener { _, row, position, _ -> BankClickListener(position).onClick(row) }
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadBanks()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) loadBanks()
    }

    private fun loadBanks() {
        val call = ApiClient.apiService.getBanks()
        CallHolder.secondaryCall = call
        call.enqueue(MultiModeHandler(this, 12))
    }

    override fun onSuccess(message: String) {
        val context = context ?: return
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1,
            CallHolder.completedCalls.map { it.name + "\n" + it.details })
    }

    // The error is already shown by AppState.
    override fun onFailure(e: Throwable) {}
}
