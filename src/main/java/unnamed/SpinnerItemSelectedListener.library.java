// Holds the library arms of SpinnerItemSelectedListener (unnamed/SpinnerItemSelectedListener.java) that the app
// does not reach, moved here verbatim: mode 3 (appcompat's list popup unhiding its list selection) and the default
// mode (appcompat's SearchView selecting a suggestion). They need appcompat's internal ListPopupWindow and
// DropDownListView under hand-given names (ListPopup.listView, SelectableListView.setListSelectionHidden) and the
// obfuscated SearchView.q, which no served jar holds. The app builds modes 0, 1 and 2 (DoTradeActivity,
// ESoukCartActivity, CartFragment); any other mode now does nothing.
// Never compiled: the build skips *.library.* files.

package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

// The class header as it stood:
public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (this.mode) {
            case 3:
                // -1 means no position, so only a real selection unhides the list selection.
                if (position != -1) {
                    SelectableListView listView = ((ListPopup) this.target).listView;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                    }
                }
                return;
            default:
                ((SearchView) this.target).q(position);
        }
    }
}
