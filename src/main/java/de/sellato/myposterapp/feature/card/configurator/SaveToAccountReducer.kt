package de.sellato.myposterapp.feature.card.configurator

/**
 * Flags the core state as saving to the account; nothing else changes.
 */
internal fun CardConfiguratorState.saveToAccount() = copy(coreState = coreState.copy(isSaveToAccountOngoing = true))
