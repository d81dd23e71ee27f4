package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.capitalbazaar500app.capitalbazaar500.R
import com.lanredor.arktrader.data.model.Mail
import com.lanredor.arktrader.view.fragment.BaseFragment

/** The mails of MailRepository, one row each with an unread mark; a tap opens the mail. */
class MailsFragment : BaseFragment() {
    lateinit var viewModel: MailsViewModel
    lateinit var mAdapter: ItemsAdapter

    override fun getLastScreenId(): Long = ActionBarCompat.mailsId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        activity?.let { title = it.getString(R.string.mails) }
        titleView?.text = title
        mAdapter = ItemsAdapter(ArrayList<Mail>(), this)
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[MailsViewModel::class.java]
        val refresh = ActionFunction(this, 8)
        viewModel.mails.observe(viewLifecycleOwner) { refresh(it) }
    }
}

/** The mail list that MailsFragment shows. */
class MailsViewModel : ViewModel() {
    val mails: LiveData<List<Mail>> = MailRepository.mailStore
}
