package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.lanredor.arktrader.view.MainActivity

/**
 * Window insets of the main screen's views, by kind: 1 the drawer's slider, which keeps the system
 * bars' top and bottom insets as its padding, so its header and last entries stay clear of them.
 */
class MainActivityInsetsListener(private val activity: MainActivity, val kind: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(view.paddingLeft, bars.top, view.paddingRight, bars.bottom)
        return insets
    }
}
