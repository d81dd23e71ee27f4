package unnamed

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

/** Resource helpers of the drawer's setup. */
object DefaultTypeUtils {
    /** The color state list of [id], as the drawer's logout entry is tinted with. */
    @JvmStatic
    fun getColorStateList(context: Context, id: Int): ColorStateList? = ContextCompat.getColorStateList(context, id)
}
