package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.capitalbazaar500app.capitalbazaar500.R
import com.lanredor.arktrader.utils.fivestarsdialog.ReviewListener

/**
 * The rating dialog's answer (MainActivity, kind 7): four or five stars open the app's store page
 * to leave the review there; fewer stars are thanked for in the name of the broker's server.
 */
class ServerRatingActions(val kind: Int, private val serverName: String, private val activity: Activity) : ReviewListener {
    override fun onReview(stars: Int) {
        if (stars >= 4) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } else {
            Toast.makeText(activity, activity.getString(R.string.rating_thanks, serverName), Toast.LENGTH_SHORT).show()
        }
    }
}
