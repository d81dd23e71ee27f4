package unnamed

import androidx.recyclerview.widget.ListUpdateCallback

/** Told the insertions, removals, moves and changes that DiffUtil found (recyclerview's ListUpdateCallback). */
interface ListUpdateListener : ListUpdateCallback
