/*
 * Reacts to user actions on the configurator screen. It opens the custom format and product info
 * dialogs, routes a preview tap to the collage swap dialog, the image picker or the image editor,
 * hides the selector sheet, adds or updates the configured product in the cart, and backs out
 * after an image loading failure. Each handler takes a snapshot of store.currentState, builds
 * navigation arguments from it and hands them to router.fragment. The two suspending flows run in
 * the fragment's lifecycleScope, so they are cancelled when the fragment is destroyed.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.toast
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.datatransfer.collage.CollageFragmentArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.feature.collage.collage.presentation.view.CollageFragmentArgs
import de.sellato.myposterapp.feature.configurator.ConfiguratorState
import de.sellato.myposterapp.feature.configurator.store.ConfiguratorStore
import de.sellato.myposterapp.order.model.Product
import de.sellato.myposterapp.order.model.ProductArticle
import de.sellato.myposterapp.core.model.domain.VirtualProductType
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException

/**
 * The store holds the screen state and the router performs all navigation. The fragment supplies
 * views, the layout inflater, image paths and the NavController.
 */
class ConfiguratorEventHandler(
    val fragment: ConfiguratorFragment,
    val store: ConfiguratorStore,
    val router: ConfiguratorRouter,
    val productChange: ConfiguratorProductChangeEventHandler,
    val result: ConfiguratorResultEventHandler,
    private val cartThumbnailInteractor: ConfiguratorCartThumbnailInteractor,
    private val orderManagerInteractor: ConfiguratorOrderManagerInteractor,
    private val imageStorageInteractor: ConfiguratorImageStorageInteractor,
    private val translations: Translations,
    val tracking: Tracking,
    private val initialDataManager: InitialDataManager,
    private val imageStorage: ImageStorage,
    private val draftStorage: ProductDraftStorage
) {
    fun customFormatSelected() {
        val state: ConfiguratorState = store.currentState
        // The current product is converted with state.frameOnlyMode, so the dialog gets the same
        // product the configurator would build in that mode.
        val product = state.product.toProduct(state.frameOnlyMode)
        router.fragment.navigateWithResult(
            NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, state.customFormat),
            7
        )
    }

    fun frameInfoDialogButtonClicked() {
        val state: ConfiguratorState = store.currentState
        // Builds one dialog page per frame type. The shipping info pairs the product's current
        // option with that page's frame type, so each page shows the production time and express
        // availability of that combination.
        val items = state.frameTypes.map { frameType ->
            val title = translations.name(frameType)
            val message = translations["option.information.${frameType.type}"]
            val imageMaxSize = fragment.imagePaths.productInfoMaxSize(frameType.type)

            val configProduct = state.product
            val calculateProductionTime = Product.calculateProductionTime(configProduct.option, frameType)
            val isExpressAvailable = Product.isExpressAvailable(configProduct.option, frameType)
            val isXmasProductionTimeGuarantee = initialDataManager.initialData.isXmasProductionTimeGuarantee
            val info = ProductInfoDialogArgsData.ShippingInfo(
                calculateProductionTime,
                isExpressAvailable,
                isXmasProductionTimeGuarantee
            )
            ProductInfoDialogArgsData.Item(title, message, imageMaxSize, info)
        }
        // If no frame type's type equals the product's frame type, for example when the product
        // has no frame, indexOfFirst yields -1, and that value is passed to the dialog unchanged.
        val initiallySelectedPosition = state.frameTypes.indexOfFirst { frameType ->
            frameType.type == state.product.frameType?.type
        }
        val data = ProductInfoDialogArgsData(initiallySelectedPosition, items, true)
        router.fragment.navigateWithResult(NavGraphDirections.actionToProductInfoDialog(data), 6)
    }

    fun hideSelectorBottomSheet() {
        // The behavior is only present when the fragment has one. The sheet is made hideable
        // before its state is set, because BottomSheetBehavior does not honor STATE_HIDDEN on a
        // sheet that cannot be hidden.
        fragment.selectorBottomSheetBehavior?.let {
            it.isHideable = true
            it.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // Dispatched even when no behavior exists, so the store records the sheet as hidden either
        // way.
        store.dispatch(ConfiguratorStore.Action.SelectorBottomSheetHidden)
    }

    fun materialInfoDialogButtonClicked() {
        val state: ConfiguratorState = store.currentState
        // Mirrors the frame info dialog, but iterates over options and keeps the product's frame
        // type fixed. Each title joins the translated material name and option name with a space.
        val items = state.options.map { option ->
            val material = state.product.material
            val title = "${translations.name(material)} ${translations.name(option)}"
            val message = translations["option.detail.${option.type}"]
            val imageMaxSize = fragment.imagePaths.productInfoMaxSize(option.type)

            val configProduct = state.product
            val calculateProductionTime = Product.calculateProductionTime(option, configProduct.frameType)
            val isExpressAvailable = Product.isExpressAvailable(option, configProduct.frameType)
            val isXmasProductionTimeGuarantee = initialDataManager.initialData.isXmasProductionTimeGuarantee
            val info = ProductInfoDialogArgsData.ShippingInfo(
                calculateProductionTime,
                isExpressAvailable,
                isXmasProductionTimeGuarantee
            )

            ProductInfoDialogArgsData.Item(title, message, imageMaxSize, info)
        }
        // As with frame types, a product option matching none of state.options gives -1.
        val initiallySelectedPosition = state.options.indexOfFirst { option ->
            option.type == state.product.option.type
        }
        val data = ProductInfoDialogArgsData(initiallySelectedPosition, items, true)
        router.fragment.navigateWithResult(NavGraphDirections.actionToProductInfoDialog(data), 5)
    }

    fun previewImageClicked() {
        val state: ConfiguratorState = store.currentState
        // Branches in priority order. An image with a collage key opens the swap dialog. Otherwise
        // collage mode opens the picker directly. Otherwise, outside frame-only mode, the image
        // editor opens. In frame-only mode without a collage key, a tap does nothing.
        val collageKey = state.product.photo?.image?.collageKey
        if (collageKey != null) {
            val dialogView = fragment.layoutInflater
                .inflate(R.layout.configurator_collage_swap_dialog, fragment.binding.container, false)

            val swapDialog = MaterialAlertDialogBuilder(fragment.requireContext())
                .setView(dialogView)
                .setNegativeButton(translations["common.cancel"], null)
                .create()

            val loadImageButton = dialogView.findViewById<FloatingActionButton>(R.id.loadImageButton)
            val loadImageInfo = dialogView.findViewById<TextView>(R.id.loadImageInfo)
            val createCollageButton = dialogView.findViewById<FloatingActionButton>(R.id.createCollageButton)
            val createCollageInfo = dialogView.findViewById<TextView>(R.id.createCollageInfo)

            loadImageInfo.text = translations["common.swap"]
            createCollageInfo.text = translations["configurator.collage.edit"]

            // Both listeners read store.currentState at click time rather than the captured state,
            // so they act on any changes made while the dialog was open.
            loadImageButton.setOnClickListener {
                val image = store.currentState.product.photo?.image
                router.imagePicker(image)
                swapDialog.dismiss()
            }
            createCollageButton.setOnClickListener {
                // If the collage key has disappeared by the time of the click, nothing navigates
                // and the dialog is only dismissed.
                store.currentState.product.photo?.image?.collageKey?.let {
                    val args = CollageFragmentArgs(
                        CollageFragmentArgsData(
                            supportedAspectRatios = store.currentState.supportedAspectRatios,
                            collageKey = it
                        )
                    ).toBundle()
                    router.fragment.navigateWithResult(R.id.collageFragment, 2, args, defaultNavOptions())
                }
                swapDialog.dismiss()
            }
            swapDialog.show()

        } else if (state.collageMode) {
            router.imagePicker(state.product.photo?.image)
        } else if (!state.frameOnlyMode) {
            state.product
                .toImageEditorItem()?.let { imageEditorItem ->
                    val data = ImageEditorData(listOf(imageEditorItem), state.product.toProduct(false))
                    // The editor data travels through the dataTransferHolder, and only its key
                    // goes into the navigation arguments. The key stored here and the key passed
                    // to the action must match, or the editor finds no data.
                    router.dataTransferHolder.putValue(data, "KEY_IMAGE_EDITOR_DATA")
                    val directions = NavGraphDirections.actionToImageEditorFragment(
                        "KEY_IMAGE_EDITOR_DATA",
                        ImageEditorMode.Single,
                        router.fragment.color,
                        singleConfig = ImageEditorSingleConfiguration(
                            state.customFormat,
                            state.customFormatGroup
                        )
                    )
                    router.fragment.navigateWithResult(
                        directions,
                        4,
                        transitionStyle = TransitionStyle.UPWARD
                    )
                    tracking.tools.event("app09Test_imageClicked", null)
                }
        }
    }

    /**
     * Runs as a coroutine, so the caller returns before the cart is changed. Every early exit
     * leaves the order untouched.
     */
    fun addToCart(product: Product, state: ConfiguratorState) {
        fragment.lifecycleScope.launch {
            val photo = product.photo
            if (photo == null) {
                Timber.i("Wall photo product can not be added to the cart, because the image has not been persisted.")
                return@launch
            }

            // The persisted-image check applies only to products with a material. Products without
            // one skip it.
            if (product.material != null && !imageStorage.isImagePersisted(photo.image)) {
                Timber.i("Wall photo product can not be added to the cart, because the image has not been persisted.")
                return@launch
            }

            // The thumbnail is saved under product.id before the order is changed. If saving
            // throws IOException, the screen is popped and no cart entry is added or updated.
            val bitmap = cartThumbnailInteractor.create(product, photo)
            try {
                imageStorageInteractor.imageStorage.persistThumbnail(bitmap, product.id)
            } catch (e: IOException) {
                Timber.e(e, "Wall picture cart thumbnail could not be saved.")
                fragment.findNavController().popBackStack()
                return@launch
            }

            // In edit mode the existing order entry is replaced rather than a new one added.
            if (state.editMode) {
                val orderManager = orderManagerInteractor.orderManager
                // The edited product must already be in the order under the same id. first throws
                // NoSuchElementException when no entry matches.
                val productIdToUpdate = orderManager.order.products.first {
                    it.id == product.id
                }
                val isCollage = product.photo?.image?.isCollage ?: false
                val collageKey = product.photo?.image?.collageKey
                // Marked as a collage when the image is flagged as a collage or carries a collage
                // key. For example, an image with isCollage false but a non-null collageKey still
                // gets COLLAGE. With neither, the type is null.
                val virtualProductType = if (isCollage || collageKey != null) {
                    VirtualProductType.COLLAGE
                } else null

                // copy keeps all other fields of the existing order entry and swaps in only the
                // product and its virtual type.
                val orderProduct = productIdToUpdate.copy(
                    product = product,
                    virtualProductType = virtualProductType
                )
                orderManager.updateItem(orderProduct)
                // Reports success to the caller instead of moving on to the cart.
                router.returnResult(true)
            } else {
                val isWallphoto = product.photo?.image?.isCollage ?: false
                val collageKey = product.photo?.image?.collageKey
                val virtualProductType = if (isWallphoto || collageKey != null) {
                    VirtualProductType.COLLAGE
                } else null

                val orderProduct = ProductArticle(
                    product = product,
                    virtualProductType = virtualProductType
                )
                orderManagerInteractor.orderManager.addItem(orderProduct)
                // The draft is cleared only after the item has been added, so the configuration is
                // not restored once it is in the cart.
                draftStorage.clear()

                // Tracks "frame" when the product has a frame and "foto" otherwise.
                val formatString = if (product.frame == null) "foto" else "frame"
                tracking.tools.event("foto_addToCart", mapOf("option" to formatString))

                // Goes straight to the cart when no accessories are recommended. Otherwise the
                // accessories screen receives the product's format, flipped according to
                // product.flipped.
                if (product.recommendedAccessories.isEmpty()) {
                    router.fragment.navigate(NavGraphDirections.actionToCartFragment())
                } else {
                    val data = AccessoriesFragmentData(
                        product.recommendedAccessories,
                        emptyList(),
                        product.format.flip(product.flipped),
                        false,
                        product.material?.type ?: ""
                    )
                    router.fragment.navigate(NavGraphDirections.actionToAccessoriesFragment(data))
                }
            }
        }
    }

    fun imageLoadingError() {
        // Clears the draft before leaving, so a configuration whose image failed to load is not
        // offered again. Then it shows a long toast and pops the configurator off the back stack.
        fragment.lifecycleScope.launch {
            draftStorage.clear()
            toast(
                context = fragment.requireContext(),
                duration = Toast.LENGTH_LONG,
                message = translations["error.configurator.loading"]
            )

            fragment.findNavController().popBackStack()
        }
    }
}
