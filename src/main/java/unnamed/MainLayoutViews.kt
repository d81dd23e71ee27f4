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
 * one field of the view. Java reads the fields directly.
 */
class MainLayoutViews(
    @JvmField val bottomNavigationTop: BottomNavigationView,
    @JvmField val quotesBottomNavigation: BottomNavigationView,
    @JvmField val clAddScript1: ConstraintLayout,
    @JvmField val clAddScript2: ConstraintLayout,
    @JvmField val groupScript1Empty: Group,
    @JvmField val groupScript1: Group,
    @JvmField val groupScript2Empty: Group,
    @JvmField val groupScript2: Group,
    @JvmField val summaryIconView: ImageView,
    @JvmField val newsLayout: LinearLayout,
    @JvmField val stickyScriptLayout: LinearLayout,
    @JvmField val summaryPanel: LinearLayout,
    @JvmField val newsDivider: View,
    @JvmField val progressBar: ProgressBar,
    @JvmField val drawerLayout: DrawerLayout,
    @JvmField val slider: MaterialDrawerSliderView,
    @JvmField val summary: SummaryBinding,
    @JvmField val toolbar: Toolbar,
    @JvmField val toolbarTitle: TextView,
    @JvmField val tvPrivateNews: TextView,
    @JvmField val tvPubNews: TextView,
    @JvmField val tvScript1Name: TextView,
    @JvmField val tvScript1Value: TextView,
    @JvmField val tvScript2Name: TextView,
    @JvmField val tvScript2Value: TextView,
) {
    val bottomNavigation get() = bottomNavigationTop
    val bottomNavigationView get() = bottomNavigationTop
    val navigationView get() = bottomNavigationTop
    val bottomNav get() = bottomNavigationTop
    val bottomNavigationBottom get() = quotesBottomNavigation
    val drawerSlider get() = slider
    val drawerView get() = slider

    // the line over the bottom bars
    val bottomNavigationShadow: View = ViewBindings.findChildViewById(drawerLayout, R.id.bottom_nav_shadow)!!

    // the overlays over the screen while it loads, is empty, failed or is blocked
    val progressLayout: View = ViewBindings.findChildViewById(drawerLayout, R.id.progress_layout)!!
    val emptyLayout: View = ViewBindings.findChildViewById(drawerLayout, R.id.empty_layout)!!
    val errorLayout: View = ViewBindings.findChildViewById(drawerLayout, R.id.error_layout)!!
    val blockerLayout: View = ViewBindings.findChildViewById(drawerLayout, R.id.blocker_layout)!!
}
