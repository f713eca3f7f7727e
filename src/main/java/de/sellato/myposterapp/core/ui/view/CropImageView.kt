/*
 * Shows a zoomable image inside a crop rectangle, draws the crop frame, corner handles and a
 * tinted background outside it, and converts the image view's scale and center to and from
 * normalized CropCoordinates. updateRect computes scaleImageViewRect through calculateRect, either
 * from the aspect ratio and an optional slot mask or from a dragged corner; layoutScaleImageView
 * then places the child there and updateScaleLimits sets its zoom range. All touches are
 * intercepted: they are either shifted into the child's coordinates and forwarded, or used to drag
 * a corner while free cropping, after which the rect animates back to a centered layout at the new
 * ratio. Rotations and programmatic crop changes animate through the shared animator field, and
 * every change ends in scaleSettled, which posts the current coordinates to scaleListeners.
 */
package de.sellato.myposterapp.core.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.animation.doOnEnd
import androidx.core.graphics.PathParser
import androidx.core.view.drawToBitmap
import androidx.core.view.postDelayed
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.distance
import de.sellato.myposterapp.core.common.util.functions.fuzzyEquals
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.removeFileScheme
import de.sellato.myposterapp.core.common.util.functions.withStyledAttrs
import de.sellato.myposterapp.core.model.domain.CropCoordinates
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.image.baseVariantSize
import de.sellato.myposterapp.core.model.domain.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.ui.R
import de.sellato.myposterapp.core.ui.databinding.ImageFitOverlayBinding
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.core.ui.view.scaleimageview.ImageSource
import de.sellato.myposterapp.core.ui.view.scaleimageview.SubsamplingScaleImageView
import de.sellato.myposterapp.core.ui.view.scaleimageview.decoder.CoilRegionDecoder
import de.sellato.myposterapp.core.ui.view.util.ImageFitOverlayHelper
import de.sellato.myposterapp.core.util.Translations

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds

/**
 * Hilt injects okHttpClient and translations into the lateinit fields; setItem reads okHttpClient
 * when it builds the region decoder factory.
 */
