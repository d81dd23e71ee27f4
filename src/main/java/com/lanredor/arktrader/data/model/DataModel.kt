/*
 * Holds the request bodies and per-item results of the trading API as nested data classes under
 * one object. Most actions send a wrapper that holds a list of forms under a fixed JSON key, so
 * one call can carry several items. Forms that the server answers item by item keep a mutable
 * message outside their constructor. Some forms also extend JsonParcelable and name their
 * companion CREATOR. Wire names come only from @SerializedName, so a Kotlin property can be
 * renamed freely, but changing a key string breaks the contract with the server.
 */
package com.lanredor.arktrader.data.model

import com.google.gson.annotations.SerializedName

/**
 * Bodies of the trading API's requests (see TradingApi) and the per-item results its replies
 * carry. A form that the server echoes back gets its outcome in message ("" when all went well).
 * Every parameter has a default, so Gson keeps these values for fields a reply leaves out.
 */
object DataModel {

    // Login, sign-up and account

    data class LoginInRequestModel(
        @SerializedName("userName") val userName: String = "",
        @SerializedName("password") val password: String = "",
        @SerializedName("companyName") val companyName: String = "",
        // "Android v<version>@<device id>"
        @SerializedName("deviceInfo") val deviceInfo: String = ""
    )

    /**
     * Pairs the address being verified with its token; both go as empty strings when not set.
     */
    data class EmailVerificationForm(
        @SerializedName("email") val email: String = "",
        @SerializedName("token") val token: String = ""
    )

    /**
     * depositAmount and sponsorId are Long, unlike the Double amounts of the trading forms; a
     * sign-up that leaves them unset sends 0 for each.
     */
    data class SignUpForm(
        @SerializedName("country") val country: String = "",
        @SerializedName("depositAmount") val depositAmount: Long = 0,
        @SerializedName("email") val email: String = "",
        @SerializedName("firstName") val firstName: String = "",
        @SerializedName("lastName") val lastName: String = "",
        @SerializedName("phone") val phone: String = "",
        @SerializedName("sponsorId") val sponsorId: Long = 0,
        @SerializedName("password") val password: String = "",
        @SerializedName("username") val username: String = ""
    )

    /** Body of the password reset: the mailed token and the new password twice. */
    data class ConfirmPasswordData(
        @SerializedName("token") val token: String = "",
        @SerializedName("password") val password: String = "",
        @SerializedName("confirmPassword") val confirmPassword: String = ""
    )

    /** Body of a password change: the current password and the new one twice. */
    data class ChangePasswordData(
        @SerializedName("oldPassword") val oldPassword: String = "",
        @SerializedName("password") val password: String = "",
        @SerializedName("confirmPassword") val confirmPassword: String = ""
    )

    /**
     * The body's only field is the password; it names no account.
     */
    data class DeleteUserModel(@SerializedName("password") val password: String = "")

    /**
     * deviceType is a free string, with no enum here to limit its values.
     */
    data class SendDeviceTokenRequestModel(
        @SerializedName("token") val token: String = "",
        @SerializedName("deviceType") val deviceType: String = ""
    )

    /** The profile as the profile screen shows and sends it. */
    data class UserProfileForm(
        @SerializedName("userName") val userName: String = "",
        @SerializedName("firstName") val firstName: String = "",
        @SerializedName("lastName") val lastName: String = "",
        @SerializedName("email") val email: String = "",
        @SerializedName("phone") val phone: String = "",
        @SerializedName("address") val address: String = "",
        @SerializedName("country") val country: String = "",
        @SerializedName("telephonePassword") val telephonePassword: String = "",
        @SerializedName("quotesOnly") val quotesOnly: Boolean = false
    ) : JsonParcelable() {
        // A companion object named CREATOR becomes a static field of that name on the JVM class,
        // which is where Android's Parcel looks for a Parcelable's creator. JsonCreator is given
        // this class, so renaming the companion or passing another class would break the reading
        // of parcelled profiles.
        companion object CREATOR : JsonCreator<UserProfileForm>(UserProfileForm::class.java)
    }

    /** The other body type of the profile update; nothing in the app builds one. */
    class UpdateUserProfileRequest

