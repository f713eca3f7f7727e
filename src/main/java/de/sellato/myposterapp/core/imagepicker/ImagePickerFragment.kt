/*
 * Runs an image picker screen that pages between image provider types, each with its own selection
 * store, and handles back, home and forward actions for it. The injected factory lazily builds a
 * module from the navigation args, and the picker store, event handler and setup routine are all
 * read through that module. When the view is created, the adapter and back callback are installed,
 * the last saved pager page is read from a preferences data store, and then setup runs. When the
 * screen stops, the current page is written back, any running image processing is cancelled and
 * the keep-screen-on flag is cleared.
 */
package de.sellato.myposterapp.core.imagepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import android.content.Context
import androidx.core.view.MenuProvider
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.KEY_SELECTED_IMAGE_PICKER_PAGE_POSITION
import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore
import de.sellato.myposterapp.core.databinding.ImagePickerFragmentBinding
import de.sellato.myposterapp.core.imageselection.ImageSelectionStore
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerAlbum
import de.sellato.myposterapp.core.model.domain.imagepicker.ImagePickerImage
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import io.opentracing.Span
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Named preferences store shared through any Context; onStop writes the pager page to it and
 * onViewCreated reads it back.
 */
private val Context.dataStore by preferencesDataStore("ImagePickerFragment", setOf("KEY_SELECTED_IMAGE_PICKER_PAGE_POSITION"))

@AndroidEntryPoint
class ImagePickerFragment : Hilt_ImagePickerFragment<ImagePickerFragmentBinding>(), MenuProvider {

    companion object {
        /**
         * Builds one adapter item per permission entry, pairing the provider type with its granted
         * flag, in the map's iteration order.
         */
        fun createAdapterItems(permissions: Map<ImageProviderType, Boolean>) = permissions.map {
            ImagePickerAdapter.Item(it.key, it.value)
        }
    }

    // Must be injected before the first access to module, since module is created from it.
    @Inject
    lateinit var moduleFactory: ImagePickerModuleFactory

    lateinit var imagePickerAdapter: ImagePickerAdapter

    val args: ImagePickerArgsData by lazy {
        ImagePickerFragmentArgs.fromBundle(requireArguments()).data
    }

    // Created on first access; store, eventHandler and setup are all resolved through it.
    val module: ImagePickerModule by lazy {
        moduleFactory.create(this, args)
    }

    val store: ImagePickerStore
        get() = module.imagePickerStore

    private val eventHandler: ImagePickerEventHandler
        get() = module.eventHandler

    private val setup: ImagePickerFragmentSetup
        get() = module.setup

