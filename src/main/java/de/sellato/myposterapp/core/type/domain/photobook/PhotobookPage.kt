/*
 * Holds one page as read from JSON and turns it into a configuration page. Its canvas places the
 * photobook's images for the given page index.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.util.image.ImageFitCalculator

data class PhotobookPage(
    @SerializedName("id") private val id: String,
    @SerializedName("pageType") private val type: PhotobookPageType,
    @SerializedName("photobookDesignGroupId") val templateId: Int?,
    @SerializedName("canvas") private val canvas: PhotobookCanvas
)
{
    /**
     * Passes id and type through unchanged. The filled canvas comes from canvas.fillWithImages,
     * which gets the page type along with the index, fonts and fit calculator.
     */
    fun toConfigurationPage(photobook: Photobook, index: Int, fonts: List<PhotobookFont>, imageFitCalculator: ImageFitCalculator): PhotobookConfigurationPage
    {
        return PhotobookConfigurationPage(id, type, canvas.fillWithImages(photobook, index, type, fonts, imageFitCalculator))
    }
}
