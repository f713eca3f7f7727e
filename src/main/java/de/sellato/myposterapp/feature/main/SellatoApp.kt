/*
 * Sets up the application process. On creation it first stops if the current process name ends in
 * ":phoenix". Otherwise it forces light mode, configures RxJava scheduling and error handling, and
 * may start transaction-size logging in test builds. It then starts Datadog logs, RUM and tracing,
 * and binds the app id and app-open tracking to the process lifecycle owner. All injected
 * dependencies except AppState are Lazy, so each is built only when a step first calls get().
 * WorkManager also pulls its worker factory from this class.
 */
package de.sellato.myposterapp.feature.main

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.Process
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.work.Configuration
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration as DatadogConfiguration
import com.datadog.android.log.Logger
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.NavigationViewTrackingStrategy
import com.datadog.android.trace.AndroidTracer
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.gu.toolargetool.DefaultFormatter
import com.gu.toolargetool.TooLargeTool
import com.gu.toolargetool.Logger as TooLargeToolLogger
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.isTestEnvironment
import de.sellato.myposterapp.core.common.util.functions.isUiTestEnvironment
import de.sellato.myposterapp.core.common.util.functions.toast
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.logging.SellatoNavigationViewTrackingComponentPredicate
import io.opentracing.util.GlobalTracer
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltAndroidApp
class SellatoApp : Hilt_SellatoApp(), Configuration.Provider {

    @Inject
    lateinit var workerFactoryLazy: Lazy<HiltWorkerFactory>

    @Inject
    lateinit var trackingLazy: Lazy<Tracking>

    @Inject
    lateinit var processLifecycleOwnerLazy: Lazy<LifecycleOwner>

    @Inject
    lateinit var settingStorageLazy: Lazy<SettingsStorage>

    @Inject
    lateinit var appState: AppState

    @Inject
    lateinit var datadogLoggerLazy: Lazy<Logger>

    override fun onCreate() {
        super.onCreate()

        // Skip the app initialization inside the ":phoenix" process
        val currentPid = Process.myPid()
        // The list can be null. In that case the loop is skipped and full initialization runs.
        val runningAppProcesses = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        runningAppProcesses?.forEach { processInfo ->
            if (processInfo.pid == currentPid && processInfo.processName.endsWith(":phoenix")) {
                // forEach is inline, so this return leaves onCreate itself. Nothing below runs in
                // that process.
                return
            }
        }

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Passing true makes the main-thread scheduler post asynchronous messages, so Rx work is
        // not held behind layout sync barriers.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper(), true) }
        // Installing any handler stops undeliverable Rx errors from reaching the thread's
        // uncaught-exception handler. Outside test environments they are ignored entirely.
        RxJavaPlugins.setErrorHandler {
            if (isTestEnvironment()) {
                Timber.e(it, "RxJava throwable was not caught.")
            }
        }

        if (isTestEnvironment() && !isUiTestEnvironment()) {
            initTooLargeTool()
        }

        // Datadog and RUM must be running before observeAppIdAndBindToTrackers, because its
        // collector writes to GlobalRumMonitor.
        enableDatadogLogging()

        enableDatadogTracing()

        observeAppIdAndBindToTrackers()
        enableTracking()
    }

    /**
     * A new Configuration is built on each access. The Hilt worker factory is only resolved when
     * WorkManager first asks.
     */
    override val workManagerConfiguration: Configuration get() {
        val configurationBuilder = Configuration.Builder()
        configurationBuilder.setWorkerFactory(workerFactoryLazy.get())
        return configurationBuilder.build()
    }

    private fun initTooLargeTool() {
        val logger = object : TooLargeToolLogger {
            override fun log(msg: String) {
                toast(Toast.LENGTH_LONG, this@SellatoApp, msg)
            }

            override fun logException(exception: Exception) {
                Timber.e(exception)
            }
        }
        val formatter = DefaultFormatter()
        // The stored setting is checked in a coroutine on the process lifecycle scope. Logging
        // therefore starts only after onCreate returns, and only if the flag is set.
        processLifecycleOwnerLazy.get().lifecycleScope.launch {
            if (settingStorageLazy.get().isTransactionSizeLoggingEnabled()) {
                TooLargeTool.startLogging(this@SellatoApp, formatter, logger)
            }
        }
    }

    /**
     * Enabling goes through initTooLargeTool, which rereads the stored flag. The caller must
     * persist true first, or nothing starts. Unlike onCreate, this path does not check the test
     * environment.
     */
    fun toggleTransactionSizeLogging(isEnabled: Boolean) {
        if (isEnabled) {
            initTooLargeTool()
        } else {
            TooLargeTool.stopLogging(this)
        }
    }

    private fun enableDatadogLogging() {
        Datadog.initialize(
            this,
            buildDatadogConfiguration(),
            buildDatadogTrackingConsent()
        )
        Logs.enable(LogsConfiguration.Builder().build())
        Rum.enable(buildRumConfiguration())
    }

    private fun buildDatadogConfiguration(): DatadogConfiguration {
        // Test builds report under the staging environment name. All other builds report under
        // production. The variant is fixed to "production" either way.
        val environmentName = if (isTestEnvironment()) {
            getString(R.string.logging_environment_staging)
        } else {
            getString(R.string.logging_environment_production)
        }
        return DatadogConfiguration.Builder(
            clientToken = getString(R.string.datadog_key),
            env = environmentName,
            variant = "production",
            service = getString(R.string.logging_param_app_name)
        )
            .useSite(DatadogSite.EU1)
            .build()
    }

    /**
     * Views are named from navigation destinations in navHostFragmentContainer, with arguments
     * tracked and filtered by the predicate. Main-thread tasks over 100 ms are reported as long
     * tasks.
     */
    private fun buildRumConfiguration(): RumConfiguration = RumConfiguration.Builder(getString(R.string.datadog_rum_id))
        .useViewTrackingStrategy(NavigationViewTrackingStrategy(R.id.navHostFragmentContainer, true, SellatoNavigationViewTrackingComponentPredicate()))
        .trackLongTasks(100)
        .build()

    /**
     * With PENDING consent, Datadog keeps collected data locally and uploads nothing until consent
     * is changed to granted.
     */
    private fun buildDatadogTrackingConsent() = TrackingConsent.PENDING

    private fun enableTracking() {
        val lifecycle = processLifecycleOwnerLazy.get().lifecycle
        // onStart of the process lifecycle fires on each return to the foreground, so app_open is
        // sent every time, not once per launch.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                trackingLazy.get().tools.event("app_open", null)
            }
        })
    }

    private fun enableDatadogTracing() {
        val tracer = createTracer()
        // If a tracer is already registered globally, this one is dropped and the existing one
        // stays.
        GlobalTracer.registerIfAbsent(tracer)
    }

    private fun createTracer(): AndroidTracer = AndroidTracer.Builder().build()

    private fun observeAppIdAndBindToTrackers() {
        val appIdFlow = appState.appIdFlow
        val lifecycleOwner = processLifecycleOwnerLazy.get()
        lifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the process is at least STARTED. It cancels
            // collection in the background and restarts it on the next foreground.
            appIdFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle)
                .collect {
                    Firebase.crashlytics.setCustomKey("app_id", it)

                    // The same attribute key is used for the Datadog logger and RUM, so logs and
                    // sessions can be joined by app id.
                    val key = getString(R.string.logging_param_key_app_id)
                    datadogLoggerLazy.get()
                        .addAttribute(key, it)
                    GlobalRumMonitor.get()
                        .addAttribute(key, it)
                }
        }
    }
}
