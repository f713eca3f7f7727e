/*
 * Renders one calendar page as a CanvasView child with a RefinementView above it, framed by
 * mounting mask bitmaps chosen from a raw JSON resource. It also draws a calendar overlay image
 * after the canvas slots, an optional calendar mask cut out with DST_OUT, a half-circle thumb hole
 * clipped from the top edge, a shadow-only MaterialShapeDrawable and a selection outline. Setting
 * data picks the mask configs, computes the total page size and requests layout. onMeasure then
 * fits that size into the constraints and sizes the canvas, and onLayout positions everything and
 * starts Coil loads. isReady is true only when the canvas is ready and the loadingImages counter,
 * which onLayout fills and each finished or skipped load decrements, is back at zero.
 */
package de.sellato.myposterapp.core.ui.view.calendar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.MaterialShapeUtils
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.CalendarConfigurationPage
import de.sellato.myposterapp.calendar.model.CalendarMaskConfig
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.calendar.model.CalendarThumbHoleEdgeTreatment
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.common.config.APP_PACKAGE_NAME
import de.sellato.myposterapp.core.common.util.MutableSizeF
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.ui.util.hasPositiveSize
import de.sellato.myposterapp.core.ui.view.canvas.CanvasView
import de.sellato.myposterapp.core.ui.view.canvas.RefinementView
import de.sellato.myposterapp.core.ui.view.canvas.snaplines.DefaultSnapLineProvider
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import java.lang.ref.SoftReference
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/**
 * The view draws its children itself in dispatchDraw, so the order in which they were added does
 * not decide how they are painted.
 */
@AndroidEntryPoint
class CalendarPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Hilt_CalendarPageView<CalendarConfigurationPage>(context, attrs, 0) {
    // interface variables
    private val refinementView: RefinementView
    /**
     * Calendar overlay bitmap is painted inside this child through its drawStepHook, set up in
     * init.
     */
    override val canvasView: CanvasView

    /**
     * A null assignment is ignored and the previous data stays in place. A non-null value
     * recomputes masks and page size and triggers a new measure and layout pass.
     */
    var data: Data? = null
        set(data) {
            if (data != null) {
                // A pending calendar image request for the old source is disposed so its result is
                // not delivered to the target.
                if (field?.page?.calendarSrc != data.page.calendarSrc) {
                    calendarImageDisposable?.dispose()
                }

                field = data

                val mountingType = data.mountingType
                // The mask config map is decoded from the raw resource on every assignment and
                // keyed by scale id.
                val scale = resources.openRawResource(R.raw.calendar_mask_configs).use {
                    Json.decodeFromStream<Map<String, CalendarMaskConfig>>(it)
                }

                SoftReference(scale)

                // With mountingType "spirale", calendarType "tischkalender" and formatType F, the
                // id is "spirale-tischkalender-F". The other three known types are used as ids
                // unchanged, and any other type yields no masks.
                val scaleIds = when (mountingType) {
                    "spirale" -> {
                        if (data.product.calendarType == "tischkalender") {
                            listOf("spirale-tischkalender-${data.product.formatType}")
                        } else {
                            listOf("spirale-${data.product.formatType}")
                        }
                    }
                    "holzfuss",
                    "lochung",
                    "holzblock"
                    -> listOf(mountingType)
                    else -> emptyList()
                }

                // Ids missing from the JSON map are dropped without error.
                val newMaskConfigs = scaleIds.mapNotNull { scale[it] }
                // Cached per-mask data is keyed by config hashCode. Those caches are cleared only
                // when the resulting config list differs, so equal configs keep their loaded
                // bitmaps.
                if (newMaskConfigs != maskConfigs) {
                    maskDrawableIds.clear()
                    maskBitmaps.clear()
                    maskSrcRects.clear()
                    maskDstRects.clear()
                }
                maskConfigs = newMaskConfigs

                // Total size is the product size plus the mask parts lying outside the page. A
                // 300x400 product with a TOP mask of nonOverlappingHeight 20 and a RIGHT mask of
                // nonOverlappingWidth 10 gives 310x420. TOP and BOTTOM both add height.
                _totalPageSize.width = data.product.width
                _totalPageSize.height = data.product.height

                maskConfigs.forEach {
                    when (it.position) {
                        CalendarMaskConfig.Position.TOP,
                        CalendarMaskConfig.Position.BOTTOM -> {
                            _totalPageSize.height += it.nonOverlappingHeight
                        }
                        CalendarMaskConfig.Position.RIGHT -> {
                            _totalPageSize.width += it.nonOverlappingWidth
                        }
                    }
                }

                val canvas = data.page.canvas
                canvasView.data =
                    CanvasView.Data(
                        canvas = canvas,
                        selectedElementId = data.selectedElementId,
                        isEditable = data.isEditable,
                        isHalfWidth = false,
                        renderMode = data.renderMode.toCanvasRenderMode(),
                        snapLineProvider = snapLineProvider
                    )
                // Refinement type is passed on directly from the page canvas.
                refinementView.refinementType = data.page.canvas.refinementType

                // Aspect ratio and mask set may have changed, so onMeasure and onLayout must run
                // again to resize the canvas and reload images.
                requestLayout()
            }
        }
    /**
     * onMeasure uses this as width divided by height of the total page, masks included.
     */
    private val pageAspectRatio: Float
        get() = totalPageSize.aspectRatio.toFloat()
    override val page: CanvasPage<CalendarConfigurationPage>?
        get() = data?.page
    /**
     * A new SizeF is built on each read from the mutable backing size.
     */
    override val totalPageSize: SizeF
        get() = SizeF(_totalPageSize.width, _totalPageSize.height)

