// Holds the library arm of FragmentScrollListener (unnamed/FragmentScrollListener.java) that the app does
// not reach, moved here verbatim: kind 1 of onScrolled, recyclerview's fast scroller sizing its thumbs. It
// needs FastScroller with the fields named here (recyclerView, viewHeight, minimumRange, needVertical, ...),
// recyclerview's package-private fast scroller renamed by hand, which no served jar holds. The app builds
// only kinds 0 (DealsFragment) and 2 (HistoryFragment); kind 1 now falls to the default branch.
// Never compiled: the build skips *.library.* files.

package unnamed;

import androidx.recyclerview.widget.RecyclerView;

// The class header as it stood:
public final class FragmentScrollListener
        extends RecyclerView.OnScrollListener {

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Object target = this.target;
        switch(this.kind) {
            case 1: {
                int h = recyclerView.computeHorizontalScrollOffset();
                int v = recyclerView.computeVerticalScrollOffset();
                FastScroller FastS = ((FastScroller) target);
                int verticalRange = FastS.recyclerView.computeVerticalScrollRange();
                int height = FastS.viewHeight;
                int minimumRange = FastS.minimumRange;
                // A scrollbar is needed only when the content exceeds the view and the view is at
                // least minimumRange long. For example, range 3000, height 1000 and minimum 48
                // give true.
                FastS.needVertical = verticalRange - height > 0 && height >= minimumRange;
                int horizontalRange = FastS.recyclerView.computeHorizontalScrollRange();
                int width = FastS.viewWidth;
                FastS.needHorizontal = horizontalRange - width > 0 && width >= minimumRange;
                if(FastS.needVertical || FastS.needHorizontal) {
                    if(FastS.needVertical) {
                        float f = height;
                        // Maps the view's midpoint in content space onto the track. Height 1000,
                        // offset 500 and range 3000 give (500 + 500) * 1000 / 3000 = 333.
                        FastS.verticalThumbCenter = (int) ((f / 2.0f + v) * f / verticalRange);
                        // Thumb length is the visible share in integer math: 1000 * 1000 / 3000 =
                        // 333. The min caps it at the view height.
                        FastS.verticalThumbHeight = Math.min(height, height * height / verticalRange);
                    }

                    if(FastS.needHorizontal) {
                        float f = width;
                        FastS.horizontalThumbCenter = (int) ((f / 2.0f + h) * f / horizontalRange);
                        FastS.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
                    }

                    // Only states 0 and 1 are moved to 1. Any other state is left untouched.
                    if(FastS.state == 0 || FastS.state == 1) {
                        FastS.setState(1);
                    }

                    return;
                }

                // No scrollbar is needed, so the state drops back to 0 unless it is already there.
                if(FastS.state != 0) {
                    FastS.setState(0);
                    return;
                }

                break;
            }
        }
    }
}