    /** The secret and its QR code (a PNG data URI) for setting up two-factor login. */
    data class TwoFactorForm(
        @SerializedName("secretCode") val secretCode: String = "",
        @SerializedName("qrCodeImage") val qrCodeImage: String = ""
    ) : JsonParcelable() {
        /**
         * Same CREATOR pattern as the profile form; the class passed must stay TwoFactorForm.
         */
        companion object CREATOR : JsonCreator<TwoFactorForm>(TwoFactorForm::class.java)
    }

    /** Reply of the IP-location service, used to preselect the country on sign-up. */
    data class LocationResponse(
        @SerializedName("country") val country: String = "",
        @SerializedName("countryCode") val countryCode: String = ""
    )

    // Trading. Sides and order types follow Trade: posType 1 buy, 2 sell; orderType 1 to 4 buy
    // limit, buy stop, sell limit, sell stop. Stop-loss and take-profit prices of 0 mean none.

    /** A market order for one account at the price the user saw (rate, quoted at priceTime). */
    data class MarketForm(
        @SerializedName("rate") val rate: Double = 0.0,
        @SerializedName("priceTime") val priceTime: String = "",
        @SerializedName("ipAddress") val ipAddress: String = "",
        @SerializedName("posAmount") val posAmount: Double = 0.0,
        @SerializedName("comment") val comment: String = "",
        @SerializedName("currencyId") val currencyId: Int = 0,
        @SerializedName("posType") val posType: Int = 0,
        @SerializedName("userId") val userId: Int = 0,
        @SerializedName("slPrice") val slPrice: Double = 0.0,
        @SerializedName("tpPrice") val tpPrice: Double = 0.0
    ) : JsonParcelable() {
        /**
         * Declared in the body rather than the constructor, so the data class's equals, hashCode,
         * copy and toString ignore it. Two forms that differ only in outcome compare equal, and
         * copy() resets message to "". Gson still reads and writes it like any other field.
         */
        @SerializedName("message") var message: String = ""

        /**
         * Lets a market form travel in a Parcel. Example: posType 2 with slPrice 0.0 and tpPrice
         * 0.0 is a sell with neither a stop-loss nor a take-profit.
         */
        companion object CREATOR : JsonCreator<MarketForm>(MarketForm::class.java)
    }

    /**
     * The JSON key is newMarketForms while the Kotlin name is forms. Several forms, each with its
     * own userId, can go in one request.
     */
    data class NewMarketRequestModel(@SerializedName("newMarketForms") val forms: List<MarketForm> = emptyList())

    /** A pending order; a null stop-loss or take-profit is not set. */
    data class EntryOrderForm(
        @SerializedName("orderPrice") val orderPrice: Double = 0.0,
        @SerializedName("slPrice") val slPrice: Double? = null,
        @SerializedName("tpPrice") val tpPrice: Double? = null,
        @SerializedName("orderAmount") val orderAmount: Double = 0.0,
        @SerializedName("comment") val comment: String = "",
        @SerializedName("currencyId") val currencyId: Int = 0,
        @SerializedName("orderType") val orderType: Int = 0,
        @SerializedName("userId") val userId: Int = 0,
        @SerializedName("expiryDate") val expiryDate: String? = null
    ) {
        /**
         * The entry order's outcome field; unlike MarketForm, this class has no CREATOR, so it is
         * not parcelled.
         */
        @SerializedName("message") var message: String = ""
    }

    /**
     * Sent as entryOrderCreateForms. An empty list is the default, so a wrapper built with no
     * arguments sends no orders.
     */
    data class NewEntryOrderRequest(@SerializedName("entryOrderCreateForms") val forms: List<EntryOrderForm> = emptyList())

    /**
     * Holds only the new values: no order id, userId or order type. Null stop-loss, take-profit or
     * expiry follow the same rule as in EntryOrderForm.
     */
    data class UpdateEntryForm(
        @SerializedName("slPrice") val slPrice: Double? = null,
        @SerializedName("tpPrice") val tpPrice: Double? = null,
        @SerializedName("comment") val comment: String = "",
        @SerializedName("orderPrice") val orderPrice: Double = 0.0,
        @SerializedName("orderAmount") val orderAmount: Double = 0.0,
        @SerializedName("expiryDate") val expiryDate: String? = null
    )

    /**
     * The ids are Long here, while CancelSltpForm sends its ids as strings.
     */
    data class CancelEntryForm(@SerializedName("entryOrderIds") val entryOrderIds: List<Long> = emptyList())