    /**
     * Assigned in init from the canvas readiness and the pending image count.
     */
    override val isReady: Flow<Boolean>

    // mask image drawables
    var maskConfigs: List<CalendarMaskConfig> = emptyList()
        private set
    /**
     * Maps a config hashCode to the drawable resource id last requested for it; onLayout uses its
     * values to detect a new drawable.
     */
    private val maskDrawableIds = mutableMapOf<Int, Int>()
    /**
     * Loaded mask bitmaps per config hashCode; dispatchDraw paints each one that has both rects.
     */
    private val maskBitmaps = mutableMapOf<Int, Bitmap>()
    /**
     * Full source bounds of each loaded mask bitmap, set when its load succeeds.
     */
    private val maskSrcRects = mutableMapOf<Int, Rect>()
    /**
     * Destination rect of each mask in this view's coordinates, recomputed on every layout.
     */
    private val maskDstRects = mutableMapOf<Int, Rect>()

    /**
     * Outstanding image loads for the current layout pass; each branch that reserves a slot must
     * release it exactly once, or isReady stays false.
     */
    @Suppress("PrivatePropertyName")
    private val loadingImages = MutableStateFlow(0)

    // surrounding calendar mask image drawables
    private val canvasBounds = Rect()
    /**
     * DST_OUT erases already drawn pixels wherever the mask bitmap is opaque.
     */
    private val calendarMaskPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }
    /**
     * Drawn in canvasView's own coordinates by the hook, so its destination rect starts at 0,0.
     */
    private var pageCalendarBitmap: Bitmap? = null
    /**
     * Source the current calendar bitmap belongs to; a different source in onLayout drops both
     * calendar bitmaps.
     */
    private var pageCalendarSrc: String? = null
    private val pageCalendarSrcRect = Rect()
    private val pageCalendarDstRect = Rect()
    /**
     * Mask applied only when the page canvas has a refinement.
     */
    private var pageCalendarMaskBitmap: Bitmap? = null
    private var calendarImageDisposable: Disposable? = null
    private var calendarMaskImageDisposable: Disposable? = null

    // hole for thumb
    private val thumbHolePath = Path()
    /**
     * Shapes the top edge of the shadow drawable so the shadow follows the thumb hole.
     */
    private val thumbHoleEdgeTreatment: CalendarThumbHoleEdgeTreatment
    /**
     * Pixel radius from the largest thumb hole diameter; 0 means no hole.
     */
    private var thumbHoleRadius: Float = 0F

    // page outline
    private val outlinePaint: Paint
    /**
     * Rebuilt by updateOutlinePath from the canvas bounds and thumbHoleRadius.
     */
    private val outlinePath = Path()

    /**
     * Transparent fill, so only its shadow becomes visible.
     */
    private val materialShapeDrawable: MaterialShapeDrawable

    /**
     * Handed to the canvas with every new data value.
     */
    private val snapLineProvider = DefaultSnapLineProvider(this)

    // size
    private val _totalPageSize = MutableSizeF()

    /**
     * Builds the calendar image URLs for the current canvas width in onLayout.
     */
    @Inject
    lateinit var imagePaths: ImagePaths

    init {
        // page outline
        outlinePaint = Paint().apply {
            color = context.getThemeColor(R.attr.colorPrimary)
            style = Paint.Style.STROKE
            // Half of this width is later used as an inset so the stroke stays inside the canvas
            // bounds.
            strokeWidth = context.getDimenF(R.dimen.canvas_page_outline_width_selected)
            isAntiAlias = true
        }

        thumbHoleEdgeTreatment = CalendarThumbHoleEdgeTreatment()
        // All four corners have zero size, so the shape is a rectangle whose top edge alone
        // carries the thumb hole treatment.
        materialShapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCorner(RoundedCornerTreatment())
                .setTopRightCorner(RoundedCornerTreatment())
                .setBottomRightCorner(RoundedCornerTreatment())
                .setBottomLeftCorner(RoundedCornerTreatment())
                .setTopLeftCornerSize(AbsoluteCornerSize(0F))
                .setTopRightCornerSize(AbsoluteCornerSize(0F))
                .setBottomRightCornerSize(AbsoluteCornerSize(0F))
                .setBottomLeftCornerSize(AbsoluteCornerSize(0F))
                .setTopEdge(thumbHoleEdgeTreatment)
                .setRightEdge(EdgeTreatment())
                .setBottomEdge(EdgeTreatment())
                .setLeftEdge(EdgeTreatment())
                .build()
        )

        refinementView = RefinementView(context)
        canvasView = CanvasView(context).apply {
            // Runs after the canvas slots, so the calendar bitmap covers slot content but not
            // whatever the canvas draws in later steps.
            drawStepHook = { canvas, step ->
                if (step == CanvasView.DrawStep.AFTER_SLOTS) {
                    pageCalendarBitmap?.let {
                        canvas.drawBitmap(it, pageCalendarSrcRect, pageCalendarDstRect, null)
                    }
                }
            }
        }

        // Makes the drawable paint its own compatibility shadow instead of relying on the
        // platform.
        materialShapeDrawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)

        materialShapeDrawable.apply {
            setPaintStyle(Paint.Style.FILL)
            initializeElevationOverlay(context)
            setTintList(ColorStateList.valueOf(Color.TRANSPARENT))
            // Elevation already set on the view is moved onto the drawable; after this,
            // setElevation forwards to the drawable.
            elevation = this@CalendarPageView.elevation
        }

        // MaterialShapeDrawable draws the shadow, so the view itself keeps no elevation
        super.setElevation(0F)

        addView(canvasView)
        addView(refinementView)

        // Emits false while any image slot is still pending, even if the canvas itself is ready.
        isReady = combine(canvasView.isReady, loadingImages) { ready, loadingImages ->
            ready && loadingImages == 0
        }
    }

    @Suppress("NestedBlockDepth")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Only a TOP mask shifts the canvas down, by all extra height. With measured height 420
        // and canvas height 400 the canvas starts at 20.
        val topOffset = if (maskConfigs.any { it.position == CalendarMaskConfig.Position.TOP }) {
            measuredHeight - canvasView.measuredHeight
        } else {
            0
        }
        // Canvas always starts at x 0; the space a RIGHT mask adds stays to its right.
        canvasView.layout(0, topOffset, canvasView.measuredWidth, canvasView.measuredHeight + topOffset)

        // save canvas bounds rect for drawing the calendar mask bitmap
        canvasBounds.set(canvasView.left, canvasView.top, canvasView.right, canvasView.bottom)

        refinementView.layout(canvasView.left, canvasView.top, canvasView.right, canvasView.bottom)
        materialShapeDrawable.setBounds(
            canvasView.left,
            canvasView.top,
            canvasView.right,
            canvasView.bottom
        )
        // Cleared on each pass so a page without a thumb hole loses a previous one.
        thumbHolePath.reset()
        thumbHoleRadius = 0F
        thumbHoleEdgeTreatment.thumbHoleRadius = 0F
        materialShapeDrawable.invalidateSelf()

        data?.let { data ->
            val maxThumbHoleDiameter = maskConfigs.maxOfOrNull { it.thumbHoleDiameter } ?: 0.0
            if (maxThumbHoleDiameter > 0.0) {
                // Diameter is scaled from product units to pixels. Diameter 30 on product width
                // 300 with a 600 px canvas gives a radius of 15 / 300 * 600 = 30.
                thumbHoleRadius = (maxThumbHoleDiameter / 2 / data.product.width * canvasView.width).toFloat()
                val thumbHoleX = canvasView.left + canvasView.width / 2F
                // Start angle 0 and sweep 180 trace the lower half of the circle, which is the
                // part inside the page.
                thumbHolePath.addArc(
                    thumbHoleX - thumbHoleRadius,
                    canvasView.top - thumbHoleRadius,
                    thumbHoleX + thumbHoleRadius,
                    canvasView.top + thumbHoleRadius,
                    0F,
                    180F
                )
                thumbHoleEdgeTreatment.thumbHoleRadius = thumbHoleRadius
                materialShapeDrawable.invalidateSelf()
            }
        }

        updateOutlinePath()

        val width = canvasView.width
        val height = canvasView.height

        // Used by the canvas hook, which draws in canvasView's own coordinates.
        pageCalendarDstRect.set(0, 0, width, height)
        invalidateOutline()

        // RIGHT masks span from the canvas right edge to the view edge at full canvas height.
        // Others are centred on the canvas width: a mask 100 wide on a 300 wide product with a 600
        // px canvas is 200 px, from x 200 to 400.
        data?.let { data ->
            maskConfigs.forEach { maskConfig ->
                val (maskLeft, maskRight, maskHeight) = if (maskConfig.position == CalendarMaskConfig.Position.RIGHT) {
                    Triple(canvasView.width, this.width, canvasView.height)
                } else {
                    val maskWidth =
                        (maskConfig.width / data.product.width * canvasView.width).roundToInt()
                    val maskHeight =
                        (maskConfig.height / data.product.height * canvasView.height).roundToInt()
                    val maskLeft = (canvasView.width - maskWidth) / 2
                    Triple(maskLeft, canvasView.width - maskLeft, maskHeight)
                }

                // TOP masks start at their scaled inset, BOTTOM masks end at the view bottom and
                // RIGHT masks align with the canvas top.
                val maskTop = when (maskConfig.position) {
                    CalendarMaskConfig.Position.TOP -> {
                        (maskConfig.inset / data.product.height * canvasView.height).roundToInt()
                    }
                    CalendarMaskConfig.Position.BOTTOM -> {
                        this.height - (maskConfig.height / data.product.height * canvasView.height).roundToInt()
                    }
                    CalendarMaskConfig.Position.RIGHT -> {
                        canvasView.top
                    }
                }

                // Rect is reused per config hashCode, so equal configs share one entry.
                val maskRect = maskDstRects.getOrPut(maskConfig.hashCode(), { Rect() })
                maskRect.set(maskLeft, maskTop, maskRight, maskTop + maskHeight)
            }
        }

        // load calendar and mask images
        data?.let { data ->
            loadingImages.value = maskConfigs.size + 1

            val calendarMaskSrc = data.page.calendarMaskSrc
            if (!calendarMaskSrc.isNullOrEmpty()) {
                loadingImages.value++
            }

            val calendarSrc = data.page.calendarSrc
            var loadSources = true
            if (hasPositiveSize && !calendarSrc.isNullOrEmpty()) {
                val bitmap = pageCalendarBitmap

                // A new source drops both calendar bitmaps and redraws both views, since the
                // canvas paints the calendar bitmap in its hook.
                if (calendarSrc != pageCalendarSrc) {
                    pageCalendarSrc = calendarSrc
                    pageCalendarBitmap = null
                    pageCalendarMaskBitmap = null

                    invalidate()
                    canvasView.invalidate()
                } else if (bitmap != null &&
                    bitmap.width >= canvasView.width &&
                    bitmap.height >= canvasView.height
                ) {
                    // Cached bitmap is at least canvas size, so neither calendar image is reloaded
                    // and both reserved slots are released.
                    loadingImages.value--
                    if (!calendarMaskSrc.isNullOrEmpty()) {
                        loadingImages.value--
                    }
                    loadSources = false
                }

                if (loadSources) {
                    // Each target releases its slot once, on success or on error.
                    val calendarTarget = object : coil.target.Target {
                        override fun onStart(placeholder: Drawable?) {}

                        override fun onSuccess(result: Drawable) {
                            // Results are expected to be BitmapDrawable; another drawable type
                            // would throw here.
                            val bitmap = (result as BitmapDrawable).bitmap
                            loadingImages.value--

                            pageCalendarBitmap = bitmap
                            // Source rect covers the whole bitmap, which is scaled into
                            // pageCalendarDstRect.
                            pageCalendarSrcRect.set(0, 0, bitmap.width, bitmap.height)
                            invalidate()
                            canvasView.invalidate()
                        }

                        override fun onError(error: Drawable?) {
                            loadingImages.value--
                        }
                    }
                    val calendarMaskTarget = object : coil.target.Target {
                        override fun onStart(placeholder: Drawable?) {}

                        override fun onSuccess(result: Drawable) {
                            val bitmap = (result as BitmapDrawable).bitmap
                            loadingImages.value--

                            pageCalendarMaskBitmap = bitmap
                            invalidate()
                            canvasView.invalidate()
                        }

                        override fun onError(error: Drawable?) {
                            loadingImages.value--
                        }
                    }

                    if (calendarSrc.isNotBlank()) {
                        calendarImageDisposable?.dispose()
                        // Request is sized to the canvas. In COVER mode hardware bitmaps are
                        // disallowed, since a hardware bitmap can't be drawn on a software Canvas.
                        calendarImageDisposable = context.imageLoader.enqueue(
                            ImageRequest.Builder(context)
                                .data(imagePaths.cdn(calendarSrc, canvasView.width))
                                .size(canvasView.width, canvasView.height)
                                .allowHardware(data.renderMode != RenderMode.COVER)
                                .target(calendarTarget)
                                .build()
                        )
                    }

                    // Mask is fetched as ARGB_8888 so its alpha is kept for DST_OUT, and only when
                    // the refinement type is displayed; otherwise its reserved slot is released
                    // here.
                    if (!calendarMaskSrc.isNullOrBlank() && isDisplayed(data.page.canvas.refinementType)) {
                        calendarMaskImageDisposable?.dispose()
                        calendarMaskImageDisposable = context.imageLoader.enqueue(
                            ImageRequest.Builder(context)
                                .data(imagePaths.cdn(calendarMaskSrc, canvasView.width))
                                .size(canvasView.width, canvasView.height)
                                .bitmapConfig(Bitmap.Config.ARGB_8888)
                                .allowHardware(data.renderMode != RenderMode.COVER)
                                .target(calendarMaskTarget)
                                .build()
                        )
                    } else if (!calendarMaskSrc.isNullOrEmpty()) {
                        loadingImages.value--
                    }
                }
            } else {
                // No positive size or no calendar source: both calendar bitmaps are dropped.
                pageCalendarBitmap = null
                pageCalendarMaskBitmap = null
                // Without a calendar source neither image is loaded, so both slots are released.
                if (calendarSrc.isNullOrEmpty()) {
                    loadingImages.value--
                    if (!calendarMaskSrc.isNullOrEmpty()) {
                        loadingImages.value--
                    }
                }
            }

            maskConfigs.forEach { maskConfig ->
                if (!hasPositiveSize) {
                    return@forEach
                }

                // Drawable name is resolved at runtime under APP_PACKAGE_NAME; 0 means no such
                // resource.
                val drawableId =
                    resources.getIdentifier(
                        maskConfig.drawableId,
                        "drawable",
                        APP_PACKAGE_NAME
                    )

                // Unknown drawable: all cached data for this config is removed and its slot
                // released.
                if (drawableId == 0) {
                    maskBitmaps.remove(maskConfig.hashCode())
                    maskDrawableIds.remove(maskConfig.hashCode())
                    maskSrcRects.remove(maskConfig.hashCode())
                    maskDstRects.remove(maskConfig.hashCode())
                    loadingImages.value--
                } else {
                    val maskWidth: Int
                    val maskHeight: Int
                    // RIGHT masks take the canvas height and keep their config proportion. Other
                    // masks are scaled against the whole view size, not the canvas size used for
                    // their destination rects.
                    if (maskConfig.position == CalendarMaskConfig.Position.RIGHT) {
                        maskHeight = canvasView.height
                        maskWidth = ((maskHeight / data.product.height) * maskConfig.width).roundToInt()
                    } else {
                        maskWidth =
                            ((maskConfig.width / data.product.width) * this.width).roundToInt()
                        maskHeight =
                            ((maskConfig.height / data.product.height) * this.height).roundToInt()
                    }

                    val bitmap = maskBitmaps[maskConfig.hashCode()]

                    // A drawable id not cached under any key forces a reload. A cached bitmap at
                    // least the target size skips loading and releases the slot. Otherwise the
                    // same drawable is loaded again.
                    if (!maskDrawableIds.containsValue(drawableId)) {
                        maskDrawableIds[maskConfig.hashCode()] = drawableId
                        maskBitmaps.remove(maskConfig.hashCode())

                        invalidate()
                    } else if (bitmap != null && bitmap.width >= maskWidth && bitmap.height >= maskHeight) {
                        loadingImages.value--
                        return@forEach
                    }

                    val target = object : coil.target.Target {
                        override fun onStart(placeholder: Drawable?) {
                        }

                        override fun onSuccess(result: Drawable) {
                            val bitmap = (result as BitmapDrawable).bitmap
                            loadingImages.value--
                            maskBitmaps[maskConfig.hashCode()] = bitmap

                            // Source rect is created on first success and then reused.
                            maskSrcRects.getOrPut(maskConfig.hashCode(), { Rect() }).set(0, 0, bitmap.width, bitmap.height)

                            invalidate()
                        }

                        override fun onError(error: Drawable?) {
                            loadingImages.value--
                        }
                    }

                    // Loads the resource id at the scaled mask size; the Disposable is not kept,
                    // so these requests are never cancelled here.
                    val request =
                        ImageRequest.Builder(context)
                            .data(drawableId)
                            .size(maskWidth, maskHeight)
                            .allowHardware(data.renderMode != RenderMode.COVER)
                            .target(target)
                            .build()

                    context.imageLoader.enqueue(request)
                }
            }
        }

        // Rebuilt again at the end with the final thumbHoleRadius.
        updateOutlinePath()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val data = data
        if (data == null) {
            // Without data there is no aspect ratio, so default measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // AT_MOST subtracts the horizontal margins, EXACTLY uses the size as is, and UNSPECIFIED
        // leaves width unbounded.
        val maxWidth = when (widthMode) {
            MeasureSpec.AT_MOST -> MeasureSpec.getSize(widthMeasureSpec) - ((layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) - ((layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
            else -> Int.MAX_VALUE
        }
        val maxHeight = when (heightMode) {
            MeasureSpec.AT_MOST -> MeasureSpec.getSize(heightMeasureSpec) - ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
            else -> Int.MAX_VALUE
        }

        // Page narrower than the available box is limited by height, otherwise by width. Ratio
        // 0.75 in 1000x1000 gives 750x1000.
        val (width, height) = if ((pageAspectRatio) < (maxWidth.toFloat() / maxHeight.toFloat())) {
            Pair((maxHeight * pageAspectRatio).roundToInt(), maxHeight)
        } else {
            Pair(maxWidth, (maxWidth / pageAspectRatio).roundToInt())
        }

        // An EXACTLY dimension wins over the fitted one, so the page may not fill an exact box.
        val measuredWidth = if (widthMode == MeasureSpec.EXACTLY) maxWidth else width
        val measuredHeight = if (heightMode == MeasureSpec.EXACTLY) maxHeight else height

        // Canvas width is the product's share of the total width, and its height follows the
        // canvas aspect ratio. Product 300 of total 310 in 620 px gives 600 px, and ratio 0.75
        // gives 800 px.
        val pageWidth = ((data.product.width / totalPageSize.width) * measuredWidth).roundToInt()
        val pageHeight = (pageWidth / data.page.canvas.aspectRatio).roundToInt()

        data.page.canvas.width

        // Canvas gets exact specs, so its size is fixed before onLayout reads it.
        canvasView.measure(
            MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(
            resolveSizeAndState(measuredWidth, widthMeasureSpec, 0),
            resolveSizeAndState(measuredHeight, heightMeasureSpec, 0)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Gives the shadow drawable the elevation of the parents as well.
        MaterialShapeUtils.setParentAbsoluteElevation(this, materialShapeDrawable)

        (parent as? ViewGroup)?.clipChildren = false
    }

    // also called from the View constructor, before materialShapeDrawable is set
    @Suppress("SENSELESS_COMPARISON")
    override fun setElevation(elevation: Float) {
        // Kotlin treats the field as non-null, but it is still unset during the super constructor,
        // so the check must stay.
        if (materialShapeDrawable == null) {
            super.setElevation(elevation)
        } else {
            // After init the view keeps elevation 0 and only the drawable's shadow reflects the
            // value.
            materialShapeDrawable.elevation = elevation
        }
    }

    /**
     * Draws inside a clip of the canvas rect minus the thumb hole, then draws the shadow and the
     * mask bitmaps unclipped so masks can lie outside the canvas.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val canvasViewLeft = canvasView.left
        val canvasViewTop = canvasView.top
        val canvasViewRight = canvasView.right
        val canvasViewBottom = canvasView.bottom

        var restoreCount: Int? = null

        restoreCount = canvas.save()
        canvas.clipRect(canvasViewLeft, canvasViewTop, canvasViewRight, canvasViewBottom)

        @Suppress("SwallowedException")
        try {
            @Suppress("DEPRECATION")
            if (!thumbHolePath.isEmpty) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // clipOutPath exists from API 26; older versions use the deprecated DIFFERENCE
                    // clip.
                    canvas.clipOutPath(thumbHolePath)
                } else {
                    canvas.clipPath(thumbHolePath, Region.Op.DIFFERENCE)
                }
            }

            if (canvasView.visibility == VISIBLE) {
                drawChild(canvas, canvasView, drawingTime)
            }

            // Mask erases canvas pixels where it is opaque, before the refinement layer is drawn
            // over them.
            if (data?.page?.canvas?.hasRefinement == true && pageCalendarMaskBitmap != null) {
                canvas.drawBitmap(pageCalendarMaskBitmap!!, null, canvasBounds, calendarMaskPaint)
            }

            if (refinementView.visibility == VISIBLE) {
                drawChild(canvas, refinementView, drawingTime)
            }

            // Outline appears only while the view is selected, whatever the render mode.
            if (isSelected) {
                canvas.drawPath(outlinePath, outlinePaint)
            }
        } finally {
            // Restore to the unclipped state so the shadow isn't affected by clipPath above.
            restoreCount?.let { canvas.restoreToCount(it) }
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            // Drawn after the restore, so the shadow outside the canvas rect is not clipped.
            materialShapeDrawable.draw(canvas)
        } catch (e: NullPointerException) {
            // a failing shadow draw is ignored
        }

        // draw bitmap masks after the children so they stay on top of them
        maskBitmaps.forEach { (maskHashCode, bitmap) ->
            val srcRect = maskSrcRects[maskHashCode]
            val dstRect = maskDstRects[maskHashCode]
            // Bitmaps lacking a source or destination rect are skipped.
            if (srcRect != null && dstRect != null) {
                canvas.drawBitmap(bitmap, srcRect, dstRect, null)
            }
        }
    }

    /**
     * Inset by half the stroke, the path runs along the top edge, dips around the thumb hole on an
     * enlarged arc, and then closes around the other three sides. With radius 0 the arc collapses
     * to a point and the outline is a plain rectangle.
     */
    fun updateOutlinePath() {
        val canvasWidth = canvasView.width
        // Centre is computed in canvas-local x; onLayout places the canvas at x 0, so it matches
        // this view's coordinates.
        val thumbHoleX = canvasWidth / 2F

        val strokeOffset = outlinePaint.strokeWidth / 2

        outlinePath.reset()
        outlinePath.moveTo(canvasView.left + strokeOffset, canvasView.top + strokeOffset)
        outlinePath.lineTo(thumbHoleX - thumbHoleRadius - strokeOffset, canvasView.top + strokeOffset)
        // Start 180 with sweep -180 runs through the bottom of the circle from left to right,
        // following the hole inside the page.
        outlinePath.addArc(
            thumbHoleX - thumbHoleRadius - strokeOffset,
            canvasView.top - thumbHoleRadius - strokeOffset,
            thumbHoleX + thumbHoleRadius + strokeOffset,
            canvasView.top + thumbHoleRadius + strokeOffset,
            180F,
            -180F
        )
        // addArc began a new contour, so the top edge resumes from the right end of the arc.
        outlinePath.moveTo(thumbHoleX + thumbHoleRadius + strokeOffset, canvasView.top + strokeOffset)
        outlinePath.lineTo(canvasView.right - strokeOffset, canvasView.top + strokeOffset)
        outlinePath.lineTo(canvasView.right - strokeOffset, canvasView.bottom - strokeOffset)
        outlinePath.lineTo(canvasView.left + strokeOffset, canvasView.bottom - strokeOffset)
        outlinePath.lineTo(canvasView.left + strokeOffset, canvasView.top + strokeOffset)
    }

    /**
     * PREVIEW and COVER share every flag and canvas mode; in this class COVER differs only by
     * disallowing hardware bitmaps in image requests.
     */
    enum class RenderMode {
        CONFIGURATOR {
            override fun toCanvasRenderMode() = CanvasView.RenderMode.CONFIGURATOR
            override val drawConfiguratorUi = true
            override val drawFold = true
            override val drawOutline = true
            override val drawPhotoPlaceholders = true
            override val drawBlankPageText = true
            override val drawRealistically = false
        },
        PREVIEW {
            override fun toCanvasRenderMode() = CanvasView.RenderMode.PREVIEW
            override val drawConfiguratorUi = false
            override val drawFold = false
            override val drawOutline = false
            override val drawPhotoPlaceholders = false
            override val drawBlankPageText = false
            override val drawRealistically = true
        },
        COVER {
            override fun toCanvasRenderMode() = CanvasView.RenderMode.PREVIEW
            override val drawConfiguratorUi = false
            override val drawFold = false
            override val drawOutline = false
            override val drawPhotoPlaceholders = false
            override val drawBlankPageText = false
            override val drawRealistically = true
        };

        abstract fun toCanvasRenderMode(): CanvasView.RenderMode
        abstract val drawConfiguratorUi: Boolean
        abstract val drawFold: Boolean
        abstract val drawOutline: Boolean
        abstract val drawPhotoPlaceholders: Boolean
        abstract val drawBlankPageText: Boolean
        abstract val drawRealistically: Boolean
    }

    /**
     * Product width and height are in the same units as the mask config sizes, since they are
     * divided by each other for scaling.
     */
    data class Data(
        val product: CalendarProduct,
        val mountingType: String,
        val page: CalendarConfigurationPage,
        val selectedElementId: Long?,
        val isEditable: Boolean,
        val renderMode: RenderMode
    )
}
