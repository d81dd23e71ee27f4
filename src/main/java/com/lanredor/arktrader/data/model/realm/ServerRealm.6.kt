/*
 * Holds one server's configuration as a single object keyed by serverID: endpoint URLs, captcha
 * identifiers, colours, sound names, feature flags, region-suffixed image paths and sizes, and
 * numbered parameter slots. The class has no methods, so callers only assign and read properties,
 * and each read or write goes through the managed accessors. Every property has an initializer, so
 * the class has a no-argument constructor, and a fresh instance holds "", false, 0 or 0.0
 * everywhere except enableDarkMode (null) and four flags that start true. Each declared property
 * maps to a stored column, so adding, removing, renaming or retyping one changes the Realm schema,
 * and Realm then needs its schema version raised.
 */
package com.lanredor.arktrader.data.model.realm

import unnamed.Identifiable
import unnamed.ManagedRealmObject

// Server configuration stored in Realm; the Realm compiler plugin generates the managed property accessors.
class ServerRealm: Identifiable, ManagedRealmObject {
    /**
     * Realm keeps the primary key unique, so no two stored objects can share a serverID. With the
     * default update policy, a second copyToRealm for an ID that is already stored throws, while
     * UpdatePolicy.ALL overwrites the stored object instead. Because the default is "", two
     * instances that never get an ID both claim the key "" and collide on the second insert.
     */
    @io.realm.kotlin.types.annotations.PrimaryKey
    var serverID: String = ""

    /**
     * The URL properties are plain Strings with no format check, so an unparsable value or "" is
     * stored and returned as given.
     */
    var serverLogoUrl : String = ""

    var serverLogoCDNUrl : String = ""

    /**
     * Both the normal and the Test variant of the API and WebSocket URLs are stored side by side;
     * nothing in this class picks one of them.
     */
    var serverApiUrl : String = ""

    var serverApiTestUrl : String = ""

    var serverWebSocketUrl : String = ""

    var serverWebSocketTestUrl : String = ""

    var mediaImageUrl : String = ""


    var reCaptchaSiteKey : String = ""

    var reCaptchaSecretKey: String = ""

    var reCaptchaProjectId : String = ""

    var lTiCaptchaAppId : String = ""


    /**
     * Colours are raw Strings, so "#1A2B3C" and any other text are accepted alike; parsing, and
     * handling of "", is left to whatever reads them.
     */
    var mainColor : String = ""

    var mainColorDarker : String = ""

    var mainColorLighter : String = ""

    var accentColor : String = ""

    var demoParentUserID : String = ""

    /**
     * The only nullable Boolean here, so it has three states: null, which is also the default, is
     * distinct from an explicit false, and reading it needs a null check or a fallback such as
     * enableDarkMode ?: false.
     */
    var enableDarkMode : Boolean? = null

    var enableAccountCopier : Boolean = false

    var enableAgentCommission : Boolean = false

    var creditTransferOnly : Boolean = false

    /**
     * These Double limits start at 0.0; the class sets no lower or upper bound, so negative values
     * are stored as given.
     */
    var practiceModeFreeMargin : Double = 0.0

    var practiceModeDepositLimit : Double = 0.0

    var desktopVersion : String = ""

    var platformVersion : String = ""
    /**
     * Defaults to 0 like testAuTokenLifespan further down; no unit or minimum is enforced here, so
     * 0 or a negative value is stored unchanged.
     */
    var auTokenLifespan : Int = 0

    var tpins : String = ""

    var enableDDEServer : Boolean = false

    /**
     * All five panel flags start false, so a freshly built object reports every panel closed until
     * values are assigned.
     */
    var acctBarPanelOpen : Boolean = false
    var watchBarPanelOpen : Boolean = false
    var tradesBarPanelOpen : Boolean = false
    var bottomBarPanelOpen : Boolean = false
    var tmlPanelOpen : Boolean = false
    var defaultAudioOn : Boolean = false
    /**
     * A Double with no clamping, so 1.5 or -1.0 are kept as assigned; bgMusicChartsVol below holds
     * a volume-like value as Int instead, so the two are not interchangeable without conversion.
     */
    var defaultAudioVolume : Double = 0.0
    var eventSoundScheme : Boolean = false
    /**
     * Nine event sound Strings follow, from eventNewTradeSound to eventIsInternetDownSound; each
     * defaults to "", and eventSoundScheme above is a separate Boolean that nothing here links to
     * them.
     */
    var eventNewTradeSound : String = ""
    var eventTradeCloseSound : String = ""
    var eventEditTradeFailSound : String = ""
    var eventRejectedTradeSound : String = ""
    var eventNewAlertSound : String = ""
    var eventTriggerLimitOrderSound : String = ""
    var eventMarketOrderRejectedSound : String = ""
    var eventPendingOrderExecutionSound : String = ""
    var eventIsInternetDownSound : String = ""
    var defaultSymbolList : String = ""
    /**
     * Chart style, time frame and update frequency are bare Ints defaulting to 0; this class
     * defines no mapping from number to meaning, so 0 is just the unset default.
     */
    var defaultChartStyle : Int = 0
    var defaultChartTimeFrame : Int = 0
    var defaultMobileUpdateFrequency : Int = 0
    /**
     * Amounts held as Double are binary floating point, so comparisons can misfire: 0.3 - 0.1
     * evaluates to 0.19999999999999998, which is below a minimum of 0.2 although the intended
     * value equals it.
     */
    var minimumAmountToDeposit : Double = 0.0
    var minimumAmountToReinvest : Double = 0.0
    /**
     * This unnumbered width and height pair is separate from the numbered mainImageWidth1–10 and
     * mainImageHeight1–10 further down; writing one does not change the others.
     */
    var mainImageWidth : Double = 0.0
    var mainImageHeight : Double = 0.0
    var showJoinNow : Boolean = false
    var showLeadAndProfitButtons : Boolean = false
    var featuredOnTopParities : Boolean = false
    var enableIntercom : Boolean = false
    var enableFreshchat : Boolean = false
    var enableLiveTradingViewReplayCharts : Boolean = false
    var reapplyForDemoAccount : Boolean = false
    var customSignupFormPath : String = ""

