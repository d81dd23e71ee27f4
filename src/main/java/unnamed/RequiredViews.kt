package unnamed

import android.view.View

/**
 * The view with this id under this one, for the hand-written view bindings; a layout without it
 * fails as a generated binding does.
 */
internal fun <T : View> View.requireView(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
