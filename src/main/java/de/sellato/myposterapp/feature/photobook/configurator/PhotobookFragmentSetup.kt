/*
 * Runs the setup of the photobook configurator screen on behalf of its fragment. `run` builds the
 * toolbar, bottom sheet, draft timestamp and progress text and starts the autosave loop, then
 * either resubscribes to the store or loads photobook data. Loading stores the data, wakes
 * consumers that were waiting for it, downloads the needed fonts, then picks one source for the
 * composition: a new template configuration, an ordered article, an account composition or
 * nothing. Every path that succeeds ends in `subscribeToStore`, which sets `isFinished`, attaches
 * the detail fragment and drains the callbacks queued through `doOnFinished`.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import coil.util.CoilUtils

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.AUTOSAVE_INTERVAL
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.image.Images
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookEntryType
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.TypefaceLoader
import de.sellato.myposterapp.core.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.util.photobook.getFonts
import de.sellato.myposterapp.core.util.photobook.loadPhotobookData
import de.sellato.myposterapp.core.util.photobook.showPhotobookDataLoadingErrorDialog
import de.sellato.myposterapp.datatransfer.photobook.PhotobookFragmentArgsData
import de.sellato.myposterapp.feature.photobook.configurator.detail.PhotobookDetailFragment

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The tag lets `subscribeToStore` find a detail fragment that already exists, so `replace` reuses
 * it instead of stacking a new instance.
 */
private const val TAG_DETAIL_FRAGMENT = "TAG_DETAIL_FRAGMENT"

