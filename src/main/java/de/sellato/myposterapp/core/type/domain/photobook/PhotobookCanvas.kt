/*
 * Turns a canvas template into a PhotobookConfigurationCanvas for one photobook page by filling
 * its slots and resolving its texts. Both overloads copy id, version, size, layout, background and
 * cliparts unchanged. Each slot is mapped through a PhotobookCanvasSlot.fillWithImages call that
 * also receives the canvas width and height. Each text is mapped through toConfigurationCanvasText
 * with the supplied fonts. The two overloads differ only in whether a string-keyed image map
 * reaches the slots.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.util.image.ImageFitCalculator

data class PhotobookCanvas(
    @SerializedName("id")
    val id: String,
    @SerializedName("version")
    private val version: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("layout")
    private val layout: PhotobookCanvasLayout,
    @SerializedName("background")
    private val background: PhotobookCanvasBackground,
    @SerializedName("slots")
    val slots: List<PhotobookCanvasSlot>,
    @SerializedName("cliparts")
    private val cliparts: List<PhotobookCanvasClipart>,
    @SerializedName("texts")
    val texts: List<PhotobookCanvasText>
) {
    /**
     * This variant has no image map, so each slot receives only the photobook, page position, page
     * type and canvas size.
     */
    fun fillWithImages(
        photobook: Photobook,
        pageIndex: Int,
        pageType: PhotobookPageType,
        fonts: List<PhotobookFont>,
        imageFitCalculator: ImageFitCalculator
    ): PhotobookConfigurationCanvas {
        return PhotobookConfigurationCanvas(
            id = id,
            version = version,
            width = width,
            height = height,
            layout = layout,
            background = background,
            slots = slots.map {
                // The argument order is photobook, pageIndex, pageType, width, height, which
                // differs from the slot call in the other overload.
                it.fillWithImages(
                    photobook,
                    pageIndex,
                    pageType,
                    width,
                    height,
                    imageFitCalculator
                )
            },
            cliparts = cliparts,
            texts = texts.map { it.toConfigurationCanvasText(fonts) }
        )
    }

    /**
     * This variant forwards a nullable map of images, keyed by string, to every slot, and a null
     * map is passed on as it is.
     */
    fun fillWithImages(
        photobook: Photobook,
        pageIndex: Int,
        pageType: PhotobookPageType,
        fonts: List<PhotobookFont>,
        images: Map<String, Image>?,
        imageFitCalculator: ImageFitCalculator
    ): PhotobookConfigurationCanvas {
        return PhotobookConfigurationCanvas(
            id = id,
            version = version,
            width = width,
            height = height,
            layout = layout,
            background = background,
            slots = slots.map {
                // Here width and height come before pageType and pageIndex, followed by images, so
                // this call resolves to a different slot overload than the one above. Keep the
                // order aligned with that overload when changing either side.
                it.fillWithImages(
                    photobook,
                    width,
                    height,
                    pageType,
                    pageIndex,
                    images,
                    imageFitCalculator
                )
            },
            cliparts = cliparts,
            texts = texts.map { it.toConfigurationCanvasText(fonts) }
        )
    }
}
