/*
 * One TextWatcher class serves several screens, and kind decides which screen's target it casts
 * and what each callback does. Kind 0 recalculates a margin on every change. Kind 1 clears the
 * password while the username is edited and refills it when the text matches a saved account. Kind
 * 2 filters a proxy list, and kind 5 passes the text to the server list's filter. Kinds 3, 4 and
 * any other value do nothing in all three callbacks. For kind 1, the order Android uses
 * (onTextChanged before afterTextChanged) lets a matched password survive the clearing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;

import com.lanredor.arktrader.data.model.ProxyServer;
import com.lanredor.arktrader.data.model.realm.UnPwRealm;
import com.lanredor.arktrader.data.repository.UnPwRepository;
import com.lanredor.arktrader.view.LoginActivity;
import com.lanredor.arktrader.view.ProxyListActivity;
import com.lanredor.arktrader.view.ServerListActivity;
import com.capitalbazaar500app.capitalbazaar500.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class MultiplexTextWatcher implements TextWatcher {

	// Selects which kind of target this watcher serves.
	public final int kind;
	/**
	 * Must match kind: CalculateMarginFragment for 0, LoginActivity for 1, ProxyListActivity for
	 * 2, ServerListActivity for 5; a mismatch throws ClassCastException when the callback runs.
	 */
	public final Object target;

	public MultiplexTextWatcher(Object obj, int i) {
		this.kind = i;
		this.target = obj;
	}

	private final void onEditableAccepted(Editable editable) {
	}

	private final void onEditableRejected(Editable editable) {
	}

	private final void onEditableCleared(Editable editable) {
	}

	private final void onTextReplaced(int start, int before, int count, CharSequence text) {
	}

	private final void onTextInserted(int start, int before, int count, CharSequence text) {
	}

	private final void onTextDeleted(int start, int before, int count, CharSequence text) {
	}

	private final void onSpanChanged(int start, int before, int count, CharSequence text) {
	}

	private final void onSpanRemoved(int start, int before, int count, CharSequence text) {
	}

	private final void onSpanAdded(int start, int before, int count, CharSequence text) {
	}

	private final void onCompositionStarted(int start, int before, int count, CharSequence text) {
	}

	private final void onCompositionUpdated(int start, int before, int count, CharSequence text) {
	}

	private final void onCompositionEnded(int start, int before, int count, CharSequence text) {
	}

	private final void onSelectionChanged(int start, int before, int count, CharSequence text) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		Object obj = this.target;
		// The switch has no default, so unlisted kinds fall through and return with no effect.
		switch (this.kind) {
			case 0:
				return;
			case 1:
				LoginActivity loginActivity = (LoginActivity) obj;
				// Needs an exact match against the saved user list; String.valueOf turns a null
				// Editable into the text "null".
				if (loginActivity.savedUsers.contains(String.valueOf(s))) {
					UnPwRepository unPwRepository = UnPwRepository.INSTANCE;
					UnPwRealm foundAcc = UnPwRepository.findAccountByUserName(String.valueOf(s));
					// An account listed as saved but missing from the repository leaves both
					// fields as they are.
					if (foundAcc != null) {
						LoginBinding loginBinding = loginActivity.loginBinding;
						if (loginBinding == null) {
							// The helper always throws, so the following throw null is never
							// reached; this path means the binding was used before it was set.
							Intrinsics.throwUninitializedPropertyAccessException("loginBinding");
							throw null;
						}
						((TextInputEditText) loginBinding.passwordInput).setText(foundAcc.getPassword());
						// The server field shows the broker_label string formatted with the
						// account's server, not the raw server value.
						String string = loginActivity.getString(R.string.broker_label, foundAcc.getServer());
						Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
						LoginBinding loginBinding2 = loginActivity.loginBinding;
						if (loginBinding2 != null) {
							loginBinding2.serverInput.setText(string);
							return;
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("loginBinding");
							throw null;
						}
					}
					return;
				}
				return;
			case 2:
				// The query is stored on the activity before filtering, so the activity always
				// holds the latest text.
				String url = String.valueOf(s);
				ProxyListActivity proxyListActivity = (ProxyListActivity) obj;
				proxyListActivity.selectedUrl = url;
				int length = proxyListActivity.selectedUrl.length();
				List list = proxyListActivity.proxyServers;
				// Filtering starts at three characters: "abc" filters, "ab" leaves the list
				// unchanged, and "" restores the full list.
				if (length >= 3) {
					NewsAdapter newsAdapter = proxyListActivity.adapter;
					if (newsAdapter != null) {
						ArrayList arrayList = new ArrayList();
						for (Object item : list) {
							ProxyServer proxyServer = (ProxyServer) item;
							String name = proxyServer.getName();
							// A null name counts as empty, and the case-insensitive contains means
							// the query's case does not matter.
							String lowerCase = (name != null ? name : "").toLowerCase(Locale.ROOT);
							Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
							if (kotlin.text.StringsKt.contains(lowerCase, proxyListActivity.selectedUrl, true)) {
								arrayList.add(proxyServer);
							}
						}
						// A new list is built on each keystroke, and proxyServers itself is never
						// changed.
						newsAdapter.updateItems(arrayList);
						return;
					}
					Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
					throw null;
				}
				// With one or two characters the adapter keeps whatever it last showed, filtered
				// or full.
				if (proxyListActivity.selectedUrl.length() != 0) {
					return;
				}
				NewsAdapter newsAdapter2 = proxyListActivity.adapter;
				if (newsAdapter2 != null) {
					newsAdapter2.updateItems(list);
					return;
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
					throw null;
				}
			case 3:
				return;
			case 4:
				return;
			case 5:
				String value = String.valueOf(s);
				ServerListActivity serverListActivity = (ServerListActivity) obj;
				// Throws NullPointerException here if the target is null, before any state is
				// written.
				serverListActivity.getClass();
				serverListActivity.searchKeyword = value;
				// The keyword is stored first because filterServers is called with no arguments
				// and reads it from the activity.
				serverListActivity.filterServers();
				return;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		switch (this.kind) {
			case 3:
				return;
			case 4:
				return;
		}
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		CharSequence query = charSequence;
		switch (this.kind) {
			case 0:
				((CalculateMarginFragment) this.target).recalculateMargin();
				return;
			case 1:
				LoginBinding loginBinding = ((LoginActivity) this.target).loginBinding;
				if (loginBinding != null) {
					// Any edit to the username empties the password field; a null Editable is
					// skipped without error.
					Editable text = ((TextInputEditText) loginBinding.passwordInput).getText();
					if (text != null) {
						text.clear();
						return;
					}
					return;
				}
				Intrinsics.throwUninitializedPropertyAccessException("loginBinding");
				throw null;
			case 2:
				return;
			default:
				return;
		}
	}
}
