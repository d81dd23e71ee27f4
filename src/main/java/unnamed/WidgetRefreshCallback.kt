package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.RemoteViews
import com.capitalbazaar500app.capitalbazaar500.R

/**
 * Ends a refresh of the home-screen widget [appWidgetId]: once the symbols have been fetched (or
 * the fetch failed) the list reloads, the refresh button comes back in place of its spinner and,
 * on success, the last-updated time is set.
 */
class WidgetRefreshCallback(private val context: Context?, private val appWidgetId: Int) : StringCallback {
    override fun onSuccess(str: String) = finish(true)

    override fun onFailure(th2: Throwable) = finish(false)

    private fun finish(updated: Boolean) {
        val context = context ?: return
        val manager = AppWidgetManager.getInstance(context)
        val views = RemoteViews(context.packageName, R.layout.symbol_widget).apply {
            setViewVisibility(R.id.refresh_button, View.VISIBLE)
            setViewVisibility(R.id.refresh_button_rotation, View.GONE)
            if (updated) setTextViewText(R.id.lastUpdatedDate, TimeFormatUtils.formatLastUpdated(context))
        }
        manager.partiallyUpdateAppWidget(appWidgetId, views)
        manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list)
    }
}
