package unnamed

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of quotes_simple_land_item (a landscape row of the simple quotes list), set one by one
 * by QuotesAdapter2 after it looks them up.
 */
class QuotesSimpleLandItemBinding {
    lateinit var rootLayout: ConstraintLayout
    lateinit var btnEsouk: Button
    lateinit var btnTrade: Button
    lateinit var clBottom: ConstraintLayout
    lateinit var ibCheck: AppCompatCheckBox
    lateinit var imgSort: ImageView
    lateinit var askText: TextView
    lateinit var bidText: TextView
    lateinit var highText: TextView
    lateinit var lowText: TextView
    lateinit var symbolText: TextView
    lateinit var timeText: TextView
}
