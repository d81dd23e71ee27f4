// Holds the library arms of MultiplexTextWatcher (unnamed/MultiplexTextWatcher.java) that the app does not reach,
// moved here verbatim: the default arm of afterTextChanged (material's TextInputLayout counter and placeholder
// update) and kinds 3 and 4 of onTextChanged (appcompat's SearchView query watcher, material's SearchView clear
// button). They need the obfuscated members TextInputLayout.t/J0/w/n/E/u, appcompat SearchView.m0/B/y/k0/d0/G/I/u/x/
// W/l0 and material SearchView.w, which no served jar holds. The app builds kinds 0, 1, 2 and 5 (CalculateMarginFragment,
// LoginActivity, ProxyListActivity, ServerListActivity); kinds 3 and 4 keep their empty beforeTextChanged and
// afterTextChanged arms, and now fall to the default of onTextChanged.
// Never compiled: the build skips *.library.* files.

package unnamed;

import android.text.Editable;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;

// The class header as it stood:
public final class MultiplexTextWatcher implements TextWatcher {

	@Override
	public final void afterTextChanged(Editable s) {
		Object obj = this.target;
		switch (this.kind) {
			default:
				TextInputLayout textInputLayout = (TextInputLayout) obj;
				textInputLayout.t(!textInputLayout.J0, false);
				if (textInputLayout.w) {
					textInputLayout.n(s);
				}
				if (textInputLayout.E) {
					textInputLayout.u(s);
					return;
				}
				return;
		}
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		CharSequence query = charSequence;
		switch (this.kind) {
			case 3:
				SearchView searchView = (SearchView) this.target;
				searchView.m0 = searchView.B.getText();
				boolean isEmpty = TextUtils.isEmpty(searchView.m0);
				searchView.y(!isEmpty);
				int visibility = 8;
				if (searchView.k0 && !searchView.d0 && isEmpty) {
					searchView.G.setVisibility(8);
					visibility = 0;
				}
				searchView.I.setVisibility(visibility);
				searchView.u();
				searchView.x();
				if (searchView.W != null && !TextUtils.equals(query, searchView.l0)) {
					searchView.W.onQueryTextChange(query.toString());
				}
				searchView.l0 = query.toString();
				return;
			case 4:
				((com.google.android.material.search.SearchView) this.target).w.setVisibility(charSequence.length() > 0 ? 0 : 8);
				return;
		}
	}
}
