/*
 * Describes a catalogue item with its charges, weight, price factor, branches and type, read from
 * JSON by Gson and passed between components as a Parcelable. itemCount, selectedBranch and
 * currency carry no @SerializedName. currency starts as an empty Symbol and is filled by
 * setCurrency, which looks up currencyId in SymbolsRepository. The Parcel constructor and
 * writeToParcel must handle all eighteen fields in one fixed order, with the nested Symbol last.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcel
import android.os.Parcelable

import com.lanredor.arktrader.data.global.SoukItemType
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.google.gson.annotations.SerializedName

import retrofit2.Call

class SoukItem(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("itemName")
    val itemName: String = "",
    @SerializedName("itemCode")
    val itemCode: String = "",
    @SerializedName("itemDescription")
    val itemDescription: String = "",
    @SerializedName("itemImageURL")
    var itemImageURL: String = "",
    @SerializedName("currencyId")
    var currencyId: Int = 0,
    @SerializedName("itemVAT")
    var itemVAT: Double = 0.0,
    @SerializedName("itemPremium")
    var itemPremium: Double = 0.0,
    @SerializedName("itemDeliveryCharges")
    var itemDeliveryCharges: Double = 0.0,
    @SerializedName("itemMakingCharges")
    var itemMakingCharges: Double = 0.0,
    @SerializedName("itemWeight")
    var itemWeight: Double = 0.0,
    @SerializedName("itemPriceFactor")
    var itemPriceFactor: Double = 0.0,
    @SerializedName("itemIsEnabled")
    var itemIsEnabled: Boolean = true,
    @SerializedName("availableBranchesId")
    var availableBranchesId: IntArray = intArrayOf(1, 2),
    @SerializedName("itemType")
    var itemType: SoukItemType = SoukItemType.TYPE_CATALOGUE,
    var itemCount: Int = 1,
    var selectedBranch: Int = 0,
    var currency: Symbol = Symbol()
) : Parcelable {

    /**
     * If findSymbolById returns null, currency keeps its current value, which is the default empty
     * Symbol() unless it was set earlier.
     */
    fun setCurrency() {
        val symbolsCall: Call<*>? = SymbolsRepository.symbolsCall
        SymbolsRepository.findSymbolById(this.currencyId)?.let { this.currency = it }
    }

    /**
     * Reads the fields in writeToParcel's order, and each string's !! throws on null. The flag
     * comes back as a non-zero int and the branches through createIntArray. The enum is rebuilt by
     * name with valueOf, which throws on an unknown name. Symbol.CREATOR reads from the same
     * parcel, so it must consume exactly what Symbol.writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.createIntArray()!!,
        SoukItemType.valueOf(parcel.readString()!!),
        parcel.readInt(),
        parcel.readInt(),
        Symbol.CREATOR.createFromParcel(parcel)
    ) {

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.itemName)
        dest.writeString(this.itemCode)
        dest.writeString(this.itemDescription)
        dest.writeString(this.itemImageURL)
        dest.writeInt(this.currencyId)
        dest.writeDouble(this.itemVAT)
        dest.writeDouble(this.itemPremium)
        dest.writeDouble(this.itemDeliveryCharges)
        dest.writeDouble(this.itemMakingCharges)
        dest.writeDouble(this.itemWeight)
        dest.writeDouble(this.itemPriceFactor)
        // Written as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (this.itemIsEnabled) 1 else 0)
        dest.writeIntArray(this.availableBranchesId)
        // Written by name for valueOf, so renaming a constant makes parcels written before the
        // rename fail to read.
        dest.writeString(this.itemType.name)
        dest.writeInt(this.itemCount)
        dest.writeInt(this.selectedBranch)
        // The nested Symbol writes itself into the same parcel, and it stays last to match the
        // constructor's final read.
        this.currency.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SoukItem> {
        override fun createFromParcel(parcel: Parcel): SoukItem {
            return SoukItem(parcel)
        }

        override fun newArray(size: Int): Array<SoukItem?> {
            return arrayOfNulls(size)
        }

    }
}