    /**
     * Ten path slots numbered from 1, not 0, so code that builds the name from a zero-based index
     * must add one: index 0 gives customMainImagePath1 and index 9 gives customMainImagePath10.
     */
    var customMainImagePath1 : String = ""
    var customMainImagePath2 : String = ""
    var customMainImagePath3 : String = ""
    var customMainImagePath4 : String = ""
    var customMainImagePath5 : String = ""
    var customMainImagePath6 : String = ""
    var customMainImagePath7 : String = ""
    var customMainImagePath8 : String = ""
    var customMainImagePath9 : String = ""
    var customMainImagePath10 : String = ""
    var landingPageMainTruncate : String = ""
    var enableBigScreens : Boolean = false
    /**
     * One of only four Booleans whose default is true, with enableEditEmailTelePass next to it and
     * enablePnlToggleOnBottomBar and enableLotsIsOverMaxText further down; a new instance has
     * these on before any value is copied in.
     */
    var enableEditProfile : Boolean = true
    var enableEditEmailTelePass : Boolean = true
    var enableHardDeleteForRoot : Boolean = false
    var registrationAutoDeposit : String = ""
    var bgMusicChartsVol : Int = 0
    var enableSignupCreditBonus : Boolean = false
    /**
     * Another amount kept as String; "25" parses to 25.0, but the default "" does not parse, so
     * readers have to handle the unset case before doing arithmetic.
     */
    var signupCreditBonusAmt : String = ""
    var signupCreditBonusTerms : String = ""
    var signupCreditBonusCaption : String = ""
    /**
     * Five menu Strings numbered 1 to 5 with no slot 0; each defaults to "" independently.
     */
    var externalMenu1 : String = ""
    var externalMenu2 : String = ""
    var externalMenu3 : String = ""
    var externalMenu4 : String = ""
    var externalMenu5 : String = ""
    var menuPaymentPending : String = ""
    var restrictProfitlockresume : Boolean = false
    /**
     * An Int that defaults to 0; code using it as an hour interval has to handle 0 separately,
     * because a 0-hour period gives no positive spacing between alerts.
     */
    var sendMarginAlertEveryXhours : Int = 0
    var commissionPayinThreshold : String = ""
    var eaDemoMinFunding : String = ""
    var enableHiddenAdminReset : Boolean = false

    var companyTwitter : String = ""
    var companyFacebook : String = ""
    var companyLinkedIn : String = ""
    var companyInstagram : String = ""
    var companySnapChat : String = ""
    var companyYouTube : String = ""
    var selfLockResumeTimes : String = ""

    /**
     * Both deposit values are Strings, so "" and non-numeric text are stored without complaint.
     */
    var depositEUR : String = ""
    var depositGBP : String = ""

    var allowTradingToTransparentServer : Boolean = false

    var userAccountTypeNumber : Int = 0

    /**
     * Two notice flags and two matching backdrop flags numbered 1 and 2; the class does not force
     * a backdrop flag to follow its notice flag.
     */
    var enableMarketStatusNotice1 : Boolean = false
    var enableMarketStatusNotice2 : Boolean = false

    var enableMarketStatusNoticeBackdrop1 : Boolean = false
    var enableMarketStatusNoticeBackdrop2 : Boolean = false

    /**
     * Ten numbered widths, 1 to 10, separate from the unnumbered mainImageWidth above.
     */
    var mainImageWidth1 : Double = 0.0
    var mainImageWidth2 : Double = 0.0
    var mainImageWidth3 : Double = 0.0
    var mainImageWidth4 : Double = 0.0
    var mainImageWidth5 : Double = 0.0
    var mainImageWidth6 : Double = 0.0
    var mainImageWidth7 : Double = 0.0
    var mainImageWidth8 : Double = 0.0
    var mainImageWidth9 : Double = 0.0
    var mainImageWidth10 : Double = 0.0

    /**
     * Region-suffixed widths come three per region for Berlin, Zurich, Sydney, SP and HK here, and
     * for HKNC, HKCS, HKLSE and HKJSE below, while NYALGO, LONALGO and the four GLOBAL suffixes
     * get one width each.
     */
    var mainImageWidthBerlin1 : Double = 0.0
    var mainImageWidthBerlin2 : Double = 0.0
    var mainImageWidthBerlin3 : Double = 0.0
    var mainImageWidthZurich1 : Double = 0.0
    var mainImageWidthZurich2 : Double = 0.0
    var mainImageWidthZurich3 : Double = 0.0
    var mainImageWidthSydney1 : Double = 0.0
    var mainImageWidthSydney2 : Double = 0.0
    var mainImageWidthSydney3 : Double = 0.0
    var mainImageWidthSP1 : Double = 0.0
    var mainImageWidthSP2 : Double = 0.0
    var mainImageWidthSP3 : Double = 0.0
    var mainImageWidthHK1 : Double = 0.0
    var mainImageWidthHK2 : Double = 0.0
    var mainImageWidthHK3 : Double = 0.0

    var mainImageWidthHKNC1 : Double = 0.0
    var mainImageWidthHKNC2 : Double = 0.0
    var mainImageWidthHKNC3 : Double = 0.0

    var mainImageWidthHKCS1 : Double = 0.0
    var mainImageWidthHKCS2 : Double = 0.0
    var mainImageWidthHKCS3 : Double = 0.0
    var mainImageWidthHKLSE1 : Double = 0.0
    var mainImageWidthHKLSE2 : Double = 0.0
    var mainImageWidthHKLSE3 : Double = 0.0

    var mainImageWidthHKJSE1 : Double = 0.0
    var mainImageWidthHKJSE2 : Double = 0.0
    var mainImageWidthHKJSE3 : Double = 0.0

