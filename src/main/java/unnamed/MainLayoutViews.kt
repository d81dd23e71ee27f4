package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBindings
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView

/**
 * The views of activity_main, as MainActivity.onCreate looks them up: the full bottom bar, the
 * quotes-only bottom bar, the two sticky symbols, the summary panel, the drawer and its slider, the
 * toolbar and the news tabs. The former pieces named some views differently; those names read the
 * one field of the view.
 */
class MainLayoutViews(
    val bottomNavigationTop: BottomNavigationView,
    val quotesBottomNavigation: BottomNavigationView,
    val clAddScript1: ConstraintLayout,
    val clAddScript2: ConstraintLayout,
    val groupScript1Empty: Group,
    val groupScript1: Group,
    val groupScript2Empty: Group,
    val groupScript2: Group,
    val summaryIconView: ImageView,
    val newsLayout: LinearLayout,
    val stickyScriptLayout: LinearLayout,
    val summaryPanel: LinearLayout,
    val newsDivider: View,
    val progressBar: ProgressBar,
    val drawerLayout: DrawerLayout,
    val drawerView: MaterialDrawerSliderView,
    val summary: SummaryBinding,
    val toolbar: Toolbar,
    val toolbarTitle: TextView,
    val tvPrivateNews: TextView,
    val tvPubNews: TextView,
    val tvScript1Name: TextView,
    val tvScript1Value: TextView,
    val tvScript2Name: TextView,
    val tvScript2Value: TextView,
) {
    val bottomNavigation get() = bottomNavigationTop
    val bottomNavigationView get() = bottomNavigationTop
    val navigationView get() = bottomNavigationTop
    val bottomNav get() = bottomNavigationTop
    val bottomNavigationBottom get() = quotesBottomNavigation
    val drawerSlider get() = drawerView
    val slider get() = drawerView

    // the line over the bottom bars
    val bottomNavigationShadow: View = ViewBindings.findChildViewById(drawerLayout, R.id.bottom_nav_shadow)!!

    // the overlays over the screen while it loads, is empty, failed or is blocked
    val progressLayout: View = ViewBindings.findChildViewById(drawerLayout, R.id.progress_layout)!!
    val emptyLayout: View = ViewBindings.findChildViewById(drawerLayout, R.id.empty_layout)!!
    val errorLayout: View = ViewBindings.findChildViewById(drawerLayout, R.id.error_layout)!!
    val blockerLayout: View = ViewBindings.findChildViewById(drawerLayout, R.id.blocker_layout)!!
}
