package com.lanredor.arktrader.data.model

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * URL is read from the JSON key "URL" and may be null.
 */
@Parcelize
data class BalanceServer(
    @SerializedName("URL") val URL: String?,
    @Expose var selected: Boolean = false
) : Parcelable
