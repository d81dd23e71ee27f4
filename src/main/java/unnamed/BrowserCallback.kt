package unnamed

import com.lanredor.arktrader.data.model.User

/** Told of the account picked in the account tree. */
interface BrowserCallback {
    fun onAccountSelected(user: User)
}
