// Holds the library arms of TypeTable (unnamed/TypeTable.java) that the app does not reach, moved here
// verbatim, with the interfaces they implement (MenuBuilder.Callback, GoogleApiClient.OnConnectionFailedListener,
// CompletionListener, ValueProvider, NetworkResultListener). No app file makes a TypeTable; the reply
// callbacks (Callback: kind 2, the heartbeat reply, and the default) and the kotlin-reflect type table stay.
// These arms need names that no served jar holds: a client factory's module parts (ContextModule,
// ContextService, ModuleFactory, CompositeFactory, ProviderAdapter, Memoizer, ValueProvider), appcompat's
// toolbar action host (ToolbarActionHost), Play services' connection failure listener, the obfuscated we2
// and Play measurement's obfuscated com.google.android.gms.measurement.internal.b.
// Never compiled: the build skips *.library.* files.

package unnamed;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.gms.common.ConnectionResult;

import java.io.IOException;
import java.util.Map;

// The class header as it stood, with the interfaces of these arms:
public final class TypeTable implements MenuBuilder.Callback, Callback, GoogleApiClient.OnConnectionFailedListener, CompletionListener, ValueProvider, NetworkResultListener {
    // Builds a chain of cached providers on top of the given module.
    public TypeTable(ContextModule binding) {
        kind = 13;
        // Every provider below shares this kind-10 wrapper, whose get() returns the module's
        // context.
        TypeTable moduleProvider = new TypeTable(binding, 10);
        ValueProvider first = Memoizer.memoize(new ModuleFactory(moduleProvider));
        ValueProvider second = Memoizer.memoize(new Dispatcher(20, moduleProvider, first));
        // Kind 6 reaches through moduleProvider to its module and builds a new ContextService on
        // each get(), so it is memoized like its siblings.
        ValueProvider serviceProvider = Memoizer.memoize(new TypeTable(moduleProvider, 6));
        ValueProvider combined = Memoizer.memoize(new CompositeFactory(second, serviceProvider, moduleProvider, 16));
        this.target = Memoizer.memoize(new ProviderAdapter(combined, 9));
    }


    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Every item is reported as unhandled.
        return false;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 6:
                Context context = ((ContextModule) ((TypeTable) target).target).context;
                return new ContextService(context);
            default:
                return ((ContextModule) target).context;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ((ConnectionFailureListener) target).onConnectionFailed(connectionResult);
    }

    @Override
    public void onDone(Object obj) {
        ((we2) ((TypeTable) target).target).a.o();
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        ToolbarActionHost host = (ToolbarActionHost) target;
        // A showing menu is closed; otherwise it opens only if onPreparePanel accepts it, with the
        // same feature id for close and open.
        if (host.toolbarWidget.toolbar.isMenuShowing()) {
            host.panelCallback.onPanelClosed(108, menu);
        } else if (host.panelCallback.onPreparePanel(0, null, menu)) {
            host.panelCallback.onMenuOpened(108, menu);
        }
    }

    @Override
    public void onResult(String hash, int code, IOException exception, byte[] data, Map responseHeaders) {
        ((com.google.android.gms.measurement.internal.b) target).L(hash, code, exception, data, responseHeaders);
    }

}
