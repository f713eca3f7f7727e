/*
 * Hosts a zoomable, rotatable image inside a crop rectangle or an SVG-shaped slot mask, and
 * reports the visible part as crop coordinates normalized to the rotated image. The rectangle is
 * kept in scaleImageViewRect in this view's coordinates; the image view is laid out exactly on it,
 * and a background child covers everything outside it. setItem installs decoders and loads the
 * image, and its ready callback recomputes the rectangle and mask and notifies listeners. Every
 * scale or center change is pushed into a subject that is debounced for 100 ms while the view is
 * attached, which ends a scale gesture. Settled listeners are then posted repeatedly until the
 * view is idle. Free cropping adds corner handles whose drag reshapes the rectangle, after which
 * finishDrag animates back to a centered fixed-form rectangle with the new aspect ratio.
 */
package de.sellato.myposterapp.core.imageeditor

import android.annotation.SuppressLint
import android.animation.ValueAnimator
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
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import androidx.core.graphics.component3
import androidx.core.graphics.component4
import androidx.core.graphics.withSave
import androidx.core.view.drawToBitmap
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.squareup.picasso.Picasso

import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.CropCoordinates
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.ColorHelpers
import de.sellato.myposterapp.core.util.ImageFitOverlayHelper
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.bindDimen
import de.sellato.myposterapp.core.util.bindStyledAttrs
import de.sellato.myposterapp.core.util.getDimen
import de.sellato.myposterapp.core.util.getThemeColor
import de.sellato.myposterapp.core.util.extension.clipOut
import de.sellato.myposterapp.core.util.extension.fuzzyEquals
import de.sellato.myposterapp.core.util.extension.getRootAncestor
import de.sellato.myposterapp.core.util.function.util.distance
import de.sellato.myposterapp.core.util.function.util.pathFromSvgPath
import de.sellato.myposterapp.core.util.image.file.removeFileScheme
import de.sellato.myposterapp.core.view.scaleimageview.ImageSource
import de.sellato.myposterapp.core.view.scaleimageview.SubsamplingScaleImageView
import de.sellato.myposterapp.core.view.scaleimageview.decoder.DecoderFactory
import de.sellato.myposterapp.core.view.scaleimageview.decoder.PicassoDecoder
import de.sellato.myposterapp.core.view.scaleimageview.decoder.PicassoRegionDecoder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.image_fit_overlay.view.imageFitOverlay
import kotlinx.android.synthetic.main.image_fit_overlay.view.imageFitOverlayIcon
import kotlinx.android.synthetic.main.image_fit_overlay.view.imageFitOverlayText

