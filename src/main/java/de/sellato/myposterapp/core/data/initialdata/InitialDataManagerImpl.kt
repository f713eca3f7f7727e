/*
 * Keeps initial data in memory, filled either by a successful API load or lazily from the
 * persisted fallback on first read. loadData replaces the in-memory copy on success and, when
 * asked, writes the data and its locales to persistence on the IO dispatcher. An INVALID_SESSION
 * API event starts a non-persisting reload.
 */
package de.sellato.myposterapp.core.data.initialdata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.model.api.AppApiEvent
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.InitialData

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import timber.log.Timber

class InitialDataManagerImpl(
    private val appApiClient: AppApiClient,
    private val initialDataPersistence: InitialDataPersistence,
    private val settingsStorage: SettingsStorage,
    private val ioDispatcher: CoroutineDispatcher,
    private val processLifecycleOwner: LifecycleOwner
) : InitialDataManager {
    /**
     * Null until a load succeeds or a getter copies in the persisted fallback.
     */
    private var _initialData: InitialData? = null

    init {
        appApiClient.addApiEventHandler { event, _ ->
            if (event == AppApiEvent.INVALID_SESSION) {
                // Launched in the process lifecycle scope because loadData suspends; passing false
                // refreshes memory without writing to storage.
                processLifecycleOwner.lifecycleScope.launch {
                    loadData(false)
                }
            }
        }
    }

    override val hasInitialData
        get(): Boolean {
            if (_initialData == null) {
                _initialData = initialDataPersistence.initialDataFallback
            }

            return _initialData != null
        }

    /**
     * Reads only the field, with no fallback lookup, so it also turns true once either getter
     * copies in the fallback.
     */
    override val hasFreshInitialData get() = _initialData != null

    override val initialData: InitialData
        get() {
            if (_initialData == null) {
                _initialData = initialDataPersistence.initialDataFallback
            }

            // Throws when neither a load nor persistence has supplied data, so callers can check
            // hasInitialData first.
            return _initialData
                ?: throw IllegalStateException("Initial data fallback must not be null.")
        }

    override val initialDataRequestLocaleString: String?
        get() {
            return initialDataPersistence.initialDataRequestLocale
        }

    override suspend fun loadData(persist: Boolean): AppApiResult<InitialData> {
        val result = appApiClient.getInitialData()

        // A successful load replaces the in-memory data. Only a persisting load also writes it to
        // storage.
        if (result is AppApiResult.Success) {
            val data = result.response.requirePayload()
            _initialData = data

            // The write runs as a separate coroutine, so loadData returns without waiting for it.
            if (persist) processLifecycleOwner.lifecycleScope.launch(ioDispatcher) {
                initialDataPersistence.persistInitialDataLocale(data.localeString)
                // Stores the app locale setting read when this coroutine runs, later exposed as
                // initialDataRequestLocaleString.
                initialDataPersistence.persistInitialDataRequestLocale(
                    settingsStorage.getAppLocaleString(),
                )
                initialDataPersistence.persistInitialDataFallback(data)
            }
        } else if (result is AppApiResult.Error) {
            // A failed load leaves the cached data unchanged; the result is returned either way.
            Timber.e(result.throwable, "Initial data could not be loaded.")
        }

        return result
    }
}
