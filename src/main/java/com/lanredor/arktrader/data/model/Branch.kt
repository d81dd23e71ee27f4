/*
 * Describes a branch with its name and address, mapped from JSON by Gson and parcelable; enable
 * defaults to true.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class Branch(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("address") val address: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("enable") val enable: Boolean = true
) : Parcelable
