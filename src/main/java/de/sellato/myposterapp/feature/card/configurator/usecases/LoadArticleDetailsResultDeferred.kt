/*
 * Requests card details for an article's theme, occasion and category, with the card type taken
 * from the composition rather than from the article.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.card.model.CardComposition
import de.sellato.myposterapp.order.model.CardArticle

private class LoadArticleDetailsResultDeferred(
    private val impl: CardConfiguratorLoadConfigurationUseCaseImpl,
    private val article: CardArticle,
    private val composition: CardComposition
) {
    /**
     * The API client's result is returned as is, so the caller handles success and error.
     */
    suspend operator fun invoke() = impl.appApiClient.card.getDetails(
        themeId = article.themeId,
        occasion = article.occasion,
        category = article.category,
        type = composition.cardType
    )
}
