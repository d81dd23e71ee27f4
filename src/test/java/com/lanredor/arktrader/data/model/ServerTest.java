/*
 * Checks how a Server builds its API and Redis addresses: they come back unchanged while no
 * balance or proxy servers are set, and are rebuilt from the balance server and the proxy
 * constructed with true once both lists are set.
 */
package com.lanredor.arktrader.data.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The addresses the app connects to once a balance server and a proxy are picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ATraderApp is not in the build yet
public class ServerTest {

    @Test
    public void selectedBalanceServerAndProxyRouteApiAndRedis() {
        Server server = new Server();
        server.setServerUrl("https://api.example:8443/gateway/");
        server.setRedisUrl("redis.example:7000");
        server.setCRedisUrl("redis.example");
        // With neither list set, both getters return the configured URLs exactly as given.
        assertEquals("https://api.example:8443/gateway/", server.getServerUrlWithProxy());
        assertEquals("redis.example:7000", server.getRedisrUrlWithProxy());

        List<BalanceServer> balance = new ArrayList<>();
        balance.add(new BalanceServer("https://b1.example/gw/", false));
        balance.add(new BalanceServer("https://b2.example:9000/gw/", true));
        server.setBalanceServers(balance);
        ArrayList<ProxyServer> proxies = new ArrayList<>();
        proxies.add(new ProxyServer("p1", "http://proxy1.example:3128", false));
        proxies.add(new ProxyServer("p2", "proxy2.example", true));
        server.setProxyServers(proxies);

        // Expected values come from the entries built with true. The second balance server keeps
        // its scheme, port 9000 and path, with proxy2's host put in its place. The Redis address
        // keeps port 7000 and swaps only its host.
        assertEquals("https://proxy2.example:9000/gw/", server.getServerUrlWithProxy());
        assertEquals("proxy2.example:7000", server.getRedisrUrlWithProxy());
        assertEquals("proxy2.example", server.getCredisrUrlWithProxy());
    }
}
