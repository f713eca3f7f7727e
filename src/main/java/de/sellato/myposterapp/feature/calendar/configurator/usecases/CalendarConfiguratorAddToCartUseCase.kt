package de.sellato.myposterapp.feature.calendar.configurator.usecases

/**
 * Declares no members of its own.
 */
interface CalendarConfiguratorAddToCartUseCase
