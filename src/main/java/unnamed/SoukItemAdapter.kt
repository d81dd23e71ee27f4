/*
 * Shows a list of items as header, item or footer rows, chosen by the ordinal of each item's type,
 * and fills item rows with the item's name, charges, branch choices and a price computed from its
 * currency's ask with spread. Alongside the rows it keeps views, a position-indexed list of price
 * text views, so currency updates from the data event bus can rewrite prices without rebinding.
 * The adapter observes the bus from construction and while its recycler view is attached.
 * updateItems sizes views to the item count, and binding an item row writes views[position], so
 * that list must already reach the position.
 */
package unnamed

import com.lanredor.arktrader.ATraderApp
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.global.SoukItemType
import com.lanredor.arktrader.data.model.Branch
import com.lanredor.arktrader.data.model.SoukItem
import com.lanredor.arktrader.data.model.Symbol
import com.bumptech.glide.Glide
import com.capitalbazaar500app.capitalbazaar500.R
import com.jaredrummler.materialspinner.MaterialSpinner
import java.util.Observable
import java.util.Observer

/**
 * Both items and views are indexed by adapter position; updateItems keeps them the same length.
 */
class SoukItemAdapter(
    @JvmField
    val items: ArrayList<SoukItem>,
    recyclerView: RecyclerView,
    @JvmField
    val listener: ProgressCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer {
    /**
     * True only when exactly one distinct positive currency id appears among the items; hides the
     * currency label and name on every item row.
     */
    var singleCurrency = false

    /**
     * Entries start as detached placeholder views and are swapped for a row's real price view when
     * that row is bound.
     */
    @JvmField
    var views: ArrayList<TextView?> = ArrayList<TextView?>()

    /**
     * Observable.addObserver ignores an observer already registered, so the attach callback does
     * not add it twice; detaching removes it until the next attach.
     */
    init {
        val n = (1..100).toList() as ArrayList<Int>

        views.clear()
        DataEventBus.instance.addObserver(this)
        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                DataEventBus.instance.addObserver(this@SoukItemAdapter)
            }

            override fun onViewDetachedFromWindow(v: View) {
                DataEventBus.instance.deleteObserver(this@SoukItemAdapter)
            }
        })
    }

    /**
     * The list is cleared and refilled in place, so any other holder of the same items list sees
     * the new contents.
     */
    fun updateItems(newItems: List<SoukItem>) {
        items.clear()
        items.addAll(newItems)
        views.clear()
        // One price view per item, replaced when the item is bound
        val size = items.size
        // Placeholders use the application context and are never attached, so a price update that
        // reaches a row before it is bound changes nothing on screen.
        val textViews = ArrayList<TextView?>(size)
        for (i in 0 until size) {
            val context: Context = ATraderApp.appContext
            textViews.add(TextView(context))
        }
        views = textViews
        notifyDataSetChanged()
        // Example: ids 3, 3, 0, 5 give 3, 3, 5 after the filter, then 3, 5 after distinct, so
        // singleCurrency is false; all-zero ids give an empty list and also false.
        var currencies = newItems.map { it.currencyId }.filter { it > 0 }
        currencies = currencies.distinct()
        singleCurrency = currencies.size == 1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val type: SoukItemType = SoukItemType.TYPE_HEADER
        // Ordinals 0, 1 and 3 are handled; any other ordinal, including 2, throws.
        return if (viewType == 0) {
            HeaderViewHolder(SoukHeaderBinding.inflate(inflater, parent))
        } else if (viewType == 1) {
            ItemViewHolder(this, SoukItemBinding.inflate(inflater, parent))
        } else if (viewType == 3) {
            (TypedHandler.inflateEmptyItem(
                inflater,
                parent
            ).obj as ConstraintLayout).let { layout -> FooterViewHolder(layout) }
        } else {
            throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // The progress view is hidden on a header at the first position and shown on a header
            // anywhere else.
            if (position == 0) {
                holder.setProgressVisible(false)
            } else {
                holder.setProgressVisible(true)
            }
        } else if (holder is ItemViewHolder) {
            val item = items[position]
            val binding = holder.itemBinding
            binding.nameText.text = item.itemName
            binding.descText.text = item.itemDescription
            val makingText: TextView = binding.makingText
            makingText.text = item.itemMakingCharges.toString()
            val premiumText: TextView = binding.premiumText
            premiumText.text = item.itemPremium.toString()
            binding.weightText.text = item.itemWeight.toString()
            val vatText: TextView = binding.vatText
            vatText.text = item.itemVAT.toString()
            val deliveryText: TextView = binding.deliveryText
            deliveryText.text = item.itemDeliveryCharges.toString()
            val scriptText: TextView = binding.scriptText
            scriptText.text = item.currency.name
            val priceText: TextView = binding.priceText
            // Example: with a factor of 0, a weight of 2.0 and an ask of 100.0 the price is 200.0;
            // with a factor of 1.5 the weight is ignored and the price is 150.0.
            if (item.itemPriceFactor == 0.0) {
                val currency: Symbol = item.currency
                val askWithSpread = item.currency.askWithSpread
                priceText.text = currency.formatPrice(item.itemWeight * askWithSpread)
            } else {
                priceText.text =
                    item.currency.formatPrice(item.currency.askWithSpread * item.itemPriceFactor)
            }
            val thumbImage: ImageView = binding.thumbImage
            Glide.with(thumbImage.context).load(item.itemImageURL).into(thumbImage)
            thumbImage.setOnClickListener(SoukImageClickListener(item, 0))

            val branchSpinner: MaterialSpinner = binding.branchSpinner
            // Throws if the holder carries no adapter; its views and singleCurrency are used
            // below.
            val adapter = holder.adapter!!
            item.availableBranchesId.toList()
            // Names keep the repository's branch order, limited to branches whose id the item
            // lists as available.
            val branchNames = BranchRepository.branches
                .filter { branch: Branch -> item.availableBranchesId.contains(branch.id) }
                .map { branch: Branch -> branch.name }
            branchSpinner.setItems(branchNames)
            // Example: with three names and selectedBranch 3 the index is out of range, so the
            // spinner keeps its own default selection.
            if (branchNames.size > item.selectedBranch) {
                branchSpinner.selectedIndex = item.selectedBranch
            }
            branchSpinner.setOnItemSelectedListener(BranchSelectedListener(item, 0))
            branchSpinner.setOnClickListener(
                BranchSpinnerClickListener(item, branchNames, branchSpinner, 0)
            )
            // A recycled holder brings the same price view that an earlier position recorded; that
            // slot gets a fresh detached view so updates for the old position stop writing into a
            // row now showing another item.
            val oldIndex = adapter.views.indexOf(priceText)
            if (oldIndex >= 0 && oldIndex != position) adapter.views[oldIndex] = TextView(priceText.context)
            adapter.views[position] = priceText

            val premiumLabel: TextView = binding.premiumLabel
            // A negative premium is labelled as a discount; the value text keeps its sign.
            if (item.itemPremium < 0.0) {
                premiumLabel.setText(R.string.label_discount)
            } else {
                premiumLabel.setText(R.string.label_premium)
            }
            val makingLabel: View = binding.makingLabel
            // A zero charge hides label and value with INVISIBLE, which keeps their space in the
            // layout.
            if (item.itemMakingCharges == 0.0) {
                makingLabel.visibility = View.INVISIBLE
                makingText.visibility = View.INVISIBLE
            } else {
                makingLabel.visibility = View.VISIBLE
                makingText.visibility = View.VISIBLE
            }
            if (item.itemPremium == 0.0) {
                premiumLabel.visibility = View.INVISIBLE
                premiumText.visibility = View.INVISIBLE
            } else {
                premiumLabel.visibility = View.VISIBLE
                premiumText.visibility = View.VISIBLE
            }
            val deliveryLabel: View = binding.deliveryLabel
            if (item.itemDeliveryCharges == 0.0) {
                deliveryLabel.visibility = View.INVISIBLE
                deliveryText.visibility = View.INVISIBLE
            } else {
                deliveryLabel.visibility = View.VISIBLE
                deliveryText.visibility = View.VISIBLE
            }
            val vatLabel: View = binding.vatLabel
            if (item.itemVAT == 0.0) {
                vatLabel.visibility = View.INVISIBLE
                vatText.visibility = View.INVISIBLE
            } else {
                vatLabel.visibility = View.VISIBLE
                vatText.visibility = View.VISIBLE
            }
            val scriptLabel: View = binding.scriptLabel
            // Unlike the zero-charge cases, GONE removes the currency label and name from the
            // layout entirely.
            if (adapter.singleCurrency) {
                scriptLabel.visibility = View.GONE
                scriptText.visibility = View.GONE
            } else {
                scriptLabel.visibility = View.VISIBLE
                scriptText.visibility = View.VISIBLE
            }

            val actionListener = ActionClickListener(4, adapter, item)
            val branchButton: Button = binding.branchButton
            branchButton.setOnClickListener(actionListener)
            item.availableBranchesId.toList()
            val buttonBranchNames = BranchRepository.branches
                .filter { branch: Branch -> item.availableBranchesId.contains(branch.id) }
                .map { branch: Branch -> branch.name }
            // An out-of-range selectedBranch leaves the button text empty instead of throwing.
            val selectedBranchName = buttonBranchNames.getOrNull(item.selectedBranch)
            branchButton.text = selectedBranchName ?: ""

            // The position is captured at bind time and is not refreshed if the row moves without
            // a rebind.
            binding.addButton.setOnClickListener(ClickHandler(position, 7, this))
            views[position] = priceText
        }
    }

    /**
     * On CURRENCY_UPDATED with a map payload, each key is cast to Int as a currency id; an id that
     * no listed item has is skipped. The price of the first item with that id is recomputed as in
     * the row's bind: weight × ask with spread, or the price factor × ask when the factor is not
     * 0. The text is set inside a post to the main looper, so the view is touched on the UI thread.
     */
    override fun update(o: Observable?, obj: Any?) {
        if (o is DataEventBus) {
            val eventBus = o
            if (eventBus.event == DataEventBus.Event.CURRENCY_UPDATED && obj is Map<*, *>) {
                for (symbolID in obj.keys) {
                    // indexOfFirst gives -1 when no item has the id, which falls outside
                    // views.indices; a key that is not an Int throws here.
                    if (items.indexOfFirst { it.currencyId == symbolID as Int } !in views.indices) continue
                    Handler(Looper.getMainLooper()).post {
                        // The index is looked up again when the post runs, because updateItems may
                        // have replaced the items after the post was queued.
                        val index = items.indexOfFirst { it.currencyId == symbolID }
                        if (index !in views.indices) return@post
                        // The non-null assertion holds because every slot is filled with a
                        // TextView, either by updateItems or by a bind.
                        views[index]!!.text =
                            AppUtils.getCurrencySymbolByID(symbolID as Int)
                                .formatPrice((if (items[index].itemPriceFactor == 0.0) items[index].itemWeight else items[index].itemPriceFactor) *
                                        AppUtils.getCurrencySymbolByID(symbolID)
                                    .askWithSpread)
                    }
                }
            }
        }
    }
}
