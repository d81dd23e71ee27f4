package unnamed

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The line between the rows of the lists: recyclerview's DividerItemDecoration, made with a
 * context and an orientation (1 is vertical). A class rather than an alias, since
 * EdgeItemDecoration (Java) extends it to leave the deals list's header rows without a line.
 */
open class SpacingItemDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation)
