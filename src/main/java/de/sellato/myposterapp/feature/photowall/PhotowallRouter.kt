/*
 * Holds the configurator fragment together with a data transfer holder and has no behaviour of its
 * own.
 */
package de.sellato.myposterapp.feature.photowall

import de.sellato.myposterapp.core.util.DataTransferHolder
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallFragment

class PhotowallRouter(
    val fragment: PhotowallFragment,
    val dataTransferHolder: DataTransferHolder
)