    /** Stop-loss and take-profit orders on the position posTicketId. */
    data class SltpOrderForm(
        @SerializedName("slPrice") val slPrice: Double? = null,
        @SerializedName("tpPrice") val tpPrice: Double? = null,
        @SerializedName("comment") val comment: String = "",
        @SerializedName("ipAddress") val ipAddress: String = "",
        @SerializedName("posTicketId") val posTicketId: Long = 0,
        @SerializedName("orderAmount") val orderAmount: Double = 0.0,
        @SerializedName("expiryDate") val expiryDate: String? = null
    ) {
        /**
         * The per-order outcome of an SL/TP order, set by the reply and outside equals.
         */
        @SerializedName("message") var message: String = ""
    }

    /**
     * Sent as sltpOrderForms; each form names its own position through posTicketId.
     */
    data class SlTpOrderRequest(@SerializedName("sltpOrderForms") val forms: List<SltpOrderForm> = emptyList())

    /** A change to the SL/TP order orderId (the trade screen's modify of an SL/TP order row passes its id). */
    data class UpdateSltpForm(
        @SerializedName("slPrice") val slPrice: Double? = null,
        @SerializedName("tpPrice") val tpPrice: Double? = null,
        @SerializedName("comment") val comment: String = "",
        @SerializedName("orderAmount") val orderAmount: Double = 0.0,
        @SerializedName("orderId") val orderId: Long = 0,
        @SerializedName("expiryDate") val expiryDate: String? = null
    )

    /**
     * The ids go as a list of strings, unlike the Long lists of the other cancel and delete
     * bodies, so callers convert ids before building it.
     */
    data class CancelSltpForm(@SerializedName("orderIds") val orderIds: List<String> = emptyList())

    /** Closes closeAmount of the position ticketId at rate. */
    data class CloseMarketForm(
        @SerializedName("closeAmount") val closeAmount: Double = 0.0,
        @SerializedName("rate") val rate: Double = 0.0,
        @SerializedName("comment") val comment: String = "",
        @SerializedName("priceTime") val priceTime: String = "",
        @SerializedName("ticketId") val ticketId: Long = 0
    ) : JsonParcelable() {
        /**
         * The close's outcome; because it sits outside the constructor, it is not part of copy()
         * or equality.
         */
        @SerializedName("message") var message: String = ""

        /**
         * CREATOR for parcelling a close form; JsonCreator is tied to CloseMarketForm.
         */
        companion object CREATOR : JsonCreator<CloseMarketForm>(CloseMarketForm::class.java)
    }

    /**
     * Sent as closeMarketForms. One request can close several positions, or several parts of one.
     */
    data class CloseMarketRequest(@SerializedName("closeMarketForms") val forms: List<CloseMarketForm> = emptyList())

    /** Closes closeAmount of the position ticketId against the opposite position hedgeTicketId. */
    data class CloseByHedgeForm(
        @SerializedName("closeAmount") val closeAmount: Double = 0.0,
        @SerializedName("comment") val comment: String = "",
        @SerializedName("ipAddress") val ipAddress: String = "",
        @SerializedName("ticketId") val ticketId: Long = 0,
        @SerializedName("hedgeTicketId") val hedgeTicketId: Long = 0
    ) {
        /**
         * Outcome of the hedge close, filled in from the reply.
         */
        @SerializedName("message") var message: String = ""
    }

    /**
     * The JSON key is closeMarketHedgeForms, which differs from the Kotlin class name. Only the
     * key string matters to the server.
     */
    data class CloseByHedgeRequest(@SerializedName("closeMarketHedgeForms") val forms: List<CloseByHedgeForm> = emptyList())

    /** Moves amount of the position ticketId to the account receiverId. */
    data class TransferPositionForm(
        @SerializedName("receiverId") val receiverId: Long = 0,
        @SerializedName("password") val password: String = "",
        @SerializedName("ticketId") val ticketId: Long = 0,
        @SerializedName("amount") val amount: Double = 0.0,
        @SerializedName("comment") val comment: String = ""
    )

    /**
     * Sent as transferPositionForms; each form carries the password again.
     */
    data class TransferPositionRequest(@SerializedName("transferPositionForms") val forms: List<TransferPositionForm> = emptyList())

