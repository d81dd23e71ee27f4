package unnamed;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class DragDropViewHolder extends DragDropSwipeAdapter.ViewHolder {
    public final FavoritesHolder listener;
    public final LoginBinding binding;
    public final ImageView imageView;

    /**
     * The super constructor must get the root view first, so the helper checks it before any field
     * is set.
     */
    public DragDropViewHolder(FavoritesHolder listener, LoginBinding viewBinding) {
        super(rootOf(viewBinding));

        this.listener = listener;
        this.binding = viewBinding;
        // The binding's imageView must be an ImageView, or the cast throws.
        this.imageView = (ImageView) viewBinding.imageView;
    }

    // Root view of the binding, checked before it is handed to the super constructor
    private static ConstraintLayout rootOf(LoginBinding viewBinding) {
        ConstraintLayout root = (ConstraintLayout) viewBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }
}
