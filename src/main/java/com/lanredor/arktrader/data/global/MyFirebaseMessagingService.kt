package com.lanredor.arktrader.data.global

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat

import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.view.MainActivity
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import unnamed.AppUtils

/**
 * Receive push notifications and display message in a status bar
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Only messages with a "notification" block are shown
        remoteMessage.notification?.let { notification ->
            val body = notification.body ?: return@let
            // Both title and body must be present, or nothing is shown.
            val title = notification.title ?: return@let

            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP reuses an existing MainActivity and closes activities above it instead of
            // stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 with FLAG_UPDATE_CURRENT means every push reuses one PendingIntent;
            // newer Android releases require the mutability flag.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val channelId = getString(R.string.default_notification_channel_id)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
                setSmallIcon(R.drawable.ic_logo_small)
                setContentTitle(title)
                setContentText(body)
                setAutoCancel(true)
                setSound(defaultSoundUri)
                setContentIntent(pendingIntent)
            }

            // Build notification and show it
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Recreating a channel with an existing id does nothing, so this can run per message,
            // but later importance changes are ignored.
            val mChannel = NotificationChannel(
                channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(mChannel)
            // Fixed id 0 makes each push replace the previous notification instead of adding
            // another.
            notificationManager.notify(
                0,
                notificationBuilder.build()
            )
        }
    }

    override fun onNewToken(fcmToken: String) {
        // Runs on first token and on each refresh, overwriting the stored value, and hands the
        // token to the server.
        AppUtils.getPrefs().push(
            "FCM_TOKEN",
            fcmToken
        )
        AppState.instance.sendDeviceToken(fcmToken)
    }
}
