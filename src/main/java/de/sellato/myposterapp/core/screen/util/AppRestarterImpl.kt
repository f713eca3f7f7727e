package de.sellato.myposterapp.core.screen.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import com.jakewharton.processphoenix.PhoenixActivity
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.initialdata.InitialDataPersistence

/**
 * Standard-Implementierung für [AppRestarter].
 *
 * @property appApiClient Wird verwendet, um die laufende API-Session und den Cache zu löschen.
 * @property initialDataPersistence Wird verwendet, um die für die Sprache vorgehaltenen
 * Inital-Daten zu löschen.
 * @property context Wird verwendet, um die Phoenix-Klasse zu starten, welche den Neustart auslöst.
 */
class AppRestarterImpl(
    private val appApiClient: AppApiClient,
    private val initialDataPersistence: InitialDataPersistence,
    private val context: Context,
) : AppRestarter {

    /**
     * Cache, session and stored locale data are cleared first, so the relaunched app starts
     * without them.
     */
    override suspend fun restart() {
        // Data
        appApiClient.clearCache()
        appApiClient.clearSessionData()
        initialDataPersistence.deleteInitialDataLocale()

        // Restart
        val packageName = context.packageName
        val packageManager = context.packageManager
        // On TV devices the leanback launch intent is preferred. Otherwise, or when it is missing,
        // the normal launcher intent is used.
        val defaultIntent = when {
            packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) ->
                packageManager.getLeanbackLaunchIntentForPackage(packageName)
            else -> null
        }
        // Throws IllegalStateException when the package has no launch intent.
        val intents = arrayOf(
            defaultIntent ?: packageManager.getLaunchIntentForPackage(packageName) ?: error(
                "Unable to determine default activity for $packageName. Does an activity " +
                    "specify the DEFAULT category in its intent filter?"
            )
        )

        // Clearing the task drops the old back stack, so the relaunched activity becomes the only
        // one.
        intents.first().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

        // These extra keys must match the ones PhoenixActivity reads.
        val restartIntent = Intent(context, PhoenixActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putParcelableArrayListExtra("phoenix_restart_intents", ArrayList(intents.asList()))
            .putExtra("phoenix_main_process_pid", Process.myPid())

        // NEW_TASK is required because the context may not be an Activity.
        context.startActivity(restartIntent)
    }
}
