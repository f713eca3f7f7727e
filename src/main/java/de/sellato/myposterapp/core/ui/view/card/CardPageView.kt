/*
 * Shows one card page as a CanvasView with a RefinementView on top, sized so the product's aspect
 * ratio fits the parent's constraints. Setting data passes page state to both children and parses
 * the page's punching mask in product units. The next layout pass scales that mask to view pixels
 * and picks the outline and elevation. Drawing is clipped to the scaled mask, so a new mask only
 * takes effect after the layout that the data setter requests.
 */
package de.sellato.myposterapp.core.ui.view.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

import de.sellato.myposterapp.core.common.util.functions.dp
import androidx.core.graphics.PathParser
import androidx.core.graphics.withClip
import androidx.core.view.marginBottom
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.core.view.marginTop

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.card.model.CardConfigurationPage
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageView
import de.sellato.myposterapp.core.ui.view.canvas.CanvasView
import de.sellato.myposterapp.core.ui.view.canvas.RefinementView
import de.sellato.myposterapp.core.ui.view.canvas.snaplines.DefaultSnapLineProvider

import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow

class CardPageView(context: Context) :
    CanvasPageView<CardConfigurationPage>(context) {
    var data: Data? = null
        set(value) {
            // Data is a data class, so an equal value skips all work, including the relayout.
            if (value == field) {
                return
            }

            field = value

            val newSize = totalPageSize

            // A null value clears the canvas view's data.
            canvasView.data = value?.run {
                CanvasView.Data(
                    page.canvas,
                    selectedElementId,
                    true,
                    false,
                    renderMode,
                    snapLineProvider,
                    logoRemovalEnabled,
                    false
                )
            }
            refinementView.refinementType = value?.page?.canvas?.refinementType
            // This only stores the mask in product units; the scaled copy used for clipping is
            // rebuilt in onLayout, which requestLayout below triggers.
            setPunching(value)

            requestLayout()

        }

    /**
     * Holds no state of its own and reads and writes the canvas view's callback directly.
     */
    var onLogoLoaded: (Size) -> Unit
        get() = canvasView.onLogoLoaded
        set(value) {
            canvasView.onLogoLoaded = value
        }

    val refinementView = RefinementView(context)
    val snapLineProvider = DefaultSnapLineProvider(this)

    override val canvasView: CanvasView = CanvasView(context)

    val outlinePaint: Paint = Paint().apply {
        color = context.getThemeColor(R.attr.colorDivider)
        style = Paint.Style.STROKE
        strokeWidth = 1.dp.toFloat()
    }
    val selectedOutlinePaint: Paint = Paint().apply {
        color = context.getThemeColor(R.attr.colorPrimary)
        style = Paint.Style.STROKE
        strokeWidth = 1.dp.toFloat()
    }
    /**
     * The mask in product units, as parsed from the punching's path data.
     */
    val punchingMaskPath = Path()
    /**
     * The mask in view pixels, rebuilt on every layout; dispatchDraw clips to it.
     */
    val scaledPunchingMaskPath = Path()
    val punchingMaskPathMatrix = Matrix()

    /**
     * View pixels per product unit, e.g. a 600 px wide view for a product 150 units wide gives 4.
     */
    var productToViewScale = 1f

    override val page: CanvasPage<CardConfigurationPage>?
        get() = data?.page

    /**
     * Both sides are 0 when there is no data or product.
     */
    override val totalPageSize
        get() = SizeF(
            width = (data?.product?.width ?: 0).toDouble(),
            height = (data?.product?.height ?: 0).toDouble()
        )

    /**
     * Property initializers run in declaration order, so canvasView is already built here.
     */
    override val isReady: Flow<Boolean> = canvasView.isReady

    /**
     * The refinement view is added second, so it draws above the canvas.
     */
    init {
        addView(canvasView)
        addView(refinementView)
    }

    private fun setPunching(data: Data?) {
        val punchings = data?.product?.punchings

        val punching =
            if (data != null && punchings != null) {
                // The first punching whose type equals the page's punching is used; if none
                // matches, the mask is cleared.
                punchings.firstOrNull { it.type == data.page.punching }
            } else {
                null
            }

        val punchingMask = punching?.mask

        // A null or empty mask leaves the path empty, and onLayout then clips to the full view
        // bounds.
        if (punchingMask.isNullOrEmpty()) {
            punchingMaskPath.reset()
        } else {
            punchingMaskPath.set(PathParser.createPathFromPathData(punchingMask))
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.withClip(scaledPunchingMaskPath) {
            super.dispatchDraw(this)
        }

        // Outlines are drawn only when the render mode asks for configurator UI.
        if (data?.renderMode?.drawConfiguratorUi != true) {
            return
        }

        // A selected page always gets the primary-colored outline. An unselected page gets the
        // divider outline only when it has a mask and the API is below 30, where onLayout drops
        // the elevation.
        if (isSelected ||

            (!isSelected &&
                !punchingMaskPath.isEmpty() &&
                Build.VERSION.SDK_INT < 30)
        ) {
            canvas.drawPath(scaledPunchingMaskPath, if (isSelected) selectedOutlinePaint else outlinePaint)
        }
    }

    // The outline only follows the punching mask on API 30+, below that the elevation is dropped
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        productToViewScale = width / (data?.product?.width?.toFloat() ?: 0f)
        val scale = productToViewScale
        punchingMaskPathMatrix.reset()
        punchingMaskPathMatrix.setScale(scale, scale)
        // Without a mask, the clip is the view's own rectangle and the shadow follows the view
        // bounds.
        if (punchingMaskPath.isEmpty) {
            scaledPunchingMaskPath.reset()
            scaledPunchingMaskPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            outlineProvider = ViewOutlineProvider.BOUNDS
        } else {
            scaledPunchingMaskPath.set(punchingMaskPath)
            scaledPunchingMaskPath.transform(punchingMaskPathMatrix)
            // Only API 30 and up receive a path outline; older versions keep their current
            // provider and lose elevation below.
            if (Build.VERSION.SDK_INT >= 30) {
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        outline?.setPath(scaledPunchingMaskPath)
                    }
                }
            }
        }

        // The elevation given to setElevation is applied only here, so a change shows on the next
        // layout.
        if (punchingMaskPath.isEmpty || Build.VERSION.SDK_INT >= 30) {
            super.setElevation(internalElevation)
        } else {
            super.setElevation(0f)
        }

        // Both children sit at the origin; the canvas view can be shorter or taller than the page.
        canvasView.layout(0, 0, canvasView.measuredWidth, canvasView.measuredHeight)
        refinementView.layout(0, 0, refinementView.measuredWidth, refinementView.measuredHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val data = data

        if (data == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val wrapAroundWidth = when (widthMode) {
            // AT_MOST removes this view's own margins from the space; UNSPECIFIED is treated as
            // unbounded.
            MeasureSpec.AT_MOST -> MeasureSpec.getSize(widthMeasureSpec) - marginStart - marginEnd
            MeasureSpec.EXACTLY -> {
                MeasureSpec.getSize(widthMeasureSpec)
            }

            else -> Int.MAX_VALUE
        }
        val wrapAroundHeight = when (heightMode) {
            MeasureSpec.AT_MOST -> {
                MeasureSpec.getSize(heightMeasureSpec) - marginTop - marginBottom
            }

            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            else -> Int.MAX_VALUE
        }

        val canvasAspectRatio = totalPageSize.aspectRatio
        val constraintsAspectRatio = wrapAroundWidth.toFloat() / wrapAroundHeight
        // The page is fitted inside the bounds. Bounds of 1000x500 (ratio 2) with a page ratio of
        // 1.5 give a height-bound 750x500, and a wider page fills the width instead.
        val (newWidth, newHeight) = if (canvasAspectRatio < constraintsAspectRatio) {
            ((wrapAroundHeight * canvasAspectRatio).roundToInt() to wrapAroundHeight)
        } else {
            wrapAroundWidth to (wrapAroundWidth / canvasAspectRatio).roundToInt()
        }

        // totalPageSize.width is the product width, so this equals newWidth, and the height comes
        // from the canvas's own aspect ratio.
        val newCanvasWidth = (data.product.width / totalPageSize.width * newWidth.toDouble()).roundToInt()
        val newCanvasHeight = (newCanvasWidth / data.page.canvas.aspectRatio).roundToInt()
        canvasView.measure(
            MeasureSpec.makeMeasureSpec(newCanvasWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(newCanvasHeight, MeasureSpec.EXACTLY)
        )
        refinementView.measure(
            MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(newWidth, newHeight)
    }

    private var internalElevation = 0f

    /**
     * Stores the value instead of applying it, so onLayout can drop the shadow where the outline
     * cannot follow the mask.
     */
    override fun setElevation(elevation: Float) {
        this.internalElevation = elevation
    }

    /**
     * Equality across all fields decides whether the data setter does any work.
     */
    data class Data(
        val product: CardConfiguration.Product,
        val page: CardConfigurationPage,
        val selectedElementId: Long?,
        val logoRemovalEnabled: Boolean,
        val renderMode: CanvasView.RenderMode
    )
}
