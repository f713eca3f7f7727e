/*
 * Runs the splash screen's initial load: dispatches Load, asks the data manager for data, then
 * emits the payload as a DataLoaded event on success, or dispatches LoadingError for any other
 * result.
 */
package de.sellato.myposterapp.feature.splashscreen

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class SplashScreenLoadInitialDataMiddleware(private val initialDataManager: InitialDataManager) : Store.Middleware<SplashScreenStore> {

    override suspend fun run(store: SplashScreenStore) {
        // Dispatched before the suspending load call, so the store sees Load first.
        store.dispatch(SplashScreenStore.Action.Load)
        val loadDataResponse = initialDataManager.loadData(true)
        when (loadDataResponse) {
            is AppApiResult.Success -> store.emit(SplashScreenStore.Event.DataLoaded(loadDataResponse.response.requirePayload()))
            else -> store.dispatch(SplashScreenStore.Action.LoadingError)
        }
    }
}
