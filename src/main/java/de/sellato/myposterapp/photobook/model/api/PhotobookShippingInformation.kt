/*
 * Holds a photobook's shipping and production-time messages and express availability as one
 * read-only value.
 */
package de.sellato.myposterapp.photobook.model.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelize and Serializable generate Parcel and kotlinx serialization support.
 */
@Parcelize
@Serializable
class PhotobookShippingInformation(
        val expressShippingMessage: String,
        val isExpressAvailable: Boolean,
        val productionTimeMessage: String
) : Parcelable
