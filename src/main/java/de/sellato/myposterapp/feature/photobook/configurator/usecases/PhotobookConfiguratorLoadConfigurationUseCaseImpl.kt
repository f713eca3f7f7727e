/*
 * Loads a photobook configuration for the configurator and returns it, with the shared photobook
 * data, as a Result. load fetches the photobook data, looks up the article in the current order
 * and, when the args mark a draft, reads the stored draft configuration. It then hands all of
 * these, together with this instance, to PhotobookConfiguratorLoadCompositionBlock. The internal
 * loaders are never called inside this class. They cover three cases: an ordered or reordered
 * article, a customer photobook by id, and a new book built from a template and images. All three
 * meet in loadTemplate, and the first two also go through handlePhotobookCompositionResult.
 */
package de.sellato.myposterapp.feature.photobook.configurator.usecases

import android.content.Context
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.canvas.util.PhotobookPageFiller
import de.sellato.myposterapp.canvas.util.layoutPhotobookTexts
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.common.util.functions.createNumberId
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.canvas.getFonts
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.order.model.Article
import de.sellato.myposterapp.order.model.ArticleWithNumber
import de.sellato.myposterapp.order.model.PhotobookArticle
import de.sellato.myposterapp.order.model.ReorderedArticle
import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.PhotobookComposition
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookData
import de.sellato.myposterapp.photobook.model.PhotobookProductSize
import de.sellato.myposterapp.photobook.model.PhotobookTemplate
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateRequestPhotobook
import de.sellato.myposterapp.photobook.model.util.calculatePageCount
import kotlinx.coroutines.coroutineScope
import java.util.Date

/**
 * typefaceLoader and objectStorage are internal but unused here. The remaining dependencies feed
 * the API calls, the default name, text layout and image fitting.
 */
