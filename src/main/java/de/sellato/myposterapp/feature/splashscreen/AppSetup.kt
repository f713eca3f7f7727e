/*
 * Initializes app-wide services at startup: Datadog tracking consent and user info, Coil's global
 * image loader, Crashlytics collection, Remote Config, Timber logging, a first-open notification
 * trigger, cache clearing on version change, a periodic notifications worker and a photo cluster
 * refresh. run() does this in one child coroutine on the IO dispatcher, while its outer block on
 * the main dispatcher registers a process lifecycle observer. The stored tracking choice is read
 * once and shared by the Datadog and Crashlytics steps. Because withContext waits for its
 * children, run() returns only after the whole setup block finishes.
 */
package de.sellato.myposterapp.feature.splashscreen

import android.app.Application
import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import coil.Coil
import coil.ImageLoader

import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.remoteconfig.remoteConfig

import dagger.Lazy

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.STORAGE_PERMISSIONS
import de.sellato.myposterapp.core.common.util.functions.bindLong
import de.sellato.myposterapp.core.common.util.functions.hasPermissions
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.notifications.NotificationTriggerManager
import de.sellato.myposterapp.core.data.photoclusters.PhotoClustersRepository
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.notifications.NotificationsWorker
import de.sellato.myposterapp.core.util.image.CoilImageSizeInterceptor

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

import timber.log.Timber

class AppSetup(
    private val appState: AppState,
    private val initialDataManager: InitialDataManager,
    private val notificationTriggerManager: NotificationTriggerManager,
    private val settingsStorage: SettingsStorage,
    private val appApiClient: AppApiClient,
    private val photoClustersRepository: PhotoClustersRepository,
    private val uncachedImageLoadingOkHttpClient: OkHttpClient,
    private val timberLogTreeLazy: Lazy<Timber.Tree>,
    private val processLifecycleOwner: LifecycleOwner,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    applicationContext: Context
) {
    /**
     * Throws ClassCastException unless the passed context is the Application itself, so callers
     * must hand in the application context.
     */
    private val application: Application = applicationContext as Application
    /**
     * Read from settings on first access only and reused afterwards; null means the user has made
     * no choice yet, which maps to pending consent below.
     */
    private val isTrackingEnabled: Boolean? by lazy { settingsStorage.isTrackingEnabled() }

    suspend fun run() {
        withContext(mainDispatcher) {
            // launch returns at once, so the observer below is registered without waiting for this
            // block, but run() still suspends until it completes.
            launch(ioDispatcher) {
                // Datadog
                val consent = when (isTrackingEnabled) {
                    true -> TrackingConsent.GRANTED
                    null -> TrackingConsent.PENDING
                    false -> TrackingConsent.NOT_GRANTED
                }
                Datadog.setTrackingConsent(consent)

                // Runs in the process lifecycle scope, not in this coroutine, so run() does not
                // wait for the user id to be set.
                processLifecycleOwner.lifecycleScope.launch {
                    val userId = appState.getAppId()
                    Datadog.setUserInfo(userId)
                }

                // Coil
                Coil.setImageLoader {
                    ImageLoader.Builder(application)
                        .okHttpClient(uncachedImageLoadingOkHttpClient)
                        .components { add(CoilImageSizeInterceptor()) }
                        .allowHardware("production" != "screenshottest")
                        .build()
                }

                // Firebase Crashlytics, restricted to tracking consent in production only
                Firebase.crashlytics.setCrashlyticsCollectionEnabled("production" != "production" || isTrackingEnabled == true)

                // Firebase Remote Config
                val remoteConfig = Firebase.remoteConfig
                remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
                // Returns a task that is not awaited, so later reads such as the geo tag flag may
                // see the XML defaults or values activated on an earlier launch.
                remoteConfig.fetchAndActivate()

                // Timber
                Timber.plant(timberLogTreeLazy.get())

                withContext(ioDispatcher) {
                    // A launch count of zero is taken as the first app open and adds the
                    // first-open notification trigger.
                    if (appState.getLaunchNum() == 0) {
                        notificationTriggerManager.addTrigger(NotificationTrigger.FirstOpen())
                    }
                }

                withContext(ioDispatcher) {
                    // Any stored version code other than 9801 counts as an update; the code is
                    // then persisted and the API client cache cleared.
                    val isCurrentVersionUpdate = appState.versionCode != 9801

                    if (isCurrentVersionUpdate) {
                        appState.persistVersionCode()
                        appApiClient.clearCache()
                    }
                }

                // WorkManager
                val workManager = WorkManager.getInstance(application)
                val repeatInterval = application.bindLong(R.integer.notification_worker_repeat_interval_minutes)
                val flexInterval = application.bindLong(R.integer.notification_worker_flex_interval_minutes)
                // Both intervals come from integer resources in minutes; the flex value lets the
                // worker run within the last part of each repeat period, and only with a connected
                // network.
                val workRequest = PeriodicWorkRequestBuilder<NotificationsWorker>(
                    repeatInterval.value.toLong(),
                    TimeUnit.MINUTES,
                    flexInterval.value.toLong(),
                    TimeUnit.MINUTES
                ).setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED)).build()
                // KEEP leaves an already enqueued worker with this name untouched, so calling
                // run() on every launch does not restart its schedule.
                workManager.enqueueUniquePeriodicWork(
                    "NOTIFICATIONS_WORKER",
                    ExistingPeriodicWorkPolicy.KEEP,
                    workRequest
                )

                withContext(ioDispatcher) {
                    val areGeoTagsEnabled = Firebase.remoteConfig.getBoolean("enable_geo_tag_feature")
                    val hasPhotoPermissions = application.hasPermissions(STORAGE_PERMISSIONS)

                    // Only refreshes existing clusters: with the flag off, storage permissions
                    // missing, or no clusters loaded before, the step is skipped.
                    if (!areGeoTagsEnabled || !hasPhotoPermissions || !photoClustersRepository.wereClustersLoadedBefore()) return@withContext

                    // A failed refresh is logged and swallowed so it does not abort the rest of
                    // setup.
                    try {
                        photoClustersRepository.refreshClusterImages()
                    } catch (t: Throwable) {
                        Timber.e(t, "Photo clusters could not be updated.")
                    }
                }
            }

            processLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStop(owner: LifecycleOwner) {
                    initialDataManager.hasInitialData
                }
            })
        }
    }
}
