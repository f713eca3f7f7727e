/*
 * Bundles a configurator store, a price interactor and tracking as public read-only properties;
 * the class declares no methods of its own.
 */
package de.sellato.myposterapp.feature.configurator.view

import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.feature.configurator.ConfiguratorPriceInteractor
import de.sellato.myposterapp.feature.configurator.store.ConfiguratorStore

class ConfiguratorProductChangeEventHandler(
    val store: ConfiguratorStore,
    val priceInteractor: ConfiguratorPriceInteractor,
    val tracking: Tracking
)
