/*
 * Requests the card design by the composition's design id and returns that call's result
 * unchanged.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.card.model.CardComposition

private class LoadArticleDesignResultDeferred(
    private val impl: CardConfiguratorLoadConfigurationUseCaseImpl,
    private val composition: CardComposition
) {
    suspend operator fun invoke() = impl.appApiClient.card.getDesign(composition.designId)
}
