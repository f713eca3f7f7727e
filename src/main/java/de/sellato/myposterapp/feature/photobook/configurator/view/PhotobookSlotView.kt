/*
 * Renders one photobook slot as a custom view whose every layer is drawn through the slot's mask
 * path, either parsed from SVG path data or a plain rectangle of the slot size, scaled into view
 * pixels. Setting the slot or resizing the view calls update(), which recomputes the scaled mask,
 * border width, background paint, frame request and shadow layer once the view is laid out,
 * deferring to a one-shot layout listener otherwise. setImageDrawable turns a loaded bitmap into a
 * shader on the image paint, so the photo appears by filling the mask path. isReady lets callers
 * wait until an optional frame image has finished loading, successfully or not.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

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
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.withClip
import androidx.core.graphics.withSave
import androidx.core.view.ViewCompat

import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasSlot
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookShadowPosition
import de.sellato.myposterapp.core.util.ColorHelpers
import de.sellato.myposterapp.core.util.function.util.pathFromSvgPath
import de.sellato.myposterapp.core.util.extension.get
import de.sellato.myposterapp.core.util.getColor
import de.sellato.myposterapp.core.util.getDimenF
import de.sellato.myposterapp.core.util.getThemeColor
import de.sellato.myposterapp.core.util.image.ImageFitCalculator
import de.sellato.myposterapp.core.view.shimmer.ShimmerImageView
import de.sellato.myposterapp.feature.photobook.R

import kotlin.math.roundToInt

/**
 * Draws a photobook slot as a mask path scaled to the view size. The layers are shadow, border,
 * fill, outline or image-fit warning, and then the frame bitmap on top. Mask, border and shadow use slot
 * units scaled by the view size.
 */
class PhotobookSlotView : ShimmerImageView {

    /**
     * Resolved from the app module on each access rather than stored in the view.
     */
    private val picasso get() = SellatoApp.appModule.utilModule.picasso

    private val imagePaths get() = SellatoApp.appModule.domainModule.imagePaths

    private val srcRect = Rect()
    private val dstRect = Rect()
    /**
     * Set by the frame load callbacks in updateFrame and drawn unrotated on top of all other
     * layers in onDraw.
     */
    private var frameBitmap: Bitmap? = null
    /**
     * Reset to false at the start of each updateFrame and set true by either load callback, so
     * isReady stays false while a frame request is pending.
     */
    private var frameBitmapLoadingFinished = false
    /**
     * Mask in slot units; transformedMaskPath below holds the same shape in view pixels and is
     * what onDraw uses for every layer.
     */
    private val maskPath = Path()
    private val transformedMaskPath = Path()
    private val maskedBoundingBox = RectF()
    /**
     * Rounded bounding box of the scaled mask, used by updateMask as the clip when turning the
     * path into maskedRegion.
     */
    private val maskedBoundingRegion = Region()
    private val maskedRegion = Region()
    private val maskPathMatrix = Matrix()
    /**
     * Fills the mask with the photo through the BitmapShader set in setImageDrawable; its alpha
     * follows the slot opacity.
     */
    private val paint: Paint
    private val backgroundPaint: Paint
    /**
     * Only gets a shadow layer in updateShadow, and onDraw only draws with it when the slot has a
     * shadow position.
     */
    private val shadowPaint: Paint
    /**
     * Stroke width starts at zero, so no border is drawn until updateBorder sets one from the slot
     * style.
     */
    private val borderPaint: Paint
    /**
     * Placeholder outline with a fixed width, drawn when the slot has neither a photo nor a
     * border.
     */
    private val outlinePaint: Paint
    /**
     * Its color is the one ImageFitCalculator gives for a fit of 0.2, the same value onDraw uses
     * as the low-fit threshold.
     */
    private val imageFitWarningPaint: Paint
    private var frameSrcRect: Rect
    private var frameDstRect: Rect

