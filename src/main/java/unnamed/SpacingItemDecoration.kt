package unnamed

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The line between the rows of the app's lists: recyclerview's DividerItemDecoration, made with a
 * context and an orientation (1 is vertical). A class rather than an alias, so the Java lists
 * (EdgeItemDecoration, the history menu) can make and extend it.
 */
open class SpacingItemDecoration(context: Context, orientation: Int) :
    DividerItemDecoration(context, orientation)
