/*
 * Holds what an alert dialog is built from: title, message, icon, list adapter and layouts, the
 * label and click Message for each of three buttons, and the views these are later bound to. The
 * constructor reads layout ids and a show-title flag from the alertDialogStyle theme attribute,
 * then asks the dialog's delegate for window feature 1. setButton stores a label and, when a
 * listener is given, a Message from the shared ButtonHandler. The static helpers search a view
 * tree for a text editor and pick which of two views becomes the container.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.hbb20.R;

import java.lang.ref.WeakReference;

public final class AlertDialogController {
    public CharSequence title;
    public String message;
    public final int listItemLayout;
    public final int listLayout;
    public final int singleChoiceLayout;
    public final int buttonPanelLayout;
    public ListAdapter adapter;
    /**
     * Starts at -1, below every valid list position.
     */
    public int checkedItem = -1;
    public Button negativeButton;
    public CharSequence negativeText;
    public Message negativeMessage;
    public NestedScrollView scrollView;
    public Button positiveButton;
    public CharSequence positiveText;
    public Message positiveMessage;
    public View contentView;
    public Button neutralButton;
    public CharSequence neutralText;
    public Message neutralMessage;
    public AlertController$RecycleListView listView;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public Drawable icon;
    public View customView;
    public final Context context;
    public final Window window;
    public final AlertDialogImpl dialog;
    public final ButtonHandler buttonHandler;
    public final boolean showTitle;
    public boolean isDirty = false;

    public final DelegatingListener buttonClickListener = new DelegatingListener(this, 2);


    /**
     * Depth-first search that stops at the first view whose onCheckIsTextEditor is true. A plain
     * View that is not an editor ends its branch with false.
     */
    public static boolean hasTextEditor(View v) {
        if (v.onCheckIsTextEditor()) return true;
         else if (!(v instanceof ViewGroup)) return false;
         else {
            ViewGroup group = (ViewGroup) v;
            // Counts down from getChildCount(), so index i - 1 visits children from last to first.
            // An empty group skips the loop and yields false.
            for (int i = group.getChildCount(); i > 0; --i) {
                if (hasTextEditor(group.getChildAt(i - 1)
                )) return true;
            }

            return false;
        }
    }

    /**
     * v wins when it is non-null, otherwise resolv is used. Whichever view is chosen is inflated
     * first if it is a ViewStub. The result is cast to ViewGroup, so a chosen view that is not a
     * group throws ClassCastException.
     */
    public static ViewGroup resolveViewGroup(View v, View resolv) {
        if (v == null) {
            return (ViewGroup) (resolv instanceof ViewStub ? ((ViewStub) resolv).inflate() : resolv);
        }

        // When v wins, resolv is taken out of its parent so the unused view leaves the hierarchy.
        // A resolv with no ViewGroup parent is left where it is.
        if (resolv != null) {
            ViewParent parent = resolv.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(resolv);
            }
        }

        return (ViewGroup) (v instanceof ViewStub ? ((ViewStub) v).inflate() : v);
    }

    public AlertDialogController(Context context, AlertDialogImpl dialog, Window window) {

        this.context = context;
        this.dialog = dialog;
        this.window = window;

        // The handler holds the dialog only through a WeakReference, so a queued button Message
        // does not by itself keep the dialog reachable.
        ButtonHandler buttonHandler = new ButtonHandler();
        buttonHandler.dialogRef = new WeakReference<>(dialog);
        this.buttonHandler = buttonHandler;

        // No AttributeSet is passed, so the values come from the theme's alertDialogStyle. The
        // indexes below are positions in StyleableAttrs.alertDialog. Every id defaults to 0 when
        // unset, and the title flag defaults to true.
        TypedArray a = context.obtainStyledAttributes(null, StyleableAttrs.alertDialog, R.attr.alertDialogStyle, 0);
        this.buttonPanelLayout = a.getResourceId(0, 0);
        a.getResourceId(2, 0);
        this.listLayout = a.getResourceId(4, 0);
        a.getResourceId(5, 0);
        this.singleChoiceLayout = a.getResourceId(7, 0);
        this.listItemLayout = a.getResourceId(3, 0);
        this.showTitle = a.getBoolean(6, true);
        a.getDimensionPixelSize(1, 0);
        // recycle releases the TypedArray, so it must come after every read above.
        a.recycle();

        // 1 is the no-title window feature
        dialog.getDelegate().requestWindowFeature(1);
    }

    /**
     * The code is -1 for positive, -2 for negative and -3 for neutral, as the assignments below
     * show. A null listener stores a null Message, which clears any earlier one. Any other code
     * throws IllegalArgumentException, and this happens only after a Message has already been
     * obtained.
     */
    public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {

        Message message = null;
        if (listener != null) {
            // obtainMessage sets what to whichButton and obj to the listener. The handler can then
            // tell which button fired and which listener to call.
            message = this.buttonHandler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {
        case -1:

            this.positiveText = text;
            this.positiveMessage = message;

            return;
        case -2:

            this.negativeText = text;
            this.negativeMessage = message;

            return;
        case -3:

            this.neutralText = text;
            this.neutralMessage = message;

            return;
        default:
            throw new IllegalArgumentException("Button does not exist");
        }
    }
}