@AndroidEntryPoint
class CropImageView(context: Context, attrs: AttributeSet?) :
    Hilt_CropImageView(context, attrs, 0) {
    /**
     * The MATCH_PARENT params only matter for measuring: onLayout does not call the superclass, so
     * the child's position comes solely from layoutScaleImageView, which places it at
     * scaleImageViewRect.
     */
    internal val scaleImageView =
        SubsamplingScaleImageView(context).apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            setMinimumScaleType(3)
            setDoubleTapZoomDuration(300)
            setOnStateChangedListener(
                object : SubsamplingScaleImageView.OnStateChangedListener {
                    // Every pan ends in a non-forced settle, so listeners are notified only when
                    // the coordinates differ from those captured at touch start.
                    override fun onCenterChanged(newCenter: PointF?, origin: Int) {
                        scaleSettled(false)
                    }

                    override fun onScaleChanged(newScale: Float, origin: Int) {
                        // Only touch-driven scale changes report onScaleStarted; programmatic
                        // setScaleAndCenter calls during animations do not.
                        if (origin == SubsamplingScaleImageView.ORIGIN_TOUCH) {
                            for (listener in scaleListeners) {
                                listener.onScaleStarted()
                            }
                        }
                        scaleSettled(false)
                    }
                })
            // Each way an image animation can end (replaced, interrupted or completed) leads to
            // the same non-forced settle.
            setOnAnimationEventListener(
                object : SubsamplingScaleImageView.OnAnimationEventListener {
                    override fun onInterruptedByNewAnim() {
                        scaleSettled(false)
                    }

                    override fun onInterruptedByUser() {
                        scaleSettled(false)
                    }

                    override fun onComplete() {
                        scaleSettled(false)
                    }
                })
        }
            .also { imageView -> addView(imageView) }

    /**
     * The crop rectangle in this view's coordinates. It is the child's layout bounds and the
     * outline that is drawn. updateRect writes it, and the drag-release animation writes it frame
     * by frame.
     */
    internal var scaleImageViewRect: RectF = RectF()

    /**
     * Holds a bitmap snapshot of this view after a rotation. It covers the whole view until the
     * image view reports onImageLoaded, and it is GONE otherwise.
     */
    internal val helperImageView: AppCompatImageView =
        AppCompatImageView(context).apply {
            id = R.id.helperImageView
            visibility = View.GONE
        }
            .also { imageView -> addView(imageView) }

    /**
     * Visible from the moment setItem starts loading a new image until the image view's onReady.
     */
    private val progressBar = ProgressBar(context).apply {
        visibility = View.GONE
        val progressBarSize = context.getDimen(R.dimen.icon_l)
        layoutParams = ViewGroup.LayoutParams(progressBarSize, progressBarSize)
    }.also { progressBar -> addView(progressBar) }

    /**
     * On-screen bounds of the whole rotated image in this view's coordinates, refreshed by
     * updateScaleImageRect. Dragged corners are clamped to it so the crop can't leave the image.
     */
    private var scaleImageRect = RectF()

    /**
     * Read from the styled attributes in init before rectPaint is first touched. The lazy paint
     * captures the width at that moment, so later changes to this field do not reach the paint.
     */
    internal var cropRectStrokeWidth: Float = 0f

    internal var cropRectMargin: Int = 0

    private val rectPaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = cropRectStrokeWidth
        }
    }

    /**
     * Index 0 is the dash length from attributes. dispatchDraw sets index 1, the gap, to dash
     * length × freeCroppingAnimationFraction on each frame: a dash of 8 at fraction 0.5 gives a
     * gap of 4, and fraction 0 gives a solid line.
     */
    internal val cropRectDashLength = FloatArray(2)

    /**
     * Runs from 0 to 1 as free cropping is switched on and back to 0 as it is switched off. It
     * drives the dash gap, handle alpha and handle inset.
     */
    internal var freeCroppingAnimationFraction: Float = 0f

    internal var handleLength: Float = 0f

    internal var handleStrokeWidth: Float = 0f

    private val handlePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = handleStrokeWidth
        }
    }

    private val opaqueBackgroundColor: Int by lazy {
        context.getColor(R.color.background)
    }

    /**
     * 50 % black: 255 × 0.5 = 127.5 rounds to an alpha of 128. It is used while a corner is
     * dragged so the image outside the crop shows through.
     */
    private val transparentBackgroundColor: Int =
        Color.argb((255 * 0.5f).roundToInt(), 0, 0, 0)

    /**
     * Sized to the root view and centered on this view, so it can extend past this view's bounds.
     * It paints color everywhere except the crop hole set by setClipOutRect or setClipOutPath.
     */
    internal val backgroundView: BackgroundView = BackgroundView(context).apply {
        // clipImage is still false while the view is constructed.
        visibility = View.VISIBLE
        color = opaqueBackgroundColor

        invalidate()
    }.also { view -> addView(view) }

    /**
     * Inflated with attachToParent true, so the overlay becomes a child of this view; onLayout
     * places it at the origin and updateImageFitOverlayPosition moves it by translation.
     */
    val binding: ImageFitOverlayBinding =
        ImageFitOverlayBinding.inflate(LayoutInflater.from(context), this, true)

    private val imageFitOverlayMargin: Int by bindDimen(R.dimen.one)

    private var imageFitOverlayAlphaAnimator: ValueAnimator? = null

    /**
     * Turns the visible viewport into fractions of rotatedImageSize. Example: a rect 400 px wide
     * at scale 0.5 spans 400 / 0.5 / 2 = 400 image px on each side of center x 1000; with an image
     * width of 2000 that gives left 0.3 and right 0.7. The getter returns null while the image
     * view has no center yet.
     */
    var cropCoordinates: CropCoordinates?
        get() {
            val center = scaleImageView.center ?: return null
            val scale = scaleImageView.scale.toDouble()

            var left = (center.x - scaleImageViewRect.width() / scale / 2) / rotatedImageSize.width
            var top = (center.y - scaleImageViewRect.height() / scale / 2) / rotatedImageSize.height
            var right = (scaleImageViewRect.width() / scale / 2 + center.x) / rotatedImageSize.width
            var bottom = (scaleImageViewRect.height() / scale / 2 + center.y) / rotatedImageSize.height

            // the image may only be zoomed out beyond its bounds if the min zoom allows it
            if (minZoom >= 1f) {
                left = left.coerceAtLeast(0.0)
                top = top.coerceAtLeast(0.0)
                right = right.coerceAtMost(1.0)
                bottom = bottom.coerceAtMost(1.0)
            }

            return CropCoordinates(left, top, right, bottom)
        }
        /**
         * The setter has no effect while a drag is finishing, while touching or while the image
         * view animates, so it can't fight those. Scale is the rect width over the reference
         * width: a reference 800 px wide in a 400 px rect gives 0.5. Height does not enter the
         * calculation.
         */
        private set(value) {
            if (value != null && !finishingDrag && !scaling) {
                val referenceRect = value.toAndroidRect(rotatedImageSize)
                val center =
                    PointF(referenceRect.exactCenterX(), referenceRect.exactCenterY())
                val scale = scaleImageViewRect.width() / referenceRect.width()
                scaleImageView.setScaleAndCenter(scale, center)
            }
        }

    var item: ImageEditorItem? = null

    /**
     * Reapplied through the cropCoordinates setter on every onLayout and onSizeChanged, so the
     * crop survives relayouts.
     */
    var lockedCropCoordinates: CropCoordinates? = null

    /**
     * Compared in setItem; a different URL forces a full reload.
     */
    private var imageUrl: String? = null

    /**
     * In onTouchEvent, moves shorter than this from touchStartPosition do not recompute the rect.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Set when setItem loads a new image while the image view is animating. While it is true,
     * scaleSettled posts nothing to listeners.
     */
    internal var isScaleInterrupted: Boolean = false

    /**
     * Parsed from the item's canvasSlotMask in format units; it is empty when the slot has no
     * mask, and then the crop is a plain rectangle.
     */
    private var maskPath: Path = Path()

    /**
     * maskPath scaled and moved onto scaleImageViewRect by updateMask. dispatchDraw strokes it and
     * clips to it, and the background uses it as its hole.
     */
    internal var transformedMaskPath: Path = Path()

    private var maskPathMatrix: Matrix = Matrix()

    private val maskBounds: RectF = RectF()

    /**
     * Captured on ACTION_DOWN. scaleSettled compares it with the current coordinates to skip
     * notifications when nothing changed. While it is still null, any non-null coordinates count
     * as a change.
     */
    private var touchStartCropCoordinates: CropCoordinates? = null

    /**
     * One hit rect per corner, filled in Corner.entries order. updateRect recomputes them so each
     * covers its handle plus touch padding.
     */
    private val handleRects: MutableMap<Corner, RectF> =
        Corner
            .entries
            .associateWithTo(mutableMapOf()) { RectF() }

    /**
     * Copy of the crop rect at drag start, with the two sides that belong to the dragged corner
     * set to ±infinity. In calculateRect's min/max those sides drop out, so only the fixed
     * opposite sides, the margins and the image bounds constrain the move.
     */
    private var initialDragRect: RectF = RectF()

    /**
     * Vector from the finger to the grabbed rect corner at ACTION_DOWN. It is added to every later
     * position so the corner keeps its distance from the finger instead of jumping under it.
     */
    private var dragHandleOffset: PointF = PointF()

    /**
     * Non-null only while a corner is dragged. It switches calculateRect to drag mode and stops
     * touches from being forwarded to the image view.
     */
    private var draggedCorner: Corner? = null

    val isIdle: Boolean
        get() {
            return scaleImageView.isReady &&
                    !scaleImageView.isAnimating &&
                    animator?.isRunning != true
        }

    /**
     * Replaced as a whole list; scaleSettled reads it inside a posted block, so the listeners
     * present when that block runs are the ones notified.
     */
    var scaleListeners: List<ScaleListener> = emptyList()

    /**
     * One-shot entries added by setRotations and showImageFitOverlay remove themselves after
     * firing. Because each removal assigns a new list, the forEach in setItem's onReady keeps
     * iterating the old one undisturbed.
     */
    var scaleImageViewReadyListeners: List<ScaleImageViewReadyListener> = emptyList()

    /**
     * True while a rotation animation runs. During that time dispatchDraw clips the children,
     * updateRect skips updateScaleLimits and setCropCoordinates returns early.
     */
    var animatingRotation: Boolean = false

    /**
     * Shared by the rotation and crop-coordinate animations; starting either one cancels whichever
     * is running.
     */
    private var animator: ValueAnimator? = null

    private var cropCoordinatesJob: Job? = null

    /**
     * True for the whole drag-release animation. It blocks the cropCoordinates setter and rotation
     * changes.
     */
    internal var finishingDrag: Boolean = false

    /**
     * The drag release writes this field directly so the target rect uses the new ratio without
     * the public setter's immediate updateRect and relayout, which would snap the rect before the
     * animation.
     */
    private var _aspectRatio: Float = 1f

    /**
     * Width over height of the crop rect. Setting it recomputes the rect, re-lays out the image
     * view and redraws, so an animator can drive it frame by frame.
     */
    var aspectRatio: Float
        get() = _aspectRatio
        internal set(value) {
            _aspectRatio = value
            updateRect(0f, 0f)
            layoutScaleImageView()
            invalidate()
        }

    /**
     * Decides whether the image-fit overlay is made visible again after the rotation snapshot is
     * taken.
     */
    var showImageFit: Boolean = true

    /**
     * Image size for the current rotation, refreshed by setRotations from the base variant. Until
     * then it is 1×1, so coordinates are computed against that size.
     */
    private var rotatedImageSize: Size = Size(1, 1)

    /**
     * Factor applied to the default cover scale to get the minimum zoom. When it is at least 1,
     * the cropCoordinates getter also clamps the result to 0..1.
     */
    var minZoom: Float = 1f
        private set(value) {
            field = value

            updateScaleLimits()
        }

    /**
     * A change starts a 250 ms animation of freeCroppingAnimationFraction toward 1 or 0, fading
     * the handles and dashes in or out. Setting the same value does nothing.
     */
    var freeCropping: Boolean = false
        set(value) {
            if (value != field) {
                field = value

                val animator =
                    ValueAnimator.ofFloat(if (value) 0f else 1f, if (value) 1f else 0f)
                        .apply {
                            duration = 250
                            interpolator = getStandardThemeInterpolator(context)
                            addUpdateListener {
                                freeCroppingAnimationFraction = animatedValue as Float
                                invalidate()
                            }
                        }

                animator.start()

                invalidate()
            }
        }

    /**
     * Clipping and background visibility are applied on every assignment, even an unchanged one;
     * only a real change invalidates. With clipImage false, children are not clipped, so the
     * oversized background can draw beyond this view.
     */
    var clipImage: Boolean = false
        set(value) {
            setClipChildren(value)
            backgroundView.visibility = if (value) View.INVISIBLE else View.VISIBLE

            if (value != field) {
                field = value
                invalidate()
            }
        }

    /**
     * Turning the lock on snapshots the current coordinates. If the image view has no center yet
     * that snapshot is null, and the lock reads back as false.
     */
    var lockCropCoordinates: Boolean
        get() = lockedCropCoordinates != null
        set(value) {
            lockedCropCoordinates = if (value) {
                cropCoordinates
            } else {
                null
            }

            layoutScaleImageView()
        }

    private var touching: Boolean = false

    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var translations: Translations

    /**
     * Derived from the image view's orientation in degrees; for example 270 gives 3.
     */
    val rotations: Int
        get() = scaleImageView.orientation / 90

    /**
     * Distance from the rect edge to the handle's center line. With a stroke of 2 and a handle
     * stroke of 4: 2 × 2 + 1 + 2 = 7.
     */
    private val handleInset: Float
        get() = (cropRectStrokeWidth * 2f + rectDrawingInset) + handleStrokeWidth / 2f

    /**
     * Inset plus handle length; a length of 20 with the inset of 7 above gives 27.
     */
    private val handleRectSize: Float
        get() = handleInset + handleLength

    private val handleRectTouchPadding: Float
        get() = resources.getDimension(R.dimen.one)

    /**
     * Twice the handle size, so handles at opposite corners can't overlap when a corner is dragged
     * inward as far as allowed.
     */
    private val minRectSize: Float
        get() = handleRectSize * 2f

    /**
     * Half the stroke width, so the frame stroke falls entirely inside the rect.
     */
    private val rectDrawingInset: Float
        get() {
            return cropRectStrokeWidth / 2
        }

    /**
     * True while the image view animates or a finger is down; the frame is drawn and
     * cropCoordinates assignments are ignored in this state.
     */
    private val scaling: Boolean
        get() {
            return scaleImageView.isAnimating || touching
        }

    private val touchStartPosition: PointF = PointF()

    /**
     * Dimensions are read before the paints' colors are set, because the lazy paints capture the
     * stroke widths on first access. The final updateRect runs while width and height are still 0.
     */
    init {
        withStyledAttrs(attrs, R.styleable.CustomAttrs, 0) {
            cropRectMargin = getDimensionPixelSize(R.styleable.CustomAttrs_style_margin, 0)
            cropRectStrokeWidth = getDimension(R.styleable.CustomAttrs_style_stroke, 0f)
            cropRectDashLength[0] = getDimension(R.styleable.CustomAttrs_style_dash_length, 0f)
            handleLength = getDimension(R.styleable.CustomAttrs_style_handle_length, 0f)
            handleStrokeWidth = getDimension(R.styleable.CustomAttrs_style_handle_stroke, 0f)
            rectPaint.color =
                getColor(
                    R.styleable.CustomAttrs_style_color,
                    context.getColor(R.color.colorPrimaryVariant)
                )

            handlePaint.color =
                getColor(
                    R.styleable.CustomAttrs_style_handle_color,
                    context.getColor(R.color.colorPrimary)
                )
        }

        updateRect(0f, 0f)
    }

    /**
     * Returns the scale at which the image covers the rect. Rect 400×300 (ratio 1.33) and image
     * 1000×2000 (ratio 0.5): 400 / 1000 = 0.4 gives 400×800. Image 3000×1000 (ratio 3): 300 / 1000
     * = 0.3 gives 900×300.
     */
    private fun calculateDefaultScale(rect: RectF, imageSize: Size, aspectRatio: Float): Float {
        return if (imageSize.aspectRatio < aspectRatio) {
            // image rect aspect ratio is vertically longer: base scale on width
            rect.width() / imageSize.width
        } else {
            // image rect aspect ratio is horizontally longer or equal: base scale on height
            rect.height() / imageSize.height
        }
    }

    /**
     * Fits a rect of the given ratio into the view minus margins and centers it. View 1000×800
     * with margin 50 leaves 900×700 (ratio 1.29); at ratio 1.5 the height becomes 900 / 1.5 = 600,
     * giving (50, 100, 950, 700). It uses the current view size, so before layout the result is
     * degenerate.
     */
    fun calculateFixedFormRect(aspectRatio: Float, rect: RectF, format: Format?) {
        var calculatedWidth = (width - cropRectMargin * 2).toFloat()
        var calculatedHeight = (height - cropRectMargin * 2).toFloat()

        val maxCalculatedAspectRatio = calculatedWidth / calculatedHeight

        var calculatedLeft: Float
        var calculatedTop: Float
        var calculatedRight: Float
        var calculatedBottom: Float

        // With a mask, the available area must hold the mask's bounds rather than the whole
        // format. maskedWidth×maskedHeight is the scaled size of the full format rect, and the
        // result is then shifted so the mask's center lands on the area's center. Format 100×100,
        // mask (25, 25, 75, 75), area 800×800: scaled size 1600, mask 800 wide at 400..1200, so
        // the rect starts at −400 + margin.
        if (!maskPath.isEmpty && format != null) {
            val maskAspectRatio = maskBounds.width() / maskBounds.height()

            val ratio = aspectRatio / format.aspectRatio

            val maskedWidth: Float
            val maskedHeight: Float

            // ratio corrects the mask's aspect for a requested ratio that differs from the
            // format's, so the fit test compares like with like.
            if (maxCalculatedAspectRatio < (maskAspectRatio * ratio)) {
                maskedWidth = format.width / maskBounds.width() * calculatedWidth
                maskedHeight = maskedWidth / aspectRatio
            } else {
                maskedHeight = format.height / maskBounds.height() * calculatedHeight
                maskedWidth = aspectRatio * maskedHeight
            }

            calculatedLeft = maskBounds.left * maskedWidth / format.width
            calculatedTop = maskBounds.top * maskedHeight / format.height
            calculatedRight = maskBounds.right * maskedWidth / format.width
            calculatedBottom = maskBounds.bottom * maskedHeight / format.height

            val maskWidth = calculatedRight - calculatedLeft
            val maskHeight = calculatedBottom - calculatedTop

            val maskCenterX = calculatedLeft + maskWidth / 2

            calculatedLeft = calculatedWidth / 2 - maskCenterX + cropRectMargin
            calculatedTop = calculatedHeight / 2 - (calculatedTop + maskHeight / 2) + cropRectMargin

            calculatedRight = calculatedLeft + maskedWidth
            calculatedBottom = calculatedTop + maskedHeight
        } else {
            if (maxCalculatedAspectRatio < aspectRatio) {
                calculatedHeight = calculatedWidth / aspectRatio
            } else {
                calculatedWidth = calculatedHeight * aspectRatio
            }

            calculatedLeft = (width - calculatedWidth) / 2
            calculatedTop = (height - calculatedHeight) / 2

            calculatedRight = calculatedLeft + calculatedWidth
            calculatedBottom = calculatedTop + calculatedHeight
        }

        rect.set(calculatedLeft, calculatedTop, calculatedRight, calculatedBottom)
    }

    /**
     * Without a dragged corner this is the fixed-form layout. With one, it moves the dragged
     * corner to (x, y) plus the grab offset, clamped by margins, minimum size and image bounds. If
     * the image view has no center yet, rect is left unchanged.
     */
    fun calculateRect(rect: RectF, format: Format?, x: Float, y: Float) {
        val corner = draggedCorner

        if (corner == null) {
            calculateFixedFormRect(aspectRatio, rect, format)
        } else {
            val center = scaleImageView.center ?: return

            // Refreshes the image's on-screen bounds first so the clamp below uses the current pan
            // and zoom.
            updateScaleImageRect(scaleImageView.scale, center)

            var leftInset = 0f
            var topInset = 0f
            var rightInset = 0f
            var bottomInset = 0f

            // Only the fixed sides get an inset, keeping the moving sides at least minRectSize
            // away from them.
            when (corner) {
                Corner.TOP_LEFT -> {
                    rightInset = minRectSize
                    bottomInset = minRectSize
                }

                Corner.BOTTOM_LEFT -> {
                    topInset = minRectSize
                    rightInset = minRectSize
                }

                Corner.BOTTOM_RIGHT -> {
                    leftInset = minRectSize
                    topInset = minRectSize
                }

                Corner.TOP_RIGHT -> {
                    leftInset = minRectSize
                    bottomInset = minRectSize
                }
            }

            // Example for TOP_LEFT with margin 20, fixed right 600, minRectSize 54, image left 10:
            // safeLeft = max(20, max(−∞, 10)) = 20, and safeRight = min(width − 20, min(546, image
            // right)).
            val safeLeft =
                max(
                    cropRectMargin.toFloat(),
                    max(initialDragRect.left + leftInset, scaleImageRect.left)
                )
            val safeTop =
                max(cropRectMargin.toFloat(), max(initialDragRect.top + topInset, scaleImageRect.top))
            val safeRight =
                min(
                    width.toFloat() - cropRectMargin,
                    min(initialDragRect.right - rightInset, scaleImageRect.right)
                )
            val safeBottom =
                min(
                    height.toFloat() - cropRectMargin,
                    min(initialDragRect.bottom - bottomInset, scaleImageRect.bottom)
                )

            val eventX = x + dragHandleOffset.x
            val eventY = y + dragHandleOffset.y

            val safeX = eventX.coerceIn(safeLeft, safeRight)
            val safeY = eventY.coerceIn(safeTop, safeBottom)

            var left: Float
            var top: Float
            var right: Float
            var bottom: Float

            // Each branch keeps the two fixed sides from initialDragRect. The distance arithmetic
            // nets out, so the moving edges end up exactly at safeX and safeY.
            when (corner) {
                Corner.TOP_LEFT -> {
                    right = initialDragRect.right
                    bottom = initialDragRect.bottom

                    val xDistance = right - safeX
                    val yDistance = bottom - safeY

                    left = right - xDistance
                    top = bottom - yDistance
                }

                Corner.TOP_RIGHT -> {
                    left = initialDragRect.left
                    bottom = initialDragRect.bottom

                    val xDistance = safeX - left
                    val yDistance = bottom - safeY

                    right = left + xDistance
                    top = bottom - yDistance
                }

                Corner.BOTTOM_RIGHT -> {
                    left = initialDragRect.left
                    top = initialDragRect.top

                    val xDistance = safeX - left
                    val yDistance = safeY - top

                    right = left + xDistance
                    bottom = top + yDistance
                }

                Corner.BOTTOM_LEFT -> {
                    right = initialDragRect.right
                    top = initialDragRect.top

                    val xDistance = right - safeX
                    val yDistance = safeY - top

                    left = right - xDistance
                    bottom = top + yDistance
                }
            }

            rect.set(left, top, right, bottom)
        }
    }

    /**
     * Drawing order: children (clipped during rotation), then the frame when the image isn't
     * clipped or while scaling, then the corner handles while free cropping or while they fade.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // while the rotation is animating, the children are clipped to the mask or the scale image view rect

        var saveCount = 0
        val path = transformedMaskPath
        val clipPath = !path.isEmpty

        // The finally block restores the canvas even if child drawing throws, so the clip can't
        // leak into the frame and handles.
        try {
            saveCount = canvas.save()

            if (animatingRotation) {
                if (clipPath) {
                    canvas.clipPath(path)
                } else {
                    canvas.clipRect(scaleImageViewRect)
                }
            }

            super.dispatchDraw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }

        // The frame is drawn as a mask outline when one exists, otherwise as the rect inset by
        // half a stroke. It is skipped until the image view is ready.
        if (!clipImage || scaling) {
            cropRectDashLength[1] = cropRectDashLength[0] * freeCroppingAnimationFraction

            rectPaint.pathEffect = DashPathEffect(cropRectDashLength, 0f)

            if (scaleImageView.isReady) {
                if (clipPath) {
                    canvas.drawPath(path, rectPaint)
                } else {
                    canvas.drawRect(
                        scaleImageViewRect.left + rectDrawingInset,
                        scaleImageViewRect.top + rectDrawingInset,
                        scaleImageViewRect.right - rectDrawingInset,
                        scaleImageViewRect.bottom - rectDrawingInset,
                        rectPaint
                    )
                }
            }
        }

        if (freeCropping || freeCroppingAnimationFraction > 0) {
            // this draws the handles to the corners

            val effectiveHandleLength = handleLength - handleStrokeWidth

            // Handles slide out from the rect edge and fade in with the fraction: an inset of 7 at
            // fraction 0.5 gives 3.5 and alpha 128. The handle stroke is taken off the length so
            // the stroke cap stays within handleLength.
            val inset = handleInset * freeCroppingAnimationFraction

            handlePaint.alpha = (255 * freeCroppingAnimationFraction).roundToInt().coerceIn(0, 255)

            val left = scaleImageViewRect.left + inset
            val top = scaleImageViewRect.top + inset
            val right = scaleImageViewRect.right - inset
            val bottom = scaleImageViewRect.bottom - inset
            val topHandleEnd = top + effectiveHandleLength
            val leftHandleEnd = left + effectiveHandleLength
            val bottomHandleStart = bottom - effectiveHandleLength
            val rightHandleStart = right - effectiveHandleLength

            // top left handle
            canvas.drawLine(left, top, left, topHandleEnd, handlePaint)
            canvas.drawLine(left, top, leftHandleEnd, top, handlePaint)

            // bottom left handle
            canvas.drawLine(left, bottom, left, bottomHandleStart, handlePaint)
            canvas.drawLine(left, bottom, leftHandleEnd, bottom, handlePaint)

            // bottom right handle
            canvas.drawLine(right, bottom, right, bottomHandleStart, handlePaint)
            canvas.drawLine(right, bottom, rightHandleStart, bottom, handlePaint)

            // top right handle
            canvas.drawLine(right, top, right, topHandleEnd, handlePaint)
            canvas.drawLine(right, top, rightHandleStart, top, handlePaint)
        }
    }

    /**
     * Ends a rotation: it restores clipping and the pan limit, applies the final orientation,
     * centers the image at the target scale and resets the temporary view rotation. Unless
     * keepLoading is set, it first covers the view with a snapshot until the image view reports
     * onImageLoaded after the orientation change.
     */
    private fun finishRotationsAnimation(
        rotations: Int,
        wantedDefaultScale: Float,
        keepLoading: Boolean
    ) {
        animatingRotation = false

        setClipChildren(clipImage)
        scaleImageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE)

        if (scaleImageView.isImageLoaded && !keepLoading) {
            // drawToBitmap requires a laid-out view. The overlay is hidden during the capture so
            // it isn't baked into the snapshot, then shown again only if showImageFit is set.
            if (isLaidOut) {
                binding.imageFitOverlay.alpha = 0f

                helperImageView.setImageBitmap(drawToBitmap(Bitmap.Config.RGB_565))

                if (showImageFit) {
                    binding.imageFitOverlay.alpha = 1f
                }

                helperImageView.visibility = View.VISIBLE
            }

            // This listener replaces the image event listener; its only job is to drop the
            // snapshot once the image has loaded again.
            scaleImageView.setOnImageEventListener(
                object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
                    override fun onImageLoaded() {
                        helperImageView.visibility = View.GONE
                        helperImageView.setImageBitmap(null)
                    }
                })
        }

        // The orientation and rotatedImageSize must be updated before centering, because the
        // center is half of the new size.
        setRotations(rotations)
        scaleImageView.setScaleAndCenter(
            wantedDefaultScale,
            PointF(
                rotatedImageSize.width / 2f,
                rotatedImageSize.height / 2f
            )
        )
        // The view's rotation property carried the turn only during the animation; the orientation
        // now holds it.
        scaleImageView.rotation = 0f
    }

    /**
     * The float rect is rounded to whole pixels, so the child can differ from scaleImageViewRect
     * by up to half a pixel on each side.
     */
    internal fun layoutScaleImageView() {
        scaleImageView.layout(
            scaleImageViewRect.left.roundToInt(),
            scaleImageViewRect.top.roundToInt(),
            scaleImageViewRect.right.roundToInt(),
            scaleImageViewRect.bottom.roundToInt()
        )
    }

    /**
     * About 100 ms after attaching, a non-forced settle runs unless a finger is down. No job
     * starts when there is no view-tree lifecycle owner.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        cropCoordinatesJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(100.milliseconds)

            if (!touching) {
                scaleSettled(false)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        cropCoordinatesJob?.cancel()
    }

    /**
     * Every touch is routed to onTouchEvent, which decides between dragging a corner and
     * forwarding to the image view.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    /**
     * The superclass layout is never called; each child is placed by hand here. The rect is
     * recomputed before any locked coordinates are reapplied, because the setter derives scale
     * from the rect width.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        updateRect(0f, 0f)

        lockedCropCoordinates?.let { cropCoordinates = it }

        with(binding.imageFitOverlay) {
            layout(
                0,
                0,
                measuredWidth,
                measuredHeight
            )
        }

        val viewWidth = (right - left)
        val viewHeight = (bottom - top)

        // The background is root-sized and centered, so its top can be negative: root 1080×1920
        // and this view 1080×1200 give top (1200 − 1920) / 2 = −360.
        with(backgroundView) {
            layout(
                (viewWidth - measuredWidth) / 2,
                (viewHeight - measuredHeight) / 2,
                (measuredWidth + viewWidth) / 2,
                (measuredHeight + viewHeight) / 2
            )
        }

        layoutScaleImageView()

        // the helper image view covers the whole bounds
        helperImageView.layout(
            0,
            0,
            viewWidth,
            viewHeight
        )

        with(progressBar) {
            layout(
                (viewWidth - measuredWidth) / 2,
                (viewHeight - measuredHeight) / 2,
                (measuredWidth + viewWidth) / 2,
                (measuredHeight + viewHeight) / 2
            )
        }
    }

    /**
     * The overlay is measured unconstrained to get its natural size. The background and spinner
     * are measured against the topmost ViewGroup ancestor's current width and height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(
            binding.imageFitOverlay,
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )

        // the background and the spinner are measured against the size of the root view

        var rootView: View = this

        // The loop climbs while the parent is a ViewGroup, so it stops at the highest ViewGroup
        // ancestor.
        while (rootView.parent is ViewGroup) {
            rootView = rootView.parent as View
        }

        val rootGroup = rootView as ViewGroup

        val backgroundViewWidthSpec = MeasureSpec.makeMeasureSpec(rootGroup.width, MeasureSpec.EXACTLY)
        val backgroundViewHeightSpec = MeasureSpec.makeMeasureSpec(rootGroup.height, MeasureSpec.EXACTLY)

        measureChild(backgroundView, backgroundViewWidthSpec, backgroundViewHeightSpec)

        // spinner shouldn't extend to screen size, it should stay in proportion
        val spinnerWidthSpec =
            MeasureSpec.makeMeasureSpec(rootGroup.width, MeasureSpec.AT_MOST)
        val spinnerHeightSpec =
            MeasureSpec.makeMeasureSpec(rootGroup.height, MeasureSpec.AT_MOST)

        measureChild(progressBar, spinnerWidthSpec, spinnerHeightSpec)

        // The superclass measure runs last and sets this view's own size from its specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * A size change moves the fixed-form rect, so locked coordinates and the mask must be
     * recomputed against the new rect.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateRect(0f, 0f)

        lockedCropCoordinates?.let { cropCoordinates = it }

        updateMask()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked

        // A drag starts only on ACTION_DOWN while free cropping, with no drag in progress, inside
        // a handle's hit rect. The first matching corner in Corner.entries order wins.
        if (freeCropping && draggedCorner == null && action == MotionEvent.ACTION_DOWN) {
            val kvp = handleRects.entries.firstOrNull { (_, value) -> value.contains(event.x, event.y) }

            if (kvp != null) {
                val (corner, _) = kvp

                draggedCorner = corner

                initialDragRect.set(scaleImageViewRect)

                var left = initialDragRect.left
                var top = initialDragRect.top
                var right = initialDragRect.right
                var bottom = initialDragRect.bottom

                // The dragged corner's two sides are opened to infinity; see initialDragRect.
                when (corner) {
                    Corner.TOP_LEFT -> {
                        left = Float.NEGATIVE_INFINITY
                        top = Float.NEGATIVE_INFINITY
                    }

                    Corner.BOTTOM_LEFT -> {
                        left = Float.NEGATIVE_INFINITY
                        bottom = Float.POSITIVE_INFINITY
                    }

                    Corner.BOTTOM_RIGHT -> {
                        right = Float.POSITIVE_INFINITY
                        bottom = Float.POSITIVE_INFINITY
                    }

                    Corner.TOP_RIGHT -> {
                        top = Float.NEGATIVE_INFINITY
                        right = Float.POSITIVE_INFINITY
                    }
                }

                initialDragRect.set(left, top, right, bottom)

                // Example: rect left 100 and a touch at x 110 give an offset of −10, so a later
                // finger at 60 puts the edge target at 50.
                dragHandleOffset.set(
                    when (corner) {
                        Corner.TOP_LEFT, Corner.BOTTOM_LEFT -> scaleImageViewRect.left - event.x
                        Corner.BOTTOM_RIGHT, Corner.TOP_RIGHT -> scaleImageViewRect.right - event.x
                    },
                    when (corner) {
                        Corner.TOP_LEFT, Corner.TOP_RIGHT -> scaleImageViewRect.top - event.y
                        Corner.BOTTOM_LEFT, Corner.BOTTOM_RIGHT -> scaleImageViewRect.bottom - event.y
                    }
                )
                touchStartPosition.set(event.x, event.y)

                // The background turns translucent during the drag so the image outside the crop
                // shows.
                toggleTransparentBackground(true)
            }
        }

        // Without a drag, the event is shifted in place into the child's coordinates. The
        // touch-start position and slop distance below then use the same shifted values, so they
        // stay consistent.
        if (draggedCorner == null) {
            event.offsetLocation(
                -scaleImageViewRect.left,
                -scaleImageViewRect.top
            )

            scaleImageView.dispatchTouchEvent(event)
        }

        when (action) {
            // On release, a plain gesture ends with a settle unless a fling or zoom animation is
            // still running; that animation's end callback settles instead.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (draggedCorner == null) {
                    touching = false

                    if (!scaleImageView.isAnimating) {
                        scaleSettled(false)
                    }
                } else {
                    // draggedCorner is cleared before calculateRect runs below so that the target
                    // is computed by the fixed-form path.
                    draggedCorner = null

                    val item = item ?: return true

                    val center = scaleImageView.center ?: return true

                    // While finishingDrag is true, any cropCoordinates assignment is ignored until
                    // doOnEnd.
                    finishingDrag = true

                    setClipChildren(false)

                    toggleTransparentBackground(false)

                    updateScaleImageRect(scaleImageView.scale, center)

                    val newAspectRatio =
                        scaleImageViewRect.width() / scaleImageViewRect.height()

                    // Image-space point at the crop's center: (centerX − image left) / scale; for
                    // example (500 − 100) / 0.5 = 800. The center is animated toward this point so
                    // the cropped content stays in view.
                    val drawingOffset =
                        PointF(
                            (scaleImageViewRect.centerX() - scaleImageRect.left) / scaleImageView.scale,
                            (scaleImageViewRect.centerY() - scaleImageRect.top) / scaleImageView.scale
                        )

                    var wantedWidth = 0
                    var wantedHeight = 0

                    // Fits the new ratio into the view minus margins. View 1000×800, margin 50,
                    // ratio 2: 1.25 < 2, so the width is 900 and the height 450.
                    if (width.toFloat() / height < newAspectRatio) {
                        wantedWidth = width - cropRectMargin * 2
                        wantedHeight = (wantedWidth / newAspectRatio).roundToInt()
                    } else {
                        wantedHeight = height - cropRectMargin * 2
                        wantedWidth = (wantedHeight * newAspectRatio).roundToInt()
                    }

                    // The cropped image region is rect / scale, for example 300×150 at 0.5 gives
                    // 600×300. The target scale that fills 900×450 is then min(1.5, 1.5) = 1.5.
                    val calculatedDefaultScale =
                        min(
                            wantedWidth / (scaleImageViewRect.width() / scaleImageView.scale),
                            wantedHeight / (scaleImageViewRect.height() / scaleImageView.scale)
                        )

                    _aspectRatio = newAspectRatio

                    val sourceRect = RectF(scaleImageViewRect)
                    val targetRect = RectF()
                    val diffRect = RectF()

                    calculateRect(targetRect, item.canvasOriginalFormat, 0f, 0f)

                    diffRect.set(
                        targetRect.left - sourceRect.left,
                        targetRect.top - sourceRect.top,
                        targetRect.right - sourceRect.right,
                        targetRect.bottom - sourceRect.bottom
                    )

                    val oldScale = scaleImageView.scale

                    val scaleOffset =
                        PointF(drawingOffset.x - center.x, drawingOffset.y - center.y)

                    val calculatedCenterOffset =
                        PointF()

                    // Over 350 ms the rect edges, the center and the scale are interpolated
                    // linearly by the same fraction, and the child is re-laid out on every frame.
                    ValueAnimator
                        .ofFloat(0f, 1f)
                        .apply {
                            duration = 350
                            interpolator = getStandardThemeInterpolator(context)
                            addUpdateListener {
                                val fraction = animatedFraction

                                scaleImageViewRect.set(
                                    sourceRect.left + fraction * diffRect.left,
                                    sourceRect.top + fraction * diffRect.top,
                                    sourceRect.right + fraction * diffRect.right,
                                    sourceRect.bottom + fraction * diffRect.bottom
                                )

                                calculatedCenterOffset.set(
                                    center.x + fraction * scaleOffset.x,
                                    center.y + fraction * scaleOffset.y
                                )

                                val animateScale =
                                    oldScale + fraction * (calculatedDefaultScale - oldScale)

                                scaleImageView.setScaleAndCenter(animateScale, calculatedCenterOffset)

                                layoutScaleImageView()
                                invalidate()
                            }
                            // The public aspectRatio setter recomputes the final rect and layout.
                            // The settle is forced so listeners always get the result.
                            doOnEnd {
                                finishingDrag = false

                                aspectRatio = newAspectRatio

                                setClipChildren(clipImage)

                                scaleSettled(true)
                            }
                        }
                        .start()
                }
            }

            else -> {
                // A plain touch down records the starting coordinates and position, which the
                // settle and the slop check use later.
                if (action == MotionEvent.ACTION_DOWN && draggedCorner == null) {
                    touchStartCropCoordinates = cropCoordinates
                    touchStartPosition.set(event.x, event.y)

                    touching = true
                } else {
                    // Moves, and other actions such as extra pointers, recompute the rect only
                    // once they are past the slop. Without a drag, updateRect just repeats the
                    // fixed-form layout.
                    val touchDistance =
                        distance(
                            touchStartPosition.x.toDouble(),
                            touchStartPosition.y.toDouble(),
                            event.x.toDouble(),
                            event.y.toDouble()
                        )
                            .toFloat()

                    if (touchDistance > touchSlop) {
                        updateRect(event.x, event.y)

                        invalidate()
                    }
                }
            }
        }

        return true
    }

    /**
     * Restores clipping and the opaque background, then posts the limit update and listener
     * notification so they run after pending changes. A forced call notifies even when the
     * coordinates are unchanged. If the coordinates are null when a listener is reached, that
     * listener and any after it are skipped.
     */
    internal fun scaleSettled(force: Boolean) {
        setClipChildren(clipImage)
        backgroundView.visibility = if (clipImage) View.INVISIBLE else View.VISIBLE

        toggleTransparentBackground(false)

        if (
            (force || cropCoordinates != touchStartCropCoordinates) &&
            !isScaleInterrupted
        ) {
            postWithLifecycle {
                updateScaleLimits()

                scaleListeners.forEach { it.onScaleSettled(cropCoordinates ?: return@postWithLifecycle) }
            }
        }

        invalidate()
    }

    /**
     * The orientation changes only when the rotation differs or no image is loaded yet, and never
     * for mirrored photos. rotatedImageSize is refreshed from the base variant whenever item,
     * photo and image exist; with no base size the old value stays.
     */
    private fun setRotations(rotations: Int) {
        if (rotations != this.rotations || !scaleImageView.isImageLoaded) {
            val rotationItem = item ?: return
            val rotationPhoto = rotationItem.photo ?: return

            if (!rotationPhoto.mirrorH) {
                scaleImageView.orientation = rotations * 90
                scaleImageView.orientation

                updateScaleLimits()
            }
        }

        (item?.photo?.image ?: return).baseVariantSize?.rotate(rotations)?.let { size ->
            rotatedImageSize = size
        }
    }

    /**
     * Does nothing for the current rotation, during a drag release or for mirrored photos. The
     * animated path turns the view visually and applies the real orientation at the end; the
     * immediate path applies it now and refreshes the size, rect and limits once the image view is
     * ready.
     */
    fun setRotations(newRotations: Int, animated: Boolean) {
        if (newRotations != rotations && !finishingDrag) {
            if (item?.photo?.mirrorH == true) {
                return
            }

            if (animated) {
                // Cancelling a running rotation runs its cancel callback, which clears
                // animatingRotation, so the flag has to be set again after this call.
                animator?.cancel()

                animatingRotation = true

                // Falls back to (0, 0) when the image view has no center yet.
                val drawingOffset = scaleImageView.center ?: PointF()
                val oldScale = scaleImageView.scale

                val calculatedDefaultScale =
                    calculateDefaultScale(
                        scaleImageViewRect,
                        rotatedImageSize.rotate(1),
                        scaleImageViewRect.width() / scaleImageViewRect.height()
                    )

                val scaleOffset = calculatedDefaultScale - oldScale

                val targetCenter =
                    PointF(
                        rotatedImageSize.width / 2f,
                        rotatedImageSize.height / 2f
                    )

                val centerOffset =
                    PointF(
                        targetCenter.x - drawingOffset.x,
                        targetCenter.y - drawingOffset.y
                    )

                val calculatedCenterOffset =
                    PointF()

                // Finds the forward turn count from the current rotation to the new one, so the
                // visual spin always goes one way. From 3 to 1: the range 3..7 first hits 5, and
                // (5 − 3) × 90 = 180°. From 1 to 2 it is 90°.
                val rotationOffsetDegrees =
                    ((rotations..rotations + 4).first { it % 4 == newRotations } - rotations) * 90.0

                // The pan limit moves away from PAN_LIMIT_INSIDE for the animation, and
                // finishRotationsAnimation restores it. The minimum scale drops to the smaller of
                // the two ends so the interpolated scales are not clamped.
                scaleImageView.setPanLimit(2)

                scaleImageView.minScale = min(oldScale, calculatedDefaultScale)

                setClipChildren(false)

                animator?.cancel()

                animator =
                    ValueAnimator
                        .ofFloat(0f, 1f)
                        .apply {
                            duration = 350
                            interpolator = getStandardThemeInterpolator(context)
                            addUpdateListener {
                                val fraction = animatedFraction

                                // The turn is carried by the view's rotation property here;
                                // finishRotationsAnimation swaps it for the orientation.
                                scaleImageView.rotation = (rotationOffsetDegrees * fraction).toFloat()

                                calculatedCenterOffset.set(
                                    drawingOffset.x + fraction * centerOffset.x,
                                    drawingOffset.y + fraction * centerOffset.y
                                )

                                val animateScale =
                                    oldScale + fraction * scaleOffset

                                scaleImageView.setScaleAndCenter(animateScale, calculatedCenterOffset)
                            }
                            // A normal end finishes with a snapshot covering the image reload.
                            addListener(
                                object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) = Unit

                                    override fun onAnimationEnd(animation: Animator) {
                                        finishRotationsAnimation(
                                            newRotations,
                                            calculatedDefaultScale,
                                            false
                                        )
                                    }

                                    override fun onAnimationCancel(animation: Animator) = Unit

                                    override fun onAnimationRepeat(animation: Animator) = Unit
                                }
                            )
                            // This listener passes keepLoading true, which skips the snapshot in
                            // that call.
                            addListener(
                                object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) = Unit

                                    override fun onAnimationEnd(animation: Animator) = Unit

                                    override fun onAnimationCancel(animation: Animator) {
                                        finishRotationsAnimation(
                                            newRotations,
                                            calculatedDefaultScale,
                                            true
                                        )
                                    }

                                    override fun onAnimationRepeat(animation: Animator) = Unit
                                }
                            )
                        }
                        .also { it.start() }
            } else {
                // The orientation is applied immediately. The size, rect and limits need a ready
                // image view, so that part is either run now or queued as a one-shot ready
                // listener.
                setRotations(newRotations)

                fun doOnReady() {
                    item?.photo?.image?.baseVariantSize?.rotate(rotations)?.let { size ->
                        rotatedImageSize = size
                    }

                    updateRect(0f, 0f)

                    updateScaleLimits()
                }

                if (scaleImageView.isReady) {
                    doOnReady()
                } else {
                    this.scaleImageViewReadyListeners = scaleImageViewReadyListeners + object : ScaleImageViewReadyListener {
                        override fun onReady() {
                            doOnReady()

                            scaleImageViewReadyListeners = scaleImageViewReadyListeners.filter { it != this }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves to the given crop unless both the coordinates and the ratio already match within
     * tolerance, and not during a rotation. The target scale is the fixed-form rect width over the
     * reference width: a reference 1000 image px wide in a 900 px rect gives 0.9.
     */
    fun setCropCoordinates(
        cropCoordinates: CropCoordinates,
        aspectRatio: Double,
        animated: Boolean
    ) {
        val currentCropCoordinates = this.cropCoordinates

        if (
            currentCropCoordinates == null ||
            !cropCoordinates.fuzzyEquals(currentCropCoordinates) ||
            !aspectRatio.fuzzyEquals(_aspectRatio)
        ) {
            if (animatingRotation) {
                return
            }

            val oldScale = scaleImageView.scale
            val drawingOffset = scaleImageView.center ?: PointF()

            val referenceRect = cropCoordinates.toAndroidRectF(rotatedImageSize)

            val referenceAspectRatio =
                referenceRect.width() / referenceRect.height()

            val targetScaleRect = RectF()

            calculateFixedFormRect(referenceAspectRatio, targetScaleRect, item?.canvasOriginalFormat)

            val calculatedDefaultScale =
                targetScaleRect.width() / referenceRect.width()

            val targetCenter =
                PointF(
                    referenceRect.centerX(),
                    referenceRect.centerY()
                )

            val targetScaleOffset =
                calculatedDefaultScale - oldScale

            val targetCenterOffset =
                PointF(
                    targetCenter.x - drawingOffset.x,
                    targetCenter.y - drawingOffset.y
                )

            if (animated) {
                // The minimum scale type and pan limit change for the animation; both end and
                // cancel restore type 3 and PAN_LIMIT_INSIDE and then force a settle.
                scaleImageView.setMinimumScaleType(2)
                scaleImageView.setPanLimit(2)

                animator?.cancel()

                val calculatedCenterOffset =
                    PointF()

                // The animated value is the aspect ratio itself, so the public setter relays out
                // the rect every frame. The fraction drives the center and scale by the same
                // amount.
                animator =
                    ValueAnimator
                        .ofFloat(this.aspectRatio, referenceAspectRatio)
                        .apply {
                            duration = 350
                            interpolator = getStandardThemeInterpolator(context)
                            addUpdateListener {
                                this@CropImageView.aspectRatio = it.animatedValue as Float

                                val fraction = it.animatedFraction

                                calculatedCenterOffset.set(
                                    drawingOffset.x + fraction * targetCenterOffset.x,
                                    drawingOffset.y + fraction * targetCenterOffset.y
                                )

                                val animatedScale = oldScale + fraction * targetScaleOffset

                                scaleImageView.setScaleAndCenter(animatedScale, calculatedCenterOffset)
                            }
                            addListener(
                                object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) = Unit

                                    override fun onAnimationEnd(animation: Animator) {
                                        scaleImageView.setMinimumScaleType(3)
                                        scaleImageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE)

                                        scaleSettled(true)
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                        scaleImageView.setMinimumScaleType(3)
                                        scaleImageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE)

                                        scaleSettled(true)
                                    }

                                    override fun onAnimationRepeat(animation: Animator) = Unit
                                }
                            )
                        }
                        .also { it.start() }
            } else {
                // The passed ratio is applied immediately and the coordinates one post later. The
                // setter ignores them if a touch or animation is active by then.
                this.aspectRatio = aspectRatio.toFloat()

                postWithLifecycle {
                    this.cropCoordinates = cropCoordinates
                }
            }
        }
    }

    /**
     * Fades the overlay from its current alpha to the target over 200 ms. Listeners are removed
     * before cancelling because Animator.cancel also dispatches onAnimationEnd, which would run
     * the previous onEnd.
     */
    internal fun toggleImageFitOverlay(enabled: Boolean, delay: Long = 0, onEnd: (() -> Unit)? = null) {
        val target = if (enabled) 1f else 0f

        imageFitOverlayAlphaAnimator?.removeAllListeners()
        imageFitOverlayAlphaAnimator?.cancel()

        imageFitOverlayAlphaAnimator =
            ValueAnimator
                .ofFloat(binding.imageFitOverlay.alpha, target)
                .apply {
                    duration = 200
                    startDelay = delay

                    addUpdateListener {
                        binding.imageFitOverlay.alpha = animatedValue as Float
                    }

                    addListener(
                        object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) = Unit

                            override fun onAnimationEnd(animation: Animator) {
                                onEnd?.invoke()
                            }

                            override fun onAnimationCancel(animation: Animator) = Unit

                            override fun onAnimationRepeat(animation: Animator) = Unit
                        }
                    )
                }
                .also { it.start() }
    }

    /**
     * The image is reloaded when the effect, the presence of a photo, the mirroring, the URL, or
     * the rotation of a mirrored photo changes; otherwise only the item is swapped. The parent is
     * passed to setCropView in both cases.
     */
    fun setItem(item: ImageEditorItem, imageUrl: String) {
        val isPhotoImageEffect = item.photo.image.imageEffect == this.item?.photo?.image?.imageEffect

        if (
            !isPhotoImageEffect ||
            this.item?.photo == null ||
            item.photo.mirrorH != this.item?.photo?.mirrorH ||
            item.photo.mirrorH && item.photo.rotations != this.item?.photo?.rotations ||
            imageUrl != this.imageUrl
        ) {
            progressBar.visibility = View.VISIBLE

            imageFitOverlayAlphaAnimator?.cancel()
            binding.imageFitOverlay.alpha = 0f

            // A new load during an image animation raises isScaleInterrupted, which silences
            // settle notifications.
            if (scaleImageView.isAnimating) {
                isScaleInterrupted = true
            }

            animator?.cancel()

            this.item = item

            this.imageUrl = imageUrl

            item.photo.image.providerType.hasBackendImages

            val slotMask =
                item.canvasSlotMask

            // A blank mask resets the path to empty, which switches every consumer to the
            // rectangular crop. Otherwise its bounds are cached for calculateFixedFormRect.
            if (slotMask.isNullOrBlank()) {
                maskPath.reset()
            } else {
                maskPath.set(PathParser.createPathFromPathData(slotMask))
                maskPath.computeBounds(maskBounds, false)
            }

            // Both factories capture this item, so a later item swap without a reload keeps the
            // decoders built for the earlier one.
            scaleImageView.setBitmapDecoderFactory(CoilDecoderFactory(item))
            scaleImageView.setRegionDecoderFactory {
                CoilRegionDecoder(context, okHttpClient, item.photo.image.imageEffect)
            }

            // The rotation is set before setImage so the image view starts with the right
            // orientation. Tiling is turned off for mirrored photos.
            setRotations(item.photo.rotations)

            scaleImageView.setImage(ImageSource(imageUrl.removeFileScheme()).apply { tile = !item.photo.mirrorH })

            scaleImageView.setOnImageEventListener(
                object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
                    // The listener runs once: it unregisters itself, applies the photo's saved
                    // crop one post later, restores the pan limit, recomputes the rect and mask,
                    // and releases queued ready work.
                    override fun onReady() {
                        progressBar.visibility = View.GONE

                        scaleImageView.setOnImageEventListener(null)

                        scaleImageView.postWithLifecycle { cropCoordinates = item.photo.cropCoordinates }

                        scaleImageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE)

                        updateRect(0f, 0f)
                        updateMask()

                        scaleImageViewReadyListeners.forEach { it.onReady() }
                    }
                })
        } else {
            this.item = item
        }

        scaleImageView.setCropView(parent as? ViewGroup)
    }

    /**
     * Fills the overlay for the given fit, fades it in, then fades it out after the helper's
     * interval. Before the image view is ready it queues the work as a one-shot ready listener.
     */
    fun showImageFitOverlay(imageFit: Double) {
        fun doOnReady() {
            ImageFitOverlayHelper.updateOverlay(
                imageFit,
                binding.imageFitOverlayIcon,
                binding.imageFitOverlayText,
                translations
            )

            toggleImageFitOverlay(
                true,
                0L,
                onEnd = {
                    postDelayed(ImageFitOverlayHelper.getInterval(imageFit)) {
                        toggleImageFitOverlay(false)
                    }
                }
            )
        }

        if (scaleImageView.isReady) {
            doOnReady()
        } else {
            this.scaleImageViewReadyListeners = scaleImageViewReadyListeners + object : ScaleImageViewReadyListener {
                override fun onReady() {
                    doOnReady()

                    scaleImageViewReadyListeners = scaleImageViewReadyListeners.filter { it != this }
                }
            }
        }
    }

    /**
     * The background is redrawn immediately because it does not observe its color property.
     */
    fun toggleTransparentBackground(transparent: Boolean) {
        backgroundView.color =
            if (transparent) transparentBackgroundColor else opaqueBackgroundColor
        backgroundView.invalidate()
    }

    /**
     * Centers the overlay by translation and scales it to fit the rect's shorter side minus the
     * margin, never above 1. Rect 300×500, a margin of 8 and an overlay 400 wide: min(292, 400) /
     * 400 = 0.73. It does nothing until the overlay has been laid out.
     */
    internal fun updateImageFitOverlayPosition() {
        if (binding.imageFitOverlay.isLaidOut) {
            val size =
                min(scaleImageViewRect.width(), scaleImageViewRect.height())

            val newScale =
                min(
                    size - imageFitOverlayMargin,
                    binding.imageFitOverlay.width.toFloat()
                ) /
                        binding.imageFitOverlay.width

            with(binding.imageFitOverlay) {
                translationX = (this@CropImageView.width - width) / 2f
                translationY = (this@CropImageView.height - height) / 2f

                scaleX = newScale
                scaleY = newScale
            }
        }
    }

    /**
     * Maps the mask from format units onto the rect. Format 100×100 and rect 400×400 at (50, 100):
     * scale ×4, then a shift by (50, 100). Without an item or format it returns early and the
     * previous transformed path stays.
     */
    fun updateMask() {
        val referenceItem = item ?: return
        val referenceFormat = referenceItem.canvasOriginalFormat ?: return

        val scaleX = scaleImageViewRect.width() / referenceFormat.width
        val scaleY = scaleImageViewRect.height() / referenceFormat.height

        maskPathMatrix.reset()
        maskPathMatrix.postScale(scaleX, scaleY)
        maskPathMatrix.postTranslate(scaleImageViewRect.left, scaleImageViewRect.top)

        maskPath.transform(maskPathMatrix, transformedMaskPath)

        backgroundView.setClipOutPath(
            transformedMaskPath,
        )
    }

    /**
     * Fills color everywhere except a hole: the mask path if one is set, otherwise the rect. Its
     * coordinates are offset because it is larger than CropImageView and centered on it.
     */
    internal inner class BackgroundView(context: Context) : View(context) {
        private val transformMatrix: Matrix = Matrix()
        private val clipOutRect: RectF = RectF()

        private var clipOutPath: Path =
            Path()

        var color: Int = 0

        /**
         * Shifts from CropImageView coordinates into this view's coordinates: measured 1920 high
         * inside a 1200 parent gives offsetY 360. Integer division drops half pixels.
         */
        fun setClipOutRect(rect: RectF) {
            val offsetX = (measuredWidth - this@CropImageView.width) / 2
            val offsetY = (measuredHeight - this@CropImageView.height) / 2

            clipOutRect.set(
                rect.left + offsetX,
                rect.top + offsetY,
                rect.right + offsetX,
                rect.bottom + offsetY
            )

            invalidate()
        }

        /**
         * The path is copied, so later changes to transformedMaskPath do not affect the hole until
         * this is called again.
         */
        fun setClipOutPath(path: Path) {
            val offsetX = (measuredWidth - this@CropImageView.width) / 2f
            val offsetY = (measuredHeight - this@CropImageView.height) / 2f

            transformMatrix.reset()
            transformMatrix.postTranslate(offsetX, offsetY)

            clipOutPath =
                Path(path).also { it.transform(transformMatrix, it) }

            invalidate()
        }

        /**
         * Clip-out needs API 26; older versions get the same result with a DIFFERENCE clip.
         */
        override fun onDraw(canvas: Canvas) {
            var saveCount = 0

            try {
                saveCount = canvas.save()

                if (clipOutPath.isEmpty) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        canvas.clipOutRect(clipOutRect)
                    } else {
                        canvas.clipRect(clipOutRect, Region.Op.DIFFERENCE)
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 26) {
                        canvas.clipOutPath(clipOutPath)
                    } else {
                        canvas.clipPath(clipOutPath, Region.Op.DIFFERENCE)
                    }
                }

                canvas.drawColor(color)

                super.onDraw(canvas)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }
    }

    /**
     * The declaration order sets the hit-test order in onTouchEvent, where the first handle rect
     * containing the touch wins.
     */
    private enum class Corner {
        TOP_LEFT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP_RIGHT,
    }

    /**
     * onScaleStarted fires only for touch-driven zoom; onScaleSettled gets non-null coordinates
     * from a posted block in scaleSettled.
     */
    interface ScaleListener {
        fun onScaleStarted()

        fun onScaleSettled(cropCoordinates: CropCoordinates)
    }

    fun interface ScaleImageViewReadyListener {
        fun onReady()
    }

    /**
     * Recomputes the crop rect, then the zoom limits (except during rotation), the handle hit
     * rects, the overlay position and the background hole. x and y matter only while a corner is
     * dragged.
     */
    fun updateRect(x: Float, y: Float) {
        val referenceItem = item
        val referenceFormat = referenceItem?.canvasOriginalFormat

        calculateRect(scaleImageViewRect, referenceFormat, x, y)

        if (!animatingRotation) {
            updateScaleLimits()
        }

        // Each hit rect is the handle square grown by the touch padding. Left and top at 100, a
        // size of 27 and a padding of 8 give (92, 92, 135, 135).
        handleRects[Corner.TOP_LEFT]?.set(
            scaleImageViewRect.left - handleRectTouchPadding,
            scaleImageViewRect.top - handleRectTouchPadding,
            scaleImageViewRect.left + handleRectSize + handleRectTouchPadding,
            scaleImageViewRect.top + handleRectSize + handleRectTouchPadding
        )

        handleRects[Corner.BOTTOM_LEFT]?.set(
            scaleImageViewRect.left - handleRectTouchPadding,
            scaleImageViewRect.bottom - handleRectSize - handleRectTouchPadding,
            scaleImageViewRect.left + handleRectSize + handleRectTouchPadding,
            scaleImageViewRect.bottom + handleRectTouchPadding
        )

        handleRects[Corner.BOTTOM_RIGHT]?.set(
            scaleImageViewRect.right - handleRectSize - handleRectTouchPadding,
            scaleImageViewRect.bottom - handleRectSize - handleRectTouchPadding,
            scaleImageViewRect.right + handleRectTouchPadding,
            scaleImageViewRect.bottom + handleRectTouchPadding
        )

        handleRects[Corner.TOP_RIGHT]?.set(
            scaleImageViewRect.right - handleRectSize - handleRectTouchPadding,
            scaleImageViewRect.top - handleRectTouchPadding,
            scaleImageViewRect.right + handleRectTouchPadding,
            scaleImageViewRect.top + handleRectSize + handleRectTouchPadding
        )

        updateImageFitOverlayPosition()

        backgroundView.setClipOutRect(scaleImageViewRect)
    }

    /**
     * Places the whole image around the child's center. With child center x 500, image center
     * 1000, scale 0.5 and width 2000: left 500 − 500 = 0, right (2000 − 1000) × 0.5 + 500 = 1000.
     */
    private fun updateScaleImageRect(scale: Float, center: PointF) {
        val scaleCenterX = scaleImageView.width / 2f + scaleImageView.left
        val scaleCenterY = scaleImageView.height / 2f + scaleImageView.top

        scaleImageRect.set(
            scaleCenterX - center.x * scale,
            scaleCenterY - center.y * scale,
            (rotatedImageSize.width - center.x) * scale + scaleCenterX,
            (rotatedImageSize.height - center.y) * scale + scaleCenterY
        )
    }

    /**
     * The minimum zoom is the cover scale times minZoom, and the maximum is 10 unless the minimum
     * is higher. A cover scale of 0.4 with minZoom 1 gives 0.4..10.
     */
    internal fun updateScaleLimits() {
        val calculatedDefaultScale =
            calculateDefaultScale(scaleImageViewRect, rotatedImageSize, scaleImageViewRect.width() / scaleImageViewRect.height())

        val overallMinScale = calculatedDefaultScale * minZoom

        scaleImageView.minScale = overallMinScale
        scaleImageView.maxScale = max(overallMinScale, 10f)
    }
}