import okhttp3.OkHttpClient

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * onInterceptTouchEvent returns true, so children never get touches directly; onTouchEvent decides
 * whether to forward them to the image view or to drive a handle drag.
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Keys handleRects, and decides which two sides stay fixed while a handle is dragged.
     */
    enum class Corner {
        TOP_LEFT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP_RIGHT
    }

    /**
     * onScaleStarted fires on the first center or scale change after a settle; onScaleSettled
     * fires with the current coordinates once the change is debounced and the view is idle.
     */
    interface ScaleListener {
        fun onScaleSettled(cropCoordinates: CropCoordinates)

        fun onScaleStarted()
    }

    /**
     * Invoked from the image-ready callback installed in setItem; showImageFitOverlay uses it to
     * wait for a loaded image.
     */
    interface ScaleImageViewReadyListener {
        fun onReady()
    }

    /**
     * Lazy, so cropRectStrokeWidth is read on first draw, after the init block has assigned it;
     * property initializers run before init.
     */
    private val rectPaint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = cropRectStrokeWidth
            color = Color.WHITE
            isAntiAlias = true
        }
    }
    /**
     * Its alpha is rewritten on every drawHandles call from freeCroppingAnimationFraction.
     */
    private val handlePaint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = handleStrokeWidth
            strokeCap = Paint.Cap.SQUARE
            color = context.getThemeColor(R.attr.colorPrimary)
            isAntiAlias = true
        }
    }
    /**
     * Receives the current coordinates on every center or scale change; the subscription made in
     * onAttachedToWindow debounces it to detect the end of a gesture or fling.
     */
    private val cropCoordinatesObservable = PublishSubject.create<CropCoordinates>()
    private val opaqueBackgroundColor by lazy { context.getThemeColor(android.R.attr.colorBackground) }
    /**
     * Half-transparent black shown while scaling or dragging, so the image outside the crop area
     * stays visible but dimmed.
     */
    private val transparentBackgroundColor = ColorHelpers.transparentize(Color.BLACK, 0.5f)
    private val imageFitOverlayMargin by bindDimen(R.dimen.one)
    /**
     * A move must exceed this distance from touchStartPosition before onTouchEvent recomputes the
     * rectangle.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Parsed from the item's SVG mask in format units; empty means the crop area is a plain
     * rectangle.
     */
    private val maskPath = Path()
    /**
     * maskPath mapped into this view's coordinates by updateMask; dispatchDraw and the background
     * use it instead of the rectangle whenever it is non-empty.
     */
    private val transformedMaskPath = Path()
    private val maskPathMatrix = Matrix()
    private val maskBounds = RectF()
    private val scaleImageViewRect = RectF()
    /**
     * One touch target per corner, recomputed by updateHandleRects whenever the crop rectangle
     * changes.
     */
    private val handleRects = Corner.values().associateWith { RectF() }
    /**
     * Crop rectangle at drag start with the two sides meeting at the dragged corner pushed to
     * infinity by openAdjacentSides.
     */
    private val initialDragRect = RectF()
    /**
     * Distance from the finger to the dragged corner at touch down, added to later touches so the
     * corner does not jump to the finger.
     */
    private val dragHandleOffset = PointF()
    /**
     * Index 0 is the dash length from attributes; index 1 is the gap, recomputed per draw as dash
     * times the free-cropping fraction, so a zero fraction gives a solid line.
     */
    private val cropRectDashLength = FloatArray(2)
    /**
     * Bounds of the whole rotated image in this view's coordinates, filled by updateScaleImageRect
     * for drag clamping and finishDrag.
     */
    private val scaleImageRect = RectF()
    /**
     * Image size after applying rotations; stays 1x1 until an item with an image is set.
     */
    private var rotatedImageSize = Size(1, 1)
    private var touchStartPosition = PointF()
    /**
     * Captured on a non-drag touch down; scaleSettled skips listeners when the coordinates are
     * equal to it and the call is not forced.
     */
    private var touchStartCropCoordinates: CropCoordinates? = null
    private var touching = false
    private var animatingScale = false
    private var animatingRotation = false
    /**
     * Non-null only during a handle drag; it switches calculateRect from the fixed-form layout to
     * the free-form one.
     */
    private var draggedCorner: Corner? = null
    /**
     * finishDrag writes this directly so the target aspect ratio is known without the public
     * setter immediately relaying out the rectangle.
     */
    private var _aspectRatio = 1f
    /**
     * Changing the value animates freeCroppingAnimationFraction over 250 ms toward 1 or 0,
     * redrawing each frame, so handles and dashes fade rather than switching; setting the same
     * value does nothing.
     */
    var freeCropping = false
        set(value) {
            if (value == field) return
            field = value

            val animator = ValueAnimator.ofFloat(if (value) 0f else 1f, if (value) 1f else 0f)
            animator.duration = 250
            animator.interpolator = FastOutSlowInInterpolator()
            animator.addUpdateListener {
                freeCroppingAnimationFraction = it.animatedValue as Float
                invalidate()
            }

            animator.start()
            invalidate()
        }
    /**
     * Ranges from 0 to 1; drawHandles uses it for handle inset and alpha, and dispatchDraw for the
     * dash gap.
     */
    private var freeCroppingAnimationFraction: Float = 0f
    private var item: ImageEditorItem? = null
    private var imageUrl: String? = null
    /**
     * Read after the rotation snapshot to decide whether the overlay is made visible again.
     */
    var showImageFit = true
    /**
     * Multiplies the fill scale to get the minimum zoom; values below 1 allow zooming out past the
     * crop area and disable clamping in the cropCoordinates getter.
     */
    var minZoom = 1f
        set(value) {
            field = value
            updateScaleLimits()
        }
    private val scaleImageView: SubsamplingScaleImageView
    private val helperImageView: ImageView
    private val progressBar: ProgressBar
    private val backgroundView: BackgroundView
    private var animator: ValueAnimator? = null
    private var imageFitOverlayAlphaAnimator: ValueAnimator? = null
    private val cropRectMargin: Int
    private val cropRectStrokeWidth: Float
    private val handleStrokeWidth: Float
    private val handleLength: Float
    /**
     * Half the stroke, so a stroke centered on the inset rectangle stays inside the crop area.
     */
    private val rectDrawingInset get() = cropRectStrokeWidth / 2
    /**
     * With a 2 px stroke: rectDrawingInset 1, handleStrokeWidth 3, handleLength 18, handleInset 4
     * + 1 + 1.5 = 6.5, handleRectSize 24.5 and minRectSize 49.
     */
    private val handleInset get() = cropRectStrokeWidth * 2 + rectDrawingInset + handleStrokeWidth / 2
    private val handleRectSize get() = handleInset + handleLength
    private val handleRectTouchPadding get() = resources.getDimension(R.dimen.one)
    private val minRectSize get() = handleRectSize * 2
    private val translations: Translations get() = SellatoApp.appModule.domainModule.translations
    /**
     * True while a finger is down or until the debounced scale change has been processed.
     */
    private val scaling get() = animatingScale || touching
    private var cropCoordinatesDisposable: Disposable? = null
    /**
     * Set while the post-drag animation runs; the cropCoordinates setter and setRotations ignore
     * calls meanwhile.
     */
    private var finishingDrag = false
    /**
     * Snapshot that updateSize reapplies after each size or layout change while locked.
     */
    private var lockedCropCoordinates: CropCoordinates? = null
    /**
     * Add and remove build new lists, so a listener removing itself during forEach does not
     * disturb the iteration in progress.
     */
    private var scaleListeners = listOf<ScaleListener>()
    private var scaleImageViewReadyListeners = listOf<ScaleImageViewReadyListener>()
    /**
     * Set when a new image starts loading and cleared by the next scale change; while set,
     * scaleSettled notifies no listeners.
     */
    private var isScaleInterrupted = false

    /**
     * Clipping and background visibility are reapplied on every assignment, even with an unchanged
     * value; only the redraw depends on a change.
     */
    var clipImage = false
        set(value) {
            setClipChildren(value)
            backgroundView.isInvisible = value
            if (value != field) {
                field = value
                invalidate()
            }
        }

    /**
     * Setting true captures the current coordinates, which may be null if no image is ready, and
     * false drops them; either way the image view is relaid out on the current rectangle.
     */
    var lockCropCoordinates: Boolean
        get() = lockedCropCoordinates != null
        set(value) {
            lockedCropCoordinates = if (value) cropCoordinates else null
            layoutScaleImageView()
        }

    /**
     * Each assignment recomputes the crop rectangle, lays the image view out on it and redraws;
     * setCropCoordinates assigns it on every animation frame.
     */
    var aspectRatio: Float
        get() = _aspectRatio
        private set(value) {
            _aspectRatio = value
            updateRect()
            layoutScaleImageView()
            invalidate()
        }

    /**
     * Orientation is kept in degrees by the image view, so 0, 90, 180 and 270 become 0 to 3.
     */
    val rotations: Int
        get() = scaleImageView.orientation / 90

    /**
     * Converts the visible window to fractions of the rotated image; center is in image pixels and
     * scale is view pixels per image pixel.
     */
    var cropCoordinates: CropCoordinates?
        get() {
            val image = item?.photo?.image ?: return null
            val center = scaleImageView.center ?: return null
            val scale = scaleImageView.scale.toDouble()
            val imageSize = image.size.rotate(rotations)

            // Example: rect width 400, scale 0.5, center.x 1000, image width 2000 gives a
            // half-width of 400 image pixels, so left is 0.3 and right 0.7.
            var left = (center.x - scaleImageViewRect.width() / scale / 2) / imageSize.width
            var top = (center.y - scaleImageViewRect.height() / scale / 2) / imageSize.height
            var right = (center.x + scaleImageViewRect.width() / scale / 2) / imageSize.width
            var bottom = (center.y + scaleImageViewRect.height() / scale / 2) / imageSize.height

            // With minZoom below 1 the image can be smaller than the rectangle, and the values are
            // left outside 0 to 1.
            if (minZoom >= 1f) {
                left = max(left, 0.0)
                top = max(top, 0.0)
                right = min(right, 1.0)
                bottom = min(bottom, 1.0)
            }

            return CropCoordinates(left, top, right, bottom)
        }
        /**
         * Ignored during a drag finish or while scaling; otherwise centers the image view on the
         * requested area.
         */
        private set(value) {
            if (value == null || finishingDrag || scaling) return

            val newRect = value.toAndroidRect(rotatedImageSize)
            val newCenter = PointF(newRect.exactCenterX(), newRect.exactCenterY())
            // Scale comes from width alone; a request whose aspect ratio differs from the
            // rectangle keeps the horizontal extent and shows a different vertical extent.
            val scale = scaleImageViewRect.width() / newRect.width()
            scaleImageView.setScaleAndCenter(scale, newCenter)
        }

    /**
     * Children are added in drawing order: image view, snapshot view above it, progress bar, then
     * the background that covers everything except the crop hole, and last the inflated overlay.
     */
    init {
        scaleImageView = createScaleImageView(context)
        addView(scaleImageView)

        helperImageView = AppCompatImageView(context)
        helperImageView.isGone = true
        addView(helperImageView)

        progressBar = ProgressBar(context)
        progressBar.isGone = true
        progressBar.layoutParams = ViewGroup.LayoutParams(getDimen(context, R.dimen.icon_l), getDimen(context, R.dimen.icon_l))
        addView(progressBar)

        backgroundView = BackgroundView(context)
        backgroundView.isInvisible = clipImage
        backgroundView.setColor(opaqueBackgroundColor)
        addView(backgroundView)

        View.inflate(context, R.layout.image_fit_overlay, this)

        // handleStrokeWidth reads the same stroke attribute as the rectangle, scaled by 1.5; a
        // missing dash length gives 0.
        val attributes = bindStyledAttrs(attrs, R.styleable.CustomAttrs, defStyleAttr)
        cropRectMargin = attributes.getDimensionPixelSize(R.styleable.CustomAttrs_cropRect_margin, 0)
        cropRectStrokeWidth = attributes.getDimension(R.styleable.CustomAttrs_stroke_width, 1f)
        cropRectDashLength[0] = attributes.getDimension(R.styleable.CustomAttrs_dash_length, 0f)
        handleStrokeWidth = attributes.getDimension(R.styleable.CustomAttrs_stroke_width, 1f) * 1.5f
        handleLength = handleStrokeWidth * 6
        clipImage = attributes.getBoolean(R.styleable.CustomAttrs_clip_image, false)
        attributes.recycle()

        // Runs before any layout, with width and height still 0; onSizeChanged and onLayout
        // recompute the rectangle later.
        updateRect()
    }

    /**
     * Children are drawn inside a save so the rotation clip applies only to them, then the outline
     * and handles go on top without clipping.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.withSave {
            // Keep the image inside the crop area while it is rotating
            if (animatingRotation) {
                if (transformedMaskPath.isEmpty) {
                    canvas.clipRect(scaleImageViewRect)
                } else {
                    canvas.clipPath(transformedMaskPath)
                }
            }
            super.dispatchDraw(canvas)
        }

        // The outline is shown unless the image is clipped, and then only while scaling.
        if (!clipImage || scaling) {
            // Example: dash 10 at fraction 0.5 gives intervals 10 and 5; at fraction 0 the gap is
            // 0 and the line draws solid.
            cropRectDashLength[1] = cropRectDashLength[0] * freeCroppingAnimationFraction
            rectPaint.pathEffect = DashPathEffect(cropRectDashLength, 0f)
            if (scaleImageView.isReady) {
                if (transformedMaskPath.isEmpty) {
                    // Inset by half the stroke so the stroke sits inside scaleImageViewRect.
                    canvas.drawRect(
                            scaleImageViewRect.left + rectDrawingInset,
                            scaleImageViewRect.top + rectDrawingInset,
                            scaleImageViewRect.right - rectDrawingInset,
                            scaleImageViewRect.bottom - rectDrawingInset,
                            rectPaint)
                } else {
                    canvas.drawPath(transformedMaskPath, rectPaint)
                }
            }
        }

        if (freeCropping || freeCroppingAnimationFraction > 0) {
            drawHandles(canvas)
        }
    }

    /**
     * && binds tighter than ||, so the call returns early when coordinates and aspect ratio
     * already match within the fuzzy tolerance, or whenever a rotation is animating.
     */
    fun setCropCoordinates(cropCoordinates: CropCoordinates, aspectRatio: Double, animate: Boolean) {
        val currentCropCoordinates = this.cropCoordinates
        // currentCropCoordinates is null until an image is ready, which skips the match check.
        if (currentCropCoordinates != null && cropCoordinates.fuzzyEquals(currentCropCoordinates) &&
                aspectRatio.fuzzyEquals(_aspectRatio.toDouble()) || animatingRotation) return

        val scale = scaleImageView.scale
        val center = scaleImageView.center ?: PointF()
        val newRect = cropCoordinates.toAndroidRectF(rotatedImageSize)
        val targetAspectRatio = newRect.width() / newRect.height()
        val fixedFormRect = RectF()
        calculateFixedFormRect(targetAspectRatio, fixedFormRect, item?.photobookOriginalFormat)
        val targetScale = calculateDefaultScale(fixedFormRect, rotatedImageSize, targetAspectRatio)
        val targetCenter = PointF(rotatedImageSize.width / 2f, rotatedImageSize.height / 2f)
        val scaleDelta = targetScale - scale
        val centerDelta = PointF(targetCenter.x - center.x, targetCenter.y - center.y)
        val animatedCenter = PointF()

        if (animate) {
            // The scale type and pan limit are changed for the animation and restored in
            // finishCropCoordinatesAnimation.
            scaleImageView.setMinimumScaleType(2)
            scaleImageView.setPanLimit(2)

            // The cancelled animator runs its own cancel and end callbacks first.
            animator?.cancel()

            // The animated path takes only the aspect ratio from the coordinates, derived from
            // their pixel size in the rotated image: 0 to 0.5 by 0 to 1 on a 2000x1000 image is
            // 1000x1000, ratio 1. It moves toward the fill scale and the image center, with scale
            // and center interpolated by the same fraction.
            animator = ValueAnimator.ofFloat(this.aspectRatio, targetAspectRatio).apply {
                duration = 350
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener {
                    this@CropImageView.aspectRatio = it.animatedValue as Float
                    val fraction = it.animatedFraction
                    animatedCenter.set(center.x + centerDelta.x * fraction, center.y + centerDelta.y * fraction)
                    scaleImageView.setScaleAndCenter(scale + scaleDelta * fraction, animatedCenter)
                }
                // Android also calls end listeners after a cancel, so a cancelled run jumps to the
                // final scale and center as well.
                doOnEnd {
                    animatedCenter.set(center.x + centerDelta.x, center.y + centerDelta.y)
                    scaleImageView.setScaleAndCenter(scale + scaleDelta, animatedCenter)
                    finishCropCoordinatesAnimation()
                }
                doOnCancel {
                    finishCropCoordinatesAnimation()
                }
                start()
            }
        } else {
            // The setter resizes the rectangle and relays out the image view now; the coordinates
            // are applied in a later message, after that change.
            this.aspectRatio = aspectRatio.toFloat()
            post { this.cropCoordinates = cropCoordinates }
        }
    }

    /**
     * Restores scale type 3, the same value createScaleImageView sets, and the default pan limit,
     * then forces a settle so listeners see the result.
     */
    private fun finishCropCoordinatesAnimation() {
        scaleImageView.setMinimumScaleType(3)
        setDefaultPanLimit()
        scaleSettled(true)
    }

    /**
     * Ignored when unchanged or while a drag finish animates.
     */
    fun setRotations(value: Int, animate: Boolean) {
        if (value == rotations || finishingDrag) return

        // A mirrored photo keeps its current orientation here.
        if (item?.photo?.mirrorH == true) {
            return
        }

        if (animate) {
            // Cancel previous animation
            animator?.cancel()

            animatingRotation = true

            val center = scaleImageView.center ?: PointF()
            val scale = scaleImageView.scale

            // The target scale is computed for one quarter turn from the current size, fitting the
            // current crop rectangle.
            val newImageSize = rotatedImageSize.rotate(1)
            val newImageAspectRatio = scaleImageViewRect.width() / scaleImageViewRect.height()
            val newScale = calculateDefaultScale(scaleImageViewRect, newImageSize, newImageAspectRatio)
            val scaleDelta = newScale - scale
            val newSliceCenter = PointF(rotatedImageSize.width / 2f, rotatedImageSize.height / 2f)
            val centerDelta = PointF(newSliceCenter.x - center.x, newSliceCenter.y - center.y)
            val animatedCenter = PointF()

            // Always rotate clockwise to the requested orientation
            val targetRotations = (rotations..rotations + 4).first { it % 4 == value }
            val rotationDelta = (targetRotations - rotations) * 90.0

            // The minimum scale is lowered to the smaller endpoint so interpolated scales are not
            // clamped during the animation.
            scaleImageView.setPanLimit(2)
            scaleImageView.setMinScale(min(scale, newScale))
            // Lets the rotating image view draw past its bounds; dispatchDraw clips it back to the
            // mask or crop rectangle.
            setClipChildren(false)

            // Set up animator
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 350
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener {
                    val fraction = it.animatedValue as Float
                    // Rotates the child view as a whole; the real orientation change happens once,
                    // in finishRotationsAnimation.
                    scaleImageView.rotation = (rotationDelta * fraction).toFloat()
                    animatedCenter.set(center.x + centerDelta.x * fraction, center.y + centerDelta.y * fraction)
                    scaleImageView.setScaleAndCenter(scale + scaleDelta * fraction, animatedCenter)
                }
                // Cancel is followed by end, so a cancelled rotation runs the finish step twice.
                doOnEnd {
                    finishRotationsAnimation(value, newScale)
                }
                doOnCancel {
                    finishRotationsAnimation(value, newScale)
                }
                start()
            }
        } else {
            // Replaces the image event listener, so a reload after this reports settled once the
            // image is ready again.
            setRotations(value)
            if (scaleImageView.isImageLoaded) scaleImageView.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
                override fun onReady() {
                    scaleSettled(true)
                }
            })
        }
    }

    /**
     * Swaps the view's rotation for a real orientation change; the rotation property is reset only
     * after the new orientation and scale are applied.
     */
    private fun finishRotationsAnimation(value: Int, targetScale: Float) {
        animatingRotation = false
        setClipChildren(clipImage)
        setDefaultPanLimit()

        if (scaleImageView.isImageLoaded) {
            // Show a snapshot until the rotated image is ready
            if (isLaidOut) {
                // The overlay is hidden while the snapshot is taken so it is not baked into the
                // bitmap; drawToBitmap requires a laid-out view, hence the check.
                imageFitOverlay.alpha = 0f
                val bitmap = drawToBitmap(Bitmap.Config.RGB_565)
                if (showImageFit) imageFitOverlay.alpha = 1f
                helperImageView.setImageBitmap(bitmap)
                helperImageView.isVisible = true
            }
            scaleImageView.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
                override fun onReady() {
                    helperImageView.setImageDrawable(null)
                    helperImageView.isGone = true
                    scaleSettled(true)
                }
            })
        }

        // Changes orientation and rotatedImageSize, so the center below is the middle of the
        // rotated image.
        setRotations(value)
        scaleImageView.setScaleAndCenter(targetScale, PointF(rotatedImageSize.width / 2f, rotatedImageSize.height / 2f))
        scaleImageView.rotation = 0f
    }

    /**
     * Orientation changes only when the value differs or no image is loaded, and only when mirrorH
     * is false; without an item, null never equals false.
     */
    private fun setRotations(value: Int) {
        // Rotate image view and update limits
        if (value != rotations || !scaleImageView.isImageLoaded) {
            if (item?.photo?.mirrorH == false) {
                scaleImageView.orientation = 90 * value
                updateScaleLimits()
            }
        }

        // Update rotated image size.
        val image = item?.photo?.image
        // Updated even when orientation was left alone; without an image the previous size is
        // kept.
        rotatedImageSize = image?.size?.rotate(value) ?: rotatedImageSize
    }

    /**
     * Ends a gesture, animation or load: restores clipping, the background and the opaque color,
     * then notifies settled listeners if allowed.
     */
    private fun scaleSettled(force: Boolean = false) {
        setClipChildren(clipImage)
        backgroundView.isInvisible = clipImage
        toggleTransparentBackground(false)

        // Notification needs a force or coordinates different from those captured at touch down,
        // and is suppressed while a new image load has not yet seen a scale change.
        if ((force || cropCoordinates != touchStartCropCoordinates) && !isScaleInterrupted) {
            // Must be invoked in next frame because scale view is not ready immediately.
            invokeScaleSettledListeners()
        }
        invalidate()
    }

    /**
     * Reloads the image only when the effect, mirroring, URL or, for mirrored photos, the rotation
     * changes; otherwise just the item is replaced.
     */
    fun setItem(item: ImageEditorItem, url: String, picasso: Picasso, picassoOkHttpClient: OkHttpClient) {
        // On the first call this.item is null, so the mirror comparison fails and the image is
        // loaded.
        val isOverride = (
                item.photo.image.imageEffect == this.item?.photo?.image?.imageEffect &&
                item.photo.mirrorH == this.item?.photo?.mirrorH &&
                (!item.photo.mirrorH ||
                        item.photo.rotations == this.item?.photo?.rotations
                        ) &&
                url == imageUrl
        )

        if (isOverride) {
            this.item = item
        } else {
            progressBar.isVisible = true
            imageFitOverlayAlphaAnimator?.cancel()
            imageFitOverlay.alpha = 0f

            // Blocks settled listeners until the user or the image view changes the scale again.
            isScaleInterrupted = true

            animator?.cancel()

            this.item = item
            imageUrl = url

            // A null or blank mask clears the path, and the crop area becomes a plain rectangle.
            val maskSvgPath = item.photobookSlotMask
            if (maskSvgPath.isNullOrBlank()) maskPath.reset()
            else {
                maskPath.set(pathFromSvgPath(maskSvgPath))
                maskPath.computeBounds(maskBounds, false)
            }

            scaleImageView.setBitmapDecoderFactory(object : DecoderFactory<PicassoDecoder> {
                override fun make(): PicassoDecoder = PicassoDecoder(
                    this@CropImageView.id.toString(),
                    picasso,
                    item.photo.image.imageEffect,
                    item.photo.rotations,
                    item.photo.mirrorH
                )
            })
            scaleImageView.setRegionDecoderFactory(object : DecoderFactory<PicassoRegionDecoder> {
                override fun make(): PicassoRegionDecoder = PicassoRegionDecoder(
                    context,
                    picassoOkHttpClient,
                    item.photo.image.imageEffect
                )
            })

            // Applied before setImage so orientation and rotatedImageSize match the item when
            // decoding starts.
            setRotations(item.photo.rotations)

            // Tiling is turned off for mirrored photos.
            scaleImageView.setImage(ImageSource(url.removeFileScheme()).apply { tiling(item.photo.mirrorH.not()) })
            scaleImageView.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
                override fun onReady() {
                    progressBar.isGone = true
                    updateSize()
                    updateMask()
                    scaleImageViewReadyListeners.forEach { it.onReady() }
                    scaleSettled(true)
                }
            })
        }

        scaleImageView.setCropView(parent as? ViewGroup)
        // Set on both paths; the setter recomputes scale limits with the item's value.
        minZoom = item.minZoom.toFloat()
    }

    /**
     * Locked coordinates go through the private setter, which ignores them during scaling or a
     * drag finish.
     */
    private fun updateSize() {
        updateRect()
        lockedCropCoordinates?.let { cropCoordinates = it }
    }

    /**
     * Touch coordinates only matter in free-form mode; handles, overlay and background hole all
     * follow the new rectangle.
     */
    private fun updateRect(touchX: Float = 0f, touchY: Float = 0f) {
        calculateRect(scaleImageViewRect, item?.photobookOriginalFormat, touchX, touchY)

        // During rotation the animation has set its own minimum scale, which this would overwrite.
        if (!animatingRotation) updateScaleLimits()
        updateHandleRects()
        updateImageFitOverlayPosition()
        backgroundView.setClipOutRect(scaleImageViewRect)
    }

    private fun calculateRect(rect: RectF, specsFormat: Format?, touchX: Float, touchY: Float) {
        val draggedCorner = draggedCorner
        if (draggedCorner == null) calculateFixedFormRect(aspectRatio, rect, specsFormat)
        else calculateFreeFormRect(rect, draggedCorner, touchX, touchY)
    }

    /**
     * Without a mask or format: the largest rectangle of the given ratio inside the view minus
     * margins, centered. Example: 1000x800 view, margin 50, ratio 1.5 gives 900x600 at left 50,
     * top 100.
     */
    private fun calculateFixedFormRect(newAspectRatio: Float, rect: RectF, specsFormat: Format?) {
        var rectWidth = (width - 2 * cropRectMargin).toFloat()
        var rectHeight = (height - 2 * cropRectMargin).toFloat()
        val rectAspectRatio = rectWidth / rectHeight

        val left: Float
        val top: Float
        val right: Float
        val bottom: Float

        // === null is a plain null check.
        if (maskPath.isEmpty || specsFormat === null) {
            if (rectAspectRatio < newAspectRatio) {
                rectHeight = rectWidth / newAspectRatio
            } else {
                rectWidth = rectHeight * newAspectRatio
            }
            left = (width - rectWidth) / 2f
            top = (height - rectHeight) / 2f
            right = left + rectWidth
            bottom = top + rectHeight
        } else {
            // With a mask the rectangle spans the whole format, possibly beyond the view, sized so
            // the mask bounds fit the area and centered on the mask.
            val imageAspectRatio = (newAspectRatio / specsFormat.aspectRatio).toDouble()

            val formScale: Float
            val maskScale: Float

            // Fit the mask bounds into the available area
            if (rectAspectRatio < (maskBounds.width() / maskBounds.height()) * imageAspectRatio) {
                // The mask fills the available width: format width 100, mask width 50 and area
                // width 400 make the full format 800 pixels wide.
                formScale = specsFormat.width / maskBounds.width() * rectWidth
                maskScale = formScale / newAspectRatio
            } else {
                maskScale = specsFormat.height / maskBounds.height() * rectHeight
                formScale = newAspectRatio * maskScale
            }

            // Mask bounds converted from format units to pixels, then their midpoint.
            val maskLeft = maskBounds.left * formScale / specsFormat.width
            val maskTop = maskBounds.top * maskScale / specsFormat.height
            val maskCenterX = maskLeft + (maskBounds.right * formScale / specsFormat.width - maskLeft) / 2f
            val maskCenterY = maskTop + (maskBounds.bottom * maskScale / specsFormat.height - maskTop) / 2f

            // Shifts the rectangle so the mask midpoint lands at the middle of the area inside the
            // margins.
            left = -maskCenterX + rectWidth / 2f + cropRectMargin
            top = -maskCenterY + rectHeight / 2f + cropRectMargin

            right = formScale + left
            bottom = maskScale + top
        }

        rect.set(left, top, right, bottom)
    }

    /**
     * Leaves rect unchanged when the image view has no center yet.
     */
    private fun calculateFreeFormRect(rect: RectF, draggedCorner: Corner, touchX: Float, touchY: Float) {
        val center = scaleImageView.center ?: return
        updateScaleImageRect(center, scaleImageView.scale)

        val leftInset: Float
        val topInset: Float
        val rightInset: Float
        val bottomInset: Float

        // Keep the minimum size towards the fixed sides
        when (draggedCorner) {
            Corner.TOP_LEFT -> {
                leftInset = 0f
                topInset = 0f
                rightInset = minRectSize
                bottomInset = minRectSize
            }
            Corner.BOTTOM_LEFT -> {
                leftInset = 0f
                topInset = minRectSize
                rightInset = minRectSize
                bottomInset = 0f
            }
            Corner.BOTTOM_RIGHT -> {
                leftInset = minRectSize
                topInset = minRectSize
                rightInset = 0f
                bottomInset = 0f
            }
            Corner.TOP_RIGHT -> {
                leftInset = minRectSize
                topInset = 0f
                rightInset = 0f
                bottomInset = minRectSize
            }
        }

        // The moving edge stays within the view margins, within the image bounds and at least
        // minRectSize from the fixed sides. For TOP_LEFT the infinite left and top turn these into
        // max(margin, min(image left, right - minRectSize)) up to min(width - margin, right -
        // minRectSize, image right).
        val minLeft = max(cropRectMargin.toFloat(), max(initialDragRect.left + leftInset, min(scaleImageRect.left, initialDragRect.right - rightInset)))
        val minTop = max(cropRectMargin.toFloat(), max(initialDragRect.top + topInset, min(scaleImageRect.top, initialDragRect.bottom - bottomInset)))
        val maxRight = min(width.toFloat() - cropRectMargin, min(initialDragRect.right - rightInset, max(scaleImageRect.right, initialDragRect.left + leftInset)))
        val maxBottom = min(height.toFloat() - cropRectMargin, min(initialDragRect.bottom - bottomInset, max(scaleImageRect.bottom, initialDragRect.top + topInset)))

        // Adding the offset keeps the corner where it was relative to the finger at drag start.
        val clampedTouchX = (dragHandleOffset.x + touchX).coerceIn(minLeft, maxRight)
        val clampedTouchY = (touchY + dragHandleOffset.y).coerceIn(minTop, maxBottom)

        val left: Float
        val top: Float
        val right: Float
        val bottom: Float

        // The moving sides reduce to the clamped touch position, and the other two keep their
        // drag-start values.
        when (draggedCorner) {
            Corner.TOP_LEFT -> {
                right = initialDragRect.right
                bottom = initialDragRect.bottom
                top = bottom - (bottom - clampedTouchY)
                left = right - (right - clampedTouchX)
            }

            Corner.BOTTOM_LEFT -> {
                right = initialDragRect.right
                top = initialDragRect.top
                bottom = top + (clampedTouchY - top)
                left = right - (right - clampedTouchX)
            }

            Corner.BOTTOM_RIGHT -> {
                left = initialDragRect.left
                top = initialDragRect.top
                right = left + (clampedTouchX - left)
                bottom = top + (clampedTouchY - top)
            }

            Corner.TOP_RIGHT -> {
                left = initialDragRect.left
                bottom = initialDragRect.bottom
                right = left + (clampedTouchX - left)
                top = bottom - (bottom - clampedTouchY)
            }
        }

        rect.set(left, top, right, bottom)
    }

    /**
     * Scales the mask from format units to the rectangle's size, then moves it to the rectangle's
     * origin; with no format the old transformed path remains.
     */
    private fun updateMask() {
        val specsFormat = item?.photobookOriginalFormat ?: return
        val scaleX = scaleImageViewRect.width() / specsFormat.width
        val scaleY = scaleImageViewRect.height() / specsFormat.height
        maskPathMatrix.reset()
        maskPathMatrix.postScale(scaleX, scaleY)
        maskPathMatrix.postTranslate(scaleImageViewRect.left, scaleImageViewRect.top)
        // An empty maskPath yields an empty transformed path, so dispatchDraw and the background
        // fall back to the rectangle.
        maskPath.transform(maskPathMatrix, transformedMaskPath)

        backgroundView.setClipOutPath(transformedMaskPath)
    }

    /**
     * Each target is a handleRectSize square inside its corner, grown by the touch padding on all
     * sides so it also reaches outside the rectangle.
     */
    private fun updateHandleRects() {
        handleRects[Corner.TOP_LEFT]?.set(scaleImageViewRect.left - handleRectTouchPadding, scaleImageViewRect.top - handleRectTouchPadding, scaleImageViewRect.left + handleRectSize + handleRectTouchPadding, scaleImageViewRect.top + handleRectSize + handleRectTouchPadding)
        handleRects[Corner.BOTTOM_LEFT]?.set(scaleImageViewRect.left - handleRectTouchPadding, scaleImageViewRect.bottom - handleRectSize - handleRectTouchPadding, scaleImageViewRect.left + handleRectSize + handleRectTouchPadding, scaleImageViewRect.bottom + handleRectTouchPadding)
        handleRects[Corner.BOTTOM_RIGHT]?.set(scaleImageViewRect.right - handleRectSize - handleRectTouchPadding, scaleImageViewRect.bottom - handleRectSize - handleRectTouchPadding, scaleImageViewRect.right + handleRectTouchPadding, scaleImageViewRect.bottom + handleRectTouchPadding)
        handleRects[Corner.TOP_RIGHT]?.set(scaleImageViewRect.right - handleRectSize - handleRectTouchPadding, scaleImageViewRect.top - handleRectTouchPadding, scaleImageViewRect.right + handleRectTouchPadding, scaleImageViewRect.top + handleRectSize + handleRectTouchPadding)
    }

    /**
     * Centers the overlay in the view and shrinks it to the crop rectangle's shorter side minus a
     * margin, never enlarging it.
     */
    private fun updateImageFitOverlayPosition() {
        if (!imageFitOverlay.isLaidOut) return

        val sizePx = min(scaleImageViewRect.width(), scaleImageViewRect.height())
        // Example: overlay 200 wide, crop 150x300 and margin 16 give 134 and scale 0.67.
        val actualSizePx = min(imageFitOverlay.width.toFloat(), sizePx - imageFitOverlayMargin)
        val scale = actualSizePx / imageFitOverlay.width

        // Translation uses the unscaled size; scaling pivots around the view's center by default,
        // so the overlay stays centered.
        imageFitOverlay.translationX = (width - imageFitOverlay.width) / 2f
        imageFitOverlay.translationY = (height - imageFitOverlay.height) / 2f

        imageFitOverlay.scaleX = scale
        imageFitOverlay.scaleY = scale
    }

    private fun setDefaultPanLimit() {
        scaleImageView.setPanLimit(4)
    }

    /**
     * Measured to the root ancestor's size and centered on this view, so it can cover the area
     * around this view; the offsets convert this view's coordinates into its own.
     */
    private inner class BackgroundView(context: Context) : View(context) {

        private var color = 0
        private val transformMatrix = Matrix()
        private var clipOutRect = RectF()
        private var clipOutPath = Path()

        /**
         * Example: root 1080 wide and this view 800 wide give an offset of 140; the rect version
         * uses integer division.
         */
        fun setClipOutRect(rect: RectF) {
            val offsetX = (measuredWidth - this@CropImageView.width) / 2
            val offsetY = (measuredHeight - this@CropImageView.height) / 2
            clipOutRect.set(rect.left + offsetX, rect.top + offsetY, rect.right + offsetX, rect.bottom + offsetY)
            invalidate()
        }

        fun setClipOutPath(path: Path) {
            val offsetX = (measuredWidth - this@CropImageView.width) / 2f
            val offsetY = (measuredHeight - this@CropImageView.height) / 2f
            transformMatrix.reset()
            transformMatrix.postTranslate(offsetX, offsetY)
            // Copied so later changes to transformedMaskPath leave this path unchanged.
            clipOutPath = Path(path).apply { transform(transformMatrix, this) }
            invalidate()
        }

        fun setColor(color: Int) {
            this.color = color
            invalidate()
        }

        /**
         * Fills everything except the hole, using the path when non-empty and the rectangle
         * otherwise.
         */
        override fun onDraw(canvas: Canvas) {
            canvas.withSave {
                if (clipOutPath.isEmpty) {
                    canvas.clipOut(clipOutRect)
                } else {
                    canvas.clipOut(clipOutPath)
                }

                canvas.drawColor(this@BackgroundView.color)

                super.onDraw(canvas)
            }
        }
    }

    /**
     * All touches are taken from children; the image view gets them only through the explicit
     * dispatch in onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = true

    /**
     * Any event can start a drag while free cropping is on; where touch targets overlap, the first
     * corner in enum order wins.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // During drag the rect will be updated
        val action = event.actionMasked

        // Starting a drag turns the background translucent; the dragged rectangle later drives
        // calculateFreeFormRect.
        if (freeCropping && draggedCorner === null) {
            val touchedHandleEntry = handleRects.entries.firstOrNull { it.value.contains(event.x, event.y) }
            if (touchedHandleEntry !== null) {
                val touchedHandle = touchedHandleEntry.key
                draggedCorner = touchedHandle
                initialDragRect.set(scaleImageViewRect)
                openAdjacentSides(initialDragRect, touchedHandle)
                // Records the offset to the corner's outer sides, read before openAdjacentSides
                // changes nothing here because it works on the copy.
                dragHandleOffset.set(getHorizOuterSide(touchedHandle) - event.x, getVertOuterSide(touchedHandle) - event.y)
                touchStartPosition.set(event.x, event.y)
                toggleTransparentBackground(true)
            }
        }

        if (draggedCorner === null) {
            // Shifted into the image view's coordinates since it sits at scaleImageViewRect; the
            // shift stays on the event, so the branches below also see these coordinates.
            event.offsetLocation(-scaleImageViewRect.left, -scaleImageViewRect.top)
            scaleImageView.dispatchTouchEvent(event)
        }

        when {
            // Up or cancel ends either a plain gesture or a handle drag; draggedCorner is cleared
            // before finishDrag so its layout is fixed-form.
            action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL -> {
                if (draggedCorner === null) {
                    touchEnded()
                } else {
                    draggedCorner = null
                    finishDrag()
                }
            }
            // The down event that starts a drag falls through to the move branch, where zero
            // distance keeps it under the slop.
            action == MotionEvent.ACTION_DOWN && draggedCorner === null -> {
                touchStartCropCoordinates = cropCoordinates
                touchStartPosition.set(event.x, event.y)
                touching = true
            }
            else -> {
                // When not dragging this recomputes the fixed-form rectangle, with the touch
                // ignored.
                if (distance(touchStartPosition.x, touchStartPosition.y, event.x, event.y) > touchSlop) {
                    updateRect(event.x, event.y)
                    invalidate()
                }
            }
        }
        return true
    }

    /**
     * Animates the dragged rectangle into the centered fixed-form rectangle with the new ratio,
     * while scale and center change so the same image area fills it.
     */
    private fun finishDrag() {
        val item = item ?: return
        val center = scaleImageView.center ?: return

        finishingDrag = true
        setClipChildren(false)
        toggleTransparentBackground(false)
        updateScaleImageRect(center, scaleImageView.scale)
        // newCenter is the image point under the middle of the dragged rectangle.
        val newAspectRatio = scaleImageViewRect.width() / scaleImageViewRect.height()
        // Converts the rectangle's middle from view pixels to rotated-image pixels using the image
        // bounds.
        val newCenter = PointF((scaleImageViewRect.centerX() - scaleImageRect.left) / scaleImageView.scale, (scaleImageViewRect.centerY() - scaleImageRect.top) / scaleImageView.scale)

        val newWidth: Int
        val newHeight: Int

        if (width.toFloat() / height < newAspectRatio) {
            newWidth = width - cropRectMargin * 2
            newHeight = (newWidth / newAspectRatio).roundToInt()
        } else {
            newHeight = height - cropRectMargin * 2
            newWidth = (newHeight * newAspectRatio).roundToInt()
        }

        // Example: a rectangle 300 wide at scale 0.5 covers 600 image pixels; a new width of 900
        // gives scale 1.5.
        val newScale = min(newWidth / (scaleImageViewRect.width() / scaleImageView.scale), newHeight / (scaleImageViewRect.height() / scaleImageView.scale))

        // Written directly so calculateRect below uses the new ratio, while the visible rectangle
        // is still the dragged one.
        _aspectRatio = newAspectRatio

        // Calculate rect
        val oldRect = RectF(scaleImageViewRect)
        val finalRect = RectF()
        // Computes the fixed-form target with the new ratio; the animation moves each side from
        // the old value toward it.
        calculateRect(finalRect, item.photobookOriginalFormat, 0f, 0f)

        // Calculate rect animation
        val rectAnimation = RectF()
        rectAnimation.set(finalRect.left - oldRect.left, finalRect.top - oldRect.top, finalRect.right - oldRect.right, finalRect.bottom - oldRect.bottom)

        // Calculate scale animation
        val oldScale = scaleImageView.scale
        val scaleAnimation = newScale - oldScale

        // Calculate center animation
        val centerAnimation = PointF(newCenter.x - center.x, newCenter.y - center.y)
        val animatedCenter = PointF()

        // Local and not stored in the animator field, so isIdle does not consider it and other
        // animations do not cancel it.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 350
        animator.interpolator = FastOutSlowInInterpolator()
        animator.addUpdateListener {
            val fraction = it.animatedValue as Float
            scaleImageViewRect.set(
                oldRect.left + rectAnimation.left * fraction,
                oldRect.top + rectAnimation.top * fraction,
                oldRect.right + rectAnimation.right * fraction,
                oldRect.bottom + rectAnimation.bottom * fraction
            )
            layoutScaleImageView()
            updateHandleRects()
            backgroundView.setClipOutRect(scaleImageViewRect)

            animatedCenter.set(center.x + centerAnimation.x * fraction, center.y + centerAnimation.y * fraction)
            scaleImageView.setScaleAndCenter(oldScale + scaleAnimation * fraction, animatedCenter)
            invalidate()
        }

        // The setter lays out the exact final rectangle; the settle is not forced, so listeners
        // need changed coordinates.
        animator.doOnEnd {
            finishingDrag = false

            setClipChildren(clipImage)
            aspectRatio = newAspectRatio

            scaleSettled()
        }

        animator.start()
    }

    /**
     * If a scale animation is still pending, scaleAnimationSettled settles once the debounce
     * fires.
     */
    private fun touchEnded() {
        touching = false
        if (!animatingScale) scaleSettled()
    }

    /**
     * Center and scale changes are the only hooks here; both emit coordinates and open a scaling
     * phase.
     */
    private fun createScaleImageView(context: Context): SubsamplingScaleImageView {
        val scaleImageView = SubsamplingScaleImageView(context)
        scaleImageView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            .apply { gravity = Gravity.CENTER }
        scaleImageView.setMinimumScaleType(3)
        scaleImageView.setDoubleTapZoomDuration(300)
        scaleImageView.setOnStateChangedListener(object : SubsamplingScaleImageView.DefaultOnStateChangedListener() {

            private fun scaleChanged() {
                // Each emission restarts the 100 ms debounce that eventually calls
                // scaleAnimationSettled.
                cropCoordinates?.let { cropCoordinatesObservable.onNext(it) }

                // Runs once per scaling phase: clears the interruption, dims the outside, notifies
                // started listeners and lets the image draw past the crop area.
                if (!animatingScale) {
                    animatingScale = true
                    isScaleInterrupted = false
                    toggleTransparentBackground(true)
                    invokeScaleStartedListeners()
                    setClipChildren(false)
                    backgroundView.isVisible = true
                }
            }

            override fun onCenterChanged(newCenter: PointF, origin: Int) = scaleChanged()
            override fun onScaleChanged(newScale: Float, origin: Int) = scaleChanged()
        })
        return scaleImageView
    }

    /**
     * No duplicate check; adding a listener twice notifies it twice.
     */
    fun addScaleListener(listener: ScaleListener) {
        scaleListeners = scaleListeners + listener
    }

    private fun invokeScaleStartedListeners() {
        scaleListeners.forEach { it.onScaleStarted() }
    }

    /**
     * Reposts itself on each message-loop turn until the view is idle, then reads the coordinates
     * at that moment; null coordinates notify nobody.
     */
    private fun invokeScaleSettledListeners() {
        post {
            if (isIdle()) cropCoordinates?.let { cropCoordinates -> scaleListeners.forEach { it.onScaleSettled(cropCoordinates) } }
            else invokeScaleSettledListeners()
        }
    }

    /**
     * Runs on the main thread after the debounce; if a finger is still down, touchEnded settles
     * later.
     */
    private fun scaleAnimationSettled() {
        animatingScale = false
        if (touching.not()) scaleSettled()
    }

    /**
     * Image bounds in this view's coordinates. Example: image view 400 wide at left 100 gives cx
     * 300; center.x 1000 at scale 0.2 gives left 100 and, for width 2000, right 500.
     */
    private fun updateScaleImageRect(center: PointF, scale: Float) {
        val cx = scaleImageView.width / 2f + scaleImageView.left
        val cy = scaleImageView.height / 2f + scaleImageView.top
        val left = cx - center.x * scale
        val top = cy - center.y * scale
        val right = cx + (rotatedImageSize.width - center.x) * scale
        val bottom = cy + (rotatedImageSize.height - center.y) * scale
        scaleImageRect.set(left, top, right, bottom)
    }

    private fun addScaleImageViewReadyListener(listener: ScaleImageViewReadyListener) {
        scaleImageViewReadyListeners = scaleImageViewReadyListeners + listener
    }

    private fun removeScaleImageViewReadyListener(listener: ScaleImageViewReadyListener) {
        scaleImageViewReadyListeners = scaleImageViewReadyListeners - listener
    }

    fun isIdle() = scaleImageView.isReady && animator?.isRunning != true

    /**
     * Rounded to whole pixels, so the image view may differ from the float rectangle by up to half
     * a pixel per side.
     */
    private fun layoutScaleImageView() {
        scaleImageView.layout(
                scaleImageViewRect.left.roundToInt(),
                scaleImageViewRect.top.roundToInt(),
                scaleImageViewRect.right.roundToInt(),
                scaleImageViewRect.bottom.roundToInt()
        )
    }

    /**
     * The minimum is the fill scale times minZoom; the maximum is at least 10.
     */
    private fun updateScaleLimits() {
        val newImageAspectRatio = scaleImageViewRect.width() / scaleImageViewRect.height()
        val newScale = calculateMinScale(scaleImageViewRect, rotatedImageSize, newImageAspectRatio)
        scaleImageView.setMinScale(newScale)
        scaleImageView.setMaxScale(max(newScale, 10f))
    }

    /**
     * The third parameter is the rectangle's ratio, passed in by the callers.
     */
    private fun calculateMinScale(rect: RectF, imageSize: Size, imageAspectRatio: Float) = calculateDefaultScale(rect, imageSize, imageAspectRatio) * minZoom

    /**
     * Picks the scale at which the image covers the rectangle. Example: a 2000x1000 image in a
     * 400x400 rectangle uses height, giving 0.4 and an 800 pixel wide image.
     */
    private fun calculateDefaultScale(rect: RectF, imageSize: Size, imageAspectRatio: Float) = if (imageSize.aspectRatio < imageAspectRatio) rect.width() / imageSize.width else rect.height() / imageSize.height

    private fun drawHandles(canvas: Canvas) {
        // Square caps add half the stroke at each end, so subtracting one stroke keeps the drawn
        // arm at handleLength.
        val lineLength = handleLength - handleStrokeWidth
        // At fraction 0 the handles sit on the rectangle's edge, fully transparent, and they slide
        // inward as they fade in.
        val inset = handleInset * freeCroppingAnimationFraction
        handlePaint.alpha = (freeCroppingAnimationFraction * 255).roundToInt().coerceIn(0..255)

        val left = scaleImageViewRect.left + inset
        val top = scaleImageViewRect.top + inset
        val right = scaleImageViewRect.right - inset
        val bottom = scaleImageViewRect.bottom - inset

        canvas.drawLine(left, top, left, top + lineLength, handlePaint)
        canvas.drawLine(left, top, left + lineLength, top, handlePaint)
        canvas.drawLine(left, bottom, left, bottom - lineLength, handlePaint)
        canvas.drawLine(left, bottom, left + lineLength, bottom, handlePaint)
        canvas.drawLine(right, bottom, right, bottom - lineLength, handlePaint)
        canvas.drawLine(right, bottom, right - lineLength, bottom, handlePaint)
        canvas.drawLine(right, top, right, top + lineLength, handlePaint)
        canvas.drawLine(right, top, right - lineLength, top, handlePaint)
    }

    /**
     * RxJava's debounce emits on its computation scheduler by default, so results are moved back
     * to the main thread; each attach subscribes again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cropCoordinatesDisposable = cropCoordinatesObservable
                .debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { scaleAnimationSettled() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cropCoordinatesDisposable?.dispose()
    }

    /**
     * super is not called; the rectangle and mask are rebuilt for the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateSize()
        updateMask()
    }

    /**
     * The overlay is measured unconstrained and later scaled; the image and snapshot views are
     * laid out directly without measuring.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(imageFitOverlay, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        getRootAncestor(this).let {
            // The background matches the root ancestor exactly so it covers the screen around this
            // view.
            measureChild(backgroundView, MeasureSpec.makeMeasureSpec(it.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(it.height, MeasureSpec.EXACTLY))
            measureChild(progressBar, MeasureSpec.makeMeasureSpec(it.width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(it.height, MeasureSpec.AT_MOST))
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The rectangle is recomputed before children are placed, so the image view is laid out on the
     * current crop area.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        updateSize()

        // Placed at the origin; updateImageFitOverlayPosition centers it via translation.
        imageFitOverlay.layout(0, 0, imageFitOverlay.measuredWidth, imageFitOverlay.measuredHeight)
        val canvasWidth = right - left
        val canvasHeight = bottom - top
        // Centered on this view, so a background larger than the view extends equally on all
        // sides.
        backgroundView.layout(
                (canvasWidth - backgroundView.measuredWidth) / 2,
                (canvasHeight - backgroundView.measuredHeight) / 2,
                (canvasWidth + backgroundView.measuredWidth) / 2,
                (canvasHeight + backgroundView.measuredHeight) / 2)
        layoutScaleImageView()
        helperImageView.layout(0, 0, canvasWidth, canvasHeight)
        progressBar.layout(
                (canvasWidth - progressBar.measuredWidth) / 2,
                (canvasHeight - progressBar.measuredHeight) / 2,
                (canvasWidth + progressBar.measuredWidth) / 2,
                (canvasHeight + progressBar.measuredHeight) / 2)
    }

    private fun toggleTransparentBackground(transparent: Boolean) = backgroundView.setColor(if (transparent) transparentBackgroundColor else opaqueBackgroundColor)

    /**
     * Listeners are removed before cancel, because cancel also fires end and would run the
     * previous onEnd callback.
     */
    private fun toggleImageFitOverlay(show: Boolean, delay: Long = 0L, onEnd: (() -> Unit)? = null) {
        val fraction = if (show) 1f else 0f
        // The new animation starts from the current alpha, so an interrupted fade continues
        // smoothly.
        imageFitOverlayAlphaAnimator?.removeAllListeners()
        imageFitOverlayAlphaAnimator?.cancel()

        imageFitOverlayAlphaAnimator = ValueAnimator.ofFloat(imageFitOverlay.alpha, fraction).also {
            it.duration = 200
            it.startDelay = delay
            it.addUpdateListener { animator -> imageFitOverlay.alpha = animator.animatedValue as Float }
            it.doOnEnd { onEnd?.invoke() }
            it.start()
        }
    }

    /**
     * Before the image is ready, a one-shot listener removes itself and retries once the ready
     * callback fires.
     */
    fun showImageFitOverlay(imageFit: Double) {
        if (scaleImageView.isReady) {
            ImageFitOverlayHelper.updateOverlay(imageFit, imageFitOverlayIcon, imageFitOverlayText, translations)
            toggleImageFitOverlay(true) {
                // Fits at or below 0.2 leave the overlay visible; higher fits fade out after 2
                // seconds.
                if (imageFit > 0.2) toggleImageFitOverlay(false, 2000L)
            }
        } else {
            // Removal creates a new list, so the ongoing ready notification still finishes its
            // loop.
            val listener = object : ScaleImageViewReadyListener {
                override fun onReady() {
                    removeScaleImageViewReadyListener(this)
                    showImageFitOverlay(imageFit)
                }
            }
            addScaleImageViewReadyListener(listener)
        }
    }

    private fun getHorizOuterSide(corner: Corner): Float = when (corner) {
        Corner.TOP_LEFT -> scaleImageViewRect.left
        Corner.BOTTOM_RIGHT -> scaleImageViewRect.right
        Corner.BOTTOM_LEFT -> scaleImageViewRect.left
        Corner.TOP_RIGHT -> scaleImageViewRect.right
    }

    private fun getVertOuterSide(corner: Corner): Float = when (corner) {
        Corner.TOP_LEFT -> scaleImageViewRect.top
        Corner.BOTTOM_RIGHT -> scaleImageViewRect.bottom
        Corner.BOTTOM_LEFT -> scaleImageViewRect.bottom
        Corner.TOP_RIGHT -> scaleImageViewRect.top
    }

    /**
     * Pushes the two sides meeting at the corner to infinity, so in calculateFreeFormRect the
     * terms using them drop out and only the image bounds and the fixed sides limit the drag.
     */
    private fun openAdjacentSides(rect: RectF, corner: Corner) {
        var (left, top, right, bottom) = rect
        when (corner) {
            Corner.TOP_LEFT -> {
                left = Float.NEGATIVE_INFINITY
                top = Float.NEGATIVE_INFINITY
            }
            Corner.TOP_RIGHT -> {
                top = Float.NEGATIVE_INFINITY
                right = Float.POSITIVE_INFINITY
            }
            Corner.BOTTOM_LEFT -> {
                left = Float.NEGATIVE_INFINITY
                bottom = Float.POSITIVE_INFINITY
            }
            Corner.BOTTOM_RIGHT -> {
                right = Float.POSITIVE_INFINITY
                bottom = Float.POSITIVE_INFINITY
            }
        }
        rect.set(left, top, right, bottom)
    }
}
