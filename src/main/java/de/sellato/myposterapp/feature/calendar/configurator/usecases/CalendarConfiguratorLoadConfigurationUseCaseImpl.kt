/*
 * Builds the calendar configuration that opens the configurator, starting from a fresh design, an
 * ordered article, a customer's saved calendar or a stored draft. load fetches the shared calendar
 * data and then runs the font download and the configuration build side by side. Each branch
 * fetches its composition, design and assets, turns them into a CalendarConfiguration through
 * createConfiguration, and passes that to fillConfiguration, which places images from a list or
 * from object storage. Most API and lookup errors come back as Result.failure, and a failed font
 * download replaces any configuration result.
 */
package de.sellato.myposterapp.feature.calendar.configurator.usecases

import de.sellato.myposterapp.calendar.model.CalendarAssets
import de.sellato.myposterapp.calendar.model.CalendarComposition
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.calendar.model.CalendarConfigurationPage
import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.SingleCanvasProductSize
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.CanvasPageFiller
import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.canvas.util.fillCanvasSlotWithExternalImage
import de.sellato.myposterapp.core.common.util.functions.createNumberId
import de.sellato.myposterapp.core.common.util.functions.partially1
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.Images
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.canvas.getFonts
import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.feature.calendar.configurator.CalendarConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.calendar.createCalendarConfigurationPagesFromFreshComposition
import de.sellato.myposterapp.feature.calendar.fillExternalImageSlot
import de.sellato.myposterapp.order.model.Article
import de.sellato.myposterapp.order.model.ArticleWithNumber
import de.sellato.myposterapp.order.model.CalendarArticle
import java.io.FileNotFoundException
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.decodeFromStream
import timber.log.Timber

/**
 * Holds the API, storage, font and canvas helpers shared by the branch loaders. It has no mutable
 * state of its own, so each load call runs on its own.
 */
