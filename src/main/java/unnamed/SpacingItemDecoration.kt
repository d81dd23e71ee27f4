package unnamed

import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The line between the rows of the news and cart lists: recyclerview's DividerItemDecoration, made
 * with a context and an orientation (1 is vertical).
 */
typealias SpacingItemDecoration = DividerItemDecoration
