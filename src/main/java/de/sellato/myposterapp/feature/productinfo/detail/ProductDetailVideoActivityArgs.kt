package de.sellato.myposterapp.feature.productinfo.detail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Put into the intent under this class's name; videoIds are the YouTube ids of the product tile.
 */
@Parcelize
data class ProductDetailVideoActivityArgs(val videoIds: List<String>) : Parcelable
