/*
 * Holds one price bar (open, high, low and close values plus a time string) and makes it
 * Parcelable. writeToParcel flattens the fields, and the Parcel constructor, reached through
 * CREATOR, rebuilds them.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Candle data model
 */
class Candle(
  @field:SerializedName("openPrice") var openPrice: Double = 0.0,
  @field:SerializedName("highPrice") var highPrice: Double = 0.0,
  @field:SerializedName("lowPrice") var lowPrice: Double = 0.0,
  @field:SerializedName("closePrice") var closePrice: Double = 0.0,
  @field:SerializedName("localDateTime") val localDateTime: String = ""
) : Parcelable {
  /**
   * Reads the values in exactly the order writeToParcel writes them; any change to one side must
   * be made to the other. The time string must be non-null here, because !! throws on null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readDouble(),
      parcel.readDouble(),
      parcel.readDouble(),
      parcel.readDouble(),
      parcel.readString()!!)

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeDouble(openPrice)
    writeDouble(highPrice)
    writeDouble(lowPrice)
    writeDouble(closePrice)
    writeString(localDateTime)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Candle> {
    override fun createFromParcel(parcel: Parcel): Candle {
      return Candle(parcel)
    }

    override fun newArray(size: Int): Array<Candle?> {
      return arrayOfNulls(size)
    }
  }
}
