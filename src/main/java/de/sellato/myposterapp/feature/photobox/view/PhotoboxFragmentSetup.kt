/*
 * Connects the photo box fragment to its store. run() sets up the app bar, the offline hint, the
 * grid RecyclerView and the click listeners, then starts background work. Adapter and button
 * callbacks turn user input into PhotoboxStore actions, event handler calls, or navigation to the
 * image editor, image picker or web view. State flows back once fonts are downloaded, when each
 * state consumer subscribes to store.state under the view lifecycle. Alongside this run a draft
 * autosave that reschedules itself, a price request that retries after errors, and a one-off call
 * marking the configurator as started.
 */
package de.sellato.myposterapp.feature.photobox.view

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.AUTOSAVE_INTERVAL
import de.sellato.myposterapp.core.common.config.PriceRequestRetryDelay
import de.sellato.myposterapp.core.common.util.functions.bindInt
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.StartWebViewHelpers
import de.sellato.myposterapp.core.util.photobox.getFonts
import de.sellato.myposterapp.core.util.photobox.toImageEditorItem
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.feature.photobox.PhotoboxEventHandler
import de.sellato.myposterapp.feature.photobox.PhotoboxState
import de.sellato.myposterapp.feature.photobox.databinding.PhotoboxFragmentBinding
import de.sellato.myposterapp.feature.photobox.store.PhotoboxStore
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Every step casts fragment.binding and most use viewLifecycleOwner, so run() must be called only
 * after the fragment's view and binding exist.
 */
