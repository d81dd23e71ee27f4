package unnamed;

import android.widget.BaseAdapter;

import com.lanredor.arktrader.data.model.ProxyServer;

import java.util.List;

/**
 * A list of proxy servers to pick from (the login screen's proxy dropdown,
 * ProxyServerDropDownAdapter): the proxies and the listener told the one picked.
 */
public abstract class ProxyServerAdapter extends BaseAdapter {
    public final List<ProxyServer> proxyServers;
    public final ProxySelectionListener selectionListener;

    protected ProxyServerAdapter(List<ProxyServer> proxyServers, ProxySelectionListener selectionListener) {
        this.proxyServers = proxyServers;
        this.selectionListener = selectionListener;
    }
}
