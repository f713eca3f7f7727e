/*
 * Loads the card configuration that the card configurator opens with, from one of four sources: a
 * stored draft, an article of the current order, a composition saved in the customer account, or a
 * new composition built from a chosen design. `load` picks the source from the fragment arguments.
 * Each loader except the draft one first gets the composition itself, then runs the data, design,
 * details and theme-detail requests in parallel. It stops with the first failed request's error,
 * downloads the typefaces the data needs and then builds the pages through `createResultData` or
 * `createPage`. Every path ends in a `Result` that wraps `ResultData`.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.canvas.model.CanvasFont
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.SingleCanvasProductSize
import de.sellato.myposterapp.canvas.util.CanvasImageFitCalculator
import de.sellato.myposterapp.canvas.util.fillCanvasSlotWithExternalImage
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.card.model.CardConfigurationPage
import de.sellato.myposterapp.card.model.CardComposition
import de.sellato.myposterapp.card.model.CardData
import de.sellato.myposterapp.card.model.CardDesign
import de.sellato.myposterapp.card.model.CardDetails
import de.sellato.myposterapp.card.model.CardPage
import de.sellato.myposterapp.card.model.CardProductPage
import de.sellato.myposterapp.card.model.CardProductPageCanvas
import de.sellato.myposterapp.card.model.CardProductPageSide
import de.sellato.myposterapp.card.model.CardThemeDetail
import de.sellato.myposterapp.card.model.api.CardThemesDetailResponsePayload
import de.sellato.myposterapp.core.common.util.functions.createNumberId
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.util.canvas.getFonts
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs
import de.sellato.myposterapp.feature.card.configurator.usecases.CardConfiguratorLoadConfigurationUseCase.ResultData
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.Date
import java.util.UUID

public class CardConfiguratorLoadConfigurationUseCaseImpl(val appApiClient: AppApiClient, private val draftStorage: ProductDraftStorage, val orderManager: OrderManager, private val typefaceLoader: TypefaceLoader, val imageFitCalculator: CanvasImageFitCalculator) : CardConfiguratorLoadConfigurationUseCase {
  /**
   * Maps each font to its file name and suspends until the typeface loader has downloaded them
   * all, so the fonts exist before any text is built with them. Any exception from the loader
   * reaches the caller, which turns it into a failed `Result`.
   */
  suspend fun loadTypefaces(fonts: List<CanvasFont>) {
    typefaceLoader.downloadTypefaces(fonts.map { canvasFont -> canvasFont.filename })
  }

  /**
   * Combines the two API payloads into the product. The card product type comes from the design,
   * while type, width, height, papers, refinements, punchings and the review flag come from the
   * details.
   */
  private fun createCardConfigurationProduct(details: CardDetails, design: CardDesign): CardConfiguration.Product {
    return CardConfiguration.Product(
        details.product.type,
        design.card.productType,
        details.product.width,
        details.product.height,
        details.product.papers,
        details.product.refinements,
        details.product.punchings,
        details.product.reviewActive
    )
  }

  /**
   * Builds one configuration page from a composition or design page, or returns null to drop it.
   * `canvasesForThumbnails` is used only to check that a product canvas with the page's canvas
   * name exists. The page id is the hash of the canvas name, so two pages with the same canvas
   * name get the same id.
   */
  private fun createPage(productSize: SingleCanvasProductSize, productPage: CardPage, pageIndex: Int, canvasesForThumbnails: List<CardProductPageCanvas>, punchingType: PunchingType, refinementType: RefinementType?, availableFonts: List<CanvasFont>, externalImages: List<Photo>, shouldReset: Boolean): CardConfigurationPage? {
    // For example, with product canvases named front and inside, a page whose canvas name is back
    // gives null here.
    if (canvasesForThumbnails.none { it.name == productPage.canvasName }) {
      // Pages without a matching product canvas are skipped.
      return null
    }

    return CardConfigurationPage(
        id = productPage.canvasName.hashCode().toLong(),
        pageName = productPage.pageName,
        canvasName = productPage.canvasName,
        punching = punchingType,
        canvas = ConfigurationCanvas(
            _id = productPage.canvas.id.toString(),
            version = productPage.canvas.version,
            width = productPage.canvas.width,
            height = productPage.canvas.height,
            refinementType = refinementType ?: productPage.canvas.refinementType,
            layoutArea = productPage.canvas.layoutArea,
            gridLayout = productPage.canvas.gridLayout,
            background = productPage.canvas.background,
            slots = productPage.canvas.slots.map {
              // Each slot is offered the external photos. When one is placed, its fit is computed
              // from the product size, the page canvas size, the slot size and the page index, so
              // the same photo can fit differently on different pages.
              fillCanvasSlotWithExternalImage(it, externalImages) { slot, photo ->
                imageFitCalculator.calculateImageFit(productSize, productPage.canvas.size, slot.size, pageIndex, photo)
              }
            },
            cliparts = productPage.canvas.cliparts,
            texts = productPage.canvas.texts.map { text -> text.toConfigurationCanvasText(availableFonts) },
            lines = productPage.canvas.lines,
            borders = productPage.canvas.borders,
            logo = productPage.canvas.logo
        ).let { canvas -> if (shouldReset) canvas.reset() else canvas }
    )
  }

  /**
   * Turns the payloads of an existing composition, from an account or an order article, into
   * `ResultData`. It keeps the composition's id, version, uuid, name, design, paper, punching,
   * sample flag and amount. Theme, occasion and category come from the arguments. A missing start
   * date becomes now. The callers run it inside `runCatching`, so exceptions thrown here become a
   * failed `Result`.
   */
  fun createResultData(
      args: CardConfiguratorFragmentArgs,
      apiComposition: CardComposition,
      apiData: CardData,
      apiDetails: CardDetails,
      apiDesign: CardDesign,
      apiThemes: List<CardThemeDetail>,
      saveToAccountTimestamp: Date?,
      externalImages: List<Photo>,
      unusedImages: List<Image>
  ): ResultData {
    // Throws NoSuchElementException when no theme in the response has the argument's theme id.
    val themeDetail = apiThemes.first { webTheme -> webTheme.id == args.themeId }
    val defaultRefinementType = themeDetail.refinementTypeDefault

    val configurationProduct = createCardConfigurationProduct(apiDetails, apiDesign)
    // The size wrapper is passed to every page's image fit calculation.
    val productSize = SingleCanvasProductSize(configurationProduct.size)
    // Flattens every canvas of every side of every product page into one list, used only for the
    // name check in `createPage`.
    val canvasesForThumbnails = apiDetails.product.pages
        .flatMap { productPage -> productPage.sides }
        .flatMap { productPageSide -> productPageSide.canvases }

    return ResultData(
        data = apiData,
        details = apiDetails,
        refinementTypeDefault = defaultRefinementType,
        configuration = CardConfiguration(
            id = apiComposition.id,
            version = apiComposition.version,
            uuid = apiComposition.uuid,
            dateStarted = apiComposition.dateStarted ?: Date(),
            name = apiComposition.name,
            platformTracking = apiComposition.platformTracking,
            product = configurationProduct,
            assets = apiDesign.assets,
            themeId = args.themeId,
            designId = apiComposition.designId,
            occasion = args.occasion,
            category = args.category,
            paperType = apiComposition.paperType,
            punching = apiComposition.punchingType,
            papersForRefinement = apiData.papersForRefinement,
            isSample = apiComposition.isSample,
            amount = apiComposition.amount,
            pages = apiComposition.pages.flatMapIndexed { pageIndex, page ->
              listOf(
                  createPage(
                      productSize,
                      page,
                      pageIndex,
                      canvasesForThumbnails,
                      apiComposition.punchingType,
                      apiComposition.pages.first().canvas.refinementType,
                      apiData.getFonts(),
                      externalImages, false
                  )
              ).mapNotNull { it }
            },
            unusedImages = unusedImages
        ),
        saveToAccountTimestamp = saveToAccountTimestamp
    )
  }

  /**
   * The branches are checked in order, so the draft flag wins over an article id, and an article
   * id wins over an account composition id. The value -1 means no account composition. For
   * example, `useDraft` = false, an empty article id and id 42 load account composition 42.
   */
  override suspend fun load(args: CardConfiguratorFragmentArgs): Result<ResultData> {
    return when {
      args.useDraft -> loadDraft()
      !args.articleId.isNullOrEmpty() -> loadArticle(args)
      args.accountCompositionId != -1L -> loadAccountComposition(args)
      else -> loadNew(args)
    }
  }

  /**
   * The customer card is fetched first and on its own, because the design request needs its design
   * id.
   */
  private suspend fun loadAccountComposition(arguments: CardConfiguratorFragmentArgs): Result<ResultData> {
    return coroutineScope {
      val customerCardResult = appApiClient.card.getCustomerCard(arguments.accountCompositionId)
      // A result that is not Success is cast to Error, so any other kind of result would throw
      // here.
      if (customerCardResult !is AppApiResult.Success) return@coroutineScope Result.failure((customerCardResult as AppApiResult.Error).throwable)
      val accountComposition = customerCardResult.response.requirePayload()
      // The four requests run in parallel as children of this scope. If one throws, the others are
      // cancelled and the exception leaves the scope.
      val dataResultDeferred = async { appApiClient.card.getData(arguments.themeId, arguments.occasion, arguments.category, arguments.cardType) }
      val designResultDeferred = async { appApiClient.card.getDesign(accountComposition.designId) }
      val detailsResultDeferred = async { appApiClient.card.getDetails(arguments.themeId, arguments.occasion, arguments.category, arguments.cardType) }
      val themeDetailsResultDeferred = async { appApiClient.card.getThemesDetail(arguments.themeId) }
      awaitAll(dataResultDeferred, designResultDeferred, detailsResultDeferred, themeDetailsResultDeferred)
      val dataResult = dataResultDeferred.await()
      val designResult = designResultDeferred.await()
      val detailsResult = detailsResultDeferred.await()
      val themeDetailsResult = themeDetailsResultDeferred.await()
      // The first failure in the order data, design, details, theme is reported. The cast is
      // reached only when the first three succeeded, so the theme result must be the error.
      if (dataResult !is AppApiResult.Success || designResult !is AppApiResult.Success || detailsResult !is AppApiResult.Success || themeDetailsResult !is AppApiResult.Success) {
        return@coroutineScope Result.failure(
            dataResult.errorOrNull ?: designResult.errorOrNull ?: detailsResult.errorOrNull
                ?: (themeDetailsResult as AppApiResult.Error).throwable
        )
      }
      // Missing payloads, typeface download errors and a missing theme all become a failed
      // `Result` here. The timestamp is set to now, and no external or unused images are passed
      // in.
      runCatching {
        val data = dataResult.response.requirePayload()
        loadTypefaces(data.getFonts())
        createResultData(
            arguments,
            accountComposition,
            data,
            detailsResult.response.requirePayload(),
            designResult.response.requirePayload(),
            themeDetailsResult.response.requirePayload().themes,
            Date(),
            emptyList(),
            emptyList()
        )
      }
    }
  }

  /**
   * Opens an article that is already in the current order. The article is found by id in the
   * order's card articles, and its composition is fetched by article number.
   */
  private suspend fun loadArticle(arguments: CardConfiguratorFragmentArgs): Result<ResultData> {
    return coroutineScope {
      val articleId = requireNotNull(arguments.articleId) { "A card article cannot be loaded without an article ID." }
      val accountArticle = orderManager.order.cardArticles.find { it.id == articleId }
          ?: return@coroutineScope Result.failure(IllegalArgumentException("Card article with ID=$articleId not found."))
      val accountCompositionResult = appApiClient.card.getCardArticle(accountArticle.number)
      val accountComposition = when (accountCompositionResult) {
        is AppApiResult.Success -> accountCompositionResult.response.requirePayload()
        is AppApiResult.Error -> return@coroutineScope Result.failure(accountCompositionResult.throwable)
      }
      // Data and details use the article's theme, occasion and category with the composition's
      // card type, while the theme-detail request and the later theme lookup use the theme id from
      // the arguments.
      val dataResultDeferred = async { appApiClient.card.getData(accountArticle.themeId, accountArticle.occasion, accountArticle.category, accountComposition.cardType) }
      val designResultDeferred = async { appApiClient.card.getDesign(accountComposition.designId) }
      val detailsResultDeferred = async { appApiClient.card.getDetails(accountArticle.themeId, accountArticle.occasion, accountArticle.category, accountComposition.cardType) }
      val themeDetailsResultDeferred = async { appApiClient.card.getThemesDetail(arguments.themeId) }
      // The theme-detail request is not in this list, but it is still awaited on its own below
      // before its result is read.
      awaitAll(dataResultDeferred, designResultDeferred, detailsResultDeferred)
      val dataResult = dataResultDeferred.await()
      val designResult = designResultDeferred.await()
      val detailsResult = detailsResultDeferred.await()
      val themeDetailsResult = themeDetailsResultDeferred.await()
      // Reports the first failure in the order data, design, details, theme, as in
      // `loadAccountComposition`.
      if (dataResult !is AppApiResult.Success || designResult !is AppApiResult.Success || detailsResult !is AppApiResult.Success || themeDetailsResult !is AppApiResult.Success) {
        return@coroutineScope Result.failure(
            dataResult.errorOrNull ?: designResult.errorOrNull ?: detailsResult.errorOrNull
                ?: (themeDetailsResult as AppApiResult.Error).throwable
        )
      }
      // The article's used photos are passed as external images, so they are placed into the
      // slots, and its unused images are carried into the configuration. There is no
      // save-to-account timestamp.
      runCatching {
        val data = dataResult.response.requirePayload()
        loadTypefaces(data.getFonts())
        createResultData(
            arguments,
            accountComposition,
            data,
            detailsResult.response.requirePayload(),
            designResult.response.requirePayload(),
            themeDetailsResult.response.requirePayload().themes,
            null,
            accountArticle.usedPhotos,
            accountArticle.unusedImages
        )
      }
    }
  }

  /**
   * Reopens the stored draft configuration. It is returned unchanged, so there is no design
   * request and the pages are not rebuilt. Only data, details and theme details are fetched again.
   */
  private suspend fun loadDraft(): Result<ResultData> {
    return coroutineScope {
      // Throws IllegalStateException out of `load` when no draft is stored, before any request
      // starts.
      val configuration = checkNotNull(draftStorage.getCardConfiguration()).configuration

      val dataResultDeferred = async { appApiClient.card.getData(configuration.themeId, configuration.occasion, configuration.category, configuration.product.cardType) }
      val detailsResultDeferred = async { appApiClient.card.getDetails(configuration.themeId, configuration.occasion, configuration.category, configuration.product.cardType) }
      val themeDetailsResultDeferred = async { appApiClient.card.getThemesDetail(configuration.themeId) }
      awaitAll(dataResultDeferred, detailsResultDeferred, themeDetailsResultDeferred)

      val dataResult = dataResultDeferred.await()
      val detailsResult = detailsResultDeferred.await()
      val themeDetailsResult = themeDetailsResultDeferred.await()
      if (dataResult !is AppApiResult.Success || detailsResult !is AppApiResult.Success || themeDetailsResult !is AppApiResult.Success) {
        // The error of the first failed request is reported
        return@coroutineScope Result.failure(
            dataResult.errorOrNull
                ?: detailsResult.errorOrNull
                ?: (themeDetailsResult as AppApiResult.Error).throwable
        )
      }

      // Payload errors, a typeface download failure or a missing theme become a failed `Result`
      // instead of leaving `load`.
      try {
        val data: CardData = dataResult.response.requirePayload()
        val details: CardDetails = detailsResult.response.requirePayload()
        val payload: CardThemesDetailResponsePayload = themeDetailsResult.response.requirePayload()
        loadTypefaces(data.getFonts())

        // The theme lookup uses the draft's theme id, not the arguments.
        val themeDetail = payload.themes.first { webTheme -> webTheme.id == configuration.themeId }
        Result.success(
            ResultData(
                data = data,
                details = details,
                refinementTypeDefault = themeDetail.refinementTypeDefault,
                configuration = configuration,
                saveToAccountTimestamp = null
            )
        )
      } catch (e: Throwable) {
        Result.failure(e)
      }
    }
  }

  /**
   * Builds a fresh configuration from the design chosen in the arguments. Punching and paper type
   * must be set. If either is null, an IllegalArgumentException leaves `load` before any request
   * starts.
   */
  private suspend fun loadNew(arguments: CardConfiguratorFragmentArgs): Result<ResultData> {
    val punchingType = requireNotNull(arguments.punching)
    val paperType = requireNotNull(arguments.paperType)
    return coroutineScope {
      val dataResultDeferred = async { appApiClient.card.getData(arguments.themeId, arguments.occasion, arguments.category, arguments.cardType) }
      val designResultDeferred = async { appApiClient.card.getDesign(arguments.designId) }
      val detailsResultDeferred = async { appApiClient.card.getDetails(arguments.themeId, arguments.occasion, arguments.category, arguments.cardType) }
      val themeDetailsResultDeferred = async { appApiClient.card.getThemesDetail(arguments.themeId) }
      awaitAll(dataResultDeferred, designResultDeferred, detailsResultDeferred, themeDetailsResultDeferred)

      val dataResult = dataResultDeferred.await()
      val designResult = designResultDeferred.await()
      val detailsResult = detailsResultDeferred.await()
      val themeDetailsResult = themeDetailsResultDeferred.await()
      if (dataResult !is AppApiResult.Success || designResult !is AppApiResult.Success || detailsResult !is AppApiResult.Success || themeDetailsResult !is AppApiResult.Success) {
        // The error of the first failed request is reported
        return@coroutineScope Result.failure(
            dataResult.errorOrNull
                ?: designResult.errorOrNull
                ?: detailsResult.errorOrNull
                ?: (themeDetailsResult as AppApiResult.Error).throwable
        )
      }

      // Unlike the other loaders, payload errors here are not caught, and they leave `load` as
      // exceptions.
      val data: CardData = dataResult.response.requirePayload()
      val design: CardDesign = designResult.response.requirePayload()
      val details: CardDetails = detailsResult.response.requirePayload()
      val payload: CardThemesDetailResponsePayload = themeDetailsResult.response.requirePayload()
      val fonts = data.getFonts()

      // Only the typeface download is turned into a failed `Result`, and it runs before the
      // configuration is built.
      try {
        loadTypefaces(fonts)
      } catch (e: Throwable) {
        return@coroutineScope Result.failure(e)
      }

      val product = createCardConfigurationProduct(details, design)
      // This may be null. In that case `createPage` keeps each design page's own canvas refinement
      // type.
      val refinementType = arguments.refinementType
      val canvasesForThumbnails = details.product.pages
          .flatMap(CardProductPage::sides)
          .flatMap(CardProductPageSide::canvases)
      val productSize = SingleCanvasProductSize(product.size)

      // A new composition gets a generated number id, version "1", a random UUID, the start time
      // now and the theme's name as its name.
      val configuration = CardConfiguration(
          id = createNumberId(),
          version = "1",
          uuid = UUID.randomUUID().toString(),
          dateStarted = Date(),
          name = details.theme.name,
          platformTracking = "a",
          product = product,
          assets = design.assets,
          themeId = arguments.themeId,
          designId = arguments.designId,
          occasion = arguments.occasion,
          category = arguments.category,
          paperType = paperType,
          punching = punchingType,
          papersForRefinement = data.papersForRefinement,
          isSample = arguments.isSample,
          amount = arguments.amount,
          pages = design.cardDesignPages.flatMapIndexed { pageIndex, page ->
            listOf(createPage(productSize, page, pageIndex, canvasesForThumbnails, punchingType, refinementType, fonts, emptyList(), design.isBlankoDesign)).mapNotNull { it }
          }
      )
      // Throws NoSuchElementException out of `load` when no theme matches, since this is outside
      // the try block.
      val themeDetail = payload.themes.first { it.id == arguments.themeId }

      Result.success(
          ResultData(
              data = data,
              details = details,
              refinementTypeDefault = themeDetail.refinementTypeDefault,
              configuration = configuration,
              saveToAccountTimestamp = null
          )
      )
    }
  }
}
