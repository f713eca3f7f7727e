/*
 * Turns either a saved photobook composition or a fresh set of images into a
 * PhotobookConfiguration, its pages and its template, and hands them to an onLoaded callback. load
 * waits for the composition Single on the main thread and matches its product options against the
 * photobook catalogue. It then picks a template id, loads that template through the fragment and
 * rebuilds every page, slot and text as configuration types. createNewConfiguration instead loads
 * the chosen template and lets PhotobookPageFiller lay the given images onto its page designs.
 * Both paths show a loading-error dialog on failure, and its retry repeats the same call with the
 * same arguments. updateLastEditedTime separately tracks whether the cart photobook was saved
 * later in the account, and notifies the store when it is found.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import androidx.lifecycle.Lifecycle
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.order.PhotobookArticle
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookAssets
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookComposition
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplate
import de.sellato.myposterapp.core.model.domain.photobook.util.calculatePageCount
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator
import de.sellato.myposterapp.core.util.photobook.CanvasTextLayouter
import de.sellato.myposterapp.core.util.photobook.PhotobookPageFiller
import de.sellato.myposterapp.core.util.photobook.getFonts
import de.sellato.myposterapp.core.util.photobook.layoutPhotobookTexts
import de.sellato.myposterapp.core.util.photobook.showPhotobookDataLoadingErrorDialog
import de.sellato.myposterapp.datatransfer.photobook.PhotobookFragmentArgsData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date

/**
 * A helper class for loading photobook compositions.
 */