    /**
     * Single widths with no 1–3 numbering, so a lookup that appends 1, 2 or 3 to the region suffix
     * finds no property for NYALGO or LONALGO.
     */
    var mainImageWidthNYALGO : Double = 0.0
    var mainImageWidthLONALGO : Double = 0.0

    /**
     * Four GLOBAL widths, one per suffix, matching the four GLOBAL path and region-flag properties
     * further down.
     */
    var mainImageWidthGLOBALGOIOL : Double = 0.0
    var mainImageWidthGLOBALNDOTC : Double = 0.0
    var mainImageWidthGLOBALOTC : Double = 0.0
    var mainImageWidthGLOBALEJ : Double = 0.0


    /**
     * Heights exist only for slots 1 to 10; no region-suffixed height is declared, so a per-region
     * size lookup has only a width to read.
     */
    var mainImageHeight1 : Double = 0.0
    var mainImageHeight2 : Double = 0.0
    var mainImageHeight3 : Double = 0.0
    var mainImageHeight4 : Double = 0.0
    var mainImageHeight5 : Double = 0.0
    var mainImageHeight6 : Double = 0.0
    var mainImageHeight7 : Double = 0.0
    var mainImageHeight8 : Double = 0.0
    var mainImageHeight9 : Double = 0.0
    var mainImageHeight10 : Double = 0.0

    /**
     * A second set of ten paths carrying a "b" suffix, numbered 1 to 10 like the set above; the
     * two sets are independent columns.
     */
    var customMainImagePath1b : String = ""
    var customMainImagePath2b : String = ""
    var customMainImagePath3b : String = ""
    var customMainImagePath4b : String = ""
    var customMainImagePath5b : String = ""
    var customMainImagePath6b : String = ""
    var customMainImagePath7b : String = ""
    var customMainImagePath8b : String = ""
    var customMainImagePath9b : String = ""
    var customMainImagePath10b : String = ""
    /**
     * Region paths follow the same counts as the region widths: three each for the nine regions
     * from Berlin to HKJSE, one each for LONALGO and NYALGO.
     */
    var customMainImagePath1Berlin : String = ""
    var customMainImagePath2Berlin : String = ""
    var customMainImagePath3Berlin : String = ""
    var customMainImagePath1Zurich : String = ""
    var customMainImagePath2Zurich : String = ""
    var customMainImagePath3Zurich : String = ""
    var customMainImagePath1Sydney : String = ""
    var customMainImagePath2Sydney : String = ""
    var customMainImagePath3Sydney : String = ""
    var customMainImagePath1SP : String = ""
    var customMainImagePath2SP : String = ""
    var customMainImagePath3SP : String = ""
    var customMainImagePath1HK : String = ""
    var customMainImagePath2HK : String = ""
    var customMainImagePath3HK : String = ""
    var customMainImagePath1HKNC : String = ""
    var customMainImagePath2HKNC : String = ""
    var customMainImagePath3HKNC : String = ""
    var customMainImagePath1HKCS : String = ""
    var customMainImagePath2HKCS : String = ""
    var customMainImagePath3HKCS : String = ""
    var customMainImagePath1HKLSE : String = ""
    var customMainImagePath2HKLSE : String = ""
    var customMainImagePath3HKLSE : String = ""
    var customMainImagePath1HKJSE : String = ""
    var customMainImagePath2HKJSE : String = ""
    var customMainImagePath3HKJSE : String = ""
    var customMainImagePath1LONALGO : String = ""
    var customMainImagePath1NYALGO : String = ""

    /**
     * One path per GLOBAL suffix, named with a 1 though no 2 or 3 exists for these.
     */
    var customMainImagePath1GLOBALGOIOL : String = ""
    var customMainImagePath1GLOBALNDOTC : String = ""
    var customMainImagePath1GLOBALOTC : String = ""
    var customMainImagePath1GLOBALEJ : String = ""


    /**
     * Ten on-click Strings numbered 1 to 10, lining up by number with customMainImagePath1–10; the
     * class enforces no link between a path and its on-click value.
     */
    var landingPageMainImageOnClick1 : String = ""
    var landingPageMainImageOnClick2 : String = ""
    var landingPageMainImageOnClick3 : String = ""
    var landingPageMainImageOnClick4 : String = ""
    var landingPageMainImageOnClick5 : String = ""
    var landingPageMainImageOnClick6 : String = ""
    var landingPageMainImageOnClick7 : String = ""
    var landingPageMainImageOnClick8 : String = ""
    var landingPageMainImageOnClick9 : String = ""
    var landingPageMainImageOnClick10 : String = ""

    /**
     * The "b" on-click set mirrors customMainImagePath1b–10b in count and numbering.
     */
    var landingPageMainImageOnClick1b : String = ""
    var landingPageMainImageOnClick2b : String = ""
    var landingPageMainImageOnClick3b : String = ""
    var landingPageMainImageOnClick4b : String = ""
    var landingPageMainImageOnClick5b : String = ""
    var landingPageMainImageOnClick6b : String = ""
    var landingPageMainImageOnClick7b : String = ""
    var landingPageMainImageOnClick8b : String = ""
    var landingPageMainImageOnClick9b : String = ""
    var landingPageMainImageOnClick10b : String = ""

    /**
     * Sixteen flags here: TopBar plus the same fifteen region suffixes used by the widths and
     * paths. A new region therefore has to be added to the flags, widths and paths alike to keep
     * the groups aligned.
     */
    var enablePXETraderRegionTopBar: Boolean = false
    var enablePXETraderRegionBerlin : Boolean = false
    var enablePXETraderRegionZurich : Boolean = false
    var enablePXETraderRegionSydney : Boolean = false
    var enablePXETraderRegionSP : Boolean = false
    var enablePXETraderRegionHK : Boolean = false
    var enablePXETraderRegionHKNC : Boolean = false
    var enablePXETraderRegionHKCS : Boolean = false
    var enablePXETraderRegionHKLSE : Boolean = false
    var enablePXETraderRegionHKJSE : Boolean = false
    var enablePXETraderRegionNYALGO : Boolean = false

