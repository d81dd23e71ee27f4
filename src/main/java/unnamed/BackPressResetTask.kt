package unnamed

import com.lanredor.arktrader.view.MainActivity
import java.util.TimerTask

/** Ends MainActivity's double-back window: after it, one back press no longer exits. */
class BackPressResetTask(private val activity: MainActivity) : TimerTask() {
    override fun run() {
        activity.backPressCount = 0
    }
}
