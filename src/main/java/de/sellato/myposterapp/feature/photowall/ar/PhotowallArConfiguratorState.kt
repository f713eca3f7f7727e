/*
 * Parcelable UI state for the photowall AR configurator: the current photowall configuration plus
 * the frame types and sizes on offer. @Parcelize generates the code that writes and restores it.
 */
package de.sellato.myposterapp.feature.photowall.ar

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotowallArConfiguratorState(
    val photowall: PhotowallConfiguration,
    val frameTypes: List<FrameType>,
    val sizes: List<PhotowallSize>
) : Parcelable
