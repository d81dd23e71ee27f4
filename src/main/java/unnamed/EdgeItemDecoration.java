/*
 * Adjusts spacing for a RecyclerView whose adapter is a DealsAdapter. It empties the item offsets
 * of the view at adapter position 0 and of the view whose position equals the adapter's
 * columnCount, and leaves drawing to the parent spacing decoration.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanredor.arktrader.view.adapter.DealsAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class EdgeItemDecoration extends SpacingItemDecoration {

    public EdgeItemDecoration(Context context, int spacing) {
        super(context, spacing);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, "rect");
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "s");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // The adapter must be a DealsAdapter, since the cast throws ClassCastException for any
            // other type; with no adapter attached the rect is left unchanged.
            DealsAdapter dealsAdapter = (DealsAdapter) adapter;
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            // -1 is RecyclerView.NO_POSITION, which a view gets when it has no current adapter
            // position; such a view keeps whatever offsets the rect already holds.
            if (childAdapterPosition == -1) {
                return;
            }
            if (childAdapterPosition == 0) {
                rect.setEmpty();
            } else if (childAdapterPosition == dealsAdapter.columnCount) {
                rect.setEmpty();
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDraw(canvas, recyclerView, state);
    }
}
