/*
 * Draws one photobook slot: a photo or plain background clipped to a vector mask, with an optional
 * shadow, border, empty-slot outline, low image-fit warning and a frame bitmap on top. Assigning
 * slot parses the mask in slot coordinates, and update rescales mask, border, background, frame
 * and shadow to the view's pixel size, either at once or after the next layout. setImageDrawable
 * turns a loaded bitmap into the fill paint's shader, so onDraw only fills and strokes one
 * transformed mask path with different paints. The frame loads asynchronously through Picasso, and
 * isReady reports whether that load has ended.
 */
package de.sellato.myposterapp.core.view.photobook.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.squareup.picasso.Picasso

import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasSlot
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookShadowPosition
import de.sellato.myposterapp.core.util.ColorHelpers
import de.sellato.myposterapp.core.util.getColor
import de.sellato.myposterapp.core.util.getDimenF
import de.sellato.myposterapp.core.util.getThemeColor
import de.sellato.myposterapp.core.util.extension.get
import de.sellato.myposterapp.core.util.function.util.pathFromSvgPath
import de.sellato.myposterapp.core.util.image.ImageFitCalculator
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.view.shimmer.ShimmerImageView

import kotlin.math.roundToInt

class PhotobookSlotView(context: Context) : ShimmerImageView(context) {
    var slot: PhotobookConfigurationCanvasSlot? = null
        set(newSlot) {
            // An equal slot is ignored, and so is null, so clearing the slot leaves the last
            // drawing in place.
            if ((newSlot == null) || (newSlot == field)) return

            field = newSlot

            // A slot without a mask gets a plain rectangle in slot width and height units;
            // otherwise the SVG path data is parsed, and updateMask later scales each case by its
            // matching reference size.
            if (newSlot.mask.isBlank()) {
                maskPath.reset()
                maskPath.addRect(0f, 0f, newSlot.width.toFloat(), newSlot.height.toFloat(), Path.Direction.CW)
            } else {
                maskPath.set(newSlot.mask.pathFromSvgPath())
            }

            update()

            // The warning stroke is clipped to the mask in onDraw, so only its inner half shows;
            // doubling makes the visible band as wide as the dimension resource.
            imageFitWarningPaint.apply {
                strokeWidth = context.getDimenF(R.dimen.photobook_slot_image_fit_warning_border_width) * 2
            }

            invalidate()
        }

