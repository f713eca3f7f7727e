/*
 * Builds the AppModule dependency graph at startup and exposes it, and the app itself, through a
 * companion singleton. Activities report onActivityPaused and onActivityResumed. A pause starts a
 * two-second timer on the main thread, and only if no resume cancels it first is the app marked as
 * backgrounded and an app_background event logged. The next resume after that increments the
 * launch count.
 */
package de.sellato.myposterapp.core

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.core.util.NetUtils
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SellatoApp : Application() {

    lateinit var appModule: AppModule

    private var backgroundTimer: Disposable? = null
    private var wasInBackground = false

    private val tracking: Tracking
        get() = this.appModule.domainModule.tracking

    override fun onCreate() {
        super.onCreate()
        instance = this

        appModule = AppModule(this)
        SellatoAppSetup(this).run()
    }

    fun onActivityPaused(screenName: String) {
        backgroundTimer?.dispose()
        // A pause at 0 ms followed by a resume at 500 ms disposes the pending timer, so no
        // background event fires.
        backgroundTimer = Completable.timer(
            2000, TimeUnit.MILLISECONDS, Schedulers.from(ContextCompat.getMainExecutor(this))
        ).subscribe {
            onGoToBackground(screenName)
        }
    }

    fun onActivityResumed() {
        backgroundTimer?.dispose()
        if (wasInBackground) {
            wasInBackground = false
            onReturnFromBackground()
        }
    }

    /**
     * This replaces the graph, and because the tracking getter reads appModule each time, later
     * events use the new module.
     */
    fun resetAppComponent() {
        appModule = AppModule(this)
    }

    private fun onGoToBackground(screenName: String?) {
        wasInBackground = true

        goToBackgroundTracking(screenName)
    }

    private fun onReturnFromBackground() {
        appModule.storageModule.appState.incrementLaunchNum()

        returnFromBackgroundTracking()
    }

    private fun goToBackgroundTracking(screenName: String?) {
        tracking.tools.event("app_background", bundleOf("last_screen_name" to screenName))
    }

    private fun returnFromBackgroundTracking() {
    }

    companion object {
        /**
         * This is set in onCreate, so reading the companion accessors before then throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: SellatoApp

        fun getInstance() = instance

        val isInternetReachable: Boolean
            get() = NetUtils.isInternetReachable(getInstance())

        val appModule: AppModule
            get() = getInstance().appModule
    }
}