    constructor(context: Context) : super(context) {
        paint = Paint().apply {
            color = getThemeColor(context, R.attr.colorSurfaceDark)
            isAntiAlias = true
            isFilterBitmap = true
        }
        backgroundPaint = Paint().apply {
            isAntiAlias = true
        }
        shadowPaint = Paint().apply {
            color = getColor(context, R.color.photobook_shadow_color)
        }
        borderPaint = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
        outlinePaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = getDimenF(context, R.dimen.photobook_slot_border_width)
            isAntiAlias = true
        }
        imageFitWarningPaint = Paint().apply {
            color = ContextCompat.getColor(
                context,
                ImageFitCalculator.getColorResForFit(0.2)
            )
            strokeWidth = getDimenF(
                context,
                R.dimen.photobook_slot_image_fit_warning_border_width
            )
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
        frameSrcRect = Rect()
        frameDstRect = Rect()
        scaleType = ImageView.ScaleType.CENTER_CROP
        renderMode = PhotobookPageView.RenderMode.CONFIGURATOR
    }

    /**
     * Null or equal slots are ignored, so assigning null never clears the current slot and
     * reassigning an equal slot does not redraw.
     */
    var slot: PhotobookConfigurationCanvasSlot? = null
        set(slot) {
            if (slot != null && slot != field) {
                field = slot

                if (slot.mask.isBlank()) {
                    maskPath.reset()
                    // A blank mask becomes a rectangle of width by height in slot units, which
                    // updateMask scales with width and height instead of the original dimensions.
                    maskPath.addRect(
                        0f,
                        0f,
                        slot.width.toFloat(),
                        slot.height.toFloat(),
                        Path.Direction.CW
                    )
                } else {
                    maskPath.set(slot.mask.pathFromSvgPath())
                }

                update()
                // onDraw clips this stroke to the mask, so only its inner half shows; doubling the
                // width keeps the visible part at the dimension's size.
                imageFitWarningPaint.strokeWidth = getDimenF(
                    context,
                    R.dimen.photobook_slot_image_fit_warning_border_width
                ) * 2
                invalidate()
            }
        }

    /**
     * Its drawConfiguratorUi flag decides whether onDraw may show the image-fit warning; the
     * constructor starts it at CONFIGURATOR.
     */
    var renderMode: PhotobookPageView.RenderMode

    // public API

    fun isReady(): Boolean {
        // Also true when no slot is set, and true after a failed frame load since the error
        // callback marks loading finished.
        return slot?.frame == null || frameBitmapLoadingFinished
    }

    // life-time

    override fun onDraw(canvas: Canvas) {
        // Degrees, applied around the view's top-left corner; the frame bitmap is drawn after the
        // save is restored, so it is not rotated.
        val rotation = slot?.rotation?.toFloat() ?: 0f

        canvas.withSave {
            rotate(rotation, 0f, 0f)

            val borderWidth = borderPaint.strokeWidth
            val imageFit = slot?.imageFit ?: 0.0
            val isImageFitLow = imageFit < 0.2
            // For example, a fit of 0.15 on a slot with a photo in a mode with configurator UI
            // shows the warning; a missing slot reads as fit 0.0, but the photo check still blocks
            // the warning.
            val drawImageFitWarning = renderMode.drawConfiguratorUi &&
                slot?.photo != null &&
                isImageFitLow

            val backgroundColor = slot?.style?.backgroundColor

            // The shadow goes under everything else; updateShadow gives its paint the shadow layer.
            if (slot?.style?.shadowPosition != null) {
                drawPath(transformedMaskPath, shadowPaint)
            }
            // The border is drawn before the fill, so the fill covers its inner half. Only the
            // outer half stays visible.
            if (borderWidth > 0) {
                drawPath(transformedMaskPath, borderPaint)
            }
            // With no drawable only the background color fills the mask; with a drawable the photo
            // paint fills it; with neither, the mask stays unfilled.
            if (drawable == null && backgroundColor != null) {
                drawPath(transformedMaskPath, backgroundPaint)
            } else if (drawable != null) {
                drawPath(transformedMaskPath, paint)
            }
            // The outline and the fit warning exclude each other; the outline needs a border width
            // of exactly zero.
            if (slot?.photo == null && borderWidth == 0f) {
                drawPath(transformedMaskPath, outlinePaint)
            } else if (drawImageFitWarning) {
                withClip(transformedMaskPath) {
                    drawPath(transformedMaskPath, imageFitWarningPaint)
                }
            }
        }

        frameBitmap?.let {
            canvas.drawBitmap(it, frameSrcRect, frameDstRect, null)
        }
    }