class CalendarConfiguratorLoadConfigurationUseCaseImpl(
    val appApiClient: AppApiClient,
    val typefaceLoader: TypefaceLoader,
    val orderManager: OrderManager,
    val objectStorage: ObjectStorage,
    val productDraftStorage: ProductDraftStorage,
    val textLayouter: CanvasTextLayouter,
    val imageFitCalculator: CanvasImageFitCalculator,
    val translations: Translations,
    val pageFiller: CanvasPageFiller,
) : CalendarConfiguratorLoadConfigurationUseCase {

    /**
     * Picks exactly one loader from the args and the stored draft, and returns its result only if
     * the fonts for this calendar data also downloaded.
     */
    override suspend fun load(
        args: CalendarConfiguratorFragmentArgs,
    ): Result<CalendarConfiguratorLoadConfigurationUseCase.ResultData> = coroutineScope {
        // Every branch needs the calendar data (products, papers, mountings, fonts, defaults), so
        // it is fetched before anything else and ends the call on failure.
        val appApiCalendarDataResult = appApiClient.calendar.getCalendarDataSuspend()

        if (appApiCalendarDataResult !is AppApiResult.Success) {
            // Any result that is not Success is cast to Error to get its throwable. The cast
            // throws if the result is some other subtype.
            return@coroutineScope Result.failure((appApiCalendarDataResult as AppApiResult.Error).throwable)
        }

        val calendarData = appApiCalendarDataResult.response.requirePayload()

        // Looks first among the order's calendar articles and then among reordered articles. It is
        // null when articleId is null or when neither list matches.
        val orderArticle: Article? =
            orderManager.order.calendarArticles.firstOrNull { it.id == args.articleId }
                ?: orderManager.order.reorderedArticles.firstOrNull { it.id == args.articleId }
        // getDraft returns null unless its own conditions hold, so a draft can exist in storage
        // and still be ignored here.
        val draft = getDraft(args)

        // Starts at once so the fonts for every font filename in the calendar data download while
        // the API calls below run.
        val downloadRequiredTypefaces: Deferred<Result<Unit>> = async {
            typefaceLoader
                .downloadTypefacesResult(calendarData.getFonts().mapTo(ArrayList()) { it.filename })
        }
        val calendarConfigurationResult: Deferred<Result<CalendarConfiguratorLoadConfigurationUseCase.ResultData>> =
            async {
                // The clauses are checked from top to bottom, so order decides overlaps. For
                // example, an ArticleWithNumber match wins over accountCompositionId 5, and a
                // customer calendar id wins over loadDraftWithNewDesign.
                when {
                    draft == null && args.articleId == null && args.accountCompositionId < 0 -> {
                        // Only the two loadNew branches wait for the fonts before building, so
                        // fresh pages are laid out by textLayouter after the download has
                        // finished. The other branches build without waiting.
                        downloadRequiredTypefaces.await()
                        loadNew(args, calendarData, null)
                    }

                    orderArticle is ArticleWithNumber -> {
                        loadArticle(args, calendarData, orderArticle)
                    }

                    args.accountCompositionId >= 0 -> {
                        loadCustomerCalendar(args, calendarData)
                    }

                    // Applies the requested new design but keeps the draft's images. With no
                    // draft, images is null and fillConfiguration falls back to the object storage
                    // key.
                    args.loadDraftWithNewDesign -> {
                        downloadRequiredTypefaces.await()
                        loadNew(args, calendarData, draft?.images)
                    }

                    // Reuses the stored draft unchanged apart from image filling from the object
                    // storage key.
                    draft != null -> {
                        Result.success(
                            CalendarConfiguratorLoadConfigurationUseCase.ResultData(
                                calendarData,
                                fillConfiguration(args, draft, null),
                                null,
                                false
                            )
                        )
                    }

                    else -> {
                        // Reached, for example, when articleId is set but matches no
                        // ArticleWithNumber, there is no customer id and no new-design flag, so
                        // getDraft returned null.
                        Result.failure(NoWhenBranchMatchedException())
                    }
                }
            }

        // Waits for both jobs. If either job throws instead of returning a Result, awaitAll
        // rethrows and the surrounding coroutineScope fails.
        awaitAll(downloadRequiredTypefaces, calendarConfigurationResult)

        val loadTypefaceResult = downloadRequiredTypefaces.await()

        // A font failure is returned even when the configuration was built, so the screen never
        // opens with fonts missing.
        return@coroutineScope if (loadTypefaceResult.isFailure) {
            // isFailure guarantees a non-null exception, so this check only satisfies the type
            // system.
            Result.failure(
                checkNotNull(loadTypefaceResult.exceptionOrNull()) { "Exception of loadTypefacesResult can not be null." }
            )
        } else {
            calendarConfigurationResult.await()
        }
    }

    /**
     * Rebuilds an ordered calendar from the order's stored design, looked up by article number.
     */
    private suspend fun loadArticle(
        args: CalendarConfiguratorFragmentArgs,
        calendarData: CalendarData,
        article: ArticleWithNumber
    ): Result<CalendarConfiguratorLoadConfigurationUseCase.ResultData> {
        val articleResult = appApiClient.calendar.getCalendarOrder(article.number)
        if (articleResult !is AppApiResult.Success) {
            val throwable = (articleResult as AppApiResult.Error).throwable
            Timber.e(
                throwable,
                "Calendar article could not be loaded."
            )
            return Result.failure(throwable)
        }

        val designResponse = articleResult.response.requirePayload()
        // Matches the product by calendar type and format. first throws NoSuchElementException
        // when nothing matches, and only IllegalStateException is caught below.
        val calendar = calendarData.calendars.first {
            it.calendarType == designResponse.product.calendarType
                    && it.formatType == designResponse.product.formatType
        }
        val configuration: CalendarConfiguration

        // Missing paper or mounting in createConfiguration throws IllegalStateException, which
        // becomes a failure. Only a CalendarArticle supplies used photos for slot filling; other
        // article kinds pass null.
        try {
            configuration = createConfiguration(
                args = args,
                data = calendarData,
                originalArticleConfiguration = article,
                composition = designResponse.composition,
                calendar = calendar,
                assets = designResponse.assets,
                designId = designResponse.composition.designId,
                isFreshComposition = false,
                images = (article as? CalendarArticle)?.usedPhotos,
            )
        } catch (exception: IllegalStateException) {
            return Result.failure(exception)
        }

        // The null images make fillConfiguration use args.imagesObjectKey, if any.
        return Result.success(
            CalendarConfiguratorLoadConfigurationUseCase.ResultData(
                calendarData,
                fillConfiguration(args, configuration, null),
                null,
                false
            )
        )
    }

    /**
     * Loads a calendar saved in the customer's account in two sequential calls: the composition by
     * id, then its design for product and assets.
     */
    private suspend fun loadCustomerCalendar(
        args: CalendarConfiguratorFragmentArgs,
        calendarData: CalendarData,
    ): Result<CalendarConfiguratorLoadConfigurationUseCase.ResultData> {
        val customerResult = appApiClient.calendar.getCustomerCalendar(args.accountCompositionId)
        if (customerResult !is AppApiResult.Success) {
            val throwable = (customerResult as AppApiResult.Error).throwable
            Timber.e(
                throwable,
                "Calendar article could not be loaded."
            )
            return Result.failure(throwable)
        }

        val composition = customerResult.response.requirePayload()
        // The design is needed because the customer composition alone does not carry product type,
        // format or assets here.
        val designResult = appApiClient.calendar.getCalendarDesignSuspend(composition.designId, null, null)
        if (designResult !is AppApiResult.Success) {
            val throwable = (designResult as AppApiResult.Error).throwable
            Timber.e(throwable, "Calendar design could not be loaded.")
            return Result.failure(throwable)
        }

        val design = designResult.response.requirePayload()
        val calendar = calendarData.calendars.first {
            it.calendarType == design.product.calendarType
                    && it.formatType == design.product.formatType
        }

        val configuration: CalendarConfiguration

        try {
            configuration = createConfiguration(
                args = args,
                data = calendarData,
                originalArticleConfiguration = null,
                composition = composition,
                calendar = calendar,
                assets = design.assets,
                designId = composition.designId,
                isFreshComposition = false,
                images = null,
            )
        } catch (exception: IllegalStateException) {
            return Result.failure(exception)
        }

        // Only this path returns a timestamp (the current time) as the third ResultData value;
        // every other path passes null.
        return Result.success(
            CalendarConfiguratorLoadConfigurationUseCase.ResultData(
                calendarData,
                fillConfiguration(args, configuration, null),
                Date(),
                false
            )
        )
    }

    /**
     * Starts from a design's template composition. It is used for brand-new calendars and for
     * drafts moved to a new design.
     */
    suspend fun loadNew(
        args: CalendarConfiguratorFragmentArgs,
        calendarData: CalendarData,
        images: List<Image>?,
    ): Result<CalendarConfiguratorLoadConfigurationUseCase.ResultData> {
        // -1 means no design was chosen, so the default design from the calendar data is used.
        val designId =
            if (args.designId == -1L) calendarData.defaults.designId else args.designId
        val designResult = appApiClient.calendar.getCalendarDesignSuspend(designId, null, null)
        if (designResult !is AppApiResult.Success) {
            return Result.failure((designResult as AppApiResult.Error).throwable)
        }

        val calendarDesignResponse = designResult.response.requirePayload()
        val composition = calendarDesignResponse.composition
        val product = calendarDesignResponse.product
        val calendar = calendarData.calendars.first {
            it.calendarType == product.calendarType
                    && it.formatType == product.formatType
        }

        val configuration: CalendarConfiguration

        try {
            configuration = createConfiguration(
                args = args,
                data = calendarData,
                originalArticleConfiguration = null,
                composition = composition,
                calendar = calendar,
                assets = calendarDesignResponse.assets,
                designId = designId,
                isFreshComposition = true,
                images = null,
            )
        } catch (exception: IllegalStateException) {
            return Result.failure(exception)
        }

        // Images handed in from a draft take precedence over the object storage key.
        val configurationFilled = fillConfiguration(args, configuration, images)
        // Calendar.MONTH is zero-based, so a load in May gives 4, which falls in 2..7 and shows
        // the start date picker.
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
        val showSetStartDatePicker =
            currentMonth in ShowStartDateDialogMonthRange

        return Result.success(
            CalendarConfiguratorLoadConfigurationUseCase.ResultData(
                calendarData,
                configurationFilled,
                null,
                showSetStartDatePicker
            )
        )
    }

    /**
     * Converts an API composition into an editable configuration. Fresh templates get their pages
     * built by the shared helper, while stored compositions get their canvases copied page by
     * page. It throws IllegalStateException when the paper or mounting is not found.
     */
    fun createConfiguration(
        args: CalendarConfiguratorFragmentArgs,
        data: CalendarData,
        originalArticleConfiguration: ArticleWithNumber?,
        composition: CalendarComposition,
        calendar: CalendarProduct,
        assets: CalendarAssets,
        designId: Long,
        isFreshComposition: Boolean,
        images: List<Photo>?,
    ): CalendarConfiguration {
        // A fresh template takes the refinement chosen in args, or OHNE when none was chosen. A
        // stored composition keeps its own refinement.
        val refinementType =
            if (isFreshComposition) args.refinement?.type ?: RefinementType.OHNE else composition.refinementType

        val configurationPages: List<CalendarConfigurationPage>
        val configurationId: String
        val configurationName: String

        if (isFreshComposition) {
            configurationPages = createCalendarConfigurationPagesFromFreshComposition(
                data,
                textLayouter,
                composition.pages,
                refinementType
            )
            // A fresh template gets a new random uuid and a translated generic name. A stored
            // composition keeps its own uuid and name.
            configurationId = UUID.randomUUID().toString()
            configurationName = translations.get("material.type.calendar")
        } else {
            val size = SingleCanvasProductSize(calendar.size)
            // Image fitter bound to the product size; page index and canvas size are bound per slot
            val imageFitter = ::fillExternalImageSlot.partially1(imageFitCalculator).partially1(size)
            // Canvases are mapped in page order and then zipped back with composition.pages by
            // position. map keeps the count, so every canvas meets its own page's year, month and
            // image sources.
            configurationPages = composition.pages.map { it.canvas }
                .mapIndexed { index, canvas ->
                    ConfigurationCanvas(
                        _id = canvas.id.toString(),
                        version = canvas.version,
                        width = canvas.width,
                        height = canvas.height,
                        refinementType = refinementType,
                        layoutArea = canvas.layoutArea,
                        gridLayout = canvas.gridLayout,
                        background = canvas.background,
                        slots = canvas.slots
                            .map {
                                // Each slot gets an uploaded photo from images where one fits. For
                                // customer calendars images is null.
                                fillCanvasSlotWithExternalImage(
                                    slot = it,
                                    uploadedImages = images,
                                    calculateScale = imageFitter.partially1(index).partially1(canvas.size),
                                )
                            },
                        cliparts = canvas.cliparts,
                        texts = canvas.texts.map { it.toConfigurationCanvasText(data.getFonts()) },
                        lines = canvas.lines,
                        borders = canvas.borders,
                        logo = canvas.logo
                    )
                }.zip(composition.pages)
                .map {
                    // Every page gets a newly generated numeric id instead of one taken from the
                    // composition.
                    CalendarConfigurationPage(
                        id = createNumberId(),
                        year = it.second.year,
                        month = it.second.month,
                        calendarWithoutRefinementSrc = it.second.calendarWithoutRefinementSrc,
                        calendarWithRefinementSrc = it.second.calendarWithRefinementSrc,
                        calendarMaskSrc = it.second.calendarMaskSrc,
                        canvas = it.first
                    )
                }
            configurationId = composition.uuid
            configurationName = composition.name
        }

        // A paper chosen in args overrides the composition's. A type missing from data.papers
        // aborts with IllegalStateException.
        val paperType = args.paper?.type ?: composition.paperType
        val paper = data.papers.firstOrNull { it.type == paperType }
            ?: throw IllegalStateException("Calendar paper $paperType not found.")

        // Falls back from args to the composition's mounting type, and then to its first accessory
        // type when that is empty. first throws if accessoryTypes is empty too.
        val mountingType = args.mounting?.type
            ?: composition.mountingType.ifEmpty { composition.accessoryTypes.first() }
        val mounting = data.mountings.firstOrNull { it.type == mountingType }
            ?: throw IllegalStateException("Calendar mounting $mountingType not found.")

        // A CalendarArticle keeps the order's configuration id, internal id, start date and unused
        // images, and takes designId from the composition. All other cases use the designId
        // parameter, which for loadNew may be the default design.
        return when (originalArticleConfiguration) {
            is CalendarArticle -> {
                // toLongOrNull turns a non-numeric internal id into null instead of throwing.
                CalendarConfiguration(
                    id = originalArticleConfiguration.configurationId,
                    _internalId = originalArticleConfiguration.internalId.toLongOrNull(),
                    version = "1",
                    uuid = composition.uuid,
                    dateStarted = originalArticleConfiguration.dateStarted,
                    name = composition.name,
                    platformTracking = composition.platformTracking,
                    startMonth = composition.startMonth,
                    paper = paper,
                    mounting = mounting,
                    accessoryTypes = composition.accessoryTypes,
                    designId = composition.designId,
                    amount = composition.amount,
                    product = calendar,
                    assets = assets,
                    pages = configurationPages,
                    unusedImages = originalArticleConfiguration.unusedImages
                )
            }

            else -> {
                // Uses the composition id if present and otherwise a new one. The internal id is
                // always new, and a missing start date becomes the current time.
                CalendarConfiguration(
                    id = composition.id ?: createNumberId(),
                    _internalId = createNumberId(),
                    version = "1",
                    uuid = configurationId,
                    dateStarted = composition.dateStarted ?: Date(),
                    name = configurationName,
                    platformTracking = composition.platformTracking,
                    startMonth = composition.startMonth,
                    paper = paper,
                    mounting = mounting,
                    accessoryTypes = composition.accessoryTypes,
                    designId = designId,
                    amount = composition.amount,
                    product = calendar,
                    assets = assets,
                    pages = configurationPages,
                )
            }
        }
    }

    /**
     * Reads the stored draft only when neither a design nor an article was requested, or when the
     * draft should take a new design. For example, designId 42 with no articleId and the flag off
     * returns null without touching storage.
     */
    private suspend fun getDraft(args: CalendarConfiguratorFragmentArgs): CalendarConfiguration? {
        val loadExistingDraftConfiguration =
            (args.designId == -1L
                    && args.articleId == null)
                    || args.loadDraftWithNewDesign

        return if (loadExistingDraftConfiguration) {
            productDraftStorage.getCalendarConfiguration()?.configuration
        } else {
            null
        }
    }

    /**
     * Decides which images go into the configuration. The images argument wins; otherwise a stored
     * Images list is read from object storage under args.imagesObjectKey, using an empty key when
     * that is null.
     */
    fun fillConfiguration(
        args: CalendarConfiguratorFragmentArgs,
        configuration: CalendarConfiguration,
        images: List<Image>?,
    ): CalendarConfiguration {
        val displayImages =
            images
                ?: args.imagesObjectKey.orEmpty().let {
                    // Only a missing file is caught and logged as no images. Other read or
                    // decoding errors propagate to the caller.
                    try {
                        objectStorage
                            .getStream(it, false) { inputStream ->
                                json.decodeFromStream<Images?>(
                                    inputStream
                                )
                            }
                            ?.value
                    } catch (fileNotFoundException: FileNotFoundException) {
                        Timber.e(fileNotFoundException, "ObjectPersistence could not find file with key $it.")
                        null
                    }
                }

        // With no images, or an empty list, the configuration is returned unchanged. Otherwise
        // pageFiller places the images into it.
        return if (displayImages.isNullOrEmpty()) {
            configuration
        } else {
            pageFiller.fill(configuration, displayImages)
        }
    }

    companion object {
        /**
         * Zero-based months as returned by Calendar.MONTH, so 2..7 covers March through August
         * inclusive.
         */
        val ShowStartDateDialogMonthRange = 2..7
    }
}
