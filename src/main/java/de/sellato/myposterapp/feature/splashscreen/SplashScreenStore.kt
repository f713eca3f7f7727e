/*
 * Prepares the app on the splash screen. On creation it works on the IO dispatcher and drops the
 * API cache, the stored data locale and the session when the args ask for a hard update or the
 * cached data's locale is stale. It then shows either the kill-switch error from the args or
 * starts a load, and afterwards runs the app setup. A successful load is emitted as a DataLoaded
 * event, and any other result becomes a LoadingError state. Switching the backend persists another
 * base URL, clears customer data and restarts the app.
 */
package de.sellato.myposterapp.feature.splashscreen

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.initialdata.InitialDataPersistence
import de.sellato.myposterapp.core.data.settings.BackendUrlProvider
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.InitialData
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.screen.util.AppRestarter
import de.sellato.myposterapp.core.util.AndroidUtils
import de.sellato.myposterapp.datatransfer.SplashScreenArgs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashScreenStore(
    private val appApiClient: AppApiClient,
    private val settingsStorage: SettingsStorage,
    private val backendUrlProvider: BackendUrlProvider,
    private val initialDataPersistence: InitialDataPersistence,
    private val initialDataManager: InitialDataManager,
    private val customerDataStorage: CustomerDataStorage,
    private val appRestarter: AppRestarter,
    appSetup: AppSetup,
    private val baseBackendUrls: List<String>,
    private val ioDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle
) : SimpleStore<SplashScreenState, SplashScreenStore.Event>(savedStateHandle) {
    /**
     * When no args are stored this is null, so every `args?.` check below treats it as neither a
     * hard update nor a kill switch.
     */
    private val args = savedStateHandle.get<Parcelable>(SplashScreenArgs::class.java.name) as SplashScreenArgs?

    sealed class Event : Store.Event {
        data class DataLoaded(val initialData: InitialData) : Event()
        object UpdateApp : Event()
    }

    override val initialState: SplashScreenState
        get() {
            // The screen starts in the loading state with no error, before init has decided what
            // to show.
            return SplashScreenState(true, null)
        }

    init {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                // Clear the API cache if the locale of the initial data has not been updated after an app locale change
                val appLocaleString = settingsStorage.getAppLocaleString()
                val initialDataLocale = initialDataPersistence.initialDataLocale
                val initialDataRequestLocale = initialDataPersistence.initialDataRequestLocale
                val localeString = AndroidUtils.getLocaleString()
                // This is true when the user chose an app locale that differs from the locale
                // stored with the initial data, for example app locale "fr" against data locale
                // "de".
                val initialDataLocaleNotUpdated =
                    !appLocaleString.isNullOrEmpty() && appLocaleString != initialDataLocale
                // This only applies when no app locale is set at all; an empty app locale
                // satisfies neither check.
                val initialDataLocaleNotUpdatedWithoutAppLocale =
                    appLocaleString == null && localeString != initialDataRequestLocale

                // `&&` binds tighter than `||`, so a hard update always clears. The locale checks
                // only count when a data locale is stored, so a first launch without one clears
                // nothing.
                if (args?.hardUpdate == true ||
                    // Without an app locale, data is fetched again if the initial data request locale
                    // does not match the one on this device.
                    !initialDataLocale.isNullOrEmpty() &&
                    (initialDataLocaleNotUpdated || initialDataLocaleNotUpdatedWithoutAppLocale)
                ) {
                    // This runs before load() in the same coroutine, so the following load cannot
                    // reuse stale cached responses or the old session.
                    appApiClient.clearCache()
                    // Delete the stored initial data locale
                    initialDataPersistence.deleteInitialDataLocale()
                    // Delete any existing session
                    appApiClient.clearSessionData()
                }
            }
            // A kill switch skips loading entirely and replaces the state with the message from
            // the args.
            if (args?.killSwitch == true) {
                setState {
                    SplashScreenState(
                        isLoading = false,
                        SplashScreenError.KillSwitch(args.message)
                    )
                }
            } else {
                load()
            }
            // load() only launches its own coroutine, so the setup runs without waiting for the
            // data to arrive.
            appSetup.run()
        }
    }

    fun load() {
        setState {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            when (val initialDataLoadResult = initialDataManager.loadData(true)) {
                is AppApiResult.Success -> emitEvent(
                    Event.DataLoaded(
                        initialDataLoadResult.response.requirePayload()
                    )
                )
                else -> {
                    // The API's own error text from a GenericError is preferred, then the message
                    // of errorOrNull, and the result may be null.
                    val message = (initialDataLoadResult as? AppApiResult.GenericError)
                        ?.apiError
                        ?.message
                        ?.text ?: initialDataLoadResult.errorOrNull?.message

                    // The whole state is replaced, so the loading flag and any earlier error are
                    // both reset together.
                    setState {
                        SplashScreenState(
                            isLoading = false,
                            error = SplashScreenError.LoadingError(message)
                        )
                    }
                }
            }
        }
    }

    /**
     * The kill switch's button updates the app; a loading error's button loads again.
     */
    fun onRetryButtonClick() {
        if (currentState.error is SplashScreenError.KillSwitch) emitEvent(Event.UpdateApp) else load()
    }

    fun onChangeBackendSystemButtonClick() {
        viewModelScope.launch {
            val currentBackendUrl = backendUrlProvider.getBackendUrl()
            // This takes the last URL that differs from the current one. With [a, b, c] and
            // current c it picks b; with an empty list, or only the current URL, nothing happens.
            baseBackendUrls.lastOrNull { it != currentBackendUrl }?.let { backendUrl ->
                backendUrlProvider.persistBackendUrl(backendUrl)
                // Customer data is cleared before the restart so the new backend does not start
                // with the previous backend's customer.
                customerDataStorage.clear()
                appRestarter.restart()
            }
        }
    }
}
