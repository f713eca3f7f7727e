/*
 * Parcelable bundle of an adviser result id and its recommended products.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductAdviserResult(val id: String, val products: List<ProductAdviserResultProduct>) : Parcelable
