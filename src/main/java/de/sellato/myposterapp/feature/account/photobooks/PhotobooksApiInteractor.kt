/*
 * Loads, renames, deletes, edits and adds to cart the customer's saved photobooks through
 * AppApiClient, and reports each outcome to PhotobooksStore as actions. Editing and adding to cart
 * both rebuild a PhotobookConfiguration from a fetched composition in three steps.
 * loadPhotobookConfigurationData fetches the shared photobook data,
 * loadPhotobookConfigurationTemplate picks a template and fetches it, and
 * createPhotobookConfiguration emits the result. Cart additions pass through photobookOrderQueue,
 * so only one addPhotobookArticle request runs at a time. Every subscription is disposed at the
 * fragment's ON_DESTROY, and most results are observed on the main thread.
 */
package de.sellato.myposterapp.feature.account.photobooks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.api.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.type.api.photobook.CustomerPhotobook
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplate
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplateRequestPhotobook
import de.sellato.myposterapp.core.type.domain.cart.PhotobookArticle
import de.sellato.myposterapp.core.type.domain.photobook.Photobook
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookComposition
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.util.image.ImageFitCalculator
import de.sellato.myposterapp.core.util.photobook.calculatePageCount
import de.sellato.myposterapp.feature.account.R

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.launch

/**
 * The fragment supplies the lifecycle for disposal, the resources for empty-template ids, and the
 * toast and activity start used after a success.
 */