class PhotobookFragmentSetup(
        private val fragment: PhotobookFragment,
        private val argsData: PhotobookFragmentArgsData,
        private val store: PhotobookStore,
        private val compositionLoader: PhotobookCompositionLoader,
        private val consumer: PhotobookStateConsumer,
        private val tracking: Tracking,
        private val translations: Translations,
        private val typefaceLoader: TypefaceLoader,
        private val productDraftStorage: ProductDraftStorage,
        private val settingsStorage: SettingsStorage
) {
    /**
     * Blocks queued by `doOnFinished` while setup is still running; each block runs once and is
     * then removed.
     */
    private val setupFinishedListeners = mutableListOf<() -> Unit>()
    /**
     * Set to true only in `subscribeToStore`, and reset by `run` when the view is built again.
     */
    private var isFinished = false
    /**
     * Only `run` sets this, and nothing resets it, so every later `run` skips loading and only
     * resubscribes.
     */
    private var isOnlyViewRecreated = false

    /**
     * Each call waits `AUTOSAVE_INTERVAL`, saves if the fragment asks for it, then calls itself
     * again. The loop lives in the view lifecycle scope, so it ends when that view is destroyed
     * and `run` starts a new one.
     */
    private fun autosaveDraft() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(AUTOSAVE_INTERVAL)
            if (fragment.shouldPersistDraft) {
                fragment.persistDraft()
            }
            autosaveDraft()
        }
    }

    private fun loadData(isFragmentRecreated: Boolean) {
        // The spinner is shown only on a fresh start; a restore from a saved bundle keeps it
        // hidden.
        fragment.toggleProgressBar(!isFragmentRecreated)

        // If setup has already finished, no data is reloaded and the screen only subscribes again.
        if (isFinished) {
            subscribeToStore()
        } else {
            fragment.loadPhotobookData(true) { photobookData ->
                store.photobookDataInternal = photobookData
                store.photobookData = photobookData

                // Consumers that subscribed before the data arrived get the current state now; the
                // lists are then cleared so a later load cannot deliver to them twice.
                store.waitingStateConsumers.forEach { it.second.subscribeTo(it.first, store.getState()) }
                store.waitingStateConsumerFunctions.forEach { (owner, function) ->
                    owner.lifecycleScope.launch { function(store.getState()) }
                }
                store.waitingStateConsumers.clear()
                store.waitingStateConsumerFunctions.clear()

                // Fonts are downloaded before any composition is built. Results arrive on the main
                // thread, and the subscription is dropped when the fragment reaches `ON_DESTROY`.
                typefaceLoader.downloadTypefaces(photobookData.getFonts().map { it.filename })
                        .observeOn(AndroidSchedulers.mainThread())
                        .autoDispose(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
                        .subscribe(
                                // onComplete
                                {
                                    // Captures `isFinished` at the moment the fonts finish, which
                                    // is later than when the load started.
                                    val finished = isFinished
                                    // Subscribes first and dispatches `TemplateSelected` after
                                    // that, so the consumer is already attached when the selection
                                    // reaches the store; a null argument only subscribes.
                                    val onLoaded: (PhotobookCompositionLoader.OnLoadedParams?) -> Unit = { params ->
                                        subscribeToStore()
                                        if (params != null) store.dispatch(
                                                PhotobookStore.Action.TemplateSelected(
                                                        configuration = params.configuration,
                                                        pages = params.pages,
                                                        template = params.template
                                                ))
                                    }

                                    val loaderArgs = compositionLoader.argsData
                                    val templateId = loaderArgs.templateId
                                    val pageCount = loaderArgs.pageCount
                                    val articleId = loaderArgs.articleId
                                    val accountCompositionId = loaderArgs.accountCompositionId
                                    // Image lists are read from the loader's object storage under
                                    // the keys in the args; each is null when nothing is stored.
                                    val coverImages = compositionLoader.objectStorage
                                            .get<Images>(loaderArgs.coverImagesObjectKey ?: "")?.value
                                    val pageImages = compositionLoader.objectStorage
                                            .get<Images>(loaderArgs.pageImagesObjectKey ?: "")?.value

                                    // A composition is chosen only on a fresh start that has not
                                    // finished; otherwise setup goes straight to `onLoaded(null)`.
                                    if (!finished && !isFragmentRecreated) {
                                        // A new configuration needs a template id, a photobook id,
                                        // a page count and both image sets. It also needs no
                                        // article id, no draft and an entry type other than
                                        // `ACCOUNT`.
                                        if (templateId != null && loaderArgs.photobookId != null && pageCount != null &&
                                                coverImages != null && pageImages != null && articleId == null &&
                                                !loaderArgs.isDraft && loaderArgs.entryType != PhotobookEntryType.ACCOUNT
                                        ) {
                                            compositionLoader.createNewConfiguration(
                                                    photobookData,
                                                    templateId,
                                                    pageCount,
                                                    coverImages,
                                                    pageImages,
                                                    onLoaded
                                            )
                                        } else if (articleId != null) {
                                            // `first` throws if no article in the current order
                                            // has this id.
                                            val article = compositionLoader.orderManager.order.photobookArticles
                                                    .first { it.id == articleId }
                                            val configuration = article.configuration
                                            compositionLoader.load(
                                                    compositionLoader.appApiClient.getPhotobookArticle(article.number),
                                                    photobookData,
                                                    article.configurationId,
                                                    article._internalId
                                                            ?: (configuration?.let { it._internalId ?: it.id })!!,
                                                    article._usedPhotos ?: configuration?.usedPhotos ?: emptyList(),
                                                    article._unusedImages ?: configuration?.unusedImages ?: emptyList(),
                                                    onLoaded
                                            )

                                            // Remember when the ordered photobook was last opened for editing
                                            val customer = compositionLoader.customerDataStorage.customer
                                            // The edit time is updated only for a known customer.
                                            // It is launched in the store's `viewModelScope`, not
                                            // the view's scope.
                                            if (customer != null) {
                                                compositionLoader.store.viewModelScope.launch {
                                                    compositionLoader.updateLastEditedTime(customer, article)
                                                }
                                            }
                                        } else if (accountCompositionId != null) {
                                            // An account composition is loaded with no
                                            // configuration id, internal id or photo lists.
                                            compositionLoader.load(
                                                    compositionLoader.appApiClient.getCustomerPhotobook(accountCompositionId),
                                                    photobookData,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    onLoaded
                                            )
                                        } else {
                                            // Nothing to load: setup finishes with the store's
                                            // current state.
                                            onLoaded(null)
                                        }
                                    } else {
                                        onLoaded(null)
                                    }
                                },
                                // onError
                                {
                                    // A font download error leaves `onLoaded` uncalled, so setup
                                    // never finishes and queued `doOnFinished` blocks do not run.
                                    fragment.showPhotobookDataLoadingErrorDialog()
                                }
                        )
            }
        }
    }

    private fun setupBottomSheet() {
        fragment.binding.bottomSheet.apply {
            // Attaches a new behavior through the layout params; the cast throws unless the
            // sheet's params are `CoordinatorLayout.LayoutParams`.
            layoutParams = (layoutParams as CoordinatorLayout.LayoutParams).apply {
                behavior = BottomSheetBehavior<View>()
            }

            background = CoilUtils.createBottomSheetBackgroundDrawable(fragment.binding.bottomSheet.context)
        }

        // The sheet starts hidden and skips the collapsed state, so it moves between hidden and
        // expanded.
        fragment.bottomSheetBehavior?.apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            skipCollapsed = true
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            // Hiding the sheet, by the user or in code, tells the store, so store
                            // state follows the sheet.
                            store.dispatch(PhotobookStore.Action.DetailBottomSheetCollapsed)
                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            // When the sheet expands, the detail view's bottom margin is set to
                            // the sheet's height and the other margins are kept.
                            fragment.detailFragment?.binding?.scrollDragView?.apply {
                                val layoutParams = layoutParams as ViewGroup.MarginLayoutParams

                                layoutParams.setMargins(
                                        layoutParams.leftMargin,
                                        layoutParams.topMargin,
                                        layoutParams.rightMargin,
                                        fragment.binding.bottomSheet.height,
                                )

                                // The params are assigned again so the changed margin takes effect
                                // in layout.
                                this.layoutParams = layoutParams
                            }
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }


        // Each tab dispatches its own action and logs a tracking event; the backgrounds tab logs
        // before it dispatches.
        fragment.binding.templatesTab.setOnClickListener {
            store.dispatch(PhotobookStore.Action.DesignsTabClicked)
            tracking.tools.event(null, "photobook_tabTemplates")
        }

        fragment.binding.imagePoolTab.setOnClickListener {
            store.dispatch(PhotobookStore.Action.ImagesTabClicked)
            tracking.tools.event(null, "photobook_tabImages")
        }

        fragment.binding.clipartsTab.setOnClickListener {
            store.dispatch(PhotobookStore.Action.ClipartsTabClicked)
            tracking.tools.event(null, "photobook_tabCliparts")
        }

        fragment.binding.backgroundsTab.setOnClickListener {
            tracking.tools.event(null, "photobook_backgrounds")
            store.dispatch(PhotobookStore.Action.BackgroundsTabClicked)
        }

        fragment.binding.bottomSheetTabLayout.applyNavBarInsetPadding()
    }

    private fun setupDraft() {
        if (argsData.isDraft) {
            // Opening a draft refreshes its stored timestamp.
            productDraftStorage.updatePhotobookConfigurationTimestamp()
        }
    }

    private fun setupProgressContainer() {
        fragment.binding.progressHeadline.text =
                translations.get("photobookLoading.inProgressHeadline")
    }

    private fun setupToolbar() {
        fragment.setupAppBarLayout(
                translations.get("configurator.pages.headline")
        )

        // When an ordered article is being edited, the navigation icon becomes a clear icon.
        if (argsData.articleId != null) {
            fragment.requireToolbar().setNavigationIcon(R.drawable.ic_clear_white_24dp)
        }
    }

    /**
     * Called when loading ends and when only the view is rebuilt. `isFinished` becomes true here
     * before queued listeners run, so a `doOnFinished` call made inside a listener runs at once.
     */
    internal fun subscribeToStore() {
        fragment.toggleProgressBar(false)

        store.subscribeOnReady(fragment, consumer)
        isFinished = true
        fragment.invalidateOptionsMenu()

        // `allowStateLoss` lets the commit run from an async callback after the state may have
        // been saved, where a normal commit would throw.
        fragment.childFragmentManager.commit(allowStateLoss = true) {
            replace(
                    R.id.container,
                    fragment.childFragmentManager.findFragmentByTag(TAG_DETAIL_FRAGMENT)
                            ?: PhotobookDetailFragment(),
                    TAG_DETAIL_FRAGMENT
            )
        }

        // Account entries start saving to the account only after setup.
        if (argsData.entryType == PhotobookEntryType.ACCOUNT) {
            fragment.startAutosaveToAccount()
        }

        invokeSetupFinishedListeners()
        fragment.observePersistedImages()
    }

    private fun invokeSetupFinishedListeners() {
        // Listeners run in the order they were added; the list is then cleared so each runs once.
        setupFinishedListeners.forEach { it() }
        setupFinishedListeners.clear()
    }

    /**
     * Runs the block now if setup has finished, otherwise queues it for `subscribeToStore`.
     */
    fun doOnFinished(block: () -> Unit) {
        if (isFinished) block()
        else setupFinishedListeners.add(block)
    }

    fun isFinished(): Boolean {
        return isFinished
    }

    /**
     * On the first call `isFinished` is false and data loads. On a later call after setup
     * finished, both flags flip: `isFinished` goes back to false until `subscribeToStore` sets it
     * again, and the load is skipped.
     */
    fun run(bundle: Bundle?) {
        if (isFinished) {
            isFinished = false
            this.isOnlyViewRecreated = true
        }

        setupToolbar()
        setupBottomSheet()
        setupDraft()
        setupProgressContainer()
        autosaveDraft()

        if (isOnlyViewRecreated) {
            subscribeToStore()
        } else {
            // A non-null bundle marks a restore. For example, `run(savedState)` calls
            // `loadData(true)`, which hides the spinner and, after the fonts, calls
            // `onLoaded(null)`.
            loadData(bundle != null)
            settingsStorage.setConfiguratorStarted()

            // Entry tracking is logged only on loading runs, not on view-only rebuilds.
            argsData.entryType?.let { entryType ->
                tracking.tools.event(
                        bundleOf("option" to entryType.trackingName),
                        "photobook_configuratorEntry"
                )

                // Both photo-cluster entry types also log a geotag event.
                if (entryType == PhotobookEntryType.PHOTO_CLUSTERS_AUTO || entryType == PhotobookEntryType.PHOTO_CLUSTERS_MANUAL) {
                    tracking.tools.event(null, "geotag_configuratorOpen")
                }
            }
        }
    }
}
