/*
 * Shows a cart as a RecyclerView list of header, cart-item, summary, footer and empty rows,
 * choosing each row's layout from the ordinal of the item's SoukItemType. updateItems replaces the
 * shared items list, rebuilds placeholders with one entry per item, recomputes singleCurrency and
 * asks the list to redraw. Binding a cart row fills it from one SoukItem, while binding the
 * summary row walks every cart item to total goods, charges and VAT. viewMode switches between
 * CART_VIEW, where goods are valued at the currency's ask price and added to the total, and
 * DEALS_VIEW, where each item's quantity is first covered from matching open buy deals and the
 * grand total holds charges only.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.lanredor.arktrader.ATraderApp
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.DataEventBus
import com.lanredor.arktrader.data.global.SoukItemType
import com.lanredor.arktrader.data.model.NetDeal
import com.lanredor.arktrader.data.model.SoukItem
import com.bumptech.glide.Glide
import com.capitalbazaar500app.capitalbazaar500.R
import com.jaredrummler.materialspinner.MaterialSpinner
import java.util.Observable
import java.util.Observer
import androidx.viewbinding.ViewBindings

/**
 * items is the caller's own ArrayList, so updateItems clears and refills that same object and any
 * other holder of the list sees the change.
 */
class SoukAdapter(
    @JvmField val items: ArrayList<SoukItem>,
    view: RecyclerView?,
    @JvmField val listener: ProgressCallback,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer {
    /**
     * Holds one TextView per item position. updateItems fills it with placeholder TextViews, and
     * binding a cart row replaces the entry at its position with that row's price text, so it must
     * have at least as many entries as items before cart rows are bound.
     */
    var placeholders: ArrayList<TextView>
    /**
     * Either CART_VIEW or DEALS_VIEW and set from outside. It decides whether cart rows show a
     * price, whether the summary covers quantities from open deals and whether goods enter the
     * total. A change shows only when rows are bound again.
     */
    @JvmField
    var viewMode = 0
    /**
     * Scratch value for the summary bind. It is reset for each cart item to count × weight (or
     * count × price factor) and reduced by any quantity covered from deals, so after a bind it
     * holds the last item's leftover.
     */
    private var selectedQuantity = 0.0
    /**
     * True when the items hold exactly one distinct positive currencyId; cart rows then hide the
     * script label and text.
     */
    private var singleCurrency = false
    /**
     * The quantity choices offered by each cart row's spinner; index i holds the quantity i + 1.
     */
    private val amounts: ArrayList<Int>

    init {
        placeholders = ArrayList()
        // Builds [1, 2, …, 100]. Binding maps itemCount to an index by subtracting one, so a count
        // of 1 selects index 0.
        amounts = (1..100).toCollection(ArrayList())
        placeholders.clear()
        // Registering here adds each adapter to DataEventBus on construction, and it receives the
        // bus's notifications through update().
        DataEventBus.instance.addObserver(this)
    }

    /**
     * Call this before cart rows are bound. It replaces the items, resizes placeholders to match
     * and triggers a full rebind with notifyDataSetChanged.
     */
    fun updateItems(items: List<SoukItem>) {
        this.items.clear()
        this.items.addAll(items)
        placeholders.clear()
        // A new list with one fresh TextView per item, built from the application context. These
        // stand in until each cart row's bind stores its real price view, and because the list is
        // sized from the argument, placeholders and items end up the same size.
        placeholders = items.map { TextView(ATraderApp.appContext) }.toCollection(ArrayList())
        notifyDataSetChanged()

        // Collects the distinct positive currency ids. Example: ids 3, 3 and 0 give [3], so
        // singleCurrency is true. Ids 3 and 7 give false, and only zero ids give an empty list and
        // false.
        val scriptIds = ArrayList<Int>()
        for (item in this.items) {
            if (item.currencyId > 0 && !scriptIds.contains(item.currencyId)) {
                scriptIds.add(item.currencyId)
            }
        }
        this.singleCurrency = scriptIds.size == 1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The enum ordinal is the view type, so onCreateViewHolder's numeric branches must stay in
     * step with the declaration order of SoukItemType. Reordering the enum changes which layout
     * each item gets.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].itemType.ordinal
    }

    /**
     * Maps view types to holders: 0 header, 1 footer, 2 cart item, 3 empty row and 4 summary. Any
     * other value throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = SoukItemType.TYPE_HEADER
        if (viewType == 0) { // header
            val header = SoukHeaderBinding.inflate(LayoutInflater.from(parent.context), parent)
            return HeaderViewHolder(header)
        } else if (viewType == 1) {
            // View type 1 inflates SoukItemBinding but keeps only its root, wrapped in a
            // FooterViewHolder.
            val footer = SoukItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            return FooterViewHolder(footer.root)
        } else if (viewType == 2) { // cart item
            // Inflated with attachToRoot false so the RecyclerView can attach the row itself; the
            // binding is then assembled from views found by id.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.souk_cart_item, parent, false)
            // look up every required child view; the id of the first missing one is reported
            var id = R.id.btn_branch
            // do … while (false) runs once. Each break jumps past the return to the error path,
            // with id still naming the view that was not found.
            do {
                val btnBranch = ViewLookup.findChildViewById<Button>(id, view) ?: break
                id = R.id.btn_remove
                val btnRemove = ViewLookup.findChildViewById<Button>(id, view) ?: break
                id = R.id.center_guideline
                ViewLookup.findChildViewById<Guideline>(id, view) ?: break
                id = R.id.cl_amount
                ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                // The cast assumes the layout's root is a ConstraintLayout and throws
                // ClassCastException otherwise.
                val rootLayout = view as ConstraintLayout
                id = R.id.et_amount
                ViewLookup.findChildViewById<EditText>(id, view) ?: break
                id = R.id.img_thumb
                val imgThumb = ViewLookup.findChildViewById<ImageView>(id, view) ?: break
                id = R.id.label_delivery
                val labelDelivery = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.label_making
                val labelMaking = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.label_premium
                val labelPremium = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.label_script
                val labelScript = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.label_vat
                val labelVat = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.label_weight
                ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.layout_bottom
                ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                id = R.id.layout_main
                ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                id = R.id.sp_branch
                ViewLookup.findChildViewById<MaterialSpinner>(id, view) ?: break
                id = R.id.sp_branch2
                ViewLookup.findChildViewById<Spinner>(id, view) ?: break
                id = R.id.spinner_amount
                val spinnerAmount = ViewLookup.findChildViewById<MaterialSpinner>(id, view) ?: break
                id = R.id.tv_collection
                ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_delivery
                val tvDelivery = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_desc
                val tvDesc = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_making
                val tvMaking = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_name
                val tvName = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_premium
                val tvPremium = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_price
                val tvPrice = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_script
                val tvScript = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_vat
                val tvVat = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_weight
                val tvWeight = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.v_divider
                ViewLookup.findChildViewById<View>(id, view) ?: break
                // Only the views the binding needs are passed on; the other lookups only prove
                // that the layout contains them.
                val cartItem = SoukItemBinding(
                    rootLayout, btnBranch, btnRemove, imgThumb,
                    labelDelivery, labelMaking, labelPremium, labelScript, labelVat,
                    spinnerAmount, tvDelivery, tvDesc, tvMaking, tvName,
                    tvPremium, tvPrice, tvScript, tvVat, tvWeight
                )
                return CartItemViewHolder(this, cartItem)
            } while (false)
            // Reached only through a break, so id names the missing view and the exception carries
            // its resource name.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        } else if (viewType == 4) { // summary
            val view = LayoutInflater.from(parent.context).inflate(R.layout.souk_summary, parent, false)
            // look up every required child view; the id of the first missing one is reported
            var id = R.id.cl_delivery
            do {
                ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                id = R.id.cl_freeMargin
                ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                id = R.id.cl_goods
                val clGoods = ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                id = R.id.cl_goodsCharges
                ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                id = R.id.cl_making
                ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                id = R.id.cl_openDeals
                ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                id = R.id.cl_premium
                ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                // The cast comes after the first seven lookups pass, so a missing container is
                // reported before a wrong root type.
                val rootLayout = view as ConstraintLayout
                id = R.id.cl_total
                ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                id = R.id.cl_totalCharges
                ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                id = R.id.cl_totalGoods
                ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                id = R.id.cl_vat
                ViewLookup.findChildViewById<ConstraintLayout>(id, view) ?: break
                id = R.id.lbl_delivery
                val lblDelivery = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.lbl_freeMargin
                val lblFreeMargin = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.lbl_goods
                ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.lbl_goodsCharges
                val lblGoodsCharges = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.lbl_making
                val lblMaking = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.lbl_openDeals
                val lblOpenDeals = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.lbl_premium
                val lblPremium = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.lbl_total
                val lblTotal = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.lbl_totalCharges
                val lblTotalCharges = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.lbl_totalGoods
                val lblTotalGoods = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.lbl_vat
                val lblVat = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_delivery
                val tvDelivery = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_freeMargin
                val tvFreeMargin = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_making
                val tvMaking = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_openDeals
                val tvOpenDeals = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_premium
                val tvPremium = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_total
                val tvTotal = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_totalCharges
                val tvTotalCharges = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_totalGoods
                val tvTotalGoods = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                id = R.id.tv_vat
                val tvVat = ViewLookup.findChildViewById<TextView>(id, view) ?: break
                val summary = SoukSummaryBinding(
                    rootLayout, clGoods, lblDelivery, lblFreeMargin,
                    lblGoodsCharges, lblMaking, lblOpenDeals, lblPremium, lblTotal,
                    lblTotalCharges, lblTotalGoods, lblVat, tvDelivery, tvFreeMargin,
                    tvMaking, tvOpenDeals, tvPremium, tvTotal, tvTotalCharges,
                    tvTotalGoods, tvVat
                )
                return SummaryViewHolder(this, summary)
            } while (false)
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        } else if (viewType == 3) {
            // The empty row reuses FooterViewHolder and wraps the obj that inflateEmptyItem
            // returns, which must be a ConstraintLayout.
            val empty = TypedHandler.inflateEmptyItem(LayoutInflater.from(parent.context), parent)
            return FooterViewHolder(empty.obj as ConstraintLayout)
        }
        // Any view type without a branch above ends here.
        throw IllegalArgumentException("Invalid view type")
    }

    /**
     * Fills a row by the holder's class rather than by view type, so a holder class not handled
     * here, such as FooterViewHolder, is left as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val header = holder
            val labelBinding = header.binding
            labelBinding.title.text = ATraderApp.appContext.getString(R.string.cart)

        } else if (holder is CartItemViewHolder) {
            val cartViewHolder = holder
            // Reads the item at the bound position. Every text, visibility and listener below is
            // set again on each bind, so a recycled row does not keep the previous item's values.
            val item = items[position]
            val cartItemBinding = cartViewHolder.binding
            cartItemBinding.nameText.text = item.itemName
            cartItemBinding.descText.text = item.itemDescription
            val value = item.itemMakingCharges.toString()
            cartItemBinding.makingText.text = value

            cartItemBinding.premiumText.text = item.itemPremium.toString()
            cartItemBinding.weightText.text = item.itemWeight.toString()
            cartItemBinding.vatText.text = item.itemVAT.toString()
            cartItemBinding.deliveryText.text = item.itemDeliveryCharges.toString()
            val currencyName = item.currency.name
            cartItemBinding.scriptText.text = currencyName

            // Row price is the currency's ask with spread times the weight, or times the price
            // factor when that is non-zero; the item count is not applied. Example: ask 60 and
            // weight 10 with factor 0 give 600, while factor 2.5 gives 150.
            val factor = item.itemPriceFactor
            if (factor == 0.0) {
                val price = item.currency
                    .askWithSpread * item.itemWeight
                cartItemBinding.priceText.text = item.currency.formatPrice(price)
            } else {
                val price = item.currency
                    .askWithSpread * item.itemPriceFactor
                cartItemBinding.priceText.text = item.currency.formatPrice(price)
            }
            // Glide loads the image asynchronously into the thumbnail, and a new load for the same
            // ImageView on rebind replaces the earlier request.
            val itemImageLink = item.itemImageURL
            Glide.with(cartItemBinding.thumbImage.context).load(itemImageLink)
                .into(cartItemBinding.thumbImage)

            cartItemBinding.thumbImage.setOnClickListener(
                SoukImageClickListener(item, 1)
            )
            val spinner = cartItemBinding.branchSpinner
            val cartAdapter = cartViewHolder.adapter
            // The spinner's list is the adapter's amounts, reached through the holder's adapter.
            spinner.setItems(cartAdapter.amounts)
            // itemCount 4 selects index 3, the entry 4; the count has to lie in 1..100 to select
            // an entry.
            spinner.selectedIndex = item.itemCount - 1
            spinner.setOnItemSelectedListener(
                ItemSelectedListener(
                    item,
                    1
                )
            )
            // placeholders must already have an entry at this position, so updateItems has to have
            // run for the current items.
            cartAdapter.placeholders[position] = cartItemBinding.priceText

            // The branch button's background follows AppUtils.isDarkMode() at the moment of
            // binding.
            val isDarkMode = AppUtils.isDarkMode()
            if (isDarkMode) {
                cartItemBinding.branchButton.setBackgroundResource(R.drawable.ic_mail_delete_white)
            } else {
                cartItemBinding.branchButton.setBackgroundResource(R.drawable.ic_mail_delete)
            }

            // A negative premium is labelled as a discount. A zero premium hides the row below, so
            // this label matters only for non-zero values.
            if (item.itemPremium < 0) {
                cartItemBinding.premiumLabel.text = ATraderApp.appContext.getString(R.string.label_discount)
            } else {
                cartItemBinding.premiumLabel.text = ATraderApp.appContext.getString(R.string.label_premium)
            }

            // Zero-valued charge rows use INVISIBLE, which keeps their space in the layout, unlike
            // the GONE used in the summary.
            if (item.itemMakingCharges == 0.0) {
                cartItemBinding.makingLabel.visibility = View.INVISIBLE
                cartItemBinding.makingText.visibility = View.INVISIBLE
            } else {
                cartItemBinding.makingLabel.visibility = View.VISIBLE
                cartItemBinding.makingText.visibility = View.VISIBLE
            }

            if (item.itemPremium == 0.0) {
                cartItemBinding.premiumLabel.visibility = View.INVISIBLE
                cartItemBinding.premiumText.visibility = View.INVISIBLE
            } else {
                cartItemBinding.premiumLabel.visibility = View.VISIBLE
                cartItemBinding.premiumText.visibility = View.VISIBLE
            }

            if (item.itemDeliveryCharges == 0.0) {
                cartItemBinding.deliveryLabel.visibility = View.INVISIBLE
                cartItemBinding.deliveryText.visibility = View.INVISIBLE
            } else {
                cartItemBinding.deliveryLabel.visibility = View.VISIBLE
                cartItemBinding.deliveryText.visibility = View.VISIBLE
            }

            if (item.itemVAT == 0.0) {
                cartItemBinding.vatLabel.visibility = View.INVISIBLE
                cartItemBinding.vatText.visibility = View.INVISIBLE
            } else {
                cartItemBinding.vatLabel.visibility = View.VISIBLE
                cartItemBinding.vatText.visibility = View.VISIBLE
            }

            // Deals view hides the per-item price with GONE, collapsing its space.
            if (cartAdapter.viewMode == DEALS_VIEW) {
                cartItemBinding.priceText.visibility = View.GONE
            } else {
                cartItemBinding.priceText.visibility = View.VISIBLE
            }

            // With one currency across the cart, the script column is collapsed.
            if (cartAdapter.singleCurrency) {
                cartItemBinding.scriptLabel.visibility = View.GONE
                cartItemBinding.scriptText.visibility = View.GONE
            } else {
                cartItemBinding.scriptLabel.visibility = View.VISIBLE
                cartItemBinding.scriptText.visibility = View.VISIBLE
            }

            // The listener gets the adapter and this bind's item, so it acts on the item shown now
            // rather than the one the view held before recycling.
            val onClickListener = ActionClickListener(
                5,
                cartAdapter,
                item
            )
            cartItemBinding.addButton.setOnClickListener(onClickListener)

            val branchesIds = item.availableBranchesId
            // Branch names are taken from BranchRepository.branches in that list's order, keeping
            // only the entries whose id this item offers. getSelectedBranch() indexes into this
            // filtered list, so it must be below the number of matches or the lookup throws.
            val availableBranches = BranchRepository.branches.filter { branchesIds.contains(it.id) }
            val availableBranchesName = availableBranches.map { it.name }
            // Example: branches [A (id 1), B (id 2), C (id 3)] and availableBranchesId [3, 1] give
            // names [A, C], and selectedBranch 1 shows C.
            cartItemBinding.addButton.text = availableBranchesName[item.selectedBranch]

            // ClickHandler receives the adapter position captured at this bind. If items shift
            // without a rebind, it still holds the old position.
            cartItemBinding.branchButton.setOnClickListener(
                ClickHandler(
                    position,
                    8,
                    this
                )
            )
            placeholders[position] = cartItemBinding.priceText
        } else if (holder is SummaryViewHolder) {
            val summaryViewHolder = holder
            val cartAdapter = summaryViewHolder.adapter
            // Totals for the summary row. They all start at zero, so an empty cart shows zero
            // everywhere and hides the rows that depend on non-zero values.
            var totalGoods = 0.0
            var totalDeals = 0.0
            var totalGoodsAndDeal = 0.0
            var totalPremium = 0.0
            var totalMaking = 0.0
            var totalDelivery = 0.0
            var tvmAmount = 0.0
            var totalCharges = 0.0
            // Copies each buy deal's open positions into mutable lists once per bind. Consuming
            // positions below leaves the deals' own lists untouched, and two cart items of the
            // same currency draw from one shared copy instead of counting a position twice.
            val openPositions = AppState.instance.buyDeals.associateWith { it.sourcePositions.toMutableList() }

            for (item in cartAdapter.items) {
                // Only TYPE_CART items count; header, summary and other rows are skipped.
                if (item.itemType == SoukItemType.TYPE_CART) {
                    val price = item.currency
                    var dealsValue = 0.0

                    // Quantity in the same unit as the row price: count × weight, or count × price
                    // factor when the factor is non-zero. Example: count 3 and weight 10 give 30.
                    if (item.itemPriceFactor == 0.0) {
                        cartAdapter.selectedQuantity = item.itemCount * item.itemWeight
                    } else {
                        cartAdapter.selectedQuantity = item.itemCount * item.itemPriceFactor
                    }

                    // Quantity is covered from open deals only in deals view. In cart view
                    // dealsValue stays 0, so totalGoodsAndDeal equals totalGoods there.
                    if (cartAdapter.viewMode == DEALS_VIEW) {
                        // The first buy deal whose symbol id matches the item's currency is used
                        // and deals with a null symbol are skipped. With no match, the whole
                        // quantity is valued at ask below.
                        val netPos: NetDeal? = AppState.instance.buyDeals
                            .firstOrNull { it.symbol != null && it.symbol!!.id == item.currencyId }

                        if (netPos != null) {
                            // take the deal's open positions in order until the selected quantity is covered
                            val tst = openPositions[netPos] ?: netPos.sourcePositions.toMutableList()
                            // Example: quantity 10 with positions 4 at 50 then 8 at 55. The first
                            // is used whole, giving dealsValue 200 with 6 left, and the second
                            // covers the rest, adding 55 × 6 = 330 for 530 and leaving nothing. A
                            // position is removed even when only part of it is used, so later
                            // items never see its remainder.
                            while (tst.size > 0 && cartAdapter.selectedQuantity > 0) {
                                val tr = tst[0]
                                tst.removeAt(0)
                                val amount = tr.amount
                                if (amount > cartAdapter.selectedQuantity) {
                                    dealsValue += (tr.posPrice * cartAdapter.selectedQuantity)
                                    cartAdapter.selectedQuantity = 0.0
                                } else {
                                    dealsValue += (tr.posPrice * tr.amount)
                                    cartAdapter.selectedQuantity -= tr.amount
                                }
                            }
                        }
                    }

                    // Only the quantity left uncovered by deals is priced at the current ask with
                    // spread; in cart view that is the full quantity.
                    val value = cartAdapter.selectedQuantity * price.askWithSpread

                    totalGoods += value
                    totalDeals += dealsValue
                    totalGoodsAndDeal = totalGoodsAndDeal + value + dealsValue
                    // Charges scale with item count. A negative premium lowers both totalPremium
                    // and the item's charges.
                    totalPremium += (item.itemPremium * item.itemCount)
                    totalMaking += (item.itemMakingCharges * item.itemCount)
                    totalDelivery += (item.itemDeliveryCharges * item.itemCount)
                    var charges = 0.0
                    charges += (item.itemPremium * item.itemCount)
                    charges += (item.itemMakingCharges * item.itemCount)
                    charges += (item.itemDeliveryCharges * item.itemCount)

                    // VAT is charged on the item's premium, making and delivery charges
                    val vat = item.itemVAT * charges / 100
                    // Example: premium 2, making 3, delivery 5 and count 2 give charges 20. VAT 5
                    // adds 20 × 5 / 100 = 1, so totalCharges grows by 21 and tvmAmount by 1.
                    totalCharges += charges + vat
                    tvmAmount += vat
                }
            }

            // Deals view totals charges only, while cart view adds goods too. Example: goods 600
            // and charges 21 give 621 in cart view and 21 in deals view.
            var totalAmount: Double = totalCharges
            if (cartAdapter.viewMode == CART_VIEW) {
                totalAmount += totalGoodsAndDeal
            }

            val summaryBinding = summaryViewHolder.binding

            // All nine values are formatted through AppState.formatAmount, including those whose
            // rows are hidden below.
            summaryBinding.tvTotal.text = AppState.instance.formatAmount(totalAmount, null)

            summaryBinding.tvFreeMargin.text = AppState.instance.formatAmount(totalGoods, null)

            summaryBinding.tvOpenDeals.text = AppState.instance.formatAmount(totalDeals, null)

            summaryBinding.tvTotalGoods.text = AppState.instance.formatAmount(totalGoodsAndDeal, null)

            summaryBinding.tvPremium.text = AppState.instance.formatAmount(totalPremium, null)

            summaryBinding.tvMaking.text = AppState.instance.formatAmount(totalMaking, null)

            summaryBinding.tvDelivery.text = AppState.instance.formatAmount(totalDelivery, null)

            summaryBinding.tvVat.text = AppState.instance.formatAmount(tvmAmount, null)

            summaryBinding.tvTotalCharges.text = AppState.instance.formatAmount(totalCharges, null)

            // This label is set again further down in both currency-sign branches, so the later
            // text is what shows.
            if (totalPremium < 0) {
                summaryBinding.lblPremium.text = ATraderApp.appContext.getString(R.string.label_discount)
            } else {
                summaryBinding.lblPremium.text = ATraderApp.appContext.getString(R.string.label_premium)
            }

            // Summary rows for zero totals use GONE and collapse. The comparisons are exact, so a
            // sum that nets to a tiny non-zero value from floating-point rounding still shows.
            if (totalMaking == 0.0) {
                summaryBinding.lblMaking.visibility = View.GONE
                summaryBinding.tvMaking.visibility = View.GONE
            } else {
                summaryBinding.lblMaking.visibility = View.VISIBLE
                summaryBinding.tvMaking.visibility = View.VISIBLE
            }

            if (totalPremium == 0.0) {
                summaryBinding.lblPremium.visibility = View.GONE
                summaryBinding.tvPremium.visibility = View.GONE
            } else {
                summaryBinding.lblPremium.visibility = View.VISIBLE
                summaryBinding.tvPremium.visibility = View.VISIBLE
            }

            if (totalDelivery == 0.0) {
                summaryBinding.lblDelivery.visibility = View.GONE
                summaryBinding.tvDelivery.visibility = View.GONE
            } else {
                summaryBinding.lblDelivery.visibility = View.VISIBLE
                summaryBinding.tvDelivery.visibility = View.VISIBLE
            }

            if (tvmAmount == 0.0) {
                summaryBinding.lblVat.visibility = View.GONE
                summaryBinding.tvVat.visibility = View.GONE
            } else {
                summaryBinding.lblVat.visibility = View.VISIBLE
                summaryBinding.tvVat.visibility = View.VISIBLE
            }

            // lblGoodsCharges follows totalCharges; no value of its own is written here.
            if (totalCharges == 0.0) {
                summaryBinding.lblTotalCharges.visibility = View.GONE
                summaryBinding.tvTotalCharges.visibility = View.GONE
                summaryBinding.lblGoodsCharges.visibility = View.GONE
            } else {
                summaryBinding.lblTotalCharges.visibility = View.VISIBLE
                summaryBinding.tvTotalCharges.visibility = View.VISIBLE
                summaryBinding.lblGoodsCharges.visibility = View.VISIBLE
            }
            // The free margin and open deals rows are hidden on every bind, whatever their values.
            summaryBinding.lblOpenDeals.visibility = View.GONE
            summaryBinding.tvOpenDeals.visibility = View.GONE
            summaryBinding.lblFreeMargin.visibility = View.GONE
            summaryBinding.tvFreeMargin.visibility = View.GONE

            // goodsLayout and the total-goods row appear only in cart view, the only mode in which
            // the total includes goods.
            if (cartAdapter.viewMode == CART_VIEW) {
                summaryBinding.goodsLayout.visibility = View.VISIBLE
                summaryBinding.lblTotalGoods.visibility = View.VISIBLE
                summaryBinding.tvTotalGoods.visibility = View.VISIBLE
            } else {
                summaryBinding.goodsLayout.visibility = View.GONE
                summaryBinding.lblTotalGoods.visibility = View.GONE
                summaryBinding.tvTotalGoods.visibility = View.GONE
            }

            // isDiscount chooses the premium label wording in both branches below.
            val isDiscount = totalPremium < 0
            val account = AppState.instance.getUser()

            // With a currency sign, labels are built by withCurrencySign from the souk_* strings.
            // Without one, the souk_summary_* strings are used as they are, apart from the
            // discount label.
            if (account.currencySign.isNotEmpty()) {
                summaryBinding.lblTotal.text = SummaryViewHolder.withCurrencySign(
                    ATraderApp.appContext.getString(R.string.souk_total),
                    account.currencySign
                )
                var lbl = ATraderApp.appContext.getString(R.string.souk_free_margin)
                summaryBinding.lblFreeMargin.text = SummaryViewHolder.withCurrencySign(
                    lbl,
                    account.currencySign
                )
                lbl = ATraderApp.appContext.getString(R.string.souk_opened_deals)
                summaryBinding.lblOpenDeals.text = SummaryViewHolder.withCurrencySign(
                    lbl,
                    account.currencySign
                )
                lbl = ATraderApp.appContext.getString(R.string.souk_total_goods)
                summaryBinding.lblTotalGoods.text = SummaryViewHolder.withCurrencySign(
                    lbl,
                    account.currencySign
                )
                if (isDiscount) {
                    summaryBinding.lblPremium.text = SummaryViewHolder.withCurrencySign(
                        ATraderApp.appContext.getString(R.string.souk_discount),
                        account.currencySign
                    )
                } else {
                    summaryBinding.lblPremium.text = SummaryViewHolder.withCurrencySign(
                        ATraderApp.appContext.getString(R.string.souk_premium),
                        account.currencySign
                    )
                }
                summaryBinding.lblMaking.text = SummaryViewHolder.withCurrencySign(
                    ATraderApp.appContext.getString(R.string.souk_making),
                    account.currencySign
                )
                summaryBinding.lblDelivery.text = SummaryViewHolder.withCurrencySign(
                    ATraderApp.appContext.getString(R.string.souk_delivery),
                    account.currencySign
                )
                summaryBinding.lblVat.text = SummaryViewHolder.withCurrencySign(
                    ATraderApp.appContext.getString(R.string.souk_vat),
                    account.currencySign
                )
                summaryBinding.lblTotalCharges.text = SummaryViewHolder.withCurrencySign(
                    ATraderApp.appContext.getString(R.string.souk_total_charges),
                    account.currencySign
                )
            } else {
                summaryBinding.lblTotal.text = ATraderApp.appContext.getString(R.string.souk_summary_total)
                summaryBinding.lblFreeMargin.text = ATraderApp.appContext.getString(R.string.souk_summary_free_margin)
                summaryBinding.lblOpenDeals.text = ATraderApp.appContext.getString(R.string.souk_summary_opened_deals)
                summaryBinding.lblTotalGoods.text = ATraderApp.appContext.getString(R.string.souk_summary_total_goods)
                if (isDiscount) {
                    summaryBinding.lblPremium.text = SummaryViewHolder.withCurrencySign(
                        ATraderApp.appContext.getString(R.string.label_discount),
                        account.currencySign
                    )
                } else {
                    summaryBinding.lblPremium.text = ATraderApp.appContext.getString(R.string.souk_summary_premium)
                }
                summaryBinding.lblMaking.text = ATraderApp.appContext.getString(R.string.souk_summary_making)
                summaryBinding.lblDelivery.text = ATraderApp.appContext.getString(R.string.souk_summary_delivery)
                summaryBinding.lblVat.text = ATraderApp.appContext.getString(R.string.souk_summary_vat)
                summaryBinding.lblTotalCharges.text = ATraderApp.appContext.getString(R.string.souk_summary_total_charges)
            }
        }
    }

    override fun update(o: Observable?, arg: Any?) {

    }

    companion object {
        /**
         * Values for viewMode. Any other value matches neither check: cart rows show the price, no
         * deals are used and goods are left out of the total and hidden.
         */
        const val CART_VIEW = 0
        const val DEALS_VIEW = 1
    }
}
