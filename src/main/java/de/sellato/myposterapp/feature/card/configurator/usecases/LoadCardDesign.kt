/*
 * Fetches a card design from the card API using the design id held by the given composition.
 */
package de.sellato.myposterapp.feature.card.configurator.usecases

import de.sellato.myposterapp.card.model.CardComposition

internal suspend fun CardConfiguratorLoadConfigurationUseCaseImpl.loadCardDesign(
    composition: CardComposition
) = appApiClient.card.getDesign(composition.designId)
