/*
 * Keeps a DrawerArrowDrawable in the toolbar's navigation slot in step with the start drawer and
 * turns toolbar clicks into opening or closing it. The init block registers the toggle as the
 * DrawerLayout's listener, installs the arrow and sets the click handler, so it works from
 * construction with no further calls. Slide, open and close events move the arrow through
 * setPosition only while the indicator is enabled.
 */
package unnamed

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

/**
 * MainActivity's toolbar button for the drawer: a drawer arrow that follows the drawer (0 closed,
 * 1 open) and opens or closes it. With the indicator off (a nested screen is shown), clicks go to
 * toolbarNavigationClickListener instead; with the toggle off, they do nothing.
 */
class DrawerToggle(activity: Activity, val drawerLayout: DrawerLayout, private val toolbar: Toolbar) :
    DrawerLayout.DrawerListener {

    val arrowDrawable = DrawerArrowDrawable(activity)
    /**
     * The descriptions are read in onDrawerOpened and onDrawerClosed respectively.
     */
    val openIndicatorRes = com.mikepenz.materialdrawer.R.string.material_drawer_close
    val closeIndicatorRes = com.mikepenz.materialdrawer.R.string.material_drawer_open
    var isToggleEnabled = true
    var toolbarNavigationClickListener: View.OnClickListener? = null
    private var indicatorEnabled = true
    val isDrawerIndicatorEnabled get() = indicatorEnabled

    init {
        drawerLayout.addDrawerListener(this)
        setActionBarUpIndicator(arrowDrawable, closeIndicatorRes)
        toolbar.setNavigationOnClickListener { v ->
            if (indicatorEnabled) toggle() else toolbarNavigationClickListener?.onClick(v)
        }
    }

    fun setDrawerIndicatorEnabled(enabled: Boolean) {
        indicatorEnabled = enabled
        // Re-enabling reads the drawer's present state, open giving 1 and closed 0, because slides
        // while disabled were not tracked.
        arrowDrawable.progress = if (enabled) (if (drawerLayout.isDrawerOpen(GravityCompat.START)) 1f else 0f) else 1f
    }

    fun setActionBarUpIndicator(drawable: Drawable, contentDescription: Int) {
        toolbar.navigationIcon = drawable
        toolbar.setNavigationContentDescription(contentDescription)
    }

    fun setPosition(position: Float) {
        // Mirrored only at exactly 1, so the arrow is unmirrored through any slide.
        arrowDrawable.setVerticalMirror(position == 1f)
        arrowDrawable.progress = position
    }

    fun toggle() {
        if (!isToggleEnabled) return
        // isDrawerVisible is true even for a partly shown drawer, so a half-open drawer is closed.
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) drawerLayout.closeDrawer(GravityCompat.START)
        else drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // Offsets outside 0 to 1 are clamped before they reach the arrow.
        if (indicatorEnabled) setPosition(slideOffset.coerceIn(0f, 1f))
    }

    override fun onDrawerOpened(drawerView: View) {
        if (indicatorEnabled) {
            setPosition(1f)
            toolbar.setNavigationContentDescription(openIndicatorRes)
        }
    }

    override fun onDrawerClosed(drawerView: View) {
        if (indicatorEnabled) {
            setPosition(0f)
            toolbar.setNavigationContentDescription(closeIndicatorRes)
        }
    }

    override fun onDrawerStateChanged(newState: Int) {
    }
}
