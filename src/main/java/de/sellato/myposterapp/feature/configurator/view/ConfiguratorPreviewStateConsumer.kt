/*
 * Draws the configurator's preview area from each new ConfiguratorState, comparing it with the
 * previous state. consume first works out a preview size in pixels. In frame mode it fits the
 * largest available frame into a screen-based maximum and scales the inner area by the same
 * factor. It reloads the photo through Coil only when the photo, aspect ratio, outer size or mode
 * changed, then resizes the image view either at once or with an animation. Next it shows or hides
 * the frame view pager and its dot tabs, refreshes the frame adapter and page, and shows an
 * image-fit toast. Last it sets the AR button. The image view's tag holds the id of the last image
 * loaded.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.animation.doOnEnd
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transform.Transformation
import coil.util.CoilUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.MutableSizeF
import de.sellato.myposterapp.core.common.util.Rect
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.common.util.functions.bindInt
import de.sellato.myposterapp.core.common.util.functions.bindLong
import de.sellato.myposterapp.core.common.util.functions.getArAvailability
import de.sellato.myposterapp.core.common.util.functions.indexOfOrElse
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.view.util.ImageFitOverlayHelper
import de.sellato.myposterapp.core.ui.view.util.flash
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.model.domain.isArSupportedForProduct
import de.sellato.myposterapp.core.util.bindFraction
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.ui.util.animation.ToggleAnimationStyle
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import de.sellato.myposterapp.core.util.image.cropping.CropTransformation
import de.sellato.myposterapp.core.util.image.effect.ImageEffectTransformation
import de.sellato.myposterapp.core.util.size
import de.sellato.myposterapp.feature.configurator.ConfiguratorMode
import de.sellato.myposterapp.feature.configurator.ConfiguratorProduct
import de.sellato.myposterapp.feature.configurator.ConfiguratorState
import de.sellato.myposterapp.feature.configurator.adapters.FramePreviewAdapter
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorPreviewBinding
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Reaches every view through fragment.bodyBinding at call time, so consume and showImageFitToast
 * must only run while that binding exists. A null oldState marks the first render, which sets
 * sizes and visibility without animating.
 */
