package de.sellato.myposterapp.feature.photobook.configurator.usecases

/**
 * Declares no members, so implementing it requires no methods at all.
 */
interface PhotobookConfiguratorAddToCartUseCase