internal class PhotobooksApiInteractor(
    private val fragment: PhotobooksFragment,
    private val store: PhotobooksStore,
    private val appApiClient: AppApiClient,
    private val orderManager: OrderManager,
    private val imageFitCalculator: ImageFitCalculator,
    private val appState: AppState,
    private val imageStorage: ImageStorage,
    private val objectStorage: ObjectStorage,
    private val customerDataStorage: CustomerDataStorage
) {
    /**
     * Holds pending cart additions in arrival order, and the head is the request in flight. Minus
     * on a list removes only the first equal pair, so a pair queued twice is sent twice.
     */
    private var photobookOrderQueue: List<Pair<CustomerPhotobook, PhotobookConfiguration>> = emptyList()

    /**
     * UpdateStarted goes out before the request. On success the list reaches the store and is also
     * persisted locally. On failure only UpdateFailed is sent, and the persisted list stays as it
     * was.
     */
    fun update() {
        store.dispatch(PhotobooksStore.Action.UpdateStarted)

        appApiClient.getCustomerPhotobooks()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
            .subscribe { photobooks, error ->
                if (error == null) {
                    store.dispatch(PhotobooksStore.Action.PhotobooksUpdated(photobooks))
                    customerDataStorage.persistPhotobooks(photobooks)
                } else {
                    store.dispatch(PhotobooksStore.Action.UpdateFailed)
                }
            }
    }

    /**
     * Runs three stages: fetch the composition, build its configuration, then save the thumbnail
     * and queue it. A failure at any stage dispatches AddToCartError with the customer photobook's
     * id, and nothing is queued.
     */
    fun addToCart(customerPhotobook: CustomerPhotobook) {
        appApiClient.getCustomerPhotobook(customerPhotobook.id)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
            .subscribe { it, error ->
                if (error == null) {
                    loadPhotobookConfigurationData(it)
                        .autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
                        .subscribe { config, error ->
                            if (error == null) {
                                // The thumbnail is stored under the configuration's internalId
                                // before queuing. If persisting throws, addConfigurationToCart is
                                // skipped and the error path runs.
                                fragment.lifecycleScope.launch {
                                    try {
                                        imageStorage.persistThumbnail(config.internalId.toString(), customerPhotobook.coverPreviewSrc)
                                        addConfigurationToCart(customerPhotobook, config)
                                    } catch (error: Throwable) {
                                        onAddToCartError(customerPhotobook)
                                    }
                                }
                            } else {
                                onAddToCartError(customerPhotobook)
                            }
                        }
                } else {
                    onAddToCartError(customerPhotobook)
                }
            }
    }

    /**
     * Fetches the full composition and sends back a copy with only the name changed. The store
     * gets the new name only after the server completes the update.
     */
    fun changeName(compositionId: Int, name: String) {
        store.dispatch(PhotobooksStore.Action.UpdateStarted)

        appApiClient.getCustomerPhotobook(compositionId)
            .flatMapCompletable {
                appApiClient.updateCustomerPhotobook(compositionId, it.copy(name = name))
            }
            .autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
            .subscribe({
                store.dispatch(PhotobooksStore.Action.ChangeNameSuccess(compositionId, name))
            }, {
                store.dispatch(PhotobooksStore.Action.ChangeNameError)
            })
    }

    /**
     * The store drops the book only after the server confirms the delete. DeleteError leaves the
     * list unchanged.
     */
    fun delete(compositionId: Int) {
        store.dispatch(PhotobooksStore.Action.UpdateStarted)

        appApiClient.deleteCustomerPhotobook(compositionId)
            .autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
            .subscribe({
                store.dispatch(PhotobooksStore.Action.DeleteSuccess(compositionId))
            }, {
                store.dispatch(PhotobooksStore.Action.DeleteError)
            })
    }

    /**
     * The configuration is persisted under a fixed key before EditSuccess is dispatched and the
     * configurator activity starts. A failure in either the composition fetch or the configuration
     * build ends in EditError.
     */
    fun edit(customerPhotobook: CustomerPhotobook) {
        appApiClient.getCustomerPhotobook(customerPhotobook.id)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                loadPhotobookConfigurationData(it)
            }
            .autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
            .subscribe { configuration, error ->
                if (error == null) {
                    objectStorage.persist("KEY_ACCOUNT_PHOTOBOOK_CONFIGURATION", configuration)

                    store.dispatch(PhotobooksStore.Action.EditSuccess)

                    fragment.startPhotobookConfiguratorActivity()
                } else {
                    store.dispatch(PhotobooksStore.Action.EditError)
                }
            }
    }

    /**
     * On success the article number returned by the server goes into a PhotobookArticle added to
     * the local order. Either way the pair is then dequeued and the next head is sent.
     */
    private fun executeAddConfigurationToCart(photobook: CustomerPhotobook, configuration: PhotobookConfiguration) {
        appApiClient.addPhotobookArticle(configuration.toComposition())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
            .subscribe { response, error ->
                if (error == null) {
                    orderManager.addToOrder(PhotobookArticle(appState.getId(), response.articleNumber, configuration, photobook.dateLastSaved))

                    store.dispatch(PhotobooksStore.Action.AddToCartSuccess(configuration.id))

                    fragment.showAddedToCartToast()
                } else {
                    store.dispatch(PhotobooksStore.Action.AddToCartError(configuration.id))
                }

                // Removal happens on failure too, so a failed book never blocks the queue.
                // Example: with queue [A, B], A finishes, the queue becomes [B] and B is sent.
                // When B finishes the queue is empty and the chain stops.
                photobookOrderQueue -= photobook to configuration

                photobookOrderQueue.firstOrNull()?.let {
                    executeAddConfigurationToCart(it.first, it.second)
                }
            }
    }

    /**
     * Requires data.templateInfos to contain the template's id and composition.id to be non-null;
     * otherwise first and !! throw. Each page is converted with the total page count from
     * calculatePageCount, plus the fonts and the image fit calculator.
     */
    private fun createPhotobookConfiguration(data: PhotobookData, template: PhotobookTemplate, composition: PhotobookComposition, photobook: Photobook, emitter: SingleEmitter<PhotobookConfiguration>) {
        val templateInfo = data.templateInfos.first { it.id == template.id }

        emitter.onSuccess(
            PhotobookConfiguration(
                composition.id!!,
                appState.getIntId(),
                composition.version,
                composition.uuid,
                composition.dateStarted,
                composition.name,
                composition.platformTracking,
                composition.wasRocketModeUsed,
                photobook,
                composition.pages.map { it.toConfigurationPage(photobook, calculatePageCount(composition.pages.size, photobook.hasSinglePages), data.fonts, imageFitCalculator) },
                templateInfo,
                template,
                data.productionTime
            )
        )
    }

    private fun loadPhotobookConfigurationTemplate(data: PhotobookData, it: PhotobookComposition, emitter: SingleEmitter<PhotobookConfiguration>) {
        // Picks the first catalogue photobook that matches the composition's photobook info, and
        // throws if none matches.
        val photobook = data.photobooks.first { photobook ->
            photobook.matchesInfo(it.photobook)
        }
        // These resource ids mark empty templates. Example: page template ids [5, 5, 7, null]
        // group to {5: 2, 7: 1}, so 5 wins. If 5 is an empty id, or no page has a template id, the
        // default for the photobook's orientation is used. getValue throws if that orientation has
        // no default.
        val templateIds = fragment.resources.getIntArray(R.array.photobook_empty_template_ids)

        // most used template of the pages, unless it is an empty one; otherwise the default for the orientation
        val templateId = it.pages
            .mapNotNull { it.templateId }
            .groupBy { it }
            .maxByOrNull { it.value.size }
            ?.key
            ?.takeIf { !templateIds.contains(it) }
            ?: data.defaults.templateIds.getValue(photobook.orientation)

        // The same page count goes into the template request and into each converted page.
        val pageCount = calculatePageCount(it.pages.size, photobook.hasSinglePages)

        // Requests the template with empty lists for the third and fourth arguments, carrying over
        // the composition's uuid and start date. The result, or the error, is forwarded to the
        // caller's emitter.
        appApiClient.getPhotobookTemplate(PhotobookTemplateRequestPhotobook.fromPhotobook(photobook, pageCount), templateId, emptyList(), emptyList(), it.uuid, it.dateStarted)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
            .subscribe { template, error ->
                if (error == null) {
                    createPhotobookConfiguration(data, template, it, photobook, emitter)
                } else {
                    emitter.onError(error)
                }
            }
    }

    /**
     * Single.create wraps the nested callbacks, so the caller gets one Single. It emits the
     * finished configuration, or the error from either the data fetch or the template fetch. The
     * inner subscriptions are disposed with the fragment, not with this Single.
     */
    private fun loadPhotobookConfigurationData(it: PhotobookComposition): Single<PhotobookConfiguration> {
        return Single.create { emitter ->
            appApiClient.getPhotobookData()
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
                .subscribe { data, error ->
                    if (error == null) {
                        loadPhotobookConfigurationTemplate(data, it, emitter)
                    } else {
                        emitter.onError(error)
                    }
                }
        }
    }

    /**
     * Sending starts here only when the queue was empty before this pair was added. Otherwise the
     * running chain in executeAddConfigurationToCart reaches the pair later.
     */
    private fun addConfigurationToCart(photobook: CustomerPhotobook, configuration: PhotobookConfiguration) {
        photobookOrderQueue += photobook to configuration

        if (photobookOrderQueue.size == 1) {
            executeAddConfigurationToCart(photobook, configuration)
        }
    }

    /**
     * Reports with the customer photobook's id, while errors from the server request use the
     * configuration's id.
     */
    private fun onAddToCartError(photobook: CustomerPhotobook) {
        store.dispatch(PhotobooksStore.Action.AddToCartError(photobook.id))
    }
}
