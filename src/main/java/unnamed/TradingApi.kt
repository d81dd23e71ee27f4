/*
 * Declares the HTTP requests the app makes, as a Retrofit interface whose implementation Retrofit
 * generates at runtime. Each method only describes one request and returns an unexecuted Call,
 * which does nothing until the caller runs it with execute or enqueue. Paths have no leading
 * slash, so they resolve against the base URL of the Retrofit instance and share one gateway
 * prefix, split into login, trading, admin, chart and financial-standing services. Reads mostly
 * take a user or record id in the path. Creates, updates and deletes mostly send a single form
 * object as the body, serialized by whatever converter the Retrofit instance was built with.
 */
package unnamed

import com.lanredor.arktrader.data.model.DataModel
import com.lanredor.arktrader.data.model.GetAmountUnitsResponse
import com.lanredor.arktrader.data.model.ResetPasswordResponse
import com.lanredor.arktrader.data.model.Server
import com.lanredor.arktrader.data.model.response.BaseArrayResponse
import com.lanredor.arktrader.data.model.response.BaseResponse
import com.lanredor.arktrader.data.model.response.CancelOrderResponse
import com.lanredor.arktrader.data.model.response.CheckoutResponse
import com.lanredor.arktrader.data.model.response.ClientPendingOrders
import com.lanredor.arktrader.data.model.response.CloseByHedgeResponse
import com.lanredor.arktrader.data.model.response.CloseMarketResponse
import com.lanredor.arktrader.data.model.response.CreateSltpResponse
import com.lanredor.arktrader.data.model.response.CurrencyPolicyResponse
import com.lanredor.arktrader.data.model.response.DeleteCashResponse
import com.lanredor.arktrader.data.model.response.DeleteDepositRequestResponse
import com.lanredor.arktrader.data.model.response.DeleteFreqAlertResponse
import com.lanredor.arktrader.data.model.response.DeleteLoanResponse
import com.lanredor.arktrader.data.model.response.DeletePriceAlertResponse
import com.lanredor.arktrader.data.model.response.FinancialStandingResponse
import com.lanredor.arktrader.data.model.response.GenericPolicyResponse
import com.lanredor.arktrader.data.model.response.GetBanksResponse
import com.lanredor.arktrader.data.model.response.GetBranchesResponse
import com.lanredor.arktrader.data.model.response.GetCashRequestsResponse
import com.lanredor.arktrader.data.model.response.GetChartResponse
import com.lanredor.arktrader.data.model.response.GetDepositRequestResponse
import com.lanredor.arktrader.data.model.response.GetHistoryResponse
import com.lanredor.arktrader.data.model.response.GetLoanResponse
import com.lanredor.arktrader.data.model.response.GetMailBodyResponse
import com.lanredor.arktrader.data.model.response.GetMailResponse
import com.lanredor.arktrader.data.model.response.GetPriceAlertsResponse
import com.lanredor.arktrader.data.model.response.GetProfileInfoResponse
import com.lanredor.arktrader.data.model.response.GetSoukItemsResponse
import com.lanredor.arktrader.data.model.response.GetSymbolsResponse
import com.lanredor.arktrader.data.model.response.GetTradesResponse
import com.lanredor.arktrader.data.model.response.GetUserResponse
import com.lanredor.arktrader.data.model.response.LoginResponse
import com.lanredor.arktrader.data.model.response.NewCashRequestResponse
import com.lanredor.arktrader.data.model.response.NewDepositRequestResponse
import com.lanredor.arktrader.data.model.response.NewEntryResponse
import com.lanredor.arktrader.data.model.response.NewFrequentAlertResponse
import com.lanredor.arktrader.data.model.response.NewLoanResponse
import com.lanredor.arktrader.data.model.response.NewMailResponse
import com.lanredor.arktrader.data.model.response.NewMarketResponse
import com.lanredor.arktrader.data.model.response.NewPriceAlertResponse
import com.lanredor.arktrader.data.model.response.PublicSettingsResponse
import com.lanredor.arktrader.data.model.response.TransferPositionResponse
import com.lanredor.arktrader.data.model.response.TwoFactorAuthResponse
import com.lanredor.arktrader.data.model.response.UpdateCashResponse
import com.lanredor.arktrader.data.model.response.UpdateDepositRequestResponse
import com.lanredor.arktrader.data.model.response.UpdateLoanResponse
import com.lanredor.arktrader.data.model.response.UpdatePriceAlertResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface TradingApi {

    /**
     * The response is typed as LoginResponse, the same type verifyOtp returns, so both steps of a
     * login can be handled by the same parsing code.
     */
    @POST("apigateway/login/api/v1/login")
    fun login(@Body loginForm: DataModel.LoginInRequestModel): Call<LoginResponse>

    @PUT("apigateway/login/api/v1/verify/email")
    fun verifyEmail(@Body emailVerificationForm: DataModel.EmailVerificationForm): Call<BaseResponse>

    /**
     * Retrofit escapes path values by default, so an address containing '/' is sent as one segment
     * instead of adding extra path levels.
     */
    @PUT("apigateway/login/api/v1/resend/verify/email/{email}")
    fun resendVerifyEmail(@Path("email") email: String): Call<BaseResponse>

    @POST("apigateway/login/api/v1/signup")
    fun signUp(@Body signUpForm: DataModel.SignUpForm): Call<BaseResponse>

    /**
     * Sends the same login form as login, plus the code as a query parameter, so the caller must
     * still hold the credentials it used for the first step.
     */
    @POST("apigateway/login/api/v1/verifyOTP")
    fun verifyOtp(@Query("code") code: String, @Body loginForm: DataModel.LoginInRequestModel): Call<LoginResponse>

    /**
     * This DELETE has no body and no parameters, so the request carries only the path and whatever
     * the client adds outside this interface.
     */
    @DELETE("apigateway/login/api/v1/logout")
    fun logout(): Call<LoginResponse>

    @GET
    fun getServers(@Url url: String, @Query("timestamp")  timeStamp : String): Call<List<Server>>

    @GET
    fun getLocation(@Url countryUrl: String): Call<DataModel.LocationResponse>

    @POST("apigateway/trading/api/v1/entryOrder")
    fun newEntryOrder(@Body entryOrderCreateForms: DataModel.NewEntryOrderRequest): Call<NewEntryResponse>

    /**
     * The same entryOrder path takes an entry order id here, but a user id in getEntryOrders, so
     * the HTTP method decides what the last segment means.
     */
    @PUT("apigateway/trading/api/v1/entryOrder/{entryOrderId}")
    fun updateEntryOrder(@Path("entryOrderId") entryOrderId: String,
                         @Body updateEntryOrderForm: DataModel.UpdateEntryForm): Call<BaseResponse>

    @HTTP(method = "DELETE", path = "apigateway/trading/api/v1/entryOrder", hasBody = true)
    fun cancelEntryOrder(@Body entryOrderIds: DataModel.CancelEntryForm): Call<CancelOrderResponse>

    /**
     * Entry orders, sltp orders and open trades are all parsed as GetTradesResponse, so one
     * response model serves all three lists.
     */
    @GET("apigateway/trading/api/v1/entryOrder/{userId}")
    fun getEntryOrders(@Path("userId") userId: String): Call<GetTradesResponse>

    /**
     * Create, update and cancel for sltp put no id in the path, so every identifier needed has to
     * be inside the body form.
     */
    @POST("apigateway/trading/api/v1/sltp")
    fun createSltp(@Body multiSLTPOrderForm: DataModel.SlTpOrderRequest): Call<CreateSltpResponse>

    @PUT("apigateway/trading/api/v1/sltp")
    fun updateSltp(@Body updateSltpForm: DataModel.UpdateSltpForm): Call<BaseResponse>

    @HTTP(method = "DELETE", path = "apigateway/trading/api/v1/sltp", hasBody = true)
    fun cancelSltp(@Body orderIds: DataModel.CancelSltpForm): Call<CancelOrderResponse>

    @GET("apigateway/trading/api/v1/sltp/{userId}")
    fun getSltpOrders(@Path("userId") userId: String): Call<GetTradesResponse>

    @GET("apigateway/trading/api/v1/trading/{userId}")
    fun getTrades(@Path("userId") userId: String): Call<GetTradesResponse>

    /**
     * Unlike the three list calls above, this one lives under the client/trading prefix and has
     * its own response type.
     */
    @GET("apigateway/trading/api/v1/client/trading/getClientPendingOrders/{userId}")
    fun getClientPendingOrders(@Path("userId") userId: String): Call<ClientPendingOrders>

    @PUT("apigateway/trading/api/v1/trading/transfer/position")
    fun transferPosition(@Body multiTransferPositionForm: DataModel.TransferPositionRequest): Call<TransferPositionResponse>

    /**
     * Close, close-by-hedge and new-market are all POSTs under client/trading, and each sends its
     * form as the body and returns its own response type.
     */
    @POST("apigateway/trading/api/v1/client/trading/close/market")
    fun closeMarket(@Body multiCloseMarket: DataModel.CloseMarketRequest): Call<CloseMarketResponse>

    @POST("apigateway/trading/api/v1/client/trading/close/market/hedge")
    fun closeByHedge(@Body multiCloseMarketHedgeForm: DataModel.CloseByHedgeRequest): Call<CloseByHedgeResponse>

    @POST("apigateway/trading/api/v1/client/trading/new/market")
    fun newMarket(@Body multiNewMarketForm: DataModel.NewMarketRequestModel): Call<NewMarketResponse>

    /**
     * The dates are passed through as plain strings, so their format is entirely up to the caller.
     * The Boolean is sent as the text true or false.
     */
    @GET("apigateway/trading/api/v1/user/{userId}/history")
    fun getHistory(@Path("userId") userId: String,
                   @Query("fromDate") fromDate: String,
                   @Query("toDate") toDate: String,
                   @Query("withOpen") withOpen: Boolean): Call<GetHistoryResponse>


    /**
     * Takes no user id, unlike the trading reads, so the user is not named anywhere in the request
     * this interface builds.
     */
    @GET("apigateway/admin/api/v1/user")
    fun getUser(): Call<GetUserResponse>

    @GET("apigateway/admin/api/v1/user/profileInfo")
    fun getProfileInfo(): Call<GetProfileInfoResponse>

    @PUT("apigateway/admin/api/v1/user/acceptTerms")
    fun acceptTerms(): Call<BaseResponse>

    /**
     * updateProfile and updateUserProfile hit the same endpoint with different form types, and the
     * server receives whichever shape the converter produces for the object passed.
     */
    @PUT("apigateway/admin/api/v1/user/profile")
    fun updateProfile(@Body userProfileForm: DataModel.UpdateUserProfileRequest): Call<BaseResponse>

    @PUT("apigateway/admin/api/v1/user/profile")
    fun updateUserProfile(@Body userProfileForm: DataModel.UserProfileForm): Call<BaseResponse>

    @GET("apigateway/trading/api/v1/priceAlerts/{userId}")
    fun getPriceAlerts(@Path("userId") userId: String): Call<GetPriceAlertsResponse>

    @POST("apigateway/trading/api/v1/priceAlerts")
    fun newPriceAlert(@Body multiPriceAlertCreateForm: DataModel.NewPriceAlertRequestModel): Call<NewPriceAlertResponse>

    @PUT("apigateway/trading/api/v1/priceAlerts")
    fun updatePriceAlert(@Body multiPriceAlertUpdateForm: DataModel.UpdatePriceAlertRequestModel): Call<UpdatePriceAlertResponse>

    @HTTP(method = "DELETE", path = "apigateway/trading/api/v1/priceAlerts", hasBody = true)
    fun deletePriceAlert(@Body deletePriceAlertForm: DataModel.DeletePriceAlertForm): Call<DeletePriceAlertResponse>

    /**
     * Frequent alerts are read into GetPriceAlertsResponse, the same model as price alerts. Their
     * update and create both return NewFrequentAlertResponse.
     */
    @GET("apigateway/trading/api/v1/frequentAlerts/{userId}")
    fun getFrequentAlerts(@Path("userId") userId: String): Call<GetPriceAlertsResponse>

    @PUT("apigateway/trading/api/v1/frequentAlerts")
    fun updateFrequentAlert(@Body multiFrequentAlertUpdateForm: DataModel.UpdateFreqAlertRequestModel): Call<NewFrequentAlertResponse>

    @POST("apigateway/trading/api/v1/frequentAlerts")
    fun newFrequentAlert(@Body multiFrequentAlertCreateForm: DataModel.NewFreqAlertRequestModel): Call<NewFrequentAlertResponse>

    @HTTP(method = "DELETE", path = "apigateway/trading/api/v1/frequentAlerts", hasBody = true)
    fun deleteFrequentAlert(@Body deleteFrequentAlertForm: DataModel.DeleteFreqAlertForm): Call<DeleteFreqAlertResponse>

    /**
     * Like getHistory, the date range goes in as caller-formatted strings in the query.
     */
    @GET("apigateway/admin/api/v1/email")
    fun getMail(@Query("fromDate") fromDate: String,
                   @Query("toDate") toDate: String): Call<GetMailResponse>

    @GET("apigateway/admin/api/v1/email/{mailId}")
    fun getMailBody(@Path("mailId") mailId: String): Call<GetMailBodyResponse>

    /**
     * Delete, create and update mail all return NewMailResponse, so the three share one result
     * model.
     */
    @HTTP(method = "DELETE", path = "apigateway/admin/api/v1/email", hasBody = true)
    fun deleteMail(@Body deleteMailRequestForm: DataModel.DeleteMailRequestForm): Call<NewMailResponse>

    @POST("apigateway/admin/api/v1/email")
    fun newMail(@Body newMailForm: DataModel.NewMailForm): Call<NewMailResponse>

    @PUT("apigateway/admin/api/v1/email")
    fun updateMail(@Body updateMailForm: DataModel.UpdateMailFrom): Call<NewMailResponse>

    @GET("apigateway/admin/api/v1/bank")
    fun getBanks(): Call<GetBanksResponse>

    @GET("apigateway/admin/api/v1/branch")
    fun getBranches(): Call<GetBranchesResponse>

    @GET("apigateway/admin/api/v1/SoukItem")
    fun getSoukItems(): Call<GetSoukItemsResponse>

    /**
     * A GET whose only input is the email, placed in the query string, where Retrofit escapes it.
     */
    @GET("apigateway/admin/api/v1/user/forgotPassword")
    fun requestPasswordReset(@Query("email") email: String): Call<ResetPasswordResponse>

    @PUT("apigateway/admin/api/v1/user/resetPassword")
    fun resetPassword(@Body password: DataModel.ConfirmPasswordData): Call<ResetPasswordResponse>

    /** The logged-in user's password change: the same endpoint, given the current password instead of a token. */
    @PUT("apigateway/admin/api/v1/user/resetPassword")
    fun changePassword(@Body form: DataModel.ChangePasswordData): Call<Any>

    /**
     * The flag travels as a query parameter, and the PUT body is empty.
     */
    @PUT("apigateway/admin/api/v1/user/update2FA")
    fun updateTwoFactorAuth(@Query("twoFactorAuthenticationEnabled") twoFactorAuthenticationEnabled: Boolean): Call<TwoFactorAuthResponse>

    /**
     * The code goes in the query string, and the POST body is empty.
     */
    @POST("apigateway/admin/api/v1/user/api/v1/enabled2FA")
    fun enableTwoFactorAuth(@Query("code") code: String): Call<BaseResponse>

    @GET("apigateway/trading/api/v1/depositRequest/{userId}")
    fun getDepositRequests(@Path("userId") userId: String): Call<GetDepositRequestResponse>

    /**
     * Retrofit leaves out a query parameter whose value is null. For example, getSymbols(true,
     * null) requests currency?withDetail=true, while getSymbols(false, 7) requests
     * currency?withDetail=false&scriptId=7.
     */
    @GET("apigateway/admin/api/v1/currency")
    fun getSymbols(@Query("withDetail") withDetail: Boolean,
                   @Query("scriptId") scriptId: Int?): Call<GetSymbolsResponse>

    /**
     * The result is parsed as the generic BaseArrayResponse rather than a dedicated model.
     */
    @GET("apigateway/admin/api/v1/currencyType")
    fun getCurrencyTypes(): Call<BaseArrayResponse>

    /**
     * Deposit and cash requests follow the same scheme: read by user id in the path, then POST to
     * create, PUT to update and a body-carrying DELETE to remove, all on one path.
     */
    @POST("apigateway/trading/api/v1/depositRequest")
    fun newDepositRequest(@Body multiCreateDepositRequestForm: DataModel.NewDepositRequestModel): Call<NewDepositRequestResponse>

    @PUT("apigateway/trading/api/v1/depositRequest")
    fun updateDepositRequest(@Body multiUpdateDepositRequestForm: DataModel.UpdateDepositRequestModel): Call<UpdateDepositRequestResponse>

    @HTTP(method = "DELETE", path = "apigateway/trading/api/v1/depositRequest", hasBody = true)
    fun deleteDepositRequest(@Body deleteDepositRequestsForm: DataModel.DeleteDepositRequestForm): Call<DeleteDepositRequestResponse>

    @GET("apigateway/trading/api/v1/cashRequest/{userId}")
    fun getCashRequests(@Path("userId") userId: String): Call<GetCashRequestsResponse>

    @POST("apigateway/trading/api/v1/cashRequest")
    fun newCashRequest(@Body multiCreateCashRequestForm: DataModel.NewCashRequestModel): Call<NewCashRequestResponse>

    @PUT("apigateway/trading/api/v1/cashRequest")
    fun updateCashRequest(@Body multiUpdateCashRequestForm: DataModel.UpdateCashRequestModel): Call<UpdateCashResponse>

    @HTTP(method = "DELETE", path = "apigateway/trading/api/v1/cashRequest", hasBody = true)
    fun deleteCashRequest(@Body deleteCashRequestsForm: DataModel.DeleteCashRequestForm): Call<DeleteCashResponse>

    /**
     * Credit loans use the same read, create, update and delete layout under the admin service
     * instead of trading.
     */
    @GET("apigateway/admin/api/v1/creditLoan/{userId}")
    fun getLoan(@Path("userId") userId: String): Call<GetLoanResponse>

    @POST("apigateway/admin/api/v1/creditLoan")
    fun newLoan(@Body multiNewCreditLoanForm: DataModel.NewCreditLoanModel): Call<NewLoanResponse>

    @PUT("apigateway/admin/api/v1/creditLoan")
    fun updateLoan(@Body multiUpdateCreditLoanForm: DataModel.UpdateLoanModel): Call<UpdateLoanResponse>

    @HTTP(method = "DELETE", path = "apigateway/admin/api/v1/creditLoan", hasBody = true)
    fun deleteLoan(@Body multiDeleteCreditLoanForm: DataModel.DeleteLoanModel): Call<DeleteLoanResponse>

    @HTTP(method = "DELETE", path = "apigateway/admin/api/v1/user/deleteMyUser", hasBody = true)
    fun deleteUser(@Body deleteUserModel: DataModel.DeleteUserModel): Call<BaseResponse>

    /**
     * Declared as Call<Any>, so the result is whatever generic object the converter builds, and
     * callers cannot rely on a typed model. This call is the only one on a v2 path.
     */
    @PUT("apigateway/login/api/v2/user/deviceTokenNew")
    fun sendDeviceToken(@Body userTokenForm: DataModel.SendDeviceTokenRequestModel): Call<Any>

    /**
     * Query parameters appear in declaration order. For example, limit 100 and
     * includeCurrentCandle true end with limit=100&includeCurrentCandle=true after type, period
     * and offsetDate. The Long is written as a plain decimal number.
     */
    @GET("apigateway/chart/api/v1/chart/chartData/{currencyId}")
    fun getChart(@Path("currencyId") currencyId: String,
                 @Query("type") type: String,
                 @Query("period") period: String,
                 @Query("offsetDate") offsetDate: String,
                 @Query("limit") limit: Long,
                 @Query("includeCurrentCandle") includeCurrentCandle: Boolean): Call<GetChartResponse>

    /**
     * The path order is userType then policyId here, but policyId then userType in
     * getCurrencyPolicy. Swapping arguments between the two still compiles, because both are
     * Strings.
     */
    @GET("apigateway/admin/api/v1/dealer/policy/{userType}/{policyId}")
    fun getGenericPolicy(@Path("userType") userType: String,
                         @Path("policyId") policyId: String): Call<GenericPolicyResponse>

    @GET("apigateway/admin/api/v1/currency/policy/{policyId}/{userType}")
    fun getCurrencyPolicy(@Path("policyId") policyId: String,
                          @Path("userType") userType: String): Call<CurrencyPolicyResponse>

    @GET("apigateway/admin/api/v1/publicSettings")
    fun getPublicSettings(): Call<PublicSettingsResponse>

    @GET("apigateway/admin/api/v1/amountUnit")
    fun getAmountUnits(): Call<GetAmountUnitsResponse>

    @PUT("apigateway/admin/api/v1/money/transaction")
    fun transferMoney(@Body transferMoneyForm: DataModel.TransferMoneyForm): Call<BaseResponse>

    /**
     * Sends one checkout form as a POST body and returns CheckoutResponse.
     */
    @POST("apigateway/admin/api/v1/checkout")
    fun checkout(@Body multiCheckout: DataModel.CheckoutMultiForm): Call<CheckoutResponse>

    /**
     * This is the only call under the financialStandings service prefix, and it is keyed by user
     * id in the path.
     */
    @GET("apigateway/financialStandings/api/v1/userFinancials/{userId}")
    fun getFinancialStanding(@Path("userId") userId: String): Call<FinancialStandingResponse>
}