class ConfiguratorPreviewStateConsumer(
    private val fragment: ConfiguratorFragment,
    private val eventHandler: ConfiguratorEventHandler,
    private val previewScaleAnimator: ConfiguratorSelectorBottomSheetAnimator,
    private val imageFitCalculator: ImageFitCalculator,
    private val translations: Translations,
    private val imageStorage: ImageStorage
) : StateConsumer<ConfiguratorState>() {
    private val previewElevation by fragment.bindDimenF(R.dimen.configurator_preview_elevation)
    private val previewPadding by fragment.bindDimen(R.dimen.configurator_frame_preview_padding)
    private val maxImageFraction by fragment.bindFraction(R.fraction.configurator_preview_max_fraction)
    /**
     * Width is the screen width times maxImageFraction, minus the padding on both sides. Height is
     * 0.75 of the unpadded width. Example: screen 1080, fraction 0.8, padding 24 gives 864, so the
     * size is 816 x 648. Being lazy, it is computed once, on first use, and needs an attached
     * fragment for requireContext.
     */
    private val previewMaxSize: Size by lazy {
        with(fragment.requireContext()) {
            val screenWidth =
                Point().also { (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(it) }.x

            val maxImageWidth =
                (screenWidth * maxImageFraction).roundToInt()

            val maxImageWidthWithoutPadding = maxImageWidth - (previewPadding * 2)

            Size(maxImageWidthWithoutPadding, (maxImageWidth * 0.75F).toInt())
        }
    }
    private val imageFitDuration by fragment.bindLong(R.integer.image_fit_overlay_duration)
    private val maxIndicatorDotCount by fragment.bindInt(R.integer.configurator_preview_indicator_max_dot_count)
    private val indicatorFadingDotCount by fragment.bindInt(R.integer.configurator_preview_indicator_fading_dot_count)

    override fun consume(newState: ConfiguratorState, oldState: ConfiguratorState?) {
        val product = newState.product
        val frameTypes = newState.frameTypes
        val collageMode = newState.collageMode
        val configuratorMode = newState.configuratorMode
        val frameOnlyMode = newState.frameOnlyMode

        val innerSize = product.innerSize
        val innerWidth = innerSize.width
        val innerHeight = innerSize.height
        val innerAspectRatio = innerSize.aspectRatio

        // previewWidth and previewHeight size the photo (inner) area. originalPreviewHeight is the
        // fitted height of the whole frame in frame mode, which later sizes the frame view pager.
        val (previewWidth: Int, previewHeight: Int, originalPreviewHeight: Int) = when {
            configuratorMode == ConfiguratorMode.FRAME -> {
                // A product without a frame counts as not variable.
                val isVariableFrame = product.frame?.let { Frame.isVariable(it.type) } ?: false

                val (maxWidth: Double, maxHeight: Double) = when {
                    isVariableFrame -> {
                        // Takes the widest front width of all offered frame types, so the preview
                        // does not change size when the user swaps frames. An empty frameTypes
                        // list falls back to 1.0.
                        val maxBorderWidth = frameTypes
                            .asSequence()
                            .map { it.maxFrontWidth(product) }
                            .maxOrNull() ?: 1.0

                        // The front width and the mat are each counted on both sides. Example:
                        // inner 300 x 400, widest front 20, mat 10 gives 300 + 20 + 40 = 360 by
                        // 460.
                        val borderWidth = maxBorderWidth * 2
                        val borderHeight = product.matSize * 2

                        (innerWidth + (borderHeight + borderWidth)) to (innerHeight + (borderHeight + borderWidth))
                    }
                    else -> {
                        // Picks the frame whose longer outside side is largest, and swaps its
                        // sides when the product is flipped. maxBy throws if frameTypes is empty,
                        // so this branch needs at least one frame type.
                        val maxDimensionFrame = frameTypes.maxBy { max(it.outsideWidth, it.outsideHeight) }
                        if (product.flipped) maxDimensionFrame.outsideHeight.toDouble() to maxDimensionFrame.outsideWidth.toDouble()
                        else maxDimensionFrame.outsideWidth.toDouble() to maxDimensionFrame.outsideHeight.toDouble()
                    }
                }

                // A NaN size is only logged. The calculation still goes on with it.
                if (maxWidth.isNaN() || maxHeight.isNaN()) {
                    Timber.i("calculatePreviewSize: " + "maxWidth=$maxWidth, maxHeight=$maxHeight, frameType=${product.frameType}")
                }

                val frameSpecificSize = MutableSizeF()
                // Scales the largest outer size into previewMaxSize, keeping its aspect ratio, and
                // writes the result into frameSpecificSize.
                ResizeHelpers.resizeToConstraint(
                    maxWidth,
                    maxHeight,
                    previewMaxSize.width.toDouble(),
                    previewMaxSize.height.toDouble(),
                    true,
                    frameSpecificSize
                )

                // The inner area is scaled by the same factor as the whole frame. Example: a
                // fitted width of 816 for a maxWidth of 360 with an inner width of 300 gives 680.
                // The height is then 680 divided by the inner aspect ratio.
                val finalWidth = (frameSpecificSize.width * (innerWidth / maxWidth)).roundToInt()
                Triple(
                    finalWidth,
                    (finalWidth / innerAspectRatio).roundToInt(),
                    frameSpecificSize.height.roundToInt()
                )
            }
            else -> {
                // Outside frame mode, only the inner size is fitted, so the pager height equals
                // the image height.
                val size = ResizeHelpers.resizeToConstraint(Size(innerWidth, innerHeight), previewMaxSize, true)
                Triple(size.width, size.height, size.height)
            }
        }

        val previewSize = Size(previewWidth, previewHeight)
        val previewContainer = previewContainer
        val imagePreview = previewContainer.previewImage

        val photo: Photo? = product.photo

        // Shadow elevation applies only outside frame mode.
        imagePreview.elevation = if (configuratorMode == ConfiguratorMode.FRAME) 0F else previewElevation

        // With a null oldState, every change flag is true. The one exception is
        // hasOuterSizeChanged, which also requires a frame type.
        val hasProductPhotoChanged = photo != oldState?.product?.photo
        val hasImageAspectRatioChanged = innerAspectRatio != oldState?.product?.innerSize?.aspectRatio
        val hasOuterSizeChanged = product.outerSize != oldState?.product?.outerSize && product.frameType != null
        val hasConfiguratorModeChanged = configuratorMode != oldState?.configuratorMode
        val isFlipped = product.flipped
        val format = product.format
        val frameType = product.frameType

        // The photo is reloaded only when there is a photo and something that affects its crop,
        // size or cache key changed. Other state updates keep the current bitmap.
        if (photo != null && (hasProductPhotoChanged || hasImageAspectRatioChanged || hasOuterSizeChanged || hasConfiguratorModeChanged)) {
            val image = photo.image
            // The tag holds the id of the last successfully loaded image. The view is hidden
            // behind the progress bar only when the image itself is new, so re-crops or resizes
            // keep the old picture on screen.
            val oldContentDescription = imagePreview.tag as? String
            val hasImageChanged = image.id != oldContentDescription
            if (hasImageChanged) {
                with(imagePreview) {
                    isVisible = false
                }
                with(previewContainer.editorButton) {
                    isVisible = false
                }
                with(previewContainer.previewProgressBar) {
                    isVisible = true
                }
            }

            val imageUrl = imageStorage.getImageUrl(image)

            val imageLoader = imagePreview.context.imageLoader

            imageLoader.enqueue(
                ImageRequest.Builder(imagePreview.context)
                    .data(imageUrl)
                    .target(imagePreview)
                    .apply {
                        size(image.size, photo.cropCoordinates, previewWidth, previewHeight)
                        // The crop runs first, to the format's (possibly flipped) aspect ratio and
                        // preview size, then the image effect is applied to the cropped result.
                        val transformations: Array<out Transformation> = arrayOf(
                            CropTransformation(
                                photo.cropCoordinates,
                                format.size.flip(isFlipped).aspectRatio,
                                photo.rotations,
                                previewWidth, previewHeight
                            ),
                            ImageEffectTransformation(imagePreview.context, image.imageEffect),
                        )

                        transformations(*transformations)

                        // Cache key has to be unique to the photo and frame size
                        var cacheKey = photo.hashCode() + innerAspectRatio.hashCode()
                        // The outer size joins the key so that a frame change cannot reuse a
                        // bitmap cached for another frame size.
                        cacheKey += product.outerSize.hashCode()
                        memoryCacheKey(cacheKey.toString())

                        // The previous request's memory cache key serves as the placeholder, so
                        // the old bitmap stays visible while the new one loads.
                        placeholderMemoryCacheKey(CoilUtils.result(imagePreview)?.request?.memoryCacheKey)

                        // In collage mode, the memory and disk caches are both bypassed for this
                        // request.
                        if (collageMode) {
                            memoryCachePolicy(CachePolicy.DISABLED)
                            diskCachePolicy(CachePolicy.DISABLED)
                        }

                        // On success, the tag is set from the captured newState. The view, editor
                        // button and progress bar are restored only if this load was the one that
                        // hid them.
                        listener(
                            onSuccess = { _, _ ->
                                with(this@ConfiguratorPreviewStateConsumer.previewContainer) {
                                    previewImage.tag = newState.product.photo?.image?.id
                                    if (hasImageChanged) {
                                        previewImage.isVisible = true
                                        editorButton.isVisible = true
                                        previewProgressBar.isVisible = false
                                    }
                                }
                            }
                        )
                    }
                    .build()
            )

            // The size change is animated only when a photo was already shown and the mode
            // switched. The first photo and same-mode changes resize at once.
            val shouldAnimateSize =
                oldState?.product?.photo != null && configuratorMode != oldState?.configuratorMode

            val hasFrames = frameType != null
            val isBottomSheetExpanded = newState.selectorBottomSheetMode != null

            val layoutParams = imagePreview.layoutParams

            // Two extra pixels are added to the view whenever a frame type is set.
            val padding = when {
                hasFrames -> 2
                else -> 0
            }

            val newWidth = previewWidth + padding
            val newHeight = previewHeight + padding

            when {
                shouldAnimateSize -> {
                    val animatorStartWidth = imagePreview.width
                    val animatorStartHeight = imagePreview.height

                    // Linear blend from the start size to the new size over 250 ms. Example: start
                    // width 600, target 682, fraction 0.5 gives 641. The bottom sheet scale is
                    // reapplied on every frame while the sheet is expanded.
                    ValueAnimator.ofFloat(0F, 1F).apply {
                        this.duration = 250
                        interpolator = FastOutSlowInInterpolator()

                        addUpdateListener {
                            with(layoutParams) {
                                width = (animatorStartWidth + newWidth * animatedFraction - animatorStartWidth * animatedFraction).roundToInt()
                                height =
                                    (animatorStartHeight + newHeight * animatedFraction - animatorStartHeight * animatedFraction).roundToInt()
                            }

                            with(imagePreview) {
                                requestLayout()
                                if (isBottomSheetExpanded) previewScaleAnimator.animate(1F)
                            }
                        }
                    }.start()
                }
                else -> {
                    layoutParams.width = newWidth
                    layoutParams.height = newHeight

                    with(imagePreview) {
                        requestLayout()
                        // Posted so that the scale animation starts after the pending layout pass.
                        if (isBottomSheetExpanded) post { previewScaleAnimator.animate(1F) }
                    }
                }
            }
        }

        val frameViewPager = previewContainer.framePreviewViewPager

        val shouldShowFrames = configuratorMode == ConfiguratorMode.FRAME

        // The first render shows or hides the pager with no fade.
        frameViewPager.toggle(
            shouldShowFrames,
            duration = 250,
            style = if (oldState == null) null else ToggleAnimationStyle.FADE
        )

        // Before the pager's first layout, previewHeight is used as the animation's start height.
        val currentViewPagerHeight = if (frameViewPager.isLaidOut) frameViewPager.height else previewHeight
        var newViewPagerHeight = previewHeight
        if (shouldShowFrames) {
            newViewPagerHeight = originalPreviewHeight
        }

        with(frameViewPager.layoutParams) {
            // Animate view pager height change
            if (newViewPagerHeight != height) {
                if (oldState != null) {
                    ValueAnimator.ofInt(currentViewPagerHeight, newViewPagerHeight).apply {
                        this.duration = 250
                        interpolator = FastOutSlowInInterpolator()
                        addUpdateListener {
                            height = it.animatedValue as Int
                            with(frameViewPager) {
                                requestLayout()
                            }
                        }
                    }.start()
                } else {
                    height = newViewPagerHeight
                    with(frameViewPager) {
                        requestLayout()
                    }
                }
            }
        }

        val frameTabs = fragment.bodyBinding.framePreviewTabs

        // The tabs are made visible before they are shown, so they can grow. When hidden, they
        // stay visible until the shrink animation ends.
        if (frameTabs.isVisible != shouldShowFrames) {
            if (shouldShowFrames) frameTabs.isVisible = true

            if (oldState == null) {
                frameTabs.isVisible = shouldShowFrames
            } else {
                val dotSize =
                    fragment.resources.getDimensionPixelSize(R.dimen.frame_preview_tabs_height)
                val dotMarginHorizontal =
                    fragment.resources.getDimensionPixelSize(R.dimen.frame_preview_tabs_margin)
                val alphaAnimatorStartValue =
                    if (shouldShowFrames) 0F else 1F
                val alphaAnimatorEndValue =
                    if (shouldShowFrames) 1F else 0F
                val params = frameTabs.layoutParams as ViewGroup.MarginLayoutParams
                ValueAnimator.ofFloat(alphaAnimatorStartValue, alphaAnimatorEndValue).apply {
                    this.duration = 250
                    interpolator = FastOutSlowInInterpolator()
                    addUpdateListener {
                        val animatedValue = it.animatedValue as Float
                        with(params) {
                            // The height grows from 0 to dotSize while the side margins shrink
                            // from dotMarginHorizontal to 0. Example: value 0.5, dotSize 8, margin
                            // 16 gives height 4 and margins 8.
                            height = (dotSize * animatedValue).roundToInt()

                            leftMargin =
                                (dotMarginHorizontal - dotMarginHorizontal * animatedValue).roundToInt()
                            rightMargin =
                                (dotMarginHorizontal - dotMarginHorizontal * animatedValue).roundToInt()
                        }
                    }
                    doOnEnd {
                        if (!shouldShowFrames) {
                            frameTabs.isVisible = shouldShowFrames
                        }
                    }
                }.start()
            }
        }

        val framePreviewAdapter = fragment.framePreviewAdapter

        // Change detection here compares with the data the adapter last received, not with
        // oldState. A product update made outside frame mode is therefore still picked up once
        // frame mode is shown.
        val oldFramePreviewData = framePreviewAdapter.data

        val hasFrameTypesChanged = frameTypes != oldFramePreviewData?.frameTypes
        val hasFormatChanged = format != oldFramePreviewData?.product?.format || isFlipped != oldFramePreviewData?.product?.flipped
        val hasMatChanged =
            product.mat != oldFramePreviewData?.product?.mat && product.frameType != null
        val hasMatSizeChanged =
            product.matSize != oldFramePreviewData?.product?.matSize && product.frameType != null
        // The adapter is refreshed only while frames are visible. The pager is first reset to the
        // full frame height.
        if (shouldShowFrames && (hasFrameTypesChanged || hasFormatChanged || hasMatChanged || hasMatSizeChanged)) {
            with(frameViewPager.layoutParams) {
                height = originalPreviewHeight
            }

            with(frameViewPager) {
                requestLayout()
            }

            val currentPosition = frameViewPager.currentItem
            val currentPositionChanged = frameTypes.indexOfOrElse(0, frameType) != currentPosition
            // The tag is set only when the index of the chosen frame type differs from the pager's
            // current page, that is, when the page will move.
            if (currentPositionChanged) {
                frameViewPager.setTag(R.id.tag_view_pager_state_update_forbidden, true)
            }

            framePreviewAdapter.data = FramePreviewAdapter.Data(frameTypes, product, previewElevation.roundToInt(), previewSize)
            framePreviewAdapter.notifyDataSetChanged()

            // Frame types minus the fading dots on both ends, clamped to 1..maxIndicatorDotCount.
            // Example: 12 types, 2 fading, max 5 gives 8, clamped to 5. Three types give -1,
            // clamped to 1.
            val dotCount = (frameTypes.size - indicatorFadingDotCount * 2).coerceIn(1, maxIndicatorDotCount)

            fragment.bodyBinding.framePreviewTabs.dotCount = dotCount

            // Passes true only when a bottom sheet behavior exists and is hidden.
            fragment.toggleNotActiveFrameViewPagerPages(fragment.selectorBottomSheetBehavior != null && fragment.selectorBottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN)
        }

        // Posted so the page is set after the adapter and layout updates above. It runs on every
        // state, with no smooth scroll.
        frameViewPager.post {
            frameViewPager.setCurrentItem(
                newState.frameTypes.indexOfOrElse(
                    0,
                    product.frameType
                ),
                false
            )
        }

        val toastImageFitIcon = previewContainer.toastIcon
        val toastImageFitMessage = previewContainer.toastMessage
        val toast = previewContainer.previewToast

        when {
            // In frame-only mode the fit toast is always hidden.
            frameOnlyMode -> {
                toast.toggle(false)
            }
            else -> {

                // Unlike the adapter check, these change flags compare with oldState.
                val hasFormatChanged = format != oldState?.product?.format
                val productCropCoordinates = photo?.cropCoordinates
                val oldCropCoordinates = oldState?.product?.photo?.cropCoordinates
                val hasCropCoordinatesChanged = productCropCoordinates != oldCropCoordinates
                val photoImage = photo?.image
                val oldImage = oldState?.product?.photo?.image
                val hasImageChanged = photoImage?.id != oldImage?.id

                if (hasFormatChanged || hasCropCoordinatesChanged || hasImageChanged) {
                    // Crop area in pixels of the rotated image
                    val cropRect = if (photo != null && productCropCoordinates != null) {
                        // The crop coordinates are fractions of the rotated image. Example: left
                        // 0.1 on a width of 4000 gives 400 px.
                        val rotatedImageSize = photo.rotatedImageSize
                        val imageWidth = rotatedImageSize.width.toDouble()
                        val imageHeight = rotatedImageSize.height.toDouble()
                        Rect(
                            (productCropCoordinates.left * imageWidth).roundToInt(),
                            (productCropCoordinates.top * imageHeight).roundToInt(),
                            (productCropCoordinates.right * imageWidth).roundToInt(),
                            (productCropCoordinates.bottom * imageHeight).roundToInt()
                        )
                    } else {
                        null
                    }

                    // Without a photo or crop coordinates, the overlay and toast keep their last
                    // state.
                    if (cropRect != null) {
                        val cropSize = Size(cropRect.right - cropRect.left, cropRect.bottom - cropRect.top)
                        // The fit comes from the crop's pixel size measured against the format
                        // size, with flipping taken into account.
                        val imageFit = imageFitCalculator.getFit(cropSize, format.size, isFlipped)
                        ImageFitOverlayHelper.updateOverlay(imageFit, toastImageFitIcon, toastImageFitMessage, translations)
                        showImageFitToast(imageFit)
                    }
                }
            }
        }

        val arButton = fragment.bodyBinding.arButton

        // Product support is checked at once. Device availability is then queried in a coroutine
        // on the view lifecycle scope, which is cancelled when the view is destroyed, and the
        // result sets the button.
        val isArSupported = isArSupportedForProduct(product.material.type, product.frame?.type)

        when {
            isArSupported -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.bodyBinding.arButton.isVisible = getArAvailability(fragment.requireActivity().application)
                }
            }
            else -> arButton.isVisible = false
        }
    }

    /**
     * While the preview image is hidden (still loading), the call re-posts itself until the image
     * is visible. A ratio of 0.2 or less shows the toast and leaves it shown. Higher ratios cancel
     * any running toast animation and flash it for imageFitDuration.
     */
    fun showImageFitToast(imageFitRatio: Double) {
        val previewContainer = previewContainer
        val imagePreview = previewContainer.previewImage
        if (!imagePreview.isVisible) {
            previewContainer.previewImage.post { showImageFitToast(imageFitRatio) }
        } else if (imageFitRatio <= 0.2) {
            with(previewContainer.previewToast) {
                toggle(true)
            }
        } else {
            with(previewContainer.previewToast) {
                animate().cancel()
                flash(imageFitDuration.toLong())
            }
        }
    }

    /**
     * Reads the binding on every access, so callers should not keep the result beyond the view's
     * lifetime.
     */
    val previewContainer: ConfiguratorPreviewBinding
        get() = fragment.bodyBinding.previewContainer
}

/**
 * Shadow-gap frames widen with the format's longer side, like in calculatePreviewSize; other
 * frames keep their front width.
 */
private fun FrameType.maxFrontWidth(product: ConfiguratorProduct): Double =
    if (Frame.isSchattenfuge(type)) {
        // The factor is 1 for a longer format side above 700. Below that, it drops by 0.1 for
        // every 100 units. Example: a side of 500 gives 1 - 200 / 10 / 100 = 0.8.
        val formatMax = maxOf(product.format.width, product.format.height)
        val factor = if (formatMax > 700) 1F else 1F - (700 - formatMax) / 10F / 100
        // The front width grows by factor times itself. Example: front 20 with factor 0.8 gives
        // 36.
        frontWidth + factor * frontWidth
    } else frontWidth
