/*
 * Builds image URLs and paths for configurator, shop, onboarding, calendar, card, photobook and
 * canvas screens by joining the constructor prefixes with type names, sizes and extensions. Most
 * results then go through cdn, which returns the URL unchanged when isCloudflareDisabled is set.
 * Otherwise it wraps the URL in a resize template, either with a rounded pixel width or with a
 * width placeholder when no width is given. canvasLayout returns its path without going through
 * cdn, and canvasBackgroundSize returns a Size rather than a URL.
 */
package de.sellato.myposterapp.core.util.image.file

import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import de.sellato.myposterapp.canvas.model.CanvasBackground
import de.sellato.myposterapp.canvas.model.CanvasBackgroundInfo
import de.sellato.myposterapp.canvas.model.CanvasClipart
import de.sellato.myposterapp.canvas.model.CanvasClipartInfo
import de.sellato.myposterapp.canvas.model.CanvasLayout
import de.sellato.myposterapp.canvas.model.CanvasSlotFrame
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Material
import de.sellato.myposterapp.core.model.domain.MaterialOption
import de.sellato.myposterapp.core.model.domain.OnboardingType
import de.sellato.myposterapp.photobook.model.PhotobookDesign
import de.sellato.myposterapp.photobook.model.PhotobookDesignType
import de.sellato.myposterapp.photobook.model.PhotobookOrientation
import de.sellato.myposterapp.photobook.model.PhotobookPageType
import java.util.Locale
import kotlin.math.ceil

