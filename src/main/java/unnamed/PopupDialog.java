package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** A centred dialog made by DialogBuilder: appcompat's AlertDialog. */
public class PopupDialog extends AlertDialog {
    public PopupDialog(Context context) {
        super(context);
    }
}
