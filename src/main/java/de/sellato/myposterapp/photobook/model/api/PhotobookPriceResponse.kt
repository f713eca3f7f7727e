/*
 * Deserializes a photobook price reply into a list of page prices plus the shipping information.
 */
package de.sellato.myposterapp.photobook.model.api

import de.sellato.myposterapp.photobook.model.PhotobookPagePrice
import kotlinx.serialization.Serializable

@Serializable
class PhotobookPriceResponse(
    val pages: List<PhotobookPagePrice>,
    val shippingInformation: PhotobookShippingInformation
)
