/*
 * Shows the server list with a search field and pull-to-refresh, fed from ServerListViewModel.
 * onCreate builds the binding and adapter, hooks up the text watcher, the refresh listener and a
 * repository listener, and fills the adapter with the full list. filterServers narrows that list
 * using searchKeyword. onCellClickListener records the chosen name among the recent ones, selects
 * the server, resets some preferences when the server changed, and closes the screen.
 */
package com.lanredor.arktrader.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.model.Server
import com.capitalbazaar500app.capitalbazaar500.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ServerListViewModel
import unnamed.ActivityInjector
import unnamed.ServerRepository
import unnamed.LocaleUtils
import unnamed.NewsAdapter
import unnamed.AppUtils
import unnamed.ServerListBinding
import unnamed.MultiplexTextWatcher
import unnamed.BranchSelectionListener
import unnamed.AnalyticsTracker
import unnamed.ActionBlock
import java.util.ArrayList

class ServerListActivity : BaseActivity() {

    /**
     * Captured when the activity object is created, so onCellClickListener compares against the
     * server selected before this screen opened.
     */
    private val savedServerName = AppState.instance.selectedServerName
    @JvmField var searchKeyword: String = ""
    lateinit var binding: ServerListBinding
    lateinit var adapter: NewsAdapter
    lateinit var serverViewModel: ServerListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        binding = ServerListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        serverViewModel = ViewModelProvider(this).get(ServerListViewModel::class.java)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // For an Arabic locale the toolbar's up button uses the forward drawable.
        if (LocaleUtils.isLanguage(AppState.instance, "ar", true)) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_forward)
        }

        // The adapter starts with an empty list and gets its items at the end of onCreate.
        adapter = NewsAdapter(ArrayList<Server>(), this, 7)
        binding.newsRV.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ServerListActivity)
            adapter = this@ServerListActivity.adapter
        }
        binding.progressView.visibility = View.GONE
        binding.searchET.addTextChangedListener(MultiplexTextWatcher(this, 5))
        binding.swipeRefreshLayout.setOnRefreshListener(
            BranchSelectionListener(this, 21)
        )
        ServerRepository.instance.addListener(AnalyticsTracker(this, 22))
        adapter.updateItems(serverViewModel.buildServerList())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        DataEventBus.disconnect()
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun onCellClickListener(server: Server) {
        val servers = ServerListViewModel.loadServerNames()
        if (servers.contains(server.companyName)) servers.remove(server.companyName)
        servers.add(server.companyName)
        // only the three most recently chosen server names are kept
        val fromPosition = if (servers.size > 3) servers.size - 3 else DEFAULT_INDEX
        val lastThreeServers = ArrayList(servers.subList(fromPosition, servers.size))
        val serversString = lastThreeServers.joinToString("|")
        AppUtils.getPrefs().push("SERVER_NAMES", serversString)
        ServerRepository.instance.selectServer(server)
        // This scope is not bound to the activity's lifecycle, so the work still runs after
        // finish() below.
        CoroutineScope(Dispatchers.IO).launch {
            launch {
                io.realm.kotlin.internal.b(AppUtils.getRealmConfig()).y(ActionBlock(10))
            }
        }
        // The comparison ignores case; picking a different server turns biometrics off and sets
        // isFirstRun.
        if (!savedServerName.equals(server.companyName, true)) {
            AppUtils.getPrefs().push("isBiometricEnabled", false)
            AppUtils.getPrefs().push("isFirstRun", true)
        }
        finish()
    }

    fun filterServers() {
        // One or two characters leave the list as it is; only an empty keyword restores the full
        // list.
        if (searchKeyword.length >= 3) {
            val keyword = searchKeyword
            val filtered = serverViewModel.filteredServers
            // The view model's filteredServers list is cleared and refilled in place, then handed
            // to the adapter.
            filtered.clear()
            // The loop reads a copy, so later changes to the view model's servers don't affect it.
            @Suppress("UNCHECKED_CAST")
            val servers = ArrayList(serverViewModel.servers as List<Server>)
            for (server in servers) {
                // A server matches when any of its keywords contains the search text, ignoring
                // case.
                if (server.keywordsList.filter { it.contains(keyword, true) }.isNotEmpty()) filtered.add(server)
            }
            adapter.updateItems(filtered)
        } else if (searchKeyword.isEmpty()) adapter.updateItems(serverViewModel.buildServerList())
    }
}