class PhotobookCompositionLoader(
    private val fragment: PhotobookFragment,
    private val argsData: PhotobookFragmentArgsData,
    private val store: PhotobookStore,
    private val appState: AppState,
    private val objectStorage: ObjectStorage,
    private val customerDataStorage: CustomerDataStorage,
    private val appApiClient: AppApiClient,
    private val orderManager: OrderManager,
    private val imageFitCalculator: CanvasImageFitCalculator,
    private val textLayouter: CanvasTextLayouter,
    private val translations: Translations,
    private val tracking: Tracking
) {
    /**
     * Builds a configuration from an existing composition. A null configurationId, internalId,
     * usedPhotos or unusedImages falls back to the composition id, appState.intId or an empty
     * list. onLoaded runs only after both the composition and its template arrive without error.
     */
    fun load(
        compositionObservable: Single<PhotobookComposition>,
        data: PhotobookData,
        configurationId: Int?,
        internalId: Int?,
        usedPhotos: List<Photo>?,
        unusedImages: List<Image>?,
        onLoaded: (OnLoadedParams) -> Unit
    ) {
        // Results are delivered on the main thread, and this outer subscription is disposed when
        // the fragment reaches ON_DESTROY.
        compositionObservable
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY))
            .subscribe { composition, error ->
                // Errors show a dialog that offers a retry.
                if (error == null) {
                    // The catalogue entry must match all five product options of the composition;
                    // first throws NoSuchElementException if none does.
                    val photobook = data.photobooks.first {
                        it.printing == composition.photobook.printing
                                && it.cover == composition.photobook.cover
                                && it.binding == composition.photobook.binding
                                && it.paper == composition.photobook.paper
                                && it.format == composition.photobook.format
                    }
                    // A template id listed in this resource is handled the same as a composition
                    // with no template id, so the default template is used instead.
                    val emptyTemplateIds = fragment.resources.getIntArray(R.array.photobook_empty_template_ids)

                    // Find a usable template id.
                    val usedTemplateId = composition.pages
                        .mapNotNull { page -> page.templateId }
                        .groupBy { it }
                        .maxByOrNull { it.value.size }
                        ?.key
                    // Example: page template ids [5, 5, 7, null] group to {5: 2 pages, 7: 1 page},
                    // so 5 is used unless it is in emptyTemplateIds. Pages without any ids give
                    // null. On a tie the id that appears first wins, because groupBy keeps
                    // first-appearance order and maxByOrNull keeps the first maximum.
                    val templateId = if (usedTemplateId == null || emptyTemplateIds.contains(usedTemplateId)) {
                        // getValue throws if the defaults hold no template id for this
                        // orientation.
                        data.defaults.templateIds.getValue(photobook.orientation)
                    } else {
                        usedTemplateId
                    }

                    // The count depends on whether the product uses single pages. The same value
                    // feeds loadTemplate and every image fit calculation below.
                    val pageCount = calculatePageCount(composition.pages.size, photobook.hasSinglePages)

                    // The template is requested without cover or page images, because the pages
                    // are taken from the composition itself.
                    fragment.loadTemplate(
                        templateId,
                        photobook,
                        pageCount,
                        emptyList(),
                        emptyList(),
                        composition.uuid,
                        composition.dateStarted
                    )
                        .subscribe { template: PhotobookTemplate, templateError: Throwable? ->
                            if (templateError == null) {
                                // configurationId takes precedence over the composition id; if
                                // both are null, the !! throws inside this callback.
                                val id = configurationId ?: composition.id!!
                                val internal = internalId ?: appState.intId
                                val usedPhotosList = usedPhotos ?: emptyList()
                                val unusedImagesList = unusedImages ?: emptyList()
                                // A template info with the loaded template's id must exist,
                                // otherwise first throws.
                                val templateInfo = data.templateInfos.first { it.id == template.id }
                                // Scalar fields are copied from the composition. Pages are rebuilt
                                // one to one, so their order and count match composition.pages.
                                val configuration = PhotobookConfiguration(
                                    id = id,
                                    internalId = internal,
                                    version = composition.version,
                                    uuid = composition.uuid,
                                    dateStarted = composition.dateStarted,
                                    name = composition.name,
                                    platformTracking = composition.platformTracking,
                                    wasRocketModeUsed = composition.wasRocketModeUsed,
                                    photobook = photobook,
                                    pages = composition.pages.map { page ->
                                        val pagePhotos = page.canvas.slots.map { slot ->
                                            val pageType = page.type
                                            val slotImage = slot.image
                                            // Slot photo resolution: use the image converted with
                                            // the ARTICLE_ORDER provider type if that yields a
                                            // photo. Otherwise, and only when the image has no
                                            // imageEntityId, use a used photo whose uploadId
                                            // equals the image's idExternal. In every other case
                                            // the slot has no photo.
                                            val slotPhoto = slotImage?.toPhoto(ImageProviderType.ARTICLE_ORDER)
                                                ?: if (slotImage?.imageEntityId == null) {
                                                    // Fall back to a used photo with a matching upload id.
                                                    usedPhotosList
                                                        .find { it.image.uploadId == slotImage?.idExternal }
                                                } else {
                                                    null
                                                }

                                            // The factor describes how the cropped photo fits this
                                            // slot on this page, given the product, page count and
                                            // canvas size; slots without a photo get 0.0.
                                            val photoSizingFactor = slotPhoto?.let { photo ->
                                                imageFitCalculator.calculatePhotobookImageFit(
                                                    photobook = photobook,
                                                    pageCount = pageCount,
                                                    pageType = pageType,
                                                    canvasPageWidth = page.canvas.width,
                                                    canvasPageHeight = page.canvas.height,
                                                    slotWidth = slot.width,
                                                    slotHeight = slot.height,
                                                    cropCoordinates = photo.cropCoordinates,
                                                    originalImageSize = photo.image.size
                                                )
                                            } ?: 0.0

                                            // Geometry, mask, scaling, style and frame are copied
                                            // unchanged; only photo and photoSizingFactor are
                                            // derived here.
                                            ConfigurationCanvasSlot(
                                                id = slot.id,
                                                x = slot.x,
                                                y = slot.y,
                                                z = slot.z,
                                                xOriginal = slot.xOriginal,
                                                yOriginal = slot.yOriginal,
                                                width = slot.width,
                                                height = slot.height,
                                                widthOriginal = slot.widthOriginal,
                                                heightOriginal = slot.heightOriginal,
                                                rotation = slot.rotation,
                                                mask = slot.mask,
                                                scalingType = slot.scalingType,
                                                style = slot.style,
                                                frame = slot.frame,
                                                photo = slotPhoto,
                                                photoSizingFactor = photoSizingFactor
                                            )
                                        }
                                        // Each text is converted with the fonts from the photobook
                                        // data.
                                        val texts = page.canvas.texts.map { text ->
                                            text.toConfigurationCanvasText(data.getFonts(), false)
                                        }
                                        // Page and canvas ids are converted to strings for the
                                        // configuration model.
                                        PhotobookConfigurationPage(
                                            id = page.id.toString(),
                                            type = page.type,
                                            canvas = ConfigurationCanvas(
                                                id = page.canvas.id.toString(),
                                                version = page.canvas.version,
                                                width = page.canvas.width,
                                                height = page.canvas.height,
                                                refinementType = page.canvas.refinementType,
                                                layoutArea = page.canvas.layoutArea,
                                                gridLayout = page.canvas.gridLayout,
                                                background = page.canvas.background,
                                                slots = pagePhotos,
                                                cliparts = page.canvas.cliparts,
                                                texts = texts,
                                                lines = page.canvas.lines,
                                                borders = page.canvas.borders
                                            )
                                        )
                                    },
                                    selectedTemplateInfo = templateInfo,
                                    selectedTemplate = template,
                                    productionTime = data.productionTime,
                                    unusedImages = unusedImagesList
                                )

                                // pages repeats configuration.pages, so both load paths hand over
                                // the same OnLoadedParams shape.
                                onLoaded(
                                    OnLoadedParams(
                                        configuration = configuration,
                                        pages = configuration.pages,
                                        template = template
                                    )
                                )
                            } else {
                                // A template failure offers a retry that restarts the whole load,
                                // including the composition subscription, not just the template
                                // request.
                                fragment.showPhotobookDataLoadingErrorDialog({ // Retry callback.
                                    load(compositionObservable, data, configurationId, internalId, usedPhotos, unusedImages, onLoaded)
                                })
                            }
                        }
                } else {
                    // A composition failure offers a retry that resubscribes to the same
                    // compositionObservable with the same arguments.
                    fragment.showPhotobookDataLoadingErrorDialog({ // Retry callback.
                        load(compositionObservable, data, configurationId, internalId, usedPhotos, unusedImages, onLoaded)
                    })
                }
            }
    }

    /**
     * Starts a new configuration for argsData.photobookId from the given template id and images.
     * argsData.uuid and argsData.dateStarted must be set, otherwise !! throws.
     */
    fun createNewConfiguration(
        data: PhotobookData,
        templateId: Int,
        pageCount: Int,
        coverImages: List<Image>,
        pageImages: List<Image>,
        onLoaded: (OnLoadedParams) -> Unit
    ) {
        val photobook = data.photobooks.first { it.id == argsData.photobookId }
        // Unlike load, this template request receives the cover and page images.
        fragment.loadTemplate(
            templateId,
            photobook,
            pageCount,
            coverImages,
            pageImages,
            argsData.uuid!!,
            argsData.dateStarted!!
        )
            .subscribe { template: PhotobookTemplate, error: Throwable? ->
                if (error == null) {
                    // The configuration holds no pages and a selectedTemplate with id -1 and empty
                    // assets; the real pages and template travel separately in OnLoadedParams.
                    // Both id and internalId come from appState.intId, and the name is the
                    // translated headline prefixed with "sellato".
                    val configuration = PhotobookConfiguration(
                        id = appState.intId,
                        internalId = appState.intId,
                        uuid = argsData.uuid!!,
                        dateStarted = argsData.dateStarted!!,
                        name = "sellato ${translations.get("configurator.pages.headline")}",
                        wasRocketModeUsed = true,
                        photobook = store.photobookData.photobooks.first { it.id == argsData.photobookId },
                        pages = emptyList(),
                        selectedTemplateInfo = store.photobookData.templateInfos.first(),
                        selectedTemplate = PhotobookTemplate(-1, "-1",
                            emptyList(), PhotobookAssets(emptyList(), emptyList(), emptyList())),
                        productionTime = 0
                    )

                    // The template's page designs are filled with the images, page images first
                    // and cover images after them. The text layouter then positions texts on the
                    // resulting pages. The filler takes pageCount from the configuration, not from
                    // the pageCount parameter.
                    val pages = layoutPhotobookTexts(
                        textLayouter,
                        PhotobookPageFiller(
                            photobook = configuration.photobook,
                            pageCount = configuration.pageCount,
                            fonts = data.getFonts(),
                            imageFitCalculator = imageFitCalculator
                        ).convertDesignsToPages(
                            photobookPageDesigns = template.pageDesigns,
                            images = pageImages + coverImages
                        )
                    )

                    // onLoaded receives the filled pages, not configuration.pages, which is empty
                    // here.
                    onLoaded(
                        OnLoadedParams(
                            configuration = configuration,
                            pages = pages,
                            template = template
                        )
                    )
                } else {
                    // The retry repeats createNewConfiguration with identical arguments.
                    fragment.showPhotobookDataLoadingErrorDialog({ // Retry callback.
                        createNewConfiguration(data, templateId, pageCount, coverImages, pageImages, onLoaded)
                    })
                }
            }
    }

    /**
     * Result handed to onLoaded. pages can differ from configuration.pages: for new configurations
     * the configuration's list is empty and pages holds the filled ones.
     */
    data class OnLoadedParams(
        val configuration: PhotobookConfiguration,
        val pages: List<PhotobookConfigurationPage>,
        val template: PhotobookTemplate
    )

    /**
     * Fetches every photobook of the customer to choose which cart-open event to track. It then
     * tells the store if the article's configuration is among them. A failed API result counts as
     * not found.
     */
    suspend fun updateLastEditedTime(customer: Customer, article: PhotobookArticle) {
        val customerPhotobooks = appApiClient.getAllCustomerPhotobooks(customer.id)
        val customerPhotobook = (customerPhotobooks as? AppApiResult.Success)?.response?.requirePayload()
            ?.find { it.id == article.configurationId }

        /**
         * Opened in the account means the server saved the photobook after the article was last
         * updated. Example: saved at 10:05 and updated at 10:00 gives true. With no update date
         * the save date is compared with now, so the result is true only for a save date in the
         * future. No matching photobook gives false.
         */
        val openedInAccount = customerPhotobook?.dateLastSaved?.after(article._dateLastUpdated ?: Date()) ?: false

        /**
         * The tracked event is sent with a null first argument and one of two names chosen by
         * openedInAccount.
         */
        tracking.tools.event(
            null,
            if (openedInAccount) "photobook_cartAccountOpen" else "photobook_cartOpen"
        )

        /**
         * The store is notified whenever the configuration was found on the server, whether or not
         * its save date is newer.
         */
        if (customerPhotobook != null) {
            store.dispatch(PhotobookStore.Action.CustomerPhotobookUpdated)
        }
    }
}
