/*
 * Runs the photobook configurator screen. It builds a PhotobookModule from the navigation
 * arguments, renders a Compose screen whose callbacks call back into this fragment, and turns user
 * actions into Actions on the module's store. Editors, pickers, the overview and dialogs are
 * opened with navigateWithResult under a REQ_ code. Large payloads travel through
 * dataTransferHolder under the KEY_ constants, and onNavigationResult routes each answer back to
 * the store by request code and result type. The device draft is saved on exit and on pause when
 * shouldPersistDraft allows it; the account copy is saved on demand, after login, or by a
 * repeating timer.
 */
package de.sellato.myposterapp.feature.photobook.configurator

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
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorBottomBarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorImagePoolTabCallback
import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorTopBarCallbackImpl
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.texteditor.CanvasTextEditorFragment
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.canvas.util.PhotobookPageFiller
import de.sellato.myposterapp.canvas.util.layoutPhotobookTexts
import de.sellato.myposterapp.canvas.util.showPhotobookDataLoadingErrorDialog
import de.sellato.myposterapp.core.common.config.CanvasConfiguratorAutosaveToAccountInterval
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.ProductTile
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
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateDetailFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorStore.Action
import de.sellato.myposterapp.feature.photobook.configurator.compose.PhotobookConfiguratorScreen
import de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewFragmentResult
import de.sellato.myposterapp.feature.photobook.configurator.upselling.PhotobookUpsellingFragment
import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookPageType
import de.sellato.myposterapp.photobook.model.PhotobookTemplate
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateRequestPhotobook
import de.sellato.myposterapp.photobook.model.util.getPhotobookMaxAddImages
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Screen for configuring a photobook. State lives in the store. Child screens get their data
 * through dataTransferHolder and answer through onNavigationResult, routed by the REQ_ codes below.
 */
@AndroidEntryPoint
class PhotobookConfiguratorFragment : Hilt_PhotobookConfiguratorFragment() {
    /**
     * Hilt sets these lateinit fields during injection. Reading one before that throws
     * UninitializedPropertyAccessException, so they may only be used once the fragment is
     * attached.
     */
    @Inject
    lateinit var customerDataStorage: CustomerDataStorage

    @Inject
    lateinit var dataTransferHolder: DataTransferHolder

    @Inject
    lateinit var imageFitCalculator: CanvasImageFitCalculator

    @Inject
    lateinit var imagePool: ImagePool

    @Inject
    lateinit var moduleFactory: PhotobookModuleFactory

    @Inject
    lateinit var objectStorage: ObjectStorage

    @Inject
    lateinit var orderManager: OrderManager

    @Inject
    lateinit var productDraftStorage: ProductDraftStorage

    /**
     * Generated navigation arguments. args.data supplies the module, the entry type for the
     * preview and the account composition id that exit() checks.
     */
    val args: PhotobookConfiguratorFragmentArgs by navArgs()

    /**
     * Holds the running autosave timer so startAutosaveToAccount can stop it before it starts a
     * new one; null until autosave is first started.
     */
    private var autosaveToAccountIntervalTimer: IntervalTimer? = null
    /**
     * Job of the draft-persisting exit. exit() checks it so that a second back or home press while
     * it is active does not start another save and navigation.
     */
    private var exitJob: Job? = null

    /**
     * Built lazily on first access from args.data. Every getter below goes through it, so the
     * first use of store, setup or any other module member creates the whole module.
     */
    val module: PhotobookModule by lazy {
        moduleFactory.create(this, args.data)
    }
    /**
     * Category colour taken from the initial data for the photobook product tile. It is computed
     * once and passed to the pickers, the overview, the image editor and the Compose screen.
     */
    val color: Int by lazy {
        initialDataManager.initialData.getColorForProductTile(ProductTile::isPhotobookCategory)
    }

    /**
     * These getters delegate to the lazily built module on every access and keep no copy of their
     * own.
     */
    internal val coverRenderer: CanvasCoverRenderer
        get() = module.coverRenderer

    private val saveToAccountInteractor: PhotobookConfiguratorSaveToAccountInteractor
        get() = module.saveToAccountInteractor

    private val setup: PhotobookConfiguratorFragmentSetup
        get() = module.setup

    private val store: PhotobookConfiguratorStore
        get() = module.store

    private val textLayouter: CanvasTextLayouter
        get() = module.textLayouter

    /**
     * Asks the photobook API for a template that matches the photobook and page count. Cover
     * images go in alone as the first image list, and cover plus page images together as the
     * second.
     */
    private fun loadTemplate(
        templateId: Long,
        photobook: Photobook,
        pageCount: Int,
        coverImages: List<Image>,
        pageImages: List<Image>,
        uuid: String,
        dateStarted: Date,
    ): Single<PhotobookTemplate> {
        return appApiClient.photobook.getPhotobookTemplate(
            PhotobookTemplateRequestPhotobook.fromPhotobook(photobook, pageCount),
            templateId,
            coverImages,
            coverImages + pageImages,
            uuid,
            dateStarted,
        )
    }

