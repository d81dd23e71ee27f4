package unnamed

import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of activity_register_real (RegisterRealActivity), looked up by the activity.
 */
class ActivityRegisterRealBinding(val root: ConstraintLayout, val toolbar: Toolbar, val webviewRegister: WebView)
