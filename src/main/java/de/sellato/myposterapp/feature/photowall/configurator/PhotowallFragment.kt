/*
 * Runs the photowall designer screen, with all screen state in a PhotowallStore taken from a
 * lazily built PhotowallModule. User actions such as slot taps, image drops and back presses
 * become store actions, or open the image picker, image editor, preview or AR configurator.
 * Results come back through onNavigationResult or the AR activity-result launcher and are
 * dispatched to the store, after which observePersistedImages watches image persistence and shows
 * a dialog for storage or download errors. A draft is saved on exit or on a stop without removal,
 * but only outside edit mode, when a slot holds a photo, the wall is not yet in the cart and every
 * image is persisted.
 */
package de.sellato.myposterapp.feature.photowall.configurator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.indexOfFirstOrElse
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.feature.productinfodialog.ProductInfoDialog
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfigurationElement
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorResult
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult
import de.sellato.myposterapp.feature.photowall.PhotowallAddToCartInteractor
import de.sellato.myposterapp.feature.photowall.PhotowallPriceFragment
import de.sellato.myposterapp.feature.photowall.PhotowallRouter
import de.sellato.myposterapp.feature.photowall.navigateToCart
import de.sellato.myposterapp.feature.photowall.showPhotowallNotCompleteDialog
import de.sellato.myposterapp.feature.photowall.ar.PhotowallArConfiguratorActivity
import de.sellato.myposterapp.feature.photowall.databinding.PhotowallFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.encodeToStream

@AndroidEntryPoint
class PhotowallFragment : Hilt_PhotowallFragment<PhotowallFragmentBinding>() {
    /**
     * Hilt fills these fields; reading any of these lateinit properties before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var objectStorage: ObjectStorage

    @Inject
    lateinit var orderManager: OrderManager

    @Inject
    lateinit var imageStorage: ImageStorage

    @Inject
    lateinit var imagePool: ImagePool

    @Inject
    lateinit var productDraftStorage: ProductDraftStorage

    @Inject
    lateinit var moduleFactory: PhotowallModuleFactory

    @Inject
    lateinit var imagePaths: ImagePaths

    @Inject
    lateinit var dataTransferHolder: DataTransferHolder

    @Inject
    lateinit var netUtils: NetUtils

    override val showBottomNavigation = false
    override val screenName: String get() = getString(R.string.screen_photowall_designer)

    val args: PhotowallFragmentArgs by navArgs()

    /**
     * The module is created on first access from this fragment, and the setup, interactor, router
     * and store getters below all read through it, so they share one module instance per fragment
     * instance.
     */
    private val module: PhotowallModule by lazy { moduleFactory.create(this) }
    private val setup: PhotowallFragmentSetup get() = module.setup
    private val addToCartInteractor: PhotowallAddToCartInteractor get() = module.addToCartInteractor
    private val router: PhotowallRouter get() = module.router
    /**
     * Holds the active persistence-status collection; observePersistedImages cancels it before
     * starting a new one, so only one collector dispatches ImagesPersisted at a time.
     */
    private var imagesStatusJob: Job? = null
    /**
     * While this job is active, further non-edit exits return early, so a repeated back or home
     * press cannot start a second save or pop the back stack twice.
     */
    private var exitJob: Job? = null

    internal val store: PhotowallStore get() = module.store

    /**
     * Registered as a property initializer so registration happens during fragment construction,
     * before the fragment is started, as the activity-result API requires.
     */
    private val arConfiguratorLauncher = registerForArConfiguratorActivityResult()

    /**
     * Read once from the initial data for tiles in the photowall category, then cached; it is
     * passed to the picker and editor navigation calls.
     */
    val color: Int by lazy {
        initialDataManager.initialData.getColorForProductTile { tile: ProductTile ->
            tile.isPhotowallCategory()
        }
    }

    /**
     * Home always leaves through exit() and reports the press as handled.
     */
    override fun onHomePressed(): Boolean {
        exit()
        return true
    }

