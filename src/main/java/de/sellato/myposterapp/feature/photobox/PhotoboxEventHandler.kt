/*
 * Turns user actions on the photobox screen into store dispatches, tracking events and navigation.
 * Choosing a design dispatches an action to the store, while the info dialog and add-to-cart read
 * store.currentState and build their output from it. Adding to cart checks edit-text mode,
 * emptiness and image persistence first. It then trims the photos to the format's maximum and
 * either adds a new order item or updates the one whose id matches the fragment argument. All
 * navigation goes through router.fragment.
 */
package de.sellato.myposterapp.feature.photobox

import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.feature.photobox.store.PhotoboxStore
import de.sellato.myposterapp.feature.photobox.store.getTotalQuantity
import de.sellato.myposterapp.feature.photobox.store.trimPhotosList
import de.sellato.myposterapp.feature.photobox.view.PhotoboxFragment
import de.sellato.myposterapp.order.model.PhotoboxArticle
import timber.log.Timber

class PhotoboxEventHandler(
    val fragment: PhotoboxFragment,
    val store: PhotoboxStore,
    val router: PhotoboxRouter,
    val imageStorageInteractor: PhotoboxImageStorageInteractor,
    val orderManager: OrderManager,
    val initialDataManager: InitialDataManager,
    val draftStorage: ProductDraftStorage,
    val translations: Translations,
    val imagePaths: ImagePaths,
    val tracking: Tracking,
) {

    var beforeEditTextModePhoto: PhotoboxPhoto? = null

    fun designSelected(designType: String) {
        // The store is updated first, and the tracking event then reports the raw design type
        // string as its option.
        store.dispatch(PhotoboxStore.Action.DesignSelected(designType))

        tracking.tools.event("photobox_boxSelected", mapOf("option" to designType))
    }

    fun infoDialogButtonClicked() {
        val state = store.currentState
        val photobox = state.product.photobox
        // Builds one dialog item per design type in state order, so an item's index equals its
        // position in state.designTypes. The title is always looked up with PHOTOBOX_SMALL, while
        // the image name uses the product's own type. For type T and design D the image name is
        // "photobox-T-D".
        val designItems = state.designTypes.map {
            val title = translations.photobox(PhotoboxType.PHOTOBOX_SMALL, it, null, true)
            val description = translations["configurator.photoboxDesign.${it}Copy"]
            val imageName = "photobox-${photobox.type}-${it}"
            val imagePath = imagePaths.productInfoMaxSize(imageName)
            ProductInfoDialogArgsData.Item(
                title,
                description,
                imagePath,
                ProductInfoDialogArgsData.ShippingInfo(
                    photobox.productionTime,
                    photobox.isExpressAvailable,
                    initialDataManager.initialData.isXmasProductionTimeGuarantee
                )
            )
        }

        val currentDesignType = state.product.designType
        // indexOf returns -1 when the current design is not in the list. Both lists have the same
        // size, so the range check only filters that case, and the dialog does not open at all.
        val currentIndex = state.designTypes.indexOf(currentDesignType)
        if (currentIndex in 0 until designItems.size) {
            val dialogArgs =
                ProductInfoDialogArgsData(currentIndex, designItems)
            router.fragment.navigateWithResult(NavGraphDirections.ActionToProductInfoDialog(dialogArgs), 3)
        }
    }

    /**
     * Suspends because checking image persistence suspends.
     */
    suspend fun addToCart() {
        val state = store.currentState
        val allImagesStored = imageStorageInteractor.areAllImagesSaved(state.product)

        // If any guard holds, the method returns with the order, the draft and navigation
        // untouched. The edit-mode flag is read from a fresh currentState, not from the snapshot
        // above.
        if (store.currentState.isEditTextMode ||
            state.product.isEmpty() ||
            !allImagesStored
        ) return

        // The order item is matched by the article id passed in the fragment arguments. When no
        // item has that id, the product is added as a new article.
        val existingItem =
            orderManager.order.photoboxes.find { it.id == fragment.args.photoboxArticleId }
        val product = state.product.let {
            // The photos are cut to the format's quantityMax. A debug log is written only when the
            // trimmed list differs, giving the total quantities before and after.
            val trimmedPhotos =
                trimPhotosList(it.photos, it.photobox.formatSet.quantityMax)
            if (trimmedPhotos != it.photos) {
                Timber.d("Photo box photos were trimmed from ${it.photos.getTotalQuantity()} to ${trimmedPhotos.getTotalQuantity()} during putInCart.")
            }
            it.copy(photos = trimmedPhotos)
        }
        // The defaults are copied from the state into the article in both the add and the update
        // branch.
        val margin = state.defaultMargin
        val backgroundColor = state.defaultBackgroundColor
        val backgroundImage = state.defaultBackgroundImage
        if (existingItem == null) {
            orderManager.addItem(
                PhotoboxArticle(
                    product = product,
                    quantity = 1,
                    defaultBackgroundColor = backgroundColor,
                    defaultBackgroundImage = backgroundImage,
                    defaultMargin = margin
                )
            )
            // The draft is cleared only when a new item is added, not when an existing one is
            // edited.
            draftStorage.clear()
        } else {
            orderManager.updateItem(
                existingItem.copy(
                    product = product,
                    defaultBackgroundColor = backgroundColor,
                    defaultBackgroundImage = backgroundImage,
                    defaultMargin = margin
                )
            )
            // The edit branch ends here with SUCCESS, so no add-to-cart tracking event is sent for
            // edits.
            router.fragment.setResult(ResultCode.SUCCESS, null)
            router.fragment.findNavController().popBackStack()
            return // We should not go to accessories fragment if we are editing existing item.
        }

        // Track adding photobox to cart event.
        val isBox = product.photobox.type.boxed
        // The option is "box" when the photobox type is boxed and "abzuege" otherwise.
        tracking.tools.event("photobox_addToCart", mapOf("option" to if (isBox) "box" else "abzuege"))

        val accessories = product.photobox.accessoryRecommendations
        // With no accessory recommendations the user goes straight to the cart. Otherwise the
        // accessories screen opens with the recommendations and the type's toString.
        if (accessories.isEmpty()) {
            router.fragment.navigate(NavGraphDirections.actionToCartFragment())
        } else {
            val photoboxType = product.photobox.type
            router.fragment.navigate(
                NavGraphDirections.actionToAccessoriesFragment(
                    AccessoriesFragmentData(
                        accessories,
                        emptyList(),
                        null,
                        false,
                        photoboxType.toString()
                    )
                )
            )
        }
    }
}
