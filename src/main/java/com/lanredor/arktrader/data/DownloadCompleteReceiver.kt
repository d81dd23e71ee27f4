/*
 * Reacts to the system's download-complete broadcast for the single download whose id equals
 * manager.downloadId, and opens the downloaded package file for installation. If the app may not
 * yet install packages, the unknown-sources settings intent is passed to AppManagerInstallAPK1 on
 * the main activity's lifecycle scope instead of the installer. Once a file URI exists, the
 * registration held in manager.listener is removed.
 */
package com.lanredor.arktrader.data

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.AppUtils

class DownloadCompleteReceiver (private val manager: AppState) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || DownloadManager.ACTION_DOWNLOAD_COMPLETE != intent.action) return
        // -1 is the fallback when the extra is absent, and it is compared like any other id, so
        // only a matching manager.downloadId gets past the next check.
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        if (id != manager.downloadId) return

        val downloadManager =  AppUtils.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // getUriForDownloadedFile gives null for an unsuccessful download; the toast path returns
        // before the unregister step, so the registration stays in place.
        val uri = downloadManager.getUriForDownloadedFile(id) ?: run {
            Toast.makeText( AppUtils.getAppContext(), "Download failed or file is corrupted.", Toast.LENGTH_SHORT).show()
            return
        }
        val install = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        if ( AppUtils.getAppContext().packageManager.canRequestPackageInstalls().not()) {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                data = Uri.parse("package:${ AppUtils.getAppContext().packageName}")
            }

             AppUtils.getMainActivity().lifecycleScope.launch {
                AppManagerInstallAPK1(intent).invokeSuspend()
            }
        } else {
             AppUtils.getAppContext().startActivity(install)
        }
        // Any exception from unregistering, such as for a registration already removed, is
        // swallowed so the broadcast handling never crashes here.
        try {  AppUtils.getAppContext().unregisterReceiver(manager.listener) } catch (_: Exception) {}

    }
}
