/*
 * Describes a bank with its name, details and image URL, mapped from JSON by Gson and parcelable;
 * missing fields keep their defaults.
 */
package com.lanredor.arktrader.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class Bank(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("details") val details: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("bankImageUrl") val bankImageUrl: String = "",
    @SerializedName("enable") val enable: Boolean = true
) : Parcelable
