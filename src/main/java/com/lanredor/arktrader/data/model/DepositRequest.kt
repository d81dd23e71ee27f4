/*
 * Holds a deposit request that Gson fills from JSON using the SerializedName keys, and that can be
 * passed between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in that same order, so the two must be changed
 * together.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable
import com.lanredor.arktrader.data.global.RequestType
import com.google.gson.annotations.SerializedName

data class DepositRequest (
    @SerializedName("requestId")
    var requestId: Long = 0,
    @SerializedName("requestDate")
    var requestDate: String = "",
    @SerializedName("comment")
    var comment: String = "",
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("amount")
    val amount: Double = 0.0,
    @SerializedName("userId")
    var userId: Int = 0,
    @SerializedName("bankId")
    var bankId: Int = 0,
    @SerializedName("adminComment")
    var adminComment: String? = "",
    var itemType: RequestType = RequestType.TYPE_ITEM,
    var isChecked: Boolean = false
) : Parcelable {
    /**
     * The non-null assertions mean a null requestDate, comment or itemType name in the parcel
     * throws, while a null adminComment is accepted.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        RequestType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(requestId)
        dest.writeString(requestDate)
        dest.writeString(comment)
        dest.writeInt(status)
        dest.writeDouble(amount)
        dest.writeInt(userId)
        dest.writeInt(bankId)
        dest.writeString(adminComment)
        // The enum travels as its constant name and is restored with valueOf, so renaming a
        // constant makes reading an old name throw.
        dest.writeString(itemType.name)
        // Stored as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DepositRequest> {
        override fun createFromParcel(parcel: Parcel): DepositRequest {
            return DepositRequest(parcel)
        }

        override fun newArray(size: Int): Array<DepositRequest?> {
            return arrayOfNulls(size)
        }
    }
}
