package unnamed

import android.provider.Settings

/** What the login request tells the server about this device. */
object DeviceInfo {
    /** The device's Android id (Settings.Secure.ANDROID_ID); empty when the device has none. */
    val androidId: String
        get() = Settings.Secure.getString(AppUtils.getAppContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
