/*
 * Declares the builders for image locations used across the app: CDN prefixing, product, shop,
 * cart, card, calendar, photobook, onboarding and canvas images. Each builder takes the parameters
 * that pick one variant. All members return a path string except canvasBackgroundSize, which
 * yields a Size. The companion holds a static helper that works without an implementation
 * instance.
 */
package de.sellato.myposterapp.core.util.image.file

import androidx.window.core.layout.WindowSizeClass
import de.sellato.myposterapp.canvas.model.CanvasBackground
import de.sellato.myposterapp.canvas.model.CanvasBackgroundInfo
import de.sellato.myposterapp.canvas.model.CanvasClipart
import de.sellato.myposterapp.canvas.model.CanvasClipartInfo
import de.sellato.myposterapp.canvas.model.CanvasLayout
import de.sellato.myposterapp.canvas.model.CanvasSlotFrame
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption
import de.sellato.myposterapp.core.model.domain.OnboardingType
import de.sellato.myposterapp.photobook.model.PhotobookOrientation
import java.util.Locale

interface ImagePaths {
    fun addPrefixToPath(path: String): String
    fun cdnPath(path: String): String
    /**
     * version is optional and defaults to null, so callers may leave it out.
     */
    fun cdn(path: String, version: Int? = null): String

    fun bestseller(name: String): String

    fun frameMolding(width: Int, type: String): String
    fun frameFotorahmen(width: Int, type: String, portrait: Boolean): String

    fun product(path: String): String
    fun productInfoMaxSize(path: String): String
    fun productDetail(path: String): String
    fun productsOverviewCrop(): String
    fun productsOverview(path: String): String
    fun accessoryDetail(path: String): String

    /**
     * This is the only builder that takes both a WindowSizeClass and a developer-option flag.
     */
    fun shopTeaser(path: String, windowSizeClass: WindowSizeClass, isDeveloperOption: Boolean): String
    fun shopProduct(name: String): String

    fun productAdviserResult(material: Material, materialOption: MaterialOption, frameType: FrameType?): String

    fun cart(index: Int, version: String): String

    fun cardPreviewImage(
        id: String,
        cropMode: RefinementType,
        punchingType: PunchingType
    ): String
    fun cardPreviewDefaultImage(cardId: String, pageName: String, windowSizeClass: RefinementType): String

    /**
     * Unlike the other preview builders, calendar previews take a Long version and a Locale, plus
     * a flag for mobile.
     */
    fun calendarPreviewImage(
        id: String,
        version: Long,
        language: Locale,
        variant: String,
        type: RefinementType,
        isMobile: Boolean
    ): String

    fun photobookTemplatePreview(orientation: PhotobookOrientation, type: RefinementType, name: String): String
    fun photobookDensityPreview(orientation: PhotobookOrientation, pages: Int): String

    fun onboardingImage(windowSizeClass: WindowSizeClass, type: OnboardingType): String

    fun photoboxBackground(id: Int, version: String): String

    fun canvasLayout(layout: CanvasLayout, isBestseller: Boolean): String
    fun canvasSlotFrame(slotFrame: CanvasSlotFrame, size: Int): String
    fun canvasBackground(background: CanvasBackground, size: Int): String
    /**
     * Here version is nullable, unlike the non-null String versions taken by cart and
     * photoboxBackground.
     */
    fun canvasBackgroundThumbnail(clipart: CanvasBackgroundInfo, version: String?): String
    fun canvasBackgroundSize(size: Int, isLandscape: Boolean): Size
    fun canvasClipart(clipart: CanvasClipart, size: Int): String
    fun canvasClipartThumbnail(clipart: CanvasClipartInfo): String

    companion object {
        /**
         * Appends "_base.jpg" directly to the given text, so the input must lack an extension. For
         * example, "poster" becomes "poster_base.jpg", while "poster.jpg" would become
         * "poster.jpg_base.jpg".
         */
        fun sellatoBaseVariantImageUrl(url: String): String {
            return "${url}_base.jpg"
        }
    }
}
