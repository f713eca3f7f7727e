/*
 * Connects a photobook configurator fragment to its store. `run` refreshes the draft timestamp,
 * starts a repeating autosave loop, and collects two event streams, turning each event into a
 * navigation or a dialog on the fragment. Autosave and event collection run on the view lifecycle
 * scope. That means `run` must be called after the fragment's view exists, and the work stops when
 * the view is destroyed.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore.CoreEvent
import de.sellato.myposterapp.canvas.util.showPhotobookDataLoadingErrorDialog
import de.sellato.myposterapp.core.common.config.AUTOSAVE_INTERVAL
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorStore.Event
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PhotobookConfiguratorFragmentSetup(
    private val fragment: PhotobookConfiguratorFragment,
    private val argsData: PhotobookConfiguratorFragmentArgsData,
    private val store: PhotobookConfiguratorStore,
    private val productDraftStorage: ProductDraftStorage
) {
    fun run() {
        setupDraft()
        autosaveDraft()
        setupEventHandling()
    }

    private fun setupDraft() {
        // Only draft openings update the stored timestamp. This uses the fragment's scope, not the
        // view's, so the update is tied to the fragment rather than to its view.
        if (argsData.isDraft) {
            fragment.lifecycleScope.launch {
                productDraftStorage.updatePhotobookConfigurationTimestamp()
            }
        }
    }

    private fun setupEventHandling() {
        // Events are only collected while the view lifecycle is at least started
        val coreEventsOwner = fragment.viewLifecycleOwner
        // Each stream needs its own coroutine because `collect` suspends until cancelled. One
        // coroutine could therefore never reach the second stream.
        coreEventsOwner.lifecycleScope.launch {
            store.coreEventHandler.events
                .flowWithLifecycle(coreEventsOwner.lifecycle)
                .collect { handleCoreEvent(it) }
        }
        val eventsOwner = fragment.viewLifecycleOwner
        eventsOwner.lifecycleScope.launch {
            store.events
                .flowWithLifecycle(eventsOwner.lifecycle)
                .collect { handleEvent(it) }
        }
    }

    private fun handleCoreEvent(event: CoreEvent) {
        when (event) {
            is CoreEvent.NavigateToCart -> {
                val state = store.currentState
                // In edit mode the cart is already behind this screen, so going back reaches it.
                // Otherwise a new cart destination is pushed.
                if (state.isEditMode) fragment.findNavController().popBackStack()
                else fragment.navigate(NavGraphDirections.actionToCartFragment())
            }

            is CoreEvent.NavigateToAccessoryRecommendations -> {
                fragment.navigate(
                    NavGraphDirections.actionToAccessoriesFragment(
                        AccessoriesFragmentData(event.recommendations, emptyList(), null, false)
                    )
                )
            }

            is CoreEvent.StartImagePickerForSlot -> fragment.startImagePickerForPage(event.slot)

            is CoreEvent.StartTextEditor -> {
                val page = event.page
                // The event's page has a broader type. Pages that are not
                // `PhotobookConfigurationPage` are ignored without feedback, and the same holds
                // for the image editor below.
                if (page is PhotobookConfigurationPage) {
                    fragment.startTextEditor(page, event.text)
                }
            }

            is CoreEvent.StartImageEditor -> {
                val page = event.page
                if (page is PhotobookConfigurationPage) {
                    fragment.startImageEditor(page, event.slot)
                }
            }

            is CoreEvent.StartEmptySlotsDialog -> fragment.startEmptySlotsDialog(event.pageNames)

            CoreEvent.StartDeleteSelectedElementDialog -> fragment.startDeleteSelectedElementDialog()

            CoreEvent.PersistImagesStorageError -> fragment.showPersistImagesStorageErrorDialog()

            is CoreEvent.PersistImagesDownloadError -> fragment.showPersistImagesDownloadErrorDialog(event.errorCount)

            is CoreEvent.StartUnchangedTextsDialog -> fragment.startUnchangedTextsDialog(event.textLocations)

            // Reuses the generic dialog with the wifi error texts and a single OK button. The two
            // null arguments leave out whatever optional parts the dialog takes.
            CoreEvent.ShowAddToCartError -> fragment.navigate(
                NavGraphDirections.ActionToGenericDialog(
                    fragment.translations.get("error.wifi.title"),
                    fragment.translations.get("error.wifi.info"),
                    fragment.translations.get("common.ok"),
                    null,
                    null
                )
            )
        }
    }

    private fun handleEvent(event: Event) {
        when (event) {
            Event.StartRemovePageDialog -> fragment.startConfirmRemovePageDialog()
            Event.LoadError -> showPhotobookDataLoadingErrorDialog(fragment)
            Event.StartAutosaveToAccount -> fragment.startAutosaveToAccount()
            Event.SaveToAccountError -> fragment.showSaveToAccountErrorDialog()
            Event.ShowUpselling -> startUpselling()
        }
    }

    private fun startUpselling() {
        // Throws `IllegalStateException` with this message if no configuration is loaded when
        // upselling is requested.
        val configuration = checkNotNull(store.currentState.configuration) {
            "Photo book configuration must not be null when it is added to the cart."
        }
        // The configuration goes through the shared transfer holder instead of navigation
        // arguments. The key string must match wherever the value is read back.
        fragment.dataTransferHolder.putValue(
            configuration,
            "KEY_PHOTOBOOK_CONFIGURATION"
        )
        fragment.navigateWithResult(
            PhotobookConfiguratorFragmentDirections.actionPhotobookConfiguratorFragmentToPhotobookUpsellingFragment(),
            12
        )
    }

    private fun autosaveDraft() {
        // Each pass launches a fresh coroutine and then ends, so the repetition does not grow the
        // call stack. Cancelling the view scope during the delay stops the loop.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(AUTOSAVE_INTERVAL)

            // When nothing needs saving the write is skipped, but the next pass is still
            // scheduled.
            if (fragment.shouldPersistDraft) {
                fragment.persistDraft()
            }

            autosaveDraft()
        }
    }
}
