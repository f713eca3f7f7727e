/*
 * Holds which image provider to use and the most images the user may choose, as a Parcelable so it
 * can go into a Bundle.
 */
package de.sellato.myposterapp.core.imagepicker

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageProviderArgs(
    val providerType: ImageProviderType,
    val maxNumImages: Int
) : Parcelable