    /**
     * maskPath stays in slot coordinates; transformedMaskPath is the same outline in view pixels
     * and is the path every draw call uses.
     */
    private val maskPath = Path()
    private val transformedMaskPath = Path()
    private val maskedBoundingBox = RectF()
    private val maskedBoundingRegion = Region()
    private val maskedRegion = Region()
    private val maskPathMatrix = Matrix()
    private val paint = Paint().apply {
        color = context.getThemeColor(R.attr.colorSurfaceDark)
        isAntiAlias = true
        isFilterBitmap = true
    }
    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
    }
    private val shadowPaint = Paint().apply {
        color = getColor(context, R.color.photobook_shadow_color)
    }
    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    private val outlinePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = context.getDimenF(R.dimen.photobook_slot_border_width)
        isAntiAlias = true
    }
    private val imageFitWarningPaint = Paint().apply {
        color = ContextCompat.getColor(context, ImageFitCalculator.getColorResForFit(0.2))
        strokeWidth = context.getDimenF(R.dimen.photobook_slot_image_fit_warning_border_width)
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    private val picasso: Picasso
        get() = SellatoApp.appModule.utilModule.picasso
    private val imagePaths: ImagePaths
        get() = SellatoApp.appModule.domainModule.imagePaths

    private val frameSrcRect = Rect()
    private val frameDstRect = Rect()
    /**
     * frameBitmap stays null while loading and after a failed load; frameBitmapLoadingFinished
     * turns true in either callback and feeds isReady.
     */
    private var frameBitmap: Bitmap? = null
    private var frameBitmapLoadingFinished: Boolean = false
    /**
     * The image-fit warning is shown only in modes whose drawConfiguratorUi is true.
     */
    var renderMode: PhotobookPageView.RenderMode = PhotobookPageView.RenderMode.CONFIGURATOR

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    override fun onDraw(canvas: Canvas) {
        // Rotation is in degrees about the view's top-left corner and wraps only the masked
        // content; the frame bitmap is drawn after the restore, so it stays unrotated.
        val rotation = slot?.rotation?.toFloat() ?: 0f
        val rotationSaveCount = canvas.save()
        canvas.rotate(rotation, 0f, 0f)
        try {
            val borderWidth = borderPaint.strokeWidth
            // With no slot, imageFit falls back to 0.0, but the warning also needs a photo, so it
            // stays off.
            val imageFit = slot?.imageFit ?: 0.0
            val isImageFitBelow = imageFit < 0.2
            val showImageFitWarning =
                renderMode.drawConfiguratorUi && slot?.photo != null && isImageFitBelow
            val backgroundColor = slot?.style?.backgroundColor
            // The shadow goes under everything else; updateShadow gives its paint the shadow layer.
            if (slot?.style?.shadowPosition != null) canvas.drawPath(transformedMaskPath, shadowPaint)
            // The border is drawn before the fill so that the fill covers the stroke's inner half,
            // leaving the outer half, which updateBorder doubles the width for, visible outside
            // the mask.
            if (borderWidth > 0) canvas.drawPath(transformedMaskPath, borderPaint)
            // A loaded drawable wins over the background color; with neither, the mask area stays
            // unfilled.
            if ((drawable == null) && (backgroundColor != null)) {
                canvas.drawPath(transformedMaskPath, backgroundPaint)
            } else if (drawable != null) {
                canvas.drawPath(transformedMaskPath, paint)
            }
            // An empty slot with no border of its own gets a white outline so its area stays
            // visible.
            if ((slot?.photo == null) && (borderWidth == 0f)) {
                canvas.drawPath(transformedMaskPath, outlinePaint)
            } else if (showImageFitWarning) {
                val imageFitWarningSaveCount = canvas.save()
                try {
                    canvas.clipPath(transformedMaskPath)
                    canvas.drawPath(transformedMaskPath, imageFitWarningPaint)
                } finally {
                    canvas.restoreToCount(imageFitWarningSaveCount)
                }
            }
        } finally {
            canvas.restoreToCount(rotationSaveCount)
        }

        frameBitmap?.let {
            canvas.drawBitmap(it, frameSrcRect, frameDstRect, null)
        }
    }

    private fun update() {
        // The scaled values depend on width, height and measuredWidth, so they are computed only
        // once layout has settled; otherwise a one-shot listener, removed on its first call, does
        // the same work after the next layout.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            updateMask()
            updateBorder()
            // The alpha is assigned after the color because setting a Paint color also replaces
            // its alpha; with no slot, the background is transparent.
            backgroundPaint.color = slot?.style?.backgroundColor ?: Color.TRANSPARENT
            backgroundPaint.alpha = slot?.style?.let { ColorHelpers.percentToByte(it.opacity) } ?: 255
            updateFrame()
            updateShadow()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)
                    updateMask()
                    updateBorder()
                    backgroundPaint.color = slot?.style?.backgroundColor ?: Color.TRANSPARENT
                    backgroundPaint.alpha = slot?.style?.let { ColorHelpers.percentToByte(it.opacity) } ?: 255
                    updateFrame()
                    updateShadow()
                }
            })
        }

        // The fill paint's opacity does not depend on size, so it is applied at once even when the
        // rest waits for layout.
        slot?.also { slot ->
            updateImagePaint(slot)
        }
    }

    /**
     * A slot without a frame, or no slot at all, counts as ready; otherwise readiness waits for
     * the load to end, whether it succeeded or failed.
     */
    fun isReady(): Boolean {
        return slot?.frame == null || frameBitmapLoadingFinished
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        update()
        dstRect.set(0, 0, newWidth, newHeight)
    }

    private val srcRect = Rect()
    private val dstRect = Rect()
    override fun setImageDrawable(drawable: Drawable?) {
        // Only bitmap drawables replace the shader, and other drawable types keep the previous
        // one; CLAMP repeats edge pixels wherever the shader reaches past the bitmap.
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            srcRect.set(0, 0, bitmap.width, bitmap.height)
        }
        super.setImageDrawable(drawable)
    }

    private fun updateMask() {
        slot?.also { slot ->
            val widthOriginal = if (slot.mask.isEmpty()) slot.width.toDouble() else slot.widthOriginal.toDouble()
            val heightOriginal = if (slot.mask.isEmpty()) slot.height.toDouble() else slot.heightOriginal.toDouble()

            val scaleX = (measuredWidth / widthOriginal).toFloat()
            val scaleY = (measuredHeight / heightOriginal).toFloat()
            maskPathMatrix.reset()
            maskPathMatrix.postScale(scaleX, scaleY)

            maskPath.transform(maskPathMatrix, transformedMaskPath)
            // The exact bounds are rounded to whole pixels to form the clip that setPath needs;
            // maskedRegion is then the pixel area inside the mask.
            transformedMaskPath.computeBounds(maskedBoundingBox, true)
            maskedBoundingRegion.set(
                maskedBoundingBox.left.roundToInt(),
                maskedBoundingBox.top.roundToInt(),
                maskedBoundingBox.right.roundToInt(),
                maskedBoundingBox.bottom.roundToInt()
            )
            maskedRegion.setPath(transformedMaskPath, maskedBoundingRegion)
        }
    }

    private fun updateImagePaint(slot: PhotobookConfigurationCanvasSlot) {
        // Clearing the shader when no drawable is set stops a previous photo from being drawn
        // through the fill paint.
        if (drawable == null) paint.shader = null
        paint.alpha = ColorHelpers.percentToByte(slot.style.opacity)
    }

    private fun updateBorder() {
        slot?.also { slot ->
            val scaleX = width / slot.width.toDouble()
            borderPaint.strokeWidth = (slot.style.borderWidth * scaleX).toFloat()
            borderPaint.strokeWidth *= 2 // Since we are drawing in the middle of the border line
            borderPaint.color = slot.style.borderColor ?: Color.WHITE
        }
    }

    private fun updateFrame() {
        // The flag is cleared before a new load so isReady reports false until a callback runs;
        // with no frame the bitmap is dropped.
        frameBitmapLoadingFinished = false
        val slot = slot
        val frame = slot?.frame
        if (slot == null || frame == null) {
            frameBitmap = null
        } else {
            // The callbacks store the bitmap, record its size as the source rect, mark loading as
            // ended and redraw; the value returned by get is kept in the view's tag.
            tag = picasso
                .load(imagePaths.photobookFrame(frame, width))
                .resize(width, height)
                .get(
                    onSuccess = {
                        frameBitmap = it
                        frameSrcRect.set(0, 0, it.width, it.height)
                        frameBitmapLoadingFinished = true
                        invalidate()
                    },
                    onError = {
                        frameBitmap = null
                        frameBitmapLoadingFinished = true
                        invalidate()
                    }
                )

            // The frame is inset by the same amount on both sides of each axis. Example:
            // widthOriginal 1000, maskWidth 900 and a view 500 wide give inset 50, so left 25 and
            // right 475. heightOriginal 1000, maskHeight 950 and a view 500 high give top 12.5 and
            // bottom 487.5, rounded.
            val inset = (slot.widthOriginal - frame.maskWidth) / 2
            val lowerEdge = (slot.heightOriginal - frame.maskHeight) / 2

            frameDstRect.set(
                ((inset / slot.widthOriginal) * width).roundToInt(),
                ((lowerEdge / slot.heightOriginal) * height).roundToInt(),
                (((slot.widthOriginal - inset) / slot.widthOriginal) * width).roundToInt(),
                (((slot.heightOriginal - lowerEdge) / slot.heightOriginal) * height).roundToInt()
            )
        }
    }

    private fun updateShadow() {
        slot?.also { slot ->
            slot.style.shadowPosition?.also { shadowPosition ->
                val scale = width.toFloat() / slot.width.toFloat()
                val offsetHorizontal: Float = 40f
                val offsetVertical: Float = 40f
                var shadowOffsetX = 0f
                var shadowOffsetY = 0f
                when (shadowPosition) {
                    PhotobookShadowPosition.TOP_LEFT -> {
                        shadowOffsetX = -offsetHorizontal
                        shadowOffsetY = -offsetVertical
                    }
                    PhotobookShadowPosition.TOP_RIGHT -> {
                        shadowOffsetX = offsetHorizontal
                        shadowOffsetY = -offsetVertical
                    }
                    PhotobookShadowPosition.BOTTOM_LEFT -> {
                        shadowOffsetX = -offsetHorizontal
                        shadowOffsetY = offsetVertical
                    }
                    PhotobookShadowPosition.BOTTOM_RIGHT -> {
                        shadowOffsetX = offsetHorizontal
                        shadowOffsetY = offsetVertical
                    }
                }

                val shadowSize: Float = 50f
                // The shadow uses the paint's own color, and onDraw draws it only while the slot
                // has a shadow position.
                shadowPaint.setShadowLayer(
                    shadowSize * scale,
                    shadowOffsetX * scale,
                    shadowOffsetY * scale,
                    shadowPaint.color
                )
            }
        }
    }
}
