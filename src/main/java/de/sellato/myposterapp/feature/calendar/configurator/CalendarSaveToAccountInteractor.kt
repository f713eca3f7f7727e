/*
 * Saves a calendar configuration to the customer's account once all the uploads for its images
 * have finished. save starts two collectors on the store's viewModelScope: one turns the summed
 * upload progress into a percentage, and the other waits until the uploaded count matches the
 * number of distinct uploads, then cancels both and runs the account call. If the state is not yet
 * saved to the account, it builds a numbered default name from the customer's existing calendars
 * and creates a new calendar. Otherwise it updates the existing calendar by the configuration's
 * id. After a successful create or update, updateCalendarArticle refreshes the cart article when
 * one is being edited.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.screen.util.getContentView
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.calendar.configurator.usecases.CalendarConfiguratorAddToCartUseCaseImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class CalendarSaveToAccountInteractor(
        private val fragment: CalendarConfiguratorFragment,
        private val store: CalendarConfiguratorStore,
        private val addToCartUseCase: CalendarConfiguratorAddToCartUseCaseImpl,
        private val appApiClient: AppApiClient,
        private val databaseClient: DatabaseClient,
        private val productDraftStorage: ProductDraftStorage,
        private val customerDataStorage: CustomerDataStorage,
        private val translations: Translations
) {
    /**
     * Both jobs are kept so that the count collector can cancel itself and the progress collector
     * once all uploads are done.
     */
    private var progressJob: Job? = null
    private var countJob: Job? = null
    /**
     * Blocks overlapping saves. It is cleared once a create, update or list call returns a
     * result, or when no customer is stored.
     */
    private var isSaveOngoing = false

    fun save(configuration: CalendarConfiguration) {
        // Ignore calls while a save is still running
        if (isSaveOngoing) return
        isSaveOngoing = true

        val usedImages = configuration.usedImages
        // Exempt images are left out of both the progress and the count, so they never hold back
        // the save.
        val usedImagesWithoutExempted = usedImages.filterNot { it.isExemptFromImagePool }
        // Upload ids are deduplicated, so an upload used by several images counts once; for
        // example, three images sharing two uploads give a set of two.
        val usedUploads = usedImagesWithoutExempted.map { it.uploadId }.toSet()
        // Each upload contributes up to 100 progress units, so two uploads give a maximum of 200.
        val maxProgress = usedUploads.size * 100

        progressJob = store.viewModelScope.launch {
            databaseClient.imageStatus.getProgressOfFlow(usedUploads).collect { progress ->
                val progressPercentage = ((progress / maxProgress.toDouble()) * 100).toInt()
                store.dispatch(CalendarConfiguratorStore.Action.SaveToAccountProgress(progressPercentage))
            }
        }

        countJob = store.viewModelScope.launch {
            databaseClient.imageStatus.getCountUploadedFlow(usedUploads).collect { uploadedImages ->
                if (uploadedImages == usedUploads.size) {
                    store.dispatch(CalendarConfiguratorStore.Action.SaveToAccountProgress(progress = 100))
                    // Cancelling here stops any progress dispatch after the final 100, and stops
                    // later count emissions from starting the account call again.
                    progressJob?.cancel()
                    countJob?.cancel()

                    // This is a new coroutine in viewModelScope, not a child of countJob, so the
                    // account calls keep running after countJob is cancelled just above.
                    store.viewModelScope.launch {
                        val storedCustomer = customerDataStorage.getCustomer()

                        // isSavedToAccount chooses between creating a new account calendar and
                        // updating the existing one.
                        if (!store.currentState.isSavedToAccount) {
                            if (storedCustomer == null) {
                                isSaveOngoing = false
                                store.dispatch(action = CalendarConfiguratorStore.Action.SaveToAccountError)
                                store.emitEvent(CalendarConfiguratorStore.Event.SaveToAccountError)
                                return@launch
                            }

                            // The customer's calendars are fetched here only to number the default
                            // name.
                            val apiResult = appApiClient.calendar.getAllCustomerCalendars(customerId = storedCustomer.id)
                            if (apiResult is AppApiResult.Success) {
                                // The number is the existing count plus one, so a customer with
                                // four calendars gets 5.
                                val defaultName = translations.get("material.calendarName.defaultName")
                                        .replace("[COMPANY_NAME]", "ExampleCompany")
                                        .replace("[NUMBER]", (apiResult.response.requirePayload().size + 1).toString())

                                store.dispatch(CalendarConfiguratorStore.Action.SetName(defaultName))

                                // The configuration is read back from the store after SetName, and
                                // the passed one is used only when the state holds none.
                                val createResult = appApiClient.calendar.createCustomerCalendar(
                                        calendarComposition = (store.currentState.configuration ?: configuration).toComposition()
                                )
                                if (createResult is AppApiResult.Success) {
                                    isSaveOngoing = false
                                    updateCalendarArticle(configuration = store.currentState.configuration ?: configuration)
                                    // After creation the local calendar draft is cleared.
                                    productDraftStorage.clearCalendar()
                                    store.emitEvent(CalendarConfiguratorStore.Event.StartAutosaveToAccount)
                                    // The id returned by the create call is handed to the store.
                                    store.dispatch(action = CalendarConfiguratorStore.Action.CustomerCalendarCreated(
                                            id = createResult.response.requirePayload().id
                                    ))
                                }

                                if (createResult is AppApiResult.Error) {
                                    isSaveOngoing = false
                                    store.dispatch(action = CalendarConfiguratorStore.Action.SaveToAccountError)
                                    store.emitEvent(CalendarConfiguratorStore.Event.SaveToAccountError)
                                }
                            }

                            if (apiResult is AppApiResult.Error) {
                                isSaveOngoing = false
                                store.dispatch(action = CalendarConfiguratorStore.Action.SaveToAccountError)
                                store.emitEvent(CalendarConfiguratorStore.Event.SaveToAccountError)
                            }
                            // Returning here keeps the create path from falling through to the
                            // update call below.
                            return@launch
                        }

                        // The update sends the configuration passed to save, not the store's
                        // current one.
                        val result = appApiClient.calendar.updateCustomerCalendar(
                                customerCalendarId = configuration.id,
                                calendarComposition = configuration.toComposition()
                        )

                        if (result is AppApiResult.Success) {
                            isSaveOngoing = false
                            updateCalendarArticle(configuration = configuration)
                            store.dispatch(action = CalendarConfiguratorStore.Action.CustomerCalendarUpdated)
                        }

                        if (result is AppApiResult.Error) {
                            isSaveOngoing = false
                            store.dispatch(action = CalendarConfiguratorStore.Action.SaveToAccountError)
                            store.emitEvent(CalendarConfiguratorStore.Event.SaveToAccountError)
                        }
                    }
                }
            }
        }
    }

    private fun updateCalendarArticle(configuration: CalendarConfiguration) {
        val articleIdIfExists = store.currentState.articleId
        // The article is only updated when an existing cart article is being edited; otherwise
        // nothing happens.
        if (articleIdIfExists == null || !store.currentState.isEditMode) return

        // This action is dispatched before the launch, so the store receives it before either
        // ArticleUpdated or AddToCartFailed.
        store.dispatch(action = CalendarConfiguratorStore.Action.AddToCartButtonClicked)

        store.viewModelScope.launch {
            // requireActivity throws if the fragment is no longer attached when this coroutine
            // runs.
            addToCartUseCase.updateArticle(
                    articleIdIfExists,
                    configuration = configuration,
                    getContentView(fragment.requireActivity())
            ).onSuccess {
                store.dispatch(action = CalendarConfiguratorStore.Action.ArticleUpdated)
            }.onFailure {
                // A failure is logged and reported to the store, and the update is not retried.
                Timber.e(it, "Calendar auto save article update failed.")
                store.dispatch(action = CalendarConfiguratorStore.Action.AddToCartFailed)
            }
        }
    }
}
