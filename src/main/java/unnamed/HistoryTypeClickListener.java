package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A row of the history type filter popup (popup_history_type). A type's row flips its box and the
 * type's flag in the choice being edited (FilterState.stateMap, keyed by HistoryType value), and
 * the "all" box follows; the "all" row sets every box and flag to its box's new state. Rows are
 * numbered as the popup lists them: 1 open positions, 2 positions, 3 entry, 4 SL/TP, 5 money.
 */
public final class HistoryTypeClickListener implements View.OnClickListener {
    public final FormViews views;
    public final FilterState filterState;
    public final int row;

    /** The "all" row. */
    public HistoryTypeClickListener(FilterState filterState, FormViews views) {
        this(views, filterState, 0);
    }

    public HistoryTypeClickListener(FormViews views, FilterState filterState, int row) {
        this.views = views;
        this.filterState = filterState;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        if (row == 0) {
            boolean all = !views.chbAll.isChecked();
            views.chbAll.setChecked(all);
            for (int r = 1; r <= 5; r++) {
                box(r).setChecked(all);
            }
            for (int key = 0; key <= 5; key++) {
                filterState.stateMap.put(key, all);
            }
            return;
        }
        AppCompatCheckBox box = box(row);
        box.setChecked(!box.isChecked());
        filterState.stateMap.put(key(row), box.isChecked());
        views.chbAll.setChecked(FilterState.areAllChecked(filterState.stateMap));
    }

    private AppCompatCheckBox box(int r) {
        switch (r) {
            case 1:
                return views.chbOPosition;
            case 2:
                return views.chbPosition;
            case 3:
                return views.chbEntry;
            case 4:
                return views.chbSltp;
            default:
                return views.chbMoney;
        }
    }

    /** The row's HistoryType value: open 1, close 2, entry 4, SL/TP 5, money 3. */
    private static int key(int r) {
        switch (r) {
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 3;
            default:
                return r;
        }
    }
}
