/*
 * Runs the photobook configurator screen. It builds a per-screen module from the navigation
 * arguments, and the store, setup, cart and save interactors, cover renderer and text layouter all
 * come from that module. User actions and navigation results become store actions. Child screens
 * (overview, template overview, image picker, image editor, text editor and confirm dialogs) are
 * opened with request codes, and onNavigationResult routes each result back to a handler by that
 * code. Add-to-cart and article updates run as Completables that are kept as retained values when
 * the view is recreated. On exit or pause, a configuration that is neither in the cart nor saved
 * to the account is stored as a draft together with a rendered cover thumbnail.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.uber.autodispose.SingleSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.canvas.CanvasCoverRenderer
import de.sellato.myposterapp.core.canvas.texteditor.CanvasTextEditorActivityArgs
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.common.util.functions.doOnAtLeastState
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getLong
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.imageeditor.DataTransferHolder
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasText
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.model.domain.photobook.Photobook
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookEntryType
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPageType
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplate
import de.sellato.myposterapp.core.model.domain.photobook.api.PhotobookTemplateRequestPhotobook
import de.sellato.myposterapp.core.model.domain.photobook.util.calculatePhotobookPageSize
import de.sellato.myposterapp.core.model.domain.photobook.util.getPhotobookMaxAddImages
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.navigateFromPhotobookConfiguratorToCart
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.core.screen.util.requireViewRoot
import de.sellato.myposterapp.core.screen.util.showAddToCartErrorDialog
import de.sellato.myposterapp.core.util.IntervalTimer
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator
import de.sellato.myposterapp.core.util.photobook.CanvasTextLayouter
import de.sellato.myposterapp.core.util.photobook.PhotobookPageFiller
import de.sellato.myposterapp.core.util.photobook.getFonts
import de.sellato.myposterapp.core.util.photobook.layoutPhotobookTexts
import de.sellato.myposterapp.core.util.photobook.showPhotobookDataLoadingErrorDialog
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateDetailFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.feature.photobook.configurator.detail.PhotobookDetailFragment
import de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewFragment
import de.sellato.myposterapp.feature.photobook.configurator.overview.PhotobookOverviewFragmentResult
import de.sellato.myposterapp.feature.photobook.configurator.util.generateEmptyPagesNamesString
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookFragmentBinding

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Date

import javax.inject.Inject

import kotlin.math.roundToInt
import kotlin.math.sqrt

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Most collaborators come from module, which is created lazily on first access. The store and the
 * other module-backed properties can therefore only be read once the navigation arguments are
 * present and moduleFactory has been injected.
 */
