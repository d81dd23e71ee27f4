/*
 * Shows the proxy servers of the repository's current server in a searchable, refreshable list and
 * applies the one the user taps. The list is read from `ServerRepository.currentServer` when the
 * activity object is built and handed to the adapter at the end of `onCreate`. A tap marks the
 * matching proxies as selected on that same server object, stores the URL in preferences, saves
 * and selects the server, then closes the screen. Proxy updating and a Realm write continue on a
 * background coroutine after the screen is gone.
 */
package com.lanredor.arktrader.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.model.ProxyServer
import com.capitalbazaar500app.capitalbazaar500.R
import io.realm.kotlin.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActionBlock
import unnamed.ActivityInjector
import unnamed.ActivityServerListBinding
import unnamed.AppUtils
import unnamed.MultiplexTextWatcher
import unnamed.RefreshListener
import unnamed.NewsAdapter
import unnamed.ServerRepository
import unnamed.SymbolComparator

class ProxyListActivity : BaseActivity() {

    lateinit var binding: ActivityServerListBinding

    lateinit var adapter: NewsAdapter

    /**
     * Evaluated once, when the activity instance is constructed. A null proxy list becomes an
     * empty one.
     */
    @JvmField val proxyServers = (ServerRepository.currentServer.proxyServers ?: emptyList()).sortedWith(SymbolComparator(28))

    @JvmField var selectedUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate`, so injected members are ready for anything the
        // base class does during creation.
        ActivityInjector.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityServerListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.title.text = getString(R.string.select_proxy_servers)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // For Arabic-language settings the back arrow is replaced by a forward icon.
        if (AppState.instance.getSelectedLanguage().startsWith("ar", true)) binding.toolbar.setNavigationIcon(R.drawable.ic_forward)

        // The adapter starts empty and receives the sorted proxies in the last step of `onCreate`.
        adapter = NewsAdapter(ArrayList<ProxyServer>(), this, 5)

        binding.recycler.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ProxyListActivity)
            adapter = this@ProxyListActivity.adapter
        }

        binding.progress.visibility = View.GONE

        binding.search.addTextChangedListener(MultiplexTextWatcher(this, 2))
        binding.refresh.setOnRefreshListener(RefreshListener(this, 18))

        adapter.updateItems(proxyServers)
    }

    fun onCellClickListener(server: ProxyServer) {
        val currentServer = ServerRepository.currentServer

        // Without a company name and server URL nothing is saved and the screen stays open.
        if (currentServer.companyName.isEmpty() || currentServer.serverUrl.isEmpty()) return

        val url = server.URL ?: ""

        // Every proxy whose URL equals the tapped one is flagged, so duplicate URLs all end up
        // selected. All others are cleared.
        currentServer.proxyServers?.forEach {
            it.selected = it.URL == url
        }

        AppUtils.getPrefs().push("SELECTED_PROXY_SERVER_URL", url)
        ServerRepository.saveRecentServer(currentServer)
        ServerRepository.instance.selectServer(currentServer)

        // `finish()` does not wait for this job, so it outlives the activity. The `finally` block
        // closes the Realm even if the write throws.
        CoroutineScope(Dispatchers.IO).launch {
            launch {
                ServerRepository.instance.updateServerProxies(currentServer)
                val realm = Realm.open(AppUtils.getRealmConfig())
                try {
                    realm.write(ActionBlock(7))
                } finally {
                    realm.close()
                }
            }
        }
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every resume, including the first one right after `onCreate`.
     */
    override fun onResume() {
        super.onResume()
        DataEventBus.disconnect()
    }
}
