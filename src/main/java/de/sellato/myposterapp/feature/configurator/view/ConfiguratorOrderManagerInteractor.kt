/*
 * Wraps an OrderManager and exposes it as a public property.
 */
package de.sellato.myposterapp.feature.configurator.view

import de.sellato.myposterapp.core.data.order.OrderManager

class ConfiguratorOrderManagerInteractor(val orderManager: OrderManager)
