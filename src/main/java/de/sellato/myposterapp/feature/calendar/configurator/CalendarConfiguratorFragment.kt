/*
 * Hosts the Compose calendar configurator screen and connects it to a store and its helpers, which
 * come from a module built on first use from the injected factory and the navigation args.
 * Composable callbacks call fragment methods that open dialogs, pickers, editors and the preview
 * through navigateWithResult with a request code. Results come back through onNavigationResult,
 * which splits them by result code and request code and mostly turns them into store actions,
 * reading larger payloads from DataTransferHolder by key. Leaving the screen goes through exit,
 * which either saves a draft (configuration first, then a thumbnail) before navigating, or pops
 * the back stack.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.uber.autodispose.AutoDispose
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.CalendarConfigurationPage
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorBottomBarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorImagePoolTabCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorTopBarCallbackImpl
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.texteditor.CanvasTextEditorFragment
import de.sellato.myposterapp.core.common.config.CanvasConfiguratorAutosaveToAccountInterval
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.screen.util.enableMaterialTransitions
import de.sellato.myposterapp.core.screen.util.getContentView
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.core.util.IntervalTimer
import de.sellato.myposterapp.core.util.StartWebViewHelpers
import de.sellato.myposterapp.core.util.canvas.getFonts
import de.sellato.myposterapp.datatransfer.CanvasTextEditorFragmentArgsData
import de.sellato.myposterapp.datatransfer.UnchangedTextsDialogArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorResult
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerResult
import de.sellato.myposterapp.feature.calendar.configurator.compose.CalendarConfiguratorScreen
import de.sellato.myposterapp.feature.calendar.startdate.CalendarStartDateDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.roundToInt

class CalendarConfiguratorFragment : Hilt_CalendarConfiguratorFragment() {
    /**
     * Holds the autosave timer so a later startAutosaveToAccount call can stop it before creating
     * another one.
     */
    private var autosaveToAccountIntervalTimer: IntervalTimer? = null
    /**
     * Set while exit is saving the draft, so repeated back or home presses don't start a second
     * save and navigation.
     */
    private var exitJob: Job? = null
    lateinit var customerDataStorage: CustomerDataStorage
    lateinit var dataTransferHolder: DataTransferHolder
    lateinit var orderManager: OrderManager
    lateinit var productDraftStorage: ProductDraftStorage
    lateinit var objectStorage: ObjectStorage
    private val args: CalendarConfiguratorFragmentArgs by navArgs()
    lateinit var imagePool: ImagePool
    lateinit var moduleFactory: CalendarConfiguratorModuleFactory
    /**
     * Built on first access, which is any use of the forwarding getters below. moduleFactory and
     * args must be available by then.
     */
    private val module by lazy { moduleFactory.create(this, args) }
    /**
     * Computed once from the initial data's calendar product tile and reused for the screen
     * background, the image pickers and the image editor.
     */
    val color by lazy {
        initialDataManager.initialData.getColorForProductTile { it.isCalendarCategory() }
    }
    /**
     * These getters read the module on every access and keep no separate copy.
     */
    private val changeStartDateInteractor get() = module.changeStartDateInteractor
    internal val coverRenderer get() = module.coverRenderer
    val store get() = module.store
    private val draft get() = module.draft
    private val saveToAccountInteractor get() = module.saveToAccountInteractor
    private val setup get() = module.setup
    override val showBottomNavigation = false

    /**
     * True only when the configuration is not saved to the account, its images are persisted, it
     * has content or an existing draft, it is not already in the cart, and accountCompositionId is
     * negative.
     */
    val shouldPersistDraft: Boolean
        get() {
            val pages = store.currentState.configuration
                ?.pages
                .orEmpty()

            // all() on an empty list is true, so a missing configuration or one with no pages
            // counts as empty and then depends on draft being non-null.
            val areConfigurationPagesEmpty = pages
                .all { page -> page.canvas.slots.all { it.isEmpty() } }

            // Compares each cart calendar article with the current configuration id, which is null
            // when there is no configuration.
            val isAlreadyInCart = orderManager.order
                .calendarArticles
                .any { it.configurationId == store.currentState.configuration?.id }

            return !store.currentState.isSavedToAccount &&
                store.currentState.coreState.areImagesPersisted &&
                (areConfigurationPagesEmpty.not() || draft != null) &&
                isAlreadyInCart.not() &&
                args.accountCompositionId < 0
        }

    @Composable
    override fun CreateContent() {
        val screenColor = Color(color)
        // remember keeps each callback object across recompositions. Its lambdas call back into
        // this fragment, so they always act on the current store.
        val topBarCallback = remember {
            CanvasConfiguratorTopBarCallbackImpl(
                onNavigationButtonClickCallback = { onBackClick() },
                onSaveButtonClickCallback = { onSaveToAccountButtonClick() },
                onAddToCartButtonClickCallback = {
                    store.onAddToCartButtonClick(requireActivity().getContentView())
                }
            )
        }
        val bottomBarCallback = remember {
            CanvasConfiguratorBottomBarCallback(
                store,
                imagePoolTabCallback = CanvasConfiguratorImagePoolTabCallback(
                    store,
                    onAddImageButtonClick = { startImagePickerForImagePool() }
                )
            )
        }

        CalendarConfiguratorScreen(
            store = store,
            screenColor = screenColor,
            onStartDateButtonClick = { startStartDateDialog() },
            onPreviewButtonClick = { startPreview() },
            onShippingPriceInfoClick = { startShippingPriceScreen() },
            topBarCallback = topBarCallback,
            bottomBarCallback = bottomBarCallback
        )
    }

    override val screenName: String
        get() = getString(R.string.screen_calendar_designer)

    /**
     * Returns true to report that the home press was handled here.
     */
    override fun onHomePressed(): Boolean {
        exit()
        return true
    }

    /**
     * Only SUCCESS and CANCEL are routed further. The request code then decides which handler
     * receives the result.
     */
    override fun onNavigationResult(
        requestCode: Int,
        resultCode: ResultCode,
        result: Any?,
    ) {
        super.onNavigationResult(requestCode, resultCode, result)

        when (resultCode) {
            ResultCode.SUCCESS -> onNavigationResultSuccess(requestCode, result)
            ResultCode.CANCEL -> onNavigationResultCancel(requestCode)
        }
    }

    override fun onPause() {
        super.onPause()
        // isRemoving is false when the fragment stays in the back stack or the app goes to the
        // background. The save runs in the activity's scope so it isn't tied to this fragment's
        // lifecycle.
        if (isRemoving.not() && shouldPersistDraft) {
            // Persist the draft when the screen is left without being removed.
            activity?.lifecycleScope?.launch {
                persistDraft()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The login state can change while another screen is on top, such as the login dialog. A
        // mismatch that ends logged in is treated as a successful login, which also starts a save
        // to the account.
        if (store.currentState.coreState.isUserLoggedIn != customerDataStorage.isLoggedIn &&
            customerDataStorage.isLoggedIn
        ) {
            onLoginSuccess()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs after the view exists and before the back callback is registered.
        setup.run()

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBackClick()
        }
    }

    private fun exit() {
        // A running exitJob means a save-and-exit is already in progress, so further calls return
        // early.
        if (exitJob?.isActive == true) return
        if (shouldPersistDraft) {
            // The store is told first so the UI can show the save, and navigation waits until
            // persistDraft has returned.
            store.dispatch(CalendarConfiguratorStore.Action.SaveDraftAndExit)

            exitJob = lifecycleScope.launch {
                persistDraft()
                popUpToCalendarCategoryFragment()
            }
        } else if (store.currentState.isSavedToAccount) {
            // A negative accountCompositionId with no articleId leads back to the calendar
            // category. Any other start just pops this screen.
            if (args.accountCompositionId < 0 && args.articleId == null) {
                popUpToCalendarCategoryFragment()
            } else {
                findNavController().popBackStack()
            }
        } else {
            // Not saved and no draft needed, so the caller receives CANCEL with no payload.
            setResult(ResultCode.CANCEL, null)
            findNavController().popBackStack()
        }
    }

    /**
     * The tracking event is sent before the configuration check, so it fires even when there is
     * nothing to save. The configuration is written before the thumbnail, so a failed render still
     * leaves the draft data stored.
     */
    suspend fun persistDraft() {
        tracking.tools.event("calendar_draftSaved", null)

        val configuration = store.currentState.configuration ?: return

        // Persist configuration data.
        productDraftStorage.persistCalendarConfiguration(configuration)

        // Rendering runs on mainDispatcher because it takes the activity's content view.
        withContext(mainDispatcher) {
            // Render the draft thumbnail.
            val bitmap = try {
                coverRenderer.renderSuspend(
                    configuration,
                    requireActivity().getContentView(),
                    requireContext().getDimen(R.dimen.draft_thumbnail_size)
                )
            } catch (e: IllegalStateException) {
                // Return if the preview could not be rendered.
                return@withContext
            }

            // The file write moves to ioDispatcher. Any error is logged and not rethrown, so exit
            // still navigates after a failed write.
            withContext(ioDispatcher) {
                try {
                    // Persist calendar cover preview.
                    imageStorage.persistThumbnail(bitmap, configuration.id.toString())
                } catch (error: Throwable) {
                    Timber.e(error, "Calendar draft thumbnail could not be persisted.")
                }
            }
        }
    }

    private fun popUpToCalendarCategoryFragment() {
        val enterAnim: Int
        val exitAnim: Int

        // Animator resources are used with material transitions and view animations otherwise. The
        // same pair serves both push and pop.
        if (enableMaterialTransitions) {
            enterAnim = R.animator.slide_in_towards_right_inverted_material
            exitAnim = R.animator.slide_out_towards_right_material
        } else {
            enterAnim = R.anim.slide_in_towards_right_inverted
            exitAnim = R.anim.slide_out_towards_right
        }

        // setPopUpTo with inclusive false keeps productsOverviewFragment and removes every
        // destination above it before showing the calendar category.
        navigate(
            R.id.calendarCategoryFragment,
            options = NavOptions.Builder()
                .setPopUpTo(R.id.productsOverviewFragment, false)
                .setEnterAnim(enterAnim)
                .setExitAnim(exitAnim)
                .setPopEnterAnim(enterAnim)
                .setPopExitAnim(exitAnim)
                .build()
        )
    }

    private fun onBackClick() {
        // A non-null detailBottomSheetMode means a detail sheet is open. Back then closes it
        // through the store instead of leaving the screen.
        val isInDetailMode = store.currentState.coreState.detailBottomSheetMode != null

        if (isInDetailMode) {
            store.dispatch(CalendarConfiguratorStore.Action.BackPressed)
        } else {
            exit()
        }
    }

    private fun onImageEditorResult(result: Any?) {
        // Results of another type are ignored. The edited items are read by key and removed from
        // the holder so the payload is not kept.
        if (result !is ImageEditorResult) return

        val items = dataTransferHolder.requireAndRemoveValue<List<ImageEditorItem>>(
            result.itemsKey
        )
        store.dispatch(CalendarConfiguratorStore.Action.ImageEditorResult(items))
    }

    private fun onImagePickerImagePoolResult(result: Any?) {
        // The picked images are read and removed from the holder by the key carried in the result.
        if (result !is ImagePickerResult) return
        val images = dataTransferHolder.requireAndRemoveValue<List<Image>>(result.imagesKey)

        store.onImagePickerImagePoolResult(images)
    }

    private fun onImagePickerPageResult(result: Any?) {
        if (result !is ImagePickerResult) return
        val images = dataTransferHolder.requireAndRemoveValue<List<Image>>(result.imagesKey)

        val action = CalendarConfiguratorStore.Action.ImagePickerPageResult(
            images,
            slotId = result.targetId?.toLongOrNull()
        )
        store.dispatch(action)
    }

    private fun onLoginSuccess() {
        // The store is marked logged in before the save, so state and save agree.
        store.dispatch(CalendarConfiguratorStore.Action.UserLoggedIn)
        saveToAccount()
    }

    /**
     * Handles CANCEL results, such as the negative button. For the empty-slots dialog the store
     * decides what follows. For the unchanged-texts dialog the calendar is added to the cart
     * anyway.
     */
    private fun onNavigationResultCancel(requestCode: Int) {
        when (requestCode) {
            REQ_EMPTY_SLOTS_DIALOG -> requireActivity().getContentView().let(
                store::onEmptySlotsDialogCancelled
            )

            REQ_UNCHANGED_TEXTS_DIALOG -> requireActivity().getContentView().let(
                store::addToCart
            )
        }
    }

    private fun onNavigationResultSuccess(
        requestCode: Int,
        result: Any?,
    ) {
        // Success of the empty-slots and unchanged-texts dialogs has no branch here, so it changes
        // nothing.
        when (requestCode) {
            REQ_START_DATE_DIALOG -> onStartDateDialogResult(result)
            REQ_TEXT_EDITOR -> onTextEditorResult(result)
            REQ_IMAGE_EDITOR -> onImageEditorResult(result)
            REQ_IMAGE_PICKER_IMAGE_POOL -> onImagePickerImagePoolResult(result)
            REQ_IMAGE_PICKER_PAGE -> onImagePickerPageResult(result)
            REQ_LOGIN_DIALOG -> onLoginSuccess()
            REQ_DELETE_SELECTED_ELEMENT_DIALOG -> store.onDeleteSelectedElementDialogResult()

            // The design could not be loaded, so after the error dialog this screen is closed.
            REQ_LOAD_DESIGN_ERROR_DIALOG -> findNavController().popBackStack()
        }
    }

    internal fun onSaveToAccountButtonClick() {
        // Logged in and online saves at once, and logged in but offline shows the error dialog.
        // Logged out offers login, and a successful login returns through REQ_LOGIN_DIALOG to
        // onLoginSuccess, which then saves.
        if (store.currentState.coreState.isUserLoggedIn) {
            if (netUtils.isInternetReachable()) {
                saveToAccount()
            } else {
                showSaveToAccountErrorDialog()
            }
        } else {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(translations["configurator.calendarSave.dialogHeadline"])
                .setMessage(translations["configurator.calendarSave.dialogNotLoggedUserText"])
                .setPositiveButton(translations["account.login.login"]) { _, _ ->
                    navigateWithResult(
                        ActionOnlyNavDirections(R.id.action_to_loginDialog),
                        requestCode = REQ_LOGIN_DIALOG
                    )
                }
                .setNegativeButton(translations["common.cancel"], null)
                .show()
        }
    }

    private fun onStartDateDialogResult(result: Any?) {
        val configuration = store.currentState.configuration

        // Acts only when the chosen year or month differs from the configuration. Picking the same
        // year and month does nothing.
        if (result is CalendarStartDateDialog.Result && configuration != null &&
            (result.year != configuration.year || result.month != configuration.startMonth)
        ) {
            val interactor = changeStartDateInteractor
            val interactorStore = interactor.store
            // The interactor's store loads first, and its data must be non-null before the new
            // design is requested.
            interactorStore.dispatch(CalendarConfiguratorStore.Action.LoadConfiguration)

            val data = interactorStore.currentState.data
            if (data != null) {
                // Load the design for the new start date and apply it when it arrives.
                interactor.calendarInteractor.appApiClient.calendar
                    .getCalendarDesign(configuration.designId, result.year, result.month)
                    .`as`(AutoDispose.autoDisposable(interactorStore.scope))
                    .subscribe { design, error ->
                        CalendarDesignLoadHandler(data, interactor, configuration)(design, error)
                    }
            }
        }
    }

    private fun onTextEditorResult(result: Any?) {
        if (result is CanvasTextEditorFragment.Result) {
            store.dispatch(CalendarConfiguratorStore.Action.TextEditorResult(result.texts))
        }
    }

    private fun saveToAccount() {
        val configuration = store.currentState.configuration

        // Without a configuration nothing is saved and no feedback is given.
        if (configuration != null) {
            saveToAccountInteractor.save(configuration)
        }
    }

    fun startImagePickerForImagePool() {
        // Allows up to 30 images per pick. The screen color is passed so the picker matches this
        // screen.
        val args = ImagePickerArgsData(
            mode = ImagePickerMode.Default,
            returnResult = true,
            maxNumImages = 30,
            color = color
        )
        navigateWithResult(
            NavGraphDirections.actionToImagePickerFragment(args),
            requestCode = REQ_IMAGE_PICKER_IMAGE_POOL,
            transitionStyle = TransitionStyle.UPWARD
        )
    }

    fun startPreview() {
        // Without a configuration nothing happens, including the tracking event. The configuration
        // goes through DataTransferHolder under a public key, and only that key is passed as a
        // navigation argument.
        store.currentState.configuration?.let {
            tracking.tools.event("calendar_preview", null)

            dataTransferHolder.putValue(it, KEY_CALENDAR_CONFIGURATION)
            navigate(
                CalendarConfiguratorFragmentDirections.actionCalendarConfiguratorFragmentToCalendarPreviewFragment(
                    KEY_CALENDAR_CONFIGURATION,
                    args.articleId,
                    isEditMode = store.currentState.isEditMode
                )
            )
        }
    }

    fun startShippingPriceScreen() {
        navigate(
            StartWebViewHelpers.createShippingPricesArgs(this)
                .let { args ->
                    NavGraphDirections.actionToWebViewFragment(
                        args.title,
                        args.url,
                        args.screenName,
                        args.showBottomNavigation
                    )
                }
        )
    }

    fun showSaveToAccountErrorDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(translations["configurator.calendarSaveError.dialogHeadline"])
            .setMessage(translations["configurator.calendarSaveError.dialogText"])
            .setPositiveButton(translations["common.ok"], null)
            .show()
    }

    fun startAutosaveToAccount() {
        // The initial delay equals the interval, so the first autosave happens one full interval
        // after start, not immediately.
        val interval = CanvasConfiguratorAutosaveToAccountInterval.inWholeMilliseconds

        // Stop a previously started timer.
        autosaveToAccountIntervalTimer?.let { timer ->
            viewLifecycleOwner.lifecycle.removeObserver(timer)
            timer.onStop(viewLifecycleOwner)
        }
        autosaveToAccountIntervalTimer = IntervalTimer(
            lifecycleOwner = viewLifecycleOwner,
            intervalMillis = interval,
            initialDelayMillis = interval
        ).apply {
            start {
                // A tick is skipped while a save to the account is still running, so saves don't
                // overlap.
                if (store.currentState.coreState.isSaveToAccountOngoing.not()) {
                    store.dispatch(CalendarConfiguratorStore.Action.StartAutoSaveToAccount)
                    store.currentState.configuration?.let { configuration ->
                        saveToAccountInteractor.save(configuration)
                    }
                }
            }
        }
    }

    fun startDeleteSelectedElementDialog() {
        // A positive answer returns SUCCESS under REQ_DELETE_SELECTED_ELEMENT_DIALOG, which tells
        // the store to delete.
        navigateWithResult(
            NavGraphDirections.ActionToGenericDialog(
                title = translations["configurator.canvas.deleteElementDialogTitle"],
                message = translations["configurator.canvas.deleteElementDialogMessage"],
                positiveButtonText = translations["common.delete"],
                negativeButtonText = translations["common.cancel"],
                requestKey = null
            ),
            requestCode = REQ_DELETE_SELECTED_ELEMENT_DIALOG
        )
    }

    fun startEmptySlotsDialog(pageNames: String) {
        navigateWithResult(
            NavGraphDirections.ActionToGenericDialog(
                title = translations["configurator.calendarDialog.emptyHeadline"],
                message = translations["configurator.calendarDialog.emptyText"] + "\n" + pageNames,
                positiveButtonText = translations["common.check"],
                negativeButtonText = translations["common.ignore"],
                requestKey = null
            ),
            requestCode = REQ_EMPTY_SLOTS_DIALOG
        )
    }

    fun startImageEditor(page: CalendarConfigurationPage, slot: ConfigurationCanvasSlot) {
        val configuration = store.currentState.configuration ?: return
        val productSize = SizeF(configuration.product.width, configuration.product.height)

        // One editor item for each slot with a photo. Slots without one are skipped.
        val images = page.canvas.slots.mapNotNull { canvasSlot ->
            val photo = canvasSlot.photo ?: return@mapNotNull null
            // The output size is the slot's share of the canvas applied to the product size. A
            // 250-wide slot on a 1000-wide canvas with a product width of 300 gives 0.25 × 300 =
            // 75.
            val virtualWidthRelation = canvasSlot.width / page.canvas.width
            val virtualHeightRelation = canvasSlot.height / page.canvas.height

            ImageEditorItem(
                id = canvasSlot.id.toString(),
                photo = photo,
                format = Format(
                    width = (virtualWidthRelation * productSize.width).roundToInt(),
                    height = (virtualHeightRelation * productSize.height).roundToInt()
                ),
                flipped = false,
                canvasFormat = Format(
                    width = canvasSlot.width.roundToInt(),
                    height = canvasSlot.height.roundToInt()
                ),
                canvasOriginalFormat = Format(
                    width = canvasSlot.widthOriginal.roundToInt(),
                    height = canvasSlot.heightOriginal.roundToInt()
                ),
                canvasSlotMask = canvasSlot.mask
            )
        }

        if (images.isNotEmpty()) {
            // Gives -1 when the tapped slot has no photo and therefore no item.
            val selectedIndex = images.indexOfFirst { it.id == slot.id.toString() }

            store.dispatch(CalendarConfiguratorStore.Action.ImageEditorStarted)

            // The item list goes through DataTransferHolder and only its key is passed in the
            // navigation arguments.
            dataTransferHolder.putValue(ImageEditorData(images, null), KEY_IMAGE_EDITOR_DATA)
            val navDirections = NavGraphDirections.actionToImageEditorFragment(
                dataKey = KEY_IMAGE_EDITOR_DATA,
                mode = ImageEditorMode.Calendar,
                imagePickerColor = color,
                selectedItemPosition = selectedIndex
            )

            navigateWithResult(
                navDirections,
                requestCode = REQ_IMAGE_EDITOR,
                transitionStyle = TransitionStyle.UPWARD
            )
        }
    }

    fun startImagePickerForPage(slot: ConfigurationCanvasSlot) {
        val args = ImagePickerArgsData(
            mode = ImagePickerMode.Default,
            returnResult = true,
            maxNumImages = 30,
            color = color,
            targetId = slot.id.toString()
        )
        navigateWithResult(
            NavGraphDirections.actionToImagePickerFragment(args),
            requestCode = REQ_IMAGE_PICKER_PAGE,
            transitionStyle = TransitionStyle.UPWARD
        )
    }

    fun startLoadDesignErrorDialog() {
        // The dialog has only a positive button. Its success result closes this screen.
        navigateWithResult(
            NavGraphDirections.ActionToGenericDialog(
                title = translations["photobook.errorServerHeadline"],
                message = translations["photobook.errorServerText"],
                positiveButtonText = translations["common.ok"],
                negativeButtonText = null,
                requestKey = null
            ),
            requestCode = REQ_LOAD_DESIGN_ERROR_DIALOG
        )
    }

    fun startStartDateDialog() {
        val configuration = store.currentState.configuration

        if (configuration != null) {
            // The dialog opens on the configuration's current month and year. Without a
            // configuration nothing opens.
            navigateWithResult(
                CalendarConfiguratorFragmentDirections.actionCalendarConfiguratorFragmentToCalendarStartDateDialog(
                    month = configuration.startMonth,
                    year = configuration.year
                ),
                requestCode = REQ_START_DATE_DIALOG
            )
        }
    }

    fun startTextEditor(page: CalendarConfigurationPage, textItem: ConfigurationCanvasText) {
        // Throws IllegalStateException when there is no configuration product.
        val product = store.currentState.configuration?.product ?: error("A calendar product is needed to start the text editor.")

        navigateWithResult(
            NavGraphDirections.actionToCanvasTextEditorFragment(
                CanvasTextEditorFragmentArgsData(
                    canvas = page.canvas,
                    canvasReferenceSize = page.canvasReferenceSize,
                    selectedTextItem = textItem,
                    pageSize = SizeF(product.width, product.height),
                    pageBackground = page.canvas.background,
                    fonts = store.currentState.data?.getFonts().orEmpty(),
                    colors = store.currentState.data?.colors.orEmpty()
                )
            ),
            requestCode = REQ_TEXT_EDITOR
        )
    }

    /**
     * The text locations passed in are shown in the dialog. Its CANCEL result adds the calendar to
     * the cart.
     */
    fun startUnchangedTextsDialog(textLocations: Map<String, List<String>>) {
        navigateWithResult(
            CalendarConfiguratorFragmentDirections.actionCalendarConfiguratorFragmentToCanvasUnchangedTextsDialog(
                UnchangedTextsDialogArgsData(
                    title = translations["calendar.configurator.dialoge.unalteredTexts.headline"],
                    message = translations["calendar.configurator.dialoge.unalteredTexts.text"],
                    textLocations = textLocations
                )
            ),
            requestCode = REQ_UNCHANGED_TEXTS_DIALOG
        )
    }

    /**
     * The request codes are distinct numbers that route each returning result to its handler. The
     * keys name DataTransferHolder entries, and KEY_CALENDAR_CONFIGURATION is public so the
     * preview can read it.
     */
    companion object {
        const val KEY_CALENDAR_CONFIGURATION = "KeyCalendarConfiguration"
        private const val KEY_IMAGE_EDITOR_DATA = "KeyImageEditorData"
        const val REQ_DELETE_SELECTED_ELEMENT_DIALOG = 9
        const val REQ_EMPTY_SLOTS_DIALOG = 7
        const val REQ_IMAGE_EDITOR = 2
        const val REQ_IMAGE_PICKER_IMAGE_POOL = 4
        const val REQ_IMAGE_PICKER_PAGE = 5
        const val REQ_LOAD_DESIGN_ERROR_DIALOG = 10
        const val REQ_LOGIN_DIALOG = 6
        const val REQ_START_DATE_DIALOG = 1
        const val REQ_TEXT_EDITOR = 3
        const val REQ_UNCHANGED_TEXTS_DIALOG = 8
    }
}
