/*
 * Loads a photobook configuration, turns it into the first loaded configurator state, then starts
 * price tracking and autosave. If loading fails, a LoadError event is emitted and nothing else
 * runs. On success, a single state update chooses the refinement type, applies it to the first
 * page's canvas and repairs fonts. The loaded configuration becomes the store's state, and the
 * first page is selected. Only after that update does the store observe images, track the start
 * and launch a coroutine that recalculates the price from the state.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorState
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.util.canvas.fixMissingFonts
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class InitialLoadBlock(
    private val store: PhotobookConfiguratorStore,
) {

    suspend operator fun invoke() {
        val loadResult = store.loadConfigurationUseCase.load(store.argsData)
        // On failure the state is left untouched, so its loading state is not set to Loaded.
        if (loadResult.isFailure) {
            store.emitEvent(PhotobookConfiguratorStore.Event.LoadError)
            return
        }
        val data = loadResult.getOrThrow()
        store.setStateSuspend { state ->
            val argsData = store.argsData
            val article = data.configuration.photobook
            val isRefinementAvailable = article.isRefinementAvailable && !data.data.isRefinementDisabled
            // Example: with refinement available, initial creation and a null
            // argsData.refinementType, the result is OHNE. Without refinement available it is OHNE
            // whatever the saved value is.
            val persistedRefinementType = when {
                !isRefinementAvailable -> RefinementType.OHNE
                data.initialCreation -> argsData.refinementType ?: RefinementType.OHNE
                else -> data.configuration.refinementType ?: RefinementType.OHNE
            }
            // The state's default wins only when isDisplayed accepts it. The canvas below still
            // gets the persisted type.
            val refinementType = state.defaultRefinementType.takeIf { isDisplayed(it) } ?: persistedRefinementType

            val pages = data.configuration.pages.toMutableList()
            // first() throws if the configuration has no pages, so at least one page is required.
            val firstPage = pages.first()
            val canvas = firstPage.canvas.setRefinementType(persistedRefinementType)
            // Writes into the copied list, so data.configuration.pages keeps its old first page.
            pages[0] = firstPage.set(canvas)
            val configuration = data.configuration.copy(pages = pages, productionTime = data.data.productionTime)
            val fixedConfiguration = configuration.fixMissingFonts(data.data).self
            state
                .set(
                    coreState = state.coreState.copy(
                        saveToAccountTimestamp = data.saveToAccountTimestamp?.time,
                    ),
                    configuration = fixedConfiguration,
                    loadingState = CanvasConfiguratorState.LoadingState.Loaded,
                )
                .copy(
                    data = data.data,
                    articleId = if (data.initialCreation) null else argsData.articleId,
                    defaultRefinementType = refinementType,
                    isRefinable = isRefinementAvailable,
                )
                .let { pageSelectedReducer(it, fixedConfiguration.pages.first()) }
        }
        // Runs after setStateSuspend, so currentState and the flows below already hold the loaded
        // configuration.
        with(store) {
            observePersistedImages(currentState)
            trackConfiguratorStart()
            // Recalculate the price whenever photobook or refinement type of the state change
            viewModelScope.launch {
                val photobooks = PhotobookFlow(state)
                val refinementTypes = flow { state.collect(RefinementTypeCollector(this)) }
                // combine waits until both flows have emitted once. After that, every change to
                // either value reprices with the latest pair.
                combine(photobooks, refinementTypes) { photobook, refinementType ->
                    PhotobookRefinementPairing()(photobook, refinementType)
                }.collect { PriceUpdater(store)(it) }
            }
        }

        // Autosave starts only for configurations that have a save-to-account timestamp.
        if (data.saveToAccountTimestamp != null) {
            store.emitEvent(PhotobookConfiguratorStore.Event.StartAutosaveToAccount)
        }
    }

}
