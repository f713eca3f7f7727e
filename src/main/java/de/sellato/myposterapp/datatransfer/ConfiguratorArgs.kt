/*
 * Holds optional preselected configurator choices, an optional image, a product id and a
 * frame-only flag. Parcelize generates the Parcel code for these fields.
 */
package de.sellato.myposterapp.datatransfer

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.image.Image
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so ConfiguratorArgs() is valid with nothing preselected and
 * frameOnlyMode set to false.
 */
@Parcelize
data class ConfiguratorArgs(
        val preSelectedMaterialType: String? = null,
        val preSelectedOptionType: String? = null,
        val preSelectedFormatType: String? = null,
        val preSelectedFrameTypeType: String? = null,
        val preSelectedMatType: String? = null,
        val preSelectedMatSize: Int? = null,
        val image: Image? = null,
        val productId: String? = null,
        val frameOnlyMode: Boolean = false
) : Parcelable