    /** moneyType 1 is balance, 2 credit. */
    data class TransferMoneyForm(
        @SerializedName("receiverId") val receiverId: Long = 0,
        @SerializedName("senderId") val senderId: Long = 0,
        @SerializedName("password") val password: String = "",
        @SerializedName("moneyType") val moneyType: Int = 1,
        @SerializedName("amount") val amount: Double = 0.0,
        @SerializedName("comment") val comment: String = ""
    )

    // Alerts. symbolType 1 watches the bid, 2 the ask; alertConditionType 1 is "above", 2 "below".

    data class PriceAlertForm(
        @SerializedName("alertConditionType") val alertConditionType: Int = 0,
        @SerializedName("symbolType") val symbolType: Int = 0,
        @SerializedName("userId") val userId: Int = 0,
        @SerializedName("currencyId") val currencyId: Int = 0,
        @SerializedName("comment") val comment: String = "",
        @SerializedName("price") val price: Double = 0.0
    ) : JsonParcelable() {
        /**
         * The alert's outcome. Example: alertConditionType 1, symbolType 1 and price 1.25 asks for
         * an alert when the bid goes above 1.25.
         */
        @SerializedName("message") var message: String = ""

        /**
         * CREATOR so a price alert form can be passed in a Parcel.
         */
        companion object CREATOR : JsonCreator<PriceAlertForm>(PriceAlertForm::class.java)
    }

    /**
     * Sent as priceAlertCreateForms.
     */
    data class NewPriceAlertRequestModel(@SerializedName("priceAlertCreateForms") val forms: List<PriceAlertForm> = emptyList())

    /**
     * Identifies the alert by id and carries no userId. enable defaults to true, so an update
     * built without it sends enable true.
     */
    data class UpdatePriceForm(
        @SerializedName("alertConditionType") val alertConditionType: Int = 0,
        @SerializedName("symbolType") val symbolType: Int = 0,
        @SerializedName("currencyId") val currencyId: Int = 0,
        @SerializedName("comment") val comment: String = "",
        @SerializedName("price") val price: Double = 0.0,
        @SerializedName("id") val id: Long = 0,
        @SerializedName("enable") val enable: Boolean = true
    ) : JsonParcelable() {
        @SerializedName("message") var message: String = ""

        companion object CREATOR : JsonCreator<UpdatePriceForm>(UpdatePriceForm::class.java)
    }

    /**
     * Sent as priceAlertUpdateForms, with one form per alert.
     */
    data class UpdatePriceAlertRequestModel(@SerializedName("priceAlertUpdateForms") val forms: List<UpdatePriceForm> = emptyList())

    /**
     * Deletes by Long ids under priceAlertIds.
     */
    data class DeletePriceAlertForm(@SerializedName("priceAlertIds") val priceAlertIds: List<Long> = emptyList())

    /** An alert every frequency minutes. */
    data class FrequentAlertForm(
        @SerializedName("frequency") val frequency: Int = 0,
        @SerializedName("userId") val userId: Int = 0,
        @SerializedName("currencyId") val currencyId: Int = 0,
        @SerializedName("comment") val comment: String = ""
    ) {
        /**
         * Outcome of the frequency alert; this form has no CREATOR.
         */
        @SerializedName("message") var message: String = ""
    }

    /**
     * Sent as frequentAlertCreateForms.
     */
    data class NewFreqAlertRequestModel(@SerializedName("frequentAlertCreateForms") val forms: List<FrequentAlertForm> = emptyList())

    /**
     * Like UpdatePriceForm, it names the alert by id, and enable is true unless it is set.
     */
    data class UpdateFreqAlertForm(
        @SerializedName("currencyId") val currencyId: Int = 0,
        @SerializedName("frequency") val frequency: Int = 0,
        @SerializedName("comment") val comment: String = "",
        @SerializedName("id") val id: Long = 0,
        @SerializedName("enable") val enable: Boolean = true
    )

    /**
     * Sent as frequentAlertUpdateForms.
     */
    data class UpdateFreqAlertRequestModel(@SerializedName("frequentAlertUpdateForms") val forms: List<UpdateFreqAlertForm> = emptyList())

    /**
     * Deletes by Long ids under frequentAlertIds, a key distinct from priceAlertIds.
     */
    data class DeleteFreqAlertForm(@SerializedName("frequentAlertIds") val frequentAlertIds: List<Long> = emptyList())

