package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A list screen's binding as the e-shop items callback (DetailsCallback, kind 25) reads it: its list. */
open class ItemsBinding(@JvmField val recyclerView: RecyclerView)
