/*
 * Lets the user reorder the images of one photobook by dragging them, then fetches template
 * options and moves on to the next screen. Injected Hilt fields build a lazily created module,
 * whose setup runs once the view exists and whose store holds the cover and page image lists. Drag
 * moves go to the store as MoveImage actions through ItemTouchCallback. The forward menu item runs
 * continueWithTemplateOptions, which loads photobook data, requests template options, saves both
 * image lists to object storage under fixed keys, and then navigates. Those same keys go into the
 * navigation arguments, so the next screen reads the saved images from storage and not from the
 * arguments.
 */
package de.sellato.myposterapp.feature.photobook.entry.imagesorting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.getRemoteConfig
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.util.loadPhotobookData
import de.sellato.myposterapp.canvas.util.showPhotobookDataLoadingErrorDialog
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.model.domain.image.Images
import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOptionsFragmentArgsData
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookImageSortingFragmentBinding
import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateOption
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateRequestPhotobook
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.encodeToStream
import kotlinx.serialization.serializer
import timber.log.Timber

@AndroidEntryPoint
class PhotobookImageSortingFragment :
    Hilt_PhotobookImageSortingFragment<PhotobookImageSortingFragmentBinding>(),
    MenuProvider {
    @Inject
    lateinit var moduleFactory: PhotobookImageSortingModuleFactory

    @Inject
    lateinit var objectStorage: ObjectStorage

    internal val args: PhotobookImageSortingFragmentArgs by navArgs()

    /**
     * Built on first access of setup or store, so nothing may touch either before Hilt has
     * injected moduleFactory.
     */
    private val module: PhotobookImageSortingModule by lazy {
        moduleFactory.create(this)
    }

    private val setup: PhotobookImageSortingFragmentSetup
        get() = module.setup

    internal val store: PhotobookImageSortingStore
        get() = module.store

    /**
     * Lazy, so it is read from initialDataManager only when first used, as the tile color of the
     * product that passes isPhotobookCategory.
     */
    val color by lazy {
        initialDataManager.initialData.getColorForProductTile { it.isPhotobookCategory() }
    }

    /**
     * One instance for the fragment's lifetime, so its hasPendingMoveUpdate flag carries over from
     * one onMove call to the next.
     */
    val itemTouchCallback = ItemTouchCallback()

    /**
     * pageCount comes from the first option, so an empty options list throws
     * NoSuchElementException here. The images are passed only as object-storage keys, which is why
     * loadTemplateOptions saves them before navigating.
     */
    internal fun createConfiguratorDirections(
        options: List<PhotobookTemplateOption>,
        quickStartTemplateFound: String,
        quickStartTemplateFetchStart: Date,
    ): NavDirections = PhotobookImageSortingFragmentDirections.actionPhotobookImageSortingFragmentToPhotobookConfiguratorFragment(
        PhotobookConfiguratorFragmentArgsData(
            photobookId = args.data.photobookId,
            templateId = args.data.templateId,
            pageCount = options.first().pageCount,
            coverImagesObjectKey = KEY_COVER_IMAGES,
            pageImagesObjectKey = KEY_PAGE_IMAGES,
            uuid = quickStartTemplateFound,
            dateStarted = quickStartTemplateFetchStart,
            refinementType = args.data.refinementType,
            accountCompositionId = null,
            entryType = args.data.entryType
        ),
    )

    /**
     * imageCount adds both lists from the current store state, for example 1 cover image and 24
     * page images give 25.
     */
    internal fun createTemplateOptionsDirections(
        options: List<PhotobookTemplateOption>,
        quickStartTemplateFound: String,
        quickStartTemplateFetchStart: Date,
    ): NavDirections = PhotobookImageSortingFragmentDirections.actionPhotobookImageSortingFragmentToPhotobookTemplateOptionsFragment(
        PhotobookTemplateOptionsFragmentArgsData(
            photobookId = args.data.photobookId,
            options = options,
            templateId = args.data.templateId,
            refinementType = args.data.refinementType,
            coverImagesObjectKey = KEY_COVER_IMAGES,
            pageImagesObjectKey = KEY_PAGE_IMAGES,
            uuid = quickStartTemplateFound,
            dateStarted = quickStartTemplateFetchStart,
            imageCount = store.currentState.coverImages.size + store.currentState.pageImages.size,
            entryType = args.data.entryType
        ),
    )

    private fun loadTemplateOptions(
        photobook: Photobook,
        quickStartTemplateFound: String,
        quickStartTemplateFetchStart: Date,
    ) {
        toggleFullscreenOverlayProgressBar(true)

        // observeOn moves the callback to the main thread because it touches views and navigation.
        // AutoDispose drops the subscription at ON_DESTROY, so the callback cannot run for a
        // destroyed fragment.
        appApiClient.photobook
            .getPhotobookTemplateOptions(
                PhotobookTemplateRequestPhotobook.fromPhotobook(photobook, 0),
                args.data.templateId,
                store.currentState.pageImages,
                store.currentState.coverImages,
                quickStartTemplateFound,
                quickStartTemplateFetchStart,
            )
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                )
            )
            .subscribe(BiConsumer { options, exception ->
                if (exception == null) {
                    // The coroutine is tied to the fragment lifecycle. Both writes finish on the
                    // IO dispatcher before navigate runs, so the next screen finds data under both
                    // keys.
                    lifecycleScope.launch {
                        // The cover list is read from the store on the main thread before the
                        // switch to IO, so the value written is this snapshot.
                        val coverImages = Images(store.currentState.coverImages)
                        withContext(Dispatchers.IO) {
                            // Writes under KEY_COVER_IMAGES, streaming the Images wrapper as JSON
                            // through the shared json instance.
                            objectStorage.persist(KEY_COVER_IMAGES, coverImages) {
                                json.encodeToStream(json.serializersModule.serializer<Images>(), coverImages, it)
                            }
                        }

                        // Read after the cover write returns, so it reflects the store as it is at
                        // that moment.
                        val pageImages = Images(store.currentState.pageImages)
                        withContext(Dispatchers.IO) {
                            objectStorage.persist(KEY_PAGE_IMAGES, pageImages) {
                                json.encodeToStream(json.serializersModule.serializer<Images>(), pageImages, it)
                            }
                        }

                        // Quick start or a single option skips the template selection screen
                        val directions = when {
                            // Example: a non-quick-start entry with 3 options goes to the template
                            // options screen, while a non-quick-start entry with 1 option goes
                            // straight to the configurator.
                            args.data.entryType == PhotobookEntryType.QUICK_START || options.size == 1 ->
                                createConfiguratorDirections(
                                    options = options,
                                    quickStartTemplateFound = quickStartTemplateFound,
                                    quickStartTemplateFetchStart = quickStartTemplateFetchStart
                                )

                            else ->
                                createTemplateOptionsDirections(
                                    options = options,
                                    quickStartTemplateFound = quickStartTemplateFound,
                                    quickStartTemplateFetchStart = quickStartTemplateFetchStart
                                )
                        }

                        navigate(directions = directions)
                    }
                } else {
                    // Retry calls this method again with the same UUID and start date, so every
                    // attempt for one tap shares them. finishScreen = false keeps the user on this
                    // screen.
                    showPhotobookDataLoadingErrorDialog(
                        fragment = this,
                        onRetry = {
                            loadTemplateOptions(
                                photobook = photobook,
                                quickStartTemplateFound = quickStartTemplateFound,
                                quickStartTemplateFetchStart = quickStartTemplateFetchStart
                            )
                        },
                        finishScreen = false
                    )

                    tracking.tools.event("photobook_lookError", null)
                    Timber.e(exception, "Could not loaded photo book template options.")
                }

                // Runs on both branches right after the coroutine is launched, not after the saves
                // and navigation inside it finish.
                toggleFullscreenOverlayProgressBar(false)
            })
    }

    /**
     * Shows the overlay before the photobook data loads. loadTemplateOptions shows it again and
     * hides it when the request answers.
     */
    fun continueWithTemplateOptions() {
        toggleFullscreenOverlayProgressBar(true)

        tracking.tools.event(
            "autofill_coverSelection",
            mapOf(
                "image_count" to store.currentState.coverImages.size
            )
        )

        loadPhotobookData(this, false) {
            // first throws NoSuchElementException if no loaded photobook has the id from the
            // arguments.
            val photobook = it.photobooks.first { photobook -> photobook.id == args.data.photobookId }
            // A new UUID and start time are made on each tap and passed on, unchanged, to the
            // request and to both navigation targets.
            val quickStartTemplateFound = UUID.randomUUID().toString()
            // Date holds an instant, so the GMT calendar gives the same value as the default one,
            // namely the current time.
            val quickStartTemplateFetchStart = Calendar.getInstance(TimeZone.getTimeZone("GMT")).time

            loadTemplateOptions(
                photobook,
                quickStartTemplateFound,
                quickStartTemplateFetchStart
            )
        }
    }

    override val screenName: String
        get() = getString(R.string.screen_photobook_image_sorting)

    override val showBottomNavigation = false

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // When the remote flag is on, no forward item is inflated and the menu stays empty.
        if (!getRemoteConfig().getBoolean("enable_consistent_cta_buttons")) {
            menuInflater.inflate(R.menu.forward, menu)

            // The title comes from the translations lookup, not from the menu resource. The safe
            // call skips it if the item is missing.
            menu.findItem(R.id.action_forward)?.title = translations.get("common.forward")
        }
    }
    override fun onMenuClosed(menu: Menu) = Unit

    /**
     * Only the forward item is handled here. Returning false for other items lets other menu
     * handlers take them.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_forward -> {
                continueWithTemplateOptions()
                true
            }

            else -> false
        }
    }

    override fun onPrepareMenu(menu: Menu) = Unit

    /**
     * Reports the user flow on every start, including returns from later screens, tagged with the
     * entry type's tracking name.
     */
    override fun onStart() {
        super.onStart()
        tracking.tools.userFlow(
            getString(R.string.screen_photobook_image_sorting),
            args.data.entryType.trackingName,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The first access to setup creates the module, so this is where the lazy factory call
        // normally happens.
        setup.run()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): PhotobookImageSortingFragmentBinding =
        PhotobookImageSortingFragmentBinding.inflate(inflater, container, false)

    /**
     * Drag-to-reorder rules for the image list. Swiping is turned off.
     */
    inner class ItemTouchCallback : ItemTouchHelper.Callback() {
        var hasPendingMoveUpdate = false

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
        ) = when (viewHolder.itemViewType) {
            // Holders of view type 1 get no flags, so they can be neither dragged nor swiped.
            1 -> 0
            else -> makeMovementFlags(
                ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT,
                0,
            )
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean {
            // Dispatches at most one MoveImage until hasPendingMoveUpdate is cleared, and never
            // while the adapter has pending updates. This keeps positions from going stale while
            // the list is rebuilt.
            if (!recyclerView.hasPendingAdapterUpdates() && !hasPendingMoveUpdate) {
                hasPendingMoveUpdate = true
                store.dispatch(
                    PhotobookImageSortingStore.Action.MoveImage(
                        draggedPosition = viewHolder.bindingAdapterPosition,
                        targetPosition = target.bindingAdapterPosition,
                    ),
                )
            }
            // Returns true even when the move was skipped, so ItemTouchHelper treats the move as
            // done and keeps tracking the drag.
            return true
        }

        override fun onSwiped(
            viewHolder: RecyclerView.ViewHolder,
            direction: Int,
        ) = Unit
    }

    companion object {
        /**
         * Shared by the storage writes and the navigation arguments, so both sides use the same
         * key for each list.
         */
        private const val KEY_COVER_IMAGES = "KEY_COVER_IMAGES"
        private const val KEY_PAGE_IMAGES = "KEY_PAGE_IMAGES"
    }
}
