/*
 * Renders one poster slot as an image view. The slot's mask path, scaled to the view size, clips
 * the photo, the background fill and the low-fit warning, while the shadow and border are drawn
 * around the view bounds and an optional frame bitmap is drawn over everything. Assigning data
 * rebuilds the mask and calls update, which recomputes mask, border, paints, frame and shadow. It
 * does so at once, or after the next layout when no measured size is available yet; onSizeChanged
 * repeats it. The frame loads asynchronously through Coil, and isReady turns true once no frame
 * load is pending.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.graphics.PathParser

import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.CanvasShadowPosition
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlotStyle
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.ui.util.hasPositiveSize
import de.sellato.myposterapp.core.ui.util.pointInViewDefault
import de.sellato.myposterapp.core.ui.view.canvas.snaplines.SnapLineProvider
import de.sellato.myposterapp.core.ui.view.canvas.touch.CanvasViewElementTouchListener
import de.sellato.myposterapp.core.util.ImageFitCalculator
import de.sellato.myposterapp.core.util.image.file.ImagePaths

import kotlin.math.roundToInt
import kotlin.math.sqrt

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CanvasSlotView(context: Context) : Hilt_CanvasSlotView(context), CanvasElementView<ConfigurationCanvasSlot, ConfigurationCanvasSlotStyle> {
    data class Data(
        val slot: ConfigurationCanvasSlot,
        val snapLineProvider: SnapLineProvider?,
    )

    /**
     * The setter ignores null and any value equal to the current one, and Data is a data class, so
     * the same slot and provider cause no work. A blank mask becomes a rectangle in slot width and
     * height units; any other mask string is parsed as path data, which updateMask scales from
     * original-size units.
     */
    var data: Data? = null
        set(value) {
            if (value == null || value == field) return
            field = value
            val slot = value.slot

            if (slot.mask.isBlank()) {
                maskPath.reset()
                maskPath.addRect(0f, 0f, slot.width.toFloat(), slot.height.toFloat(), Path.Direction.CW)
            } else {
                maskPath.set(PathParser.createPathFromPathData(slot.mask))
            }

            update(slot)

            // Doubled because onDraw clips this stroke to the mask path, leaving only the inner
            // half of a path-centred stroke, so the visible warning border keeps the dimension's
            // width.
            imageFitWarningPaint.strokeWidth = context.getDimenF(R.dimen.canvas_slot_image_fit_warning_border_width) * 2
            touchListener.snapLineProvider = value.snapLineProvider
            invalidate()
        }

    /**
     * Written by the Coil target in updateFrame and drawn last in onDraw.
     */
    var frameBitmap: Bitmap? = null
    /**
     * Held so the next updateFrame can dispose a load that is still running before starting
     * another.
     */
    private var frameRequest: Disposable? = null
    /**
     * Must be assigned before update runs for a slot that has a frame, because updateFrame reads
     * it then.
     */
    lateinit var imagePaths: ImagePaths
    val touchListener = CanvasViewElementTouchListener(this)

    /**
     * A size in view pixels; minSize converts it to canvas units.
     */
    private val minSizePixel: Float by bindDimenF(R.dimen.canvas_selected_element_touch_area_size)
    private val selectedTouchAreaExpansion: Float by bindDimenF(R.dimen.canvas_selected_element_touch_area_expansion)

    /**
     * maskPath is in slot units; updateMask derives the transformed path, its bounds and both
     * regions in view pixels, with maskedRegion being the mask area limited to the rounded
     * bounding box.
     */
    val maskPath = Path()
    val transformedMaskPath = Path()
    val maskedBoundingBox = RectF()
    val maskedBoundingRegion = Region()
    val maskedRegion = Region()
    val maskPathMatrix = Matrix()
    val backgroundPaint = Paint().apply {
        isAntiAlias = true
    }
    val shadowPaint = Paint().apply {
        color = context.getColor(R.color.canvas_shadow_color)
    }
    val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    val imageFitWarningPaint = Paint().apply {
        color = ContextCompat.getColor(context, ImageFitCalculator.getColorResForFit(0.2))
        strokeWidth = context.getDimenF(R.dimen.canvas_slot_image_fit_warning_border_width)
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    val frameSrcRect = Rect()
    val frameDstRect = Rect()
    /**
     * Controls whether Coil may return hardware bitmaps and whether the fit warning is drawn; a
     * change reaches the frame only at the next updateFrame.
     */
    var renderMode = CanvasView.RenderMode.CONFIGURATOR

    /**
     * False while a frame loads; true when there is no frame or the load has succeeded or failed.
     */
    val isReadyMutable = MutableStateFlow(false)
    val isReady: StateFlow<Boolean> = isReadyMutable.asStateFlow()

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setOnTouchListener(touchListener)
    }

    private fun updateBorder() {
        val slot = data?.slot ?: return
        // Converts the canvas-unit border to pixels: view 600 px wide, slot width 200, so
        // multiplicator 3; border 2 gives a 12 px stroke. onDraw centres it on a rectangle offset
        // outward by half its width, so it spans from -12 px to the view edge.
        val multiplicator = width.toDouble() / slot.width

        borderPaint.strokeWidth = (slot.style.borderWidth * multiplicator * 2).toFloat()
        borderPaint.color = slot.style.borderColor ?: Color.WHITE
    }

    private fun updateFrame() {
        val slot = data?.slot ?: return
        val frame = slot.frame
        // Disposing first stops an older load from overwriting the bitmap for the new frame.
        frameRequest?.dispose()
        frameRequest = null

        // True immediately only without a frame; otherwise it stays false until a target callback
        // runs.
        isReadyMutable.value = frame == null

        // Without a positive size there is nothing to size the request to, so the slot counts as
        // ready with no frame.
        if (frame == null || !hasPositiveSize) {
            frameBitmap = null
            isReadyMutable.value = true
            return
        }

        val imageLoader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(imagePaths.canvasSlotFrame(frame, width))
            .size(width, height)
            .allowHardware(renderMode.useHardwareBitmaps)
            .target(
                object : Target {
                    override fun onStart(placeholder: Drawable?) {}

                    override fun onError(error: Drawable?) {
                        frameBitmap = null
                        isReadyMutable.value = true
                        invalidate()
                    }

                    override fun onSuccess(result: Drawable) {
                        // The cast assumes a BitmapDrawable result; the source rect covers the
                        // whole bitmap, so drawBitmap scales all of it into frameDstRect.
                        val bitmap = (result as BitmapDrawable).bitmap
                        frameBitmap = bitmap
                        frameSrcRect.set(0, 0, bitmap.width, bitmap.height)
                        isReadyMutable.value = true
                        invalidate()
                    }
                },
            )
            .build()
        frameRequest = imageLoader.enqueue(request)

        // Insets the view by half the gap between slot original size and frame mask size,
        // proportionally: widthOriginal 1000, maskWidth 800, view 500 px gives border 100, left
        // 50, right 450.
        val borderHorizontal = (slot.widthOriginal - frame.maskWidth) / 2
        val borderVertical = (slot.heightOriginal - frame.maskHeight) / 2

        frameDstRect.set(
            (width * (borderHorizontal / slot.widthOriginal)).roundToInt(),
            (height * (borderVertical / slot.heightOriginal)).roundToInt(),
            (width * ((slot.widthOriginal - borderHorizontal) / slot.widthOriginal)).roundToInt(),
            (height * ((slot.heightOriginal - borderVertical) / slot.heightOriginal)).roundToInt(),
        )
    }

    private fun updateMask() {
        val slot = data?.slot ?: return
        // The reference size matches the units maskPath was built in by the data setter. For
        // example slot width 200 with measured width 600 gives scaleX 3. measuredWidth is only
        // valid after layout, which update waits for.
        val refWidth = if (slot.mask.isBlank()) slot.width.toDouble() else slot.widthOriginal
        val refHeight = if (slot.mask.isBlank()) slot.height.toDouble() else slot.heightOriginal
        val scaleX = (measuredWidth / refWidth).toFloat()
        val scaleY = (measuredHeight / refHeight).toFloat()

        maskPathMatrix.reset()
        maskPathMatrix.postScale(scaleX, scaleY)
        maskPath.transform(maskPathMatrix, transformedMaskPath)
        transformedMaskPath.computeBounds(maskedBoundingBox, true)
        // Region bounds are integers, so the float box is rounded; setPath then limits
        // maskedRegion to those pixels.
        maskedBoundingRegion.set(
            maskedBoundingBox.left.roundToInt(),
            maskedBoundingBox.top.roundToInt(),
            maskedBoundingBox.right.roundToInt(),
            maskedBoundingBox.bottom.roundToInt(),
        )
        maskedRegion.setPath(transformedMaskPath, maskedBoundingRegion)
    }

    private fun updateShadow() {
        val slot = data?.slot ?: return

        val shadow = slot.style.shadowPosition
        // Shadow size follows the geometric mean of the sides: 400 by 900 px gives base 600, an
        // offset of 3 px on each axis toward the chosen corner and a blur radius of 9 px.
        val base = sqrt(width.toDouble() * height).toFloat()
        val radius = base * 0.005F
        val step = base * 0.015F
        var xOffset = 0.0F
        var yOffset = 0.0F

        when (shadow) {
            CanvasShadowPosition.NONE -> {
                xOffset = 0.0F
                yOffset = 0.0F
            }
            CanvasShadowPosition.TOP_LEFT -> {
                xOffset = -radius
                yOffset = -radius
            }
            CanvasShadowPosition.TOP_RIGHT -> {
                xOffset = radius
                yOffset = -radius
            }
            CanvasShadowPosition.BOTTOM_LEFT -> {
                xOffset = -radius
                yOffset = radius
            }
            CanvasShadowPosition.BOTTOM_RIGHT -> {
                xOffset = radius
                yOffset = radius
            }
        }

        // For NONE no layer is set, and onDraw skips the shadow rectangle for NONE, so this paint
        // then goes unused.
        if (shadow != CanvasShadowPosition.NONE) {
            shadowPaint.setShadowLayer(step, xOffset, yOffset, shadowPaint.color)
        }
    }

    override val element: CanvasElement<ConfigurationCanvasSlot, ConfigurationCanvasSlotStyle>?
        get() = data?.slot
    override val view: View
        get() = this
    override val minSize: Double
        get() {
            // For example 48 px at canvasToViewScale 2 gives 24 canvas units; outside a CanvasView
            // the scale is 1.
            val scale = (parent as? CanvasView)?.canvasToViewScale ?: 1.0F
            return minSizePixel.toDouble() / scale
        }

    override fun onDraw(canvas: Canvas) {
        val slot = data?.slot
        val borderWidth = borderPaint.strokeWidth
        val halfBorderWidth = borderWidth / 2

        // A missing slot counts as fit 0.0, but the warning also needs a photo, so it never shows
        // without a slot. The 0.2 threshold is the fit value the warning paint's colour was chosen
        // with.
        val imageFit = slot?.imageFit ?: 0.0
        val imageFitLowerThanWarningLevel = imageFit < 0.2
        val imageFitWarning = renderMode.drawConfiguratorUi && slot?.photo != null && imageFitLowerThanWarningLevel
        val backgroundColor = slot?.style?.backgroundColor
        val shadowPosition = slot?.style?.shadowPosition

        // The shadow rectangle reaches one full border width past each side, beyond the border
        // band.
        if (shadowPosition != null && shadowPosition != CanvasShadowPosition.NONE) {
            canvas.drawRect(-borderWidth, -borderWidth, width + borderWidth, height + borderWidth, shadowPaint)
        }

        if (borderWidth > 0) {
            canvas.drawRect(-halfBorderWidth, -halfBorderWidth, width + halfBorderWidth, height + halfBorderWidth, borderPaint)
        }

        when {
            // The mask is filled only while no drawable is set; once an image is present
            // ImageView's drawing replaces the fill, and with neither nothing is painted inside
            // the mask.
            drawable == null && backgroundColor != null -> {
                canvas.drawPath(transformedMaskPath, backgroundPaint)
            }
            drawable != null -> {
                // Clips ImageView's own drawing to the mask; restoring in finally keeps the clip
                // off later drawing even if super throws.
                val saveCount = canvas.save()
                canvas.clipPath(transformedMaskPath)
                try {
                    super.onDraw(canvas)
                } finally {
                    canvas.restoreToCount(saveCount)
                }
            }
        }

        // Draw image fit warning over image
        if (imageFitWarning) {
            // Clipping and stroking the same path cuts off the outer half of the stroke; the
            // restore keeps the frame bitmap drawn after it unclipped.
            val saveCount = canvas.save()
            try {
                canvas.clipPath(transformedMaskPath)
                canvas.drawPath(transformedMaskPath, imageFitWarningPaint)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }

        // Drawn without a paint and without clipping, on top of image and warning.
        frameBitmap?.let { canvas.drawBitmap(it, frameSrcRect, frameDstRect, null) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Mask scale, border width, frame size and shadow all depend on the view size, so update
        // runs again.
        data?.slot?.also(::update)
    }

    @Keep
    override fun pointInView(x: Float, y: Float, touchAreaExpansion: Float): Boolean {
        // When the parent CanvasView is not selected the slot takes no hits; with any other parent
        // the hit test goes ahead.
        val isShowingBorder = (parent as? CanvasView)?.isSelected ?: true
        if (!isShowingBorder) return false
        // A selected slot uses its own expansion and ignores the passed value.
        return if (isSelected) {
            pointInViewDefault(x, y, selectedTouchAreaExpansion)
        } else {
            pointInViewDefault(x, y, touchAreaExpansion)
        }
    }

    fun update(slot: ConfigurationCanvasSlot) {
        // Before layout, or while a layout is pending, measured sizes are stale, so a one-shot
        // listener removes itself and then runs the same steps as below. Each call in that state
        // adds another listener.
        if (!isLaidOut || isLayoutRequested) {
            addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
                        view.removeOnLayoutChangeListener(this)
                        updateMask()
                        updateBorder()
                        // Colour is set before alpha because setting a colour replaces the alpha;
                        // opacity 0 to 100 maps to 0 to 255, so 50 gives 127.5, rounded to 128.
                        backgroundPaint.color = slot.style.backgroundColor ?: Color.TRANSPARENT
                        backgroundPaint.alpha = (slot.style.opacity / 100.0 * 255).roundToInt()
                        updateFrame()
                        updateShadow()
                        rotation = slot.rotation.toFloat()
                    }
                },
            )
            return
        }

        updateMask()
        updateBorder()
        // Same order and mapping as in the deferred branch: colour first, then alpha from opacity.
        backgroundPaint.color = slot.style.backgroundColor ?: Color.TRANSPARENT
        backgroundPaint.alpha = (slot.style.opacity / 100.0 * 255).roundToInt()
        updateFrame()
        updateShadow()
        rotation = slot.rotation.toFloat()
    }
}