    // Creates one selection view model per provider type in the picker state, kept in this
    // fragment's ViewModelStore under the key type.toString(), so it outlives configuration
    // changes and keeps its SavedStateHandle; the factory only runs when no model exists yet for
    // that key.
    val imageProviderStores: Map<ImageProviderType, ImagePickerImageSelectionStore> by lazy {
        val result = mutableMapOf<ImageProviderType, ImagePickerImageSelectionStore>()
        store.currentState.imageProviderTypes.forEach { imageProviderType ->
            val factory = object : AbstractSavedStateViewModelFactory() {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ): T {
                    val maxNumImages = args.maxNumImages
                    // A null maximum means no limit and turns on multi-select; a maximum of 1
                    // makes the store single-select.
                    val isMultiSelect = maxNumImages == null || maxNumImages > 1
                    // The LOCAL store is also seeded with shared-album images, so they appear
                    // selected inside the local gallery.
                    val selectedImages = store.selectedImages.filter { image ->
                        if (imageProviderType == ImageProviderType.LOCAL) {
                            // handle selected images from shared albums inside local gallery
                            image.providerType == imageProviderType || image.providerType == ImageProviderType.SHARED_ALBUM
                        } else {
                            image.providerType == imageProviderType
                        }
                    }
                    // Slots are counted across all providers: with a maximum of 10 and 3 images
                    // already selected, 7 remain; with a null maximum the value stays null.
                    val initialRemainingSlots = maxNumImages?.let { max ->
                        val totalNumSelectedImages = store.currentState.totalNumSelectedImages
                        max - totalNumSelectedImages
                    }
                    @Suppress("UNCHECKED_CAST")
                    return ImagePickerImageSelectionStore(
                        isMultiSelect,
                        selectedImages,
                        initialRemainingSlots,
                        handle,
                    ) as T
                }
            }
            val viewModel =
                ViewModelProvider(this, factory)[imageProviderType.toString(), ImagePickerImageSelectionStore::class]
            result[imageProviderType] = viewModel
        }
        result
    }

    // Assigned only in onViewCreated; stays 0 when nothing has been saved.
    var persistedViewPagerPosition = 0
        private set

    // onStop only cancels processing when this job is non-null.
    var processImagesJob: Job? = null
    var processImagesSpan: Span? = null

    // Assumes the pager index matches the position in imageProviderTypes; an index outside that
    // list throws, and the view binding must exist.
    private val currentProviderType: ImageProviderType
        get() = store.currentState.imageProviderTypes[binding.viewPager.currentItem]

    // Read from the module's own map; when no store exists for the type this is null, and back and
    // home dispatches then do nothing.
    private val currentImageSelectionStore: ImageSelectionStore<ImagePickerImage, ImagePickerAlbum>?
        get() = module.imageProviderStores[currentProviderType]

    lateinit var backPressedCallback: OnBackPressedCallback
        private set

    override val screenName: String
        get() = getString(R.string.screen_image_picker)

    override val showBottomNavigation: Boolean
        get() = false

    private fun isAlbumShown(): Boolean {
        // An album counts as open when the visible provider's store has a selected album.
        return currentImageSelectionStore?.currentState?.selectedAlbum != null
    }

    private fun onBackClick() {
        // Back presses are ignored while a result is being processed.
        if (!store.currentState.isProcessingResult) {
            currentImageSelectionStore?.dispatch(ImageSelectionStore.Action.BackPressed())
        }
    }

    // Clears the selection in every provider store except the one on the visible page.
    fun clearSelectedImages() {
        module.imageProviderStores.forEach { entry ->
            if (entry.key != currentProviderType) {
                entry.value.dispatch(ImageSelectionStore.Action.ClearSelectedImages())
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // The forward item is inflated only when the remote flag is off and enough images are
        // picked; for example, with minNumImages 2 and one image selected, no item is shown.
        if (!Firebase.remoteConfig.getBoolean("enable_consistent_cta_buttons") && store.currentState.totalNumSelectedImages >= args.minNumImages) {
            menuInflater.inflate(R.menu.forward, menu)
            menu.findItem(R.id.action_forward)?.run { title = translations["common.forward"] }
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        // no-op
    }

    // Returns true to consume the press. Outside an album, it consumes the press only while
    // processing is running, which blocks leaving.
    override fun onHomePressed(): Boolean {
        return if (isAlbumShown()) {
            currentImageSelectionStore?.dispatch(ImageSelectionStore.Action.BackPressed())
            true
        } else {
            // home button should be disabled while we are waiting for processing selected images to finish
            store.currentState.isProcessingResult
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // Home first closes an open album, and only finishes the activity when no album is
            // shown.
            android.R.id.home -> {
                if (isAlbumShown()) {
                    currentImageSelectionStore?.dispatch(ImageSelectionStore.Action.BackPressed())
                } else {
                    requireActivity().finish()
                }
                true
            }
            R.id.action_forward -> {
                eventHandler.doneClicked()
                true
            }
            else -> false
        }
    }

    override fun onMenuClosed(menu: Menu) {
        // no-op
    }

    fun onPermissionGranted(providerType: ImageProviderType) {
        // A granted permission is reported to the picker store as a PermissionChanged action.
        eventHandler.store.dispatch(ImagePickerStore.Action.PermissionChanged(providerType, true))
    }

    override fun onStart() {
        super.onStart()
        // Only photobook mode is tracked, using the entry type's tracking name.
        if (args.mode is ImagePickerMode.Photobook) {
            tracking.tools.userFlow(
                "photobook_" + getString(R.string.screen_image_picker),
                (args.mode as ImagePickerMode.Photobook).entryType.trackingName
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // The page is read here while the binding exists. The write runs in the process scope so
        // it can finish after the fragment is gone.
        val currentItem = binding.viewPager.currentItem
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            requireContext().dataStore.edit { preferences ->
                preferences[KEY_SELECTED_IMAGE_PICKER_PAGE_POSITION] = currentItem
            }
        }
        // cancel job and end span if process is still running
        if (processImagesJob != null) {
            // The store learns of the cancellation first; then the job is cancelled and the span
            // is tagged as cancelled and finished.
            store.dispatch(ImagePickerStore.Action.CancelProcessResult)
            processImagesJob?.cancel()
            processImagesSpan?.let {
                it.setBaggageItem("status", "cancelled")
                it.finish()
            }
        }
        // Cleared on every stop, whether or not processing was running.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ImagePickerFragmentBinding {
        // Not attached to the parent here; the fragment framework adds the view itself.
        return ImagePickerFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapter items reflect permissions as they are when the view is created.
        imagePickerAdapter = ImagePickerAdapter(
            this,
            args,
            createAdapterItems(store.currentState.permissions)
        )

        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBackClick()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Takes only the first emission; a missing key gives 0.
            persistedViewPagerPosition =
                requireContext()
                    .dataStore
                    .data
                    .map { preferences ->
                        preferences[KEY_SELECTED_IMAGE_PICKER_PAGE_POSITION]
                    }
                    .firstOrNull() ?: 0

            // Runs after the saved position has been loaded, so persistedViewPagerPosition is
            // already set when setup executes.
            setup.run()
        }
    }
}
