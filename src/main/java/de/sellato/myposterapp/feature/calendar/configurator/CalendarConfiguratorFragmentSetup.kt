/*
 * Connects a calendar configurator fragment to its store for as long as the fragment's view lives.
 * When a draft is supplied, run first refreshes the draft's timestamp. It then starts an autosave
 * loop and subscribes two handlers, one to the store's core events and one to its calendar events.
 * Each event becomes a direct fragment call: a picker, an editor, a dialog built from translation
 * keys, or a navigation step. Because run reads viewLifecycleOwner, it can only be called once the
 * fragment's view exists.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.calendar.model.CalendarConfigurationPage
import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore.CoreEvent
import de.sellato.myposterapp.core.common.config.AUTOSAVE_INTERVAL
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.uiarchitecture.handle
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CalendarConfiguratorFragmentSetup(
    private val fragment: CalendarConfiguratorFragment,
    private val draft: CalendarConfiguration?,
    private val store: CalendarConfiguratorStore,
    private val productDraftStorage: ProductDraftStorage
) {
    // Persists the draft after each interval and then schedules the next run.
    private fun autosaveDraft() {
        // The coroutine runs in the view's lifecycle scope, so destroying the view cancels any
        // pending delay and stops the loop.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(AUTOSAVE_INTERVAL)
            // When the flag is false, this interval's save is skipped, but the loop still
            // reschedules itself.
            if (fragment.shouldPersistDraft) {
                fragment.persistDraft()
            }
            // This launches a fresh coroutine and lets the current one finish, so the loop does
            // not deepen the call stack.
            autosaveDraft()
        }
    }

    private fun handleCoreEvent(event: CoreEvent) {
        // For the image download error, the dialog title uses the plural form chosen by
        // errorCount, and any [NUMBER] placeholder is replaced with the count, so 3 failures
        // yields "3".
        when (event) {
            is CoreEvent.StartImagePickerForSlot -> fragment.startImagePickerForPage(event.slot)
            is CoreEvent.StartImageEditor -> {
                // Pages that are not CalendarConfigurationPage are ignored silently and no editor
                // opens.
                val page = event.page as? CalendarConfigurationPage ?: return
                fragment.startImageEditor(page, event.slot)
            }
            is CoreEvent.StartTextEditor -> {
                val page = event.page as? CalendarConfigurationPage ?: return
                fragment.startTextEditor(page, event.text)
            }
            CoreEvent.StartDeleteSelectedElementDialog -> fragment.startDeleteSelectedElementDialog()
            is CoreEvent.PersistImagesDownloadError -> fragment.navigate(
                NavGraphDirections.actionToGenericDialog(
                    title = fragment.translations.quantityString(
                        event.errorCount,
                        "configurator.noImages.dialogHeadline"
                    )
                        .replace("[NUMBER]", event.errorCount.toString()),
                    message = fragment.translations["configurator.noImages.dialogText"],
                    positiveButtonText = fragment.translations["common.ok"],
                    negativeButtonText = null,
                    requestKey = null
                )
            )
            CoreEvent.PersistImagesStorageError -> fragment.navigate(
                NavGraphDirections.actionToGenericDialog(
                    title = fragment.translations["notice.space.title"],
                    message = fragment.translations["notice.space.infoSingular"],
                    positiveButtonText = fragment.translations["common.ok"],
                    negativeButtonText = null,
                    requestKey = null
                )
            )
            CoreEvent.ShowAddToCartError -> fragment.navigate(
                NavGraphDirections.actionToGenericDialog(
                    title = fragment.translations["error.wifi.title"],
                    message = fragment.translations["error.wifi.info"],
                    positiveButtonText = fragment.translations["common.ok"],
                    negativeButtonText = null,
                    requestKey = null
                )
            )
            CoreEvent.NavigateToCart -> {
                // In edit mode the configurator is popped back to the previous screen rather than
                // pushing a second cart screen onto the stack.
                if (store.currentState.isEditMode) {
                    fragment.findNavController().popBackStack()
                } else {
                    fragment.navigate(NavGraphDirections.actionToCartFragment())
                }
            }
            is CoreEvent.NavigateToAccessoryRecommendations -> fragment.navigate(
                NavGraphDirections.actionToAccessoriesFragment(
                    AccessoriesFragmentData(event.recommendations, emptyList(), null, false)
                )
            )
            is CoreEvent.StartEmptySlotsDialog -> fragment.startEmptySlotsDialog(event.pageNames)
            is CoreEvent.StartUnchangedTextsDialog -> {
                fragment.startUnchangedTextsDialog(event.textLocations)
            }
        }
    }

    private fun handleEvent(event: CalendarConfiguratorStore.Event) {
        when (event) {
            CalendarConfiguratorStore.Event.LoadDesignError -> fragment.startLoadDesignErrorDialog()
            CalendarConfiguratorStore.Event.StartAutosaveToAccount -> {
                fragment.startAutosaveToAccount()
            }
            CalendarConfiguratorStore.Event.SaveToAccountError -> {
                fragment.showSaveToAccountErrorDialog()
            }
            CalendarConfiguratorStore.Event.ShowStartDateDialog -> fragment.startStartDateDialog()
        }
    }

    private fun setupDraft() {
        if (draft != null) {
            // This uses the fragment's own lifecycle scope rather than the view's, so the
            // timestamp update is not cancelled if the view is torn down first.
            fragment.lifecycleScope.launch {
                productDraftStorage.updateCalendarConfigurationTimestamp()
            }
        }
    }

    fun run() {
        // The timestamp is refreshed before autosave starts; both launches are asynchronous, so
        // the first save waits at least one AUTOSAVE_INTERVAL.
        setupDraft()
        autosaveDraft()
        // Both subscriptions are tied to the view lifecycle owner, matching the autosave loop's
        // scope.
        store.coreEventHandler.events.handle(fragment.viewLifecycleOwner, ::handleCoreEvent)
        store.events.handle(fragment.viewLifecycleOwner, ::handleEvent)
    }
}
