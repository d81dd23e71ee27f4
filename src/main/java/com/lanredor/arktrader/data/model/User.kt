/*
 * User account record that Gson fills from JSON by the @SerializedName keys, missing keys falling
 * back to the defaults. It travels between Android components as a Parcelable: CREATOR rebuilds it
 * through the private Parcel constructor, which must read fields in exactly the order
 * writeToParcel writes them. fullName is the base display string that accountString and sortString
 * build on, and demoOrLockedAccount adds a status suffix.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class User(@SerializedName("parentId") val parentId: String = "", @SerializedName("firstName") val firstName: String = "",
                @SerializedName("lastName") val lastName: String = "", @SerializedName("genericPolicyId") val genericPolicyId: String = "",
                @SerializedName("accountId") val accountId: String = "", @SerializedName("userType") val userType: String = "",
                @SerializedName("tradingType") val tradingType: Int = 1, @SerializedName("locked") val locked: Boolean = false,
                @SerializedName("currencyPolicyId") val currencyPolicyId: String = "", @SerializedName("userName") val userName: String = "",
                @SerializedName("currencySign") val currencySign: String = "", @SerializedName("accountIdPrefix") val accountIdPrefix: String = "",
                @SerializedName("whiteLabel") val whiteLabel: Boolean = false, @SerializedName("demo") val demo: Boolean = false,
                @SerializedName("creditLoanPercentage") val creditLoanPercentage: Int = 0, @SerializedName("id") val id: String = "",
                @SerializedName("userCurrencyId") val userCurrencyId: String = "", @SerializedName("accountType") val accountType: Int = -1,
                var isSelected: Boolean = false, @SerializedName("enableCashDelivery") val enableCashDelivery: Boolean = false,
                @SerializedName("quotesOnly") val quotesOnly: Boolean = false, @SerializedName("enableDepositRequest") val enableDepositRequest: Boolean = false): Parcelable
{
    // Reads match writeToParcel position by position, with booleans stored as ints where nonzero
    // means true, so any new field must go into the same slot in both places or every later value
    // shifts.
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    fun fullName(): String
    {
        // Falls back to userName only when both name parts are empty; one name alone still takes
        // the formatted branch.
        if (firstName.isEmpty() && lastName.isEmpty())
            return userName
        else
            return "$firstName $lastName ${if (demo) " (Demo)" else ""}".trim { it <= ' ' }
    }

    // Letters are appended in the fixed order D, L, W, C, so locked with accountType 2 yields "
    // (L/C)" and no flags yields an empty string.
    fun demoOrLockedAccount(): String
    {
        Log.e("demoOrLockedAccount", "${demo} ${locked}")

        var s = ""

        if (demo)
            s += "D"

        if (locked)
            s += "L"

        if (whiteLabel)
            s += "W"

        if (accountType == 2)
            s += "C"

        // Flags are shown separated by slashes, e.g. " (D/L)"
        if (s.length > 0)
            // toList splits the flag string into single characters, which joinToString separates
            // with slashes.
            s = " (${s.toList().joinToString("/")})"

        return s
    }

    fun accountString(): String
    {
        // Prefix and id are joined with no separator, e.g. "AB" and "123" with name "Ann Lee" give
        // "AB123: Ann Lee".
        return "$accountIdPrefix$accountId: ${fullName()}"
    }

    fun isPhysical(): Boolean
    {
        // Only tradingType 2 counts as physical, so the default of 1 gives false.
        return tradingType == 2
    }

    /** isPhysical() as the property that AppState reads. */
    val isPhysical: Boolean
        // The JvmName gives this getter a different JVM name, because its default name would clash
        // with the isPhysical() function's signature.
        @JvmName("isPhysicalValue") get() = isPhysical()

    fun sortString(): String
    {
        // userType "2" sorts by name alone and all others by the prefixed account string,
        // lowercased so ordering ignores case.
        return (if (userType == "2") fullName() else accountString()).lowercase()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(parentId)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(genericPolicyId)
        parcel.writeString(accountId)
        parcel.writeString(userType)
        parcel.writeInt(tradingType)
        parcel.writeInt(if (locked) 1 else 0)
        parcel.writeString(currencyPolicyId)
        parcel.writeString(userName)
        parcel.writeString(currencySign)
        parcel.writeString(accountIdPrefix)
        parcel.writeInt(if (whiteLabel) 1 else 0)
        parcel.writeInt(if (demo) 1 else 0)
        parcel.writeInt(creditLoanPercentage)
        parcel.writeString(id)
        parcel.writeString(userCurrencyId)
        parcel.writeInt(accountType)
        // isSelected is parceled too, so a selection survives crossing components.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (enableCashDelivery) 1 else 0)
        parcel.writeInt(if (quotesOnly) 1 else 0)
        parcel.writeInt(if (enableDepositRequest) 1 else 0)
    }

    override fun describeContents() = 0

    // Naming the companion CREATOR exposes the static CREATOR field that Parcelable requires.
    companion object CREATOR: Parcelable.Creator<User>
    {
        override fun createFromParcel(parcel: Parcel) = User(parcel)

        override fun newArray(size: Int) = arrayOfNulls<User>(size)
    }
}