    /** Outcome of deleting the alert id. */
    data class DeleteAlertForm(
        @SerializedName("id") val id: Long = 0,
        @SerializedName("message") val message: String = ""
    ) : JsonParcelable() {
        /**
         * CREATOR for the deletion result; id and message are constructor vals here, so they are
         * part of equality.
         */
        companion object CREATOR : JsonCreator<DeleteAlertForm>(DeleteAlertForm::class.java)
    }

    // Money requests: withdrawals (cash), deposits and credit loans.

    data class CashRequestForm(
        @SerializedName("amount") val amount: Double = 0.0,
        @SerializedName("userId") val userId: Int = 0,
        @SerializedName("branchId") val branchId: Int = 0,
        @SerializedName("requestName") val requestName: String = "",
        @SerializedName("comment") val comment: String = "",
        @SerializedName("password") val password: String = ""
    ) : JsonParcelable() {
        /**
         * The withdrawal's outcome, outside the data class's equals and copy.
         */
        @SerializedName("message") var message: String = ""

        /**
         * CREATOR so a cash request form can be parcelled.
         */
        companion object CREATOR : JsonCreator<CashRequestForm>(CashRequestForm::class.java)
    }

    /**
     * Sent as createCashRequestForms.
     */
    data class NewCashRequestModel(@SerializedName("createCashRequestForms") val forms: List<CashRequestForm> = emptyList())

    /**
     * Names the request by requestId and sends the password again; unlike CashRequestForm, it has
     * no userId.
     */
    data class UpdateCashRequestForm(
        @SerializedName("amount") val amount: Double = 0.0,
        @SerializedName("requestId") val requestId: Long = 0,
        @SerializedName("requestName") val requestName: String = "",
        @SerializedName("comment") val comment: String = "",
        @SerializedName("branchId") val branchId: Int = 0,
        @SerializedName("password") val password: String = ""
    ) : JsonParcelable() {
        /**
         * The edit's outcome, written from the reply.
         */
        @SerializedName("message") var message: String = ""

        /**
         * CREATOR for the edit form; the class passed must match the companion's type argument.
         */
        companion object CREATOR : JsonCreator<UpdateCashRequestForm>(UpdateCashRequestForm::class.java)
    }

    /**
     * Sent as updateCashRequestForms.
     */
    data class UpdateCashRequestModel(@SerializedName("updateCashRequestForms") val forms: List<UpdateCashRequestForm> = emptyList())

    /**
     * The key requestIds is shared with the deposit and loan delete bodies; only the endpoint
     * tells them apart.
     */
    data class DeleteCashRequestForm(@SerializedName("requestIds") val requestIds: List<Long> = emptyList())

    /** Outcome of deleting the request requestId; DeleteDepositRequestResponseForm and DeleteLoanResponseForm alike. */
    data class DeleteCashResponseForm(
        @SerializedName("requestId") val requestId: Long = 0,
        @SerializedName("message") val message: String = ""
    ) : JsonParcelable() {
        /**
         * CREATOR for the cash deletion result.
         */
        companion object CREATOR : JsonCreator<DeleteCashResponseForm>(DeleteCashResponseForm::class.java)
    }

    /**
     * Deposits name a bankId where cash and loan requests name a branchId. This form has no
     * password field and no CREATOR.
     */
    data class DepositRequestForm(
        @SerializedName("amount") val amount: Double = 0.0,
        @SerializedName("userId") val userId: Int = 0,
        @SerializedName("bankId") val bankId: Int = 0,
        @SerializedName("requestName") val requestName: String = "",
        @SerializedName("comment") val comment: String = ""
    ) {
        /**
         * The deposit request's outcome.
         */
        @SerializedName("message") var message: String = ""
    }

    /**
     * Sent as createDepositRequestForms.
     */
    data class NewDepositRequestModel(@SerializedName("createDepositRequestForms") val forms: List<DepositRequestForm> = emptyList())

    /**
     * Unlike the deposit creation form, this edit form is parcellable; it names the request by
     * requestId.
     */
    data class UpdateDepositRequestForm(
        @SerializedName("amount") val amount: Double = 0.0,
        @SerializedName("requestId") val requestId: Long = 0,
        @SerializedName("requestName") val requestName: String = "",
        @SerializedName("comment") val comment: String = "",
        @SerializedName("bankId") val bankId: Int = 0
    ) : JsonParcelable() {
        /**
         * The edit's outcome, outside equality.
         */
        @SerializedName("message") var message: String = ""

        /**
         * CREATOR for the deposit edit form.
         */
        companion object CREATOR : JsonCreator<UpdateDepositRequestForm>(UpdateDepositRequestForm::class.java)
    }

