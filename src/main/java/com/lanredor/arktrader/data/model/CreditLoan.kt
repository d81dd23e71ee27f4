/*
 * Models a credit loan request with the same fields and parcel layout as a cash request: ids,
 * date, status, amount and comments, plus the untagged itemType and isChecked. It is Parcelable,
 * and the Parcel constructor must read fields in the order writeToParcel writes them. CREATOR is
 * the entry point Android uses to rebuild instances and arrays.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable

import com.lanredor.arktrader.data.global.RequestType
import com.google.gson.annotations.SerializedName

/**
 * Credit loan data model
 */
data class CreditLoan(
  @field:SerializedName("requestId") var requestId: Long = 0,
  @field:SerializedName("requestDate") var requestDate: String = "",
  @field:SerializedName("comment") var comment: String = "",
  @field:SerializedName("status") val status: Int = 0,
  @field:SerializedName("amount") val amount: Double = 0.0,
  @field:SerializedName("userId") var userId: Int = 0,
  @field:SerializedName("branchId") var branchId: Int = 0,
  @field:SerializedName("adminComment") var adminComment: String? = "",
  var itemType: RequestType = RequestType.TYPE_ITEM,
  var isChecked: Boolean = false
) : Parcelable {
  /**
   * Field order matches writeToParcel. requestDate, comment and the itemType name must be non-null
   * because of !!, but adminComment may be null. An unknown itemType name makes
   * RequestType.valueOf throw.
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
      parcel.readInt() != 0)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(requestId)
    parcel.writeString(requestDate)
    parcel.writeString(comment)
    parcel.writeInt(status)
    parcel.writeDouble(amount)
    parcel.writeInt(userId)
    parcel.writeInt(branchId)
    parcel.writeString(adminComment)
    // Stores the enum constant's name, which the Parcel constructor turns back into the constant
    // with valueOf.
    parcel.writeString(itemType.name)
    // Encodes isChecked as 1 for true and 0 for false. On read, any non-zero int gives true.
    parcel.writeInt(if (isChecked) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<CreditLoan> {
    override fun createFromParcel(parcel: Parcel): CreditLoan {
      return CreditLoan(parcel)
    }

    override fun newArray(size: Int): Array<CreditLoan?> {
      return arrayOfNulls(size)
    }
  }

}
