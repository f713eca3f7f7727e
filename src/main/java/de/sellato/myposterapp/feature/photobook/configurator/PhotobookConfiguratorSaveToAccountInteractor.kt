/*
 * Waits until every pooled image of the current photobook configuration has finished uploading,
 * reporting progress to the store along the way, and then saves the photobook to the customer's
 * account. save starts two collectors in the store's viewModelScope: one turns summed upload
 * progress into a percentage, the other watches the uploaded count. When the count matches the
 * image count, both collectors are cancelled and the account save runs. That save either creates a
 * new customer photobook or updates the existing one, and in edit mode it then updates the cart
 * article.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import androidx.lifecycle.viewModelScope

import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.screen.util.contentView
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobook.configurator.PhotobookConfiguratorStore.Action
import de.sellato.myposterapp.feature.photobook.configurator.usecases.PhotobookConfiguratorAddToCartUseCase
import de.sellato.myposterapp.feature.photobook.configurator.usecases.PhotobookConfiguratorAddToCartUseCaseImpl

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class PhotobookConfiguratorSaveToAccountInteractor(
    private val fragment: PhotobookConfiguratorFragment,
    private val store: PhotobookConfiguratorStore,
    addToCartUseCase: PhotobookConfiguratorAddToCartUseCaseImpl,
    private val appApiClient: AppApiClient,
    private val databaseClient: DatabaseClient,
    private val productDraftStorage: ProductDraftStorage,
    private val customerDataStorage: CustomerDataStorage,
    private val translations: Translations
) {
    private val addToCartUseCase: PhotobookConfiguratorAddToCartUseCase = addToCartUseCase
    private var progressJob: Job? = null
    private var countJob: Job? = null
    /**
     * Set in save and cleared only inside saveToAccountBody, so further save calls return early
     * until that body reaches one of its exits.
     */
    private var isSaveOngoing = false

    fun save(callback: () -> Unit) {
        if (isSaveOngoing) {
            return
        }
        isSaveOngoing = true

        val configuration = store.currentState.configuration
        // Images exempt from the image pool are skipped, and the set merges images that share an
        // uploadId. A null configuration yields an empty set.
        val uploadIds = configuration?.usedImages?.filter { !it.isExemptFromImagePool }?.map { it.uploadId }?.toSet()
                ?: emptySet()
        // Every image contributes up to 100 progress points
        val completeProgress = uploadIds.size * 100

        progressJob = store.viewModelScope.launch {
            databaseClient.imageStatus.getProgressOfFlow(uploadIds).collect { uploadProgress ->
                val progress = uploadProgress.toDouble().div(completeProgress).times(100).toInt()
                // Example: with 3 uploads, completeProgress is 300, and a summed progress of 150
                // dispatches 50. With no uploads, 0.0/0 is NaN, which toInt turns into 0.
                store.dispatch(Action.SaveToAccountProgress(progress))
            }
        }

        countJob = store.viewModelScope.launch {
            // The save is triggered only when the emitted count equals the number of distinct
            // upload ids.
            databaseClient.imageStatus.getCountUploadedFlow(uploadIds).collect { uploadedCount ->
                if (uploadedCount == uploadIds.size) {
                    store.dispatch(Action.SaveToAccountProgress(100))
                    progressJob?.cancel()
                    countJob?.cancel()
                    // Runs in a new coroutine because countJob, whose collector is executing here,
                    // was just cancelled. Running the body inside that collector would let the
                    // cancellation reach it.
                    store.viewModelScope.launch { saveToAccountBody(callback) }
                }
            }
        }
    }

    private suspend fun saveToAccountBody(callback: () -> Unit) {
        val configuration = store.currentState.configuration
        if (configuration == null) {
            isSaveOngoing = false
            return
        }
        val customer = customerDataStorage.getCustomer()
        val isSavedToAccount = store.currentState.isSavedToAccount
        // Creating a photobook requires a customer. An already saved book takes the update path,
        // which never reads the customer.
        if (customer == null && !isSavedToAccount) {
            isSaveOngoing = false
            store.dispatch(Action.SaveToAccountError)
            store.emitEvent(PhotobookConfiguratorStore.Event.SaveToAccountError)
            return
        }

        if (!isSavedToAccount) {
            // customer cannot be null here, because the null case without isSavedToAccount
            // returned above.
            val photobooks = appApiClient.getAllCustomerPhotobooks(customer!!.id)
            if (photobooks is AppApiResult.Success) {
                // Example: 2 existing photobooks give number 3, which replaces [NUMBER] in the
                // translated default name.
                val number = photobooks.response.requirePayload().size + 1
                val name = translations.get("material.photobookName.defaultName").replace("[NUMBER]", number.toString())
                store.dispatch(Action.SetName(name))
            } else {
                isSaveOngoing = false
                store.dispatch(Action.SaveToAccountError)
                store.emitEvent(PhotobookConfiguratorStore.Event.SaveToAccountError)
                return
            }

            // Any exception from building the composition, the awaited Rx creation call, the steps
            // after it or the callback ends in the error action and event.
            runCatching {
                val composition = configuration.toComposition()
                val customerPhotobook = appApiClient.createCustomerPhotobook(composition).await()
                // Cleared before the follow-up steps run, so a later save is not blocked by them.
                isSaveOngoing = false

                updatePhotobookArticle()

                // The local draft is cleared only after the account copy has been created.
                productDraftStorage.clearPhotobook()
                store.emitEvent(PhotobookConfiguratorStore.Event.StartAutosaveToAccount)
                store.dispatch(Action.CustomerPhotobookCreated(id = customerPhotobook.id))
                callback()
            }.onFailure {
                isSaveOngoing = false
                store.dispatch(Action.SaveToAccountError)
                store.emitEvent(PhotobookConfiguratorStore.Event.SaveToAccountError)
            }
        } else {
            val id = configuration.id
            val composition = configuration.toComposition()
            // Uses the id already in the configuration instead of creating a new photobook.
            when (appApiClient.updateCustomerPhotobook(id = id, composition = composition)) {
                is AppApiResult.Success -> {
                    isSaveOngoing = false
                    updatePhotobookArticle()
                    store.dispatch(Action.CustomerPhotobookUpdated)
                    callback()
                }
                is AppApiResult.Error -> {
                    isSaveOngoing = false
                    store.dispatch(Action.SaveToAccountError)
                    store.emitEvent(PhotobookConfiguratorStore.Event.SaveToAccountError)
                }
            }
        }
    }

    private fun updatePhotobookArticle() {
        val articleId = store.currentState.articleId
        val configuration = store.currentState.configuration
        // The article is touched only in edit mode with both an article id and a configuration
        // present.
        if (configuration == null || articleId == null || !store.currentState.isEditMode) {
            return
        }

        store.viewModelScope.launch {
            // requireActivity below throws when the fragment is not attached, so an inactive
            // fragment ends the coroutine first.
            if (fragment.isActive) {
                store.dispatch(Action.AddToCartButtonClicked)
            } else {
                return@launch
            }

            val activity = fragment.requireActivity()
            val contentView = activity.contentView
            // The cast holds because the constructor only accepts the Impl type, and updateArticle
            // is called on that type.
            val result = (addToCartUseCase as PhotobookConfiguratorAddToCartUseCaseImpl).updateArticle(articleId, configuration, contentView)
            if (result.isSuccess) {
                store.dispatch(Action.ArticleUpdated)
            }
            if (result.isFailure) {
                store.dispatch(Action.AddToCartFailed)
            }
        }
    }
}
