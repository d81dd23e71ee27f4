/*
 * Answers clicks on a history screen's popup menus, with menuKind choosing between two sets of
 * items. For kind 0, the script item opens a bottom sheet that lists the host's currency names.
 * The type item opens a dialog of six check boxes, loaded from a copy of the host view model's
 * map, with a listener on each row and on the cancel and done buttons. For any other kind, the
 * day, week, month and all items clear the search, empty the list, store a range index in AppState
 * and reapply the range, while the custom item opens a two-field date dialog. Every dialog,
 * adapter and filter value lives on the HistoryFragment host, and every path that does not throw
 * returns true.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanredor.arktrader.data.AppState;
import com.lanredor.arktrader.view.fragment.HistoryFragment;
import com.capitalbazaar500app.capitalbazaar500.R;

import java.util.HashMap;

import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Holds no state beyond the two final fields set in the constructor, so each click reads the
 * host's current fields afresh.
 */
public final class HistoryMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * 0 routes to the script and type filter items; any other value routes to the range items, so
     * an unknown kind acts like the range menu.
     */
    public final int menuKind;
    /**
     * Host fragment whose fields are both read and replaced here, for example filterHelper,
     * sessionHelper and dialog.
     */
    public final HistoryFragment fragment;

    public HistoryMenuClickListener(HistoryFragment fragment, int menuKind) {
        this.menuKind = menuKind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        HistoryFragment host = this.fragment;

        // Item ids are only matched within the chosen branch, so a range item clicked on a kind 0
        // menu does nothing and still returns true.
        switch (this.menuKind) {
            case 0:
                switch (item.getItemId()) {
                    case R.id.item_script_filter:
                        // A new bottom sheet is built on each click and stored in
                        // host.filterHelper, replacing any earlier reference, before its content
                        // is set.
                        BottomSheetDialog alertDialogHolder = new BottomSheetDialog(host.requireContext(), R.style.BottomSheetDialogTheme);
                        host.filterHelper = alertDialogHolder;
                        // Inflated without a parent, so the root carries no parent layout params;
                        // it is cast to ConstraintLayout below, which throws ClassCastException if
                        // the layout root is another type.
                        View inflate2 = host.getLayoutInflater().inflate(R.layout.popup_history_script_filter, null, false);

                        // id2 is moved to each id just before its lookup, so when a lookup returns
                        // null the throw after this block names that id; for example, with
                        // rv_script present but tv_title absent, id2 holds tv_title there.
                        int id2 = R.id.rv_script;
                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id2, inflate2);
                        if (recyclerView != null) {
                            id2 = R.id.tv_title;
                            // The title is only checked for presence and is never used.
                            if (((TextView) ViewFinder.findChildViewById(id2, inflate2)) != null) {
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate2;
                                alertDialogHolder.setContentView(constraintLayout2);

                                // A fresh adapter over host.currencyNames is stored on the host
                                // before use, replacing any adapter from an earlier opening.
                                host.sessionHelper = new NewsAdapter(host.currencyNames, host);
                                // setHasFixedSize(false) lets the list resize itself when the item
                                // count changes.
                                recyclerView.setHasFixedSize(false);
                                recyclerView.setLayoutManager(new LinearLayoutManager(host.getActivity()));

                                // Each null check below reads the host field again and, when it is
                                // empty, throws the Kotlin uninitialized-property exception named
                                // after that field.
                                NewsAdapter filterAdapter = host.sessionHelper;
                                if (filterAdapter != null) {
                                    recyclerView.setAdapter(filterAdapter);
                                    // With no item animator, changed rows rebind without change
                                    // animations.
                                    recyclerView.setItemAnimator(null);
                                    recyclerView.addItemDecoration(new SpacingItemDecoration(recyclerView.getContext(), 1));

                                    Dialog dialog = host.filterHelper;
                                    if (dialog != null) {
                                        // The sheet is shown first and the adapter is then told to
                                        // rebind all rows, so the list is filled against the
                                        // visible sheet.
                                        dialog.show();
                                        RecyclerView.Adapter filterAdapter2 = host.sessionHelper;
                                        if (filterAdapter2 != null) {
                                            filterAdapter2.notifyDataSetChanged();
                                            // The rounded background follows the dark-mode flag,
                                            // and both branches end the click with true.
                                            if (AppUtils.isDarkMode()) {
                                                constraintLayout2.setBackgroundResource(R.drawable.popup_rounded_bg_night);
                                                return true;
                                            }
                                            constraintLayout2.setBackgroundResource(R.drawable.popup_rounded_bg);
                                            return true;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("mFilterAdapter");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("mAlertDialog");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("mFilterAdapter");
                                throw null;
                            }
                        }
                        // Reached only when a required child is missing; the exception message
                        // carries the full resource name of the id held at that moment.
                        String resourceName2 = inflate2.getResources().getResourceName(id2);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
                    case R.id.item_type:
                        // With no attached activity nothing is built, and the click still returns
                        // true below.
                        FragmentActivity activity4 = host.getActivity();
                        if (activity4 != null) {
                            // The view model must be set; otherwise the uninitialized-property
                            // exception is thrown before any view is inflated.
                            FilterState filterState = host.viewModel;
                            if (filterState == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }

                            LayoutInflater layoutInflater = host.getLayoutInflater();
                            // checkNotNullExpressionValue throws if the inflater is null.
                            Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
                            View view2 = layoutInflater.inflate(R.layout.popup_history_type, null, false);

                            // Same lookup scheme as the script sheet: id3 tracks the id being
                            // searched, so the final throw names the first missing view in the
                            // order written.
                            int id3 = R.id.btn_cancel;
                            Button button = (Button) ViewFinder.findChildViewById(id3, view2);
                            if (button != null) {
                                id3 = R.id.btn_done;
                                Button button2 = (Button) ViewFinder.findChildViewById(id3, view2);
                                if (button2 != null) {
                                    id3 = R.id.chb_all;
                                    AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewFinder.findChildViewById(id3, view2);
                                    if (appCompatCheckBox != null) {
                                        id3 = R.id.chb_entry;
                                        AppCompatCheckBox appCompatCheckBox2 = (AppCompatCheckBox) ViewFinder.findChildViewById(id3, view2);
                                        if (appCompatCheckBox2 != null) {
                                            id3 = R.id.chb_money;
                                            AppCompatCheckBox appCompatCheckBox3 = (AppCompatCheckBox) ViewFinder.findChildViewById(id3, view2);
                                            if (appCompatCheckBox3 != null) {
                                                id3 = R.id.chb_oPosition;
                                                AppCompatCheckBox appCompatCheckBox4 = (AppCompatCheckBox) ViewFinder.findChildViewById(id3, view2);
                                                if (appCompatCheckBox4 != null) {
                                                    id3 = R.id.chb_position;
                                                    AppCompatCheckBox appCompatCheckBox5 = (AppCompatCheckBox) ViewFinder.findChildViewById(id3, view2);
                                                    if (appCompatCheckBox5 != null) {
                                                        id3 = R.id.chb_sltp;
                                                        AppCompatCheckBox appCompatCheckBox6 = (AppCompatCheckBox) ViewFinder.findChildViewById(id3, view2);
                                                        if (appCompatCheckBox6 != null) {
                                                            // The root is cast once here and passed to FormViews
                                                            // twice, in the first and the tenth argument slots.
                                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) view2;
                                                            id3 = R.id.ll_all;
                                                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(id3, view2);
                                                            if (linearLayout != null) {
                                                                id3 = R.id.ll_buttons;
                                                                // The buttons row and, further down, the title are
                                                                // only checked for presence.
                                                                if (((ConstraintLayout) ViewFinder.findChildViewById(id3, view2)) != null) {
                                                                    id3 = R.id.ll_entry;
                                                                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(id3, view2);
                                                                    if (linearLayout2 != null) {
                                                                        id3 = R.id.ll_money;
                                                                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChildViewById(id3, view2);
                                                                        if (linearLayout3 != null) {
                                                                            id3 = R.id.ll_oPositions;
                                                                            LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findChildViewById(id3, view2);
                                                                            if (linearLayout4 != null) {
                                                                                id3 = R.id.ll_positions;
                                                                                LinearLayout linearLayout5 = (LinearLayout) ViewFinder.findChildViewById(id3, view2);
                                                                                if (linearLayout5 != null) {
                                                                                    id3 = R.id.ll_sltp;
                                                                                    LinearLayout linearLayout6 = (LinearLayout) ViewFinder.findChildViewById(id3, view2);
                                                                                    if (linearLayout6 != null) {
                                                                                        id3 = R.id.tv_title;
                                                                                        if (((TextView) ViewFinder.findChildViewById(id3, view2)) != null) {
                                                                                            // FormViews bundles the two buttons, the six boxes
                                                                                            // and the six rows so the row and done listeners can
                                                                                            // reach them together.
                                                                                            FormViews formViews = new FormViews(constraintLayout3, button, button2, appCompatCheckBox, appCompatCheckBox2, appCompatCheckBox3, appCompatCheckBox4, appCompatCheckBox5, appCompatCheckBox6, constraintLayout3, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6);

                                                                                            DialogBuilder dialogBuilder = new DialogBuilder(activity4);
                                                                                            dialogBuilder.params.view = constraintLayout3;

                                                                                            // The rounded background goes on the root view,
                                                                                            // which fills the dialog.
                                                                                            if (AppUtils.isDarkMode()) {
                                                                                                constraintLayout3.setBackgroundResource(R.drawable.popup_rounded_bg_night);
                                                                                            } else {
                                                                                                constraintLayout3.setBackgroundResource(R.drawable.popup_rounded_bg);
                                                                                            }
                                                                                            // The dialog is created here and shown once its boxes
                                                                                            // and rows are set.
                                                                                            Dialog alertDialog3 = dialogBuilder.create();
                                                                                            // ColorDrawable(0) is fully transparent, so the
                                                                                            // window background does not cover the root's
                                                                                            // rounded corners; getWindow may return null, hence
                                                                                            // the check.
                                                                                            Window window = alertDialog3.getWindow();
                                                                                            if (window != null) {
                                                                                                window.setBackgroundDrawable(new ColorDrawable(0));
                                                                                            }

                                                                                            // The boxes read a new HashMap copied from sourceMap
                                                                                            // and stored as stateMap, so later writes to
                                                                                            // stateMap do not change the map object held in
                                                                                            // sourceMap.
                                                                                            HashMap map = new HashMap(filterState.sourceMap);
                                                                                            filterState.stateMap = map;
                                                                                            // Each box reads one key, and only a value equal to
                                                                                            // Boolean.TRUE checks it, while a missing key or a
                                                                                            // null leaves it unchecked; for example, with
                                                                                            // stateMap {2=true, 3=false} the position box is
                                                                                            // checked and the money, entry, sltp and oPosition
                                                                                            // boxes are not.
                                                                                            appCompatCheckBox5.setChecked(Intrinsics.areEqual(map.get(2), Boolean.TRUE));
                                                                                            appCompatCheckBox3.setChecked(Intrinsics.areEqual(filterState.stateMap.get(3), Boolean.TRUE));
                                                                                            appCompatCheckBox2.setChecked(Intrinsics.areEqual(filterState.stateMap.get(4), Boolean.TRUE));
                                                                                            appCompatCheckBox6.setChecked(Intrinsics.areEqual(filterState.stateMap.get(5), Boolean.TRUE));
                                                                                            appCompatCheckBox4.setChecked(Intrinsics.areEqual(filterState.stateMap.get(1), Boolean.TRUE));
                                                                                            // The "all" box is checked when each type is.
                                                                                            appCompatCheckBox.setChecked(FilterState.areAllChecked(filterState.stateMap));

                                                                                            // The all row uses the two-argument listener; each
                                                                                            // other row gets its own index from 1 to 5 and
                                                                                            // shares the same FormViews and filter state.
                                                                                            linearLayout.setOnClickListener(new HistoryTypeClickListener(filterState, formViews));
                                                                                            linearLayout4.setOnClickListener(new HistoryTypeClickListener(formViews, filterState, 1));
                                                                                            linearLayout5.setOnClickListener(new HistoryTypeClickListener(formViews, filterState, 2));
                                                                                            linearLayout2.setOnClickListener(new HistoryTypeClickListener(formViews, filterState, 3));
                                                                                            linearLayout6.setOnClickListener(new HistoryTypeClickListener(formViews, filterState, 4));
                                                                                            linearLayout3.setOnClickListener(new HistoryTypeClickListener(formViews, filterState, 5));

                                                                                            // Cancel gets only the dialog, with code 7, while
                                                                                            // done gets the filter state, the views and the
                                                                                            // dialog.
                                                                                            button.setOnClickListener(new MultiClickListener(alertDialog3, 7));
                                                                                            button2.setOnClickListener(new ClickDispatcher(filterState, formViews, alertDialog3, 1));
                                                                                            // Shown only after every box and listener is set, so
                                                                                            // the first frame already reflects stateMap.
                                                                                            alertDialog3.show();

                                                                                            return true;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached when any required view of the type layout is missing.
                            String resourceName3 = view2.getResources().getResourceName(id3);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
                        }
                        // Reached when the host has no activity; the menu item is still reported
                        // as handled.
                        return true;
                }
                // Unmatched ids in this branch fall through to the final return true.
                break;

            default:
                // Range items: day, week, month and all run the same four steps and differ only in
                // the index they store.
                switch (item.getItemId()) {
                    // All stores index 3; the day, week and month cases store 0, 1 and 2.
                    case R.id.item_history_all:
                        // binding must be set, or the uninitialized-property exception is thrown
                        // before any state changes.
                        FabBinding fabBinding = host.binding;
                        if (fabBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SearchView) fabBinding.searchView).setQuery("", false);
                        // After the query is cleared without submitting, the list for the current
                        // historyMode is emptied; only then is the new index stored and
                        // applyDateRangeForMode called.
                        host.getAdapter().setData(host.historyMode, Collections.emptyList());
                        AppState.instance.setHistoryRangeIndex(3);
                        host.applyDateRangeForMode();
                        break;
                    case R.id.item_history_custom:
                        // The custom range starts from cleared date strings and with isRefreshing
                        // set to false.
                        host.fromDate = "";
                        host.toDate = "";
                        host.dateCache = "";
                        host.searchText = "";
                        host.isRefreshing = false;
                        // Stays null when no builder can be made.
                        AlertDialog alertDialog2 = null;
                        View inflate = host.getLayoutInflater().inflate(R.layout.popup_custom_date, null, false);

                        // Same id tracking as above: the OK button, both date fields, the
                        // custom-day row and the separator must all exist.
                        int id = R.id.bOK;
                        AppCompatButton appCompatButton = (AppCompatButton) ViewFinder.findChildViewById(id, inflate);
                        if (appCompatButton != null) {
                            id = R.id.etEndDate;
                            EditText editText = (EditText) ViewFinder.findChildViewById(id, inflate);
                            if (editText != null) {
                                id = R.id.etStartDate;
                                EditText editText2 = (EditText) ViewFinder.findChildViewById(id, inflate);
                                if (editText2 != null) {
                                    id = R.id.ll_customDay;
                                    if (((LinearLayout) ViewFinder.findChildViewById(id, inflate)) != null) {
                                        id = R.id.tv_separator;
                                        if (((TextView) ViewFinder.findChildViewById(id, inflate)) != null) {
                                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                            // MailBodyCallback bundles the root, the OK button,
                                            // the end field and the start field, in that order,
                                            // for the date handlers.
                                            MailBodyCallback bd = new MailBodyCallback(constraintLayout, appCompatButton, editText, editText2);

                                            FragmentActivity activity3 = host.getActivity();
                                            // The builder stays null when the host has no
                                            // activity.
                                            AlertDialog.Builder builder = null;
                                            if (activity3 != null) {
                                                builder = new AlertDialog.Builder(activity3).setView(constraintLayout);
                                            }
                                            // When isRefreshing is set, the start field gets
                                            // dateCache, and the end field gets searchText only if
                                            // toDate is not the open-ended value 9999-12-31
                                            // 23:59:59.
                                            if (host.isRefreshing) {
                                                editText2.setText(host.dateCache);
                                                if (!Intrinsics.areEqual(host.toDate, "9999-12-31 23:59:59")) {
                                                    editText.setText(host.searchText);
                                                }
                                            }

                                            // Each date field gets a DateFieldHandler over the
                                            // host and the bundle, with 1 for the start field and
                                            // 0 for the end field, wrapped in an
                                            // ActionClickListener with codes 7 and 8.
                                            DateFieldHandler clickListener_etStartDate = new DateFieldHandler(host, bd, 1);
                                            editText2.setOnClickListener(new ActionClickListener(7, clickListener_etStartDate, host));

                                            DateFieldHandler clickListener_etEndDate = new DateFieldHandler(host, bd, 0);
                                            editText.setOnClickListener(new ActionClickListener(8, clickListener_etEndDate, host));

                                            // The OK button is handled by the host through
                                            // FragmentClickListener with code 1.
                                            appCompatButton.setOnClickListener(new FragmentClickListener(host, 1));

                                            if (builder != null) {
                                                // builder.show creates and shows the dialog in one
                                                // call.
                                                alertDialog2 = builder.show();
                                            }
                                            // With no activity, alertDialog2 is still null here
                                            // and checkNotNull throws, so host.dialog is never set
                                            // to null.
                                            Intrinsics.checkNotNull(alertDialog2);
                                            // The shown dialog is kept on the host, replacing any
                                            // earlier reference.
                                            host.dialog = alertDialog2;
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when any required view of the custom date layout is missing.
                        String resourceName = inflate.getResources().getResourceName(id);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    // Day stores index 0 and runs the same clear, empty, store and reapply steps
                    // as all.
                    case R.id.item_history_day:
                        FabBinding fabBinding2 = host.binding;
                        if (fabBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SearchView) fabBinding2.searchView).setQuery("", false);
                        host.getAdapter().setData(host.historyMode, Collections.emptyList());
                        AppState.instance.setHistoryRangeIndex(0);
                        host.applyDateRangeForMode();
                        break;
                    // Month stores index 2, with the same steps.
                    case R.id.item_history_month:
                        FabBinding fabBinding3 = host.binding;
                        if (fabBinding3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SearchView) fabBinding3.searchView).setQuery("", false);
                        host.getAdapter().setData(host.historyMode, Collections.emptyList());
                        AppState.instance.setHistoryRangeIndex(2);
                        host.applyDateRangeForMode();
                        break;
                    // Week stores index 1, with the same steps.
                    case R.id.item_history_week:
                        FabBinding fabBinding4 = host.binding;
                        if (fabBinding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((SearchView) fabBinding4.searchView).setQuery("", false);
                        host.getAdapter().setData(host.historyMode, Collections.emptyList());
                        AppState.instance.setHistoryRangeIndex(1);
                        host.applyDateRangeForMode();
                        break;
                    // Other ids are ignored and still reported as handled.
                    default:
                        break;
                }
                break;
        }
        return true;
    }
}
