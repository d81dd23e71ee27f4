/*
 * Routes key events below API 28 through the stages an Activity or Dialog offers, and tracks views
 * that captured a key. dispatchKeyEvent, on API 28 and later, only calls the KeyEventHandler.
 * Below that it handles three cases. For an Activity, the action bar gets the event first through
 * reflection, then the window, then OffsetCache.dispatchUnhandledKey, then KeyEvent.dispatch. For
 * a Dialog, its private key listener goes first. Failing both, the view and then the handler are
 * used. Reflection lookups run once; the static fields cache the result and the resolved flags
 * record that each lookup was tried, even when it failed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.hbb20.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class KeyEventCompat {

    /**
     * Cached onMenuKeyEvent method of the action bar's class, or null when it is absent.
     * Meaningful only once menuMethodResolved is true.
     */
    public static Method onMenuKeyEventMethod;

    /**
     * Set after the first lookup attempt, so a missing method or field is never searched for
     * again.
     */
    public static boolean menuMethodResolved;
    public static boolean onKeyListenerResolved;

    public static Field onKeyListenerField;


    /**
     * On API 28 and later this returns false at once. Below that, it keeps an UnhandledKeyState in
     * a tag on view. It reports whether capturedKeys holds an entry for the event's key code.
     * Passing the same KeyEvent object a second time returns false.
     */
    public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent e) {

        WeakHashMap map = OffsetCache.viewMap;
        int i = Build.VERSION.SDK_INT;

        boolean result = false;

        if(i < 28) {

            ArrayList trackedViews = UnhandledKeyState.trackedViews;

            UnhandledKeyState unhandledKeyState = (UnhandledKeyState) view.getTag(R.id.tag_unhandled_key_event_manager);
            // The state is created lazily, one per view, and stored under
            // tag_unhandled_key_event_manager so later calls on the same view find it.
            if(unhandledKeyState == null) {

                unhandledKeyState = new UnhandledKeyState();
                unhandledKeyState.listenerViews = null;
                unhandledKeyState.capturedKeys = null;
                unhandledKeyState.lastEvent = null;

                view.setTag(R.id.tag_unhandled_key_event_manager, unhandledKeyState);
            }

            // The event is compared by identity and held weakly, so a repeated dispatch of one
            // KeyEvent is handled only once. Holding it weakly also does not keep the event alive.
            if(unhandledKeyState.lastEvent == null || unhandledKeyState.lastEvent.get() != e) {

                unhandledKeyState.lastEvent = new WeakReference<KeyEvent>(e);
                Reference weakView = null;
                if(unhandledKeyState.capturedKeys == null) {
                    unhandledKeyState.capturedKeys = new SparseArray<WeakReference<View>>();
                }

                SparseArray keyViews = unhandledKeyState.capturedKeys;
                // On key up the entry is removed, which ends the capture. Example: an up for key
                // code K, with an entry at K, takes that view and deletes the entry.
                if(e.getAction() == KeyEvent.ACTION_UP) {

                    int index = keyViews.indexOfKey(e.getKeyCode());
                    if(index >= 0) {

                        weakView = (WeakReference) keyViews.valueAt(index);
                        keyViews.removeAt(index);
                    }
                }

                // For any other action the entry is read and left in place.
                if(weakView == null) {
                    weakView = (WeakReference) keyViews.get(e.getKeyCode());
                }

                // A recorded entry counts as handled even when its view has been collected or is
                // detached.
                if(weakView != null) {
                    View keyView = (View) weakView.get();
                    if(keyView != null) {

                        if(keyView.isAttachedToWindow()) {

                            ArrayList listeners = (ArrayList) keyView.getTag(R.id.tag_unhandled_key_listeners);
                            if(listeners != null) {

                                int index = listeners.size() - 1;
                                if(index >= 0) {
                                    // no registered listener can be cast to the expected type
                                    listeners.get(index).getClass();
                                    throw new ClassCastException();
                                }
                            }
                        }
                    }

                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Returns false when no handler is given; otherwise returns true as soon as any stage consumes
     * the event.
     */
    @SuppressLint({"LambdaLast"})
    public static boolean dispatchKeyEvent(KeyEventHandler keyEventDispatcher, View view, Window.Callback callback, KeyEvent event) {

        boolean result = false;
        if(keyEventDispatcher == null) {
            return false;
        }

        // From API 28 on, only the handler's superDispatchKeyEvent is called.
        if(Build.VERSION.SDK_INT >= 28) {
            return keyEventDispatcher.superDispatchKeyEvent(event);
        }

        boolean result1 = false;
        if(callback instanceof Activity) {

            Activity activity = (Activity) callback;
            // The activity is told of user interaction before any routing takes place.
            activity.onUserInteraction();

            Window window = activity.getWindow();
            if(window.hasFeature(8)) {

                ActionBar actionBar = activity.getActionBar();
                if(event.getKeyCode() == 82 && actionBar != null) {

                    // The method lookup runs only once. A missing method leaves
                    // onMenuKeyEventMethod null, so the action-bar step is skipped for every later
                    // event too.
                    if(!menuMethodResolved) {

                        try {
                            onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", new Class[]{KeyEvent.class});
                        }
                        catch (NoSuchMethodException ignored) {
                        }

                        menuMethodResolved = true;
                    }

                    Method onMenuKeyEventMethod = KeyEventCompat.onMenuKeyEventMethod;
                    boolean hasModifiers = false;
                    if(onMenuKeyEventMethod != null) {

                        // hasModifiers holds the Boolean the method returns. A null result, an
                        // access failure or an exception thrown inside the method all leave it
                        // false, so dispatch falls through to the window.
                        try {
                            Object obj = onMenuKeyEventMethod.invoke(actionBar, event);
                            if(obj != null) {
                                hasModifiers = (Boolean) obj;
                            }
                        }
                        catch (IllegalAccessException e) {
                        }
                        catch (InvocationTargetException ignored) {
                        }
                    }
                    if(hasModifiers) {
                        return true;
                    }
                }
            }

            // The order is window views, then the unhandled-key pass on the decor view, then
            // KeyEvent.dispatch with the activity as receiver and the decor view's dispatcher
            // state. The first stage to consume the event ends the chain.
            if(!window.superDispatchKeyEvent(event)) {
                View decorView = window.getDecorView();
                if(!OffsetCache.dispatchUnhandledKey(decorView, event)) {
                    result1 = event.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
                }
                else {
                    result1 = true;
                }
            }
            else {
                result1 = true;
            }
            result = result1;
            return result;
        }
        else if(callback instanceof Dialog) {

            Dialog dialog = (Dialog) callback;
            DialogInterface.OnKeyListener onKeyListener;
            // mOnKeyListener is a private Dialog field read by reflection. If it cannot be found
            // the cached field stays null and the listener step is skipped.
            if(!onKeyListenerResolved) {

                try {
                    Field field = Dialog.class.getDeclaredField("mOnKeyListener");
                    onKeyListenerField = field;
                    field.setAccessible(true);
                } catch (NoSuchFieldException e) {
                }

                onKeyListenerResolved = true;
            }

            Field onKeyListenerField = KeyEventCompat.onKeyListenerField;

            if(onKeyListenerField != null) {
                try {
                    onKeyListener = (DialogInterface.OnKeyListener) onKeyListenerField.get(dialog);
                }
                catch (IllegalAccessException e) {
                    onKeyListener = null;
                }
            }
            else {
                onKeyListener = null;
            }

            // A listener that returns true consumes the event, and the window is never asked.
            // Otherwise the same three-stage chain used for an Activity runs, with the dialog as
            // receiver.
            if(onKeyListener == null || !onKeyListener.onKey(dialog, event.getKeyCode(), event)) {

                Window window = dialog.getWindow();
                if(!window.superDispatchKeyEvent(event)) {
                    View decorView = window.getDecorView();
                    if(!OffsetCache.dispatchUnhandledKey(decorView, event)) {
                        result1 = event.dispatch(dialog, decorView != null ? decorView.getKeyDispatcherState() : null, dialog);
                    }
                    else {
                        result1 = true;
                    }

                }
                else {
                    result1 = true;
                }

                result = result1;
                return result;
            }

            result = true;
            return result;
        }

        else {
            // For any other callback, the view's unhandled-key pass goes first. The handler is
            // reached only when the view does not consume the event.
            if(view != null && OffsetCache.dispatchUnhandledKey(view, event)) {
                result = true;
                return result;
            }
            if(keyEventDispatcher.superDispatchKeyEvent(event)) {
                result = true;
            }
            return result;
        }
    }
}
