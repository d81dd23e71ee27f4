/*
 * Reacts to clicks for a material SearchView in a mode fixed at construction. Show and hide return
 * early when the view's K state already equals the target state or the matching in-progress state,
 * so repeated clicks do not restart a transition. Both paths branch on whether the object in A
 * holds a SearchBar in m, and they take different animation routes for each case. They end by
 * setting or clearing accessibility modality on the view.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, int i) {
        this.mode = i;
        this.searchView = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 shows the search view, 1 hides it, anything else clears the query
        switch (this.mode) {
            case 0:
                SearchView searchView = this.searchView;
                if (searchView.K.equals(SearchView.TransitionState.SHOWN) || searchView.K.equals(SearchView.TransitionState.SHOWING)) {
                    return;
                }
                com.google.android.material.search.g helper = searchView.A;
                SearchBar searchBar = helper.m;
                SearchView searchView2 = helper.a;
                View rootView = helper.c;
                if (searchBar != null) {
                    if (searchView2.c()) {
                        searchView2.d();
                    }
                    // When a bar is present, the state becomes SHOWING before any view work. The
                    // toolbar menu is cleared and refilled from the bar's menu resource only when
                    // that resource is set (not -1) and G is true; otherwise the toolbar is
                    // hidden.
                    searchView2.setTransitionState(SearchView.TransitionState.SHOWING);
                    Toolbar toolbar = helper.g;
                    Menu menu = toolbar.getMenu();
                    if (menu != null) {
                        menu.clear();
                    }
                    if (helper.m.getMenuResId() != -1 && searchView2.G) {
                        toolbar.o(helper.m.getMenuResId());
                        ViewGroup menuView = ViewUtil.findActionMenuView(toolbar);
                        if (menuView != null) {
                            // The copied menu items are made non-clickable and non-focusable, so
                            // they are displayed but take no input.
                            for (int i = 0; i < menuView.getChildCount(); i++) {
                                View childAt = menuView.getChildAt(i);
                                childAt.setClickable(false);
                                childAt.setFocusable(false);
                                childAt.setFocusableInTouchMode(false);
                            }
                        }
                        toolbar.setVisibility(0);
                    } else {
                        toolbar.setVisibility(8);
                    }
                    CharSequence text = helper.m.getText();
                    EditText editText = helper.i;
                    editText.setText(text);
                    // Placing the selection at the text length puts the cursor after the copied
                    // text; for example, "hello" gives 5.
                    editText.setSelection(editText.getText().length());
                    // INVISIBLE (4), unlike GONE, keeps the view's place in layout. The show step
                    // itself runs later in a posted SearchViewShowRunnable, with mode 0 here and 1
                    // in the branch without a bar.
                    rootView.setVisibility(4);
                    rootView.post(new SearchViewShowRunnable(helper, 0));
                } else {
                    if (searchView2.c()) {
                        // Without a bar, a SearchViewTask is posted 150 ms later when c() returns
                        // true, and the show still goes through SearchViewShowRunnable.
                        searchView2.postDelayed(new SearchViewTask(searchView2, 2), 150L);
                    }
                    rootView.setVisibility(4);
                    rootView.post(new SearchViewShowRunnable(helper, 1));
                }
                searchView.setModalForAccessibility(true);
                return;
            case 1:
                SearchView searchView3 = this.searchView;
                if (searchView3.K.equals(SearchView.TransitionState.HIDDEN) || searchView3.K.equals(SearchView.TransitionState.HIDING)) {
                    return;
                }
                com.google.android.material.search.g helper2 = searchView3.A;
                SearchBar searchBar2 = helper2.m;
                SearchView searchView4 = helper2.a;
                if (searchBar2 != null) {
                    // Hiding builds the animator set with c(false) and listener d when a bar
                    // exists, or with g(false) and listener f otherwise. Unlike the posted show,
                    // it starts immediately.
                    if (searchView4.c()) {
                        searchView4.b();
                    }
                    AnimatorSet animatorSet = helper2.c(false);
                    animatorSet.addListener(new com.google.android.material.search.d(helper2));
                    animatorSet.start();
                } else {
                    if (searchView4.c()) {
                        searchView4.b();
                    }
                    AnimatorSet animatorSet2 = helper2.g(false);
                    animatorSet2.addListener(new com.google.android.material.search.f(helper2));
                    animatorSet2.start();
                }
                // Modality is cleared at once, before the hide animation finishes.
                searchView3.setModalForAccessibility(false);
                return;
            default:
                SearchView searchView5 = this.searchView;
                // This mode has no state check; it empties field v and then calls d on the view.
                searchView5.v.setText("");
                searchView5.d();
                return;
        }
    }
}
