/*
 * Computes the preview image size, view pager height and elevation for the configurator's current
 * mode. In frame mode it first works out the framed product's outer size. Variable frames derive
 * it from the widest frame front, the mat and the inner size. Fixed frames take the largest
 * outside size among the frame types. That outer size is fitted into the view pager bounds less
 * margins and elevation, and the photo is then sized inside it. Other modes fit the inner size
 * into the maximum width less the side margin.
 */
package de.sellato.myposterapp.feature.configurator.view

import de.sellato.myposterapp.core.common.util.MutableSizeF
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.Frame
import de.sellato.myposterapp.core.model.domain.FrameType
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import de.sellato.myposterapp.feature.configurator.ConfiguratorMode
import de.sellato.myposterapp.feature.configurator.ConfiguratorState
import kotlin.math.roundToInt

fun calculatePreviewSize(
    state: ConfiguratorState,
    viewPagerMaxSize: Size,
    sideMargin: Int,
    elevationWhenFrameMode: Int
): ConfiguratorPreview {
    var imageSize: Size
    var viewPagerHeight: Int
    var elevation = 0
    val product = state.product
    if (state.configuratorMode == ConfiguratorMode.FRAME) {
        val frame = product.frame
        val formatSize: SizeF
        val frameTypes = state.frameTypes
        if (frame != null && frame.isVariable) {
            var frameWidth: Double? = null
            if (frameTypes.isNotEmpty()) {
                // Each frame type contributes its front width, and the widest one wins.
                // Schattenfuge types add divisor times the front width. The divisor is 1 when the
                // format's longer side is over 700, and drops by 0.01 per unit below 700. For
                // example, a longer side of 600 gives 1 - 100/10/100 = 0.9, so a front width of 10
                // becomes 19.
                frameWidth = frameTypes.asSequence().map {
                    if (Frame.isSchattenfuge(it.type)) {
                        val format = product.format
                        val formatMax = format.width.coerceAtLeast(format.height)
                        val divisor = if (formatMax > 700) 1F else 1F - (700 - formatMax) / 10F / 100

                        (it.frontWidth + divisor * it.frontWidth)
                    } else {
                        it.frontWidth
                    }
                }
                    .max()
            }

            // With no frame types the frame width falls back to 1.0, giving 2.0 for both sides.
            val actualFrameWidth = frameWidth ?: 1.0
            val frameWidths = actualFrameWidth * 2
            // Outer size = inner size + 2·mat + 2·frame width on each axis.
            val width = product.matSize * 2 + frameWidths + product.innerSize.width
            val height = frameWidths + product.matSize * 2 + product.innerSize.height

            formatSize = SizeF(width, height)

            elevation = elevationWhenFrameMode
        } else {
            // Fixed frames take the largest outside width and height across frame types, and maxOf
            // throws if frameTypes is empty. Flipping swaps the two axes.
            val outsideWidth = frameTypes.maxOf { it.outsideWidth }.toDouble()
            val outsideHeight = frameTypes.maxOf { it.outsideHeight }.toDouble()

            val width = if (product.flipped) outsideHeight else outsideWidth
            val height = if (product.flipped) outsideWidth else outsideHeight

            formatSize = SizeF(width, height)
        }
        // Each side loses sideMargin minus elevation, and the image area then loses the elevation
        // on every edge. For example, a width of 1000 with margin 16 and elevation 8 gives 984 for
        // the pager and 968 for the image.
        val preferredViewPagerSize =
            Size(viewPagerMaxSize.width - 2 * (sideMargin - elevation), viewPagerMaxSize.height)
        val maximumImageView = Size(
            preferredViewPagerSize.width - 2 * elevation,
            preferredViewPagerSize.height - 2 * elevation
        ).toSizeF()
        val resizedImageView = MutableSizeF()
        // Scales the outer format size into maximumImageView and writes the result into
        // resizedImageView.
        ResizeHelpers.resizeToConstraint(
            formatSize.width,
            formatSize.height,
            maximumImageView.width,
            maximumImageView.height,
            true,
            resizedImageView
        )
        val imageViewSize = SizeF(resizedImageView.width, resizedImageView.height)

        if (frame != null && frame.isVariable) {
            // The photo gets the inner share of the fitted outer width. For example, inner 500 of
            // outer 600 in a 300-pixel view gives 250 pixels, and the height follows from the
            // inner aspect ratio.
            val zoomFactor = product.innerSize.width.toFloat() / formatSize.width
            val viewImageWidth = (imageViewSize.width * zoomFactor).roundToInt()
            val viewImageHeight = viewImageWidth.div(product.innerSize.aspectRatio).roundToInt()

            imageSize = Size(viewImageWidth, viewImageHeight)
        } else {
            // Largest photo frame insets, relative to the preview size
            val (leftFrontInsetRatio, topFrontInsetRatio) = FrameType.FotorahmenInsets.values
                .let { it.maxOf { inset -> inset.first } to it.maxOf { inset -> inset.second } }
            val frontInsetRatio = if (!product.flipped) leftFrontInsetRatio to topFrontInsetRatio else topFrontInsetRatio to leftFrontInsetRatio

            val previewImageWidth = ((1 - 2 * frontInsetRatio.first) * preferredViewPagerSize.width).roundToInt()
            val previewImageHeight = ((1 - 2 * frontInsetRatio.second) * preferredViewPagerSize.height).roundToInt()
            val maximumActualPreviewSize = Size(previewImageWidth, previewImageHeight)

            imageSize = ResizeHelpers.resizeToConstraint(
                product.innerSize,
                maximumActualPreviewSize,
                maximize = true
            )
        }
        // The pager height is the fitted framed height plus elevation above and below.
        viewPagerHeight = (imageViewSize.height + 2 * elevation).roundToInt()
    } else {
        // Non-frame modes fit the photo alone and use elevationWhenFrameMode as their elevation,
        // while fixed frames keep 0.
        imageSize = ResizeHelpers.resizeToConstraint(
            product.innerSize,
            viewPagerMaxSize.copy(width = viewPagerMaxSize.width - sideMargin),
            maximize = true
        )
        viewPagerHeight = imageSize.height
        elevation = elevationWhenFrameMode
    }
    return ConfiguratorPreview(
        imageSize = imageSize,
        viewPagerHeight = viewPagerHeight,
        elevation = elevation
    )
}
