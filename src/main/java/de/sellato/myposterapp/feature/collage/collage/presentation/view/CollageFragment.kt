/*
 * Runs the collage designer screen, builds the text and grid controllers over the view binding,
 * runs the setup and then subscribes five state consumers to the store's state flow once the
 * containers have been laid out. User input goes back through the event handler or as store
 * actions. Results from the image picker, image editor and renderer arrive in onNavigationResult
 * and are either dispatched to the store or handed back to the caller. The collage is saved as a
 * draft on pause and on exit, unless the screen was opened to return a result or the collage is
 * empty. A top-level function works out the scale that fits the rotated, padded canvas into the
 * free part of the grid container.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.MenuProvider
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.hasDeviceSoftwareKeyboard
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.ui.util.animation.IconSwitcher
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import de.sellato.myposterapp.datatransfer.collage.CollageRenderingResult
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorResult
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult
import de.sellato.myposterapp.feature.collage.collage.presentation.CollageModule
import de.sellato.myposterapp.feature.collage.collage.presentation.CollageModuleFactory
import de.sellato.myposterapp.feature.collage.collage.presentation.store.CollageStore
import de.sellato.myposterapp.feature.collage.databinding.CollageFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CollageFragment :
    Hilt_CollageFragment<CollageFragmentBinding>(),
    MenuProvider {

    @Inject
    lateinit var dataTransferHolder: DataTransferHolder

    lateinit var doneToDelete: IconSwitcher

    @Inject
    lateinit var draftStorage: ProductDraftStorage

    lateinit var formatGroupIconSwitcher: IconSwitcher

    @Inject
    lateinit var imageStorage: ImageStorage

    /**
     * Created on first access with this fragment, so the first read of any consumer, the event
     * handler, the setup or the store getter creates the module, and every later read reuses it.
     */
    private val module: CollageModule by lazy {
        moduleFactory.create(fragment = this)
    }

    @Inject
    lateinit var moduleFactory: CollageModuleFactory

    val args: CollageFragmentArgs by navArgs()

    internal val bottomSheetConsumer: CollageBottomSheetStateConsumer
        get() = module.collageBottomSheetStateConsumer

    val canvasMargin: Int by bindDimen(R.dimen.two)

    val color: Int by lazy {
        initialDataManager.initialData.getColorForProductTile { it.isCollage() }
    }

    // Consumers
    internal val editTextModeConsumer: CollageEditTextModeStateConsumer
        get() = module.collageEditTextModeStateConsumer

    private val eventHandler: CollageEventHandler
        get() = module.collageEventHandler

    internal val fillSettingsConsumer: CollageFillSettingsStateConsumer
        get() = module.collageFillSettingsStateConsumer

    // Fields
    lateinit var gridController: CollageGridController

    internal val layoutsConsumer: CollageLayoutsStateConsumer
        get() = module.collageLayoutsStateConsumer

    internal val mainStateConsumer: CollageMainStateConsumer
        get() = module.collageMainStateConsumer

    private val setup: CollageFragmentSetup
        get() = module.collageSetup

    lateinit var textsController: CollageTextsController

    @Inject
    lateinit var typefaceLoader: TypefaceLoader

    /**
     * Read from the store's current state on each access, so IME inset handling follows edit text
     * mode as it switches on and off.
     */
    override val handlesImeInsets: Boolean
        get() = store.currentState.isEditTextMode

    override val screenName: String
        get() = getString(R.string.screen_collage_designer)

    override val showBottomNavigation: Boolean
        get() = false

    val store: CollageStore
        get() = module.collageStore

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CollageFragmentBinding {
        return CollageFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // When the collage is empty no item is added, so the finish action is not offered.
        if (!store.currentState.collage.isEmpty) {
            menuInflater.inflate(de.sellato.myposterapp.R.menu.forward, menu)
            menu.findItem(de.sellato.myposterapp.R.id.action_forward)?.title =
                translations["common.finish"]
        }
    }

    override fun onHomePressed(): Boolean {
        exit()
        return true
    }

    override fun onMenuClosed(menu: Menu) = Unit

    /**
     * Only the forward action is consumed; it returns true after asking the event handler to save.
     * Any other item returns false and is left unhandled here.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) =
        when (menuItem.itemId) {
            de.sellato.myposterapp.R.id.action_forward -> {
                eventHandler.saveButtonClicked()
                true
            }

            else -> false
        }

    @Suppress("UNCHECKED_CAST")
    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        super.onNavigationResult(
            requestCode = requestCode, resultCode = resultCode, data = data
        )
        when {
            requestCode == IMAGE_PICKER_REQUEST_CODE &&
                resultCode == ResultCode.SUCCESS &&
                data is ImagePickerResult -> {
                // Takes the picked images out of the holder under the key the picker reported, so
                // the same list is not read again later; the cast to List<Image> is unchecked.
                val images = dataTransferHolder.requireAndRemoveValue(
                    key = data.imagesKey
                ) as List<Image>

                // The target tile index travels as a string: for example "2" gives index 2, while
                // a missing or non-numeric id gives null and the images are neither dispatched nor
                // persisted.
                val index = data.targetId?.toIntOrNull()
                if (index != null) {
                    store.dispatch(CollageStore.Action.ImagePickerResult(images, index))
                    eventHandler.persistImages(images)
                }
            }

            requestCode == IMAGE_EDITOR_REQUEST_CODE &&
                resultCode == ResultCode.SUCCESS &&
                data is ImageEditorResult -> {
                val editorItems = dataTransferHolder.requireAndRemoveValue(
                    key = data.itemsKey
                ) as List<ImageEditorItem>
                store.dispatch(CollageStore.Action.EditorResult(editorItems))
            }

            requestCode == COLLAGE_RENDERER_REQUEST_CODE &&
                resultCode == ResultCode.SUCCESS &&
                data is CollageRenderingResult -> {
                // Passes the renderer's result on to whoever opened this screen, then leaves it.
                setResult(ResultCode.SUCCESS, data)
                findNavController().popBackStack()
            }
        }
    }

    override fun onPause() {
        // Edit text mode is closed before the superclass pause runs.
        eventHandler.editTextModeDone()

        super.onPause()

        // When the fragment is being removed no draft is written here, because exit() already
        // persists before it pops the back stack.
        if (!isRemoving && shouldPersistDraft()) {
            lifecycleScope.launch {
                persistDraft()
            }
        }
    }

    override fun onPrepareMenu(menu: Menu) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to the view lifecycle, so it is dropped together with the view.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) { onBackClick() }

        // Controllers
        textsController = CollageTextsController(
            binding.container,
            typefaceLoader
        )

        gridController = CollageGridController(
            container = binding.gridContainer,
            bottomSheet = binding.bottomSheet.root,
            textsController = textsController,
            imageStorage = imageStorage
        ).apply {
            // Tile swaps made in the grid are reported to the event handler.
            tilesSwappedListener = eventHandler::tilesSwapped
        }
        val onImageLoadingErrorListener: (Int) -> Unit = eventHandler::imageLoadingError

        // Runs only after both controllers have been assigned.
        setup.run(savedInstanceState = savedInstanceState)

        // If the outer container has not been laid out yet or has a layout pending, its next
        // layout is awaited first and then the grid container's layout. Either way, the consumers
        // subscribe only after both containers have measured sizes.
        if (!binding.container.isLaidOut || binding.container.isLayoutRequested) {
            binding.container.doOnNextLayout {
                binding.gridContainer.doOnLayout {
                    subscribeConsumers()
                }
            }
        } else {
            binding.gridContainer.doOnLayout {
                subscribeConsumers()
            }
        }
    }

    fun exit() {
        lifecycleScope.launch {
            if (shouldPersistDraft()) {
                persistDraft()
            }
            findNavController().popBackStack()
        }
    }

    /**
     * An open bottom sheet, an active change mode or a selected text each take priority, so back
     * is dispatched to the store. Only when none of these apply does the screen exit, possibly
     * saving a draft.
     */
    private fun onBackClick() = when {
        store.currentState.isBottomSheetVisible ||
            store.currentState.isChangeModeActive ||
            store.currentState.isTextSelected -> store.dispatch(
            CollageStore.Action.BackPressed
        )

        else -> exit()
    }

    private fun editTextModeDoneIfSoftwareKeyboard() {
        if (requireContext().hasDeviceSoftwareKeyboard) {
            eventHandler.editTextModeDone()
        }
    }

    private fun subscribeConsumers() {
        // All five consumers observe the same state flow, each scoped to the view lifecycle owner.
        mainStateConsumer.subscribeTo(
            lifecycleOwner = viewLifecycleOwner, stateFlow = store.state
        )
        bottomSheetConsumer.subscribeTo(
            lifecycleOwner = viewLifecycleOwner, stateFlow = store.state
        )
        layoutsConsumer.subscribeTo(
            lifecycleOwner = viewLifecycleOwner, stateFlow = store.state
        )
        fillSettingsConsumer.subscribeTo(
            lifecycleOwner = viewLifecycleOwner, stateFlow = store.state
        )
        editTextModeConsumer.subscribeTo(
            lifecycleOwner = viewLifecycleOwner, stateFlow = store.state
        )
    }

    suspend fun persistDraft() {
        draftStorage.persistCollageConfiguration(store.currentState.collage)
    }

    /**
     * No draft is kept when the screen was opened to return a result, or when there is nothing in
     * the collage.
     */
    fun shouldPersistDraft(): Boolean =
        !args.data.returnResult && !store.currentState.collage.isEmpty

    fun updateContainerHeight() {
        // Limit the containers' height to the top of the buttons bar
        val updatedContainerHeight = binding.buttonsBar.root.top
        binding.gridContainer.updateLayoutParams {
            height = updatedContainerHeight
        }
        binding.textsContainerWrapper.updateLayoutParams {
            height = updatedContainerHeight
        }

        // Also calculate required translation for when the IME is up
        if (store.currentState.isEditTextMode) {
            // Shifts the grid and texts up so the canvas sits one dimen two below the top. For
            // example, a canvas top of 120 px and a dimen of 8 px give a translationY of -112.
            val requiredDifference =
                -binding.canvas.top.toFloat() + requireContext().getDimen(R.dimen.two)
            binding.gridContainer.translationY = requiredDifference
            binding.textsContainer.translationY = requiredDifference
        } else {
            // Outside edit text mode any earlier shift is undone.
            binding.gridContainer.translationY = 0.0F
            binding.textsContainer.translationY = 0.0F
        }
    }

    /**
     * These request codes tell the three result sources apart in onNavigationResult.
     */
    private companion object {
        private const val COLLAGE_RENDERER_REQUEST_CODE = 3
        private const val IMAGE_EDITOR_REQUEST_CODE = 2
        private const val IMAGE_PICKER_REQUEST_CODE = 1
    }
}