    /**
     * Back unwinds one layer per press: an open bottom sheet is collapsed first, then measurements
     * mode gets the same action as its button, and only with neither active does the screen exit.
     */
    private fun onBackClick() {
        when {
            store.currentState.bottomSheetMode != null ->
                store.dispatch(PhotowallStore.Action.BottomSheetCollapsed)
            store.currentState.isMeasurementsModeEnabled ->
                store.dispatch(PhotowallStore.Action.MeasurementsModeButtonClicked)
            // otherwise leave the photowall, saving a draft if needed
            else -> exit()
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PhotowallFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed and adds
        // it again when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBackClick()
        }

        // savedInstanceState is null on first creation and holds the saved bundle after
        // recreation.
        setup.run(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        // A stop while the fragment stays in place, such as the app going to the background, may
        // save a draft; a stop during removal skips this. The fragment's lifecycleScope is used,
        // so the save is not cancelled when only the view is destroyed.
        if (!isRemoving) {
            lifecycleScope.launch {
                if (shouldPersistDraft()) {
                    persistDraft()
                }
            }
        }
    }

    /**
     * Other request and result combinations are ignored. Picker and editor results count only on
     * SUCCESS, while the product info dialog result is used for any result code.
     */
    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        super.onNavigationResult(requestCode, resultCode, data)
        // request codes: 1 image picker, 2 image editor, 3 product info dialog
        if (requestCode == 1 && resultCode == ResultCode.SUCCESS && data is ImagePickerResult) {
            onImagePickerResult(data)
        } else if (requestCode == 2 && resultCode == ResultCode.SUCCESS && data is ImageEditorResult) {
            onImageEditorResult(dataTransferHolder.requireAndRemoveValue(data.itemsKey))
        } else if (requestCode == 3 && data is ProductInfoDialog.Result) {
            store.dispatch(PhotowallStore.Action.FrameTypeSelected(data.selectedIndex))
        }
    }

    /**
     * An empty slot opens the picker aimed at that slot; a filled slot opens the editor over all
     * photos in the wall, starting at the tapped one.
     */
    fun onSlotClicked(element: PhotowallConfigurationElement) {
        val configuration = store.currentState.selectedPhotowall
        val imageEditorPhoto = element.photo
        when (imageEditorPhoto) {
            null -> startImagePicker(
                element = element,
                configuration = configuration,
            )
            else -> startImageEditor(
                configuration = configuration,
                photo = imageEditorPhoto
            )
        }
    }

    fun onImageDropped(element: PhotowallConfigurationElement, label: String) {
        store.dispatch(PhotowallStore.Action.ImageDroppedOnSlot(element, label))
    }

    /**
     * Example: outside edit mode, with two of four slots filled and no cart photowall article
     * whose id equals instanceId.toString(), the result is whether every filled slot's image is
     * persisted. An empty wall, a wall already in the cart or edit mode gives false.
     */
    suspend fun shouldPersistDraft(): Boolean {
        val configuration = store.currentState
        val isNewInCart = orderManager.order.photowallArticles
            .none { it.id == configuration.selectedPhotowall.instanceId.toString() }

        return when {
            configuration.isEditMode -> false
            configuration.selectedPhotowall.elements.any { it.photo != null } && isNewInCart -> {
                areImagesPersisted()
            }
            else -> false
        }
    }

    /**
     * Only selectedPhotowall is stored; other store state such as the bottom sheet or measurements
     * mode is not part of the draft.
     */
    suspend fun persistDraft() {
        val configuration = store.currentState.selectedPhotowall
        productDraftStorage.persistPhotowallConfiguration(configuration)
    }

    /**
     * The guards run in order: an incomplete wall shows a dialog, while an add already in progress
     * or unpersisted images return silently. Running in the view's lifecycleScope ties the work to
     * the view, and the returned Job lets callers wait for or cancel it.
     */
    fun addToCart(): Job = viewLifecycleOwner.lifecycleScope.launch {
        val currentState = store.currentState
        when {
            !currentState.selectedPhotowall.isComplete -> {
                showPhotowallNotCompleteDialog()
                return@launch
            }
            currentState.isAddToCartOngoing -> return@launch
            !areImagesPersisted() -> return@launch
        }

        store.dispatch(PhotowallStore.Action.AddToCartButtonClicked)

        // The configuration is read again after the dispatch, so the interactor receives the state
        // that action produced.
        val configuration = store.currentState.selectedPhotowall
        // An interactor failure dispatches AddToCartError and skips navigation; a failure during
        // navigation or tracking dispatches the same action after the interactor has already
        // finished.
        try {
            addToCartInteractor.run(this@PhotowallFragment, configuration, store.currentState.isEditMode)
        } catch (t: Throwable) {
            store.dispatch(PhotowallStore.Action.AddToCartError)
            return@launch
        }

        try {
            navigateToCart(configuration, args.data.isEditMode)

            // Only new articles are tracked; editing an article that is already in the cart sends
            // no event.
            if (!store.currentState.isEditMode) {
                tracking.tools.event(
                    "photowall_addToCart",
                    mapOf("option" to "configurator")
                )
            }
        } catch (t: Throwable) {
            store.dispatch(PhotowallStore.Action.AddToCartError)
        }
    }