    // events

    override fun setImageDrawable(drawable: Drawable?) {
        // Non-bitmap drawables leave the previous shader in place here; updateImagePaint removes
        // it on the next update.
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // The shader lasts until an update() finds no bitmap drawable, which clears it through
            // updateImagePaint.
            paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            srcRect.set(0, 0, bitmap.width, bitmap.height)
        }

        super.setImageDrawable(drawable)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // update reads the view's width and measured size directly, so it does not depend on
        // dstRect being set first.
        update()
        dstRect.set(0, 0, w, h)
    }

    // helpers

    private fun update() {
        // Before the first layout, or while a new layout is pending, width and measured size may
        // be stale or zero, so the work waits for the next layout; each deferred call adds its own
        // listener, which removes itself and runs once.
        if (!ViewCompat.isLaidOut(this) ||
            isLayoutRequested
        ) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    updateMask()
                    updateBorder()
                    backgroundPaint.color = slot?.style?.backgroundColor ?: Color.TRANSPARENT
                    // Alpha is set after color because setting the color replaces the paint's
                    // alpha; opacity is a percent converted to a byte, and 255 is used without a
                    // slot.
                    backgroundPaint.alpha =
                        slot?.style?.let { ColorHelpers.percentToByte(it.opacity) }
                            ?: 255
                    updateFrame()
                    updateShadow()
                }
            })
        } else {
            updateMask()
            updateBorder()
            backgroundPaint.color = slot?.style?.backgroundColor ?: Color.TRANSPARENT
            backgroundPaint.alpha =
                slot?.style?.let { ColorHelpers.percentToByte(it.opacity) }
                    ?: 255
            updateFrame()
            updateShadow()
        }

        // Runs at once even when the mask, border, frame and shadow work is deferred to the layout
        // listener.
        slot?.run {
            updateImagePaint(this)
        }
    }

    private fun updateMask() {
        slot?.run {
            // An SVG mask is in widthOriginal by heightOriginal units while the rectangle mask
            // uses width by height, so each is scaled by its own dimensions.
            val maskWidth = if (mask.isEmpty()) width.toDouble() else widthOriginal
            val maskHeight = if (mask.isEmpty()) height.toDouble() else heightOriginal

            // For example, widthOriginal 800 and measuredWidth 400 give sX 0.5, so a mask point at
            // x 800 lands at 400; sX and sY can differ, stretching the mask.
            val sX = measuredWidth / maskWidth
            val sY = measuredHeight / maskHeight

            maskPathMatrix.reset()
            maskPathMatrix.postScale(sX.toFloat(), sY.toFloat())
            maskPath.transform(maskPathMatrix, transformedMaskPath)
            transformedMaskPath.computeBounds(maskedBoundingBox, true)
            maskedBoundingRegion.set(
                maskedBoundingBox.left.roundToInt(),
                maskedBoundingBox.top.roundToInt(),
                maskedBoundingBox.right.roundToInt(),
                maskedBoundingBox.bottom.roundToInt(),
            )
            // setPath keeps only the part of the path inside the rounded bounding region.
            maskedRegion.setPath(transformedMaskPath, maskedBoundingRegion)
        }
    }

    private fun updateImagePaint(slot: PhotobookConfigurationCanvasSlot) {
        paint.apply {
            // Clearing the shader when the drawable is not a bitmap keeps an earlier photo from
            // being drawn for a new image.
            if (drawable !is BitmapDrawable) shader = null
            alpha = ColorHelpers.percentToByte(slot.style.opacity)
        }
    }

    private fun updateBorder() {
        slot?.run {
            // View pixels per slot unit along the width. For example, view width 300 and slot
            // width 600 give 0.5, so a border width of 10 becomes 5 and then a stroke of 10, whose
            // outer 5 stays visible past the fill.
            val scale = this@PhotobookSlotView.width / this.width.toDouble()

            borderPaint.strokeWidth = (style.borderWidth * scale).toFloat()
            borderPaint.strokeWidth *= 2
            borderPaint.color = style.borderColor ?: Color.WHITE
        }
    }

    private fun updateFrame() {
        frameBitmapLoadingFinished = false

        val slot = slot
        val frame = slot?.frame
        if (slot != null && frame != null) {
            val requestCreator = picasso
                .load(imagePaths.photobookFrame(frame, width))
                .resize(width, height)
            // The request is resized to the view's current width and height; the first callback
            // stores the loaded bitmap and its size, the second clears the bitmap, and both mark
            // loading finished and redraw.
            tag = requestCreator.get(
                {
                    frameBitmap = it
                    frameSrcRect.set(0, 0, it.width, it.height)
                    frameBitmapLoadingFinished = true
                    invalidate()
                },
                {
                    frameBitmap = null
                    frameBitmapLoadingFinished = true
                    invalidate()
                }
            )
            // Space between the frame's mask and each slot edge, in original slot units
            val horizontalInset = (slot.widthOriginal - frame.maskWidth) / 2
            val verticalInset = (slot.heightOriginal - frame.maskHeight) / 2
            // Each side is inset by half the gap between the frame mask and the slot. For example,
            // widthOriginal 1000, maskWidth 900 and view width 500 give left 25 and right 475.
            frameDstRect.set(
                (horizontalInset / slot.widthOriginal * width).roundToInt(),
                (verticalInset / slot.heightOriginal * height).roundToInt(),
                ((slot.widthOriginal - horizontalInset) / slot.widthOriginal * width).roundToInt(),
                ((slot.heightOriginal - verticalInset) / slot.heightOriginal * height).roundToInt()
            )
        } else {
            // frameBitmapLoadingFinished stays false here, but isReady still returns true because
            // the slot has no frame.
            frameBitmap = null
        }
    }

    private fun updateShadow() {
        slot?.run {
            style.shadowPosition?.let {
                // Blur 50 and offset 40 are in slot units. For example, view width 200 and slot
                // width 400 give scale 0.5, blur 25 and offset 20, so BOTTOM_RIGHT places the
                // shadow at (20, 20) and TOP_LEFT at (-20, -20).
                val scale = this@PhotobookSlotView.width / this.width.toFloat()
                val blurRadius = 50f * scale
                val distance = 40f * scale
                val xOffset = when (it) {
                    PhotobookShadowPosition.TOP_LEFT -> -distance
                    PhotobookShadowPosition.TOP_RIGHT -> distance
                    PhotobookShadowPosition.BOTTOM_LEFT -> -distance
                    PhotobookShadowPosition.BOTTOM_RIGHT -> distance
                }
                val yOffset = when (it) {
                    PhotobookShadowPosition.TOP_LEFT -> -distance
                    PhotobookShadowPosition.TOP_RIGHT -> -distance
                    PhotobookShadowPosition.BOTTOM_LEFT -> distance
                    PhotobookShadowPosition.BOTTOM_RIGHT -> distance
                }

                shadowPaint.setShadowLayer(
                    blurRadius,
                    xOffset,
                    yOffset,
                    shadowPaint.color
                )
            }
        }
    }
}