class PhotobookConfiguratorLoadConfigurationUseCaseImpl(
    private val context: Context,
    private val appApiClient: AppApiClient,
    internal val typefaceLoader: TypefaceLoader,
    private val orderManager: OrderManager,
    internal val objectStorage: ObjectStorage,
    private val productDraftStorage: ProductDraftStorage,
    private val translations: Translations,
    private val textLayouter: CanvasTextLayouter,
    private val imageFitCalculator: CanvasImageFitCalculator,
) :
    PhotobookConfiguratorLoadConfigurationUseCase {

    // Template IDs that are never taken over from a loaded composition
    private val emptyTemplateIds by lazy { listOf(23L, 40L, 41L, 42L) }

    /**
     * Any API failure becomes Result.failure, and the lookups below it never run.
     */
    override suspend fun load(
        args: PhotobookConfiguratorFragmentArgsData,
    ): Result<PhotobookConfiguratorLoadConfigurationUseCase.ResultData> = coroutineScope {
        val dataResult = appApiClient.photobook.getPhotobookDataSuspend()
        // Every result that is not a Success is cast to AppApiResult.Error, so a result of any
        // other subtype would throw ClassCastException instead of returning a failure.
        val data = (dataResult as? AppApiResult.Success)?.response?.requirePayload()
            ?: return@coroutineScope Result.failure((dataResult as AppApiResult.Error).throwable)

        // Photobook articles are searched before reordered ones, so if an id is in both lists the
        // photobook article wins. If neither list holds it, article is null.
        val article: Article? = orderManager.order.photobookArticles
            .find { it.id == args.articleId } ?: orderManager.order.reorderedArticles
            .find { it.id == args.articleId }
        // The draft is read only when the args mark it as one.
        val draft = if (args.isDraft) {
            // The draft stays null when the args do not mark it as a draft or when no
            // configuration is stored.
            productDraftStorage.getPhotobookConfiguration()?.configuration
        } else null

        loadComposition(args, article, draft, data)
    }

    private suspend fun loadComposition(
        args: PhotobookConfiguratorFragmentArgsData,
        article: Article?,
        draft: PhotobookConfiguration?,
        data: PhotobookData,
    ): Result<PhotobookConfiguratorLoadConfigurationUseCase.ResultData> = coroutineScope {
        // Passing this instance lets the block reach the internal loaders, and it runs inside the
        // scope opened here.
        PhotobookConfiguratorLoadCompositionBlock(args, this@PhotobookConfiguratorLoadConfigurationUseCaseImpl, article, draft, data).load(this)
    }

    /**
     * A PhotobookArticle carries its configuration id, internal id, used photos and unused images,
     * and these are carried into the loaded configuration. Any other ArticleWithNumber passes only
     * its number. In that case the composition must supply an id, or building the configuration
     * throws IllegalStateException.
     */
    internal suspend fun loadArticle(
        data: PhotobookData,
        number: ArticleWithNumber,
    ): Result<PhotobookConfiguratorLoadConfigurationUseCase.ResultData> {
        return when (number) {
            is PhotobookArticle -> handlePhotobookCompositionResult(
                appApiClient.photobook.getPhotobookArticle(number.number),
                data,
                number.configurationId,
                number.internalId,
                number.usedPhotos ?: emptyList(),
                number.unusedImages ?: emptyList(),
            )
            else -> handlePhotobookCompositionResult(
                appApiClient.photobook.getPhotobookArticle(number.number),
                data,
            )
        }
    }

    /**
     * This path alone sets a date, the moment of loading, and it passes no configuration id, so
     * the composition id is required.
     */
    internal suspend fun loadCustomerPhotobook(
        data: PhotobookData,
        customerPhotobookId: Long,
    ) = appApiClient.getCustomerPhotobook(customerPhotobookId)
        .let { handlePhotobookCompositionResult(it, data, date = Date()) }

    /**
     * Turns a fetched composition into a configuration. An Error result is returned as a failure.
     * Otherwise the payload is forced non-null, so a Success with no payload throws instead of
     * failing. The photobook is matched against data, the template is reloaded, and every page,
     * slot and text is copied into configuration types.
     */
    private suspend fun handlePhotobookCompositionResult(
        result: AppApiResult<PhotobookComposition>,
        data: PhotobookData,
        configurationId: Long? = null,
        internalId: Long? = null,
        usedPhotos: List<Photo>? = null,
        unusedImages: List<Image>? = null,
        date: Date? = null,
    ): Result<PhotobookConfiguratorLoadConfigurationUseCase.ResultData> {
        if (result is AppApiResult.Error) {
            return Result.failure(result.throwable)
        }
        val composition =
            (result as? AppApiResult.Success)?.response?.requirePayload()!!

        // first throws NoSuchElementException when no photobook in data matches the composition's
        // photobook info.
        val photobook = data.photobooks.first {
            it.matchesInfo(composition.photobook)
        }

        // The template used by most pages, unless it is an empty one; otherwise the default for the orientation
        val templateId = composition.pages.mapNotNull { it.templateId }
            .groupBy { it }
            .maxByOrNull { it.value.size }
            ?.key?.takeIf { !emptyTemplateIds.contains(it) }
            ?: data.defaults.templateIds.getValue(photobook.orientation)

        // The page count depends on whether the book has single pages. It sizes both the template
        // request and the product size used for image fitting.
        val pageCount = calculatePageCount(composition.pages.size, photobook.hasSinglePages)

        // The template id comes from the most common page template. With pages using [5, 5, 23,
        // 7], id 5 wins with two uses. With [23, 23, 5], id 23 wins but is an empty template, so
        // the orientation default is used, not 5. On ties, the id that appears first wins. Both
        // image lists are empty because the pages come from the composition, and a failed load
        // returns early.
        val template = loadTemplate(
            templateId,
            pageCount,
            emptyList(),
            emptyList(),
            composition.uuid,
            composition.dateStarted,
            photobook,
        ).getOrElse { return Result.failure(it) }

        // The fonts are needed to turn every canvas text into a configuration text.
        val fonts = data.getFonts()

        // The id comes from the article's configuration id first, then the composition id, and
        // otherwise the build throws. A new internal id is created only when none was passed.
        // selectedTemplateInfo throws if the loaded template id is missing from templateInfos.
        val configuration = PhotobookConfiguration(
            id = configurationId ?: composition.id?.toLong()
            ?: throw IllegalStateException("A configuration ID must exist to load a photo book composition."),
            _internalId = internalId ?: createNumberId(),
            version = composition.version,
            uuid = composition.uuid,
            dateStarted = composition.dateStarted,
            name = composition.name,
            platformTracking = composition.platformTracking,
            wasRocketModeUsed = composition.wasRocketModeUsed,
            photobook = photobook,
            selectedTemplateInfo = data.templateInfos.first { it.id == template.id },
            template = template,
            unusedImages = unusedImages ?: emptyList(),
            pages = composition.pages.mapIndexed { pageIndex, page ->
                PhotobookConfigurationPage(
                    _id = page.id.toString(),
                    type = page.type,
                    canvas = ConfigurationCanvas(
                        _id = page.canvas.id.toString(),
                        version = page.canvas.version,
                        width = page.canvas.width,
                        height = page.canvas.height,
                        refinementType = page.canvas.refinementType,
                        layoutArea = page.canvas.layoutArea,
                        gridLayout = page.canvas.gridLayout,
                        background = page.canvas.background,
                        slots = page.canvas.slots.map { slot ->
                            val image = slot.image
                            // A used photo whose image upload id equals the slot image's external
                            // id takes priority. Failing that, the slot image is turned into a
                            // photo with the ARTICLE_ORDER provider.
                            val photo =
                                usedPhotos?.firstOrNull { it.image.uploadId == image?.idExternal }
                                    ?: image?.toPhoto(ImageProviderType.ARTICLE_ORDER)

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
                                layoutScalingType = slot.layoutScalingType,
                                style = slot.style.toConfigurationCanvasSlotStyle(),
                                isZLocked = slot.isZLocked,
                                frame = slot.frame,
                                photo = photo,
                                imageFit = photo?.let {
                                    // The fit is computed per slot from the product size, the page
                                    // canvas size, the slot size and the page index. Slots without
                                    // a photo get 0.0.
                                    imageFitCalculator.calculateImageFit(
                                        PhotobookProductSize(photobook, pageCount),
                                        SizeF(page.canvas.width, page.canvas.height),
                                        slot.size,
                                        pageIndex,
                                        it
                                    )
                                } ?: 0.0,
                            )
                        },
                        cliparts = page.canvas.cliparts,
                        texts = page.canvas.texts.map { it.toConfigurationCanvasText(fonts) },
                        lines = page.canvas.lines,
                        borders = page.canvas.borders,
                        logo = page.canvas.logo,
                    ),
                )
            },
            productionTime = data.productionTime,
        )

        // The date is null on the article path and set only on the customer photobook path.
        return Result.success(
            PhotobookConfiguratorLoadConfigurationUseCase.ResultData(
                data,
                configuration,
                date,
            )
        )
    }

    /**
     * Builds a new configuration from a template and the chosen images. first throws if
     * params.photobookId matches no photobook, and a failed template load is returned as the
     * failure.
     */
    internal suspend fun loadNew(params: LoadNewParams): Result<PhotobookConfiguratorLoadConfigurationUseCase.ResultData> {
        val photobook = params.data.photobooks.first { it.id == params.photobookId }
        val template = loadTemplate(
            params.templateId,
            params.pageCount,
            params.coverImages,
            params.pageImages,
            params.uuid,
            params.dateStarted,
            photobook,
        ).getOrElse {
            return Result.failure(it)
        }

        // Both ids are freshly created, and pages start empty. The pages are filled below through
        // setPages, so the empty list never reaches the result.
        val configuration = PhotobookConfiguration(
            id = createNumberId(),
            _internalId = createNumberId(),
            version = "1",
            uuid = params.uuid,
            dateStarted = params.dateStarted,
            name = "Exampleprint ${translations["configurator.pages.headline"]}",
            platformTracking = "a",
            wasRocketModeUsed = true,
            photobook = photobook,
            selectedTemplateInfo = params.data.templateInfos.first { it.id == template.id },
            template = template,
            pages = emptyList(),
            productionTime = params.data.productionTime,
        )

        // The result carries no date.
        return Result.success(
            PhotobookConfiguratorLoadConfigurationUseCase.ResultData(
                params.data,
                PhotobookPageFiller(
                    configuration.photobook,
                    configuration.pageCount,
                    params.data.getFonts(),
                    imageFitCalculator,
                )
                    .convertDesignsToPages(
                        template.pageDesigns, params.coverImages + params.pageImages,
                    )
                    .let {
                        // The filler turns each template page design into a page, using the cover
                        // images followed by the page images. Its texts are then laid out before
                        // the pages are set on the configuration.
                        configuration.setPages(
                            layoutPhotobookTexts(textLayouter, it)
                        )
                    }, null,
                true,
            )
        )
    }

    /**
     * Groups the inputs that loadNew needs. args is a plain constructor parameter and is not kept
     * as a property.
     */
    internal class LoadNewParams(
        args: PhotobookConfiguratorFragmentArgsData,
        val data: PhotobookData,
        val photobookId: Long,
        val templateId: Long,
        val pageCount: Int,
        val coverImages: List<Image>,
        val pageImages: List<Image>,
        val uuid: String,
        val dateStarted: Date,
    )

    /**
     * Requests the template for a photobook at a given page count. The cover images are sent on
     * their own and also at the front of the page images. For example, cover [a] with pages [b, c]
     * sends coverImages [a] and pageImages [a, b, c].
     */
    private suspend fun loadTemplate(
        templateId: Long,
        pageCount: Int,
        coverImages: List<Image>,
        pageImages: List<Image>,
        uuid: String,
        dateStarted: Date,
        photobook: Photobook,
    ): Result<PhotobookTemplate> {
        return appApiClient.photobook.getPhotobookTemplateSuspend(
            photobook = PhotobookTemplateRequestPhotobook.fromPhotobook(photobook, pageCount),
            templateId = templateId,
            coverImages = coverImages,
            pageImages = coverImages + pageImages,
            uuid = uuid,
            dateStarted = dateStarted,
        )
    }
}