    /**
     * Sent as updateDepositRequestForms.
     */
    data class UpdateDepositRequestModel(@SerializedName("updateDepositRequestForms") val forms: List<UpdateDepositRequestForm> = emptyList())

    /**
     * Same JSON shape as the cash and loan delete bodies.
     */
    data class DeleteDepositRequestForm(@SerializedName("requestIds") val requestIds: List<Long> = emptyList())

    data class DeleteDepositRequestResponseForm(
        @SerializedName("requestId") val requestId: Long = 0,
        @SerializedName("message") val message: String = ""
    ) : JsonParcelable() {
        /**
         * CREATOR for the deposit deletion result.
         */
        companion object CREATOR : JsonCreator<DeleteDepositRequestResponseForm>(DeleteDepositRequestResponseForm::class.java)
    }

    /**
     * The Kotlin names differ from the wire: amountValue goes as amount, accountId as userId, and
     * requestComment as comment. A search for userId will not find accountId.
     */
    data class CreditLoanForm(
        @SerializedName("amount") val amountValue: Double = 0.0,
        @SerializedName("userId") val accountId: Int = 0,
        @SerializedName("branchId") val branchId: Int = 0,
        @SerializedName("requestName") val requestName: String = "",
        @SerializedName("comment") val requestComment: String = ""
    ) {
        /**
         * The loan request's outcome.
         */
        @SerializedName("message") var message: String = ""
    }

    /**
     * Sent as createCreditLoanForms.
     */
    data class NewCreditLoanModel(@SerializedName("createCreditLoanForms") val forms: List<CreditLoanForm> = emptyList())

    /**
     * loanId goes out as requestId, the key the cash and deposit edits also use.
     */
    data class UpdateCreditLoanForm(
        @SerializedName("amount") val amountValue: Double = 0.0,
        @SerializedName("requestId") val loanId: Long = 0,
        @SerializedName("requestName") val requestName: String = "",
        @SerializedName("comment") val requestComment: String = "",
        @SerializedName("branchId") val branchId: Int = 0
    ) : JsonParcelable() {
        /**
         * The loan edit's outcome.
         */
        @SerializedName("message") var message: String = ""

        /**
         * CREATOR for the loan edit form.
         */
        companion object CREATOR : JsonCreator<UpdateCreditLoanForm>(UpdateCreditLoanForm::class.java)
    }

    /**
     * Sent as updateCreditLoanForms.
     */
    data class UpdateLoanModel(@SerializedName("updateCreditLoanForms") val forms: List<UpdateCreditLoanForm> = emptyList())

    /**
     * Deletes loans by Long ids under requestIds.
     */
    data class DeleteLoanModel(@SerializedName("requestIds") val requestIds: List<Long> = emptyList())

    data class DeleteLoanResponseForm(
        @SerializedName("requestId") val requestId: Long = 0,
        @SerializedName("message") val message: String = ""
    ) : JsonParcelable() {
        /**
         * CREATOR for the loan deletion result.
         */
        companion object CREATOR : JsonCreator<DeleteLoanResponseForm>(DeleteLoanResponseForm::class.java)
    }

    // Mail and e-shop

    data class NewMailForm(
        @SerializedName("receivers") val receivers: List<String> = emptyList(),
        @SerializedName("mailSubject") val mailSubject: String = "",
        @SerializedName("body") val body: String = ""
    )

    /** Marks the mails mailIds read or unread. */
    data class UpdateMailFrom(
        @SerializedName("mailRead") val mailRead: Boolean = false,
        @SerializedName("mailIds") val mailIds: List<Int> = emptyList()
    )

    /**
     * Ids are Long here but Int in UpdateMailFrom, so the same mail id is typed differently in the
     * two bodies.
     */
    data class DeleteMailRequestForm(@SerializedName("mailIds") val mailIds: List<Long> = emptyList())

    /** Buys the items of the cart. */
    data class CheckoutMultiForm(@SerializedName("checkoutForms") val items: List<Any> = emptyList())
}
