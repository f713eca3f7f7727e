/*
 * Renders a collage into one bitmap. It allocates the largest bitmap that memory allows from the
 * candidate sizes, fills it with the background colour, and draws each layout rect either as a
 * flat tile colour or as an image loaded through Coil with crop and effect transformations. It
 * then rotates the result and draws the text overlays onto it through a detached FrameLayout of
 * TextViews. Images load one at a time, each awaited before the next, and progress is reported as
 * finished versus filled tiles.
 */
package de.sellato.myposterapp.core.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.get

import coil.Coil
import coil.request.ImageRequest

import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.getSize
import de.sellato.myposterapp.core.common.util.functions.rotate
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.model.domain.collage.Collage
import de.sellato.myposterapp.core.model.domain.collage.CollageLayout
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import de.sellato.myposterapp.core.util.image.cropping.CropTransformation
import de.sellato.myposterapp.core.util.image.effect.ImageEffectTransformation

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlin.math.roundToInt

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

class CollageRenderer(
    private val context: Context,
    private val typefaceLoader: TypefaceLoader,
    private val imageStorage: ImageStorage
) {
    /**
     * Text is drawn after rotation, so the text size and positions refer to the rotated bitmap's
     * dimensions.
     */
    suspend fun render(
        collage: Collage,
        tileColor: Int,
        availableMaxSizes: List<Int>,
        textScale: Float,
        progressCallback: ((Int, Int) -> Unit)? = null
    ): Bitmap = renderImages(
        collage, tileColor, availableMaxSizes, progressCallback
    )
        .let { renderTexts(it, collage, textScale) }


    private suspend fun renderImages(
        collage: Collage,
        tileColor: Int,
        availableMaxSizes: List<Int>,
        progressCallback: ((Int, Int) -> Unit)? = null
    ): Bitmap = coroutineScope {
        val collageLayout = collage.layout
        val renderedCollage = createBitmap(collageLayout, availableMaxSizes)
        val (width, height) = renderedCollage.getSize()
        // Both margins are fractions of the longer side, so a 2000x1000 bitmap with innerMargin
        // 0.01 gets 20px gaps.
        val size = max(width, height).toFloat()
        val innerMargin = collage.innerMargin * size
        val outerMargin = collage.outerMargin * size
        // Pixels per layout unit on each axis.
        val widthFactor = width / collageLayout.width.toFloat()
        val heightFactor = height / collageLayout.height.toFloat()
        // The offset, converted to layout units, stretches the rect coordinates so that edges
        // touching the layout border end exactly at the outer margin. For example, width 1000,
        // layout width 1, inner 20 and outer 5 give multiplier 1.01. A right edge of 1 maps to 5 +
        // 1010 - 20 = 995, which is 1000 - 5.
        val widthOffset = (innerMargin - 2 * outerMargin) / widthFactor
        val heightOffset = (innerMargin - 2 * outerMargin) / heightFactor
        val widthMultiplier = (collageLayout.width + widthOffset) / collageLayout.width
        val heightMultiplier = (collageLayout.height + heightOffset) / collageLayout.height
        val canvas = Canvas(renderedCollage)
        canvas.drawColor(collage.backgroundColor)
        val emptyPaint = Paint()
        emptyPaint.color = tileColor
        val filledImageCount = collage.tiles.count { it.image != null }
        // isActive keeps progress from being reported once the scope is cancelled; the first
        // report announces the total with zero done.
        if (isActive) progressCallback?.invoke(0, filledImageCount)
        var finishedImageCount = 0
        collageLayout.rects.let {
            it.forEachIndexed { tileIndex, rectFraction ->
                val left = outerMargin + rectFraction.left * widthMultiplier * widthFactor
                val top = outerMargin + rectFraction.top * heightMultiplier * heightFactor
                val right = (outerMargin) + rectFraction.right * widthMultiplier * widthFactor - innerMargin
                val bottom = (outerMargin) + rectFraction.bottom * heightMultiplier * heightFactor - innerMargin
                val rect = RectF(left, top, right, bottom)
                // Target size in image orientation: swapped when the collage is rotated by 90 or 270 degrees
                val targetWidth =
                    if (collage.rotations % 2 == 0) rect.width().roundToInt() else rect.height()
                        .roundToInt()
                val targetHeight =
                    if (collage.rotations % 2 == 0) rect.height().roundToInt() else rect.width()
                        .roundToInt()
                // This is the crop ratio in image orientation, matching the swapped target size.
                val aspectRatio = targetWidth.toDouble() / targetHeight
                // getOrNull lets the layout have more rects than the collage has tiles; missing
                // tiles and tiles without an image are drawn in tileColor.
                val tile = collage.tiles.getOrNull(tileIndex)
                val image = tile?.image
                if (tile == null || image == null) {
                    canvas.drawRect(rect, emptyPaint)
                } else {
                    val url = imageStorage.getImageUrl(image)
                    // The negative collage rotation is passed so the crop is produced in the
                    // orientation the unrotated canvas expects, before the final rotate turns it
                    // upright.
                    val cropTransformation = CropTransformation(
                        tile.cropCoordinates,
                        aspectRatio,
                        tile.rotations,
                        targetWidth,
                        targetHeight,
                        false,
                        -collage.rotations
                    )
                    val transformations = listOf(
                        cropTransformation,
                        ImageEffectTransformation(context, image.imageEffect)
                    )

                    // This wraps Coil's callback-based enqueue so that each tile suspends until
                    // its bitmap arrives. An error fails the whole render with the request's
                    // throwable.
                    val tileBitmap = suspendCancellableCoroutine<Bitmap> { continuation ->
                        val imageRequest =
                            ImageRequest.Builder(context)
                                .data(url)
                                .allowHardware(false)
                                .also {
                                    it.transformations(transformations)
                                }.size(
                                    image.size,
                                    tile.cropCoordinates,
                                    targetWidth,
                                    targetHeight
                                )
                                .listener(
                                    onCancel = { continuation.cancel() },
                                    onError = { _, result -> continuation.resumeWithException(result.throwable) },
                                    onSuccess = { _, result ->
                                        continuation.resume((result.drawable as BitmapDrawable).bitmap)
                                    }
                                )
                                .build()
                        val disposable = Coil.imageLoader(context).enqueue(imageRequest)
                        // If this coroutine is cancelled, the in-flight Coil request is disposed.
                        continuation.invokeOnCancellation { disposable.dispose() }
                    }
                    // The whole tile bitmap is scaled into the rect, so any rounding difference
                    // between its size and the rect is absorbed here.
                    canvas.drawBitmap(
                        tileBitmap,
                        Rect(0, 0, tileBitmap.width, tileBitmap.height),
                        rect,
                        null
                    )
                    // Pre-increment makes the first finished image report 1.
                    if (isActive) progressCallback?.invoke(
                        ++finishedImageCount,
                        filledImageCount
                    )
                }
            }
        }
        // The rotation count is applied to the finished image; if rotate returned a new bitmap,
        // the unrotated one is recycled to free its memory.
        renderedCollage.rotate(collage.rotations).also { if (renderedCollage != it) renderedCollage.recycle() }
    }

    /**
     * This draws onto the passed bitmap in place and returns that same instance.
     */
    private suspend fun renderTexts(
        renderedCollage: Bitmap,
        collage: Collage,
        textScale: Float
    ): Bitmap {
        val textLayout = FrameLayout(context)
        collage.texts.forEach {
            with(TextView(context)) {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                text = it.content
                typeface = typefaceLoader.getTypeface(it.font.filename, null)
                // Size in pixels is proportional to bitmap height, e.g. 3000 * 0.02 = 60px.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, renderedCollage.height * textScale)
                val gravity = when (it.alignment) {
                    TextAlignment.Left -> Gravity.START
                    TextAlignment.Center -> Gravity.CENTER_HORIZONTAL
                    TextAlignment.Right -> Gravity.END
                }
                this.gravity = gravity
                // The vertical spacing is used as a line-height multiplier with no extra pixels
                // added.
                setLineSpacing(0f, it.verticalSpacing)
                letterSpacing = it.horizontalSpacing
                setTextColor(it.color)
                alpha = it.opacity
                rotation = it.rotation
                scaleX = it.scale
                scaleY = it.scale
                textLayout.addView(this)
            }
        }
        val canvas = Canvas(renderedCollage)
        // Measuring with EXACTLY at canvas size, then laying out, gives each wrap-content child
        // its real width and height, which the centring below needs. The layout is never attached
        // to a window.
        textLayout.measure(
            View.MeasureSpec.makeMeasureSpec(canvas.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(canvas.height, View.MeasureSpec.EXACTLY)
        )
        textLayout.layout(0, 0, canvas.width, canvas.height)
        // Children were added in the same order as collage.texts, so the index maps each text to
        // its view.
        collage.texts.forEachIndexed { index, it ->
            val child = textLayout[index]
            // The position is a fraction of the canvas, and half the child size is subtracted so
            // the text's centre lands there. For example, x 0.5 on a 2000px canvas with a 400px
            // child gives 800. Rotation and scale then act around the view's default centre pivot.
            child.translationX = (it.position.x * canvas.width - child.width / 2f).toFloat()
            child.translationY = (it.position.y * canvas.height - child.height / 2f).toFloat()
        }
        // Drawing the layout paints every TextView, with its translation, rotation, scale and
        // alpha, straight onto the collage bitmap.
        textLayout.draw(canvas)
        return renderedCollage
    }

    companion object {
        private fun createBitmap(
            collageLayout: CollageLayout,
            availableMaxSizes: List<Int>
        ): Bitmap {
            // max() throws on an empty list, so at least one size must be given.
            val maxBitmapSize = availableMaxSizes.max()
            // The longer side gets the maximum size. A portrait ratio of 0.75 with a maximum of
            // 4000 gives 3000x4000; a ratio of 2 gives 4000x2000.
            return (if (collageLayout.aspectRatio() < 1) Size(
                (collageLayout.aspectRatio() * maxBitmapSize).toInt(),
                maxBitmapSize
            ) else Size(
                maxBitmapSize,
                (maxBitmapSize / collageLayout.aspectRatio()).toInt()
            )).let { size ->
                try {
                    Bitmap.createBitmap(
                        size.width, size.height, Bitmap.Config.ARGB_8888
                    )
                } catch (outOfMemory: OutOfMemoryError) {
                    // Retry with the next smaller available size
                    if (availableMaxSizes.size > 1) {
                        // The largest size is removed and the call recurses. The OutOfMemoryError
                        // is rethrown once only one candidate is left.
                        return createBitmap(collageLayout, availableMaxSizes.minus(maxBitmapSize))
                    } else {
                        throw outOfMemory
                    }
                }
            }
        }
    }
}
