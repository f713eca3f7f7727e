/*
 * Serializable filter that decides which photobook page types it matches.
 */
package de.sellato.myposterapp.photobook.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PhotobookPageTypeFilter {
    @SerialName("single")
    SINGLE,

    @SerialName("double")
    DOUBLE;

    /**
     * SINGLE matches only single pages, while DOUBLE matches double pages and the cover too, so
     * DOUBLE.accepts(COVER) is true.
     */
    fun accepts(pageType: PhotobookPageType): Boolean =
        when (this) {
            SINGLE -> pageType == PhotobookPageType.SINGLE
            DOUBLE -> pageType == PhotobookPageType.COVER || pageType == PhotobookPageType.DOUBLE
        }
}