    var enablePXETraderRegionLONALGO : Boolean = false

    var enablePXETraderRegionGLOBALGOIOL : Boolean = false
    var enablePXETraderRegionGLOBALNDOTC : Boolean = false
    var enablePXETraderRegionGLOBALOTC : Boolean = false
    var enablePXETraderRegionGLOBALEJ : Boolean = false

    /**
     * Three menu text Strings, each "" by default.
     */
    var comboBoxMenuItemFixedIncomeText : String = ""
    var comboBoxMenuItemClassicTrWBText : String = ""
    var comboBoxMenuItemClassicTrEJText : String = ""

    /**
     * Twelve footer flags run from footerTAL to footerTGB; footerApp further down is a separate
     * flag outside this block.
     */
    var footerTAL: Boolean = false
    var footerTADE: Boolean = false
    var footerTACH: Boolean = false
    var footerTACN: Boolean = false
    var footerTAHK: Boolean = false
    var footerTAAUS: Boolean = false
    var footerTASA: Boolean = false
    var footerTANZ: Boolean = false
    var footerTAZA: Boolean = false
    var footerTAUS: Boolean = false

    var footerTAILTA: Boolean = false

    var footerTGB: Boolean = false
    /**
     * Six funding URL Strings, while seven currency code Strings appear further down (HK, AU, EU,
     * UK, UAE, Swiss, CH); nothing in the class pairs a URL with a code.
     */
    var hKFundingURL : String = ""
    var australiaFundingURL : String = ""
    var uKFundingURL : String = ""
    var eUFundingURL : String = ""
    var uAEFundingURL : String = ""
    var switzerlandFundingURL : String = ""

    var restrictionApplies: String = ""

    var reIntroTrader: Boolean = false
    var reIntroText : String = ""

    var redVerificationMessage : String = ""

    var separateFundWithDrawalToHomeCurrency: Boolean = false

    var moduleMD1 : Boolean = false
    var moduleMD2 : Boolean = false
    var internalDealMsg1 : Boolean = false
    var internalDealMsg2 : Boolean = false
    var internalDealMsg3 : String = ""
    var internalDealMsg4 : String = ""
    /**
     * Int limits, so whole numbers only, up to 2,147,483,647; a fractional amount such as 99.5
     * cannot be stored here.
     */
    var overrideMaxAmountToFund : Int = 0
    var overrideMaxAmountToSpendNextLotSize : Int = 0
    var autoLoadPreviousTradeStatus : Boolean = false
    var eaDemoMaxFunding : String = ""
    var enableDartSign : Boolean = false
    var showBrokersAt : Boolean = false
    var enableDemoReapply : Boolean = false
    var showOtherTradingAccountAssets : Boolean = false

    /**
     * Fifty numbered slots in five families of ten: sParam as String, bParam as Boolean, iParam
     * and lParam as Int, dParam as Double, all numbered 1 to 10.
     */
    var sParam1 : String = ""
    var sParam2 : String = ""
    var sParam3 : String = ""
    var sParam4 : String = ""
    var sParam5 : String = ""
    var sParam6 : String = ""
    var sParam7 : String = ""
    var sParam8 : String = ""
    var sParam9 : String = ""
    var sParam10 : String = ""
    var bParam1 : Boolean = false
    var bParam2 : Boolean = false
    var bParam3 : Boolean = false
    var bParam4 : Boolean = false
    var bParam5 : Boolean = false
    var bParam6 : Boolean = false
    var bParam7 : Boolean = false
    var bParam8 : Boolean = false
    var bParam9 : Boolean = false
    var bParam10 : Boolean = false
    var iParam1 : Int = 0
    var iParam2 : Int = 0
    var iParam3 : Int = 0
    var iParam4 : Int = 0
    var iParam5 : Int = 0
    var iParam6 : Int = 0
    var iParam7 : Int = 0
    var iParam8 : Int = 0
    var iParam9 : Int = 0
    var iParam10 : Int = 0
    /**
     * Typed Int like iParam, so each holds -2,147,483,648 to 2,147,483,647; a value such as
     * 3,000,000,000 does not fit without changing the column type, which changes the schema.
     */
    var lParam1 : Int = 0
    var lParam2 : Int = 0
    var lParam3 : Int = 0
    var lParam4 : Int = 0
    var lParam5 : Int = 0
    var lParam6 : Int = 0
    var lParam7 : Int = 0
    var lParam8 : Int = 0
    var lParam9 : Int = 0
    var lParam10 : Int = 0
    /**
     * Double slots share the floating-point rounding described at minimumAmountToDeposit.
     */
    var dParam1 : Double = 0.0
    var dParam2 : Double = 0.0
    var dParam3 : Double = 0.0
    var dParam4 : Double = 0.0
    var dParam5 : Double = 0.0
    var dParam6 : Double = 0.0
    var dParam7 : Double = 0.0
    var dParam8 : Double = 0.0
    var dParam9 : Double = 0.0
    var dParam10 : Double = 0.0

    var defaultVModule : Int = 0

    var enableGalaxyFeatures : Boolean = false
    var enableGalaxyChat : Boolean = false
    var singleOssUserAllow : Boolean = false
    var allowCloseOther : Boolean = false
    var restrictAdminConfig : Boolean = false
    var enableResearchIdeas : Boolean = false
    var enableLIVETrading : Boolean = false
    var enableNightlyTrading : Boolean = false
    var enableAutoTyping : Boolean = false
    var enableSimplifiedForx : Boolean = false
    var enableMITalerts : Boolean = false
    var disableTraderReg1 : Boolean = false

    var zeroSLTPmodified : Boolean = false
    var passwantEmailLogin : Boolean = false

    var sendConfirmationOfDepositWithdrawalApproval : Boolean = false

    var settingsfilename : String = ""
    var enableSafariExtension : Boolean = false
    var enableOverTheTopMsg : Boolean = false
    var enableOverTheTopIframe : Boolean = false
    var enableExternalTradeOutlook : Boolean = false
    var enableTradeOutlook : Boolean = false
    var enableTradeOutlookADV : Boolean = false

