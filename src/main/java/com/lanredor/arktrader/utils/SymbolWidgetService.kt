/*
 * Gives a widget collection a SymbolRemoteViewsFactory built from the application context and the
 * request intent; a null intent yields no factory.
 */
package com.lanredor.arktrader.utils

import android.content.Intent
import android.widget.RemoteViewsService
import unnamed.SymbolRemoteViewsFactory

class SymbolWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory? {
        return if (intent != null) {
            SymbolRemoteViewsFactory(applicationContext, intent)
        } else null
    }
}
