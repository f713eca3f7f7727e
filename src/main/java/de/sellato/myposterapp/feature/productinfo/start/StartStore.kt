/*
 * Builds the start screen's state from initial data, settings and draft storage, and updates it in
 * reaction to Actions. The initial state comes from the loaded shops and products, with products
 * ordered by productsOrder. reduce hands each Action to one of the top-level reducer functions.
 * FragmentResumed supplies its reducer with the current active shops.
 */
package de.sellato.myposterapp.feature.productinfo.start

import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.type.domain.sharedalbums.SharedAlbumInfo
import de.sellato.myposterapp.core.util.uiarchitecture.BaseStore
import de.sellato.myposterapp.core.util.uiarchitecture.Store

class StartStore(
    private val initialDataManager: InitialDataManager,
    private val settingsStorage: SettingsStorage,
    private val draftStorage: ProductDraftStorage,
    private val productsOrder: List<String>
) : Store<StartState, StartStore.Action>() {
    sealed class Action : BaseStore.Action {
        class FragmentResumed(
            val areNotificationsEnabled: Boolean,
            val hasDraft: Boolean
        ) : Action()

        object ClearDraftButtonClicked : Action()
        class SharedAlbumsLoaded(val albums: List<SharedAlbumInfo>) : Action()
        object SharedAlbumsLoadingError : Action()
    }

    /**
     * The notifications hint starts off. The draft button starts from whether a saved
     * configuration exists.
     */
    override fun getInitialState() =
        StartState(
            initialDataManager.initialData.activeShops,
            sortProducts(initialDataManager.initialData.productsScreen),
            false,
            draftStorage.hasSavedConfiguration
        )

    /**
     * The when is exhaustive over the sealed Action, so adding a subclass requires a branch here.
     */
    override fun reduce(state: StartState, action: Action) = when (action) {
        is Action.FragmentResumed -> fragmentResumedReducer(
                state,
                action,
                initialDataManager.initialData.activeShops,
                settingsStorage.wasConfiguratorStarted
            )
        Action.ClearDraftButtonClicked -> clearDraftButtonClickedReducer(state)
        is Action.SharedAlbumsLoaded -> sharedAlbumsLoadedReducer(state, action)
        Action.SharedAlbumsLoadingError -> sharedAlbumsLoadingErrorReducer(state)
    }

    /**
     * Ids missing from productsOrder get index -1 and sort first. sortedBy is stable, so they keep
     * their relative order. With order [b,a] and ids [a,c,b], the indices are [1,-1,0] and the
     * result is [c,b,a].
     */
    private fun sortProducts(productContexts: List<ProductContext>) = productContexts.sortedBy { productsOrder.indexOf(it.id) }
}
