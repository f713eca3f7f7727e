/*
 * Backs the accessories detail screen: it takes the accessory tiles of one product tile from the
 * initial data and adds optional filter chips, prices per accessory type, a short-lived checked
 * marker and the count of order articles. The initial state is built at once from materials,
 * frames and photoboxes. Photo books and calendars arrive later through the load use case, and the
 * filter chips are then rebuilt. Every filter change goes through filterSelected, which narrows
 * the full accessory list with filterAccessories and then merges hanger variants into single
 * tiles. Filter chips are offered only when the tile has at least 10 accessories.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.core.common.util.functions.indexOfFirstOrElse
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.ProductTileContexts
import de.sellato.myposterapp.core.model.domain.photobox.Photobox
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.photobook.model.Photobook

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class AccessoriesDetailStore(
    private val initialDataManager: InitialDataManager,
    private val orderManager: OrderManager,
    private val translations: Translations,
    private val loadDataUseCase: AccessoriesDetailLoadDataUseCase,
    savedStateHandle: SavedStateHandle,
) : SimpleStore<AccessoriesDetailState, Store.Event>(savedStateHandle) {
    /**
     * Supplies tileId, which picks the product tile, and selectedProductType, which picks the
     * filter preselected in the initial state.
     */
    val args: AccessoriesDetailFragmentArgs =
        AccessoriesDetailFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * Resolved on first use, which is the first read of initialState or prices; first throws
     * NoSuchElementException if no tile in the initial data carries args.tileId.
     */
    private val productTile by lazy {
        initialDataManager.initialData
            .productTiles
            .first { it.id == args.tileId }
    }

    // Prices of the child accessories, keyed by accessory type
    private val prices by lazy {
        // associate keeps the last entry for a repeated key, so children sharing an accessory
        // type, including those without an accessory context that fall back to the same key, end
        // up with a single price.
        productTile.children.orEmpty().associate {
            val accessoryType = it.contexts?.accessoryContext?.accessoryType.orEmpty()
            accessoryType to Price.FinalPrice(it.priceCurrent, it.priceOriginal)
        }
    }

    init {
        // A load starts only while either list is still missing; a state that already holds both
        // skips the request.
        when (currentState.photobooks == null || currentState.calendars == null) {
            true -> {
                viewModelScope.launch { loadData() }
            }
            false -> {}
        }
    }

    /**
     * On success only photobooks, calendars and filters change; selectedFilter and
     * filteredAccessoryContexts keep their values until the next filter selection.
     */
    private suspend fun loadData() {
        loadDataUseCase.run().run {
            onSuccess { data ->
                val photobooks = data.photobookData.photobooks
                val calendars = data.calendarData.calendars
                // With at least 10 accessories, filters are rebuilt with the loaded photo books and
                // calendars, so filters depending on them can now pass the non-empty check.
                setState {
                    copy(
                        photobooks = photobooks,
                        calendars = calendars,
                        filters = if (allAccessoryContexts.size < 10) emptyList() else createFilters(
                            allAccessoryContexts,
                            materials,
                            frames,
                            photoboxes,
                            photobooks,
                            calendars,
                        ),
                    )
                }
            }
            // A failed load is only logged; photobooks and calendars stay null and the filters
            // from the initial state remain.
            onFailure { Timber.e(it, "Loading photo book or calendar data for accessories screen failed.") }
        }
    }

    /**
     * position indexes the current filters list; an index outside it makes getOrNull yield a null
     * filter, which is passed on to filterAccessories as is.
     */
    fun onFilterSelected(position: Int) = setState {
        filterSelected(
            this,
            position,
            translations,
        )
    }

    // Marks the accessory as checked for two seconds
    fun onItemChecked(position: Int) = viewModelScope.launch {
        // position must index the list shown at the time of the call; it is read before the first
        // state change.
        val accessoryContext = currentState.filteredAccessoryContexts[position]
        setState {
            copy(
                checkedAccessories = checkedAccessories +
                    accessoryContext,
            )
        }

        // Each call runs its own coroutine. If the same accessory is checked twice within two
        // seconds, it is added twice, and the first timer's removal matches by id and clears both
        // entries.
        delay(2.seconds)

        setState { copy(checkedAccessories = checkedAccessories.filterNot { it.id == accessoryContext.id }) }
    }

    fun onNumOrderArticlesChanged(numOrderArticles: Int) = setState {
        copy(numOrderArticles = numOrderArticles)
    }

    /**
     * Recomputed on every read because it is a getter, while productTile and prices are lazy and
     * computed only once.
     */
    override val initialState: AccessoriesDetailState get() {
        val materials = initialDataManager.initialData.products.materials
        val frames = initialDataManager.initialData.products.frames
        val photoboxes = initialDataManager.initialData.products.photoboxes
        val children = productTile.children.orEmpty()

        val filters = when {
            // With fewer than 10 accessories there are no filter chips, so filterSelected gets a
            // null filter whatever the position.
            children.size < 10 -> emptyList()
            else -> createFilters(children, materials, frames, photoboxes, null, null)
        }

        // Preselects the first filter whose productType equals args.selectedProductType, passing 0
        // to indexOfFirstOrElse for when none matches.
        val filterPosition = filters.indexOfFirstOrElse(0) { it.productType == args.selectedProductType }
        // photobooks and calendars start as null, which is what makes the init block load them.
        // Both accessory lists start as all children before filterSelected narrows the filtered
        // one. numOrderArticles is read from the order at this moment, and later values come
        // through onNumOrderArticlesChanged.
        val initialState = AccessoriesDetailState(
            materials = materials,
            frames = frames,
            photoboxes = photoboxes,
            photobooks = null,
            calendars = null,
            filters = filters,
            selectedFilter = null,
            filteredAccessoryContexts = children,
            allAccessoryContexts = children,
            prices = prices,
            checkedAccessories = emptyList(),
            numOrderArticles = orderManager.order.size,
        )

        return filterSelected(initialState, filterPosition, translations)
    }

    companion object {
        private fun filterSelected(
            state: AccessoriesDetailState,
            position: Int,
            translations: Translations,
        ): AccessoriesDetailState {
            val filter = state.filters.getOrNull(position)

            val photobooks = state.photobooks
            val calendars = state.calendars
            val filtered = filterAccessories(
                state.allAccessoryContexts,
                state.frames,
                state.photoboxes,
                photobooks,
                calendars,
                filter,
            )

            val mutableList = filtered.toMutableList()

            // The merged tile goes to the position of the first hanger/spacer variant. The search
            // uses the same predicate as hookSpeakers, so the index is valid whenever hookSpeaker
            // is not null.
            val hookListIndex =
                filtered.indexOfFirst { it.getAccessoryContext()?.accessoryType?.startsWith("aufhaenger-abstandhalter") == true }
            // All hanger/spacer variants are merged into one tile with the cheapest price and the images of
            // every variant.
            val hookSpeakers = filtered.filter {
                it.getAccessoryContext()?.accessoryType?.startsWith("aufhaenger-abstandhalter") == true
            }
            val hookSpeaker = hookSpeakers
                .minByOrNull { it.priceCurrent }?.let { cheapest ->
                    cheapest.copy(
                        id = "aufhaenger-abstandhalter",
                        title = translations.get("accessory.type.aufhaenger-abstandhalter"),
                        contexts = ProductTileContexts(
                            accessoryContext = cheapest.getAccessoryContext()?.copy(
                                imagePaths = hookSpeakers
                                    .flatMap { it.getAccessoryContext()?.imagePaths.orEmpty() },
                                accessoryType = "aufhaenger-abstandhalter",
                            ),
                        ),
                    )
                }
            if (hookSpeaker != null) {
                // The order of these steps matters: set puts the merged tile in place of the first
                // variant, then removeAll drops the remaining variants. For [A, H1 at 5, B, H2 at
                // 3], the merged tile takes H2's price 3 and sits where H1 was, which gives [A,
                // merged, B]. The merged tile has a new id, so removeAll leaves it in place.
                mutableList.set(hookListIndex, hookSpeaker)
                mutableList.removeAll(hookSpeakers)
            }

            // Searched in mutableList after the hanger/spacer merge, so the index refers to the
            // already shortened list.
            val posterHangerIndex =
                mutableList.indexOfFirst { it.getAccessoryContext()?.accessoryType?.startsWith("poster-hanger") == true }
            // All poster hanger variants are merged into one tile with the cheapest price.
            val posterHangers = mutableList.filter {
                it.getAccessoryContext()?.accessoryType?.startsWith("poster-hanger") == true
            }
            // Unlike the hanger/spacer tile, this tile takes its images only from the first poster
            // hanger variant in list order, not from every variant or from the cheapest one.
            val posterHanger = posterHangers
                .minByOrNull { it.priceCurrent }?.let { cheapest ->
                    cheapest.copy(
                        id = "poster-hanger",
                        title = translations.get("accessory.type.poster-hanger"),
                        contexts = ProductTileContexts(
                            accessoryContext = cheapest.getAccessoryContext()?.copy(
                                imagePaths = posterHangers
                                    .firstOrNull()
                                    ?.getAccessoryContext()?.imagePaths.orEmpty(),
                                accessoryType = "poster-hanger",
                            ),
                        ),
                    )
                }
            if (posterHanger != null) {
                mutableList.set(posterHangerIndex, posterHanger)
                mutableList.removeAll(posterHangers)
            }

            // selectedFilter is null when position was outside filters.
            return state.copy(selectedFilter = filter, filteredAccessoryContexts = mutableList)
        }

        /**
         * Candidates come in a fixed order: None, one Material filter per material, then Frame,
         * Photobox, Photoprint, Photobook and Calendar. A candidate is kept only if
         * filterAccessories leaves at least one accessory for it, so the chips keep this order
         * minus the empty ones.
         */
        private fun createFilters(
            accessories: List<ProductTile>,
            materials: List<Material>,
            frames: List<Frame>,
            photoboxes: List<Photobox>,
            photobooks: List<Photobook>?,
            calendars: List<CalendarProduct>?,
        ): List<AccessoryDetailFilter> {
            return (listOf(AccessoryDetailFilter.None) +
                materials.map(AccessoryDetailFilter::Material) + AccessoryDetailFilter.Frame +
                AccessoryDetailFilter.Photobox + AccessoryDetailFilter.Photoprint + AccessoryDetailFilter.Photobook +
                AccessoryDetailFilter.Calendar).filter { filterAccessories(accessories, frames, photoboxes, photobooks, calendars, it).isNotEmpty() }
        }
    }
}
