/*
 * Maps one settings entry from JSON as an id, a key and a string value, each null when absent.
 */
package com.lanredor.arktrader.data.model.response

import com.google.gson.annotations.SerializedName

data class PublicSettingsData(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("key")
    var key: String? = null,

    @SerializedName("value")
    var value: String? = null

)
