/*
 * Renders a poster canvas as a view group. Its children are one view per slot, line, clipart and
 * text, an optional logo view and a rotate button. The view itself draws the page background,
 * borders, snap lines and the selection frame. Assigning data reconciles the child views in the
 * block order slots, lines, cliparts, texts, logo, marks a layout update as pending and requests
 * layout. onMeasure then derives canvasToViewScale and measures each element exactly, and onLayout
 * positions the elements from their canvas coordinates and enqueues the Coil image loads.
 * dispatchDraw paints everything in an explicit order that can defer refined elements above the
 * borders and logo, and isReady turns true once no layout update is pending, the image counter is
 * back to 0 and all slot views are ready.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withRotation
import androidx.core.view.children
import androidx.core.view.doOnLayout

import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.target.Target
import coil.util.CoilUtils

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.CanvasClipart
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.CanvasLine
import de.sellato.myposterapp.canvas.model.CanvasSizeScalingType
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.Vector2
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.dp
import de.sellato.myposterapp.core.common.util.functions.vectorBetween
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Photo
import de.sellato.myposterapp.core.model.domain.image.baseVariantSize
import de.sellato.myposterapp.core.ui.util.doOnLayouted
import de.sellato.myposterapp.core.ui.util.hasPositiveSize
import de.sellato.myposterapp.core.ui.util.recycleChildViews
import de.sellato.myposterapp.core.ui.view.canvas.snaplines.SnapLine
import de.sellato.myposterapp.core.ui.view.canvas.snaplines.SnapLineProvider
import de.sellato.myposterapp.core.util.image.MirrorTransformation
import de.sellato.myposterapp.core.util.image.ResizeTransformation
import de.sellato.myposterapp.core.util.image.cropping.CropTransformation
import de.sellato.myposterapp.core.util.image.effect.ImageEffectTransformation
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import de.sellato.myposterapp.core.util.size

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update

import timber.log.Timber

/**
 * Created only from code with a Context, so the lint check for the XML inflation constructor is
 * suppressed; Hilt supplies imageStorage and imagePaths.
 */
@SuppressLint("ViewConstructor")
@AndroidEntryPoint
class CanvasView(context: Context) : Hilt_CanvasView(context, null, 0) {
    /**
     * Gap in pixels between the selected element's top edge and the rotate button, used in
     * updateControlButtonPositions.
     */
    private val rotateButtonOffset: Int by bindDimen(R.dimen.canvas_element_rotate_button_offset)

    var data: Data? = null
        set(value) {
            // A null assignment or an equal Data (data class equality over all properties) is
            // ignored, so data is never cleared back to null and redundant assignments cause no
            // rebuild.
            if (value != null && value != field) {
                field = value
                // Keeps isReady false until onLayout has processed this data, and forces onLayout
                // to re-place the children even when the view's own bounds did not change.
                isLayoutUpdatePending.value = true

                // The selected view may have been brought to the front by an earlier assignment,
                // which moves it out of its block. If the new data selects a different element,
                // the view goes back to the last index of its own block. The counts still include
                // that view, e.g. with 3 slots and 2 lines a line view returns to index 3 + 2 - 1
                // = 4.
                val selectedView = getElementViews().find { (it as View).isSelected }
                if (selectedView != null) {
                    val selectedElement = selectedView.element
                    if (selectedElement?.id != value.selectedElementId) {
                        val selectedViewIndex = when (selectedView) {
                            is CanvasSlotView -> slotViews.size - 1
                            is CanvasLineView -> slotViews.size + lineViews.size - 1
                            is CanvasClipartView -> slotViews.size + lineViews.size + clipartViews.size - 1
                            is CanvasTextView -> slotViews.size + lineViews.size + clipartViews.size + textViews.size - 1
                            else -> throw NoWhenBranchMatchedException()
                        }
                        removeView(selectedView as View)
                        // Clamped because the removal has just lowered childCount by one.
                        addView(selectedView, selectedViewIndex.coerceIn(0, childCount))
                    }
                }

                val background = value.canvas.background
                // Color is set before alpha because assigning a color also replaces the paint's
                // alpha. Opacity is a percentage, e.g. 50 gives 0.5 * 255 = 127.5, rounded to 128.
                pageBackgroundPaint.apply {
                    color = background.style.backgroundColor ?: Color.WHITE
                    alpha = (background.style.opacity / 100.0f * 255).roundToInt()
                }

                // pageBackgroundSrc is only updated when onLayout enqueues a request, so a changed
                // source drops the cached bitmap and the plain color shows until the new image
                // arrives.
                if (background.src != pageBackgroundSrc) {
                    pageBackgroundBitmap = null
                }

                // Slots form the first block of children, so their views are recycled from child
                // index 0 to match the slot count before updateElementViews pairs each view with a
                // slot.
                value.canvas.slots.let { slots ->
                    recycleChildViews(slotViews, slots.size, 0) {
                        CanvasSlotView(context)
                    }

                    // slotViews builds a fresh list from the children on each access, so it is
                    // read once; the list that is updated is then also the one published to
                    // slotViewsFlow.
                    val currentSlotViews = slotViews
                    updateElementViews(
                        elements = slots,
                        views = currentSlotViews,
                        update = SlotElementUpdater(this, value.selectedElementId),
                    )
                    // Publishing the list switches slotViewsReady over to these views' isReady
                    // flows.
                    slotViewsFlow.value = currentSlotViews

                    // Listeners are reapplied because recycling may have created views without
                    // one; the lambda looks up slotClickListener only at click time.
                    if (slotClickListener == null) removeClickListeners(slotViews) else setClickListeners(slotViews) {
                        it.data?.slot?.let { slot -> slotClickListener?.invoke(slot) }
                    }
                }

                value.canvas.lines.let { lines ->
                    val nextPosition = data?.canvas?.slots?.size ?: 0
                    // data already holds the new value, so the line block starts right after the
                    // slots, e.g. at index 3 for 3 slots.
                    recycleChildViews(lineViews, lines.size, nextPosition) {
                        CanvasLineView(context)
                    }

                    updateElementViews(
                        elements = lines,
                        views = lineViews,
                        update = LineElementUpdater(this, value.selectedElementId),
                    )

                    if (lineClickListener == null) removeClickListeners(lineViews) else setClickListeners(lineViews) {
                        it.data?.line?.let { line -> lineClickListener?.invoke(line) }
                    }
                }

                value.canvas.cliparts.let { cliparts ->
                    val nextPosition = data?.canvas?.let { it.slots.size + it.lines.size } ?: 0
                    // Cliparts follow slots and lines, e.g. 3 slots and 2 lines put the first
                    // clipart view at index 5.
                    recycleChildViews(clipartViews, cliparts.size, nextPosition) {
                        CanvasClipartView(context)
                    }

                    updateElementViews(
                        elements = cliparts,
                        views = clipartViews,
                        update = ClipartElementUpdater(this, value.selectedElementId),
                    )

                    if (clipartClickListener == null) {
                        removeClickListeners(clipartViews)
                    } else {
                        setClickListeners(clipartViews) {
                            it.data?.let { clipartData -> clipartClickListener?.invoke(clipartData.clipart) }
                        }
                    }
                }

                value.canvas.texts.let { texts ->
                    val nextPosition = data?.canvas?.let { it.slots.size + it.lines.size + it.cliparts.size } ?: 0
                    // Texts come last among the element blocks, after slots, lines and cliparts.
                    recycleChildViews(textViews, texts.size, nextPosition) {
                        CanvasTextView(context)
                    }

                    updateElementViews(
                        elements = texts,
                        views = textViews,
                        update = TextElementUpdater(this, value.selectedElementId),
                    )

                    if (textClickListener == null) {
                        removeClickListeners(textViews)
                    } else {
                        setClickListeners(textViews) {
                            it.data?.text?.let { text -> textClickListener?.invoke(text) }
                        }
                    }
                }

                val logo = value.canvas.logo
                var logoView = getLogoView()
                // The logo view is removed when there is no logo or logo removal is enabled.
                // Otherwise one is created on demand and appended after all element blocks.
                if (logo == null || value.logoRemovalEnabled) {
                    removeView(getLogoView())
                } else if (logoView == null) {
                    logoView = CanvasLogoView(context)
                    addView(logoView, childCount)
                }
                logoView?.logo = logo

                // The selected element view is raised above the others and the rotate button above
                // it; the block reordering at the top of this setter undoes this when the
                // selection changes.
                getElementViews().find { (it as View).isSelected }?.let {
                    it.view.bringToFront()
                    rotateButton.bringToFront()
                }

                // Only hides the button; nothing in this setter makes it visible again when an
                // element is selected.
                if (value.selectedElementId == null) {
                    rotateButton.visibility = View.GONE
                }

                // Leads to onMeasure and onLayout, which compute the scale, place the children,
                // start the image loads and clear isLayoutUpdatePending.
                requestLayout()
            }
        }

