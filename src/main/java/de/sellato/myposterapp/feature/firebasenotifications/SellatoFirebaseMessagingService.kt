/*
 * Turns the notification part of incoming push messages into a notification that opens
 * MainActivity and carries the message's data entries as intent extras. New push tokens are sent
 * to the app API from the process lifecycle scope once that lifecycle is created. Registration is
 * retried after a fixed delay whenever the API returns an error.
 */
package de.sellato.myposterapp.feature.firebasenotifications

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.feature.main.MainActivity
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SellatoFirebaseMessagingService : Hilt_SellatoFirebaseMessagingService() {
    @Inject
    lateinit var appApiClient: Lazy<AppApiClient>

    @Inject
    lateinit var processLifecycleOwner: LifecycleOwner

    companion object {
        private val RegisterTokenRetryDelay = 60.seconds
    }

    private fun registerFcmToken(token: String) {
        // Each retry launches a new coroutine in the process scope, with no attempt limit.
        processLifecycleOwner.lifecycleScope.launch {
            val result = appApiClient.get().pushRegistration(token)
            if (result is AppApiResult.Error) {
                delay(RegisterTokenRetryDelay)
                registerFcmToken(token)
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data

        message.notification?.let { notification ->
            val title = notification.title
            val body = notification.body
            // A message is dropped only when both title and body are null or empty; either one
            // alone is enough to show it.
            if (title.isNullOrEmpty() && body.isNullOrEmpty()) {
                // The notification contents are empty
                return
            }

            val intent = Intent(this, MainActivity::class.java)
            // The data payload becomes string extras so MainActivity can read it after a tap.
            data.entries.forEach { entry ->
                intent.putExtra(entry.key, entry.value)
            }

            // With request code 0 and FLAG_UPDATE_CURRENT, each new message updates the extras of
            // the same pending intent instead of adding a separate one.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            // Falls back to the promotion channel when the message names none.
            val builtNotification = NotificationCompat.Builder(this, notification.channelId ?: getString(R.string.notification_channel_promotion))
                .setSmallIcon(R.drawable.ic_stat_logo)
                .setColor(getColor(R.color.blue))
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .build().apply {
                    flags = flags or Notification.FLAG_AUTO_CANCEL
                }

            // Without the notification permission, the built notification is discarded without any
            // signal.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return
            }

            // Because the id is fixed at 0, each notification replaces the one still shown.
            NotificationManagerCompat.from(this).notify(0, builtNotification)
        }
    }

    override fun onNewToken(token: String) {
        processLifecycleOwner.lifecycleScope.launch {
            // Suspends until the process lifecycle reaches at least CREATED, then registers the
            // token.
            processLifecycleOwner.lifecycle.withCreated {
                registerFcmToken(token)
            }
        }
    }
}
