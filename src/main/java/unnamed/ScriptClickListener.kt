package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lanredor.arktrader.view.AddSymbolActivity
import com.lanredor.arktrader.view.MainActivity

/**
 * A tap on one of the main screen's two sticky-symbol slots (kind 3 the first, 4 the second): the
 * symbol's sheet, or for an empty slot the symbol picker for it.
 */
class ScriptClickListener(private val activity: MainActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val symbol = if (kind == 3) activity.selectedScript1 else activity.selectedScript2
        if (symbol != null) activity.showSymbolSheet(symbol) else pickScript(activity, kind == 3)
    }
}

/** A long press on a sticky-symbol slot (kind 0 the first, 1 the second): picks another symbol for it. */
class ScriptLongClickListener(private val activity: MainActivity, val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        pickScript(activity, kind == 0)
        return true
    }
}

/** Opens AddSymbolActivity to pick the first or the second sticky symbol; it saves the choice. */
fun pickScript(activity: MainActivity, first: Boolean) {
    val flags = Bundle()
    flags.putBoolean(if (first) "script1" else "script2", true)
    activity.startActivity(Intent(activity, AddSymbolActivity::class.java).putExtra("intent.bundle", flags))
}
