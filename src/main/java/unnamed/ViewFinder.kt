package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds a view of a binding's layout by id, under the names the bindings call it by (id first, then the root);
 * it hands on to androidx.viewbinding.ViewBindings.
 */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View?): T? = ViewBindings.findChildViewById(rootView, id)
}

/** The same lookup under the name the trade and deals bindings call it by, Java ones among them. */
object ViewLookup {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View?): T? = ViewFinder.findChildViewById(id, rootView)
}

typealias ViewBindingUtils = ViewFinder
typealias ViewUtils = ViewFinder
typealias Views = ViewFinder
typealias BindingUtils = ViewFinder