    /**
     * Setting the listener applies it to the slot views that exist now; views recycled later get
     * it again from the data setter. Setting null detaches the click listeners and makes the views
     * non-clickable.
     */
    var slotClickListener: ((ConfigurationCanvasSlot) -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                removeClickListeners(slotViews)
            } else {
                setClickListeners(slotViews) {
                    it.data?.slot?.let { slot -> slotClickListener?.invoke(slot) }
                }
            }
        }

    /**
     * Same scheme as slotClickListener, for clipart views; the callback receives the clipart from
     * the view's data.
     */
    var clipartClickListener: ((CanvasClipart) -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                removeClickListeners(clipartViews)
            } else {
                setClickListeners(clipartViews) {
                    it.data?.let { clipartData -> clipartClickListener?.invoke(clipartData.clipart) }
                }
            }
        }

    /**
     * Same scheme as slotClickListener, for text views.
     */
    var textClickListener: ((ConfigurationCanvasText) -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                removeClickListeners(textViews)
            } else {
                setClickListeners(textViews) {
                    it.data?.text?.let { text -> textClickListener?.invoke(text) }
                }
            }
        }

    /**
     * Same scheme as slotClickListener, for line views.
     */
    var lineClickListener: ((CanvasLine) -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                removeClickListeners(lineViews)
            } else {
                setClickListeners(lineViews) {
                    it.data?.line?.let { line -> lineClickListener?.invoke(line) }
                }
            }
        }

    /**
     * Rotation of the selected view, copied in updateControlButtonPositions and applied around
     * elementSelectionDrawablePivot when the selection frame is drawn.
     */
    private var elementSelectionDrawableRotation = 0.0

    /**
     * Pixel offset added to the left and right edge of every element placed by layout(); vertical
     * positions get no inset.
     */
    var insetX = 0

    /**
     * Resolves the image source for a slot photo in updateFilledSlotImage.
     */
    @Inject
    lateinit var imageStorage: ImageStorage

    /**
     * Builds the background and clipart sources and the background request size used by onLayout.
     */
    @Inject
    lateinit var imagePaths: ImagePaths
    /**
     * Called with the canvas after each drawing phase of dispatchDraw. Every phase except
     * AFTER_CLIPPING runs inside the saved clip state; AFTER_CLIPPING runs after it has been
     * restored.
     */
    var drawStepHook: ((Canvas, DrawStep) -> Unit)? = null
    /**
     * Cached background image; null means the background is drawn as a plain rect with
     * pageBackgroundPaint.
     */
    private var pageBackgroundBitmap: Bitmap? = null
    /**
     * Source of the last enqueued background request, compared by the data setter to decide
     * whether the cached bitmap is stale.
     */
    private var pageBackgroundSrc: String? = null
    private val pageBackgroundPaint = Paint().apply { style = Paint.Style.FILL }
    /**
     * The source rect covers the whole loaded bitmap and the destination rect the whole view, so
     * the bitmap is stretched over the page.
     */
    private val pageBackgroundSrcRect = Rect()
    private val pageBackgroundDstRect = Rect()
    /**
     * Frame drawn around the selected element; its bounds, rotation pivot and scaling type are set
     * in updateControlButtonPositions.
     */
    private val elementSelectionDrawable = CanvasElementSelectionDrawable(context)
    private val elementSelectionDrawablePivot = PointF()
    /**
     * Pixels per canvas unit, recomputed in onMeasure; every canvas coordinate goes through
     * canvasToView with it.
     */
    var canvasToViewScale = 1f
    /**
     * Number of image loads still outstanding. onLayout sets it from the counted images and
     * onImageLoaded lowers it on success or error; the logo is not counted.
     */
    private val loadingImages = MutableStateFlow(0)
    private fun getElementViews() = children.filterIsInstance<CanvasElementView<*, *>>()
    /**
     * Each access filters the current children into a new list, so the result reflects adds and
     * removes at once but costs a pass over all children.
     */
    val slotViews: List<CanvasSlotView>
        get() = children.filterIsInstance<CanvasSlotView>().toList()
    private val clipartViews: List<CanvasClipartView>
        get() = children.filterIsInstance<CanvasClipartView>().toList()
    private val textViews: List<CanvasTextView>
        get() = children.filterIsInstance<CanvasTextView>().toList()
    private val lineViews: List<CanvasLineView>
        get() = children.filterIsInstance<CanvasLineView>().toList()
    private fun getLogoView() = children.filterIsInstance<CanvasLogoView>().firstOrNull()

    var clipartDroppedListener: ((clipartId: Long, x: Double, y: Double) -> Unit)? = null
    var imageDroppedListener: ((imageId: String, x: Double, y: Double) -> Unit)? = null

    var elementDragStartedListener: (() -> Unit)? = null

    var elementScaleListener: (Double, Double, Double, Double, Double) -> Unit = { _, _, _, _, _ -> }

    var elementDragFinishedListener: ((PointF) -> Unit)? = null

    var elementRotationFinishedListener: (PointF, Double) -> Unit = { _, _ -> }

    var elementMultiTouchStartedListener: () -> Unit = { }

    /**
     * Receives the intrinsic size of the drawable from a successful logo load; it is not called on
     * failure.
     */
    var onLogoLoaded: (Size) -> Unit = {}

    /**
     * True from a data change until onLayout has processed it.
     */
    private val isLayoutUpdatePending = MutableStateFlow(false)
    private val slotViewsFlow = MutableStateFlow(emptyList<CanvasSlotView>())

    /**
     * flatMapLatest drops the readiness flows of the previous slot views whenever a new list is
     * published. An empty list maps to a constant true because there are no flows to combine.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val slotViewsReady = slotViewsFlow.flatMapLatest { slotViews ->
        if (slotViews.isEmpty()) {
            flowOf(true)
        } else {
            combine(slotViews.map { it.isReady }) { it.all { isReady -> isReady } }
        }
    }
    /**
     * Emits true only when no layout update is pending, the image counter is 0 and every slot view
     * reports ready; combine emits only after each source has emitted once.
     */
    val isReady: Flow<Boolean> = combine(isLayoutUpdatePending, loadingImages, slotViewsReady) { pending, loading, slotsReady ->
        !pending && loading == 0 && slotsReady
    }
    /**
     * Dashed 1dp guide line with 4dp dashes and 2dp gaps.
     */
    private val snapLinePaint = Paint().apply {
        color = context.getColor(R.color.red)
        strokeWidth = 1.dp
        val dashWidth = 4.dp
        val gapWidth = 2.dp
        pathEffect = DashPathEffect(floatArrayOf(dashWidth, gapWidth), 0f)
    }
    var snappedLines: Set<SnapLine> = emptySet()
        set(value) {
            // An equal set is ignored; otherwise a copy is stored and a redraw requested so the
            // guides appear or vanish.
            if (value != field) {
                field = value.toSet()
                invalidate()
            }
        }

    init {
        // Children are not clipped to their own bounds when drawn.
        clipChildren = false
    }

    /**
     * Called once per finished counted load, whether it succeeded or failed, so a failed image
     * does not keep isReady false.
     */
    private fun onImageLoaded() {
        loadingImages.update { it - 1 }
    }

    /**
     * Rounds to the nearest pixel, e.g. 301.0 canvas units at scale 0.5 give 150.5, which rounds
     * to 151.
     */
    fun canvasToView(value: Double): Int = (value * canvasToViewScale).roundToInt()

    /**
     * In PREVIEW no placeholder is set. Otherwise the low-res product placeholder is used. When
     * the same image is reloaded, the view's last successful result is also offered through its
     * memory-cache key, so the old bitmap can stay visible instead of the placeholder.
     */
    fun configurePlaceholder(builder: ImageRequest.Builder, view: ImageView, imageChanged: Boolean) {
        if (data?.renderMode != RenderMode.PREVIEW) {
            if (imageChanged) {
                builder.placeholder(R.drawable.product_image_placeholder_lowres)
            } else {
                builder.placeholder(R.drawable.product_image_placeholder_lowres)
                builder.placeholderMemoryCacheKey(
                    (CoilUtils.result(view) as? SuccessResult)?.memoryCacheKey,
                )
            }
        }
    }

    /**
     * Replaces ViewGroup's child drawing entirely: children appear only where drawVisibleChild is
     * called below, so a new kind of child must be drawn here explicitly.
     */
    @SuppressLint("MissingSuperCall")
    override fun dispatchDraw(canvas: Canvas) {
        // refinedViews is reused across frames and collects the elements deferred during this
        // pass.
        refinedViews.clear()

        val refinementType = data?.canvas?.refinementType
        val refinementDisplayed = isDisplayed(refinementType)

        // Saved so the clip and any state changes made by hooks are undone in finally, before the
        // selection frame and rotate button are drawn.
        val snapshot = canvas.save()
        try {
            if (data?.renderMode != RenderMode.PREVIEW) {
                // Outside PREVIEW, everything up to the snap lines is clipped to the canvas
                // bounds.
                canvas.clipRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            }

            // The alpha derived from the background opacity applies to both the plain fill and the
            // bitmap.
            pageBackgroundBitmap.let { bitmap ->
                when (bitmap) {
                    null -> canvas.drawRect(pageBackgroundDstRect, pageBackgroundPaint)
                    else -> canvas.drawBitmap(bitmap, pageBackgroundSrcRect, pageBackgroundDstRect, pageBackgroundPaint)
                }
            }

            drawStepHook?.invoke(canvas, DrawStep.AFTER_BACKGROUND)

            // Slots are never deferred, so they always lie below lines, cliparts, texts, borders
            // and the logo.
            slotViews.forEach { canvas.drawVisibleChild(it) }

            drawStepHook?.invoke(canvas, DrawStep.AFTER_SLOTS)

            // Without a displayed refinement all elements are drawn after the borders and the logo
            lineViews.forEach {
                // With a displayed refinement, an element is drawn in place unless its style has a
                // refinement; a null data or style counts as no refinement. Deferred views are
                // drawn after the refined borders, in the order lines, cliparts, texts.
                val drawNow = refinementDisplayed && it.data?.line?.style?.hasRefinement != true
                if (drawNow) {
                    canvas.drawVisibleChild(it)
                } else {
                    refinedViews += it
                }
            }

            drawStepHook?.invoke(canvas, DrawStep.AFTER_LINES)

            clipartViews.forEach {
                val drawNow =
                    refinementDisplayed && it.data?.clipart?.style?.hasRefinement != true
                if (drawNow) {
                    canvas.drawVisibleChild(it)
                } else {
                    refinedViews += it
                }
            }

            drawStepHook?.invoke(canvas, DrawStep.AFTER_CLIPARTS)

            textViews.forEach {
                val drawNow =
                    refinementDisplayed && it.data?.text?.style?.hasRefinement != true
                if (drawNow) {
                    canvas.drawVisibleChild(it)
                } else {
                    refinedViews += it
                }
            }

            drawStepHook?.invoke(canvas, DrawStep.AFTER_TEXTS)

            // Borders without refinement go below the logo. Refined borders go above it and, while
            // a refinement is displayed, erase the pixels under their stroke through DST_OUT
            // before the deferred elements are painted over them.
            drawBorders(canvas, hasRefinement = false)

            getLogoView()?.let { canvas.drawVisibleChild(it) }

            drawBorders(canvas, hasRefinement = true)

            refinedViews.forEach { view ->
                canvas.drawVisibleChild(view.view)
            }

            // Snap line positions are used directly as view pixels, and each line spans the full
            // canvas width or height.
            snappedLines.forEach { line ->
                when (line.orientation) {
                    SnapLine.Orientation.Horizontal ->
                        canvas.drawLine(
                            0f,
                            line.position,
                            canvas.width.toFloat(),
                            line.position,
                            snapLinePaint,
                        )
                    SnapLine.Orientation.Vertical ->
                        canvas.drawLine(
                            line.position,
                            0f,
                            line.position,
                            canvas.height.toFloat(),
                            snapLinePaint,
                        )
                }
            }
        } finally {
            // Restored in finally so the clip cannot leak into later drawing, even if a child draw
            // throws.
            canvas.restoreToCount(snapshot)
        }

        drawStepHook?.invoke(canvas, DrawStep.AFTER_CLIPPING)

        // The selection frame is drawn outside the clip whenever data names a selected element,
        // rotated by the selected view's rotation around its center.
        if (data?.selectedElementId != null) {
            val rotation = elementSelectionDrawableRotation.toFloat()
            val pivotX = elementSelectionDrawablePivot.x.toFloat()
            val pivotY = elementSelectionDrawablePivot.y.toFloat()
            canvas.withRotation(rotation, pivotX, pivotY) {
                elementSelectionDrawable.draw(canvas)
            }
        }

        // Drawn last and outside the clip, so the rotate button sits above everything and can
        // extend past the canvas edge.
        canvas.drawVisibleChild(rotateButton)
    }

    /**
     * Draws one pass of borders: only those whose style's hasRefinement equals the flag.
     */
    private fun drawBorders(canvas: Canvas, hasRefinement: Boolean) {
        data?.canvas?.borders
            ?.filter { it.style?.hasRefinement == hasRefinement }
            ?.forEach { border ->
                val inset = (border.margin * canvasToViewScale).toFloat()
                // The shared paint is reconfigured for each border, so the xfermode is reset to
                // null for borders that paint normally. E.g. margin 20 and width 4 at scale 0.5
                // give a 10 px inset and a 2 px stroke centered on the inset rectangle.
                borderPaint.xfermode =
                    if (border.style?.hasRefinement == true && isDisplayed(data?.canvas?.refinementType)) refinementXferMode else null
                borderPaint.strokeWidth = (border.width * canvasToViewScale).toFloat()
                borderPaint.color = border.style?.color ?: Color.BLACK

                canvas.drawRect(inset, inset, width - inset, height - inset, borderPaint)
            }
    }

    /**
     * drawChild is only called for VISIBLE views, so invisible and gone children, such as a hidden
     * rotate button, are skipped.
     */
    private fun Canvas.drawVisibleChild(view: View) {
        if (view.visibility == View.VISIBLE) {
            drawChild(this, view, drawingTime)
        }
    }

    /**
     * Left empty so the canvas's own selected state is not pushed to its children; each element
     * view's selection is set on its own.
     */
    override fun dispatchSetSelected(selected: Boolean) {}

    /**
     * Converts a laid-out view back to canvas units, inverting layout(). The unrotated top-left,
     * translation included, is divided by the scale and then rotated by the view's rotation around
     * the element's center. E.g. left 100 and translationX 20 at scale 0.5 give x = 240 before
     * rotation.
     */
    fun getCanvasElementPosition(view: View): PointF {
        val x = (view.translationX + view.left).toDouble() / canvasToViewScale
        val y = (view.translationY + view.top).toDouble() / canvasToViewScale
        // elementPosition and elementPivot are reused scratch points, so the result is copied into
        // a new PointF.
        elementPosition.set(x, y)

        val scaledWidth = view.width / canvasToViewScale
        val scaledHeight = view.height / canvasToViewScale
        elementPivot.set(scaledWidth / 2.0 + elementPosition.x, scaledHeight / 2.0 + elementPosition.y)
        elementPosition.rotate(elementPivot, view.rotation.toDouble())

        return PointF(elementPosition.x, elementPosition.y)
    }

    /**
     * Reused by layout() so no vector is allocated per element.
     */
    private val canvasToViewCoordsVector = Vector2()

    private val elementPivot = PointF()

    /**
     * Treats (x, y) as the element's top-left corner after rotation about its center. The
     * half-diagonal is rotated and added to (x, y) to reach the center, and then the unrotated
     * half-size is subtracted. E.g. x 50, y 40, width 200, height 100, rotation 0: the vector is
     * (100, 50) and the top-left stays (50, 40).
     */
    private fun layout(view: CanvasElementView<*, *>, element: CanvasElement<*, *>) {
        val centerX = element.x
        val centerY = element.y

        val halfWidth: Double = element.width / 2.0
        val halfHeight: Double = element.height / 2.0

        vectorBetween(
            centerX,
            centerY,
            centerX + halfWidth,
            centerY + halfHeight,
            canvasToViewCoordsVector,
        )
        val rotatedVector = canvasToViewCoordsVector.rotate(element.rotation.toFloat())
        val topLeft = PointF(rotatedVector.x + centerX - halfWidth, rotatedVector.y + centerY - halfHeight)

        // Right and bottom are kept at least one pixel past left and top, so a zero-size or tiny
        // element still gets a 1 px view.
        view.view.layout(
            insetX + canvasToView(topLeft.x),
            canvasToView(topLeft.y),
            insetX + canvasToView(topLeft.x + element.width).coerceAtLeast(canvasToView(topLeft.x) + 1),
            canvasToView(topLeft.y + element.height).coerceAtLeast(canvasToView(topLeft.y) + 1),
        )

        // Translations are cleared because the new bounds carry the position. The pivot is
        // centered so any rotation of the view turns it about the same center used above.
        view.view.apply {
            translationX = 0f
            translationY = 0f
            translationZ = 0f
            pivotX = width / 2f
            pivotY = height / 2f
        }

        // The rotate button and the selection frame follow the selected view to its new bounds.
        if (view.view.isSelected) updateControlButtonPositions(view.view)
    }

    /**
     * Does not call super: every child, including the rotate button, is placed here.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (changed || isLayoutUpdatePending.value) {
            // Only update the children when the layout changed or an update is pending.

            slotViews.forEach { slotView ->
                slotView.data?.slot?.let { layout(slotView, it) }
            }
            clipartViews.forEach { canvasElementView ->
                canvasElementView.data?.clipart?.let { layout(canvasElementView, it) }
            }
            textViews.forEach { canvasElementView ->
                canvasElementView.data?.text?.let { layout(canvasElementView, it) }
            }
            lineViews.forEach { canvasElementView ->
                canvasElementView.data?.line?.let { layout(canvasElementView, it) }
            }
            getLogoView()?.let {
                it.logo?.let { logo -> layout(it, logo) }
            }

            // The button is laid out at the origin with its measured size; its position on screen
            // comes only from the translation set in updateControlButtonPositions.
            rotateButton.layout(
                0,
                0,
                rotateButton.measuredWidth,
                rotateButton.measuredHeight,
            )

            val data = data

            if (data != null) {
                val canvas = data.canvas

                // Every image that reports back through onImageLoaded is counted up front: 1 for a
                // non-empty background, 1 per slot with a photo and 1 per clipart. E.g. a
                // background, 2 filled slots and 4 cliparts set the counter to 7.
                val loadingBackgroundImage = !canvas.background.src.isEmpty()
                val loadingSlotImages = canvas.slots.count { it.photo != null }
                val loadingClipartImages = canvas.cliparts.size

                loadingImages.value =
                    loadingClipartImages + loadingSlotImages + if (loadingBackgroundImage) 1 else 0

                val background = canvas.background
                // The page background fills the whole view.
                pageBackgroundDstRect.set(0, 0, width, height)

                if (background.src.isNotEmpty() && hasPositiveSize) {
                    val backgroundCrop = CropCoordinates(background.x1, background.y1, background.x2, background.y2)

                    // The view width divided by the crop width, rounded, selects the background
                    // variant and the request size, e.g. 1000 / 250 = 4.
                    val backgroundSizeMultiplier =
                        (width / backgroundCrop.width).roundToInt()

                    val backgroundRequestSize =
                        imagePaths.canvasBackgroundSize(
                            backgroundSizeMultiplier,
                            data.isHalfWidth,
                        )

                    val backgroundSrc =
                        imagePaths.canvasBackground(
                            background,
                            backgroundSizeMultiplier,
                        )
                    // Recorded when the request is enqueued, not when it finishes; the data setter
                    // compares against it.
                    pageBackgroundSrc = background.src

                    Coil.imageLoader(context).enqueue(
                        ImageRequest.Builder(context).apply {
                            data(backgroundSrc)
                            size(
                                backgroundRequestSize,
                                backgroundCrop,
                                width,
                                height,
                            )

                            // The crop keeps the view's aspect ratio, and the rotation is passed
                            // in quarter turns, e.g. 180 becomes 2.
                            transformations(
                                CropTransformation(
                                    backgroundCrop,
                                    width.toDouble() / height,
                                    background.rotation / 90,
                                    width,
                                    height,
                                    background.mirrorH,
                                ),
                            )
                            // PREVIEW disables hardware bitmaps; the other modes allow them.
                            allowHardware(data.renderMode.useHardwareBitmaps)

                            target(
                                object : Target {
                                    override fun onSuccess(result: Drawable) {
                                        // The result replaces the cached bitmap, the source rect
                                        // is sized to it and a redraw is requested before the
                                        // counter drops.
                                        val bitmap = result.toBitmap()
                                        pageBackgroundBitmap = bitmap
                                        pageBackgroundSrcRect.set(0, 0, bitmap.width, bitmap.height)
                                        invalidate()
                                        onImageLoaded()
                                    }

                                    // On failure the cached bitmap stays as it is, so the plain
                                    // background or the previous image keeps showing.
                                    override fun onError(error: Drawable?) {
                                        onImageLoaded()
                                    }
                                },
                            )
                        }.build(),
                    )
                }

                // Each slot image is requested only once that slot view is laid out, because the
                // request size and crop use the view's width and height.
                slotViews.forEach { slotView ->
                    slotView.doOnLayout { updateSlotImage(slotView) }
                }

                clipartViews.forEach { canvasElementView ->
                    val clipart = canvasElementView.data?.clipart

                    // Cliparts without data, without a positive size or under an active gesture
                    // get no request.
                    if (clipart != null && canvasElementView.hasPositiveSize && canvasElementView.gestureType == null) {
                        // The view's tag holds the id of the clipart last loaded successfully; a
                        // different id means a new image.
                        val imageChanged = canvasElementView.getTag(R.id.canvas_element_tag_image_id) != clipart.id
                        val width = canvasElementView.width
                        val height = canvasElementView.height

                        val clipartFile = imagePaths.canvasClipart(clipart, width)
                        Coil.imageLoader(canvasElementView.context).enqueue(
                            ImageRequest.Builder(canvasElementView.context).apply {
                                data(clipartFile)
                                target(canvasElementView)
                                size(width, height)
                                transformations(MirrorTransformation(0, clipart.mirrorH))
                                // The cache key joins source, width, height and mirror flag
                                // without separators, so each size and mirror state of a clipart
                                // is cached separately.
                                memoryCacheKey("${clipart.src}${width}$height${clipart.mirrorH}")
                                allowHardware(data.renderMode.useHardwareBitmaps)

                                // On a reload of the same clipart, the previous result stays
                                // visible as the placeholder.
                                if (!imageChanged) {
                                    placeholderMemoryCacheKey(
                                        (CoilUtils.result(canvasElementView) as? SuccessResult)?.memoryCacheKey,
                                    )
                                }

                                // Both outcomes lower the counter; only success records the loaded
                                // id in the tag.
                                listener(
                                    onError = { _, _ -> onImageLoaded() },
                                    onSuccess = { _, _ ->
                                        canvasElementView.setTag(R.id.canvas_element_tag_image_id, clipart.id)
                                        onImageLoaded()
                                    },
                                )
                            }.build(),
                        )
                    }
                }
                getLogoView()?.let { view ->
                    val logo = view.logo
                    if (logo != null) {
                        // A source that does not start with https: gets that prefix, so a
                        // protocol-relative source starting with // becomes an https address.
                        view.let { logoImageView ->
                            val updateLogoImage = {
                                val imageFullUrl =
                                    if (logo.src.startsWith("https:")) {
                                        logo.src
                                    } else {
                                        "https:" + logo.src
                                    }

                                Coil.imageLoader(logoImageView.context).enqueue(
                                    ImageRequest.Builder(logoImageView.context).apply {
                                        data(imageFullUrl)
                                        target(logoImageView)
                                        // The image is resized to the logo view's size and then
                                        // mirrored as configured.
                                        transformations(
                                            ResizeTransformation(logoImageView.width, logoImageView.height),
                                            MirrorTransformation(0, logo.mirrorH),
                                        )
                                        allowHardware(data.renderMode.useHardwareBitmaps)

                                        // Only success is observed; the logo is outside
                                        // loadingImages and does not affect isReady.
                                        listener(
                                            onSuccess = { _, result ->
                                                onLogoLoaded(
                                                    Size(result.drawable.intrinsicWidth, result.drawable.intrinsicHeight),
                                                )
                                            },
                                        )
                                    }.build(),
                                )
                            }

                            // doOnLayout runs the load at once if the logo view is laid out with
                            // no layout pending, otherwise after its next layout, so its width and
                            // height are known.
                            logoImageView.doOnLayout { updateLogoImage() }
                        }
                    }
                }
            }

            // Cleared only after the loads are enqueued, so isReady turns true only once the
            // counter set above has returned to 0.
            isLayoutUpdatePending.value = false
        }
    }

    /**
     * Chooses one of three outcomes for a slot view: load its photo, show the placeholder, or
     * clear the image.
     */
    private fun updateSlotImage(slotView: CanvasSlotView) {
        val slot = slotView.data?.slot
        val slotPhoto = slot?.photo

        // Skip slots with an active gesture
        if (slot == null || !slotView.isLaidOut || slotView.gestureType != null) {
            // Also returns for a missing slot or a slot view that has not been laid out yet.
            return
        }

        if (slotPhoto != null) {
            updateFilledSlotImage(slot, slotPhoto, slotView)
        } else if (data?.renderMode?.drawPhotoPlaceholders == true && !slot.style.hasBackground) {
            if (!slotView.hasPositiveSize) {
                Timber.i("updateEmptySlotImage was called before the view was laid out.")
            }
            // doOnLayouted is called on this canvas view, so the placeholder is set once the
            // canvas is laid out.
            doOnLayouted {
                slotView.setImageResource(R.drawable.product_image_placeholder_lowres)
            }
        } else {
            // Clearing removes a photo or placeholder shown earlier.
            slotView.setImageDrawable(null)
        }
    }

    /**
     * Loads a slot photo into the slot view, sized and cropped to the view's current width and
     * height. The crop honours the slot's aspect ratio and the photo's rotations and mirror flag,
     * and the image effect is then applied to the cropped result.
     */
    internal fun updateFilledSlotImage(slot: ConfigurationCanvasSlot, slotPhoto: Photo, slotView: CanvasSlotView) {
        // The view's tag holds the image id last loaded successfully; comparing with it decides
        // whether the old result may serve as the placeholder.
        val imageChanged = slotView.getTag(R.id.canvas_element_tag_image_id) != slotPhoto.image.id
        val slotPhotoFile = imageStorage.getImageUrl(slotPhoto.image)

        Coil.imageLoader(slotView.context).enqueue(
            ImageRequest.Builder(slotView.context).apply {
                data(slotPhotoFile)
                target(slotView)
                size(
                    slotPhoto.image.baseVariantSize,
                    slotPhoto.cropCoordinates,
                    slotView.width,
                    slotView.height,
                )

                transformations(
                    CropTransformation(
                        slotPhoto.cropCoordinates,
                        slot.aspectRatio,
                        slotPhoto.rotations,
                        slotView.width,
                        slotView.height,
                        slotPhoto.mirrorH,
                    ),
                    ImageEffectTransformation(
                        this@CanvasView.context,
                        slotPhoto.image.imageEffect,
                    ),
                )

                configurePlaceholder(this, slotView, imageChanged)
                // Hardware bitmaps are allowed only when data is set and its render mode permits
                // them.
                allowHardware(this@CanvasView.data?.renderMode?.useHardwareBitmaps == true)

                // Both outcomes lower the counter that onLayout raised for this photo slot.
                listener(
                    onError = { _, _ -> onImageLoaded() },
                    onSuccess = { _, _ ->
                        slotView.setTag(R.id.canvas_element_tag_image_id, slotPhoto.image.id)
                        onImageLoaded()
                    },
                )
            }.build(),
        )
    }

    override fun onMeasure(parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        super.onMeasure(parentWidthMeasureSpec, parentHeightMeasureSpec)
        val data = data
        if (data != null) {
            val config = data.canvas
            if (config != null) {
                // The correction is the canvas ratio divided by the measured ratio, so whenever
                // both measured sides are non-zero the scale reduces to measuredHeight / canvas
                // height. E.g. 1000 x 1000 measured for a 2000 x 1000 canvas: measured ratio 1,
                // correction 2, scale 1000 / 2000 * 2 = 1.0.
                val measuredSizeRatioCorrection =
                    if (measuredWidth != 0 && measuredHeight != 0) {
                        val measuredSizeRatio = measuredWidth.toFloat() / measuredHeight
                        (config.width.toFloat() / config.height / measuredSizeRatio).toDouble()
                    } else {
                        1.0
                    }

                // With a zero measured side the correction is 1, and the scale is measuredWidth /
                // canvas width.
                canvasToViewScale = (measuredWidth / config.width * measuredSizeRatioCorrection).toFloat()

                // Each element view is measured EXACTLY to its element size in pixels, e.g. a
                // 400-unit-wide slot at scale 0.5 gets 200 px.
                slotViews.forEach { slotView ->
                    slotView.data?.slot?.let { slot ->
                        slotView.measure(
                            MeasureSpec.makeMeasureSpec(canvasToView(slot.width), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(canvasToView(slot.height), MeasureSpec.EXACTLY),
                        )
                    }
                }

                clipartViews.forEach { view ->
                    view.data?.let { clipartData ->
                        val clipart = clipartData.clipart
                        view.measure(
                            MeasureSpec.makeMeasureSpec(canvasToView(clipart.width), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(canvasToView(clipart.height), MeasureSpec.EXACTLY),
                        )
                    }
                }

                textViews.forEach { view ->
                    view.data?.text?.let { text ->
                        view.measure(
                            MeasureSpec.makeMeasureSpec(canvasToView(text.width), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(canvasToView(text.height), MeasureSpec.EXACTLY),
                        )
                    }
                }

                lineViews.forEach { view ->
                    view.data?.line?.let { line ->
                        view.measure(
                            MeasureSpec.makeMeasureSpec(canvasToView(line.width), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(canvasToView(line.height), MeasureSpec.EXACTLY),
                        )
                    }
                }

                getLogoView()?.let { view ->
                    view.logo?.let { logo ->
                        view.measure(
                            MeasureSpec.makeMeasureSpec(canvasToView(logo.width), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(canvasToView(logo.height), MeasureSpec.EXACTLY),
                        )
                    }
                }

                // The rotate button is measured as an ordinary child with the parent's specs.
                measureChild(rotateButton, parentWidthMeasureSpec, parentHeightMeasureSpec)
            }
        }
    }

    /**
     * Replaces any click listener on each view; Android's setOnClickListener also makes the view
     * clickable.
     */
    private fun <V : View> setClickListeners(views: List<V>, block: (V) -> Unit) {
        views.forEach { view: V ->
            view.setOnClickListener {
                block.invoke(view)
            }
        }
    }

    /**
     * Places the rotate button above the selected view and sizes the selection frame around it,
     * both turned by the view's rotation about its center.
     */
    fun updateControlButtonPositions(selectedView: View) {
        val selectedWidth = selectedView.width.toFloat()
        val selectedHeight = selectedView.height.toFloat()
        val rotation = selectedView.rotation
        val selectedLeft = selectedView.left + selectedView.translationX
        val selectedTop = selectedView.top + selectedView.translationY
        val centerX = selectedWidth / 2.0 + selectedLeft
        val centerY = selectedHeight / 2.0 + selectedTop

        // Deferred until the button is laid out, since its size is needed. The vector from the
        // center to the button's top-left is (-buttonWidth / 2, -height / 2 - offset -
        // buttonHeight), rotated with the element. The button sits at the origin, so center plus
        // this vector is its translation. E.g. a 200 x 100 view at left 50, top 300, unrotated,
        // with a 40 x 40 button and offset 8: center (150, 350), vector (-20, -98), button
        // top-left (130, 252), 8 px above the element.
        rotateButton.doOnLayout { button ->
            rotateButtonTranslationVector
                .set(
                    -button.width / 2.0,
                    -selectedHeight / 2.0 - rotateButtonOffset - button.height,
                )
                .rotate(rotation)
            button.translationX = (rotateButtonTranslationVector.x + centerX).toFloat()
            button.translationY = (rotateButtonTranslationVector.y + centerY).toFloat()
            // The pivot is the button's top-left, the corner placed above, so the button turns
            // with the element around that corner.
            button.pivotX = 0f
            button.pivotY = 0f
            button.rotation = rotation
        }

        elementSelectionDrawableRotation = rotation.toDouble()
        elementSelectionDrawablePivot.set(centerX, centerY)

        // The view must be a CanvasElementView; any other view makes this cast throw.
        val elementView = selectedView as CanvasElementView<*, *>
        // Elements without a scaling type are framed as proportional.
        elementSelectionDrawable.scalingType =
            elementView.element?.sizeScalingType ?: CanvasSizeScalingType.Proportional

        val view = elementView.view
        val viewLeft = view.left + view.translationX
        val viewTop = view.top + view.translationY
        // The bounds are widened by half the frame's stroke width, rounded, so the stroke lies
        // just outside the view, e.g. a 3 px stroke gives a 2 px inset.
        val borderInset = (elementSelectionDrawable.borderPaint.strokeWidth / 2).roundToInt().toFloat()
        elementSelectionDrawable.setBounds(
            (viewLeft - borderInset).roundToInt(),
            (viewTop - borderInset).roundToInt(),
            (viewLeft + view.width + borderInset).roundToInt(),
            (viewTop + view.height + borderInset).roundToInt(),
        )
        invalidate()
    }

    /**
     * Snapshot of everything the view renders. The data setter compares whole values, so a change
     * in any property, snapLineProvider included, by that type's equality, triggers a rebuild.
     */
    data class Data(
        val canvas: ConfigurationCanvas,

        val selectedElementId: Long?,

        val isEditable: Boolean,
        /* This is relevant for the size of background images */
        val isHalfWidth: Boolean,

        val renderMode: RenderMode,

        val snapLineProvider: SnapLineProvider,

        val logoRemovalEnabled: Boolean = false,
        val showEditAndDeleteButtons: Boolean = true,
    )

    /**
     * Flags per mode: CONFIGURATOR sets all three; OVERVIEW only draws photo placeholders and uses
     * hardware bitmaps; PREVIEW sets none. In this view PREVIEW also skips the canvas clip and
     * image placeholders.
     */
    enum class RenderMode {
        CONFIGURATOR {
            override val drawConfiguratorUi: Boolean get() = true
            override val drawPhotoPlaceholders: Boolean get() = true
            override val useHardwareBitmaps: Boolean get() = true
        },
        OVERVIEW {
            override val drawConfiguratorUi: Boolean get() = false
            override val drawPhotoPlaceholders: Boolean get() = true
            override val useHardwareBitmaps: Boolean get() = true
        },
        PREVIEW {
            override val drawConfiguratorUi: Boolean get() = false
            override val drawPhotoPlaceholders: Boolean get() = false
            override val useHardwareBitmaps: Boolean get() = false
        },
        ;

        abstract val drawConfiguratorUi: Boolean
        abstract val drawPhotoPlaceholders: Boolean
        abstract val useHardwareBitmaps: Boolean
    }

    /**
     * Declaration order is not call order: dispatchDraw reports AFTER_LINES right after
     * AFTER_SLOTS, before AFTER_CLIPARTS and AFTER_TEXTS.
     */
    enum class DrawStep {
        AFTER_BACKGROUND,
        AFTER_SLOTS,
        AFTER_CLIPARTS,
        AFTER_TEXTS,
        AFTER_LINES,
        AFTER_CLIPPING,
    }

    /**
     * Elements deferred during the current draw pass; cleared at the start of each dispatchDraw.
     */
    private val refinedViews = arrayListOf<CanvasElementView<*, *>>()
    /**
     * DST_OUT clears the destination where the source paints, so a refined border cuts its shape
     * out of what was drawn beneath it.
     */
    private val refinementXferMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    /**
     * Shared by all borders; drawBorders sets width, color and xfermode before each rectangle.
     */
    private val borderPaint = Paint().apply { style = Paint.Style.STROKE }

    /**
     * Scratch objects reused by updateControlButtonPositions and getCanvasElementPosition, so
     * those methods allocate less per call.
     */
    private val rotateButtonTranslationVector = Vector2()

    private val elementPosition = PointF()

    /**
     * Inflated with this view as parent only for its layout params, then added as a child on first
     * access. That first access can come from the data setter, from measuring, from layout or from
     * drawing.
     */
    val rotateButton: ImageButton by lazy {
        (
            LayoutInflater.from(context).inflate(
                R.layout.layout_canvas_element_rotate_button,
                this,
                false,
            ) as ImageButton
            ).also(::addView)
    }
}

/**
 * Pairs the views and the elements by their z order and passes each pair to [update].
 */
private fun <V : CanvasElementView<*, *>, E : CanvasElement<*, *>> updateElementViews(
    elements: List<E>,
    views: List<V>,
    update: (V, E) -> Unit,
) {
    // Views are ranked by the z of the element they currently show, with views that have no
    // element ranked first as -1, and elements are ranked by z. The two lists are then paired by
    // index, so there must be at least as many views as elements. E.g. views showing z [5, none,
    // 2] and elements with z [3, 1, 7]: the empty view gets z 1, the z 2 view gets z 3 and the z 5
    // view gets z 7.
    val sortedViews = views.sortedBy { it.element?.z ?: -1 }
    elements.sortedBy { it.z }.forEachIndexed { index, element ->
        update.invoke(sortedViews[index], element)
    }
}

/**
 * setOnClickListener(null) still marks a view clickable, so clickable is reset afterwards.
 */
private fun removeClickListeners(views: List<View>) {
    views.forEach {
        it.setOnClickListener(null)
        it.isClickable = false
    }
}
