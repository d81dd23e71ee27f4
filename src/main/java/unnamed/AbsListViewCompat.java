/*
 * Static helpers that read and set whether an AbsListView enables its selected child view, each a
 * direct delegation to the widget.
 */
package unnamed;

import android.widget.AbsListView;

public abstract class AbsListViewCompat {

    public static boolean isChildSelectionEnabled(AbsListView absListView) {
        return absListView.isSelectedChildViewEnabled();
    }

    public static void setChildSelectionEnabled(AbsListView absListView, boolean z) {
        absListView.setSelectedChildViewEnabled(z);
    }
}
