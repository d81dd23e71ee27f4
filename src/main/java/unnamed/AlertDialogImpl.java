/*
 * Builds and runs an alert dialog whose content and views are kept in an AlertDialogController.
 * The constructor resolves a theme and creates the controller. onCreate installs the controller's
 * layout in the window, then lays out each panel from the controller's fields: custom view,
 * message, list, three buttons, title and icon. onCreate stores the views it finds back on the
 * controller, which is how the key handlers and setTitle reach them afterwards. Whatever the
 * controller holds when onCreate runs decides which panels appear.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.hbb20.R;

import java.util.WeakHashMap;

public final class AlertDialogImpl extends AlertDialogHandle implements DialogInterface {
    /**
     * Shared by onCreate, the key handlers and setTitle; it holds both the content values and the
     * views found for them.
     */
    public final AlertDialogController controller;

    public AlertDialogImpl(Context context, int i) {
        // The theme has to be resolved before super runs, so the Dialog is built with it; the
        // controller then gets the window that the superclass created.
        super(context, resolveDialogTheme(context, i));
        this.controller = new AlertDialogController(getContext(), this, getWindow());
    }

    /**
     * A value whose top byte is at least 1 counts as a theme resource id and is returned
     * unchanged; for example 0x7F0F0123 has top byte 127. Smaller values such as 0 fall back to
     * the alertDialogTheme attribute of the context's current theme.
     */
    public static int resolveDialogTheme(Context context, int i) {
        if (((i >>> 24) & 255) >= 1) {
            return i;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, typedValue, true);
        return typedValue.resourceId;
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AlertDialogController alertDialogController = this.controller;
        // The layout must be set first, because every findViewById below depends on the panels it
        // inflates.
        alertDialogController.dialog.setContentView(alertDialogController.buttonPanelLayout);
        Window window = alertDialogController.window;
        View parentPanel = window.findViewById(R.id.parentPanel);
        View defaultTopPanel = parentPanel.findViewById(R.id.topPanel);
        View defaultContentPanel = parentPanel.findViewById(R.id.contentPanel);
        View defaultButtonPanel = parentPanel.findViewById(R.id.buttonPanel);
        // These panels come from the default layout; copies with the same ids may sit inside
        // customPanel, and resolvePanel chooses between each pair below.
        ViewGroup customPanel = (ViewGroup) parentPanel.findViewById(R.id.customPanel);
        View customView = alertDialogController.customView;
        if (customView == null) {
            customView = null;
        }
        int hasCustomView = customView != null ? 1 : 0;
        // The flag is set only when there is no custom view or when hasTextEditor finds no text
        // editor in it. Passing the same value as both flag and mask sets the bit rather than
        // clearing it.
        if (hasCustomView == 0 || !AlertDialogController.hasTextEditor(customView)) {
            window.setFlags(131072, 131072);
        }
        if (hasCustomView != 0) {
            FrameLayout frameLayout = (FrameLayout) window.findViewById(R.id.custom);
            // The -1 width and height mean MATCH_PARENT, so the custom view fills the custom
            // frame.
            frameLayout.addView(customView, new ViewGroup.LayoutParams(-1, -1));
            if (alertDialogController.isDirty) {
                frameLayout.setPadding(0, 0, 0, 0);
            }
            if (alertDialogController.listView != null) {
                ((WeightLayoutParams) customPanel.getLayoutParams()).weight = 0.0f;
            }
        } else {
            // Visibility 8 is View.GONE, and 0 and 4 used below are VISIBLE and INVISIBLE. A gone
            // custom panel is later read as hasCustomPanel = 0, which enables the scroll indicator
            // setup.
            customPanel.setVisibility(8);
        }
        View customTopPanel = customPanel.findViewById(R.id.topPanel);
        View customContentPanel = customPanel.findViewById(R.id.contentPanel);
        View customButtonPanel = customPanel.findViewById(R.id.buttonPanel);
        ViewGroup topPanel = AlertDialogController.resolvePanel(customTopPanel, defaultTopPanel);
        ViewGroup contentPanel = AlertDialogController.resolvePanel(customContentPanel, defaultContentPanel);
        ViewGroup buttonPanel = AlertDialogController.resolvePanel(customButtonPanel, defaultButtonPanel);
        alertDialogController.scrollView = (NestedScrollView) window.findViewById(R.id.scrollView);
        // Focus and nested scrolling are turned off on the message scroller; onKeyDown and onKeyUp
        // pass key events to it instead.
        alertDialogController.scrollView.setFocusable(false);
        alertDialogController.scrollView.setNestedScrollingEnabled(false);
        // The message view is looked up in the resolved content panel, so it is null when that
        // panel has no such child, and then all message handling is skipped.
        TextView messageView = (TextView) contentPanel.findViewById(android.R.id.message);
        alertDialogController.messageView = messageView;
        if (messageView != null) {
            String message = alertDialogController.message;
            if (message != null) {
                messageView.setText(message);
            } else {
                // With no message, the text view is removed from the scroller. If a list exists,
                // the scroller itself is swapped out for the list at the same child index, so the
                // list takes its place in the layout order. With neither a message nor a list, the
                // whole content panel is hidden.
                messageView.setVisibility(8);
                alertDialogController.scrollView.removeView(alertDialogController.messageView);
                if (alertDialogController.listView != null) {
                    ViewGroup parent = (ViewGroup) alertDialogController.scrollView.getParent();
                    int indexOfChild = parent.indexOfChild(alertDialogController.scrollView);
                    parent.removeViewAt(indexOfChild);
                    parent.addView(alertDialogController.listView, indexOfChild, new ViewGroup.LayoutParams(-1, -1));
                } else {
                    contentPanel.setVisibility(8);
                }
            }
        }
        Button positiveButton = (Button) buttonPanel.findViewById(android.R.id.button1);
        alertDialogController.positiveButton = positiveButton;
        DialogButtonListener listener = alertDialogController.buttonClickListener;
        // One listener serves all three buttons, and it is attached even to buttons that end up
        // hidden.
        positiveButton.setOnClickListener(listener);
        // bit mask of visible buttons: 1 positive, 2 negative, 4 neutral
        int buttons;
        // TextUtils.isEmpty treats null and empty text alike, so an unset label hides its button.
        if (TextUtils.isEmpty(alertDialogController.positiveText)) {
            alertDialogController.positiveButton.setVisibility(8);
            buttons = 0;
        } else {
            alertDialogController.positiveButton.setText(alertDialogController.positiveText);
            alertDialogController.positiveButton.setVisibility(0);
            buttons = 1;
        }
        Button negativeButton = (Button) buttonPanel.findViewById(android.R.id.button2);
        alertDialogController.negativeButton = negativeButton;
        negativeButton.setOnClickListener(listener);
        if (TextUtils.isEmpty(alertDialogController.negativeText)) {
            alertDialogController.negativeButton.setVisibility(8);
        } else {
            alertDialogController.negativeButton.setText(alertDialogController.negativeText);
            alertDialogController.negativeButton.setVisibility(0);
            buttons |= 2;
        }
        Button neutralButton = (Button) buttonPanel.findViewById(android.R.id.button3);
        alertDialogController.neutralButton = neutralButton;
        neutralButton.setOnClickListener(listener);
        if (TextUtils.isEmpty(alertDialogController.neutralText)) {
            alertDialogController.neutralButton.setVisibility(8);
        } else {
            alertDialogController.neutralButton.setText(alertDialogController.neutralText);
            alertDialogController.neutralButton.setVisibility(0);
            buttons |= 4;
        }
        TypedValue typedValue = new TypedValue();
        alertDialogController.context.getTheme().resolveAttribute(R.attr.alertDialogCenterButtons, typedValue, true);
        // If the theme's alertDialogCenterButtons value is nonzero and exactly one button is
        // visible, that button gets gravity 1 (center horizontal) and weight 0.5. For example,
        // only negative text gives buttons = 2 and centers the negative button. Positive plus
        // neutral gives 5 and changes nothing.
        if (typedValue.data != 0) {
            if (buttons == 1) {
                Button button = alertDialogController.positiveButton;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                button.setLayoutParams(layoutParams);
            } else if (buttons == 2) {
                Button button = alertDialogController.negativeButton;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                button.setLayoutParams(layoutParams);
            } else if (buttons == 4) {
                Button button = alertDialogController.neutralButton;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                button.setLayoutParams(layoutParams);
            }
        }
        // With no visible button the whole bar is hidden, which makes hasButtons 0 below.
        if (buttons == 0) {
            buttonPanel.setVisibility(8);
        }
        // A custom title view is inserted at index 0 of the top panel, full width and wrap-content
        // height (-2), and the standard title template is hidden.
        if (alertDialogController.contentView != null) {
            ViewGroup.LayoutParams titleParams = new ViewGroup.LayoutParams(-1, -2);
            topPanel.addView(alertDialogController.contentView, 0, titleParams);
            window.findViewById(R.id.title_template).setVisibility(8);
        } else {
            alertDialogController.iconView = (ImageView) window.findViewById(android.R.id.icon);
            // The standard title shows only when the title text is non-empty and showTitle is set.
            // Without an icon, the title takes over the icon view's padding and the icon is
            // hidden.
            if (!TextUtils.isEmpty(alertDialogController.title) && alertDialogController.showTitle) {
                TextView titleView = (TextView) window.findViewById(R.id.alertTitle);
                alertDialogController.titleView = titleView;
                titleView.setText(alertDialogController.title);
                Drawable drawable = alertDialogController.icon;
                if (drawable != null) {
                    alertDialogController.iconView.setImageDrawable(drawable);
                } else {
                    alertDialogController.titleView.setPadding(alertDialogController.iconView.getPaddingLeft(), alertDialogController.iconView.getPaddingTop(), alertDialogController.iconView.getPaddingRight(), alertDialogController.iconView.getPaddingBottom());
                    alertDialogController.iconView.setVisibility(8);
                }
            } else {
                // Without title text the whole top panel is hidden, which makes hasTitle 0 below.
                window.findViewById(R.id.title_template).setVisibility(8);
                alertDialogController.iconView.setVisibility(8);
                topPanel.setVisibility(8);
            }
        }
        // These flags read the final visibility after all the hide decisions above, so they must
        // be computed here and not earlier.
        int hasCustomPanel = customPanel.getVisibility() != 8 ? 1 : 0;
        int hasTitle;
        if (topPanel != null && topPanel.getVisibility() != 8) {
            hasTitle = 1;
        } else {
            hasTitle = 0;
        }
        int hasButtons;
        if (buttonPanel.getVisibility() != 8) {
            hasButtons = 1;
        } else {
            hasButtons = 0;
        }
        if (hasButtons == 0) {
            // Each optional spacer is shown only where the neighbouring title or button panel is
            // missing; the null checks allow layouts that lack them.
            View spacer = contentPanel.findViewById(R.id.textSpacerNoButtons);
            if (spacer != null) {
                spacer.setVisibility(0);
            }
        }
        if (hasTitle != 0) {
            NestedScrollView nestedScrollView = alertDialogController.scrollView;
            if (nestedScrollView != null) {
                nestedScrollView.setClipToPadding(true);
            }
            View divider;
            // The title divider appears only under a visible title, and only when a message or a
            // list sits beneath it.
            if (alertDialogController.message == null && alertDialogController.listView == null) {
                divider = null;
            } else {
                divider = topPanel.findViewById(R.id.titleDividerNoCustom);
            }
            if (divider != null) {
                divider.setVisibility(0);
            }
        } else {
            View spacer = contentPanel.findViewById(R.id.textSpacerNoTitle);
            if (spacer != null) {
                spacer.setVisibility(0);
            }
        }
        AlertController$RecycleListView listView = alertDialogController.listView;
        if (listView != null) {
            // If the title or the buttons are missing, the list's top padding is replaced by its c
            // value or its bottom padding by its i value. The left and right sides keep their
            // padding. With both title and buttons present, the padding is left alone.
            if (hasButtons == 0 || hasTitle == 0) {
                listView.setPadding(listView.getPaddingLeft(), hasTitle != 0 ? listView.getPaddingTop() : listView.c, listView.getPaddingRight(),
                        hasButtons != 0 ? listView.getPaddingBottom() : listView.i);
            }
        }
        if (hasCustomPanel == 0) {
            ViewGroup scrollingView = alertDialogController.listView;
            if (scrollingView == null) {
                scrollingView = alertDialogController.scrollView;
            }
            if (scrollingView != null) {
                // The list is preferred over the scroller here. indicators packs 1 for a title and
                // 2 for buttons, so a title without buttons gives 1 and both give 3; the mask 3
                // covers both bits. The separate indicator views are then removed from the content
                // panel.
                int indicators = hasTitle | (hasButtons != 0 ? 2 : 0);
                View indicatorUp = window.findViewById(R.id.scrollIndicatorUp);
                View indicatorDown = window.findViewById(R.id.scrollIndicatorDown);
                WeakHashMap weakHashMap = OffsetCache.cache;
                ScrollIndicatorCompat.setScrollIndicators(scrollingView, indicators, 3);
                if (indicatorUp != null) {
                    contentPanel.removeView(indicatorUp);
                }
                if (indicatorDown != null) {
                    contentPanel.removeView(indicatorDown);
                }
            }
        }
        AlertController$RecycleListView listView2 = alertDialogController.listView;
        // The adapter is attached last. A checkedItem of -1 or less leaves nothing checked;
        // otherwise that row is checked and selected.
        if (listView2 != null) {
            ListAdapter listAdapter = alertDialogController.adapter;
            if (listAdapter != null) {
                listView2.setAdapter(listAdapter);
                int checkedItem = alertDialogController.checkedItem;
                if (checkedItem > -1) {
                    listView2.setItemChecked(checkedItem, true);
                    listView2.setSelection(checkedItem);
                }
            }
        }
    }

    @Override // android.app.Dialog, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The key event is offered first to the scroller's j method. A true result consumes it and
        // skips the default Dialog handling. onKeyUp below routes key-up events the same way.
        NestedScrollView nestedScrollView = this.controller.scrollView;
        if (nestedScrollView != null && nestedScrollView.j(keyEvent)) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override // android.app.Dialog, android.view.KeyEvent.Callback
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        NestedScrollView nestedScrollView = this.controller.scrollView;
        if (nestedScrollView != null && nestedScrollView.j(keyEvent)) {
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override // android.app.Dialog
    public final void setTitle(CharSequence charSequence) {
        // The text is stored on the controller, so onCreate uses it if it has not run yet. If
        // titleView has already been found, the visible title changes at once.
        super.setTitle(charSequence);
        AlertDialogController alertDialogController = this.controller;
        alertDialogController.title = charSequence;
        TextView textView = alertDialogController.titleView;
        if (textView != null) {
            textView.setText(charSequence);
        }
    }
}
