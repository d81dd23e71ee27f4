package unnamed

import android.content.Context
import android.text.format.DateFormat
import java.util.Date

/**
 * Time labels of the home-screen widget.
 */
object TimeFormatUtils {
    /** The current time in the device's time format (12 or 24 hours), shown as the last refresh. */
    @JvmStatic
    fun formatLastUpdated(context: Context): String = DateFormat.getTimeFormat(context).format(Date())
}
