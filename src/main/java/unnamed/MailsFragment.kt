package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.capitalbazaar500app.capitalbazaar500.R
import com.lanredor.arktrader.data.model.Mail
import com.lanredor.arktrader.view.fragment.BaseFragment

/** The mails of MailRepository under a search field, one row each with an unread mark; a tap opens the mail. */
class MailsFragment : BaseFragment() {
    lateinit var viewModel: MailsViewModel
    lateinit var mAdapter: ItemsAdapter
    lateinit var searchView: SearchView
    lateinit var list: RecyclerView

    override fun getLastScreenId(): Long = ActionBarCompat.mailsId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.let { title = it.getString(R.string.mails) }
        titleView?.text = title
        mAdapter = ItemsAdapter(ArrayList<Mail>(), this)
        // The search field above the list filters it by subject or sender (MultiTypeHandler reads only its target).
        searchView = SearchView(inflater.context).apply { setOnQueryTextListener(MultiTypeHandler(this@MailsFragment, 13)) }
        list = RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[MailsViewModel::class.java]
        val refresh = ActionFunction(this, 8)
        viewModel.mails.observe(viewLifecycleOwner) { refresh(it) }
    }
}

/** The mail screen under the name its search listener (MultiTypeHandler) reads. */
typealias SearchFragment = MailsFragment

/** The mail list that MailsFragment shows. */
class MailsViewModel : ViewModel() {
    val mails: LiveData<List<Mail>> = MailRepository.mailStore
}
