/*
 * Loads everything the card configurator needs for a card article that is already in the order. It
 * finds the article by the ID in the args and fetches its composition. It then runs four requests
 * at once and combines their payloads with the article's photos into the result data through impl.
 * A missing article, any API error and any typeface loading error come back as Result.failure, but
 * a null article ID throws instead.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.util.canvas.getFonts
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragmentArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.loadArticleConfiguration(
    args: CardConfiguratorFragmentArgs,
    impl: CardConfiguratorLoadConfigurationUseCaseImpl
): Result<CardConfiguratorLoadConfigurationUseCase.ResultData> {
    val articleId = requireNotNull(args.articleId) { "A card article cannot be loaded without an article ID." }
    // Only the card articles of the current order are searched.
    val article = impl.orderManager.order.cardArticles.find { it.id == articleId } ?: return Result.failure(
        IllegalArgumentException("Card article with ID=$articleId not found.")
    )
    // The composition is fetched first because the data, design and details requests all take it
    // as input.
    val articleCompositionResult = impl.appApiClient.card.getCardArticle(article.number)
    val articleComposition = when (articleCompositionResult) {
        is AppApiResult.Success -> articleCompositionResult.response.requirePayload()
        is AppApiResult.Error -> return Result.failure(articleCompositionResult.throwable)
    }
    // Each async starts at once in the caller's scope, so the four requests run concurrently.
    val dataDeferred = async { articleDataResult(impl, article, articleComposition) }
    val designDeferred = async { articleDesignResult(impl, articleComposition) }
    val detailsDeferred = async { articleDetailsResult(impl, article, articleComposition) }
    val themeDetailsDeferred = async { articleThemeDetailsResult(args, impl) }
    // Theme details are only awaited individually below.
    awaitAll(dataDeferred, designDeferred, detailsDeferred)
    val dataResult = dataDeferred.await()
    val designResult = designDeferred.await()
    val detailsResult = detailsDeferred.await()
    val themeDetailsResult = themeDetailsDeferred.await()
    if (dataResult !is AppApiResult.Success || designResult !is AppApiResult.Success || detailsResult !is AppApiResult.Success || themeDetailsResult !is AppApiResult.Success) {
        // Errors are picked in the order data, design, details, then theme details. For example,
        // if design and theme details both fail, the design error is returned.
        val error = dataResult.errorOrNull ?: designResult.errorOrNull ?: detailsResult.errorOrNull
        ?: (themeDetailsResult as AppApiResult.Error).throwable
        return Result.failure(error)
    }
    val data = dataResult.response.requirePayload()
    try {
        // Typefaces must load before the result is built, and any throwable raised here becomes a
        // failure.
        data.getFonts().let { impl.loadTypefaces(it) }
    } catch (exception: Throwable) {
        return Result.failure(exception)
    }
    val details = detailsResult.response.requirePayload()
    val design = designResult.response.requirePayload()
    val themes = themeDetailsResult.response.requirePayload().themes
    val usedPhotos = article.usedPhotos
    val unusedImages = article.unusedImages
    return Result.success(
        impl.createResultData(
            args,
            articleComposition,
            data,
            details,
            design,
            themes,
            null,
            usedPhotos,
            unusedImages
        )
    )
}
