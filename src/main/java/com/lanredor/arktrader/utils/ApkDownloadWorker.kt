/*
 * Downloads an APK from the URL given as "APK_URL" input data, shows an ongoing notification while
 * it runs, saves the file under Downloads, then starts the package installer. doWork creates the
 * notification channel and fetches the URL with OkHttp. It hands the body to
 * downloadFileToDownloadsFolder, which uses MediaStore on API 29+ or an app-specific file with a
 * FileProvider URI on older versions, and both paths write through writeResponseBodyToDisk. The
 * resulting URI goes to installApk. Every notify and cancel call uses the same notification id, so
 * each call replaces or removes one notification.
 */
package com.lanredor.arktrader.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lanredor.arktrader.ATraderApp
import com.capitalbazaar500app.capitalbazaar500.R
import java.io.File
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

class ApkDownloadWorker(appContext: Context, workerParams: WorkerParameters) :
        CoroutineWorker(appContext, workerParams) {

    /**
     * Shared by updateNotification, doWork and writeResponseBodyToDisk so that they all post over,
     * or cancel, the same notification.
     */
    private val notificationId = 100
    val notificationManager: NotificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Serves as the MediaStore display name on API 29+ and as the file name on older versions.
     */
    val fileName = "downloaded_apk.apk"

    /**
     * Starts in the public Downloads directory, but on API 28 and below
     * downloadFileToDownloadsFolder reassigns it to the app-specific Downloads directory before
     * writing.
     */
    var file: File = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
        fileName
    )

    /**
     * If the app may not yet request package installs, the user is sent to the unknown-sources
     * settings screen for this package instead, and the APK is not opened on this run.
     */
    private fun installApk(contentUri: Uri?) {
        val packageManager = applicationContext.packageManager
        val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(contentUri, "application/vnd.android.package-archive")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK // Add this flag if starting the activity from a service or similar context
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // Add this flag to grant read permission to the installer app
            }

        if (packageManager.canRequestPackageInstalls()) {
            // The app is allowed to install unknown apps
            applicationContext.startActivity(intent)
        } else {
            val intent2 = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
            intent2.data = Uri.parse("package:${applicationContext.packageName}")
            applicationContext.startActivity(intent2)
        }
    }


    /**
     * Registers "download_channel", which both notification builders post to; the channel has to
     * exist before notify is called, so doWork calls this first.
     */
    fun createNotificationChannel() {
        val channelId = "download_channel"
        val channelName = "APK Download"
        val channelDescription = "Downloading APK"
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(channelId, channelName, importance).apply {
            description = channelDescription
        }

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    // Function to update and show notification
    private fun updateNotification(progress: Int) {
        // Determinate bar with a maximum of 100, so a progress of 45 shows as 45% filled and
        // "(45%)" in the text.
        val builder = NotificationCompat.Builder(ATraderApp.appContext, "download_channel")
            .setContentTitle("Downloading APK")
            .setContentText("Downloading... ($progress%)")
            .setSmallIcon(R.drawable.ic_logo_small)
            .setProgress(100, progress, false)
            .setOngoing(true)
        val notification = builder.build()
        notificationManager.notify(notificationId, notification)
    }


    /**
     * Copies the body in 4096-byte chunks until read returns -1, and the use blocks close both
     * streams on success or error. On any exception the notification is removed and the same
     * exception is rethrown to the caller.
     */
    private fun writeResponseBodyToDisk(body: ResponseBody, outputStream: OutputStream?) {
        try {
            val inputStream = body.byteStream()
            inputStream.use { input ->
                outputStream.use { output ->
                    val buffer = ByteArray(4096)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output!!.write(buffer, 0, read)
                    }
                }
            }
        } catch (e: Exception) {
            notificationManager.cancel(notificationId)
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Only IOException is turned into Result.failure here; any other exception still runs the
     * finally block and then leaves doWork.
     */
    override suspend fun doWork(): Result {
            try {
                //Getting the apk url
                val apkUrl = inputData.getString("APK_URL")

                //Creating update channel for the notification
                createNotificationChannel()

                try {
                    // Indeterminate bar, because the total size is unknown before the response
                    // arrives.
                    val builder = NotificationCompat.Builder(applicationContext, "download_channel")
                        .setContentTitle("Downloading APK")
                        .setContentText("Downloading...")
                        .setSmallIcon(R.drawable.ic_logo_small)
                        .setProgress(100, 0, true)
                        .setOngoing(true)
                    val notification = builder.build()
                    notificationManager.notify(notificationId, notification)

                    val client = OkHttpClient()
                    val request = Request.Builder().url(apkUrl!!).build()
                    val response = client.newCall(request).execute()
                    // The whole body is written inside use, because the response and its stream
                    // are closed when the block ends.
                    val contentUri = response.use {
                        // A non-2xx status such as 404 becomes an IOException, which the catch
                        // below maps to failure.
                        if (!it.isSuccessful) throw IOException("Unexpected response code ${it.code}")
                        val body = it.body!!

                        downloadFileToDownloadsFolder(body)
                    }
                    // A null URI shows the failure toast, yet the method still returns success.
                    // Toasts are shown on the main dispatcher.
                    if (contentUri != null) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(applicationContext, "APK downloaded successfully!", Toast.LENGTH_SHORT).show()
                        }
                        installApk(contentUri)
                    } else withContext(Dispatchers.Main) {
                        Toast.makeText(applicationContext, "APK downloaded failed!", Toast.LENGTH_SHORT).show()
                    }
                    notificationManager.cancel(notificationId)

                    return Result.success()
                } catch (e: IOException) {
                    e.printStackTrace()
                    return Result.failure()
                }
            } finally {
                    // Make sure the progress bar disappears when the download is complete or fails
                    updateNotification(0)
                    // updateNotification(0) has just re-posted the notification, so this cancel is
                    // what finally removes it.
                    notificationManager.cancel(notificationId)
            }
        }







    /**
     * Returns a URI that the installer can read. On API 29+ it is a new MediaStore Downloads row,
     * and an IOException is thrown if the insert returns null. On older versions it is a
     * FileProvider URI, with authority packageName + ".provider", for the file written to the
     * app's external Downloads directory.
     */
    @Throws(IOException::class)
    fun downloadFileToDownloadsFolder(body: ResponseBody): Uri? {
        val resolver = ATraderApp.appContext.contentResolver
        var uri: Uri? = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // For Android 10+ (API level 29 and above)
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.android.package-archive")
                // Puts the row in the shared Download folder instead of the MediaStore default
                // location.
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/")
            }

            uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                ?: throw IOException("Failed to create new MediaStore URI")

            writeResponseBodyToDisk(body, resolver.openOutputStream(uri))
        } else {
            // For Android 9 and below (API level 28 and below)
            file = File(
                    applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    fileName
            )

            writeResponseBodyToDisk(body, file.outputStream())

            // The URI is built only after writing finishes, so the installer never receives a
            // partly written file.
            uri = FileProvider.getUriForFile(
                applicationContext,
                applicationContext.packageName + ".provider",
                file
            )
        }

        return uri
    }

}
