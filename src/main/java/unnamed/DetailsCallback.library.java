// Holds the arms of DetailsCallback (unnamed/DetailsCallback.java) that the app does not reach, moved here
// verbatim, with the interfaces they implement (ConnectionListener, InsetsPaddingListener,
// SuccessContinuation, ViewAction, IntentBuilder, WindowInsetsListener, TypefaceCallback, ButtonSize,
// DescriptorCopyBuilder, CallbackTarget). The app reaches the symbol details filler (kind 23), the e-shop
// items callback (kind 25, the default branch), the chart reply (kind 12), the cash request reply (kind 11),
// the binding (kind 3), the add-symbol search (kind 4) and the deals list reply (kind 18, the deals screen's
// reload); the search's other arm (the alerts list's filter) and the history list reply (kind 22) stand in the
// class as well. These arms are library internals and need
// names that no served jar holds: Play services' task and connection internals (PendingTask, TaskHolder,
// Guard, ServiceClient, ConnectionFailedListener, DirectServiceConnection, PackageWrappers), the
// ContentInfoCompat builder's internals (ContentInfoHelper, ContentPayload, ContextHolder), TextView helpers
// (TextViewHelper), kotlin-reflect's descriptor copy builder (CallableDescriptor, FunctionDescriptorStub,
// VisibilityValue, ClassDeclaration, TypeRef, NameToken, ReceiverParameter, AnnotationSet), DrawerLayout's
// obfuscated members (b, i, n), material's insets, typeface and extended-FAB size internals (InsetsCompat,
// InsetsImpl, CoordinatorParams, OffsetCache, PaddingParams and obfuscated fields), Play measurement's event
// listener registration (MeasurementConnection, RegisterListenerTask, ListenerWrapper), Crashlytics settings
// (AppSettings).
// Never compiled: the build skips *.library.* files.

package unnamed;

import android.animation.Animator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lanredor.arktrader.ATraderApp;
import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.data.model.Candle;
import com.lanredor.arktrader.data.model.CurrencyPolicy;
import com.lanredor.arktrader.data.model.Symbol;
import com.lanredor.arktrader.data.model.response.GetChartResponse;
import com.lanredor.arktrader.data.repository.SymbolsRepository;
import com.lanredor.arktrader.view.AddSymbolActivity;
import com.lanredor.arktrader.view.DetailsActivity;
import com.lanredor.arktrader.view.viewmodel.AddSymbolViewModel;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.viewbinding.ViewBindings;

