package com.lanredor.arktrader.data.repository

import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.model.response.TwoFactorAuthResponse

/**
 * The server's last answer to a two-factor change: when two-factor sign-in is being turned on it
 * carries the secret code and QR image that the setup dialog shows.
 */
object TwoFactorRepository {
    @JvmField
    val twoFactorResponse = MutableLiveData<TwoFactorAuthResponse?>()
}