@AndroidEntryPoint
class PhotobookFragment :
    Hilt_PhotobookFragment<PhotobookFragmentBinding>(),
    MenuProvider {
    /**
     * The arguments are read lazily. args.data is both the input for the module and the source of
     * the entry type used for cart tracking and preview navigation.
     */
    val args by navArgs<PhotobookFragmentArgs>()

    /**
     * The module is built once on first access and then cached, so every getter below returns the
     * same store and interactors for the fragment's lifetime.
     */
    val module by lazy {
        moduleFactory.create(
            this,
            args.data
        )
    }

    @Inject
    lateinit var moduleFactory: PhotobookModuleFactory

    /**
     * Each read delegates to the module; the fragment keeps no copy of its own.
     */
    val store: PhotobookStore
        get() = module.store

    private val setup: PhotobookFragmentSetup
        get() = module.setup

    private val cartInteractor: PhotobookCartInteractor
        get() = module.cartInteractor

    private val saveToAccountInteractor: PhotobookSaveToAccountInteractor
        get() = module.saveToAccountInteractor

    private val coverRenderer: CanvasCoverRenderer
        get() = module.coverRenderer

    private val textLayouter: CanvasTextLayouter
        get() = module.textLayouter

    /**
     * Holds the running autosave timer so that startAutosaveToAccount can detach the previous one
     * before starting another. It stays null until the first start.
     */
    private var autosaveToAccountIntervalTimer: IntervalTimer? = null

    /**
     * Assigned in onCreate, before the fragment starts, because activity result registration must
     * happen that early. startTextEditor launches through it.
     */
    lateinit var textEditorLauncher: ActivityResultLauncher<CanvasTextEditorActivityArgs>
        private set

    /**
     * Set while an add-to-cart request runs and cleared by doOnEvent when it completes or fails.
     * onDestroyView retains it so that the next onViewCreated can subscribe to it again.
     */
    private var addToCartRequest: Completable? = null
    /**
     * Works the same way as addToCartRequest, but for updating an existing cart article in edit
     * mode.
     */
    private var updateArticleRequest: Completable? = null

    /**
     * Collection of the persistence status of the configuration's images. Each call to
     * observePersistedImages replaces it.
     */
    private var imagesStatusJob: Job? = null
    /**
     * Coroutine that persists the draft during exit. exit checks isActive so repeated back or home
     * presses are ignored while it runs.
     */
    private var exitJob: Job? = null

    @Inject
    lateinit var customerDataStorage: CustomerDataStorage

    @Inject
    lateinit var dataTransferHolder: DataTransferHolder

    @Inject
    lateinit var objectStorage: ObjectStorage

    @Inject
    lateinit var imagePool: ImagePool

    @Inject
    lateinit var netUtils: NetUtils

    @Inject
    lateinit var imageFitCalculator: CanvasImageFitCalculator

    @Inject
    lateinit var imageStorage: ImageStorage

    @Inject
    lateinit var productDraftStorage: ProductDraftStorage

    @Inject
    lateinit var orderManager: OrderManager

    /**
     * Returns a value only when the bottom sheet's layout params are CoordinatorLayout params and
     * their behavior is a BottomSheetBehavior; in every other case it returns null.
     */
    fun getBottomSheetBehavior(): BottomSheetBehavior<View>? =
        binding.bottomSheet.layoutParams
            .let { it as? CoordinatorLayout.LayoutParams }
            ?.behavior as? BottomSheetBehavior<View>

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        PhotobookFragmentBinding.inflate(inflater, parent, false)

    override fun getScreenName(): String = getString(R.string.screen_photobook_configurator)

    /**
     * Returning false keeps the bottom navigation hidden on this screen.
     */
    override val showBottomNavigation: Boolean
        get() = false

    /**
     * Takes the edited configuration from the static handoff field on PhotobookOverviewFragment.
     * If that field is empty, it falls back to the copy that startOverview persisted to
     * objectStorage. Nothing is dispatched unless the result is a PhotobookOverviewFragmentResult
     * and a configuration was found.
     */
    private fun onOverviewResult(result: Any?) {
        val configuration = PhotobookOverviewFragment.configuration
            ?: objectStorage.get<PhotobookConfiguration>(KEY_PHOTOBOOK_CONFIGURATION)

        // The static field is cleared right after reading, so a later overview result cannot pick
        // up this configuration again.
        PhotobookOverviewFragment.configuration = null

        (result as? PhotobookOverviewFragmentResult)
            ?.takeIf { configuration != null }
            ?.let {
                // The configuration and removed images are dispatched first, so the page lookup
                // below searches the updated page list.
                store.dispatch(
                    PhotobookStore.Action.OverviewResult(
                        configuration!!,
                        it.removedImages
                    )
                )

                // When the overview asked to edit a page, that page is found by id in the new
                // state and the detail fragment scrolls to it on its next update. Nothing happens
                // if the page or the detail fragment is missing.
                if (it.editPageId != null) {
                    val pageToEdit =
                        store.currentState.configuration?.pages?.firstOrNull { page -> page.id == it.editPageId }

                    if (pageToEdit != null) {
                        detailFragment?.scrollToPageOnNextUpdate(pageToEdit)
                    }
                }
            }
    }

    /**
     * Reached only when the delete-page confirmation returns SUCCESS. Which page is deleted is
     * decided by the store from its current selection.
     */
    private fun onConfirmDeletePage() {
        store.dispatch(PhotobookStore.Action.DeletePageButtonClicked)
    }

    /**
     * Reached only when the delete-text confirmation returns SUCCESS. The store removes whichever
     * element is currently selected.
     */
    private fun onConfirmDeleteText() {
        store.dispatch(PhotobookStore.Action.DeleteSelectedElement)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onImagePickerPageResult(result: Any?) {
        setup.doOnFinished {
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onImagePickerClipboardResult(result: Any?) {
        setup.doOnFinished {
        }
    }

    /**
     * Swaps the template while keeping the user's images. Cover images and page images are
     * collected from the current pages, sent along with the template request, and placed into
     * pages built from the new template's designs.
     */
    private fun onTemplateOverviewResult(result: Any?) {
        val data = result as? PhotobookTemplateDetailFragmentArgsData

        val newTemplateId = data?.templateId

        store.currentState.configuration?.let { configuration ->
            val pages = configuration.pages

            // Cover images are the photos in the filled slots of the first page; slots without a
            // photo are skipped by mapNotNull.
            val coverImages = pages.first().canvas.slots.mapNotNull { it.photo?.image }

            // all pages between the cover and the last page
            val pageImages = pages
                .subList(1, pages.lastIndex)
                .flatMap { page ->
                    page.canvas.slots.mapNotNull { it.photo?.image }
                }

            // The template is reloaded only when an id came back and differs from the selected
            // one. Choosing the same template, or a result without data, leaves the configuration
            // untouched. The progress bar stays up until the result arrives on the main thread.
            if (newTemplateId != null && configuration.selectedTemplateInfo.id != newTemplateId) {
                toggleProgressBar(true)
                loadTemplate(
                    newTemplateId,
                    configuration.photobook,
                    configuration.pageCount,
                    coverImages,
                    pageImages,
                    configuration.uuid,
                    configuration.dateStarted
                ).subscribe { template, error ->
                    toggleProgressBar(false)

                    if (error == null) {
                        // The filler builds fresh pages from the template's page designs for the
                        // same photobook and page count. Images are passed as page images followed
                        // by cover images, the same combined order sent in loadTemplate.
                        val filler = PhotobookPageFiller(
                            configuration.photobook,
                            configuration.pageCount,
                            store.photobookData.getFonts(),
                            imageFitCalculator
                        )

                        val configurationPages = filler.convertDesignsToPages(
                            template.pageDesigns,
                            pageImages + coverImages
                        )

                        // Texts are laid out before dispatching, so the store receives pages whose
                        // text layout is already finished.
                        val laidOutConfigurationPages =
                            textLayouter.layoutPhotobookTexts(configurationPages)

                        // TemplateSelected carries the previous configuration along with the new
                        // pages and template, and the store builds the new state from these.
                        store.dispatch(
                            PhotobookStore.Action.TemplateSelected(
                                configuration,
                                laidOutConfigurationPages,
                                template
                            )
                        )
                    } else {
                        // On a failed request only the error dialog is shown, and the
                        // configuration keeps its previous template.
                        showPhotobookDataLoadingErrorDialog(null)
                    }
                }
            }
        }
    }

    /**
     * Requests the template for the photobook and page count. The list sent in the page-image
     * position is pageImages plus coverImages, so it also contains the cover images. Results are
     * observed on the main thread, and the subscription is disposed at the fragment's ON_DESTROY
     * rather than the view's.
     */
    fun loadTemplate(
        templateId: Int,
        photobook: Photobook,
        pageCount: Int,
        coverImages: List<Image>,
        pageImages: List<Image>,
        uuid: String,
        dateStarted: Date
    ): SingleSubscribeProxy<PhotobookTemplate> {
        return appApiClient.photobook.getPhotobookTemplate(
            PhotobookTemplateRequestPhotobook.fromPhotobook(photobook, pageCount),
            templateId,
            coverImages,
            pageImages + coverImages,
            uuid,
            dateStarted
        ).observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }

    /**
     * Watches the persistence status of every used and unused image that is not exempt from the
     * image pool. The list is empty when there is no configuration. Any previous collection is
     * cancelled first so only one runs at a time, and the view lifecycle scope stops collection
     * when the view is destroyed.
     */
    fun observePersistedImages() {
        val images = store.currentState.configuration
            ?.let { configuration ->
                (configuration.unusedImages + configuration.usedImages).filter { !it.isExemptFromImagePool }
            }
            ?: emptyList()

        imagesStatusJob?.cancel()

        imagesStatusJob = viewLifecycleOwner.lifecycleScope.launch(mainDispatcher) {
            imagePool.getImagesPersistenceStatusFlow(images).collect {
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.save, menu)
        // The menu XML title is replaced with the translated save label.
        menu.findItem(R.id.action_save).title = translations["common.save"]
    }

    override fun onPrepareMenu(menu: Menu) {
        // No-op
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Save is handled only after setup has finished. Before that the method returns false,
        // leaving the item unconsumed.
        return if (menuItem.itemId == R.id.action_save && setup.isFinished) {
            onSaveToAccountButtonClicked()
            true
        } else {
            false
        }
    }

    override fun onMenuClosed(menu: Menu) {
        // No-op
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back callback is tied to viewLifecycleOwner, so it is removed together with the view
        // and a recreated view registers a fresh one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackClick()
                }
            })

        // Setup runs on every view creation and receives the saved state. The isFinished checks
        // elsewhere depend on what this call does.
        setup.run(savedInstanceState)

        // Subscribes again to an add-to-cart request that was still running when the previous view
        // was destroyed, so its cart navigation or error dialog still happens.
        getRetainedValue<Completable>(KEY_ADD_TO_CART_REQUEST)?.let(::handleAddToCartRequest)

        // Subscribes again to a pending article update in the same way, so its result and back
        // navigation are not lost.
        getRetainedValue<Completable>(KEY_UPDATE_ARTICLE_REQUEST)?.let(::handleUpdateArticleRequest)
    }

    override fun onResume() {
        super.onResume()
        if (setup.isFinished) {
            // The store's login flag is compared with CustomerDataStorage, which reflects logins
            // completed on other screens.
            val isLoggedInAccordingToState = store.currentState.coreState.isUserLoggedIn
            val isLoggedInAccordingToCustomerDataStorage = customerDataStorage.isLoggedIn()

            // A login that happened elsewhere is handled as a successful login, which also starts a
            // save to the account.
            if (!isLoggedInAccordingToState && isLoggedInAccordingToCustomerDataStorage) {
                onLoginSuccess()
            }
        }
    }

    private fun onLoginSuccess() {
        // The login is dispatched before saving, so the store is already logged in when the save
        // starts.
        store.dispatch(PhotobookStore.Action.UserLoggedIn)

        saveToAccount()
    }

    private fun onBackClick() {
        // When a page is selected, back is sent to the store as BackPressed and the screen stays
        // open. The screen is left only when setup is unfinished or no page is selected.
        if (setup.isFinished && store.currentState.isPageSelected) {
            store.dispatch(PhotobookStore.Action.BackPressed)
        } else {
            exit()
        }
    }

    /**
     * The toolbar home button always leaves, even with a page selected, unlike the system back
     * handling above.
     */
    override fun onHomePressed(): Boolean {
        exit()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Running requests are stored as retained values for the next view; the stored value is
        // null when nothing is pending.
        retainValue(KEY_ADD_TO_CART_REQUEST, addToCartRequest)
        retainValue(KEY_UPDATE_ARTICLE_REQUEST, updateArticleRequest)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate satisfies the rule that result launchers exist before the
        // fragment is started.
        textEditorLauncher = registerForCanvasTextEditorActivityResult()
    }

    private fun registerForCanvasTextEditorActivityResult() =
        registerForActivityResult(CanvasTextEditorContract()) { result ->
            if (result != null) {
                setup.doOnFinished {
                }
            }
        }

    /**
     * The child fragment manager is queried by tag on each access. The result is null when no
     * fragment has that tag or it is not a PhotobookDetailFragment.
     */
    val detailFragment: PhotobookDetailFragment?
        get() = childFragmentManager.findFragmentByTag(TAG_DETAIL_FRAGMENT) as? PhotobookDetailFragment

    /**
     * Starts periodic autosaving to the account, bound to the view lifecycle. Both timing
     * arguments of IntervalTimer receive the same value, read from an integer resource.
     */
    fun startAutosaveToAccount() {
        val autosaveInterval =
            requireContext().getLong(R.integer.canvas_autosave_to_account_interval_milliseconds)

        // The previous timer is detached from its lifecycle and its pending tick callbacks are
        // removed, so only one timer ticks after a restart.
        autosaveToAccountIntervalTimer?.let { timer ->
            timer.lifecycleOwner.lifecycle.removeObserver(timer)
            timer.handler.removeCallbacks(timer.tick)
        }

        autosaveToAccountIntervalTimer = IntervalTimer(
            viewLifecycleOwner,
            autosaveInterval,
            autosaveInterval
        ).apply {
            start {
                val currentState = store.currentState
                // A tick is skipped while any save to the account is ongoing, so saves never
                // overlap. Autosave passes null as the callback, so it sends no project-saved
                // tracking event.
                if (!currentState.isSaveToAccountOngoing) {
                    store.dispatch(PhotobookStore.Action.StartAutoSaveToAccount)
                    saveToAccountInteractor.save(null)
                }
            }
        }
    }

    /**
     * Handles three cases. Logged in and online saves right away. Logged in but offline shows the
     * save error dialog. Logged out offers a login dialog, and its SUCCESS result reaches
     * onLoginSuccess, which then saves.
     */
    private fun onSaveToAccountButtonClicked() {
        if (store.currentState.coreState.isUserLoggedIn) {
            if (netUtils.isInternetReachable) {
                saveToAccount()
            } else {
                showSaveToAccountErrorDialog()
            }
        } else {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(translations["configurator.photobook.saveDialogAccountHeadline"])
                .setMessage(translations["configurator.photobook.saveDialogAccountText"])
                .setPositiveButton(translations["account.login.login"]) { _, _ ->
                    navigateWithResult(
                        ActionOnlyNavDirections(R.id.action_to_loginDialog),
                        REQ_LOGIN_DIALOG
                    )
                }
                .setNegativeButton(translations["common.cancel"], null)
                .show()
        }
    }

    private fun saveToAccount() {
        // The callback given to the interactor sends the project-saved event; autosave passes no
        // callback.
        saveToAccountInteractor.save {
            tracking.tools.event(null, "photobook_projectSaved")
        }
    }

    fun showSaveToAccountErrorDialog() {
        // Plain information dialog with a single OK button and no follow-up action.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(translations["configurator.photobookSaveError.dialogHeadline"])
            .setMessage(translations["configurator.photobookSaveError.dialogText"])
            .setPositiveButton(translations["common.ok"], null)
            .show()
    }

    fun startConfirmDeleteTextDialog() {
        val title = translations["configurator.editPage.textDialogHeadline"]
        val message = translations["configurator.editPage.textDialogCopy"]

        // OK returns SUCCESS and is routed to onConfirmDeleteText. A cancel leads nowhere, because
        // CANCEL is routed only for the empty-slots dialog.
        navigateWithResult(
            NavGraphDirections.actionToGenericDialog(
                title,
                message,
                translations["common.ok"],
                translations["common.cancel"]
            ),
            REQ_CONFIRM_DELETE_TEXT_DIALOG
        )
    }

    fun startConfirmDeletePageDialog() {
        val title = translations["configurator.editPage.pageDeleteDialogHeadline"]
        val message = translations["configurator.editPage.pageDeleteDialogCopy"]

        // OK returns SUCCESS and is routed to onConfirmDeletePage. Cancelling changes nothing.
        navigateWithResult(
            NavGraphDirections.actionToGenericDialog(
                title,
                message,
                translations["common.ok"],
                translations["common.cancel"]
            ),
            REQ_CONFIRM_DELETE_PAGE_DIALOG
        )
    }

    fun startImagePickerForPage(slot: ConfigurationCanvasSlot) {
        // The selection limit depends on the photobook. It is null when no configuration is
        // loaded.
        val maxSelectionCount =
            store.currentState.configuration?.let { requireContext().getPhotobookMaxAddImages(it.photobook) }

        // replaceImageId carries the id of the tapped slot, which distinguishes this pick from the
        // clipboard pick below.
        navigateWithResult(
            NavGraphDirections.actionToImagePickerFragment(
                ImagePickerArgsData(
                    mode = ImagePickerMode.Default,
                    shouldSetResult = true,
                    maxSelectionCount = maxSelectionCount,
                    replaceImageId = slot.id.toString()
                )
            ),
            REQ_IMAGE_PICKER_PAGE
        )
    }

    fun startImagePickerForClipboard() {
        // Uses the same limit as the page picker, but no slot id, so the picked images are not
        // tied to a slot.
        val maxSelectionCount =
            store.currentState.configuration?.let { requireContext().getPhotobookMaxAddImages(it.photobook) }

        navigateWithResult(
            NavGraphDirections.actionToImagePickerFragment(
                ImagePickerArgsData(
                    mode = ImagePickerMode.Default,
                    shouldSetResult = true,
                    maxSelectionCount = maxSelectionCount
                )
            ),
            REQ_IMAGE_PICKER_CLIPBOARD
        )
    }

    /**
     * Builds one editor item for each slot on the page that holds a photo. Target sizes are scaled
     * from canvas units to page units: a slot 500 wide on a 1000-wide canvas with a 3000-wide page
     * becomes 1500. The mask size is the raw slot size rounded, and the original size comes from
     * the slot's original dimensions.
     */
    fun startImageEditor(page: PhotobookConfigurationPage, slot: ConfigurationCanvasSlot) {
        // Returns silently when no configuration is loaded.
        val configuration = (store.currentState.configuration ?: return)
        val pageCount = configuration.pageCount

        // The page size depends on both the page type and the page count.
        val pageSize =
            configuration.photobook.calculatePhotobookPageSize(page.type, pageCount)

        val canvas = page.canvas

        // The lambda parameter slot shadows the method parameter; inside this block every slot on
        // the page is meant.
        val items = canvas.slots.mapNotNull { slot ->
            slot.photo?.let { photo ->
                val width = slot.width.toDouble()
                val height = slot.height.toDouble()

                ImageEditorItem(
                    slot.id.toString(),
                    photo,
                    Format(
                        (width / canvas.width * pageSize.width).roundToInt(),
                        (height / canvas.height * pageSize.height).roundToInt()
                    ),
                    false,
                    maskSize = Format(
                        width.roundToInt(),
                        height.roundToInt()
                    ),
                    originalSize = Format(
                        slot.widthOriginal.roundToInt(),
                        slot.heightOriginal.roundToInt()
                    ),
                    mainMask = slot.mask,
                    sampleRatio = if (slot.frame == null) 1.0 else 0.5
                )
            }
        }

        if (items.isNotEmpty()) {
            // This is the position of the tapped slot among the built items. It is -1 when the
            // tapped slot has no photo, because such slots produce no item.
            val focusedItemIndex = items.indexOfFirst { it.id == slot.id.toString() }

            // The store is told the editor started before the items are handed over and navigation
            // begins.
            store.dispatch(PhotobookStore.Action.ImageEditorStarted)

            // The items travel through dataTransferHolder. The navigation arguments carry only the
            // mode and the focus index.
            dataTransferHolder.putValue(KEY_IMAGE_EDITOR_DATA, ImageEditorData(items, null))

            navigateWithResult(
                NavGraphDirections.actionToImageEditorFragment(
                    mode = ImageEditorMode.PHOTOBOOK,
                    focusedItemIndex = focusedItemIndex
                ),
                REQ_IMAGE_EDITOR
            )
        }
    }

    fun startOverview() {
        // The configuration is handed over twice: through this static field for immediate use, and
        // through objectStorage below as the fallback read by onOverviewResult.
        PhotobookOverviewFragment.configuration = store.currentState.configuration

        navigateWithResult(
            PhotobookFragmentDirections.actionPhotobookFragmentToPhotobookOverviewFragment(),
            REQ_OVERVIEW
        )

        // Persisting starts after navigation in the view lifecycle scope. It stores the
        // configuration as it is at the moment the coroutine reads it.
        viewLifecycleOwner.lifecycleScope.launch {
            objectStorage.persistSuspend(KEY_PHOTOBOOK_CONFIGURATION, store.currentState.configuration)
        }
    }

    fun startPreview() {
        // Does nothing when no configuration is loaded. The configuration goes into
        // dataTransferHolder, and only its key is passed as an argument, alongside article id,
        // edit mode and entry type.
        store.currentState.configuration?.let { configuration ->
            tracking.tools.event(null, "photobook_preview")
            dataTransferHolder.putValue(KEY_PHOTOBOOK_CONFIGURATION, configuration)
            // This is a plain navigate, so no result comes back from the preview.
            navigate(
                PhotobookFragmentDirections.actionPhotobookFragmentToPhotobookPreviewFragment(
                    KEY_PHOTOBOOK_CONFIGURATION,
                    store.currentState.articleId,
                    store.currentState.isEditMode,
                    args.data.entryType
                )
            )
        }
    }

    fun startTemplateOverview() {
        // Orientation and template id are null when no configuration is loaded. The chosen
        // template comes back through onTemplateOverviewResult.
        navigateWithResult(
            NavGraphDirections.actionToPhotobookTemplateOverviewFragment(
                PhotobookTemplateOverviewFragmentArgsData(
                    store.currentState.configuration?.photobook?.orientation,
                    store.currentState.configuration?.selectedTemplateInfo?.id,
                    null,
                    true
                )
            ),
            REQ_TEMPLATE_OVERVIEW
        )
    }

    private fun onEmptySlotsWarningDialogCancelled() {
        // The empty-slots dialog's negative button is "ignore", so CANCEL means proceed anyway. In
        // edit mode the article is updated, otherwise the configuration is added to the cart, and
        // both skip the empty-slot check.
        if (store.currentState.isEditMode) {
            updateArticle(true)
        } else {
            addToCart(true)
        }
    }

    fun startTextEditor(page: PhotobookConfigurationPage, textItem: ConfigurationCanvasText) {
        // Requires a loaded configuration; the !! throws if it is null.
        val configuration = store.currentState.configuration!!
        val productionData = configuration.photobook.productionData

        // Cover pages use the production cover size; all other pages use the production width and
        // height.
        val photobookPageSize = if (page.type == PhotobookPageType.COVER) {
            productionData.coverSize
        } else {
            SizeF(productionData.width, productionData.height)
        }

        val launcher = textEditorLauncher

        val canvas = page.canvas

        // single pages count as half of a double page
        val canvasWidth = if (page.type == PhotobookPageType.SINGLE) canvas.width * 2 else canvas.width
        // The font limit is the square root of the canvas area, with single pages doubled in
        // width. For example, a single page of 400 by 600 gives sqrt(800 × 600) ≈ 692.8.
        val maxFontSize = sqrt(canvasWidth * canvas.height)

        val background = canvas.background

        val fonts = store.photobookData.getFonts()
        val colors = store.photobookData.colors

        launcher.launch(
            CanvasTextEditorActivityArgs(
                canvas,
                maxFontSize,
                textItem,
                photobookPageSize,
                background,
                fonts,
                colors
            )
        )
    }

    /**
     * When any slot on any page is empty, shows a warning listing the affected pages and does not
     * call the callback. Proceeding then happens only through the dialog's CANCEL result in
     * onNavigationResult. With no empty slots the callback runs at once; with no configuration
     * nothing happens.
     */
    private fun checkForEmptySlots(onPositiveButtonClicked: () -> Unit) {
        val configuration = store.currentState.configuration ?: return
        val pages = configuration.pages
        val hasEmptySlots = pages.any { page -> page.canvas.slots.any { it.isEmpty } }

        if (hasEmptySlots) {
            // Page names are built with the single-page setting, so pages are labelled according
            // to the book's layout.
            val pageNamesInformation = generateEmptyPagesNamesString(
                pages,
                translations,
                configuration.photobook.hasSinglePages
            )

            val title = translations["configurator.emptySlots.dialogHeadline"]
            // The translated text and the list of page names are joined with a newline.
            val message =
                "${translations["configurator.emptySlots.dialogText"]}\n$pageNamesInformation"

            navigateWithResult(
                NavGraphDirections.actionToGenericDialog(
                    title,
                    message,
                    translations["common.check"],
                    translations["common.ignore"]
                ),
                REQ_EMPTY_SLOTS_WARNING_DIALOG
            )
        } else {
            onPositiveButtonClicked()
        }
    }

    fun addToCart(skipEmptySlotCheck: Boolean = false) {
        // The call is ignored unless all images are persisted and no add-to-cart request is
        // ongoing. The first call runs the empty-slot check, and both the check's callback and the
        // dialog's "ignore" path call this method again with true.
        if (store.currentState.coreState.areImagesPersisted && !store.currentState.coreState.isAddToCartOngoing) {
            tracking.tools.event(bundleOf("option" to "Button"), "photobook_addToCart")
            // The project-close event is sent only when the project was already saved to the
            // account.
            if (store.currentState.isSavedToAccount) {
                tracking.tools.event(bundleOf("option" to "Add to cart"), "photobook_projectClose")
            }

            store.currentState.configuration?.let { configuration ->
                if (skipEmptySlotCheck) {
                    // The action is dispatched before the request is built and subscribed.
                    store.dispatch(PhotobookStore.Action.AddToCartButtonClicked)

                    // Both photo-cluster entry types send an extra geotag event.
                    if (args.data.entryType == PhotobookEntryType.PHOTO_CLUSTERS_AUTO
                        || args.data.entryType == PhotobookEntryType.PHOTO_CLUSTERS_MANUAL
                    ) {
                        tracking.tools.event(null, "geotag_addToCart")
                    }

                    handleAddToCartRequest(
                        cartInteractor.addToCart(
                            configuration,
                            args.data.entryType
                        )
                    )
                } else {
                    checkForEmptySlots {
                        addToCart(true)
                    }
                }
            }
        }
    }

    /**
     * The request is stored so onDestroyView can retain it, and doOnEvent clears it on completion
     * or error. The subscription ends with the view, and a recreated view subscribes again through
     * onViewCreated. Both outcomes wait until the view lifecycle is at least STARTED before
     * navigating or showing a dialog.
     */
    private fun handleAddToCartRequest(request: Completable) {
        addToCartRequest = request

        request
            .doOnEvent { addToCartRequest = null }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
            .subscribe({
                viewLifecycleOwner.lifecycle.doOnAtLeastState(Lifecycle.State.STARTED) {
                    // On success the user goes to the cart with the configuration and the
                    // edit-mode flag.
                    navigateFromPhotobookConfiguratorToCart(
                        store.currentState.configuration,
                        store.currentState.isEditMode
                    )
                }
            }, {
                viewLifecycleOwner.lifecycle.doOnAtLeastState(Lifecycle.State.STARTED) {
                    // On failure the store records it before the error dialog is shown.
                    store.dispatch(PhotobookStore.Action.AddToCartFailed)
                    showAddToCartErrorDialog()
                }
            })
    }

    fun updateArticle(skipEmptySlotCheck: Boolean = false) {
        // Requires an article id, a loaded configuration and persisted images; otherwise the call
        // does nothing. It dispatches the same button action as add-to-cart and uses the same
        // empty-slot check with re-entry.
        val articleId = store.currentState.articleId
        val configuration = store.currentState.configuration ?: return

        if (articleId != null && store.currentState.coreState.areImagesPersisted) {
            if (skipEmptySlotCheck) {
                store.dispatch(PhotobookStore.Action.AddToCartButtonClicked)

                handleUpdateArticleRequest(cartInteractor.updateArticle(configuration, articleId))
            } else {
                checkForEmptySlots {
                    updateArticle(
                        true
                    )
                }
            }
        }
    }

    /**
     * Tracked and retained like handleAddToCartRequest. On success it returns SUCCESS to the
     * caller and pops this screen; on failure it uses the same path as add-to-cart.
     */
    private fun handleUpdateArticleRequest(request: Completable) {
        updateArticleRequest = request

        request
            .doOnEvent { updateArticleRequest = null }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
            .subscribe({
                viewLifecycleOwner.lifecycle.doOnAtLeastState(Lifecycle.State.STARTED) {
                    setResult(ResultCode.SUCCESS, null)
                    findNavController().popBackStack()
                }
            }, {
                viewLifecycleOwner.lifecycle.doOnAtLeastState(Lifecycle.State.STARTED) {
                    store.dispatch(PhotobookStore.Action.AddToCartFailed)
                    showAddToCartErrorDialog()
                }
            })
    }

    fun toggleProgressBar(show: Boolean, showHeadline: Boolean = true) {
        with(binding) {
            // The headline is visible only when both flags are true. exit passes (true, false) to
            // show progress without a headline.
            progressHeadline.isVisible = show && showHeadline
            // The content container and the progress container are shown alternately, never
            // together.
            container.isVisible = !show
            progressContainer.isVisible = show
        }
    }

    /**
     * True only when setup has finished, no photobook article in the order has this
     * configuration's id, the project is not saved to the account, and all images are persisted.
     * With no loaded configuration, none is true for every article, so that condition passes.
     */
    val shouldPersistDraft: Boolean
        get() = setup.isFinished &&
            orderManager.order.photobookArticles.none { article ->
                val configuration = store.currentState.configuration
                configuration != null && article.configurationId == configuration.id
            } &&
            !store.currentState.isSavedToAccount &&
            store.currentState.coreState.areImagesPersisted

    private fun exit() {
        // A second exit is ignored while a draft-persisting exit is still running.
        if (exitJob?.isActive == true) return
        if (shouldPersistDraft) {
            toggleProgressBar(true, false)
            // Runs in the fragment's lifecycleScope rather than the view's, and pops the back
            // stack only after the draft and thumbnail are stored. The progress bar hides the
            // content meanwhile.
            exitJob = lifecycleScope.launch(mainDispatcher) {
                persistDraft()
                findNavController().popBackStack()
            }
        } else {
            // When no draft is needed, the project-close event is sent only for projects saved to
            // the account. The caller then gets CANCEL.
            if (setup.isFinished && store.currentState.isSavedToAccount) {
                tracking.tools.event(bundleOf("option" to "Save"), "photobook_projectClose")
            }

            setResult(ResultCode.CANCEL, null)
            findNavController().popBackStack()
        }
    }

    override fun onPause() {
        super.onPause()

        // Saves a draft when the screen is paused without being removed, for example when the app
        // goes to the background. This save is skipped while the fragment is being removed, such
        // as after the pop in exit.
        if (!isRemoving && shouldPersistDraft) {
            lifecycleScope.launch {
                persistDraft()
            }
        }
    }

    /**
     * Returns early when no configuration is loaded. The configuration is stored first, then the
     * cover thumbnail is rendered on the main dispatcher and written on the IO dispatcher.
     */
    suspend fun persistDraft() {
        val configuration = store.currentState.configuration ?: return

        tracking.tools.event(null, "photobook_draftSaved")

        productDraftStorage.persistPhotobookConfiguration(configuration)

        withContext(mainDispatcher) {
            // An IllegalStateException, such as one thrown when the view root or context is no
            // longer available, skips the thumbnail only. The configuration draft has already been
            // stored by then.
            val draftThumbnail = try {
                coverRenderer.renderSuspend(
                    configuration,
                    requireViewRoot(),
                    requireContext().getDimen(R.dimen.draft_thumbnail_size)
                )
            } catch (exception: IllegalStateException) {
                return@withContext
            }

            withContext(ioDispatcher) {
                imageStorage.persistDraftThumbnail(configuration, draftThumbnail)
            }
        }
    }

    override fun onNavigationResult(requestId: Int, resultCode: ResultCode, result: Any?) {
        super.onNavigationResult(requestId, resultCode, result)
        // Routing is by result code first and then by request id. Request ids not listed here are
        // ignored.
        when (resultCode) {
            ResultCode.SUCCESS -> {
                when (requestId) {
                    // A successful image editor result only waits for setup to finish; the block
                    // passed is empty.
                    REQ_IMAGE_EDITOR -> setup.doOnFinished { }
                    REQ_CONFIRM_DELETE_TEXT_DIALOG -> onConfirmDeleteText()
                    REQ_CONFIRM_DELETE_PAGE_DIALOG -> onConfirmDeletePage()
                    REQ_IMAGE_PICKER_PAGE -> onImagePickerPageResult(result)
                    REQ_IMAGE_PICKER_CLIPBOARD -> onImagePickerClipboardResult(result)
                    REQ_TEMPLATE_OVERVIEW -> onTemplateOverviewResult(result)
                    REQ_OVERVIEW -> onOverviewResult(result)
                    REQ_LOGIN_DIALOG -> onLoginSuccess()
                }
            }
            ResultCode.CANCEL -> {
                when (requestId) {
                    // CANCEL is acted on only for the empty-slots dialog, where it means "ignore"
                    // and continues the cart flow.
                    REQ_EMPTY_SLOTS_WARNING_DIALOG -> onEmptySlotsWarningDialogCancelled()
                }
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * onNavigationResult tells results apart only by these request ids, so each value must
         * differ from all the others.
         */
        const val REQ_IMAGE_PICKER_CLIPBOARD = 2
        const val REQ_IMAGE_PICKER_PAGE = 3
        const val REQ_OVERVIEW = 5
        const val REQ_TEMPLATE_OVERVIEW = 4
        const val REQ_IMAGE_EDITOR = 1
        const val REQ_CONFIRM_DELETE_PAGE_DIALOG = 8
        const val REQ_CONFIRM_DELETE_TEXT_DIALOG = 7
        const val REQ_LOGIN_DIALOG = 6
        const val REQ_EMPTY_SLOTS_WARNING_DIALOG = 9

        /**
         * Tag that detailFragment uses to find the detail child fragment.
         */
        const val TAG_DETAIL_FRAGMENT = "TAG_DETAIL_FRAGMENT"
        /**
         * Used both as the objectStorage key for the overview handoff and as the
         * dataTransferHolder key for the preview.
         */
        const val KEY_PHOTOBOOK_CONFIGURATION = "KEY_PHOTOBOOK_CONFIGURATION"
        /**
         * Key under which startImageEditor puts the editor items into dataTransferHolder.
         */
        private const val KEY_IMAGE_EDITOR_DATA = "KEY_IMAGE_EDITOR_DATA"

        /**
         * Keys for values retained in onDestroyView and read back in onViewCreated.
         */
        const val KEY_ADD_TO_CART_REQUEST = "KEY_ADD_TO_CART_REQUEST"
        const val KEY_UPDATE_ARTICLE_REQUEST = "KEY_UPDATE_ARTICLE_REQUEST"
    }
}
