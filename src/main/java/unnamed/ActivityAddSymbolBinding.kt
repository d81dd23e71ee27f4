package unnamed

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The views of activity_add_symbol (the symbol picker) that AddSymbolActivity looks up; root is the
 * layout's root.
 */
class ActivityAddSymbolBinding(
    val root: ConstraintLayout,
    val rvGroups: RecyclerView,
    val searchSymbol: SearchView,
    val toolbar: Toolbar,
)
