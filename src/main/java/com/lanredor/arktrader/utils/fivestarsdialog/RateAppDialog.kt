package com.lanredor.arktrader.utils.fivestarsdialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.RatingBar
import unnamed.FiveStarsRatingListener

/** Receives the number of stars the user gave. */
fun interface ReviewListener {
    fun onReview(stars: Int)
}

/**
 * The rating dialog: a title, a line of text and five stars. Pressing OK hands the stars to
 * reviewListener and turns the dialog off for good ("disabled" in the preferences named after the
 * package); closing it in any way calls dismissListener.
 */
class RateAppDialog(private val context: Context) {
    var titleText = ""
    var rateText = ""
    @JvmField
    var ratingMessage = ""
    var reviewListener: ReviewListener? = null
    var dismissListener: DialogInterface.OnDismissListener? = null

    fun show() {
        val prefs = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        if (prefs.getBoolean("disabled", false)) return
        val ratingBar = RatingBar(context)
        ratingBar.numStars = 5
        ratingBar.stepSize = 1f
        ratingBar.onRatingBarChangeListener = FiveStarsRatingListener(this)
        AlertDialog.Builder(context)
            .setTitle(titleText)
            .setMessage(rateText)
            .setView(ratingBar)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                prefs.edit().putBoolean("disabled", true).apply()
                reviewListener?.onReview(ratingBar.rating.toInt())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener(dismissListener)
            .show()
    }
}
