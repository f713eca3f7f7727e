package de.sellato.myposterapp.core.notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.impl.remoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.Timespan
import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.notifications.NotificationTriggerManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.notifications.rule.NotificationRule
import de.sellato.myposterapp.core.util.function.util.createIntent
import java.text.DateFormat
import java.text.ParseException
import java.util.Date
import java.util.Random
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Store named "NotificationsWorker", with KEY_LAST_NOTIFICATION_DATE passed in its key set.
 */
private val Context.dataStore by preferencesDataStore("NotificationsWorker", setOf("KEY_LAST_NOTIFICATION_DATE"))

class NotificationsWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted workerParams: WorkerParameters,
    val triggerManager: NotificationTriggerManager,
    val initialDataManager: InitialDataManager,
    val trackingLazy: Lazy<Tracking>,
    val defaultDateFormat: DateFormat,
    val rulesLazy: Lazy<NotificationRules>,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        try {
            // A failed fetch asks WorkManager to retry, so the worker never runs on stale or
            // default config values.
            remoteConfig.fetchAndActivate().await()
        } catch (error: Throwable) {
            Timber.e(error, "Could not fetch Remote Config values in NotificationsWorker.")
            return Result.Retry()
        }

        // When the switch is off the run counts as successful and the stored triggers are left
        // untouched.
        val sendPushNotificationsEnabled = remoteConfig.getBoolean("automatic_notifications_enabled")
        if (!sendPushNotificationsEnabled) {
            return Result.Success()
        }

        // This returns before the triggers are read, so a failed load keeps them stored for the
        // retry.
        val initialDataResult = initialDataManager.loadData(false)
        if (initialDataResult !is AppApiResult.Success) return Result.Retry()

        // first we check the stored triggers
        val responseTriggers = triggerManager.getTriggers()
        // Rules may consume triggers; only the leftovers are stored again below.
        val (unhandledTriggers, notificationData) = processTriggers(responseTriggers)

        // remove triggers that are older than TRIGGER_TTL from that list.
        val triggersWithValidTTL = unhandledTriggers.filter { it.data.timestamp > System.currentTimeMillis() - TRIGGER_TTL }
        // then we store triggers where the trigger TTL
        // has not been reached
        triggerManager.setTriggers(triggersWithValidTTL)

        // Null means no blocking window applies, so the regular notification may be shown at any
        // time.
        val blockerTimeSpan = getBlockerTimeSpan(remoteConfig)
        // and finally create notifications!
        createNotifications(unhandledTriggers to notificationData, blockerTimeSpan)

        return Result.Success()
    }

    /**
     * Returns a Timespan representing the period of
     * time that is not allowed for creating a notification.
     * Spans NOTIFICATION_BLOCKER_DURATION with the promo push date at the center,
     * combined with the blocker time span of the last notification.
     */
    suspend fun getBlockerTimeSpan(config: FirebaseRemoteConfig): Timespan? {
        val promoPushNotificationDate = config.getString("next_promo_push_date")
        val promoPushNotificationTimeSpan = try {
            // A promo date that cannot be parsed or is missing yields no promo span instead of
            // failing the run.
            val date = defaultDateFormat.parse(promoPushNotificationDate)
            // create either an even time span around the promo push date
            // or just return null
            val duration = NOTIFICATION_BLOCKER_DURATION / 2
            // The span reaches half of NOTIFICATION_BLOCKER_DURATION, one NOTIFICATION_DAY, on
            // each side of the promo date.
            if (date != null) Timespan(date.time - duration, date.time + duration) else null
        } catch (error: ParseException) { null }

        val lastNotificationTimeSpan = getLastNotificationBlockerTimeSpan()

        // if both timespans exist, we return a timespan that spans across both
        return if (promoPushNotificationTimeSpan != null && lastNotificationTimeSpan != null) {
            promoPushNotificationTimeSpan.union(lastNotificationTimeSpan)
        } else promoPushNotificationTimeSpan ?: lastNotificationTimeSpan
    }

    /**
     * Returns a Timespan representing the period of
     * time that is not allowed for creating a notification.
     * This is from the date of the last notification to the date of NOTIFICATION_BLOCKER_DURATION next.
     */
    suspend fun getLastNotificationBlockerTimeSpan(): Timespan? {
        // Reads one snapshot of the stored preferences; first() ends the collection.
        val lastDateString = context.dataStore.data.map { it[KEY_LAST_NOTIFICATION_DATE] }.first()
        return if (lastDateString != null) {
            try {
                val lastDate = defaultDateFormat.parse(lastDateString)
                if (lastDate != null) {
                    val startDate = lastDate.time
                    // Unlike the promo span, this starts at the last notification and only reaches
                    // forward.
                    val endDate = lastDate.time + NOTIFICATION_BLOCKER_DURATION
                    Timespan(startDate, endDate)
                } else null
            } catch (error: ParseException) { null }
        } else null
    }

    /**
     * Runs all notification rules in order on the trigger list.
     * Each rule gets the triggers left over by the previous rule;
     * the notification data created by the rules is collected.
     */
    suspend fun processTriggers(
        _triggers: List<NotificationTrigger>,
    ): Pair<List<NotificationTrigger>, List<NotificationData>> {
        // Rule order matters: each rule sees only the triggers the previous rules left, starting
        // from all stored triggers and no data.
        return rulesLazy.get().list.fold(_triggers to listOf()) {
            acc: Pair<List<NotificationTrigger>, List<NotificationData>>,
            rule: NotificationRule,
            ->
            val (triggers, notificationData) = acc
            val ruleResult = rule.run(triggers)
            val updatedTriggers = ruleResult.triggers
            val createdNotificationData = ruleResult.data
            (updatedTriggers to if (createdNotificationData != null) {
                notificationData + createdNotificationData
            } else {
                notificationData
            })
        }
    }

    /**
     * Notifications with priority -1 are shown right away. Of the remaining ones only the one
     * with the highest priority is shown, unless the current time lies within the blocker
     * time span. Notifications that are not shown are tracked.
     *
     * @param notificationDataData the remaining triggers and the notification data created by the rules.
     */
    suspend fun createNotifications(
        notificationDataData: Pair<List<NotificationTrigger>, List<NotificationData>>,
        timespan: Timespan?,
    ) {
        val (_, notificationData) = notificationDataData
        // Priority -1 bypasses both the time blocker and the priority selection.
        val (animmediately, regular) = notificationData.partition { it.priority == -1 }

        animmediately.forEach { notficationData -> createNotification(notficationData) }

        // getting the most important notification
        val notificationToShow = regular.maxByOrNull { it.priority }
        val preventedNotifications = regular.filter { it != notificationToShow }

        // With no regular notification the null added here is skipped when tracking, so nothing is
        // reported.
        if (notificationToShow == null || (timespan != null && timespan.contains(System.currentTimeMillis()))) {
            // Inside the blocker window every regular notification, including the top one, is
            // tracked as time banned.
            trackPreventedNotifications(preventedNotifications + notificationToShow, timeBanned = true, prioBanned = false)
        } else {
            createNotification(notificationToShow)

            // persist last created notification (time blocker)
            context.dataStore.edit {
                it[KEY_LAST_NOTIFICATION_DATE] = defaultDateFormat.format(Date())
            }
            trackPreventedNotifications(preventedNotifications, timeBanned = false, prioBanned = true)
        }

        // Returns when the top notification was time banned, so the stored date and the
        // blocker window stay as they are.
        if (regular.isEmpty() || (timespan != null && timespan.contains(System.currentTimeMillis()))) return
        // persist the notification date (time blocker) if there were regular notifications
        context.dataStore.edit {
            it[KEY_LAST_NOTIFICATION_DATE] = defaultDateFormat.format(Date())
        }
    }

    fun createNotification(notificationData: NotificationData) {
        val intent = createIntent(context, "de.sellato.myposterapp.feature.main.MainActivity")
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK replaces
        // any existing task of the app.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.action = notificationData.action
        val id = notificationData.type
        // The notification type serves as the id reported in tracking and passed to the opened
        // screen.
        intent.putExtra("de.sellato.myposterapp.NOTIFICATION_ID", id)
        val extras = notificationData.extras
        if (extras != null) {
            intent.putExtras(extras)
        }

        val notificationId = Random().nextInt()
        val builder = NotificationCompat.Builder(
            context,
            context.getString(R.string.notification_channel_promotion),
        )
            .setSmallIcon(R.drawable.ic_stat_logo)
            .setColor(context.getColor(R.color.blue))
            .setContentTitle(notificationData.title)
            .setContentText(notificationData.message)
            .setContentIntent(PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE))
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notificationData.message))

        val notification = builder.build()
        // Auto cancel removes the notification once the user taps it.
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        val notificationsEnabled = notificationManagerCompat.areNotificationsEnabled()
        // push_created is tracked below even when the user has disabled notifications.
        if (notificationsEnabled) {
            // A random id keeps a new notification from replacing an earlier one still shown.
            notificationManagerCompat.notify(notificationId, notification)
        }

        trackingLazy.get().tools.event("push_created", mapOf("id" to id))
    }

    fun trackPreventedNotifications(
        notificationData: List<NotificationData?>,
        timeBanned: Boolean,
        prioBanned: Boolean,
    ) = notificationData.forEach { data ->
        if (data != null) {
            trackingLazy.get().tools.event(
                "push_not_created",
                mapOf("id" to data.type, "time_bann" to timeBanned.toString(), "prio_bann" to prioBanned.toString()),
            )
        }
    }

    companion object {
        /**
         * Holds the last notification date formatted with defaultDateFormat, so it must be parsed
         * with the same format.
         */
        val KEY_LAST_NOTIFICATION_DATE = stringPreferencesKey("KEY_LAST_NOTIFICATION_DATE")
        // length of the time window in which no further notification is created, in milliseconds
        @OptIn(ExperimentalTime::class)
        val NOTIFICATION_BLOCKER_DURATION = Duration.convert(2.0, NOTIFICATION_DAY, DurationUnit.MILLISECONDS).toLong()
        // time to live of a trigger in milliseconds; older triggers are removed
        @OptIn(ExperimentalTime::class)
        val TRIGGER_TTL = Duration.convert(90.0, NOTIFICATION_DAY, DurationUnit.MILLISECONDS)
    }
}
