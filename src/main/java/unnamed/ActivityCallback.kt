package unnamed

import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanredor.arktrader.view.MainActivity
import com.lanredor.arktrader.view.MainActivity.Companion.onBottomItemSelected
import com.lanredor.arktrader.view.MainActivity.Companion.onDrawerItemSelected

/**
 * MainActivity's listeners by kind: 0 the result of an activity it started (nothing to do with it),
 * 2 the full bottom bar's item selection, 3 the quotes-only bottom bar's.
 */
class ActivityCallback(private val activity: MainActivity, val kind: Int) :
    ActivityResultCallback<ActivityResult>, BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onActivityResult(result: ActivityResult) {
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (kind == 2) activity.onDrawerItemSelected(item) else activity.onBottomItemSelected(item)
        return true
    }
}