    /**
     * Back first closes an open detail bottom sheet, shown by a non-null detailBottomSheetMode,
     * and only leaves the screen when no sheet is open.
     */
    internal fun onBackClick() {
        val isShowingSheet = store.currentState.coreState.detailBottomSheetMode != null
        if (isShowingSheet) {
            store.dispatch(Action.BackPressed)
        } else {
            exit()
        }
    }

    /**
     * Home always leaves the screen, even when a bottom sheet is open, and reports the event as
     * handled.
     */
    override fun onHomePressed(): Boolean {
        exit()
        return true
    }

    /**
     * Chooses one of three exits, checked in this order: persist the draft and go to category
     * selection; go to category selection directly; or return CANCEL to the previous screen when
     * the book is in edit mode or was opened from the account.
     */
    private fun exit() {
        // Ignores repeated exits while a draft save launched by an earlier call is still running.
        if (exitJob?.isActive == true) return
        // persist draft on device
        if (shouldPersistDraft) {
            // SaveDraft is dispatched before the coroutine starts, so the store sees the save
            // starting before persistDraft reads the configuration.
            store.dispatch(Action.SaveDraft)

            // Navigation waits until persistDraft returns, so the draft is written before the
            // screen is left.
            exitJob = lifecycleScope.launch {
                persistDraft()
                // to category selection
                popUpToPhotobookCategoryFragment()
            }

            // The return keeps the other two exits from running while the draft save is in flight.
            return
        }

        // track closing of a project that is saved to account
        val currentState = store.currentState
        // A close event is tracked only when the project is saved to the account. Drafts persisted
        // to the device returned above and are never tracked here.
        if (currentState.isSavedToAccount) {
            tracking.tools.event("photobook_projectClose", mapOf("option" to "Save"))
        }

        // go to category selection unless the project is edited or was opened from account
        val addedToOrder = store.currentState.isEditMode ||
            args.data.accountCompositionId != null
        // Neither edit mode nor an account composition id: the project did not come from an order
        // or account, so the user goes back to category selection.
        if (!addedToOrder) {
            popUpToPhotobookCategoryFragment()
            return
        }

        // otherwise return to the previous screen
        setResult(ResultCode.CANCEL, null)
        // Edit-mode or account-opened projects return to their caller with CANCEL and no payload.
        findNavController().popBackStack()
    }

    /**
     * Runs when the remove-page confirmation dialog returns SUCCESS. It tracks the deletion, then
     * lets the store remove the page.
     */
    private fun onConfirmRemovePage() {
        tracking.tools.event("photobook_deletePages", null)
        store.onConfirmRemovePage()
    }

    /**
     * The edited items come back through dataTransferHolder under the key named in the result. Any
     * other result type is ignored.
     */
    private fun onImageEditorResult(result: Any?) {
        if (result is ImageEditorResult) {
            // requireAndRemoveValue reads and removes the entry, so the list does not stay in the
            // holder after this result is handled.
            val items = dataTransferHolder.requireAndRemoveValue<List<ImageEditorItem>>(result.itemsKey)
            store.dispatch(Action.ImageEditorResult(items = items))
        }
    }

    /**
     * Images picked for the image pool, opened from startImagePickerForImagePool. The list is read
     * and removed from the holder by the key in the result.
     */
    private fun onImagePickerClipboardResult(result: Any?) {
        if (result is ImagePickerResult) {
            val images = dataTransferHolder.requireAndRemoveValue<List<Image>>(result.imagesKey)
            store.dispatch(Action.ImagePickerClipboardResult(images = images))
        }
    }

    /**
     * Images picked for a single slot. The slot id comes back as the targetId that
     * startImagePickerForPage set.
     */
    private fun onImagePickerPageResult(result: Any?) {
        if (result is ImagePickerResult) {
            val images = dataTransferHolder.requireAndRemoveValue<List<Image>>(result.imagesKey)
            // The targetId string is parsed back to the slot's Long id. For example, "42" gives
            // 42L; a missing or non-numeric value gives a null slotId.
            store.dispatch(Action.ImagePickerPageResult(images = images, slotId = result.targetId?.toLongOrNull()))
        }
    }

    /**
     * Runs after the login dialog succeeds and from onResume when a login is noticed. It marks the
     * user logged in, then saves at once to the account.
     */
    private fun onLoginSuccess() {
        store.dispatch(Action.UserLoggedIn)
        saveToAccount()
    }

    /**
     * CANCEL from these two dialogs still moves on. The unchanged-texts dialog goes straight to
     * addToCart, and the empty-slots dialog is handed to the store, both with the activity's
     * content view as the thumbnail render root.
     */
    private fun onNavigationResultCancel(requestCode: Int) {
        when (requestCode) {
            REQ_UNCHANGED_TEXTS_DIALOG -> store.addToCart(thumbnailRenderRootView = requireActivity().getContentView())
            REQ_EMPTY_SLOTS_DIALOG -> store.onEmptySlotsDialogCancelled(thumbnailRenderRootView = requireActivity().getContentView())
        }
    }

