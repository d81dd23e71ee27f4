/*
 * Inflates quotes_menu and looks up each of its views once, while the binding is built, keeping
 * them as fields. The private constructor leaves inflate as the only way to get one.
 * requireViewById throws when an id is missing under root, so a layout that lacks any of these
 * views fails at creation, not at first use.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * The views of quotes_menu, the bottom sheet that QuotesFragment opens for a symbol.
 */
class QuotesMenuBinding private constructor(@JvmField val root: LinearLayout) {
    /**
     * These initializers run in declaration order, after root is set, and each searches only
     * root's view tree.
     */
    @JvmField val menuContainer: LinearLayout = root.requireViewById(R.id.menuContainer)
    @JvmField val tvName: TextView = root.requireViewById(R.id.tvName)
    @JvmField val tvDescription: TextView = root.requireViewById(R.id.tvDescription)
    @JvmField val llBuy: LinearLayout = root.requireViewById(R.id.llBuy)
    @JvmField val ivBuy: ImageView = root.requireViewById(R.id.ivBuy)
    @JvmField val tvBuy: TextView = root.requireViewById(R.id.tvBuy)
    @JvmField val llSell: LinearLayout = root.requireViewById(R.id.llSell)
    @JvmField val ivSell: ImageView = root.requireViewById(R.id.ivSell)
    @JvmField val tvSell: TextView = root.requireViewById(R.id.tvSell)
    @JvmField val llSplit: LinearLayout = root.requireViewById(R.id.llSplit)
    @JvmField val ivClose: ImageView = root.requireViewById(R.id.ivClose)
    @JvmField val tvClose: TextView = root.requireViewById(R.id.tvClose)
    @JvmField val llOrder: LinearLayout = root.requireViewById(R.id.llOrder)
    /**
     * vOrder and vCancel are kept as plain Views, so only View members are reached through them.
     */
    @JvmField val vOrder: View = root.requireViewById(R.id.vOrder)
    @JvmField val ivEdit: ImageView = root.requireViewById(R.id.ivEdit)
    @JvmField val vCancel: View = root.requireViewById(R.id.vCancel)
    @JvmField val ivDelete: ImageView = root.requireViewById(R.id.ivDelete)
    @JvmField val ivAlert: ImageView = root.requireViewById(R.id.ivAlert)
    @JvmField val btnChart: Button = root.requireViewById(R.id.btnChart)
    @JvmField val ivChart: ImageView = root.requireViewById(R.id.ivChart)
    @JvmField val gWatch: LinearLayout = root.requireViewById(R.id.gWatch)
    @JvmField val tvWatch: TextView = root.requireViewById(R.id.tvWatch)
    @JvmField val llExtra: LinearLayout = root.requireViewById(R.id.llExtra)
    @JvmField val tvExtra: TextView = root.requireViewById(R.id.tvExtra)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): QuotesMenuBinding =
            QuotesMenuBinding(inflater.inflate(R.layout.quotes_menu, null, false) as LinearLayout)
    }
}