    /**
     * The configuration is serialized to JSON on the IO dispatcher and stored under a fixed key,
     * and the activity receives only that key with the sizes and frame type types, then returns
     * its result to the launcher callback.
     */
    fun startArConfigurator() {
        viewLifecycleOwner.lifecycleScope.launch {
            // the configuration is handed to the AR activity through the object storage
            val configuration = store.currentState.selectedPhotowall
            withContext(Dispatchers.IO) {
                objectStorage.persist("KEY_PHOTOWALL_CONFIGURATION_OBJECT", configuration) { outputStream ->
                    json.encodeToStream(PhotowallConfiguration.serializer(), configuration, outputStream)
                }
            }
            val frameTypeTypes = store.currentState.frameTypes.map { it.type }
            val args = PhotowallArConfiguratorActivity.Args(
                "KEY_PHOTOWALL_CONFIGURATION_OBJECT",
                store.currentState.sizes,
                ArrayList(frameTypeTypes),
            )
            arConfiguratorLauncher.launch(args)
        }
        tracking.tools.event("photowall_arStart", null)
    }

    fun startPreviewMode() {
        // The preview gets the current configuration as a navigation argument, not through a
        // storage key.
        navigate(PhotowallFragmentDirections.actionPhotowallFragmentToPhotowallPreviewFragment(
            configuration = store.currentState.selectedPhotowall,
            isEditMode = args.data.isEditMode
        ))
        tracking.tools.event("photowall_previewButton", null)
    }

    private fun exit() {
        // in edit mode, leave without saving a draft
        if (store.currentState.isEditMode) {
            findNavController().popBackStack()
        } else {
            if (exitJob?.isActive == true) return
            // The pop waits until any draft save has finished, so leaving never interrupts
            // persistDraft.
            exitJob = lifecycleScope.launch {
                if (shouldPersistDraft()) {
                    persistDraft()
                }
                findNavController().popBackStack()
            }
        }
    }

    /**
     * The image list is read once and removed from the holder; targetId is the slot id string set
     * in startImagePicker, which tells the store which slot was tapped.
     */
    private fun onImagePickerResult(imagePickerResult: ImagePickerResult) {
        @Suppress("UNCHECKED_CAST")
        val images = dataTransferHolder.requireAndRemoveValue(imagePickerResult.imagesKey) as List<Image>
        store.dispatch(PhotowallStore.Action.ImagePickerResult(images, imagePickerResult.targetId))
        // Observation restarts over the new set of photos, so the persisted state matches what the
        // wall now holds.
        observePersistedImages()
    }

    private fun onImageEditorResult(result: List<ImageEditorItem>) {
        store.dispatch(PhotowallStore.Action.ImageEditorResult(result))
        observePersistedImages()
    }

    /**
     * Watches every filled slot's image except those exempt from the image pool. Each finished
     * status dispatches the failed upload ids and then shows at most one dialog, with a storage
     * error taking priority over download errors. Example: downloadErrorCount 3 picks the plural
     * headline for 3 and replaces [NUMBER] with "3".
     */
    fun observePersistedImages() {
        val mediaStorageImages =
            store.currentState.selectedPhotowall.elements.mapNotNull { it.photo?.image }
                .filter { !it.isExemptFromImagePool }
        // Cancelling first keeps status from an older image set from overwriting results for the
        // current one.
        imagesStatusJob?.cancel()

        // Collection stops with the view, so no dialog is built for a view that no longer exists.
        imagesStatusJob = viewLifecycleOwner.lifecycleScope.launch {
            imagePool.getImagesPersistenceStatusFlow(images = mediaStorageImages)
                .collect { status ->
                    if (status.finished) {
                        store.dispatch(
                            PhotowallStore.Action.ImagesPersisted(
                                status.errorImageUploadIds
                            )
                        )
                        val translations = translations
                        when {
                            status.storageError ->
                                MaterialAlertDialogBuilder(requireContext())
                                    .setTitle(translations.get("notice.space.title"))
                                    .setMessage(translations.get("notice.space.infoSingular"))
                                    .setPositiveButton(translations.get("common.ok"), null)
                                    .show()
                            status.downloadErrorCount > 0 -> {
                                val errorCount = status.downloadErrorCount
                                val headline = translations.quantityString(errorCount, "configurator.noImages.dialogHeadline")
                                MaterialAlertDialogBuilder(requireContext())
                                    .setTitle(headline.replace("[NUMBER]", errorCount.toString()))
                                    .setMessage(translations.get("configurator.noImages.dialogText"))
                                    .setPositiveButton(translations.get("common.ok"), null)
                                    .show()
                            }
                        }
                    }
                }
        }
    }

