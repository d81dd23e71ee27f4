/*
 * Defines one stored record per app, keyed by appId, holding company contact and social fields,
 * behaviour flags, numeric modes and payment-provider keys; every field has a default, so the
 * class can be built with no arguments.
 */
package com.lanredor.arktrader.data.model.realm

import io.realm.kotlin.types.annotations.PrimaryKey
import unnamed.Identifiable
import unnamed.ManagedRealmObject

class ServerRealm : Identifiable, ManagedRealmObject {

  /**
   * appId is the primary key, so each stored record needs its own distinct appId.
   */
  @PrimaryKey
  var appId: String=""
  /**
   * The text fields are nullable yet start as empty strings, so code that reads them must handle
   * both null and empty values.
   */
  var companyName: String?=""
  var companyEmail: String?=""
  var companyPhone: String?=""
  var companyWebSite: String?=""
  var companyAddress: String ?=""
  var companyLogo:String?=""
  var companyTwitter:String ?=""
  var companyFacebook: String ?=""
  var companyTelegram: String ?=""
  var companyInstagram: String ?=""
  var companyLinkedIn: String ?=""
  var companyYouTube: String ?=""
  var companyWhatsApp: String ?=""
  var creditTransferOnly:Boolean=false
  var defaultMobileUpdateFrequency:Int=0
  var commissionAsPremium:Boolean =false

  var signatureUploadMode:Int =0
  var acceptDocumentUploads:Boolean =false

  var payPalMerchantLiveClientId: String ?=""
  var payPalMerchantLiveSecretKey: String ?=""
  var stripePublicKey: String ?=""

  var stripeSecretKey: String ?=""
  var flutterWavePublicKey: String ?=""
  var flutterWaveSecretKey: String ?=""

  var stripeWebHooksSigningKey: String ?=""
  var paystackSecretKey: String ?=""
  var paystackPublicKey: String ?=""

  /**
   * Starts false and stays so until explicitly set.
   */
  var adminEmailVerified: Boolean =false
  }
