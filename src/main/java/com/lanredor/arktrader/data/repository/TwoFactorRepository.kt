package com.lanredor.arktrader.data.repository

import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.model.response.TwoFactorAuthResponse

/**
 * The server's last answer to a two-factor change: its secret code and QR image, which the setup dialog shows.
 */
object TwoFactorRepository {
    @JvmField
    val twoFactorResponse = MutableLiveData<TwoFactorAuthResponse?>()
}
