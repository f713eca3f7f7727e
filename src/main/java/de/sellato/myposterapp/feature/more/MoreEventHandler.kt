/*
 * Carries out the More screen's actions: it opens a web view, persists toggles and applies them to
 * the running activity or app, deletes photo clusters and restarts the app. Each toggle is saved
 * to SettingsStorage before it is applied live. Methods that use the held fragment need it to be
 * attached.
 */
package de.sellato.myposterapp.feature.more

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.photoclusters.PhotoClustersRepository
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.util.AppRestarter
import de.sellato.myposterapp.core.util.StartWebViewHelpers
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLogin
import de.sellato.myposterapp.core.util.thirdpartylogin.GoogleLoginImpl
import de.sellato.myposterapp.feature.main.MainActivity
import de.sellato.myposterapp.feature.main.SellatoApp

class MoreEventHandler(
    val fragment: MoreFragment,
    val translations: Translations,
    val tracking: Tracking,
    val appApiClient: AppApiClient,
    val appRestarter: AppRestarter,
    googleLogin: GoogleLoginImpl,
    val photoClustersRepository: PhotoClustersRepository,
    val settingsStorage: SettingsStorage
) {
    /**
     * Exposes the injected implementation only through the GoogleLogin interface.
     */
    val googleLogin: GoogleLogin = googleLogin

    private var appVersionClickCounter = 0

    /**
     * Passes the title, url and screen name from the args to the web-view direction, with the
     * fourth argument fixed to false.
     */
    fun startWebView(arguments: StartWebViewHelpers.Args) {
        fragment.navigate(
            NavGraphDirections.actionToWebViewFragment(
                arguments.title,
                arguments.url,
                arguments.screenName,
                false
            )
        )
    }

    /**
     * Stores the opposite of the value passed in; for example, passing true saves false.
     */
    suspend fun appVersionTextViewClicked(isTestModeEnabled: Boolean) {
        settingsStorage.persistTestModeEnabled(!isTestModeEnabled)
    }

    suspend fun crashTestButtonToggled(isEnabled: Boolean) {
        settingsStorage.persistCrashTestButtonEnabled(isEnabled)
        // If the host is not a MainActivity, as? yields null, so the setting is saved but not
        // applied live.
        val mainActivity = fragment.activity as? MainActivity
        mainActivity?.toggleCrashTestButton(isEnabled)
    }

    suspend fun deletePhotoClustersClicked() {
        photoClustersRepository.deleteAllClusters()
    }

    suspend fun refreshAppDataClicked() {
        appRestarter.restart()
    }

    suspend fun transactionSizeLoggingToggled(isEnabled: Boolean) {
        settingsStorage.persistTransactionSizeLoggingEnabled(isEnabled)

        // This cast is unchecked, and requireActivity throws when the fragment is detached, so
        // such failures happen after the setting is already saved.
        val app = fragment.requireActivity().application as SellatoApp
        app.toggleTransactionSizeLogging(isEnabled)
    }
}
