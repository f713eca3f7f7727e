/*
 * Holds the product detail header values as a Parcelable generated by @Parcelize, so it can be
 * stored in a Bundle; nullable fields may be absent.
 */
package de.sellato.myposterapp.feature.productinfo.detail

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductDetailContentBaseState(
    val name: String,
    val subtitle: String?,
    val price: Double?,
    val productionTime: Int?,
    val isExpressAvailable: Boolean?,
    val isXmasProductionTimeGuarantee: Boolean,
    val description: String?,

    val bulletPoints: List<String>?,
) : Parcelable
