package unnamed

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils

/** Work MainActivity posts to a view, by kind: 6 puts the cart badge on the toolbar's cart item. */
class ViewTask(val kind: Int, private val toolbar: View, private val badge: BadgeDrawable) : Runnable {
    @SuppressLint("UnsafeOptInUsageError")
    override fun run() {
        BadgeUtils.attachBadgeDrawable(badge, toolbar as Toolbar, R.id.cart_item)
    }
}