    /**
     * Routes SUCCESS results by request code. Each handler checks the result's type itself and
     * does nothing when it does not match.
     */
    private fun onNavigationResultSuccess(requestCode: Int, result: Any?) {
        when (requestCode) {
            REQ_IMAGE_EDITOR -> onImageEditorResult(result)
            REQ_TEXT_EDITOR -> onTextEditorResult(result)
            REQ_IMAGE_PICKER_CLIPBOARD -> onImagePickerClipboardResult(result)
            REQ_IMAGE_PICKER_PAGE -> onImagePickerPageResult(result)
            REQ_TEMPLATE_OVERVIEW -> onTemplateOverviewResult(result)
            // Upselling results are passed on only when they are a
            // PhotobookUpsellingFragment.Result, together with the activity's content view.
            REQ_UPSELLING -> {
                (result as? PhotobookUpsellingFragment.Result)?.let { upsellingResult ->
                    val contentView = requireActivity().getContentView()
                    store.onUpsellingSuccess(result = upsellingResult, view = contentView)
                }
            }
            REQ_OVERVIEW -> onOverviewResult(result)
            REQ_LOGIN_DIALOG -> onLoginSuccess()
            REQ_CONFIRM_REMOVE_PAGE_DIALOG -> onConfirmRemovePage()
            REQ_DELETE_SELECTED_ELEMENT_DIALOG -> store.onDeleteSelectedElementDialogResult()
        }
    }

    /**
     * The overview returns its edited configuration under KEY_PHOTOBOOK_CONFIGURATION, the key
     * that startOverview wrote to.
     */
    private fun onOverviewResult(result: Any?) {
        // getAndRemoveValue clears the key even when the result type check below fails, so a stale
        // configuration cannot be read later.
        val configuration = dataTransferHolder.getAndRemoveValue<PhotobookConfiguration>(
            KEY_PHOTOBOOK_CONFIGURATION,
        )
        val overviewResult = result as? PhotobookOverviewFragmentResult
        // The store is updated only when both the configuration and a
        // PhotobookOverviewFragmentResult are present.
        if (configuration != null && overviewResult != null) {
            store.dispatch(
                Action.OverviewResult(
                    configuration = configuration,
                    result = overviewResult,
                ),
            )
        }
    }

    /**
     * Three outcomes. Logged in and online: save. Logged in but offline: error dialog. Logged out:
     * a dialog whose login button opens the login screen under REQ_LOGIN_DIALOG, and that screen's
     * success leads to onLoginSuccess and a save.
     */
    internal fun onSaveToAccountButtonClicked() {
        val state = store.currentState

        if (state.coreState.isUserLoggedIn) {
            // Reachability is checked only for logged-in users, since logged-out users are sent to
            // log in first.
            if (netUtils.isInternetReachable()) {
                saveToAccount()
            } else {
                showSaveToAccountErrorDialog()
            }
        } else {
            // The negative button has no listener, so cancelling just closes the dialog.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(translations.get("configurator.photobook.saveDialogAccountHeadline"))
                .setMessage(translations.get("configurator.photobook.saveDialogAccountText"))
                .setPositiveButton(translations.get("account.login.login")) { _, _ ->
                    navigateWithResult(
                        directions = ActionOnlyNavDirections(R.id.action_to_loginDialog),
                        requestCode = REQ_LOGIN_DIALOG,
                    )
                }
                .setNegativeButton(translations.get("common.cancel"), null)
                .show()
        }
    }

