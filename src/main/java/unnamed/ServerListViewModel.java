/*
 * Holds server data for a list screen and assembles it into one display list. The list is a header
 * row, up to three recently used servers, a recommended header row, then the servers marked
 * forceShow or else the first server. Previously used names come from a '|'-joined preference
 * string, and server records come from the ServerRepository singleton. buildServerList rewrites
 * the shared combinedServers, forcedServers and recentServers on every call and returns
 * combinedServers itself, so an earlier returned list changes on the next call.
 */
package unnamed;

import androidx.lifecycle.AndroidViewModel;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.Server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ServerListViewModel extends AndroidViewModel {
    public final ArrayList combinedServers;
    public final ArrayList forcedServers;
    public final ServerRepository repository;
    public final ArrayList recentServers;
    public ArrayList servers;
    /** The servers that match the search keyword of the server list screen. */
    public final ArrayList filteredServers = new ArrayList();

    public ServerListViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        new MutableLiveData(Boolean.TRUE);
        new MutableLiveData();
        new MutableLiveData();
        this.repository = ServerRepository.getInstance();
        this.recentServers = new ArrayList();
        this.forcedServers = new ArrayList();
        this.combinedServers = new ArrayList();
        // servers is loaded here first and replaced by a fresh copy on each buildServerList call.
        this.servers = this.repository.loadServers();
    }

    /**
     * Splits SERVER_NAMES on '|', keeping the stored order, so "A|B|C" gives [A, B, C]. An unset
     * preference reads as "", which split turns into one empty element, so that case is cleared to
     * an empty list.
     */
    public static ArrayList loadServerNames() {
        ATraderApp app = ATraderApp.instance;
        String string = AppUtils.getPrefs().pull("SERVER_NAMES", "");
        Object[] array = ((Collection) kotlin.text.StringsKt.split(string, new String[]{"|"}, false, 0)).toArray(new String[0]);
        ArrayList arrayList = new ArrayList();
        kotlin.collections.ArraysKt.toCollection(array, arrayList);
        if (Intrinsics.areEqual(string, "")) {
            arrayList.clear();
        }
        return arrayList;
    }

    public final List buildServerList() {
        this.combinedServers.clear();
        ArrayList loadServers = ServerRepository.getInstance().loadServers();
        this.servers = new ArrayList(loadServers);
        // An empty repository returns the shared immutable EmptyList. combinedServers is then left
        // cleared but is not returned.
        if (!loadServers.isEmpty()) {
            this.forcedServers.clear();
            Iterator it = this.servers.iterator();
            while (it.hasNext()) {
                Server server = (Server) it.next();
                if (Intrinsics.areEqual(server.getForceShow(), Boolean.TRUE)) {
                    this.forcedServers.add(server);
                }
            }
            if (this.forcedServers.isEmpty()) {
                // If no server is marked forceShow, the first server of the list is shown instead,
                // when there is one.
                Server server2 = (Server) kotlin.collections.CollectionsKt.firstOrNull(this.servers);
                if (server2 != null) {
                    this.forcedServers.add(server2);
                }
            }
            this.recentServers.clear();
            ArrayList loadServerNames = loadServerNames();
            // With no stored names, the server name currently selected in AppState becomes the
            // only recent entry.
            if (loadServerNames.isEmpty()) {
                loadServerNames.add(AppState.instance.selectedServerName);
            }
            // the last three names used, newest first
            for (int size = loadServerNames.size() - 1; size >= 0 && this.recentServers.size() < 3; size--) {
                Object obj = loadServerNames.get(size);
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                Server findServerByName = this.repository.findServerByName((String) obj);
                if (!this.recentServers.contains(findServerByName)) {
                    this.recentServers.add(findServerByName);
                }
            }
            // Header rows are plain Server objects with header set, and only the second also has
            // recommend set. The recent header is added even when recentServers is empty.
            Server recentHeader = new Server();
            recentHeader.setHeader(true);
            this.combinedServers.add(recentHeader);
            if (!this.recentServers.isEmpty()) {
                this.combinedServers.addAll(this.recentServers);
            }
            Server recommendedHeader = new Server();
            recommendedHeader.setHeader(true);
            recommendedHeader.setRecommend(true);
            this.combinedServers.add(recommendedHeader);
            if (!this.forcedServers.isEmpty()) {
                this.combinedServers.addAll(this.forcedServers);
            }
            return this.combinedServers;
        }
        return EmptyList.INSTANCE;
    }
}
