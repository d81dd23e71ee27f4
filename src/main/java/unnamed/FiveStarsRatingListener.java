package unnamed;

import android.widget.RatingBar;

import com.lanredor.arktrader.utils.fivestarsdialog.FiveStarsDialog;

/**
 * Keeps the dialog so each rating change can read its ratingMessage.
 */
public final class FiveStarsRatingListener implements RatingBar.OnRatingBarChangeListener {

    public final FiveStarsDialog dialog;

    public FiveStarsRatingListener(FiveStarsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        String ratingThanks = dialog.ratingMessage;
    }
}