/**
 * Fits the canvas plus padding on every side into the grid container's width and the height left
 * below the header. Example: a 300x200 canvas with rotateIndex 1 becomes 200x300, and padding 10
 * makes it 220x320. In a 440x700 container with a 100 header, the fit constraint is 440x600.
 */
fun calculateGridScale(
    headerHeight: Int,
    gridContainerSize: Size,
    canvasSize: Size,
    padding: Int,
    rotateIndex: Int,
): Float {
    // A header height of zero or less leaves the full container height free.
    val unoccupiedHeight =
        if (headerHeight > 0) gridContainerSize.height - headerHeight else gridContainerSize.height
    // Odd rotation steps swap width and height
    val dimensions = if (rotateIndex % 2 == 0) canvasSize else Size(canvasSize.height, canvasSize.width)
    val boundsWithOutMargin = Size(
        dimensions.width + padding * 2,
        dimensions.height + padding * 2,
    )
    // The padded size is resized against the free area, and the returned scale is computed by
    // ResizeHelpers from the padded size and that fitted result.
    val bounds = ResizeHelpers.resizeToConstraint(
        boundsWithOutMargin,
        Size(
            gridContainerSize.width,
            unoccupiedHeight,
        ),
        true,
    )
    return ResizeHelpers.calculateScale(boundsWithOutMargin, bounds)
}
