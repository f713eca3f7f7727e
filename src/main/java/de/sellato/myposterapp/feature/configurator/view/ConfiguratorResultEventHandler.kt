/*
 * Bundles an initial data manager, a price interactor, a data transfer holder and tracking as
 * public read-only properties, with no methods of its own.
 */
package de.sellato.myposterapp.feature.configurator.view

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.feature.configurator.ConfiguratorPriceInteractor

class ConfiguratorResultEventHandler(
    val initialDataManager: InitialDataManager,
    val priceInteractor: ConfiguratorPriceInteractor,
    val dataTransferHolder: DataTransferHolder,
    val tracking: Tracking
)