    var enablePXETraderRegionNDA: Boolean = false

    var preferEntryDetails : Boolean = false
    var preferEntryDetailsMsg: String = ""

    /**
     * Six String properties share the pendingSymbol prefix; the class imposes no shared format or
     * length on their contents.
     */
    var pendingSymbolNames: String = ""
    var pendingSymbolIDs: String = ""
    var pendingSymbolMarginPercentagePL: String = ""
    var pendingSymbolReqTradeAmounts: String = ""
    var pendingSymbolPointFactors: String = ""
    var pendingSymbolGroupID: String = ""

    /**
     * Each chat block pairs an enable flag with script Strings; setting the flag does not check
     * that the script fields are non-empty.
     */
    var enableActiveLinkLiveChat: Boolean = false
    var activeLinkLiveChatScriptURL : String = ""
    var activeLinkLiveChatScript : String = ""

    var enableAll2GoChat: Boolean = false
    var all2GoChatScriptURL : String = ""
    var all2GoChatGroup : String = ""

    var geminiAPIKey : String = ""
    var geminiAPISecret : String = ""
    var marketCheckByVAICUri : String = ""

    /**
     * Ten IMCSTP flags, numbered 1 to 10 without gaps.
     */
    var IMCSTP1 : Boolean = false
    var IMCSTP2 : Boolean = false
    var IMCSTP3 : Boolean = false
    var IMCSTP4 : Boolean = false
    var IMCSTP5 : Boolean = false
    var IMCSTP6 : Boolean = false
    var IMCSTP7 : Boolean = false
    var IMCSTP8 : Boolean = false
    var IMCSTP9 : Boolean = false
    var IMCSTP10 : Boolean = false

    /**
     * IMCTSTP numbering has gaps: 1–14, then 21–29 followed by 210–218, with nothing from 15 to
     * 20. Code that builds these names from a counter must follow the declared names rather than a
     * continuous range.
     */
    var IMCTSTP1 : Boolean = false
    var IMCTSTP2 : Boolean = false
    var IMCTSTP3 : Boolean = false
    var IMCTSTP4 : Boolean = false
    var IMCTSTP5 : Boolean = false
    var IMCTSTP6 : Boolean = false


    var IMCTSTP7 : Boolean = false
    var IMCTSTP8 : Boolean = false
    var IMCTSTP9 : Boolean = false
    var IMCTSTP10 : Boolean = false

    var IMCTSTP11 : Boolean = false
    var IMCTSTP12 : Boolean = false
    var IMCTSTP13 : Boolean = false
    var IMCTSTP14 : Boolean = false

    var IMCTSTP21 : Boolean = false
    var IMCTSTP22 : Boolean = false
    var IMCTSTP23 : Boolean = false
    var IMCTSTP24 : Boolean = false
    var IMCTSTP25 : Boolean = false
    var IMCTSTP26 : Boolean = false
    var IMCTSTP27 : Boolean = false
    var IMCTSTP28 : Boolean = false
    var IMCTSTP29 : Boolean = false
    var IMCTSTP210 : Boolean = false

    var IMCTSTP211 : Boolean = false
    var IMCTSTP212 : Boolean = false
    var IMCTSTP213 : Boolean = false
    var IMCTSTP214 : Boolean = false
    var IMCTSTP215 : Boolean = false
    var IMCTSTP216 : Boolean = false
    var IMCTSTP217 : Boolean = false
    var IMCTSTP218 : Boolean = false

    /**
     * IMCTAP covers 1–100 and 135–149, declared out of numeric order, plus lettered extras 15b,
     * 30b–30i and 50b, for 125 flags in total; nothing between 101 and 134 exists.
     */
    var IMCTAP135 : Boolean = false
    var IMCTAP136 : Boolean = false
    var IMCTAP137 : Boolean = false
    var IMCTAP138 : Boolean = false
    var IMCTAP139 : Boolean = false
    var IMCTAP140 : Boolean = false
    var IMCTAP141 : Boolean = false
    var IMCTAP142 : Boolean = false
    var IMCTAP143 : Boolean = false
    var IMCTAP144 : Boolean = false

    var IMCTAP55 : Boolean = false
    var IMCTAP56 : Boolean = false
    var IMCTAP57 : Boolean = false
    var IMCTAP58 : Boolean = false

    var IMCTAP59 : Boolean = false
    var IMCTAP60 : Boolean = false

    var IMCTAP145 : Boolean = false
    var IMCTAP146 : Boolean = false
    var IMCTAP147 : Boolean = false
    var IMCTAP148 : Boolean = false
    var IMCTAP149 : Boolean = false

    var IMCTAP61 : Boolean = false
    var IMCTAP62 : Boolean = false
    var IMCTAP63 : Boolean = false
    var IMCTAP64 : Boolean = false

    var IMCTAP65 : Boolean = false
    var IMCTAP66 : Boolean = false
    var IMCTAP67 : Boolean = false
    var IMCTAP68 : Boolean = false
    var IMCTAP69 : Boolean = false
    var IMCTAP70 : Boolean = false
    var IMCTAP71 : Boolean = false
    var IMCTAP72 : Boolean = false
    var IMCTAP73 : Boolean = false
    var IMCTAP74 : Boolean = false
    var IMCTAP75 : Boolean = false
    var IMCTAP76 : Boolean = false
    var IMCTAP77 : Boolean = false
    var IMCTAP78 : Boolean = false
    var IMCTAP79 : Boolean = false
    var IMCTAP80 : Boolean = false
    var IMCTAP81 : Boolean = false
    var IMCTAP82 : Boolean = false
    var IMCTAP83 : Boolean = false
    var IMCTAP84 : Boolean = false
    var IMCTAP85 : Boolean = false
    var IMCTAP86 : Boolean = false
    var IMCTAP87 : Boolean = false
    var IMCTAP88 : Boolean = false
    var IMCTAP89 : Boolean = false
    var IMCTAP90 : Boolean = false

