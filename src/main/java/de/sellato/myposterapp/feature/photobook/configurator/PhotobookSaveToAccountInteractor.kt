/*
 * Saves the current photobook configuration to the customer's account, but only after every image
 * it uses has finished uploading. save watches two LiveData streams from the image-status
 * database. One gives summed upload progress, which is turned into a percentage for the store. The
 * other counts completed uploads. When that count reaches the number of awaited images, both
 * observers are removed. The configuration is then either sent as an update to the existing
 * account photobook or created as a new one with a numbered default name. updatePhotobookArticle
 * then refreshes the matching cart article in edit mode.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose

import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.database.DatabaseClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.autoDisposeOnStop

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

class PhotobookSaveToAccountInteractor(
    private val fragment: PhotobookFragment,
    private val store: PhotobookStore,
    private val cartInteractor: PhotobookCartInteractor,
    private val appApiClient: AppApiClient,
    private val databaseClient: DatabaseClient,
    private val productDraftStorage: ProductDraftStorage,
    private val customerDataStorage: CustomerDataStorage,
    private val translations: Translations
) {
    /**
     * Guards save against re-entry: it is set before the observers are attached and cleared when a
     * save finishes or fails, so calls made while uploads are still pending are ignored.
     */
    private var isSaveOngoing = false
    /**
     * Both LiveData references are kept so the count observer can detach both observers once all
     * uploads are done.
     */
    private var progressLiveData: LiveData<Int>? = null
    private var countLiveData: LiveData<Int>? = null

    private val currentState: PhotobookState
        get() = store.currentState

    fun save(callback: (() -> Unit)?) {
        if (isSaveOngoing) return

        isSaveOngoing = true
        // Only images not exempt from the image pool are waited on; a missing configuration or
        // image list gives an empty list.
        val imageUploadIds =
            currentState.configuration?.usedImages?.filter { !it.isExemptFromImagePool }?.map { it.uploadId }
                ?: listOf()
        // Each image contributes up to 100 progress units
        val completeProgress = 100 * imageUploadIds.size
        val progress = databaseClient.getImageStatus().getProgressOf(imageUploadIds)
        progress.observe(
            fragment,
            {
                // For example, 3 images give completeProgress 300, so a summed progress of 150
                // dispatches 50 percent.
                val percent = ((it.toDouble() / completeProgress) * 100).toInt()
                store.dispatch(PhotobookStore.Action.SaveToAccountProgress(percent))
            })
        progressLiveData = progress
        val imagesCount = databaseClient.getImageStatus().getCountUploaded(imageUploadIds)
        imagesCount.observe(
            fragment,
            { count ->
                if (count != null && count == imageUploadIds.size) {
                    // Reached when the uploaded count equals the awaited count, for example 3 of
                    // 3; the observers are removed next so later database changes cannot start a
                    // second upload.
                    store.dispatch(PhotobookStore.Action.SaveToAccountProgress(100))
                    progressLiveData?.removeObservers(fragment)
                    countLiveData?.removeObservers(fragment)
                    // Without a configuration the save is dropped quietly and the guard is cleared
                    // so save can be called again.
                    val configuration = currentState.configuration ?: run {
                        isSaveOngoing = false
                        return@observe
                    }
                    val customer = customerDataStorage.getCustomer()
                    // A photobook already on the account is updated by its configuration id;
                    // otherwise a new one is created, which requires a stored customer.
                    if (currentState.isSavedToAccount()) {
                        val composition = configuration.toComposition()
                        // The subscription is disposed with the fragment's lifecycle, and results
                        // are handled on the main thread.
                        appApiClient
                            .updateCustomerPhotobook(configuration.id, composition)
                            .observeOn(AndroidSchedulers.mainThread())
                            .autoDispose(AndroidLifecycleScopeProvider.from(fragment))
                            .subscribe(
                                {
                                    isSaveOngoing = false
                                    updatePhotobookArticle()
                                    store.dispatch(PhotobookStore.Action.CustomerPhotobookUpdated)
                                    callback?.invoke()
                                },
                                {
                                    isSaveOngoing = false
                                    store.dispatch(PhotobookStore.Action.SaveToAccountError)
                                    fragment.showSaveToAccountErrorDialog()
                                }
                            )
                    } else if (customer != null) {
                        // The create path runs as a coroutine in the store's viewModelScope, using
                        // suspend and await calls instead of subscriptions.
                        store.viewModelScope.launch {
                            val customerPhotobooksResult =
                                appApiClient.getAllCustomerPhotobooks(customer.id)
                            val customerPhotobooks = when (customerPhotobooksResult) {
                                is AppApiResult.Success -> customerPhotobooksResult.response.requirePayload()
                                else -> {
                                    isSaveOngoing = false
                                    store.dispatch(PhotobookStore.Action.SaveToAccountError)
                                    fragment.showSaveToAccountErrorDialog()
                                    return@launch
                                }
                            }
                            // The default name is numbered from the existing count: with 2
                            // photobooks on the account, "[NUMBER]" in the translated text becomes
                            // "3".
                            val counterPattern = "NUMBER"
                            val nextCount = customerPhotobooks.size + 1
                            val nextName = translations
                                .get("material.photobookName.defaultName")
                                .replace("[$counterPattern]", "$nextCount")

                            // The new name is set in the store before the create request is sent.
                            store.dispatch(PhotobookStore.Action.SetName(nextName))

                            try {
                                val response = appApiClient
                                    .createCustomerPhotobook(configuration.toComposition())
                                    .await()
                                isSaveOngoing = false
                                updatePhotobookArticle()
                                // After creation the local photobook draft is cleared and autosave
                                // to the account is started, before the store is given the new id.
                                productDraftStorage.clearPhotobook()
                                fragment.startAutosaveToAccount()
                                store.dispatch(PhotobookStore.Action.CustomerPhotobookCreated(response.id))
                                callback?.invoke()
                            } catch (e: Throwable) {
                                isSaveOngoing = false
                                store.dispatch(PhotobookStore.Action.SaveToAccountError)
                                fragment.showSaveToAccountErrorDialog()
                            }
                        }
                    } else {
                        // With no stored customer the save ends without dispatching an error.
                        isSaveOngoing = false
                    }
                }
            })
        countLiveData = imagesCount
    }

    /**
     * updatePhotobookArticle only acts when the state has an article id and is in edit mode. It
     * rewrites that cart article with the current configuration and reports progress and outcome
     * through the add-to-cart actions. The subscription is disposed when the fragment's view
     * stops.
     */
    @SuppressLint("CheckResult")
    fun updatePhotobookArticle() {
        val articleId = currentState.articleId
        val configuration = currentState.configuration ?: return
        if (articleId != null && currentState.isEditMode()) {
            store.dispatch(PhotobookStore.Action.AddToCartButtonClicked)
            cartInteractor
                .updateArticle(configuration, articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposeOnStop(fragment.viewLifecycleOwner)
                .subscribe(
                    { store.dispatch(PhotobookStore.Action.AddToCartSucceeded) },
                    { store.dispatch(PhotobookStore.Action.AddToCartFailed) }
                )
        }
    }
}
