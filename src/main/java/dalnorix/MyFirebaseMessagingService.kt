/*
 * Receives push messages and turns each into a system notification that opens spActivity in a
 * fresh task. onMessageReceived tries the data payload's title and body first, then the
 * notification payload, and finally posts the raw content under a fixed title, so every received
 * message yields a notification. onNewToken stores the current registration token in
 * GlobalVariables.
 */
package dalnorix

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    fun showNotification(messageBody: String, messageTitle: String?) {
        val intent = Intent(this, spActivity::class.java)
        // NEW_TASK with CLEAR_TASK replaces any existing activity stack when the notification is
        // tapped.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
        )
        // A null title falls back to the app name.
        val title = messageTitle ?: getString(R.string.appname)
        val channelId = getString(R.string.server_notification_channel_id)
        val channelDescription = getString(R.string.server_notification_channel_description)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.notification)
        val compat = NotificationCompat.Builder(this, channelId)
        compat.run {
            setSmallIcon(R.drawable.icon_noti)
            setContentTitle(title)
            setContentText(messageBody)
            setAutoCancel(true)
            setSound(soundUri)
            setContentIntent(pendingIntent)
            setLargeIcon(bitmap)
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_DEFAULT)
        // Creating a channel that already exists does not add another, so this can run on every
        // notification.
        notificationManager.createNotificationChannel(channel)
        // Id 0 for every notification, so a newer one replaces the one still shown.
        notificationManager.notify(0, compat.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // メッセージにデータが含まれていて、それを処理できる場合は処理を実行します
        var handled = false
        if (remoteMessage.data.isNotEmpty()) {
            try {
                // Map.getValue throws when a key is absent, so a data payload lacking title or
                // body lands in the catch and falls through to the notification payload.
                val title: String? = remoteMessage.data.getValue("title")
                val messageBody: String = remoteMessage.data.getValue("body")!!
                showNotification(messageBody, title)
                handled = true
            } catch (e: Exception) {
            }
        }
        val notification: RemoteMessage.Notification? = remoteMessage.notification
        // Used only if the data payload did not produce a notification; a notification without a
        // body is left to the fallback below.
        if (!handled && notification != null) {
            val title: String? = notification.title
            val body: String? = notification.body
            if (null != body) {
                showNotification(body, title)
                handled = true
            }
        }
        // 何も処理できなければ、受信した内容をそのまま通知します
        if (!handled) {
            if (notification != null) {
                showNotification(
                    // The notification has no body here: its title, or else the data, is what came.
                    notification.title ?: remoteMessage.data.toString(),
                    "異なる形式の通知が届きました",
                )
            } else {
                showNotification(
                    remoteMessage.data.toString(),
                    "異なる形式の通知が届きました",
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        // Replaces any token stored earlier.
        GlobalVariables.instance.tokenNotification = token
    }

    /**
     * Posts a notification directly, outside message delivery.
     */
    fun sendNotificationMessage(messageBody: String, messageTitle: String) {
        showNotification(messageBody, messageTitle)
    }

    companion object
}