class ImagePathsImpl(
    private val imagePathPrefix: String,
    private val imageUrlPrefix: String,
    private val systemBaseUrl: String,
    cdnPrefix: String,
    private val onboardingImageUrls: Map<String, String>,
    private val isCloudflareDisabled: Boolean
) : ImagePaths {

    /**
     * The format arguments go in this order: the integer width for %d, then the source URL for %s.
     */
    private val cloudflareUrl = cdnPrefix + "f=auto,w=%d,fit=scale-down,sharpen=0.35/%s"
    /**
     * Only %s is filled by format, so the bracketed width token stays in the returned string as
     * literal text.
     */
    private val cloudflareWidthPlaceholderUrl = cdnPrefix + "f=auto,w=[COIL_WIDTH_PLACEHOLDER],fit=scale-down,sharpen=0.35/%s"
    /**
     * Both the width and height tokens stay unfilled, and fit=crop is used here instead of
     * scale-down.
     */
    private val cloudflareCropUrl = cdnPrefix + "f=auto,w=[COIL_WIDTH_PLACEHOLDER],h=[COIL_HEIGHT_PLACEHOLDER],fit=crop,sharpen=0.35/%s"

    override fun frameMolding(width: Int, type: String) = cdn(imagePathPrefix + "configurator-frames/$type-800.jpg", width)

    override fun frameFotorahmen(width: Int, type: String, portrait: Boolean): String {
        val orientation = if (portrait) "-hochkant" else "-quer"
        return cdn(imagePathPrefix + "configurator-frames/fotorahmen/$type$orientation-100.png", width)
    }

    override fun photoboxBackground(width: Int, type: String) =
        cdn(imagePathPrefix + "photobox-backgrounds/$type-1024.jpg", width)

    override fun cart(width: Int, type: String) = cdn(imagePathPrefix + "cart-products/$type-384-288.jpg", width)

    override fun shopProduct(imageName: String) = cdn("$imageName-1088-816.png", null)

    /**
     * Only an expanded-width window or any other class not matched above looks at landscape. For
     * example, a COMPACT window gives "mobile" even when landscape is true.
     */
    override fun shopTeaser(name: String, windowSizeClass: WindowSizeClass, landscape: Boolean): String {
        val device = when {
            windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT -> "mobile"
            windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.MEDIUM -> "mobile-landscape"
            !landscape -> "tablet"
            else -> "tablet-landscape"
        }
        return cdn("${systemBaseUrl}shop-teasers/$name-$device-2048.jpg", null)
    }

    override fun onboardingImage(windowSizeClass: WindowSizeClass, type: OnboardingType): String {
        val path = when (type) {
            // getValue throws NoSuchElementException if the map lacks the key, so all three keys
            // must be present in onboardingImageUrls.
            OnboardingType.StoragePermission -> onboardingImageUrls.getValue("urlPermissionImages")
            OnboardingType.TrackingPermission -> onboardingImageUrls.getValue("urlPermissionTracking")
            OnboardingType.NotificationPermission -> onboardingImageUrls.getValue("urlPermissionPush")
        }
        val device = when {
            windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT -> "mobile"
            else -> "tablet"
        }
        return cdn(addPrefixToPath(path), null)
    }

    override fun product(type: String) = cdn(imagePathPrefix + "configurator-products/$type-384-384.jpg", null)

    override fun productInfoMaxSize(type: String) = cdn(imagePathPrefix + "product-information/$type-1000.jpg", null)

    override fun productAdviserResult(material: Material, option: MaterialOption, type: FrameType?): String {
        // With no frame type, a material with exactly one option uses its own type and otherwise
        // the chosen option's type. With a frame type, both are joined, e.g. "poster-alu".
        val materialType = when (type) {
            null -> if (material.options.size == 1) material.type else option.type
            else -> "${material.type}-${type.type}"
        }
        return cdn(imagePathPrefix + "assistant-products/$materialType-1000.webp", null)
    }

    /**
     * The imagePathPrefix parameter shadows the constructor field of the same name, so the
     * caller's prefix is used here.
     */
    override fun calendarPreviewImage(
        imagePathPrefix: String,
        calendarId: Long,
        locale: Locale,
        templateId: String,
        type: RefinementType,
        cast: Boolean
    ): String {
        // Austria and English keep the real country, e.g. de_AT gives "de-AT" and en_GB gives
        // "en-GB". Any other locale repeats its language, e.g. de_CH gives "de-DE".
        val localeUrlPart = if (locale.country == "AT" || locale.language == "en") {
            "${locale.language}-${locale.country}"
        } else {
            "${locale.language}-${locale.language.uppercase(Locale.ROOT)}"
        }
        // Example: calendar 42, "de-DE", template "7", cast false, refinement not displayed gives
        // "42/de-DE/mt-7_cv-month-foreground_2560.jpg" after the prefix.
        return cdn(buildString {
            append(imagePathPrefix)
            append("$calendarId/")
            append("$localeUrlPart/")
            append("mt-$templateId")
            append("_cv-")
            if (cast) append("cover") else append("month")
            append("-foreground")
            if (type.isDisplayed()) append("_ref")
            append("_2560")
            if (type.isDisplayed()) append(".webp") else append(".jpg")
        }, null)
    }

    /**
     * The endings come out as follows. No punching and no refinement give "none_600.jpg". Punching
     * X without refinement gives "pn-X_600.jpg". Any refinement gives "ref_600.png", with the
     * "pn-X_" part before it when there is punching.
     */
    override fun cardPreviewImage(
        previewPath: String,
        refinementType: RefinementType,
        punchingType: PunchingType
    ) = cdn(buildString {
        append(previewPath)
        val hasPunching = punchingType != PunchingType.OHNE
        // The punching type is appended in its string form.
        if (hasPunching) append("pn-").append(punchingType).append("_")
        if (refinementType == RefinementType.OHNE) {
            if (!hasPunching) append("none_")
            append("600.jpg")
        }
        else append("ref_600.png")
    }, null)

    override fun cardPreviewDefaultImage(
        previewPath: String,
        defaultImageName: String,
        refinementType: RefinementType
    ) = cdn(buildString {
        append(previewPath)
        append(defaultImageName)
        append("_600")
        // The extension depends only on whether the image name contains "ref".
        if (defaultImageName.contains("ref")) append(".png")
        else append(".jpg")
    }, null)

    override fun addPrefixToPath(imagePath: String) = imageUrlPrefix + imagePath

    /**
     * Unlike cdn, this always uses the width-placeholder template when the CDN is enabled and
     * never a concrete width.
     */
    override fun cdnPath(imagePath: String) = when {
        isCloudflareDisabled -> addPrefixToPath(imagePath)
        else -> cloudflareWidthPlaceholderUrl.format(addPrefixToPath(imagePath))
    }

    override fun photobookDensityPreview(orientation: PhotobookOrientation, sizeIndex: Int): String {
        // Any index other than 0 or 1 gives "large", negative indexes included.
        val position = when (sizeIndex) {
            0 -> "small"
            1 -> "medium"
            else -> "large"
        }
        return cdn("${imagePathPrefix}photobook-format/$orientation-$position-2048.jpg", null)
    }

    /**
     * This uses the same step rounding as cdn, then caps the result at 1600. For example, 620 uses
     * step 250 and ceil(2.48)=3 gives 750, while 1700 rounds to 2000 and is capped to 1600. When
     * square is true the height is half the width.
     */
    override fun canvasBackgroundSize(size: Int, square: Boolean): Size {
        val step = when {
            size <= 500 -> 125f
            size <= 1000 -> 250f
            else -> 500f
        }
        return size
            .let { (ceil(it / step) * step).toInt() }
            .coerceAtMost(1600)
            .let { if (square) Size(it, it / 2) else Size(it, it) }
    }

    /**
     * The size in the file name is fixed at 1600, while width only sets the CDN request width.
     */
    override fun canvasBackground(background: CanvasBackground, width: Int) =
        canvasImage(background.src, 1600, width, ".jpg")

    override fun canvasBackgroundThumbnail(background: CanvasBackgroundInfo, variant: String?) = cdn(buildString {
        append(background.src)
        append("_designer-toolbar")
        if (variant != null) append("_").append(variant)
        append("_220.jpg")
    }, null)

    override fun canvasSlotFrame(frame: CanvasSlotFrame, width: Int) =
        canvasImage(frame.src, 800, width, ".png")

    override fun canvasClipart(clipart: CanvasClipart, width: Int) =
        canvasImage(clipart.src, 800, width, ".png")

    override fun canvasClipartThumbnail(clipart: CanvasClipartInfo) =
        cdn(clipart.src + "_designer-toolbar_144.webp", null)

    private fun canvasImage(src: String, size: Int, width: Int, extension: String) =
        cdn(src + "_designer-canvas_" + size + extension, width)

    /**
     * Returns a bare path that is not passed through cdn. Orientation is added only for DESIGN_2,
     * and the left or right side only for SINGLE pages. Other layout types use the fixed "_230"
     * suffix.
     */
    override fun canvasLayout(layout: CanvasLayout, left: Boolean) = when (layout) {
        is PhotobookDesign -> buildString {
            append(layout.src)
            append("_designer-toolbar")
            if (layout.designType == PhotobookDesignType.DESIGN_2) append("_").append(layout.orientation)
            if (layout.pageType == PhotobookPageType.SINGLE) {
                if (left) append("_left") else append("_right")
            }
            append("_220.jpg")
        }
        else -> layout.src + "_designer-toolbar_230.jpg"
    }

    override fun photobookTemplatePreview(
        orientation: PhotobookOrientation,
        refinementType: RefinementType,
        src: String
    ) = cdn(buildString {
        append(src)
        append("_template-selection_")
        // Refined templates get both the "refined_" segment and the webp extension, e.g.
        // "X_template-selection_refined_2048.webp".
        if (refinementType.isDisplayed()) append("refined_")
        append("2048")
        if (refinementType.isDisplayed()) append(".webp")
        else append(".jpg")
    }, null)

    override fun productsOverview(imagePath: String) = cdn(addPrefixToPath(imagePath), null)

    /**
     * The crop template is formatted directly here and does not go through cdn.
     */
    override fun productsOverviewCrop() = cloudflareCropUrl.format(addPrefixToPath("sources/products-screen/geotag.jpg"))

    override fun bestseller(imagePath: String) = cdn(addPrefixToPath(imagePath), null)

    override fun accessoryDetail(imagePath: String) = cdn(addPrefixToPath(imagePath), null)

    override fun productDetail(imagePath: String) = cdn(addPrefixToPath(imagePath), null)

    /**
     * When the CDN is disabled, the width is ignored and the URL is returned as given.
     */
    override fun cdn(url: String, width: Int?) = when {
        isCloudflareDisabled -> url
        width != null -> {
            // Round the width up to a coarse step so that fewer image variants are requested
            val finalWidth = when {
                // Worked values: 130 becomes ceil(1.04)*125=250, 501 becomes 750, and 1001 becomes
                // ceil(2.002)*500=1500. A width of 0 stays 0.
                width <= 500 -> (ceil(width / 125f) * 125f).toInt()
                width <= 1000 -> (ceil(width / 250f) * 250f).toInt()
                else -> (ceil(width / 500f) * 500f).toInt()
            }
            cloudflareUrl.format(finalWidth, url)
        }
        else -> cloudflareWidthPlaceholderUrl.format(url)
    }

}
