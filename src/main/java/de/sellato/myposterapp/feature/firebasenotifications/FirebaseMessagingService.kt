/*
 * Turns incoming push messages into system notifications and registers new messaging tokens. A
 * message with a notification payload becomes a notification that opens the splash screen, with
 * the message's data entries passed as intent extras. A new token is first handed to the AppsFlyer
 * SDK and then registered with the app's backend. If registration fails, a timer of the configured
 * delay starts and registration is tried again with the same token. Both the registration and the
 * timer are bound to the process lifecycle through AutoDispose.
 */
package de.sellato.myposterapp.feature.firebasenotifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ProcessLifecycleOwner

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.RemoteMessage
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.util.bindLong
import de.sellato.myposterapp.core.util.getColor
import de.sellato.myposterapp.core.util.extension.postToMain
import de.sellato.myposterapp.feature.splashscreen.SplashScreenActivity

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

import java.util.concurrent.TimeUnit

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

  /**
   * Retry delay in seconds, read from an integer resource the first time it is used.
   */
  private val delaySeconds: Long by bindLong(R.integer.register_push_token_delay_seconds)
  /**
   * Resolved from the app module on every access rather than stored in the service.
   */
  private val appApiClient: AppApiClient get() = SellatoApp.appModule.dataModule.appApiClient

  /**
   * Data-only messages fall through without any effect, because the whole body depends on the
   * notification payload.
   */
  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    // Only create notifications for messages that have the notification payload set
    if (remoteMessage.notification != null) {
      remoteMessage.notification?.run {
        val title = title
        val message = body

        // Do not display an empty notification
        if (title.isNullOrEmpty() && message.isNullOrEmpty()) return@run

        // Every data entry becomes a string extra, so the splash screen receives the message's
        // key/value pairs.
        val notificationIntent = Intent(this@FirebaseMessagingService, SplashScreenActivity::class.java)

        remoteMessage.data.forEach { (key,value) ->
          notificationIntent.putExtra(key, value)
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, all notifications share one PendingIntent,
        // and its extras are replaced by those of the newest message.
        val pendingIntent =
            PendingIntent.getActivity(this@FirebaseMessagingService, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Uses the channel id named in the payload, or falls back to the promotion channel.
        val channelName = channelId ?: getString(R.string.notification_channel_promotion)

        val notificationBuilder =
            NotificationCompat.Builder(this@FirebaseMessagingService, channelName)
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_logo)
        notificationBuilder.setColor(getColor(this@FirebaseMessagingService, R.color.sellato_blue))
        // Big text style lets a long body expand beyond the single collapsed line.
        val style = NotificationCompat.BigTextStyle()
        style.bigText(message)
        notificationBuilder.setStyle(style)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(message)
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)

        // A fixed id of 0 makes each new notification replace the previous one, and
        // FLAG_AUTO_CANCEL dismisses it when tapped.
        NotificationManagerCompat.from(this@FirebaseMessagingService)
            .notify(0, notificationBuilder.build().apply { flags = flags or Notification.FLAG_AUTO_CANCEL })
      }
    }
  }

  override fun onNewToken(token: String) {
    AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
    registerFcmToken(token)
  }

  private fun registerFcmToken(token: String) {
    postToMain {
      appApiClient
          .pushRegistration(token)
          .observeOn(AndroidSchedulers.mainThread())
          .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get())))
          .subscribe(object : CompletableObserver {
            // Neither the subscription nor success needs handling here.
            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {

            }

            // Retry the registration after a delay
            override fun onError(e: Throwable) {
              // The retry calls this method again, so a backend that keeps failing causes repeated
              // attempts every delaySeconds with no limit on the count.
              Completable.timer(delaySeconds, TimeUnit.SECONDS)
                  .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(ProcessLifecycleOwner.get())))
                  .subscribe(Action { registerFcmToken(token) })
            }
          })
    }
  }
}
