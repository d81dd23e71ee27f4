/*
 * Copies the two-factor secret shown in the setup dialog onto the system clipboard as plain text,
 * then confirms with a short toast. The activity supplies the clipboard service and the toast's
 * context, and the fragment supplies the message string.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.capitalbazaar500app.capitalbazaar500.R
import com.lanredor.arktrader.view.BaseActivity
import com.lanredor.arktrader.view.fragment.SettingsFragment

/** The copy button of the two-factor setup dialog: puts the secret code on the clipboard. */
class BindingClickListener(
    private val activity: BaseActivity,
    private val binding: Setup2faBinding,
    private val fragment: SettingsFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip replaces whatever the clipboard held, and it takes the field's text as it reads
        // at the moment of the click.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", binding.securityCode.text))
        Toast.makeText(activity, fragment.getString(R.string.code_copied), Toast.LENGTH_SHORT).show()
    }
}
