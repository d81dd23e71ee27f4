/*
 * RecyclerView scroll listener shared by two screens and selected by kind, with target cast to the
 * matching fragment on each callback. Kind 0 uses a DealsFragment: isLoading is raised while the
 * list moves, and when it stops a ListUpdateTask with the current deals data is posted to the
 * binding's root view. Kind 2 uses a HistoryFragment for both callbacks, and onScrolled does so
 * for every nonzero kind. On that screen the floating action button is shown, hidden and rotated
 * as the list moves and reaches its ends, and isDataLoaded and isNewScreen are updated. A target
 * of the wrong type throws ClassCastException.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanredor.arktrader.view.fragment.DealsFragment;
import com.lanredor.arktrader.view.fragment.HistoryFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentScrollListener
        extends RecyclerView.OnScrollListener {

    public final Object target;
    public final int kind;

    public FragmentScrollListener(Object target, int type) {
        super();
        this.kind = type;
        this.target = target;
    }

    private final void ignoreScroll(RecyclerView recyclerView, int i, int i2) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        Object target = this.target;
        switch(this.kind) {
            case 0: {
                // State 0 clears isLoading and may post an update; states 1 and 2 set it. Any
                // other value changes nothing.
                switch(i) {
                    case 0: {
                        ((DealsFragment) target).isLoading = false;
                        ListViewModel listViewModel = ((DealsFragment) target).viewModel;
                        if(listViewModel == null) {
                            // throwUninitializedPropertyAccessException always throws, so the
                            // throw null after it is never reached; the same pattern guards every
                            // binding read below.
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }

                        // If there is no deals data yet, nothing is posted and the method ends.
                        List list = (List) listViewModel.getDealsData().getValue();
                        if(list != null) {
                            ListBinding binding = ((DealsFragment) target).binding;
                            if(binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }

                            // post queues the update on the view's UI thread, so it runs after
                            // this scroll callback returns rather than inside it.
                            binding.root.post(new ListUpdateTask(((DealsFragment) target), list, 1));
                            return;
                        }

                        break;
                    }
                    case 1:
                    case 2: {
                        ((DealsFragment) target).isLoading = true;
                        return;
                    }
                }

                return;
            }
            case 2: {
                // false here means the list cannot move further down: the FAB turns to 180 degrees
                // over 800 ms and isDataLoaded is cleared. Both end checks always run. A list too
                // short to scroll passes both and ends with the button hidden and isDataLoaded
                // true.
                if(!recyclerView.canScrollVertically(1)) {
                    Log.e("-----", "end");
                    FabBinding fabBinding = ((HistoryFragment) target).binding;
                    if(fabBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ObjectAnimator.ofFloat(((FloatingActionButton) fabBinding.fab), "rotation", 180f).setDuration(800L).start();
                    ((HistoryFragment) target).isDataLoaded = false;
                }

                // false here means the top has been reached.
                if(!recyclerView.canScrollVertically(-1)) {
                    Log.e("-----", "top");
                    FabBinding fabBinding1 = ((HistoryFragment) target).binding;
                    if(fabBinding1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((FloatingActionButton) fabBinding1.fab).hide(null);
                    ((HistoryFragment) target).isDataLoaded = true;
                }

                return;
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Object target = this.target;
        // Kind 0 ignores offsets. A positive dy means movement toward later items, a negative dy
        // toward earlier ones.
        switch(this.kind) {
            case 0:
                break;
            default: {
                // A downward move of more than 4 pixels shows the button here; the dy > 0 branch
                // below shows it again for any downward move.
                if(dy > 4) {
                    FabBinding fabBinding = ((HistoryFragment) target).binding;
                    if(fabBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((FloatingActionButton) fabBinding.fab).show(null);
                }

                if(dy > 0) {
                    // The 360-degree turn is skipped while isNewScreen is set. In this listener,
                    // only an upward move clears isNewScreen.
                    if(!((HistoryFragment) target).isNewScreen) {
                        FabBinding fabBinding2 = ((HistoryFragment) target).binding;
                        if(fabBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        ObjectAnimator.ofFloat(((FloatingActionButton) fabBinding2.fab), "rotation", 360f).setDuration(800L).start();
                    }

                    ((HistoryFragment) target).isDataLoaded = true;
                    FabBinding fabBinding3 = ((HistoryFragment) target).binding;
                    if(fabBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((FloatingActionButton) fabBinding3.fab).show(null);
                }
                else if(dy < 0) {
                    // An upward move turns the button back to 180 degrees, clears isDataLoaded and
                    // isNewScreen, and keeps the button visible.
                    FabBinding fabBinding4 = ((HistoryFragment) target).binding;
                    if(fabBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ObjectAnimator.ofFloat(((FloatingActionButton) fabBinding4.fab), "rotation", 180f).setDuration(800L).start();
                    ((HistoryFragment) target).isDataLoaded = false;
                    ((HistoryFragment) target).isNewScreen = false;
                    FabBinding fabBinding5 = ((HistoryFragment) target).binding;
                    if(fabBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((FloatingActionButton) fabBinding5.fab).show(null);
                }

                // The cast requires a LinearLayoutManager or a subclass; with no layout manager
                // attached, the end check is skipped.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if(layoutManager != null) {
                    // last completely visible child
                    View v = layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition());
                    // When no view is found, position becomes -1, which never equals a list size.
                    int position = v == null ? -1 : layoutManager.getPosition(v);
                    // The button hides when the last fully visible position equals items.size().
                    // For example, with 10 items this happens at position 10.
                    if(position == ((HistoryFragment) target).getAdapter().items.size()) {
                        FabBinding fabBinding6 = ((HistoryFragment) target).binding;
                        if(fabBinding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        ((FloatingActionButton) fabBinding6.fab).hide(null);
                        return;
                    }
                }

                break;
            }
        }
    }
}