    /**
     * Switches the book to another template while keeping its photos. It collects the images from
     * the current pages, loads the new template, refills its page designs with those images, lays
     * out the texts and dispatches TemplateSelected.
     */
    private fun onTemplateOverviewResult(result: Any?) {
        val args = result as? PhotobookTemplateDetailFragmentArgsData
        // Returns silently when the result is not template detail args or holds no template id.
        val newTemplateId = args?.templateId ?: return

        // Irrelevant template id?
        val configuration = store.currentState.configuration ?: return
        // Picking the template already in use changes nothing, so no request is made.
        if (newTemplateId == configuration.selectedTemplateInfo.id) {
            return
        }

        // pages -> images
        val coverImages = configuration.pages.first().canvas.slots.mapNotNull { slot -> slot.photo?.image }
        // Page images come from index 1 up to, but not including, the last page. For six pages,
        // indices 1 to 4 are read, so the first and last pages give no page images.
        val pageImages = configuration.pages.subList(1, configuration.pages.lastIndex)
            .flatMap { page -> page.canvas.slots.mapNotNull { slot -> slot.photo?.image } }

        // LoadNewTemplate is dispatched before the request, so the store can show that loading is
        // under way.
        store.dispatch(Action.LoadNewTemplate)

        // The subscription is bound to store.scope by autoDispose and delivers on the main thread,
        // where the store is dispatched to and dialogs are shown.
        loadTemplate(
            templateId = newTemplateId,
            photobook = configuration.photobook,
            pageCount = configuration.pageCount,
            coverImages = coverImages,
            pageImages = pageImages,
            uuid = configuration.uuid,
            dateStarted = configuration.dateStarted,
        )
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(store.scope)
            .subscribe { template: PhotobookTemplate?, throwable: Throwable? ->
                if (throwable != null) {
                    // Any load failure shows the shared photobook data-loading error dialog. No
                    // TemplateSelected is dispatched, so the old template stays in place.
                    showPhotobookDataLoadingErrorDialog(fragment = this)
                } else if (template != null) {
                    // Fonts are read from the store's current data at the time the response
                    // arrives. With no data, the filler gets an empty font list.
                    val data = store.currentState.data
                    val fonts = data?.getFonts()
                    // Cover images are listed first in filledImages, in the same order as the
                    // second list sent to loadTemplate.
                    val pages = PhotobookPageFiller(
                        photobook = configuration.photobook,
                        index = configuration.pageCount,
                        fonts = fonts ?: emptyList(),
                        imageFitCalculator = imageFitCalculator,
                    ).convertDesignsToPages(
                        designs = template.pageDesigns,
                        filledImages = coverImages + pageImages,
                    )
                    // Texts are laid out on the filled pages before dispatch, so the store
                    // receives finished page layouts.
                    val layoutedPages = layoutPhotobookTexts(
                        textLayouter = textLayouter,
                        pages = pages,
                    )
                    // The configuration captured before the request goes with the action, not a
                    // fresh read of the state.
                    store.dispatch(
                        Action.TemplateSelected(
                            configuration = configuration,
                            pages = layoutedPages,
                            template = template,
                        ),
                    )
                }
            }
    }

    /**
     * Decides whether the device draft should be written. The answer is false when any order
     * photobook article has this configuration's id. Otherwise it is true only when the project is
     * not saved to the account and its images are persisted.
     */
    val shouldPersistDraft: Boolean
        get() {
            val state = store.currentState

            // don't persist to device if it was added to order
            val photobookIsAddedToOrder = orderManager.order.photobookArticles
                .any { photobookArticle ->
                    val configuration = store.currentState.configuration
                    // With no configuration, no article can match, so the order check is false.
                    configuration != null && photobookArticle.configurationId == configuration.id
                }

            return if (photobookIsAddedToOrder) {
                false
            } else {
                // Example: not in the order, not saved to the account and images persisted gives
                // true. Any of those images not yet persisted gives false.
                !state.isSavedToAccount && state.coreState.areImagesPersisted
            }
        }

    /**
     * Text editor results carry the texts directly, not through dataTransferHolder.
     */
    private fun onTextEditorResult(result: Any?) {
        if (result is CanvasTextEditorFragment.Result) {
            store.dispatch(Action.TextEditorResult(items = result.texts))
        }
    }

    /**
     * Pops back to the products overview, keeping it, and pushes the photobook category screen.
     * The same slide animations are used for enter and for pop.
     */
    private fun popUpToPhotobookCategoryFragment() {
        val enterAnim: Int
        val exitAnim: Int
        // Material transitions use animator resources, and the plain path uses anim resources, so
        // each branch picks from a different resource type.
        if (enableMaterialTransitions) {
            enterAnim = R.animator.slide_in_towards_right_inverted_material
            exitAnim = R.animator.slide_out_towards_right_material
        } else {
            enterAnim = R.anim.slide_in_towards_right_inverted
            exitAnim = R.anim.slide_out_towards_right
        }
        // setPopUpTo with inclusive false removes every destination above productsOverviewFragment
        // before the category screen is added.
        navigate(
            R.id.photobookCategoryFragment,
            null,
            NavOptions.Builder()
                .setPopUpTo(R.id.productsOverviewFragment, false)
                .setEnterAnim(enterAnim)
                .setExitAnim(exitAnim)
                .setPopEnterAnim(enterAnim)
                .setPopExitAnim(exitAnim)
                .build(),
        )
    }

    /**
     * The interactor performs the save. The tracking event runs in its completion callback, not
     * when the save starts.
     */
    private fun saveToAccount() {
        saveToAccountInteractor.save {
            tracking.tools.event("photobook_projectSaved", null)
        }
    }

    /**
     * Opens the picker to add images to the pool. The image limit comes from the photobook and is
     * null when no configuration is loaded yet.
     */
    internal fun startImagePickerForImagePool() {
        val maxNumberOfImages = store.currentState.configuration?.photobook?.let { photobook ->
            getPhotobookMaxAddImages(requireContext(), photobook)
        }
        // Positional picker arguments. Only the limit and the colour come from this screen; the
        // rest are fixed.
        val args = ImagePickerArgsData(
            ImagePickerMode.Default,
            true,
            maxNumberOfImages,
            color,
            0,
            true,
            false,
        )
        navigateWithResult(
            directions = NavGraphDirections.actionToImagePickerFragment(args),
            requestCode = REQ_IMAGE_PICKER_CLIPBOARD,
            transitionStyle = TransitionStyle.UPWARD,
        )
    }

