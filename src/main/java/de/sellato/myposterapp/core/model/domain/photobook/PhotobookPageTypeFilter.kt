/*
 * Filter over page types that offers only single and double, with accepts mapping each
 * PhotobookPageType onto one of them.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PhotobookPageTypeFilter {
    @SerialName("single") SINGLE,
    @SerialName("double") DOUBLE;

    // covers count as double pages
    fun accepts(pageType: PhotobookPageType) =
            when (this) {
                SINGLE -> pageType == PhotobookPageType.SINGLE
                // Because COVER passes here, a COVER page never passes the SINGLE filter.
                DOUBLE -> pageType == PhotobookPageType.COVER || pageType == PhotobookPageType.DOUBLE
            }
}
