/*
 * Holds a titled list of bestseller entries; it is parcelable for Android bundles and serializable
 * through kotlinx.serialization.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ProductTileBestsellers(
    val title: String,
    val bestsellers: List<ProductTileBestseller>,
) :
    Parcelable
