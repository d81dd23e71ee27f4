package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of e_souk_fragment that SoukFragment keeps: the root and the item list (rv_souk). */
class ESoukFragmentBinding(@JvmField val root: ConstraintLayout, @JvmField val rvSouk: RecyclerView) :
    ItemsBinding(rvSouk)