class PhotoboxFragmentSetup(
    private val fragment: PhotoboxFragment,
    private val store: PhotoboxStore,
    private val toolbarConsumer: PhotoboxToolbarStateConsumer,
    private val settingsConsumer: PhotoboxSettingsStateConsumer,
    private val adapterConsumer: PhotoboxAdapterStateConsumer,
    private val snackbarConsumer: PhotoboxSnackbarStateConsumer,
    private val addToCartButtonConsumer: PhotoboxAddToCartButtonStateConsumer,
    private val editTextModeConsumer: PhotoboxEditTextModeStateConsumer,
    private val photoboxFullStateConsumer: PhotoboxFullStateConsumer,
    private val eventHandler: PhotoboxEventHandler,
    private val photoboxAdapter: PhotoboxAdapter,
    private val designAdapter: PhotoboxDesignAdapter,
    private val formatAdapter: PhotoboxFormatAdapter,
    private val materialAdapter: PhotoboxMaterialAdapter,
    private val appApiClient: AppApiClient,
    private val initialDataManager: InitialDataManager,
    private val typefaceLoader: TypefaceLoader,
    private val settingsStorage: SettingsStorage,
    private val netUtils: NetUtils
) {
    /**
     * spanCount reads through this delegate, so the column count comes from the photobox_columns
     * integer resource.
     */
    private val spanCountDelegate = fragment.bindInt(R.integer.photobox_columns)
    private val spanCount by spanCountDelegate

    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Positions at or past itemCount also get one column, so the adapter is never asked for a
        // view type it cannot give. With spanCount 3, a type-2 item fills one of three cells and
        // any other type spans all 3.
        override fun getSpanSize(position: Int): Int {
            // items of view type 2 take a single column, all others the whole row
            return if (position >= photoboxAdapter.itemCount || photoboxAdapter.getItemViewType(position) == 2) 1 else spanCount
        }
    }

    /**
     * After each scroll, records in fragment.completeSectionVisible whether the item two places
     * from the end is laid out with view type 3 or 4.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // With 10 items this checks position 8. The value is null only when the RecyclerView
            // has no adapter, and then the flag is left unchanged.
            val beforeCompleteButtonPosition = recyclerView.adapter?.itemCount?.minus(2)

            beforeCompleteButtonPosition?.let {
                // This returns null when that position is not currently laid out, so scrolling the
                // section out of view sets the flag to false.
                val holder = recyclerView.findViewHolderForLayoutPosition(it)
                fragment.completeSectionVisible =
                    holder?.itemViewType == 4 || holder?.itemViewType == 3
            }
        }
    }

    /**
     * Waits AUTOSAVE_INTERVAL, persists the draft only if the fragment says it should, then calls
     * itself to schedule the next round. Each round launches in the view lifecycle scope, so the
     * chain ends when the view is destroyed.
     */
    private fun autosaveDraft() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(AUTOSAVE_INTERVAL)
            if (fragment.shouldPersistDraft()) {
                fragment.persistDraft()
            }

            autosaveDraft()
        }
    }

    /**
     * On success, dispatches the payload's prices as a PricesResponse action. On an Error it waits
     * PriceRequestRetryDelay and calls itself again, repeating until a non-error result arrives.
     * It uses the fragment's lifecycle scope rather than the view's, so retries outlive a
     * destroyed view.
     */
    private fun getPrices() {
        fragment.lifecycleScope.launch {
            val response = appApiClient.getPhotoboxPrice()

            if (response is AppApiResult.Success) {
                response.response.requirePayload().let {
                    store.dispatch(PhotoboxStore.Action.PricesResponse(it.prices))
                }
            }

            if (response is AppApiResult.Error) {
                delay(PriceRequestRetryDelay)
                getPrices()
            }
        }
    }

    /**
     * The hint's first visibility comes from the current reachability. Later changes go to the
     * fragment's listener, registered against the view lifecycle.
     */
    private fun initOfflineHint() {
        with((fragment.binding as PhotoboxFragmentBinding).offlineHint) {
            visibility = if (!netUtils.isInternetReachable()) View.VISIBLE else View.GONE
        }

        netUtils.addInternetConnectionListener(fragment.viewLifecycleOwner, fragment.internetConnectionListener)
    }

    private fun initRecyclerView() {
        // A span count above 1 means grid mode. The same flag goes to the spacing decoration and
        // to the adapter, so both agree on the layout.
        val useGridLayout = spanCount > 1

        with((fragment.binding as PhotoboxFragmentBinding).recyclerView) {
            layoutManager = PhotoboxGridLayoutManager(context, spanCount).apply {
                this.canScroll = true
                // Installs the lookup above, so row widths follow the view-type rule.
                spanSizeLookup = this@PhotoboxFragmentSetup.spanSizeLookup
            }
            // Tells RecyclerView that adapter changes do not change its own size, letting it skip
            // relayout of its parent on updates.
            setHasFixedSize(true)
            setEnableChangeAnimations()
            adapter = photoboxAdapter
            addItemDecoration(
                PhotoboxItemSpacingDecoration(
                    context,
                    useGridLayout
                )
            )
        }

        (fragment.binding as PhotoboxFragmentBinding).recyclerView.addOnScrollListener(onScrollListener)
        photoboxAdapter.gridMode = useGridLayout
    }

    /**
     * Fonts are downloaded before any consumer subscribes, so no state reaches the views until the
     * typefaces are present. An IOException is logged and the screen is popped off the back stack,
     * and in that case no consumer is ever subscribed.
     */
    private fun loadData() {
        val fontFileNames = initialDataManager.initialData.photoboxData.getFonts().map { it.filename }

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                typefaceLoader.downloadTypefaces(fontFileNames)
                toolbarConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
                settingsConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
                adapterConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
                snackbarConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
                addToCartButtonConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
                editTextModeConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
                photoboxFullStateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
            } catch (exception: IOException) {
                Timber.e(exception, "Could not load photo box fonts.")

                fragment.findNavController().popBackStack()
            }
        }
    }

    private fun setClickListeners() {
        // Only a positive height change scrolls the list back to position 0. Zero or negative
        // values are ignored.
        photoboxAdapter.settingsSectionHeightChangedListener = {
            if (it > 0) {
                (fragment.binding as PhotoboxFragmentBinding).recyclerView.scrollToPosition(0)
            }
        }

        photoboxAdapter.settingsSectionToggledListener = {
            eventHandler.store.dispatch(PhotoboxStore.Action.SettingsToggled(it))
        }

        photoboxAdapter.infoDialogButtonClickListener = {
            eventHandler.infoDialogButtonClicked()
        }

        // Taps are ignored while text edit mode is on. Otherwise every product photo is stored in
        // the data transfer holder under a key, and the editor opens at the tapped photo's index.
        // indexOf returns -1 if the photo is not in the list.
        photoboxAdapter.photoClickedListener = { photo ->
            val state = eventHandler.store.currentState

            if (!state.isEditTextMode) {
                val photos = state.product.photos
                val router = eventHandler.router

                router.dataTransferHolder.putValue(
                    ImageEditorData(photos.map { it.toImageEditorItem() }, null),
                    "KEY_IMAGE_EDITOR_DATA"
                )
                val directions = NavGraphDirections.actionToImageEditorFragment(
                    "KEY_IMAGE_EDITOR_DATA",
                    ImageEditorMode.Photobox,
                    router.fragment.color,
                    photos.indexOf(photo)
                )
                router.fragment.navigateWithResult(directions, 2, transitionStyle = TransitionStyle.UPWARD)

                eventHandler.tracking.tools.event("app09Test_imageClicked", null)
            }
        }

        // The picker limit is the largest numPhotos among available photoboxes with the current
        // format and material, falling back to the current photobox if none match. For example, if
        // matching boxes hold 20 and 40, the picker allows 40 even when the current box holds 20.
        // Each image is passed with its photo's quantity copied in.
        photoboxAdapter.addButtonClickedListener = {
            val state = eventHandler.store.currentState
            val maxCapacityPhotobox = state.photoboxes
                .filter { it.formatSet.format == state.product.photobox.formatSet.format && it.material == state.product.photobox.material }
                .maxByOrNull { it.numPhotos }
            val actualPhotobox = maxCapacityPhotobox ?: state.product.photobox
            val maxImages = actualPhotobox.numPhotos
            val currentImages = state.product.photos.map { it.image.copy(quantity = it.quantity) }
            val photobox = state.product.photobox
            val router = eventHandler.router

            router.dataTransferHolder.putValue(currentImages, "KEY_IMAGE_PICKER_DATA")
            val directions = NavGraphDirections.actionToImagePickerFragment(
                ImagePickerArgsData(
                    ImagePickerMode.Photobox(photobox),
                    true,
                    maxImages,
                    router.fragment.color,
                    selectedImagesKey = "KEY_IMAGE_PICKER_DATA"
                )
            )
            router.fragment.navigateWithResult(directions, 1, transitionStyle = TransitionStyle.UPWARD)

            eventHandler.tracking.tools.event("photobox_addImages", null)
        }

        // The minus and plus listeners dispatch the quantity change for the photo and track it
        // with the step as the option.
        photoboxAdapter.minusButtonClickedListener = {
            eventHandler.store.dispatch(PhotoboxStore.Action.MinusButtonClicked(it))
            eventHandler.fragment.tracking.tools.event("photobox_imageQuantityChange", mapOf("option" to "-1"))
        }

        photoboxAdapter.plusButtonClickedListener = {
            eventHandler.store.dispatch(PhotoboxStore.Action.PlusButtonClicked(it))
            eventHandler.fragment.tracking.tools.event("photobox_imageQuantityChange", mapOf("option" to "+1"))
        }

        // The photo is remembered before text mode starts, so the cancel button can dispatch it
        // back.
        photoboxAdapter.textClickedListener = {
            eventHandler.beforeEditTextModePhoto = it
            eventHandler.store.dispatch(PhotoboxStore.Action.TextClicked(it))
        }

        photoboxAdapter.shippingPriceInfoClickedListener = {
            val args = StartWebViewHelpers.createShippingPricesArgs(eventHandler.fragment)
            eventHandler.fragment.navigate(
                NavGraphDirections.actionToWebViewFragment(args.title, args.url, args.screenName, args.showBottomNavigation)
            )
        }

        designAdapter.itemClickListener = { item -> eventHandler.designSelected(item) }
        // A long press selects the design and then opens its info dialog, in that order.
        designAdapter.itemLongClickListener = {
            eventHandler.designSelected(it)
            eventHandler.infoDialogButtonClicked()
        }

        formatAdapter.itemClickListener = {
            eventHandler.store.dispatch(PhotoboxStore.Action.FormatSelected(it))

            eventHandler.tracking.tools.event("photobox_formatSelected", mapOf("option" to it.type))
        }

        // The material is tracked by its toString() value.
        materialAdapter.itemClickListener = {
            eventHandler.store.dispatch(PhotoboxStore.Action.MaterialSelected(it))

            eventHandler.tracking.tools.event("photobox_paperSelected", mapOf("option" to it.toString()))
        }

        (fragment.binding as PhotoboxFragmentBinding).let {
            // addToCart runs in a coroutine in the view lifecycle scope, so it is cancelled if the
            // view is destroyed during the call.
            it.photoboxAddToCartLayout.addToCartButton.setOnClickListener {
                fragment.viewLifecycleOwner.lifecycleScope.launch { eventHandler.addToCart() }
            }

            it.editTextModeCancelButton.setOnClickListener {
                // Cancel does nothing when no photo has been remembered by the text click
                // listener.
                eventHandler.beforeEditTextModePhoto?.let { photo ->
                    eventHandler.store.dispatch(PhotoboxStore.Action.EditTextModeCancelButtonClicked(photo))
                }
            }

            it.editTextModeDoneButton.setOnClickListener {
                store.dispatch(PhotoboxStore.Action.EditTextModeDoneButtonClicked)
            }
        }
    }

    private fun setTranslations() {
        (fragment.binding as PhotoboxFragmentBinding).offlineHint.let {
            // The offline hint text is looked up by key in the fragment's translations.
            it.text = fragment.translations["error.wifi.title"]
        }
    }

    private fun setupAddToCartButton() {
        val addToCartContainerBinding = (fragment.binding as PhotoboxFragmentBinding).photoboxAddToCartLayout

        // Pads the add-to-cart container by the navigation bar inset.
        addToCartContainerBinding.addToCartButtonContainer.applyNavBarInsetPadding()
    }

    private fun setupAppBar() {
        fragment.setupAppBarLayout {
            setBackgroundColor(fragment.color)
        }
    }

    /**
     * Views and listeners are configured synchronously first, and the later steps start coroutines
     * that keep running. The private steps resolve to this class, while observePersistedImages and
     * lifecycleScope are reached on the fragment through with(fragment).
     */
    fun run() {
        with(fragment) {
            setupAppBar()
            setTranslations()
            initRecyclerView()
            initOfflineHint()
            setupAddToCartButton()
            setClickListeners()
            loadData()
            getPrices()
            autosaveDraft()
            observePersistedImages()

            // Launched in the fragment's lifecycle scope, as the price request is.
            lifecycleScope.launch {
                settingsStorage.setConfiguratorStarted()
            }
        }
    }
}