    var IMCTAP91 : Boolean = false
    var IMCTAP92 : Boolean = false
    var IMCTAP93 : Boolean = false
    var IMCTAP94 : Boolean = false
    var IMCTAP95 : Boolean = false
    var IMCTAP96 : Boolean = false
    var IMCTAP97 : Boolean = false
    var IMCTAP98 : Boolean = false
    var IMCTAP99 : Boolean = false
    var IMCTAP100 : Boolean = false

    var IMCTAP1 : Boolean = false
    var IMCTAP2 : Boolean = false
    var IMCTAP3 : Boolean = false
    var IMCTAP4 : Boolean = false
    var IMCTAP5 : Boolean = false
    var IMCTAP6 : Boolean = false
    var IMCTAP7 : Boolean = false
    var IMCTAP8 : Boolean = false
    var IMCTAP9 : Boolean = false
    var IMCTAP10 : Boolean = false
    var IMCTAP11 : Boolean = false
    var IMCTAP12 : Boolean = false
    var IMCTAP13 : Boolean = false
    var IMCTAP14 : Boolean = false
    var IMCTAP15 : Boolean = false
    var IMCTAP16 : Boolean = false
    var IMCTAP17 : Boolean = false
    var IMCTAP18 : Boolean = false

    /**
     * The lettered suffix makes IMCTAP15b a separate column from IMCTAP15, not an alias of it.
     */
    var IMCTAP15b : Boolean = false

    var IMCTAP19 : Boolean = false
    var IMCTAP20 : Boolean = false
    var IMCTAP21 : Boolean = false
    var IMCTAP22 : Boolean = false
    var IMCTAP23 : Boolean = false
    var IMCTAP24 : Boolean = false
    var IMCTAP25 : Boolean = false
    var IMCTAP26 : Boolean = false
    var IMCTAP27 : Boolean = false
    var IMCTAP28 : Boolean = false
    var IMCTAP29 : Boolean = false
    var IMCTAP30 : Boolean = false

    /**
     * Eight lettered variants, 30b through 30i, sit alongside IMCTAP30, each an independent flag.
     */
    var IMCTAP30b : Boolean = false
    var IMCTAP30c : Boolean = false
    var IMCTAP30d : Boolean = false
    var IMCTAP30e : Boolean = false
    var IMCTAP30f : Boolean = false
    var IMCTAP30g : Boolean = false
    var IMCTAP30h : Boolean = false

    var IMCTAP30i : Boolean = false

    var IMCTAP31 : Boolean = false
    var IMCTAP32 : Boolean = false
    var IMCTAP33 : Boolean = false
    var IMCTAP34 : Boolean = false
    var IMCTAP35 : Boolean = false
    var IMCTAP36 : Boolean = false
    var IMCTAP37 : Boolean = false
    var IMCTAP38 : Boolean = false
    var IMCTAP39 : Boolean = false
    var IMCTAP40 : Boolean = false

    var IMCTAP41 : Boolean = false
    var IMCTAP42 : Boolean = false
    var IMCTAP43 : Boolean = false
    var IMCTAP44 : Boolean = false
    var IMCTAP45 : Boolean = false
    var IMCTAP46 : Boolean = false
    var IMCTAP47 : Boolean = false
    var IMCTAP48 : Boolean = false
    var IMCTAP49 : Boolean = false
    var IMCTAP50 : Boolean = false

    var IMCTAP50b : Boolean = false

    var IMCTAP51 : Boolean = false
    var IMCTAP52 : Boolean = false
    var IMCTAP53 : Boolean = false
    var IMCTAP54 : Boolean = false


    /**
     * Ten flags named from 1To2 up to 10To11; each is stored separately, so the class does not
     * require earlier steps to be set before later ones.
     */
    var IMCDLV1To2 : Boolean = false
    var IMCDLV2To3 : Boolean = false
    var IMCDLV3To4 : Boolean = false
    var IMCDLV4To5 : Boolean = false
    var IMCDLV5To6 : Boolean = false
    var IMCDLV6To7 : Boolean = false
    var IMCDLV7To8 : Boolean = false
    var IMCDLV8To9 : Boolean = false
    var IMCDLV9To10 : Boolean = false
    var IMCDLV10To11 : Boolean = false
    var IMCSWIFT : Boolean = false
    var AML : Boolean = false
    var AMLGreen : Boolean = false
    var AMLCleanLog : Boolean = false
    var PEP : Boolean = false
    /**
     * An Int, so the largest storable value is 2,147,483,647 and only whole numbers fit.
     */
    var amlMaxTransValue : Int = 0

    var CFTC : Boolean = false
    var BOI : Boolean = false

    var IMCUSVERIFY : Boolean = false

    var IMC6DVSTFRQ : Boolean = false

    var IMCPXTRWITHDRAWAL : Boolean = false
    var IMCPXTRWITHDRAWAL2 : Boolean = false
    var IMCPXTRDEPOSIT : Boolean = false
    var IMC6DVSTFRBNKWIRE : Boolean = false
    var IMC6DVSTFRBFROMTUTOR : Boolean = false

    /**
     * Script code Strings each sit beside an enable flag; the flags and the code are written
     * independently, so a flag can be true while its code is "".
     */
    var thirdPartyScriptCode : String = ""
    var enableThirdPartyScriptCode : Boolean = false
    var enableThirdPartyStopLossScript : Boolean = false
    var stopLossThirdPartyScriptCode : String = ""


    var enabledemoregistration : Boolean = false

    /**
     * Column names follow the Kotlin names exactly, capitals and spellings such as
     * EnableGoogleSigin included, so renaming any property here renames its stored column.
     */
    var EnableSocialSignin : Boolean = false
    var EnableGoogleSigin : Boolean = false
    var GoogleAppId : String = ""
    var EnableFacebookSigin : Boolean = false
    var EnableLinkedInSigin : Boolean = false

