/*
 * Carries a user session record whose JSON keys map one to one onto the constructor properties,
 * and lets it pass between Android components as a Parcelable. writeToParcel flattens all 25
 * properties in declaration order. CREATOR.createFromParcel rebuilds the object by reading them
 * back in that same order into the positional constructor. Every property has a default, so the
 * record can also be built with no arguments, leaving each value at its default.
 */
package com.lanredor.arktrader.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * forceChangePW and forceChangePw are two separate properties bound to differently cased JSON
 * keys, and each is written to and read from the parcel on its own.
 */
data class ResponseData(
    @SerializedName("parentId")
    val parentId: String = "",
    @SerializedName("firstName")
    val firstName: String = "",
    @SerializedName("lastName")
    val lastName: String = "",
    @SerializedName("userTypeId")
    val userTypeId: String= "",
    @SerializedName("serverGmtOffset")
    val serverGmtOffset: String= "",
    @SerializedName("gmtOffset")
    val gmtOffset: String= "",
    @SerializedName("userName")
    val userName: String= "",
    @SerializedName("termsAccepted")
    val termsAccepted: Boolean= false,
    @SerializedName("demo")
    val demo: Boolean= false,
    @SerializedName("forceChangePW")
    val forceChangePW: Boolean= false,
    @SerializedName("id")
    val id: String= "",
    @SerializedName("isMultiSession")
    val isMultiSession: Boolean= false,
    @SerializedName("amountScaleValue")
    val amountScaleValue: Int= 4,
    @SerializedName("token")
    val token: String= "",
    @SerializedName("canTransferMoney")
    val canTransferMoney: Boolean= false,
    @SerializedName("canTransferPosition")
    val canTransferPosition: Boolean= false,
    @SerializedName("forceChangePw")
    val forceChangePw: Boolean= false,
    @SerializedName("creditLoanPercentage")
    val creditLoanPercentage: Int= 0,
    @SerializedName("enableCashDelivery")
    val enableCashDelivery: Boolean= false,
    @SerializedName("enableDepositRequest")
    val enableDepositRequest: Boolean= false,
    @SerializedName("redisKey")
    val redisKey: String= "",
    @SerializedName("userCurrencyId")
    val userCurrencyId: String= "",
    @SerializedName("twoFactorAuthenticationEnabled")
    val twoFactorAuthenticationEnabled: Boolean= false,
    @SerializedName("quotesOnly")
    val quotesOnly: Boolean= false,
    @SerializedName("bankDetails")
    val bankDetails: String= "",
    ): Parcelable{

    // A Parcel stores values untagged, so this sequence is the format itself. Adding, removing or
    // reordering a property needs the same change at the same position in createFromParcel, or
    // later values are read into the wrong fields.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parentId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(userTypeId)
        parcel.writeString(serverGmtOffset)
        parcel.writeString(gmtOffset)
        parcel.writeString(userName)
        // Booleans are stored as ints, 1 for true and 0 for false. For example, demo = true writes
        // 1, and reading 1 != 0 gives true again.
        parcel.writeInt(if(termsAccepted)1 else 0)
        parcel.writeInt(if(demo)1 else 0)
        parcel.writeInt(if(forceChangePW)1 else 0)
        parcel.writeString(id)
        parcel.writeInt(if(isMultiSession)1 else 0)
        // Written as a plain int, so the default 4 round-trips unchanged as 4.
        parcel.writeInt(amountScaleValue)
        parcel.writeString(token)
        parcel.writeInt(if(canTransferMoney)1 else 0)
        parcel.writeInt(if(canTransferPosition)1 else 0)
        parcel.writeInt(if(forceChangePw)1 else 0)
        parcel.writeInt(creditLoanPercentage)
        parcel.writeInt(if(enableCashDelivery)1 else 0)
        parcel.writeInt(if(enableDepositRequest)1 else 0)
        parcel.writeString(redisKey)
        parcel.writeString(userCurrencyId)
        parcel.writeInt(if(twoFactorAuthenticationEnabled)1 else 0)
        parcel.writeInt(if(quotesOnly)1 else 0)
        // bankDetails is the last value written and must stay the last value read.
        parcel.writeString(bankDetails)
    }

    // Zero means the flattened data carries no file descriptors or other special objects.
    override fun describeContents(): Int {
        return 0
    }

    // Named CREATOR so that Android can find it as the static creator field when unparceling this
    // type.
    companion object CREATOR : Parcelable.Creator<ResponseData> {
        override fun createFromParcel(parcel: Parcel): ResponseData {
            // Arguments are positional and must mirror writeToParcel's order. Each readString()!!
            // throws NullPointerException if that slot holds a null string.
            return ResponseData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readString()!!,
                parcel.readInt()!=0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt(),
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readString()!!)
        }

        /**
         * Gives Parcel an empty, null-filled array of the requested size when unparceling arrays
         * of this type.
         */
        override fun newArray(size: Int): Array<ResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
