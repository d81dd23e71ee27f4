package unnamed

import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanredor.arktrader.data.model.realm.UnPwRealm
import com.lanredor.arktrader.view.MainActivity
import com.lanredor.arktrader.view.MainActivity.Companion.onBottomItemSelected
import com.lanredor.arktrader.view.MainActivity.Companion.onDrawerItemSelected

/**
 * MainActivity's listeners by kind: 0 the result of an activity it started (nothing to do with it),
 * 2 the full bottom bar's item selection, 3 the quotes-only bottom bar's, 9 the saved accounts,
 * which the drawer header lists.
 */
class ActivityCallback(private val activity: MainActivity, val kind: Int) :
    ActivityResultCallback<ActivityResult>, BottomNavigationView.OnNavigationItemSelectedListener, Observer<List<UnPwRealm>> {

    override fun onActivityResult(result: ActivityResult) {
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (kind == 2) activity.onDrawerItemSelected(item) else activity.onBottomItemSelected(item)
        return true
    }

    override fun onChanged(accounts: List<UnPwRealm>) {
        activity.updateProfiles()
    }
}