    var FacebookAppId : String = ""

    var OnesignalAppId : String = ""
    var OnesignalGoogleProjectNumber : String = ""

    var allowOperationsSimplifiedForex : Boolean = false
    /**
     * Lot amounts are Doubles; the size field below is spelled simpflifiedForexLotSize and must be
     * referenced by that exact name.
     */
    var simplifiedForexDefaultLotAmount : Double = 0.0
    var simplifiedForexCurrencySymbolSuffix : String = ""
    var simpflifiedForexLotSize : Double = 0.0
    var enableAllSymbols : Boolean = false
    var allowOperationsTradeToData : Boolean = false
    var dataToTradePath : String = ""
    var enableDemoBonus : Boolean = false
    var demoBonuAmt : Double = 0.0
    var metaTraderSignalService : Boolean = false
    var metaTraderSignalServiceImagePath : String = ""
    var stopProfitLossMissmatch : Boolean = false
    var enableAutoTrading : Boolean = false
    /**
     * Percentages here are Int, so 12.5 cannot be stored; the deduction percentages further down
     * are Double and can hold fractions.
     */
    var autoTradingCashBackPercentage: Int = 0
    var autoTradingTraderType: Int = 0
    var reAutoSTPCombinedForce: Boolean = false

    var automationLicenseType : String = ""
    var automationLicenseExclude : Double = 0.0
    var automationLicenseAdditional : Double = 0.0
    /**
     * Seven currency code Strings; SwissCurrencyCode and CHCurrencyCode are separate columns with
     * no link between them.
     */
    var HKCurrencyCode : String = ""
    var AUCurrencyCode : String = ""
    var EUCurrencyCode : String = ""
    var UKCurrencyCode : String = ""
    var UAECurrencyCode : String = ""
    var SwissCurrencyCode : String = ""
    var CHCurrencyCode : String = ""

    var minimumPosition : Double = 0.0
    var minimumFunds : Double = 0.0

    var allowAdminTradeLogin : Boolean = false

    var automaticAdminCrypto : Boolean = false
    var automaticAdminColor : Boolean = false

    var limitclosetpsl : Boolean = false

    var pxeTrader : Boolean = false
    var pxeTraderStarbasedAssets : Boolean = false
    var forceTradeModule : Boolean = false
    var defaultDevice : Int = 0

    var pxeTraderAsxPnl : Boolean = false
    var pxeTraderRegBPos : Boolean = false
    var pxeTraderDownloadEA : Boolean = false
    var TOU : Boolean = false
    var wwwLandingPageTradenow : Boolean = false
    var WebTrader : Boolean = false

    var footerApp : Boolean = false

    var WebTrader4 : Boolean = false
    var ModuleTraditionals : Boolean = false
    var ModuleTraditionals2 : Boolean = false
    var ModuleSwapfree : Boolean = false
    var ModuleSwapfree2 : Boolean = false
    var ModuleMitAlerts : Boolean = false
    var ModuleMassTrading : Boolean = false
    var ModuleResearch : Boolean = false
    var ModuleAutomatedSignals : Boolean = false
    var ModuleForexSignals : Boolean = false
    var ModuleOptionIdeas : Boolean = false
    var ModuleRiskManagement : Boolean = false

    var ModuleCrytoCurrencies : Boolean = false
    var QuotesOrChartsIfHover : Boolean = false

    var ModuleFXPro : Boolean = false
    var pxeTraderFTN : Boolean = false
    var pxeTraderIfloor : Boolean = false

    var disableHideSymbolInBars : Boolean = false

    var enableCLMCPCclick : Boolean = false
    var enableCLMall : Boolean = false
    var showCLMHideinPrefs_LongEx : Boolean = false
    var showCLMHideinPrefs_GlobalPanel : Boolean = false

    /**
     * Two close prices held as Double, so equality checks against computed prices are subject to
     * floating-point rounding.
     */
    var closePrice1 : Double = 0.0
    var closePrice2 : Double = 0.0

    var showGameStartChallenge: Boolean = false
    var showGameTraderList: Boolean = false
    var disableZeroSlageLabel: Boolean = false
    var disableSettingsChart: Boolean = false

    var showPositionDownloadFTN_All: Boolean = false
    var showPositionDownloadFTN_StartDate: Boolean = false
    var showPositionDownloadFTN_EndDate: Boolean = false
    var showPositionDownloadWebTrader4: Boolean = false
    var showPositionDownloadWebTrader5: Boolean = false
    var pepperstone_migration: Boolean = false
    var application_debug_mode: Boolean = false

    var wwwdisableb4PointFix: Boolean = false
    var searchByEmail: Boolean = false
    var enableMarketOrderSpecificTradeIDClose: Boolean = false
    var enableBulkRole: Boolean = false
    var enableAppOAWtShow: Boolean = false
    var enableTotalNotionalTotalPl: Boolean = false
    var disableClientGainPercent: Boolean = false
    var enableUserEmailGated: Boolean = false
    var enableHideBtnFeat1to10: Boolean = false
    /**
     * Two percentage Doubles each come with an Amt Double; the class does not compute one from the
     * other, so both must be written.
     */
    var enableAutoTradingDeductionPercent1: Double = 0.0
    var enableAutoTradingDeductionPercent2: Double = 0.0
    var enableAutoTradingDeductionPercent1Amt: Double = 0.0
    var enableAutoTradingDeductionPercent2Amt: Double = 0.0
    var enableAutoTradingCashBack: Boolean = false
    var enableLTV: Boolean = false
    var disableFeatData: Boolean = false
    var enableNoStop: Boolean = false
    var enableNoTake: Boolean = false

    var disableRightClickDepositFundsMenu: Boolean = false
    var disablePXETraderRegionDemoAndLiveAccounts:Boolean = false
    var homeCurrenciesFreeType:Boolean = false
    var enableHomeCurrenciesWithAUD:Boolean = false
    var enableCurrencyListAgent:Boolean = false
    var depositPopMsg : String = ""

