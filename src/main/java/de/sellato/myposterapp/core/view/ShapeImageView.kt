/*
 * An image view draws its own content as a rectangle (shape 0) or a centered circle (any other
 * shape). It layers a fill color, then the drawable painted through a bitmap shader, then an
 * optional, optionally dashed stroke. Setting a drawable runs initializeBitmap, which builds a
 * Bitmap and a clamping shader. Size changes, drawable state changes and each styling setter run
 * setup, which recomputes bounds, radii, paints and the shader matrix and then invalidates. The
 * ready flag and two pending flags defer both steps until construction and layout allow them.
 */
package de.sellato.myposterapp.core.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.bindStyledAttrs
import de.sellato.myposterapp.core.util.extension.isLayouted
import de.sellato.myposterapp.core.view.shimmer.ShimmerImageView

import kotlin.math.min

import timber.log.Timber

class ShapeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    ShimmerImageView(
        context,
        attrs,
        defStyleAttr
    ) {

    companion object {
        private val BITMAP_CONFIG = Bitmap.Config.ARGB_8888
    }

    private val fillColorPaint: Paint
    private val bitmapPaint: Paint
    private val strokePaint: Paint

    /**
     * bounds is the whole shape area; drawableBounds is bounds inset by the stroke, and the bitmap
     * is drawn there.
     */
    private val bounds = RectF()
    private val drawableBounds = RectF()

    private var bitmapShader: BitmapShader? = null
    private var bitmap: Bitmap? = null

    private var shaderMatrix = Matrix()

    private var _shape: Int
    private var _strokeColor: ColorStateList
    private var _strokeWidth = 0f
    private var _strokeDashWidth = 0f
    private var _strokeDashGap = 0f
    private var _fillColor = 0

    /**
     * These radii are updated only in circle mode: radius for the fill and stroke, drawableRadius
     * for the bitmap.
     */
    private var drawableRadius: Float = 0.toFloat()
    private var radius: Float = 0.toFloat()

    /**
     * ready turns true only at the end of init; before that, setup and initializeBitmap just set
     * their pending flags instead of running.
     */
    private var ready: Boolean = false
    private var setupPending: Boolean = false
    private var bitmapInitializationPending: Boolean = false

    /**
     * Each styling setter stores the value and calls setup, so the change is repainted at once
     * when the view is ready and has a size.
     */
    var shape: Int
        get() = _shape
        set(value) {
            _shape = value
            setup()
        }

    var strokeColor: ColorStateList
        get() = _strokeColor
        set(value) {
            _strokeColor = value
            setup()
        }

    var strokeWidth: Float
        get() = _strokeWidth
        set(value) {
            _strokeWidth = value
            setup()
        }

    var strokeDashWidth: Float
        get() = _strokeDashWidth
        set(value) {
            _strokeDashWidth = value
            setup()
        }

    var strokeDashGap: Float
        get() = _strokeDashGap
        set(value) {
            _strokeDashGap = value
            setup()
        }

    var fillColor: Int
        get() = _fillColor
        set(value) {
            _fillColor = value
            setup()
        }

    init {
        fillColorPaint = Paint().apply { isAntiAlias = true }
        bitmapPaint = Paint().apply { isAntiAlias = true }
        strokePaint = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        // Attribute defaults are a rectangle, a black stroke, zero stroke width and dash, and a
        // transparent fill.
        val typedArray = bindStyledAttrs(attrs, R.styleable.CustomAttrs, defStyleAttr)
        _shape = typedArray.getInt(R.styleable.CustomAttrs_shape, 0)
        _strokeColor =
                typedArray.getColorStateList(R.styleable.CustomAttrs_stroke_color) ?: ColorStateList.valueOf(
                    Color.BLACK
                )
        _strokeWidth = typedArray.getDimension(R.styleable.CustomAttrs_stroke_width, 0f)
        _strokeDashWidth = typedArray.getDimension(R.styleable.CustomAttrs_stroke_dash_width, 0f)
        _strokeDashGap = typedArray.getDimension(R.styleable.CustomAttrs_stroke_dash_gap, 0f)
        _fillColor = typedArray.getColor(R.styleable.CustomAttrs_fill_color, Color.TRANSPARENT)

        typedArray.recycle()

        scaleType = ImageView.ScaleType.CENTER_CROP

        ready = true

        // This replays work requested before ready was set: setup first, then the bitmap, whose
        // initialization may run setup again.
        if (setupPending) {
            setup()
            setupPending = false
        }

        if (bitmapInitializationPending) {
            initializeBitmap()
            bitmapInitializationPending = false
        }
    }

    /**
     * super.onDraw is not called, so everything visible comes from these draw calls, with the
     * stroke drawn last on top.
     */
    override fun onDraw(canvas: Canvas) {
        if (shape == 0) {
            drawRectangle(canvas)
        } else {
            drawCircle(canvas)
        }
    }

    private fun drawRectangle(canvas: Canvas) {
        canvas.drawRect(bounds, fillColorPaint)

        if (bitmap != null) {
            canvas.drawRect(drawableBounds, bitmapPaint)
        }

        if (_strokeWidth > 0) {
            canvas.drawRect(bounds, strokePaint)
        }
    }

    private fun drawCircle(canvas: Canvas) {
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, fillColorPaint)

        if (bitmap != null) {
            canvas.drawCircle(
                drawableBounds.centerX(),
                drawableBounds.centerY(),
                drawableRadius,
                bitmapPaint
            )
        }

        if (_strokeWidth > 0) {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, strokePaint)
        }
    }

    /**
     * A bitmap deferred for lack of layout is retried now that a size exists, and then the
     * geometry is recomputed for the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (bitmapInitializationPending) {
            initializeBitmap()
        }

        setup()
    }

    override fun setImageBitmap(bm: Bitmap) {
        super.setImageBitmap(bm)
        initializeBitmap()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        initializeBitmap()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        initializeBitmap()
    }

    /**
     * This reruns setup so the stroke takes the strokeColor entry for the new drawable state, such
     * as pressed or focused.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        setup()
    }

    /**
     * The drawable is converted only for a ready, laid-out view, because non-bitmap drawables are
     * rendered at the view's width and height.
     */
    private fun initializeBitmap() {
        if (ready && isLayouted()) {
            bitmap = getBitmapFromDrawable(drawable)?.also {
                bitmapShader = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
            bitmapPaint.shader = bitmapShader
            setup()
        } else {
            bitmapInitializationPending = true
        }
    }

    private fun setup() {
        val bitmap = bitmap

        if (!ready) {
            setupPending = true
            return
        }

        // Without a size, nothing is computed or invalidated; onSizeChanged calls setup again once
        // the view has one.
        if (width <= 0 || height <= 0) {
            return
        }

        fillColorPaint.color = fillColor

        with(strokePaint) {
            color = _strokeColor.getColorForState(drawableState, _strokeColor.defaultColor)
            strokeWidth = _strokeWidth

            // Dashing needs both a dash width and a gap above zero; otherwise the stroke is solid.
            pathEffect = if (_strokeDashWidth > 0f && _strokeDashGap > 0f) {
                DashPathEffect(floatArrayOf(_strokeDashWidth, _strokeDashGap), 0f)
            } else null
        }

        if (_shape == 0) {
            // Index assignment calls RectF.set(left, top, right, bottom), so the rectangle covers
            // the whole view.
            bounds[0f, 0f, width.toFloat()] = height.toFloat()
        } else {
            bounds.set(calculateCircleBounds())

            // Example: a 200 x 100 view gives square bounds (50, 0, 150, 100) and a half size of
            // 50. With stroke 4, radius is 48, so the centered stroke spans 46 to 50 and stays
            // inside bounds. drawableRadius is 47, reaching 1 pixel under the stroke's inner edge.
            val drawableRadius = min(bounds.width() / 2f, bounds.height() / 2f)
            radius = drawableRadius - _strokeWidth / 2f

            // drawableBounds are set from these bounds only below, inset by stroke - 1 on each side.
            this.drawableRadius =
                    drawableRadius - if (_strokeWidth > 0f) _strokeWidth - 1f else 0f
        }

        // drawableBounds keeps the center of bounds; the inset of stroke - 1 per side gives (53,
        // 3, 147, 97) for the example above.
        drawableBounds.set(bounds)

        if (_strokeWidth > 0f) {
            drawableBounds.inset(_strokeWidth - 1f, _strokeWidth - 1f)
        }

        // Without a bitmap there is no shader matrix to update.
        if (bitmap != null) {
            updateShaderMatrix(bitmap)
        }

        invalidate()
    }

    // Scales and centers the bitmap so that it covers the drawable bounds
    private fun updateShaderMatrix(bitmap: Bitmap) {
        val scale: Float
        val dx: Float
        val dy: Float

        shaderMatrix.reset()

        // Aspect ratios are compared by cross-multiplying. A relatively wider bitmap is scaled to
        // the bounds' height and centered horizontally; otherwise it is scaled to the width and
        // centered vertically.
        if (bitmap.width * drawableBounds.height() > drawableBounds.width() * bitmap.height) {
            scale = drawableBounds.height() / bitmap.height
            // Example: a 400 x 200 bitmap in 100 x 100 bounds gets scale 0.5 and becomes 200 x
            // 100. Then dx = (100 - 200) * 0.5 = -50, which crops 50 pixels off each side.
            dx = (drawableBounds.width() - bitmap.width * scale) * 0.5f
            dy = 0f
        } else {
            scale = drawableBounds.width() / bitmap.width
            dx = 0f
            dy = (drawableBounds.height() - bitmap.height * scale) * 0.5f
        }

        shaderMatrix.setScale(scale, scale)
        // The translation adds the bounds' top-left corner, because the shader maps in canvas
        // coordinates, plus half a pixel.
        shaderMatrix.postTranslate(
            dx + 0.5f + drawableBounds.left,
            dy + 0.5f + drawableBounds.top
        )

        bitmapShader?.setLocalMatrix(shaderMatrix)
    }

    private fun getBitmapFromDrawable(drawable: Drawable?): Bitmap? {
        if (drawable == null) {
            return null
        }

        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        return try {
            // Color drawables are painted into a 2 x 2 bitmap that the shader matrix later scales
            // up; other drawables are rendered at the view's size.
            val bitmap = if (drawable is ColorDrawable) {
                createColorBitmap()
            } else {
                Bitmap.createBitmap(width, height, BITMAP_CONFIG)
            }

            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)

            bitmap
        } catch (error: Exception) {
            Timber.e(error)

            null
        }
    }

    private fun createColorBitmap(): Bitmap {
        val size = 2
        return Bitmap.createBitmap(size, size, BITMAP_CONFIG)
    }

    // Largest centered square that fits into the view
    private fun calculateCircleBounds(): RectF {
        val min = min(width, height)

        val dx = (width - min) / 2f
        val dy = (height - min) / 2f

        return RectF(dx, dy, dx + min, dy + min)
    }
}