    /**
     * Opens the page overview only when both project data and configuration exist. Both are put
     * into dataTransferHolder and their keys are passed as arguments, and the overview answers
     * under REQ_OVERVIEW.
     */
    internal fun startOverview() {
        val projectData = store.currentState.data
        val configuration = store.currentState.configuration
        if (projectData != null && configuration != null) {
            // Only KEY_PHOTOBOOK_CONFIGURATION is read back, in onOverviewResult.
            dataTransferHolder.putValue(projectData, KEY_PHOTOBOOK_DATA)
            dataTransferHolder.putValue(configuration, KEY_PHOTOBOOK_CONFIGURATION)
            navigateWithResult(
                directions = PhotobookConfiguratorFragmentDirections.actionPhotobookConfiguratorFragmentToPhotobookOverviewFragment(
                    color = color,
                    photobookDataKey = KEY_PHOTOBOOK_DATA,
                    configurationKey = KEY_PHOTOBOOK_CONFIGURATION,
                ),
                requestCode = REQ_OVERVIEW,
            )
        }
    }

    /**
     * Opens the preview with plain navigate, so no result comes back here. It shares
     * KEY_PHOTOBOOK_CONFIGURATION with the overview.
     */
    internal fun startPreview() {
        val configuration = store.currentState.configuration
        if (configuration != null) {
            tracking.tools.event("photobook_preview", null)
            // Writing under this key replaces whatever configuration the overview flow left there.
            dataTransferHolder.putValue(configuration, KEY_PHOTOBOOK_CONFIGURATION)
            navigate(
                directions = PhotobookConfiguratorFragmentDirections.actionPhotobookConfiguratorFragmentToPhotobookPreviewFragment(
                    configurationKey = KEY_PHOTOBOOK_CONFIGURATION,
                    articleId = store.currentState.articleId,
                    isEditMode = store.currentState.isEditMode,
                    entryType = args.data.entryType,
                ),
            )
        }
    }

    /**
     * Opens the shipping prices web view with the title, URL, screen name and bottom bar flag
     * built by StartWebViewHelpers.
     */
    internal fun startShippingPriceScreen() {
        val params = StartWebViewHelpers.createShippingPricesArgs(this)
        navigate(
            directions = NavGraphDirections.actionToWebViewFragment(
                title = params.title,
                url = params.url,
                screenName = params.screenName,
                showBottomNavigation = params.showBottomNavigation,
            ),
        )
    }

    /**
     * Opens the template overview with the book's orientation, current template id and refinement
     * type, each null when no configuration is loaded.
     */
    internal fun startTemplateOverview() {
        navigateWithResult(
            NavGraphDirections.actionToPhotobookTemplateOverviewFragment(
                PhotobookTemplateOverviewFragmentArgsData(
                    store.currentState.configuration?.photobook?.orientation,
                    store.currentState.configuration?.selectedTemplateInfo?.id,
                    null,
                    store.currentState.configuration?.refinementType,
                    true,
                ),
            ),
            requestCode = REQ_TEMPLATE_OVERVIEW,
        )
    }

    /**
     * The top bar and bottom bar callbacks are built inside remember, so the same instances
     * survive recomposition.
     */
    @Suppress("LongMethod")
    @Composable
    override fun CreateContent() {
        // The add-to-cart callback uses the activity's content view as the root for thumbnail
        // rendering, the same root passed in the dialog cancel paths.
        val topBarCallback = remember {
            CanvasConfiguratorTopBarCallbackImpl(
                ::onBackClick,
                ::onSaveToAccountButtonClicked,
                {
                    store.onAddToCartButtonClick(requireActivity().getContentView())
                },
            )
        }
        // The image pool tab's add button leads to startImagePickerForImagePool.
        val bottomBarCallback = remember {
            CanvasConfiguratorBottomBarCallback(
                store = store,
                imagePoolTabCallback = CanvasConfiguratorImagePoolTabCallback(
                    store = store,
                    onAddImageButtonClick = {
                        startImagePickerForImagePool()
                    },
                ),
            )
        }
        // The colour Int computed once above is wrapped as a Compose Color for the screen.
        PhotobookConfiguratorScreen(
            store = store,
            screenColor = Color(color),
            topBarCallback = topBarCallback,
            onPageOverviewButtonClick = {
                startOverview()
            },
            onPreviewButtonClick = {
                startPreview()
            },
            onTemplateButtonClick = {
                startTemplateOverview()
            },
            onShippingPriceInfoClick = {
                startShippingPriceScreen()
            },
            bottomBarCallback = bottomBarCallback,
        )
    }