    var enablePXETraderRegionDemoAndLiveAccountsLang:Boolean = false

    var withdrawalPopMsg : String = ""

    var hideAUDCurrency : Boolean = false
    var overTheTopAgentOpen: Boolean = false

    var comissionFundType: String = ""

    var enableTasks:Boolean = false
    var enableFastOrder:Boolean = false

    var LabelAddClientAddressToProfile_Text:String = ""
    var LabelAddClientAddressToProfile_TextColor:String = ""
    /**
     * The end date is stored as text; any date arithmetic means parsing it first, and "" fails to
     * parse.
     */
    var licenseValidityEndDate: String = ""
    var disableAllAlerts:Boolean = false

    var DepositAdviceEmail:String = ""
    var WithdrawlAdviceEmail:String = ""
    var AlertEmailAddress:String = ""
    var enableFastForx:Boolean = false
    var enableMasterQuotedCurrencySetting:Boolean = false
    var allowCustomIndices:Boolean = false
    var enableBrokerLevelOvernightSwapToggle:Boolean = false
    var licenseeRegTradeID: String = ""
    var showDemoTestMsg:Boolean = false
    var enableHideRiskManagement:Boolean = false
    var enablePnlToggleOnBottomBar:Boolean = true
    var showCurrencyQuoteWarning: Boolean = false
    var EnableEmailWithTP: Boolean = false
    /**
     * A free-form String; no time zone identifier is validated on assignment.
     */
    var gmtTimezone: String = ""

    var showUsLiveMsg: Boolean = false
    var usLiveText: String = ""
    var usLiveHyperlink: String = ""
    var usLiveHyperlink2: String = ""
    /**
     * Two Int distances, one for each usLive hyperlink String above, both defaulting to 0.
     */
    var usLiveHyperlinkDist: Int = 0
    var usLiveHyperlink2Dist: Int = 0

    var MasterQCWarning: Boolean = false
    var enableAdminNightSession: Boolean = false
    var enableVolumeInGame: Boolean = false

    var showReportProfile: Boolean = false


    var lotsIsOverMaxText: String = ""
    var enableLotsIsOverMaxText: Boolean = true

    var enableMonkeyTrades: Boolean = false
    var includeAppColor: Boolean = false
    var OCS_Head: String = ""
    var OCS_Sub: String = ""
    var MasterQCBtnPos: Int = 0
    var enableBlurSensitiveInfo: Boolean = false

    var enableOneClickRegistration: Boolean = false
    var enableSetPassword: Boolean = false
    var registerFormText: String = ""
    var askEnableRegisterForm: Boolean = false
    var recordEnableRegisterForm: Boolean = false
    var showBottomBarPL: Boolean = false
    /**
     * A separate Int from auTokenLifespan; writing one leaves the other unchanged.
     */
    var testAuTokenLifespan: Int = 0
    var recordFilterType: Int = 0
    var earnTargetnumber: Int = 0
    var earnTargetpercent: Int = 0
    var showAutomationTrustBadge: Boolean = false
    var enableAutomatedReporting: Boolean = false
    var showEmailTopUpMsg: Boolean = false
    var enableClientPin: Boolean = false
    var showRSAUpdate: Boolean = false
    var showAppBranch: Boolean = false
    var tps_allowChangeWithdrawalBank: Boolean = false
    var showGroups: Boolean = false
    var visualPhoto: Boolean = false
    var passWantGeneral: Boolean = false
    var passWantUser1: Boolean = false
    var passWantUser2: Boolean = false
    var passWantUser3: Boolean = false
    var passWantDemoEditMode: Boolean = false
    var withdServType: Int = 0
    var showTradeStrategy: Boolean = false
    var introducingTradeID: String = ""
    var introducingURL: String = ""
    var enableLoginPIN: Boolean = false
    var enableSignInAsLogin : Boolean = false
    var enableEnhancedSecurityRSA: Boolean = false
    var tps_allowAutomationInpersonation: Boolean = false
    var redirLinkCheckBrandID: Boolean = false
    var redirLinkForChecksuspend: String = ""

    var snappAnalyticsID: String = ""

    var openBearishBullish: Boolean = false
    var openBearishBullishUrl: String = ""

    /**
     * From here on properties are declared with val, so Kotlin gives them no setter and they keep
     * their initial values in code that goes through this class. Their types come from the
     * initializers: false makes a Boolean, "" a String, 0 an Int.
     */
    val wts5_enableQuantImages = false
    val wts5_enableDemoFundMessage = false
    val cLM_disclaimer_txt = ""
    val enableSignupBuyEntryPrices = false
    val enableMobileMarginRemainderAlert = false
    val quant_ScoreRanking_wickrme = false
    val tls_str1 = ""
    val tls_str2 = ""
    val tls_str3 = ""
    val tls_int1 = 0
    /**
     * Each tls_int value is followed by a Boolean with an f suffix; the three pairs are declared
     * but not linked by any logic here.
     */
    val tls_int1f = false
    val tls_int2 = 0
    val tls_int2f = false
    val tls_int3 = 0
    val tls_int3f = false
    val tls_bool1 = false
    val tls_bool2 = false
    val tls_bool3 = false
    val quant_mainFilter = false
    val quant_snr = false
    val selected_indicator = ""
    val selected_indicator2 = ""
    val BTCDepositAddress : String = ""
    /**
     * The Kotlin name EETHDepositAddress is stored under the column name EthDepositAddress, so
     * renaming the property leaves the column unchanged, while editing the annotation string
     * changes the schema.
     */
    @io.realm.kotlin.types.annotations.PersistedName("EthDepositAddress") val EETHDepositAddress : String = ""
    val wts5_forex: Boolean = false
    val wts5_shares: Boolean = false
    val BTCUserSignature: Int = 0
    val tagline2: Boolean = false

    /**
     * The last two flags are val Booleans like the block above, fixed at false.
     */
    val show_rate_us_messages: Boolean = false
    val enableTraderUsername: Boolean = false
}
