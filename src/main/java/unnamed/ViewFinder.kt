package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds a view of a binding's layout by id, under the names the bindings call it by (id first, then the root);
 * it hands on to androidx.viewbinding.ViewBindings. Without a type argument the view comes as a View.
 */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View?): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    @JvmName("findTypedChildViewById")
    fun <T : View> findChildViewById(id: Int, rootView: View?): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun find(id: Int, rootView: View?): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun findById(id: Int, rootView: View?): View? = findChildViewById(id, rootView)

    @JvmStatic
    @JvmName("findTypedById")
    fun <T : View> findById(id: Int, rootView: View?): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildById(id: Int, rootView: View?): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun findChildView(id: Int, rootView: View?): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun findView(id: Int, rootView: View?): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun findChild(id: Int, rootView: View?): View? = findChildViewById(id, rootView)
}

/** The same lookups under the name the trade and deals bindings call them by, Java ones among them. */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View?): View? = ViewFinder.findChildViewById(id, rootView)

    @JvmStatic
    @JvmName("findTypedChildViewById")
    fun <T : View> findChildViewById(id: Int, rootView: View?): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun find(id: Int, rootView: View?): View? = ViewFinder.findChildViewById(id, rootView)

    @JvmStatic
    fun findChildById(id: Int, rootView: View?): View? = ViewFinder.findChildViewById(id, rootView)

    @JvmStatic
    fun findChildView(id: Int, rootView: View?): View? = ViewFinder.findChildViewById(id, rootView)
}

typealias ViewBindingUtils = ViewFinder
typealias ViewUtils = ViewFinder
typealias Views = ViewFinder
typealias BindingUtils = ViewFinder
