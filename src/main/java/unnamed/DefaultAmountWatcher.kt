/*
 * Stores each new amount typed in the field under oneClickDefaultAmount as a Float.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher

class DefaultAmountWatcher : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // Empty text and a lone "." are skipped, since toFloat cannot parse them.
        if (editable.toString().length > 0 && editable.toString() != ".")
            AppUtils.getPrefs().push("oneClickDefaultAmount", editable.toString().toFloat())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
