/*
 * Pairs an integer id with a string value and makes the pair Parcelable. The Parcel constructor
 * reads the int and then a non-null string, in the same order writeToParcel writes them.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Currency status data model
 */
class CurrencyStatus(
  @field:SerializedName("id") var id: Int = 0,
  @field:SerializedName("any") val any: String = ""
) : Parcelable {
  constructor(parcel: Parcel) : this(
      parcel.readInt(),
      parcel.readString()!!)

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeInt(id)
    writeString(any)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Android calls createFromParcel to rebuild one instance. newArray returns an array whose slots
   * all start as null.
   */
  companion object CREATOR : Parcelable.Creator<CurrencyStatus> {
    override fun createFromParcel(parcel: Parcel): CurrencyStatus {
      return CurrencyStatus(parcel)
    }

    override fun newArray(size: Int): Array<CurrencyStatus?> {
      return arrayOfNulls(size)
    }
  }

}
