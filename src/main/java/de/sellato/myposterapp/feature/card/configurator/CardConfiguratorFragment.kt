/*
 * Hosts the greeting-card designer screen. It renders the Compose content, turns the events of
 * CardConfiguratorStore into navigation to pickers, editors, dialogs, the cart and web views, and
 * feeds their results back into the store. Each screen opened for a result carries a request code
 * from the companion object, and onNavigationResult dispatches on that code to the matching
 * handler. Image lists travel through DataTransferHolder under a key rather than in the navigation
 * arguments. When a configuration first appears, and after each image change,
 * observePersistedImages restarts a single collector of the image pool's persistence status.
 */
package de.sellato.myposterapp.feature.card.configurator

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorBottomBarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorImagePoolTabCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorTopBarCallbackImpl
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.texteditor.CanvasTextEditorFragment
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.screen.util.collectWithLifecycleOwner
import de.sellato.myposterapp.core.screen.util.contentView
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.StartWebViewHelpers
import de.sellato.myposterapp.core.util.canvas.getFonts
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.CanvasTextEditorFragmentArgsData
import de.sellato.myposterapp.datatransfer.UnchangedTextsDialogArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorResult
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult
import de.sellato.myposterapp.feature.card.configurator.compose.CardConfiguratorScreen
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class CardConfiguratorFragment : Hilt_CardConfiguratorFragment() {

    @Inject lateinit var coverRenderer: CanvasCoverRenderer
    @Inject lateinit var imagePool: ImagePool
    /**
     * Shared hand-off store. This fragment puts the image editor input under a fixed key and reads
     * picker and editor outputs by the key named in their result, removing each value as it is
     * read.
     */
    @Inject lateinit var dataTransferHolder: DataTransferHolder
    @Inject lateinit var customerDataStorage: CustomerDataStorage
    @Inject lateinit var productDraftStorage: ProductDraftStorage

    /**
     * Current collector of the image pool persistence status. It is kept so observePersistedImages
     * can cancel the previous collector before starting a new one, which leaves at most one
     * running; it lives in the view lifecycle scope and ends with the view.
     */
    private var imagesStatusJob: Job? = null

    override val screenName: String
        get() = getString(R.string.screen_card_designer)

    override val showBottomNavigation: Boolean = false

    /**
     * Obtained through viewModels(), so the store and its state outlive configuration changes
     * while the view and its collectors are recreated.
     */
    internal val store: CardConfiguratorStore by viewModels()

    /**
     * Card product tile color, computed on first use and then reused for the pickers, the image
     * editor and the Compose primary color.
     */
    val color by lazy {
        initialDataManager.initialData.getColorForProductTile { it.isCard() }
    }

    /**
     * Handles events shared by the canvas configurators, mostly by navigating. The
     * StartImageEditor and StartTextEditor branches use ?: return, so an event without a page
     * leaves the whole function and is dropped.
     */
    internal fun handleCoreEvent(event: CanvasConfiguratorStore.CoreEvent) {
        when (event) {
            is CanvasConfiguratorStore.CoreEvent.NavigateToAccessoryRecommendations ->
                navigate(
                    NavGraphDirections.actionToAccessoriesFragment(
                        AccessoriesFragmentData(event.recommendations, emptyList(), null, false)
                    )
                )
            // In edit mode this screen is popped off the back stack; otherwise the cart is pushed
            // on top of it.
            CanvasConfiguratorStore.CoreEvent.NavigateToCart -> {
                if (store.currentState.isEditMode) {
                    findNavController().popBackStack()
                } else {
                    navigate(NavGraphDirections.actionToCartFragment())
                }
            }
            // Opened with navigate rather than navigateWithResult, so dismissing it reports
            // nothing to onNavigationResult. The same holds for the download error dialog below,
            // whose title takes the plural form for errorCount and then swaps in the number. For
            // example, errorCount 3 gives that plural text with 3 in place of [NUMBER].
            CanvasConfiguratorStore.CoreEvent.ShowAddToCartError ->
                navigate(
                    NavGraphDirections.actionToGenericDialog(
                        title = translations.get("error.wifi.title"),
                        message = translations.get("error.wifi.info"),
                        positiveButtonText = translations.get("common.ok"),
                        negativeButtonText = null,
                        requestKey = null
                    )
                )
            is CanvasConfiguratorStore.CoreEvent.StartDeleteSelectedElementDialog ->
                startDeleteSelectedElementDialog()
            is CanvasConfiguratorStore.CoreEvent.PersistImagesDownloadError ->
                navigate(
                    NavGraphDirections.actionToGenericDialog(
                        title =
                            translations.quantityString(
                                    event.errorCount,
                                    "configurator.noImages.dialogHeadline"
                                )
                                .replace("[NUMBER]", event.errorCount.toString()),
                        message = translations.get("configurator.noImages.dialogText"),
                        positiveButtonText = translations.get("common.ok"),
                        negativeButtonText = null,
                        requestKey = null
                    )
                )
            // Unlike the download error, this title and message are fixed and do not depend on how
            // many images failed.
            CanvasConfiguratorStore.CoreEvent.PersistImagesStorageError ->
                navigate(
                    NavGraphDirections.actionToGenericDialog(
                        title = translations.get("notice.space.title"),
                        message = translations.get("notice.space.infoSingular"),
                        positiveButtonText = translations.get("common.ok"),
                        negativeButtonText = null,
                        requestKey = null
                    )
                )
            is CanvasConfiguratorStore.CoreEvent.StartEmptySlotsDialog ->
                startEmptySlotsDialog(event.pageNames)
            is CanvasConfiguratorStore.CoreEvent.StartImageEditor ->
                startImageEditor(event.page ?: return, event.slot)
            is CanvasConfiguratorStore.CoreEvent.StartImagePickerForSlot ->
                startImagePickerForSlot(event.slot)
            is CanvasConfiguratorStore.CoreEvent.StartTextEditor ->
                startTextEditor(event.page ?: return, event.text)
            is CanvasConfiguratorStore.CoreEvent.StartUnchangedTextsDialog ->
                startUnchangedTextsDialog(event.textLocations)
        }
    }

    /**
     * Opens the shipping price web page with arguments built by StartWebViewHelpers; CreateContent
     * hands it to the screen as onShippingPriceClickAction.
     */
    private fun startShippingPriceScreen() {
        val args = StartWebViewHelpers.createShippingPricesArgs(this)

        navigate(
            NavGraphDirections.actionToWebViewFragment(
                title = args.title,
                url = args.url,
                screenName = args.screenName,
                showBottomNavigation = args.showBottomNavigation
            )
        )
    }

    /**
     * Lets the user pick exactly one image for a single slot. The slot id is sent as targetId text
     * and comes back in the picker result, where onImagePickerPageResult parses it back into a
     * Long.
     */
    private fun startImagePickerForSlot(slot: ConfigurationCanvasSlot) {
        val args =
            ImagePickerArgsData(
                ImagePickerMode.Default,
                returnResult = true,
                maxNumImages = 1,
                color = color,
                targetId = "${slot.id}"
            )

        navigateWithResult(
            NavGraphDirections.actionToImagePickerFragment(args),
            REQ_IMAGE_PICKER_PAGE,
            transitionStyle = TransitionStyle.UPWARD
        )
    }

    /**
     * Opens the text editor only when both the loaded data and the product are present; otherwise
     * the request is silently ignored. Fonts and colors come from the loaded data, and the page
     * size comes from the product.
     */
    private fun startTextEditor(page: CanvasPage<*>, text: ConfigurationCanvasText) {
        val data = store.currentState.data
        val product = store.currentState.configuration?.product

        if (data != null && product != null) {
            navigateWithResult(
                NavGraphDirections.actionToCanvasTextEditorFragment(
                    CanvasTextEditorFragmentArgsData(
                        canvas = page.canvas,
                        canvasReferenceSize = page.canvasReferenceSize,
                        selectedTextItem = text,
                        pageSize = product.size,
                        pageBackground = page.canvas.background,
                        fonts = data.getFonts(),
                        colors = data.colors
                    )
                ),
                REQ_TEXT_EDITOR,
                transitionStyle = TransitionStyle.UPWARD
            )
        }
    }

    /**
     * The fixed message is followed on a new line by pageNames; for example, message M and names
     * "Front, Inside" give "M\nFront, Inside". onNavigationResult acts only on a non-success
     * result for this request code.
     */
    private fun startEmptySlotsDialog(pageNames: String) {
        val message = translations.get("configurator.card.emptySlotsDialog.message")
        val allMessages = message + "\n" + pageNames

        navigateWithResult(
            NavGraphDirections.actionToGenericDialog(
                title = translations.get("configurator.emptySlotsDialog.headline"),
                message = allMessages,
                positiveButtonText = translations.get("common.check"),
                negativeButtonText = translations.get("common.ignore"),
                requestKey = null
            ),
            REQ_EMPTY_SLOTS_DIALOG
        )
    }

    /**
     * textLocations is passed through unchanged. As with the empty slot dialog, only a non-success
     * result is handled, and it goes on to add the card to the cart.
     */
    private fun startUnchangedTextsDialog(textLocations: Map<String, List<String>>) {
        navigateWithResult(
            CardConfiguratorFragmentDirections
                .actionCardConfiguratorFragmentToCanvasUnchangedTextsDialog(
                    UnchangedTextsDialogArgsData(
                        title =
                            translations.get("configurator.card.unchangedTextsDialog.headline"),
                        message = translations.get("configurator.unchangedTextsDialog.message"),
                        textLocations = textLocations
                    )
                ),
            REQ_UNCHANGED_TEXTS_DIALOG
        )
    }

    /**
     * A success result for this request calls store.onDeleteSelectedElementDialogResult; any other
     * result is not handled here.
     */
    private fun startDeleteSelectedElementDialog() {
        navigateWithResult(
            NavGraphDirections.actionToGenericDialog(
                title =
                    translations.get("configurator.canvas.deleteElementDialogTitle"),
                message = translations.get("configurator.canvas.deleteElementDialogMessage"),
                positiveButtonText = translations.get("common.delete"),
                negativeButtonText = translations.get("common.cancel"),
                requestKey = null
            ),
            REQ_DELETE_SELECTED_ELEMENT_DIALOG,
            transitionStyle = TransitionStyle.UPWARD
        )
    }

    /**
     * Picks up to 30 images for the shared image pool. No targetId is set; the result reaches
     * onImagePickerImagePoolResult by its request code and is not tied to a slot.
     */
    fun startImagePickerForImagePool() {
        val args =
            ImagePickerArgsData(
                mode = ImagePickerMode.Default,
                returnResult = true,
                maxNumImages = 30,
                color = color
            )

        navigateWithResult(
            NavGraphDirections.actionToImagePickerFragment(args),
            REQ_IMAGE_PICKER_IMAGE_POOL,
            transitionStyle = TransitionStyle.UPWARD
        )
    }

    /**
     * Takes the picked images out of the holder, which also removes them there. slotId is null
     * when targetId is missing or not a number. The persistence observer is then restarted so that
     * it covers the changed image set.
     */
    private fun onImagePickerPageResult(result: ImagePickerResult) {
        val images = dataTransferHolder.requireAndRemoveValue(result.imagesKey) as List<Image>
        val slotId = result.targetId?.toLongOrNull()
        store.onImagePickerPageResult(images, slotId)
        observePersistedImages()
    }

    /**
     * Same hand-off as the page result, but for the image pool. The observer restarts so newly
     * added images are tracked.
     */
    private fun onImagePickerImagePoolResult(result: ImagePickerResult) {
        val images = dataTransferHolder.requireAndRemoveValue(result.imagesKey) as List<Image>
        store.onImagePickerImagePoolResult(images)
        observePersistedImages()
    }

    /**
     * Only the edited texts are handed on to the store.
     */
    private fun onTextEditorResult(result: CanvasTextEditorFragment.Result) =
        store.onTextEditorResult(result.texts)

    /**
     * Returns without doing anything when no product size is known. Slots are measured in canvas
     * units, and format scales them to the product size. For example, a slot 200 wide on a canvas
     * 1000 wide, with a product 1480 wide, gives 200 / 1000 * 1480 = 296. canvasFormat keeps the
     * rounded canvas size.
     */
    private fun startImageEditor(page: CanvasPage<*>, slot: ConfigurationCanvasSlot) {
        val size = store.currentState.configuration?.product?.size ?: return
        val items =
            page.canvas.slots.mapNotNull {
                val photo = it.photo
                if (photo != null) {
                    ImageEditorItem(
                        id = it.id.toString(),
                        photo = photo,
                        format =
                            Format(
                                width = (it.width / page.canvas.width * size.width).roundToInt(),
                                height = (it.height / page.canvas.height * size.height).roundToInt()
                            ),
                        flipped = false,
                        canvasFormat =
                            Format(it.width.roundToInt(), it.height.roundToInt()),
                        canvasOriginalFormat =
                            Format(
                                it.widthOriginal.roundToInt(),
                                it.heightOriginal.roundToInt()
                            ),
                        canvasSlotMask = it.mask
                    )
                } else {
                    // Slots without a photo are dropped, so an item's position need not match its
                    // slot's position on the canvas.
                    null
                }
            }

        // With no photo on the page, nothing opens and onImageEditorStart is not called. index is
        // -1 when the chosen slot has no photo among the items.
        if (items.isNotEmpty()) {
            val index = items.indexOfFirst { it.id == slot.id.toString() }

            // The store is told before navigation starts.
            store.onImageEditorStart()
            // This key must equal the dataKey passed to the editor below, which reads its items
            // from the holder under that name.
            dataTransferHolder.putValue(
                ImageEditorData(items, null),
                "KEY_IMAGE_EDITOR_DATA"
            )
            navigateWithResult(
                NavGraphDirections.actionToImageEditorFragment(
                    dataKey = "KEY_IMAGE_EDITOR_DATA",
                    mode = ImageEditorMode.Card,
                    imagePickerColor = color,
                    selectedItemPosition = index
                ),
                REQ_IMAGE_EDITOR,
                transitionStyle = TransitionStyle.UPWARD
            )
        }
    }

    /**
     * Reads the edited items by the key in the result and removes them from the holder. The
     * persistence observer then restarts for the changed images.
     */
    private fun onImageEditorResult(result: ImageEditorResult) {
        val list =
            dataTransferHolder.requireAndRemoveValue(result.itemsKey) as List<ImageEditorItem>

        store.onImageEditorResult(list)
        observePersistedImages()
    }

    /**
     * Reached when the not-logged-in dialog opened by StartLogin returns success. It chains into
     * the login dialog, whose success leads to onLoginDialogResult.
     */
    private fun onLoginInfoDialogResult() {
        navigateWithResult(
            ActionOnlyNavDirections(R.id.action_to_loginDialog),
            REQ_LOGIN_DIALOG
        )
    }

    /**
     * Tells the store the user is logged in, passing the activity content view. onResume also
     * calls it.
     */
    private fun onLoginDialogResult() {
        val contentView = requireActivity().contentView

        store.onUserLoggedIn(contentView)
    }

    /**
     * Handles card-specific events. A loading error closes the screen, and StartLogin opens a
     * dialog whose success starts the login chain.
     */
    internal fun handleEvent(event: CardConfiguratorStore.Event) {
        when (event) {
            CardConfiguratorStore.Event.LoadingError -> findNavController().popBackStack()
            CardConfiguratorStore.Event.StartLogin ->
                navigateWithResult(
                    NavGraphDirections.actionToGenericDialog(
                        title = translations.get("configurator.cardSave.dialogHeadline"),
                        message = translations.get("configurator.cardSave.dialogNotLoggedUserText"),
                        positiveButtonText = translations.get("account.login.login"),
                        negativeButtonText = translations.get("common.cancel"),
                        requestKey = null
                    ),
                    REQ_LOGIN_INFO_DIALOG
                )
            CardConfiguratorStore.Event.SaveToAccountError ->
                navigate(
                    NavGraphDirections.actionToGenericDialog(
                        title = translations.get("configurator.cardSaveError.dialogHeadline"),
                        message = translations.get("configurator.cardSaveError.dialogText"),
                        positiveButtonText = translations.get("common.ok"),
                        negativeButtonText = null,
                        requestKey = null
                    )
                )
            is CardConfiguratorStore.Event.FinishConfigurator -> finishConfigurator(event)
            is CardConfiguratorStore.Event.PersistDraft ->
                viewLifecycleOwner.lifecycleScope.launch { persistDraft(event.draftConfiguration) }
            // Saves to the account when the user is logged in. Otherwise it emits StartLogin,
            // which comes back through this same method and opens the login prompt. The top bar
            // save button follows the same rule.
            CardConfiguratorStore.Event.AutosaveToAccount -> {
                val contentView = this.requireActivity().contentView

                if (store.currentState.coreState.isUserLoggedIn) {
                    store.saveToAccount(contentView)
                } else {
                    // If the user is not logged in, they should be notified so that they are
                    // aware of the issue.
                    store.emitEvent(CardConfiguratorStore.Event.StartLogin)
                }
            }
        }
    }

    /**
     * Persisting and popping run in order inside one coroutine, so the pop waits until the draft,
     * if any, is stored. Because the coroutine runs in the view lifecycle scope, the work is
     * cancelled if the view is destroyed first.
     */
    private fun finishConfigurator(event: CardConfiguratorStore.Event.FinishConfigurator) {
        viewLifecycleOwner.lifecycleScope.launch {
            event.draftConfiguration?.let { persistDraft(it) }
            findNavController().popBackStack()
        }
    }

    /**
     * Suspends while the draft is stored, then reports to the store on mainDispatcher.
     */
    private suspend fun persistDraft(draftConfiguration: CardConfiguration) {
        productDraftStorage.persistCardConfiguration(draftConfiguration)

        withContext(mainDispatcher) { store.onDraftPersisted(draftConfiguration) }
    }

    /**
     * Single entry point for back handling: system back, the home button and the top bar
     * navigation button all route here.
     */
    private fun onBackPressed() {
        store.onBackPress()
    }

    /**
     * Watches the persistence status of those configuration images that take part in the image
     * pool; with no configuration the list is empty. The previous collector is cancelled first, so
     * after several image changes only the latest list is watched.
     */
    private fun observePersistedImages() {
        val images =
            (store.currentState.configuration?.images
                ?: emptyList()).filterNot {
                it.isExemptFromImagePool
            }
        imagesStatusJob?.cancel()

        imagesStatusJob =
            viewLifecycleOwner.lifecycleScope.launch {
                imagePool.getImagesPersistenceStatusFlow(images).collect {
                    store.onImagesPersistenceStatusChanged(it)
                }
            }
    }

    /**
     * Dispatches results by request code. Success results go to the matching handler, and unknown
     * codes are ignored; for non-success results, only the empty slot and unchanged text dialogs
     * react. Each result is cast to the type its request returns, so a code must only be used with
     * its own screen.
     */
    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, result: Any?) {
        super.onNavigationResult(requestCode, resultCode, result)
        if (resultCode == ResultCode.SUCCESS) {
            when (requestCode) {
                REQ_IMAGE_PICKER_PAGE -> onImagePickerPageResult(result as ImagePickerResult)
                REQ_IMAGE_PICKER_IMAGE_POOL ->
                    onImagePickerImagePoolResult(result as ImagePickerResult)
                REQ_IMAGE_EDITOR -> onImageEditorResult(result as ImageEditorResult)
                REQ_TEXT_EDITOR ->
                    onTextEditorResult(result as CanvasTextEditorFragment.Result)
                REQ_LOGIN_INFO_DIALOG -> onLoginInfoDialogResult()
                REQ_LOGIN_DIALOG -> onLoginDialogResult()
                REQ_DELETE_SELECTED_ELEMENT_DIALOG ->
                    store.onDeleteSelectedElementDialogResult()
            }
        } else {
            // A non-success result of the empty slot dialog is handed to the store together with
            // the content view.
            if (requestCode == REQ_EMPTY_SLOTS_DIALOG) {
                val contentView = this.requireActivity().contentView
                store.onEmptySlotsDialogCancelled(contentView)
            } else if (requestCode == REQ_UNCHANGED_TEXTS_DIALOG) {
                // A non-success result of the unchanged texts dialog goes straight on to adding
                // the card to the cart.
                val contentView = this.requireActivity().contentView
                store.addToCart(contentView)
            }
        }
    }

    /**
     * The toolbar home button gets the same handling as system back and is reported as handled.
     */
    override fun onHomePressed(): Boolean {
        onBackPressed()

        return true
    }

    /**
     * When customerDataStorage is logged in while the stored login state is not, this goes
     * through the same path as a finished login dialog. It is skipped until a configuration is
     * loaded.
     */
    override fun onResume() {
        super.onResume()
        // the login state may have changed while this screen was in the background
        if (store.currentState.configuration != null &&
            !store.currentState.coreState.isUserLoggedIn && customerDataStorage.isLoggedIn
        ) {
            onLoginDialogResult()
        }
    }

    /**
     * Queues a draft save when the screen pauses, unless the fragment is being removed or the
     * store reports that no draft is needed. The event goes through store.events to handleEvent,
     * which launches persistDraft.
     */
    override fun onPause() {
        super.onPause()
        val product = store.currentState.configuration
        if (!isRemoving && store.shouldSaveDraft() && product != null) {
            store.emitEvent(CardConfiguratorStore.Event.PersistDraft(product))
        }
    }

    /**
     * The back callback and all collectors are bound to the view lifecycle, so they stop with the
     * view and are set up again for each new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) { onBackPressed() }

        store.coreEventHandler.events.collectWithLifecycleOwner(viewLifecycleOwner) {
            handleCoreEvent(it)
        }

        store.events.collectWithLifecycleOwner(viewLifecycleOwner) { handleEvent(it) }

        // Local to each view creation, so a recreated view starts from null and attaches the
        // persistence observer again once a configuration is present.
        var oldState: CardConfiguratorState? = null

        // The check passes only when the previous state had no configuration and the new one has.
        // For example, null to C1 starts observing, while C1 to C2 does not; after that, the
        // result handlers restart the observer.
        store.state.collectWithLifecycleOwner(viewLifecycleOwner) { state ->
            if (oldState?.configuration != state.configuration &&
                oldState?.configuration == null
            ) {
                // Add observer only once
                observePersistedImages()
            }
            oldState = state
        }
    }

    /**
     * Builds the Compose screen from the store, the primary color and the callbacks below.
     */
    @Composable
    override fun CreateContent() {
        val primaryColor = Color(color)
        // Keyed on this fragment instance, so the same function reference is kept across
        // recompositions.
        val onShippingPriceClickAction: () -> Unit = remember(this) { ::startShippingPriceScreen }

        // Created once and remembered. The save callback checks the login state at click time, so
        // it acts on the current store state rather than the state at the moment it was
        // remembered.
        val topBarCallback =
            remember {
                CanvasConfiguratorTopBarCallbackImpl(
                    onNavigationButtonClickCallback = ::onBackPressed,
                    onSaveButtonClickCallback = {
                        val contentView = this@CardConfiguratorFragment.requireActivity().contentView

                        if (store.currentState.coreState.isUserLoggedIn) {
                            store.saveToAccount(contentView)
                        } else {
                            store.emitEvent(CardConfiguratorStore.Event.StartLogin)
                        }
                    },
                    onAddToCartButtonClickCallback = { store.onAddToCartButtonClick(requireActivity().contentView) }
                )
            }

        // The bottom bar and its image pool tab work on the store directly; only adding images
        // needs the fragment, which opens the picker for a result.
        val callbacks = remember {
            CanvasConfiguratorBottomBarCallback(
                store = store,
                imagePoolTabCallback = CanvasConfiguratorImagePoolTabCallback(
                    store = store,
                    onAddImageButtonClick = ::startImagePickerForImagePool
                )
            )
        }

        CardConfiguratorScreen(
            store,
            primaryColor,
            onShippingPriceClickAction,
            topBarCallback,
            callbacks
        )
    }

    /**
     * Request codes for navigateWithResult. They must stay distinct, because onNavigationResult
     * tells results apart only by this number.
     */
    companion object {
        private const val REQ_IMAGE_PICKER_PAGE = 1
        private const val REQ_IMAGE_PICKER_IMAGE_POOL = 2
        private const val REQ_IMAGE_EDITOR = 3
        private const val REQ_TEXT_EDITOR = 4
        private const val REQ_LOGIN_INFO_DIALOG = 5
        private const val REQ_LOGIN_DIALOG = 6
        private const val REQ_DELETE_SELECTED_ELEMENT_DIALOG = 7
        private const val REQ_EMPTY_SLOTS_DIALOG = 8
        private const val REQ_UNCHANGED_TEXTS_DIALOG = 9
    }
}