    override val showBottomNavigation: Boolean
        get() = false

    override val screenName: String
        get() = getString(R.string.screen_photobook_designer)

    /**
     * The base class handles the result first. Only SUCCESS and CANCEL lead to routing here.
     */
    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, result: Any?) {
        super.onNavigationResult(requestCode, resultCode, result)

        // Results are routed by result code first, then by request code inside each handler.
        when (resultCode) {
            ResultCode.SUCCESS -> onNavigationResultSuccess(requestCode = requestCode, result = result)
            ResultCode.CANCEL -> onNavigationResultCancel(requestCode = requestCode)
        }
    }

    /**
     * Persists the draft when the app goes to the background. It is skipped while the fragment is
     * being removed, because exit() already persists before leaving.
     */
    override fun onPause() {
        super.onPause()

        // The same shouldPersistDraft rule applies as in exit().
        if (!isRemoving && shouldPersistDraft) {
            // Launched in the activity's lifecycleScope, so the save is tied to the activity
            // rather than to this fragment.
            activity?.lifecycleScope?.launch {
                persistDraft()
            }
        }
    }

    /**
     * A login that happened elsewhere while this screen was paused is noticed here.
     */
    override fun onResume() {
        super.onResume()

        // Check if new login has happened
        if (!store.currentState.coreState.isUserLoggedIn && customerDataStorage.isLoggedIn) {
            // The store is out of date with customerDataStorage: it marks the user logged in and
            // saves to the account.
            onLoginSuccess()
        }
    }

    /**
     * The back callback is registered with the view lifecycle owner, so it is removed when the
     * view is destroyed. setup.run() then runs once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // System back goes through onBackClick, so an open bottom sheet closes before the screen
        // is left.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBackClick()
        }
        setup.run()
    }

    /**
     * Writes the current configuration to device draft storage and then tells the store it was
     * persisted. With no configuration it does nothing.
     */
    suspend fun persistDraft() {
        // The configuration is read once, so the action reports the same snapshot that was stored.
        val configuration = store.currentState.configuration ?: return

        tracking.tools.event("photobook_draftSaved", null)
        productDraftStorage.persistPhotobookConfiguration(photoBookConfiguration = configuration)

        // PhotobookPersisted is dispatched on mainDispatcher whatever context the caller used.
        withContext(mainDispatcher) {
            store.dispatch(PhotobookConfiguratorStore.Action.PhotobookPersisted(configuration = configuration))
        }
    }

    /**
     * Shows how many images could not be downloaded. The plural title for numberOfImages has its
     * [NUMBER] placeholder replaced by the count, for example 3 becomes "3". The match is
     * case-sensitive.
     */
    fun showPersistImagesDownloadErrorDialog(numberOfImages: Int) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(
                translations.quantityString(numberOfImages, "configurator.noImages.dialogHeadline")
                    .replace("[" + "NUMBER" + "]", numberOfImages.toString(), false),
            )
            .setMessage(translations.get("configurator.noImages.dialogText"))
            .setPositiveButton(translations.get("common.ok"), null)
            .show()
    }

    /**
     * Storage error dialog with fixed texts and a plain OK button.
     */
    fun showPersistImagesStorageErrorDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(translations.get("notice.space.title"))
            .setMessage(translations.get("notice.space.infoSingular"))
            .setPositiveButton(translations.get("common.ok"), null)
            .show()
    }

    /**
     * Shown when saving to the account is not possible, for example while offline in
     * onSaveToAccountButtonClicked.
     */
    fun showSaveToAccountErrorDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(translations.get("configurator.photobookSaveError.dialogHeadline"))
            .setMessage(translations.get("configurator.photobookSaveError.dialogText"))
            .setPositiveButton(translations.get("common.ok"), null)
            .show()
    }

    /**
     * Starts a repeating autosave to the account. Calling it again stops the previous timer first,
     * so at most one timer set up here runs.
     */
    fun startAutosaveToAccount() {
        // The same interval serves as the initial delay and the period, so the first save happens
        // one full interval after the start.
        val interval = CanvasConfiguratorAutosaveToAccountInterval.inWholeMilliseconds
        // stop the previous timer
        autosaveToAccountIntervalTimer?.let { timer ->
            timer.lifecycleOwner.lifecycle.removeObserver(timer)
            // Both the lifecycle observer and the pending tick are removed, so the old timer
            // neither restarts nor fires again.
            timer.handler.removeCallbacks(timer.tick)
        }
        // Tied to viewLifecycleOwner, so the timer follows the view's lifecycle.
        autosaveToAccountIntervalTimer = IntervalTimer(
            lifecycleOwner = viewLifecycleOwner,
            initialDelayMillis = interval,
            intervalMillis = interval,
        ).also { timer ->
            timer.start {
                // A tick is skipped while a save is already running, and the next tick tries
                // again.
                val savingIsOngoing = store.currentState.coreState.isSaveToAccountOngoing
                if (!savingIsOngoing) {
                    store.dispatch(PhotobookConfiguratorStore.Action.StartAutoSaveToAccount)
                    saveToAccountInteractor.save {}
                }
            }
        }
    }

    /**
     * Confirmation before removing a page. SUCCESS leads to onConfirmRemovePage, and cancel does
     * nothing.
     */
    fun startConfirmRemovePageDialog() {
        navigateWithResult(
            directions = NavGraphDirections.ActionToGenericDialog(
                title = translations.get("configurator.editPage.pageDeleteDialogHeadline"),
                message = translations.get("configurator.editPage.pageDeleteDialogCopy"),
                positiveButtonText = translations.get("common.ok"),
                negativeButtonText = translations.get("common.cancel"),
                requestKey = null,
            ),
            requestCode = REQ_CONFIRM_REMOVE_PAGE_DIALOG,
        )
    }

    /**
     * Confirmation before deleting the selected element. SUCCESS hands the decision to the store.
     */
    fun startDeleteSelectedElementDialog() {
        navigateWithResult(
            directions = NavGraphDirections.ActionToGenericDialog(
                title = translations.get("configurator.canvas.deleteElementDialogTitle"),
                message = translations.get("configurator.canvas.deleteElementDialogMessage"),
                positiveButtonText = translations.get("common.delete"),
                negativeButtonText = translations.get("common.cancel"),
                requestKey = null,
            ),
            requestCode = REQ_DELETE_SELECTED_ELEMENT_DIALOG,
        )
    }

    /**
     * Lists the page names with empty slots below the dialog text. CANCEL is routed to
     * onEmptySlotsDialogCancelled.
     */
    fun startEmptySlotsDialog(pageNames: String) {
        navigateWithResult(
            directions = NavGraphDirections.ActionToGenericDialog(
                title = translations.get("configurator.emptySlots.dialogHeadline"),
                message = "${translations.get("configurator.emptySlots.dialogText")}\n$pageNames",
                positiveButtonText = translations.get("common.check"),
                negativeButtonText = translations.get("common.ignore"),
                requestKey = null,
            ),
            requestCode = REQ_EMPTY_SLOTS_DIALOG,
        )
    }

    /**
     * Opens the image editor for every photo on the page, with the tapped slot preselected. It
     * does nothing without a configuration or when no slot on the page holds a photo.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    fun startImageEditor(
        page: PhotobookConfigurationPage,
        slot: ConfigurationCanvasSlot,
    ) {
        val configuration = store.currentState.configuration ?: return
        val photobook = configuration.photobook

        // Photobook size
        val photobookSize: SizeF = when (page.type) {
            // Real page size by type. A cover is two cover widths plus the spine; a double page is
            // two page widths; a single page is one. Example: cover width 300 and spine 12 give a
            // width of 612.
            PhotobookPageType.COVER -> SizeF(
                width = photobook.productionData.coverSize.width * 2 +
                    photobook.productionData.getPageData(configuration.pageCount).coverSpineWidth,
                height = photobook.productionData.coverSize.height,
            )
            PhotobookPageType.DOUBLE -> SizeF(
                width = photobook.productionData.width * 2,
                height = photobook.productionData.height,
            )
            PhotobookPageType.SINGLE -> SizeF(
                width = photobook.productionData.width,
                height = photobook.productionData.height,
            )
        }

        // Each slot with a photo is scaled from canvas units to real size. Example: slot width 250
        // on a canvas 1000 wide, with a page 612 wide, gives round(0.25 × 612) = 153.
        val items = page.canvas.slots.mapNotNull { configurationSlot ->
            configurationSlot.photo?.let { photo ->
                val pageSize = Format(
                    width = (
                        (configurationSlot.width / page.canvas.width) *
                            photobookSize.width
                        ).roundToInt(),
                    height = (
                        (configurationSlot.height / page.canvas.height) *
                            photobookSize.height
                        ).roundToInt(),
                )

                ImageEditorItem(
                    id = configurationSlot.id.toString(),
                    photo = photo,
                    format = pageSize,
                    flipped = false,
                    canvasSlotMask = configurationSlot.mask,
                    canvasFormat = Format(
                        width = configurationSlot.width.roundToInt(),
                        height = configurationSlot.height.roundToInt(),
                    ),
                    canvasOriginalFormat = Format(
                        width = configurationSlot.widthOriginal.roundToInt(),
                        height = configurationSlot.heightOriginal.roundToInt(),
                    ),
                )
            }
        }
        // When the page has no photos, no action is dispatched and no navigation happens.
        if (items.isNotEmpty()) {
            // Gives -1 when the tapped slot itself has no photo, since only slots with photos
            // become items.
            val currentItemIndex = items.indexOfFirst { imageEditorItem ->
                imageEditorItem.id == slot.id.toString()
            }
            // ImageEditorStarted is dispatched before the data is stored and the editor opens.
            store.dispatch(Action.ImageEditorStarted)
            dataTransferHolder.putValue(
                value = ImageEditorData(
                    items = items,
                    wallPictureProduct = null,
                ),
                key = KEY_IMAGE_EDITOR_DATA,
            )
            navigateWithResult(
                directions = NavGraphDirections.actionToImageEditorFragment(
                    dataKey = KEY_IMAGE_EDITOR_DATA,
                    mode = ImageEditorMode.Photobook,
                    imagePickerColor = color,
                    selectedItemPosition = currentItemIndex,
                ),
                requestCode = REQ_IMAGE_EDITOR,
                transitionStyle = TransitionStyle.UPWARD,
            )
        }
    }

    /**
     * Opens the picker for one slot. The slot id travels as targetId and comes back in
     * onImagePickerPageResult. addToImagePool is false.
     */
    fun startImagePickerForPage(slot: ConfigurationCanvasSlot) {
        val maxNumberOfImages = store.currentState.configuration?.photobook?.let { photobook ->
            getPhotobookMaxAddImages(requireContext(), photobook)
        }
        // The first seven arguments match the pool picker; the named ones add the target slot.
        val args = ImagePickerArgsData(
            ImagePickerMode.Default,
            true,
            maxNumberOfImages,
            color,
            0,
            true,
            false,
            selectedImagesKey = null,
            addToImagePool = false,
            targetId = slot.id.toString(),
        )
        navigateWithResult(
            directions = NavGraphDirections.actionToImagePickerFragment(args),
            requestCode = REQ_IMAGE_PICKER_PAGE,
            transitionStyle = TransitionStyle.UPWARD,
        )
    }

    /**
     * Opens the text editor for one text item. It does nothing when no configuration is loaded.
     */
    fun startTextEditor(
        page: PhotobookConfigurationPage,
        textItem: ConfigurationCanvasText,
    ) {
        // The production data of the photobook gives the page size used below.
        val refinementData = store.currentState.configuration?.photobook?.productionData ?: return

        // Cover pages use coverSize as it is. Every other page type, double pages included, uses
        // the single page width and height.
        val canvasSize = if (page.type == PhotobookPageType.COVER) {
            refinementData.coverSize
        } else {
            SizeF(
                width = refinementData.width,
                height = refinementData.height,
            )
        }

        navigateWithResult(
            directions = NavGraphDirections.actionToCanvasTextEditorFragment(
                data = CanvasTextEditorFragmentArgsData(
                    canvas = page.canvas,
                    canvasReferenceSize = page.canvasReferenceSize,
                    selectedTextItem = textItem,
                    pageSize = canvasSize,
                    pageBackground = page.canvas.background,
                    fonts = store.currentState.data?.getFonts() ?: emptyList(),
                    colors = store.currentState.data?.colors ?: emptyList(),
                ),
            ),
            requestCode = REQ_TEXT_EDITOR,
        )
    }

    /**
     * textLocations lists the unchanged texts for the dialog. Its CANCEL result continues to
     * addToCart in onNavigationResultCancel.
     */
    fun startUnchangedTextsDialog(textLocations: Map<String, List<String>>) {
        navigateWithResult(
            directions = PhotobookConfiguratorFragmentDirections.actionPhotobookConfiguratorFragmentToCanvasUnchangedTextsDialog(
                UnchangedTextsDialogArgsData(
                    title = translations.get("photobook.configurator.dialoge.unalteredTexts.headline"),
                    message = translations.get("photobook.configurator.dialoge.unalteredTexts.text"),
                    textLocations = textLocations,
                ),
            ),
            requestCode = REQ_UNCHANGED_TEXTS_DIALOG,
        )
    }

    /**
     * The request codes are distinct values from 1 to 12 and identify each child screen in
     * onNavigationResult. The KEY_ strings are the dataTransferHolder keys shared with child
     * screens.
     */
    companion object {
        const val REQ_IMAGE_EDITOR = 1
        const val REQ_TEXT_EDITOR = 2
        const val REQ_IMAGE_PICKER_CLIPBOARD = 3
        const val REQ_IMAGE_PICKER_PAGE = 4
        const val REQ_TEMPLATE_OVERVIEW = 5
        const val REQ_OVERVIEW = 6
        const val REQ_LOGIN_DIALOG = 7
        const val REQ_CONFIRM_REMOVE_PAGE_DIALOG = 8
        const val REQ_EMPTY_SLOTS_DIALOG = 9
        const val REQ_UNCHANGED_TEXTS_DIALOG = 10
        const val REQ_DELETE_SELECTED_ELEMENT_DIALOG = 11
        const val REQ_UPSELLING = 12
        private const val KEY_IMAGE_EDITOR_DATA = "KEY_IMAGE_EDITOR_DATA"
        const val KEY_PHOTOBOOK_DATA = "KEY_PHOTOBOOK_DATA"
        const val KEY_PHOTOBOOK_CONFIGURATION = "KEY_PHOTOBOOK_CONFIGURATION"
    }
}