    /**
     * Editor items and the photo list both keep only filled slots in slot order, so their indices
     * line up. Example: slots [A, empty, B] with B tapped give items [A, B] and selected 1; if no
     * image id matches, the editor starts at 0.
     */
    private fun startImageEditor(
        configuration: PhotowallConfiguration,
        photo: Photo,
    ) {
        val images = configuration.elements.mapNotNull { it.photo }

        val data = configuration.elements.mapNotNull {
            val p = it.photo

            if (p != null) {
                ImageEditorItem(
                    id = it.id.toString(),
                    photo = p,
                    format = it.photoFormat,
                    flipped = it.isFlipped
                )
            } else {
                null
            }
        }

        val selected = images.indexOfFirstOrElse(0) {
            it.image.id == photo.image.id
        }

        val rotations = store.currentState.selectedPhotowall.rotations
        // The item list travels through the data holder under a fixed key, and only the key goes
        // into the navigation arguments; request code 2 matches the editor branch in
        // onNavigationResult.
        router.dataTransferHolder.putValue(ImageEditorData(data, null), "KEY_IMAGE_EDITOR_DATA")
        val fragment = router.fragment
        fragment.navigateWithResult(
            NavGraphDirections.actionToImageEditorFragment(
                "KEY_IMAGE_EDITOR_DATA",
                ImageEditorMode.Photobook,
                fragment.color,
                selected,
                globalRotations = rotations,
            ),
            2,
            transitionStyle = TransitionStyle.UPWARD,
        )
    }

    /**
     * The picker gets the wall's current images through the data holder, the slot count and
     * minNumImages 0, and its result comes back under request code 1 carrying this slot's id as
     * targetId.
     */
    private fun startImagePicker(
        element: PhotowallConfigurationElement,
        configuration: PhotowallConfiguration,
    ) {
        // all images that are already in the wall
        val images = configuration.elements.mapNotNull { it.photo?.image }
        // The holder key is fixed, so each picker launch replaces the list from the previous one.
        router.dataTransferHolder.putValue(images, "KEY_IMAGE_PICKER_DATA")
        val fragment = router.fragment
        fragment.navigateWithResult(
            NavGraphDirections.actionToImagePickerFragment(
                ImagePickerArgsData(
                    ImagePickerMode.Default,
                    true,
                    configuration.elements.size,
                    fragment.color,
                    minNumImages = 0,
                    targetId = element.id.toString(),
                )
            ),
            1,
            transitionStyle = TransitionStyle.UPWARD,
        )
    }

    /**
     * Empty slots count as persisted, so a wall with no photos gives true; all() stops at the
     * first image that is not persisted.
     */
    private suspend fun areImagesPersisted(): Boolean = store.currentState
        .selectedPhotowall
        .elements
        .all { element ->
            element.photo?.image?.let {
                imageStorage.isImagePersisted(it)
            } ?: true
        }

    /**
     * parseResult returns null when the activity returns no intent, and an intent without the
     * Result extra throws IllegalStateException through error(). The callback ignores null results
     * and looks up the frame type by its type among the initial products, passing null when the
     * result has no frame type type.
     */
    private fun registerForArConfiguratorActivityResult() = registerForActivityResult(object : ActivityResultContract<PhotowallArConfiguratorActivity.Args, PhotowallArConfiguratorActivity.Result?>() {
        override fun createIntent(context: Context, input: PhotowallArConfiguratorActivity.Args): Intent {
            val frameTypeTypes = store.currentState.frameTypes.map { it.type }
            val argsWithTypes = PhotowallArConfiguratorActivity.Args(
                "KEY_PHOTOWALL_CONFIGURATION_OBJECT",
                store.currentState.sizes,
                ArrayList(frameTypeTypes),
            )
            return Intent(context, PhotowallArConfiguratorActivity::class.java)
                .putExtra(PhotowallArConfiguratorActivity.Args::class.java.name, argsWithTypes)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): PhotowallArConfiguratorActivity.Result? {
            intent ?: return null
            return IntentCompat.getParcelableExtra(
                intent,
                PhotowallArConfiguratorActivity.Result::class.java.name,
                PhotowallArConfiguratorActivity.Result::class.java
            ) ?: error("Args must be set on intent.")
        }
    }) { result ->
        if (result != null) {
            val products = initialDataManager.initialData.products
            val frameType = result.frameTypeType?.let { products.findFrameType(it) }
            store.dispatch(
                PhotowallStore.Action.ArConfiguratorResult(
                    size = result.size,
                    frameType = frameType,
                    rotations = result.rotations,
                )
            )
        }
    }

    /**
     * Looked up again on every read among the child fragments by tag; it is null when no fragment
     * has that tag or the fragment is not a PhotowallPriceFragment.
     */
    val priceFragment
        get(): PhotowallPriceFragment? = childFragmentManager.findFragmentByTag(getString(R.string.tag_photowall_price_fragment)) as? PhotowallPriceFragment
}
