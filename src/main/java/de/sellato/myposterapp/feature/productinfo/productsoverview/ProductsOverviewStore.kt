/*
 * Builds and keeps the UI state for a products overview screen. The starting state is computed on
 * demand from initial data, remote config flags and the current notification permission. It splits
 * shops into teaser and regular lists and picks a few bestseller tiles per product category. The
 * init block then starts five flow collectors that patch single state fields as their sources
 * emit. Dispatched actions go through reduce, which only changes the shared-album loading state
 * and the deep-link flag.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.ProductTileBestseller
import de.sellato.myposterapp.core.model.domain.ProductTileBestsellers
import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumInfo
import de.sellato.myposterapp.core.model.domain.shop.ShopType
import de.sellato.myposterapp.core.photoprintloyalty.PhotoprintLoyaltyProgramController
import de.sellato.myposterapp.core.util.InformationBarController2
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.photoclusters.PhotoClusterPhotobooksRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Each constructor dependency is public, and the saved state handle is only passed to the base
 * Store.
 */
class ProductsOverviewStore(
    val initialDataManager: InitialDataManager,
    val informationBarController: InformationBarController2,
    val loyaltyProgramController: PhotoprintLoyaltyProgramController,
    val photoClusterPhotobooksRepository: PhotoClusterPhotobooksRepository,
    val notificationsPermissionProvider: NotificationsPermissionProvider,
    val productDraftStorage: ProductDraftStorage,
    val translations: Translations,
    val remoteConfig: FirebaseRemoteConfig,
    savedStateHandle: SavedStateHandle
) : de.sellato.myposterapp.core.screen.uiarchitecture.Store<
        ProductsOverviewState,
        ProductsOverviewStore.Action,
        ProductsOverviewStore.Event
        >(savedStateHandle) {

    // The actions that reduce handles, mostly steps of loading the shared albums.
    sealed class Action : de.sellato.myposterapp.core.screen.uiarchitecture.Store.Action {
        object LoadSharedAlbums : Action()
        object SharedAlbumsLoadingError : Action()
        /**
         * Carries the album list that replaces the current shared albums and marks them loaded.
         */
        class SharedAlbumsLoaded(val albums: List<SharedAlbumInfo>) : Action()
        /**
         * Reduce only ever sets the deep-link flag to true, never back to false.
         */
        object SetDeepLinkHandled : Action()
    }

    sealed class Event : de.sellato.myposterapp.core.screen.uiarchitecture.Store.Event {
        object Reset : Event()
    }

    // Each source is collected in its own coroutine in viewModelScope, so one slow flow never
    // holds back the others and all stop when that scope is cancelled. With collectLatest, a new
    // emission cancels a state update for an older value that is still running.
    init {
        viewModelScope.launch {
            // Passes the same null argument as the one-shot getInformationBar call in
            // initialState, so the streamed bar replaces the initial one.
            informationBarController.getInformationBarFlow(null).collectLatest { informationBar ->
                setState { state ->
                    state.copy(informationBar = informationBar)
                }
            }
        }
        viewModelScope.launch {
            // Maps the loyalty settings to the screen's own loyalty state, replacing the null
            // placeholder set in initialState.
            loyaltyProgramController.getSettingsFlow().collectLatest { settings ->
                val photoprintLoyaltyProgramState = ProductsOverviewPhotoprintLoyaltyProgramState(
                    voucherState = settings.state,
                    nextVoucherDate = settings.nextVoucherDate
                )
                setState { state ->
                    state.copy(photoprintLoyaltyProgramState = photoprintLoyaltyProgramState)
                }
            }
        }
        viewModelScope.launch {
            // For example, an empty list with the flag off gives false, while a single existing
            // photobook gives true whatever the flag says.
            photoClusterPhotobooksRepository.items.collectLatest { photoClusterPhotobooks ->
                // Existing photobooks keep the feature visible; otherwise the remote flag decides
                val hasGeoTagFeature = photoClusterPhotobooks.isNotEmpty() ||
                    Firebase.remoteConfig.getBoolean("enable_geo_tag_feature")
                // The list and the visibility flag are set in one copy, so they always change
                // together.
                setState { state ->
                    state.copy(
                        isPhotoClustersEnabled = hasGeoTagFeature,
                        photoClusterPhotobooks = photoClusterPhotobooks
                    )
                }
            }
        }
        viewModelScope.launch {
            notificationsPermissionProvider.hasNotificationsPermission.collectLatest { hasNotificationsPermission ->
                if (hasNotificationsPermission != state.value.hasNotificationsPermission) {
                    setState { state ->
                        state.copy(hasNotificationsPermission = hasNotificationsPermission)
                    }
                }
            }
        }
        viewModelScope.launch {
            // Replaces the hasDraft value of false that initialState starts with.
            productDraftStorage.hasSavedConfigurationFlow().collectLatest { hasSavedConfiguration ->
                setState { state ->
                    state.copy(hasDraft = hasSavedConfiguration)
                }
            }
        }
    }

    // A getter, so each access rebuilds the state from the current initial data, remote config and
    // permission value.
    override val initialState: ProductsOverviewState
        get() {
        val initialData = initialDataManager.initialData
        val activeShops = initialData.getActiveShops()
        val teaserShops = mutableListOf<Shop>()
        val shops = mutableListOf<Shop>()
        // Keeps the source order within each list. For example, shops [A teaser, B other, C
        // teaser] give teaserShops [A, C] and shops [B].
        activeShops.forEach { shop ->
            when (shop.type) {
                ShopType.TEASER -> teaserShops.add(shop)
                else -> shops.add(shop)
            }
        }

        val informationBar = informationBarController.getInformationBar(null)
        val replacementLogoPath = initialData.replacementLogoPath
        val productTiles = initialData.productTiles
        // Uses only the first tile in the material category. From it, it takes the first
        // bestseller whose material type is "leinwand" and the first whose type is "poster".
        // listOfNotNull drops whichever is missing, so the result has zero to two items, with
        // "leinwand" first.
        fun getMaterialBestsellers(): List<ProductTileBestseller> {
            val materialTile = productTiles.find { it.isMaterialCategory() }
            val bestsellers = materialTile?.bestsellerContainer?.bestsellers

            val largestBestseller = bestsellers
                ?.find { bestseller ->
                    bestseller.context?.photoContext?.materialType == "leinwand"
                }
            val smallestBestseller = bestsellers
                ?.find { bestseller ->
                    bestseller.context?.photoContext?.materialType == "poster"
                }

            return listOfNotNull(largestBestseller, smallestBestseller)
        }

        // Takes the first bestseller of the first photobook tile and renames it to the tile's
        // title. It returns null if there is no such tile or the tile has no bestsellers.
        fun getPhotobookBestseller(): ProductTileBestseller? {
            return productTiles
                .find { it.isPhotobookCategory() }
                ?.let { photobookTile ->
                    photobookTile.bestsellerContainer?.bestsellers?.firstOrNull()?.copy(
                        title = photobookTile.title
                    )
                }
        }

        // Like the photobook case, but it also prefers the tile's image path and keeps the
        // bestseller's own image only when the tile has none.
        fun getPhotoboxBestseller(): ProductTileBestseller? {
            return productTiles
                .find { it.isPhotoboxCategory() }
                ?.let { photoboxTile ->
                    photoboxTile.bestsellerContainer?.bestsellers?.firstOrNull()?.let { bestseller ->
                        bestseller.copy(
                            title = photoboxTile.title,
                            imagePath = photoboxTile.imagePath ?: bestseller.imagePath
                        )
                    }
                }
        }

        // The image comes from the first image path in the first child's photobox context. If any
        // step of that chain is null or empty, the bestseller's own image is kept.
        fun getPhotoprintBestseller(): ProductTileBestseller? {
            return productTiles
                .find { it.isPhotoprintCategory() }
                ?.let { photobprintTile ->
                    photobprintTile.bestsellerContainer?.bestsellers?.firstOrNull()?.let { bestseller ->
                        val photoboxImagePaths = photobprintTile.children
                            ?.firstOrNull()
                            ?.photoboxContext
                            ?.imagePaths
                        bestseller.copy(
                            title = photobprintTile.title,
                            imagePath = photoboxImagePaths?.firstOrNull() ?: bestseller.imagePath
                        )
                    }
                }
        }

        // The order is the material picks, then photobook, photobox and photoprint. Null picks are
        // dropped, so the list holds zero to five entries.
        val bestsellers = ProductTileBestsellers(
            title = translations["products.page.bestsellers"],
            bestsellers = listOfNotNull(
                *getMaterialBestsellers().toTypedArray(),
                getPhotobookBestseller(),
                getPhotoboxBestseller(),
                getPhotoprintBestseller()
            )
        )
        // Both values stay null until the loyalty settings collector emits.
        val photoprintLoyaltyProgramState = ProductsOverviewPhotoprintLoyaltyProgramState(
            voucherState = null,
            nextVoucherDate = null
        )
        val hasGeoTagFeature = Firebase.remoteConfig.getBoolean("enable_geo_tag_feature")
        val sharedAlbums = emptyList<SharedAlbumInfo>()
        // Starts as LOADING with no albums, and stays that way until an album action is reduced.
        val sharedAlbumsState = ProductsOverviewSharedAlbumsState(
            sharedAlbums = sharedAlbums,
            loadingState = LoadingState.LOADING
        )
        // Reads the permission flow's current value at once, without waiting for an emission.
        val hasNotificationsPermission = notificationsPermissionProvider.hasNotificationsPermission.value
        val brandColors = initialData.getBrandColors()
        // The flag is inverted: when price removal is enabled, showPrices is false.
        val hasPriceFeature = !Firebase.remoteConfig.getBoolean("enable_products_overview_price_removal")
        // The remote config value is read as a Long and converted to Int for the state field.
        val freePhotoprintsEntryPosition =
            Firebase.remoteConfig.getLong("free_photoprints_colorbreaker_position").toInt()

        // photoClusterPhotobooks and hasDraft start empty and false, and the init collectors fill
        // them in later.
        return ProductsOverviewState(
            informationBar = informationBar,
            replacementLogoPath = replacementLogoPath,
            teaserShops = teaserShops,
            shops = shops,
            bestsellers = bestsellers,
            productTiles = productTiles,
            photoprintLoyaltyProgramState = photoprintLoyaltyProgramState,
            isPhotoClustersEnabled = hasGeoTagFeature,
            photoClusterPhotobooks = emptyList(),
            sharedAlbumsState = sharedAlbumsState,
            hasNotificationsPermission = hasNotificationsPermission,
            hasDraft = false,
            brandColors = brandColors,
            showPrices = hasPriceFeature,
            photoprintLoyaltyColorBreakerPosition = freePhotoprintsEntryPosition,
            isDeepLinkHandled = false
        )
    }

    // Returns a modified copy of the given state for each action and reads nothing outside its
    // arguments.
    override fun reduce(
        state: ProductsOverviewState,
        action: Action
    ): ProductsOverviewState {
        return when (action) {
            Action.LoadSharedAlbums -> {
                // Keeps the current album list while marking it as loading, so albums already
                // shown stay visible during a reload.
                state.copy(
                    sharedAlbumsState = ProductsOverviewSharedAlbumsState(
                        sharedAlbums = state.sharedAlbumsState.sharedAlbums,
                        loadingState = LoadingState.LOADING
                    )
                )
            }
            Action.SharedAlbumsLoadingError -> {
                // An error clears any previously loaded albums, not just the loading flag.
                state.copy(
                    sharedAlbumsState = ProductsOverviewSharedAlbumsState(
                        sharedAlbums = emptyList(),
                        loadingState = LoadingState.ERROR
                    )
                )
            }
            is Action.SharedAlbumsLoaded -> {
                // Replaces the whole list with the loaded albums instead of merging them.
                state.copy(
                    sharedAlbumsState = ProductsOverviewSharedAlbumsState(
                        sharedAlbums = action.albums,
                        loadingState = LoadingState.LOADED
                    )
                )
            }
            // Reduce never sets the flag back to false, so once handled it stays true for the rest
            // of this state.
            Action.SetDeepLinkHandled -> state.copy(isDeepLinkHandled = true)
        }
    }
}