// The class header as it stood, with the interfaces of these arms:
public final class DetailsCallback
        implements SearchView.OnQueryTextListener, ConnectionListener, InsetsPaddingListener, StringCallback,
        Callback, SuccessContinuation, ViewAction, IntentBuilder,
        WindowInsetsListener, TypefaceCallback, ButtonSize, DescriptorCopyBuilder, CallbackTarget
{
    /**
     * kind keeps the switch value given here. Kind 10 makes target a TaskHolder that wraps a new
     * PendingTask. Every other value, including the 1 that getSharedInstance passes, makes target
     * a ConcurrentHashMap of connections. bindServiceInternal and unbindService cast target to
     * that map, so they only work on an instance built with a kind other than 10.
     */
    public DetailsCallback(int switchValue){
        kind = switchValue;
        switch (switchValue) {
            case 10: {
                TaskHolder holder = new TaskHolder();
                holder.task = new PendingTask();
                target = holder;
                return;
            }
            default: {
                ConcurrentHashMap<ServiceConnection, ServiceConnection> map = new ConcurrentHashMap<>();
                target = map;
                return;
            }
        }
    }

    /**
     * Declared volatile so that the double-checked creation in getSharedInstance shows other
     * threads a fully constructed instance, not a half-built one.
     */
    public static volatile DetailsCallback lazyInstance;

    /**
     * Shared monitor that guards only the first creation of lazyInstance; reads after that take no
     * lock.
     */
    public static final Object lock = new Object();


    /**
     * Creates the shared instance lazily, with kind 1, so its target is the connection map. The
     * second null check inside the lock stops two threads that both passed the first check from
     * each creating an instance.
     */
    public static DetailsCallback getSharedInstance() {
        if(lazyInstance == null) {
            synchronized (lock) {
                if(lazyInstance == null) {
                    lazyInstance = new DetailsCallback(1);
                }
            }
        }
        // Reads the volatile field once into a local, so the value checked and returned is the
        // same one even if another thread writes in between.
        DetailsCallback shared = lazyInstance;
        Guard.checkNotNull(shared);
        return shared;
    }

    /**
     * Kind 26, with target set to a TextViewHelper that wraps the given view.
     */
    public  DetailsCallback(TextView view){
        TextViewHelper helper = new TextViewHelper(view);
        target = helper;
        kind = 26;
    }

    /**
     * Kind 15. target holds the builder made from the clip and flags, and build, setData,
     * setExtras and setFlags all cast target to ContentInfo.Builder, so only an instance made here
     * supports them.
     */
    public DetailsCallback(ClipData data, int flags) {
        kind = 15;
        target = ContentInfoHelper.newBuilder(data, flags);
    }

    @Override
    public ContentPayload build() {
        // Builds the platform ContentInfo from the builder held in target and wraps it in a
        // ContextHolder, then in a ContentPayload.
        ContextHolder tmp = new ContextHolder((((ContentInfo.Builder)target).build()));
        return new ContentPayload(tmp);
    }



    @Override
    public CallableDescriptor buildDescriptor() {
        return (FunctionDescriptorStub)this.target;
    }

    /**
     * The runtime class name of the context is passed as cls, which is used only in the
     * duplicate-binding warning. No executor is passed, so the three-argument platform bindService
     * is always used.
     */
    public boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        return bindServiceInternal(context, context.getClass().getName(), intent, connection, flags, null);
    }

    /**
     * Binding runs in two stages. First, when the intent names an explicit component, the target
     * package's ApplicationInfo is checked, and a stopped package is refused with a warning and
     * false. A package that cannot be found counts as not stopped, so the bind is still tried.
     * Second, a DirectServiceConnection is bound without tracking, while any other connection is
     * recorded in the map that target must hold before the platform bind is made.
     */
    public boolean bindServiceInternal(Context packageContext, String cls, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String str = component.getPackageName();
            "com.google.android.gms".equals(str);
            boolean stopped;
            try {
                ApplicationInfo applicationInfo = PackageWrappers.of(packageContext).getApplicationInfo(0, str);
                // flag set on packages that are in the stopped state
                stopped = (applicationInfo.flags & 0x200000) != 0;
            } catch(PackageManager.NameNotFoundException e) {
                stopped = false;
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }

        boolean success;
        if (!(connection instanceof DirectServiceConnection)) {
            ConcurrentHashMap<ServiceConnection, ServiceConnection> serviceConnections = (ConcurrentHashMap) target;

            // putIfAbsent keeps the first mapping. Binding the same object twice returns that
            // object itself, so no warning is logged. The warning fires only when a different
            // object that equals this one is already a key. The map keeps that earlier object, and
            // unbindService later unbinds it.
            ServiceConnection connection2 = (ServiceConnection) serviceConnections.putIfAbsent(connection, connection);

            if (connection2 != null && connection != connection2) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, cls, intent.getAction()));
            }

            if (executor == null) {
                executor = null;
            }

            try {
                // The executor overload of bindService exists only from API 29. It is chosen only
                // when a caller supplies an executor, which bindService never does.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    success = packageContext.bindService(intent, flags, executor, connection);
                } else {
                    success = packageContext.bindService(intent, connection, flags);
                }
            } catch (Throwable e) {
                // The entry is removed before rethrowing, so a bind that threw leaves no tracking
                // behind. The two-argument remove only deletes the entry if it still maps to this
                // connection.
                serviceConnections.remove(connection, connection);
                throw e;
            }
            if (!success) {
                // A refused bind is also untracked, so a later unbindService for it falls through
                // to the direct platform call.
                serviceConnections.remove(connection, connection);
                return false;
            }
        } else {
            // Untracked path: no map entry is made, so unbinding this connection goes straight to
            // context.unbindService.
            if (executor == null) {
                executor = null;
            }
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                success = packageContext.bindService(intent, flags, executor, connection);
            } else {
                success = packageContext.bindService(intent, connection, flags);
            }
        }
        return success;
    }

    /**
     * A connection found in the map is unbound through the value stored for it, which can be an
     * equal but different object, and the entry is dropped in finally even if unbinding throws. In
     * both paths, IllegalArgumentException, IllegalStateException and NoSuchElementException are
     * swallowed, so unbinding something never bound or already unbound passes silently.
     */
    public void unbindService(Context context, ServiceConnection connection) {
        if (!(connection instanceof DirectServiceConnection)) {
            ConcurrentHashMap<ServiceConnection, ServiceConnection> boundServices = (ConcurrentHashMap) this.target;

            if (boundServices.containsKey(connection)) {
                try {
                    ServiceConnection tracked = boundServices.get(connection);
                    try {
                        context.unbindService(tracked);
                    } catch (IllegalArgumentException exp) {
                    } catch (IllegalStateException exp) {
                    } catch (NoSuchElementException exp) {
                    }
                } finally {
                    boundServices.remove(connection);
                }

                return;
            }
        }
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException exp) {
        } catch (IllegalStateException exp) {
        } catch (NoSuchElementException exp) {
        }
    }

    @Override
    public void onConnectionResult(ConnectionResult result) {
        // Only a result whose i is 0 takes the first branch. That branch asks target, which must
        // be a ServiceClient, for the remote service, passing null and the client's own scopes.
        boolean success = result.i == 0;
        ServiceClient client = (ServiceClient) this.target;
        if (success) {
            client.getRemoteService(null, client.getScopes());
            return;
        }
        // Any other result goes to failedListener when one is set. With no listener it is dropped
        // without notice.
        ConnectionFailedListener listener = client.failedListener;
        if (listener != null) {
            listener.onConnectionFailed(result);
        }
    }

    @Override
    public boolean closeDrawerIfOpen(View view) {
        // target must be a DrawerLayout. The method returns true only when DrawerLayout.n(view)
        // holds and drawer.i(view) is not 2, after calling drawer.b(view). In every other case it
        // returns false without calling b.
        DrawerLayout drawer = (DrawerLayout) this.target;
        boolean isDrawerView = DrawerLayout.n(view);
        if (isDrawerView && drawer.i(view) != 2) {
            drawer.b(view);
            return true;
        }

        return false;
    }

    @Override
    public DescriptorCopyBuilder withoutSignature() {
        return this;
    }
    @Override
    public DescriptorCopyBuilder copyWithoutSubstitution() {
        return this;
    }

    @Override
    public DescriptorCopyBuilder withoutDefaults() {
        return this;
    }

    @Override
    public DescriptorCopyBuilder withoutTypeArguments() {
        return this;
    }

    @Override
    public DescriptorCopyBuilder withoutAnnotations() {
        return this;
    }

    @Override
    public DescriptorCopyBuilder withVisibility(VisibilityValue visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        return this;
    }

    @Override
    public DescriptorCopyBuilder withKind(CallableMemberDescriptor.Kind kind) {
        return this;
    }

    @Override
    public DescriptorCopyBuilder withModality(Modality modality) {
        return this;
    }

    @Override
    public DescriptorCopyBuilder withOwner(ClassDeclaration owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        return this;
    }

    @Override
    public DescriptorCopyBuilder withType(TypeRef type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return this;
    }

    @Override
    public DescriptorCopyBuilder withName(NameToken name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return this;
    }

    @Override
    public DescriptorCopyBuilder withParameters(EmptyList parameters) {
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        return this;
    }

    @Override
    public DescriptorCopyBuilder withParameterList(List parameters) {
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        return this;
    }

    @Override
    public DescriptorCopyBuilder withTypeParameters(ReceiverParameter typeParameters) {
        return this;
    }

    @Override
    public DescriptorCopyBuilder withAdditionalAnnotations(AnnotationSet additionalAnnotations) {
        Intrinsics.checkNotNullParameter(additionalAnnotations, "additionalAnnotations");
        return this;
    }

    @Override
    public DescriptorCopyBuilder asSelf() {
        return this;
    }

    @Override
    public InsetsCompat applyBottomBarInsets(View view, InsetsCompat insets, PaddingParams params) {
        // target must be a BottomAppBar. Each of the flags v0, w0 and x0 decides whether one inset
        // side is copied, into B0, D0 and C0 in that order.
        BottomAppBar bottomAppBar = (BottomAppBar) target;

        if (bottomAppBar.v0) {
            bottomAppBar.B0 = insets.getBottomInset();
        }

        // Only left and right changes count here. A change to the bottom inset alone is stored but
        // does not cancel animators or rerun L and K. For example, with D0 at 0 and a new left
        // inset of 24 while w0 is set, leftInsetsChanged becomes true. If the next insets bring 24
        // again, nothing is redone.
        boolean leftInsetsChanged = false;
        boolean rightInsetsChanged = false;

        if (bottomAppBar.w0) {
            leftInsetsChanged = bottomAppBar.D0 != insets.getLeftInset();
            bottomAppBar.D0 = insets.getLeftInset();
        }

        if (bottomAppBar.x0) {
            rightInsetsChanged = bottomAppBar.C0 != insets.getRightInset();
            bottomAppBar.C0 = insets.getRightInset();
        }

        if (leftInsetsChanged || rightInsetsChanged) {
            // Both animators are null-checked because either may be absent. They are cancelled
            // before L and K run, and the insets are returned as received.
            Animator animator = bottomAppBar.m0;
            if (animator != null) {
                animator.cancel();
            }

            Animator animator2 = bottomAppBar.l0;
            if (animator2 != null) {
                animator2.cancel();
            }

            bottomAppBar.L();
            bottomAppBar.K();
        }

        return insets;
    }

    @Override
    public void applyTypeface(Typeface typeface) {
        // target must be this material helper. i(false) is called only when o(typeface) returns
        // true; otherwise the typeface has no further effect here.
        com.google.android.material.internal.b helper = (com.google.android.material.internal.b) target;

        if (helper.o(typeface)) {
            helper.i(false);
        }
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        // Both dimensions come from the collapsed size, so the params are square; a collapsed size
        // of 56 gives 56 by 56. getWidth and getHeight below report the same value, and the start
        // and end padding share one collapsed padding.
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) target;

        int size = extendedFloatingActionButton.getCollapsedSize();
        int size2 = extendedFloatingActionButton.getCollapsedSize();
        return new ViewGroup.LayoutParams(size, size2);
    }

    @Override
    public int getCollapsedPaddingStart() {
        return ((ExtendedFloatingActionButton) target).getCollapsedPadding();
    }

    @Override
    public int getCollapsedPaddingEnd() {
        return ((ExtendedFloatingActionButton) target).getCollapsedPadding();
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) target).getCollapsedSize();
    }

    @Override
    public int getWidth() {
        return ((ExtendedFloatingActionButton) target).getCollapsedSize();
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        // target must be a CoordinatorLayout. Nothing happens, not even a layout request, when the
        // insets equal the stored z. Objects.equals also copes with a z that is still null.
        CoordinatorLayout coordinator = (CoordinatorLayout) target;

        if (!Objects.equals(coordinator.z, insets)) {
            coordinator.z = insets;
            // A is true only for a top inset above 0. setWillNotDraw(true) happens only with no
            // top inset and no background; for example, a top inset of 0 and a null background
            // stop drawing, while either a top inset or a background keeps it.
            boolean hasInsets = insets.getTopInset() > 0;
            coordinator.A = hasInsets;
            boolean willNotDraw = !hasInsets && coordinator.getBackground() == null;
            coordinator.setWillNotDraw(willNotDraw);

            InsetsImpl localInsets = insets.impl;

            if (!localInsets.isConsumed()) {
                int count = coordinator.getChildCount();

                for (int i = 0; i < count; i++) {
                    View child = coordinator.getChildAt(i);
                    WeakHashMap viewMap = OffsetCache.viewMap;
                    if (child.getFitsSystemWindows()
                            && ((CoordinatorParams) child.getLayoutParams()).behavior != null
                            && localInsets.isConsumed()) {
                        break;
                    }
                }
            }
            // A layout is requested once per change of insets, whether or not they were consumed,
            // and the same insets object is returned.
            coordinator.requestLayout();
        }
        return insets;
    }

    @Override
    public void setData(Uri data) {
        // This and the two setters below pass their value straight to the ContentInfo.Builder in
        // target, so they need an instance from the clip constructor.
        ContentInfoHelper.setLinkUri((ContentInfo.Builder)target, data);
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoHelper.setExtras((ContentInfo.Builder)target, extras);
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder)target, flags);
    }

    public void addEventListener(MeasurementEventListener listener) {
        // target must be a MeasurementConnection. Its listeners list holds pairs of a listener and
        // its wrapper and is read and changed only under its own lock here.
        MeasurementConnection measurementConnection = (MeasurementConnection) target;
        ListenerWrapper wrapper;

        synchronized (measurementConnection.listeners) {
            // Duplicates are found with equals against the first element of each pair. A listener
            // already present gets a warning and is not registered again.
            for (int i = 0; i < measurementConnection.listeners.size(); i++) {
                if (listener.equals(((Pair) measurementConnection.listeners.get(i)).first)) {
                    Log.w(measurementConnection.tag, "OnEventListener already registered.");
                    return;
                }
            }

            wrapper = new ListenerWrapper(listener);
            // The pair is recorded while the lock is still held, before registration is tried. The
            // registration itself runs outside the lock, so the remote call does not hold up other
            // threads using the list.
            measurementConnection.listeners.add(new Pair(listener, wrapper));
        }

        // A connected service gets the wrapper at once. Any of the listed exceptions is logged and
        // falls through to the task below, as does a missing service, so registration is then
        // retried through execute with a RegisterListenerTask of kind 2.
        if (measurementConnection.service != null) {
            try {
                measurementConnection.service.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException
                    | NetworkOnMainThreadException | NullPointerException | SecurityException
                    | UnsupportedOperationException e) {
                Log.w(measurementConnection.tag, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }

        measurementConnection.execute(new RegisterListenerTask(measurementConnection, wrapper, 2));
    }

    @Override
    public Task then(Object lst) {
        Task task;

        // Null settings give a warning and skip the report work, but still return a completed
        // task. A continuation chained on this one therefore runs in both cases.
        if ((AppSettings) lst == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            task = com.google.android.gms.tasks.Tasks.forResult(null);
        } else {
            // target must be a StringCallback whose owner is the Crashlytics common object. The
            // static a.a call on it comes first, then m.y with e.a, then q.c, all run
            // synchronously before the completed task is returned.
            StringCallback callback = (StringCallback) target;
            com.google.firebase.crashlytics.internal.common.a.a((com.google.firebase.crashlytics.internal.common.a) callback.owner);
            com.google.firebase.crashlytics.internal.common.a crashlytics = (com.google.firebase.crashlytics.internal.common.a) callback.owner;
            crashlytics.m.y(null, crashlytics.e.a);
            crashlytics.q.c(null);
            task = com.google.android.gms.tasks.Tasks.forResult(null);
        }

        return task;
    }

}
