/*
 * Runs a home-screen widget that lists symbols. onUpdate binds each widget's list to
 * SymbolWidgetService and its refresh button to a broadcast back to this provider. onReceive
 * answers that broadcast by showing a spinning icon and fetching symbols through
 * SymbolsRepository, with a WidgetRefreshCallback for that widget id.
 */
package com.lanredor.arktrader.view.fragment

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import com.lanredor.arktrader.data.repository.SymbolsRepository
import com.lanredor.arktrader.utils.SymbolWidgetService
import com.lanredor.arktrader.view.MainActivity
import com.capitalbazaar500app.capitalbazaar500.R
import unnamed.ApiClient
import unnamed.AppUtils
import unnamed.TimeFormatUtils
import unnamed.WidgetRefreshCallback

class SymbolWidgetProvider : AppWidgetProvider() {

    /**
     * super.onReceive runs first, so the framework's own dispatch happens before the custom
     * actions below, such as routing an update broadcast to onUpdate.
     */
    public override fun onReceive(context: Context?, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                val mgr: AppWidgetManager = AppWidgetManager.getInstance(context)
                // This covers every instance of this provider, not only the ids carried by the
                // intent; context!! throws if the broadcast arrived without a context.
                mgr.notifyAppWidgetViewDataChanged(
                    mgr.getAppWidgetIds(ComponentName(
                        context!!, SymbolWidgetProvider::class.java)),
                    R.id.widget_list)

            }
            "REFRESH_WIDGET_ACTION" -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                // If the server URL is empty, it is reloaded from the stored TOKEN preference
                // before the fetch.
                if (ApiClient.serverUrl.length == 0) {
                    ApiClient.serverUrl = AppUtils.getPrefs().pull("TOKEN", "")
                }
                context?.let {
                    val widgetManager = AppWidgetManager.getInstance(context)
                    // Asks only this widget's list to reload its data.
                    widgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list)
                    // Swap the refresh button for its spinning variant while loading
                    val views = RemoteViews(context.packageName, R.layout.symbol_widget).apply {
                        setViewVisibility(R.id.refresh_button, View.GONE)
                        setViewVisibility(R.id.refresh_button_rotation, View.VISIBLE)
                    }
                    val appWidgetManager1 = AppWidgetManager.getInstance(context)
                    // updateAppWidget replaces the widget's whole view set with this two-change
                    // layout, so the adapter and click intents set in onUpdate are not part of it.
                    appWidgetManager1.updateAppWidget(appWidgetId, views)
                }
                // The fetch runs even when context is null, and the null context is passed on to
                // the callback.
                SymbolsRepository.fetchSymbolsForCallback(
                    WidgetRefreshCallback(context, appWidgetId),
                    4
                )
            }
            "LIST_ITEM_CLICKED_ACTION" -> {
                val clicked = intent.getStringExtra("EXTRA_CLICKED_FILE")
                val txt = "LIST_ITEM_CLICKED_ACTION: $clicked"
                val toast = Toast.makeText(context, txt, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { appWidgetId ->
            val views: RemoteViews = RemoteViews(
                context.packageName,
                R.layout.symbol_widget).apply {

                setEmptyView(R.id.widget_list, R.id.tv_empty)

                val svcIntent = Intent(context, SymbolWidgetService::class.java).apply {
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    // Putting the intent's own URI into its data makes the intents for different
                    // widget ids unequal, so the system does not share one adapter or
                    // PendingIntent across widgets.
                    data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                }
                setRemoteAdapter(R.id.widget_list, svcIntent)

                val refreshIntent = Intent(context, SymbolWidgetProvider::class.java).apply {
                    action = "REFRESH_WIDGET_ACTION"
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                }
                // Request code 0 is shared, but the distinct data URI keeps each widget's
                // PendingIntent separate, and FLAG_UPDATE_CURRENT refreshes its extras.
                val refreshPendingIntent = PendingIntent.getBroadcast(context, 0, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                setOnClickPendingIntent (R.id.refresh_button, refreshPendingIntent)

                setTextViewText(R.id.lastUpdatedDate, TimeFormatUtils.formatLastUpdated(context))

                // List items open MainActivity
                val openAppIntent = Intent(context, MainActivity::class.java)
                val appPendingIntent = PendingIntent.getActivity(context, 0, openAppIntent, PendingIntent.FLAG_IMMUTABLE)
                // Collection items cannot carry their own PendingIntents, so list item clicks go
                // through this template.
                setPendingIntentTemplate(R.id.widget_list, appPendingIntent)

            }
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onEnabled(context: Context) {
    }
    override fun onDisabled(context: Context) {
    }
}
