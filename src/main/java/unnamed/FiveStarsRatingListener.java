/*
 * Rating bar listener tied to a RateAppDialog given at construction, which it keeps so it can read
 * the dialog's state when the rating changes.
 */
package unnamed;

import android.widget.RatingBar;

import com.lanredor.arktrader.utils.fivestarsdialog.RateAppDialog;

public final class FiveStarsRatingListener implements RatingBar.OnRatingBarChangeListener {

    /**
     * Set once in the constructor and read on each rating change.
     */
    public final RateAppDialog dialog;

    public FiveStarsRatingListener(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        String ratingThanks = dialog.ratingMessage;
    }
}
