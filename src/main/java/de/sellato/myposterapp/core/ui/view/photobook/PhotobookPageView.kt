/*
 * Shows one photobook page, a two-page spread or a cover as a ViewGroup. A CanvasView child draws
 * the page content and a RefinementView child is laid out on top of it with the same bounds.
 * setData stores a Data snapshot, derives the spread's aspect ratio, builds or removes the
 * blank-page helpers and requests layout. onMeasure and onLayout then size and offset the canvas
 * so that only the visible half of a single page or realistic cover shows. Each layout in a
 * realistic render mode loads a shading asset, and isReady stays false until the canvas is ready
 * and that load has finished.
 */
package de.sellato.myposterapp.core.ui.view.photobook

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.DragEvent
import android.view.Gravity
import android.view.ViewOutlineProvider
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withSave
import androidx.core.graphics.withTranslation

import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.data.settings.BackendUrlProvider
import de.sellato.myposterapp.core.ui.util.doOnLayouted
import de.sellato.myposterapp.core.ui.view.canvas.CanvasView
import de.sellato.myposterapp.core.ui.view.canvas.RefinementView
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookDisplayConfig
import de.sellato.myposterapp.photobook.model.PhotobookPageType

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

import okhttp3.OkHttpClient

import coil.imageLoader
import coil.request.ImageRequest

/**
 * Hilt injects the fields below. A single page is drawn as half of a spread, and a realistic cover
 * is drawn as half of the full cover, so drag coordinates, drawing and layout all shift by half
 * the view width in those cases.
 */
@AndroidEntryPoint
class PhotobookPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_PhotobookPageView<PhotobookConfigurationPage>(context, attrs, 0) {

    /**
     * Holds everything the view needs to render a page; setData consumes it and it can be
     * parcelled.
     */
    data class Data(
        val displayConfig: PhotobookDisplayConfig,
        val page: PhotobookConfigurationPage,
        val selectedElementId: Long?,
        val pagePosition: Int,
        val pageCount: Int,
        val isEditable: Boolean,
        val renderMode: RenderMode
    ) : Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them; the selected id is preceded
         * by an int flag, where 0 means null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(Data::class.java.classLoader)!!,
            parcel.readParcelable(Data::class.java.classLoader)!!,
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            RenderMode.valueOf(parcel.readString()!!)
        )

        /**
         * A single page at position 1 is drawn on the right half of its spread, with the left half
         * blank.
         */
        fun isLeadingSinglePage() =
            page.type == PhotobookPageType.SINGLE && pagePosition == 1

        /**
         * A trailing single page uses the left half of the spread. When the back cover is counted
         * in pageCount (realistic modes), it is the second-to-last position: with pageCount 10
         * that is 8 when realistic and 9 otherwise.
         */
        fun isTrailingSinglePage(): Boolean {
            val hasBackCover = renderMode.drawRealistically
            val lastExpectedSinglePagePosition = if (hasBackCover) {
                pageCount - 2
            } else {
                pageCount - 1
            }

            return page.type == PhotobookPageType.SINGLE && pagePosition == lastExpectedSinglePagePosition
        }

        fun isFrontCover() = page.type == PhotobookPageType.COVER && pagePosition == 0

        fun isBackCover() = page.type == PhotobookPageType.COVER && pagePosition == pageCount - 1

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(displayConfig, flags)
            parcel.writeParcelable(page, flags)
            // Writes an int presence flag so that null can be restored; the constructor reads the
            // long only when the flag is non-zero.
            if (selectedElementId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(selectedElementId)
            }
            parcel.writeInt(pagePosition)
            parcel.writeInt(pageCount)
            parcel.writeInt(if (isEditable) 1 else 0)
            parcel.writeString(renderMode.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel) = Data(parcel)

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }

    /**
     * Each mode is a fixed set of drawing switches read by measuring, layout, drawing and shading
     * loading.
     */
    enum class RenderMode(
        val drawBlankPageBackground: Boolean,
        val drawBlankPageText: Boolean,
        val drawConfiguratorUi: Boolean,
        val drawFold: Boolean,
        val drawOutline: Boolean,
        val drawPhotoPlaceholders: Boolean,
        val drawProportionally: Boolean,
        val drawRealistically: Boolean,
        val useHardwareBitmaps: Boolean
    ) {
        CONFIGURATOR(
            drawBlankPageBackground = true,
            drawBlankPageText = true,
            drawConfiguratorUi = true,
            drawFold = true,
            drawOutline = true,
            drawPhotoPlaceholders = true,
            drawProportionally = true,
            drawRealistically = false,
            useHardwareBitmaps = true
        ),
        OVERVIEW(
            drawBlankPageBackground = true,
            drawBlankPageText = false,
            drawConfiguratorUi = false,
            drawFold = true,
            drawOutline = true,
            drawPhotoPlaceholders = true,
            drawProportionally = true,
            drawRealistically = false,
            useHardwareBitmaps = true
        ),
        PREVIEW(
            drawBlankPageBackground = false,
            drawBlankPageText = false,
            drawConfiguratorUi = false,
            drawFold = false,
            drawOutline = false,
            drawPhotoPlaceholders = false,
            drawProportionally = true,
            drawRealistically = true,
            useHardwareBitmaps = true
        ),
        COVER(
            drawBlankPageBackground = false,
            drawBlankPageText = false,
            drawConfiguratorUi = false,
            drawFold = false,
            drawOutline = false,
            drawPhotoPlaceholders = false,
            drawProportionally = false,
            drawRealistically = true,
            useHardwareBitmaps = false
        );

        /**
         * The canvas has no COVER mode, so both realistic modes map to its PREVIEW mode.
         */
        fun toCanvasRenderMode() = when (this) {
            CONFIGURATOR -> CanvasView.RenderMode.CONFIGURATOR
            OVERVIEW -> CanvasView.RenderMode.OVERVIEW
            PREVIEW, COVER -> CanvasView.RenderMode.PREVIEW
        }
    }

    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    lateinit var translations: Translations

    @Inject
    lateinit var okHttpClient: Lazy<OkHttpClient>

    @Inject
    lateinit var backendUrlProvider: Lazy<BackendUrlProvider>

    /**
     * Semi-transparent overlay bitmap drawn last in dispatchDraw; setting it redraws the view.
     */
    var debugRendering: Bitmap?
        get() = debugRenderingField
        set(value) {
            debugRenderingField = value
            invalidate()
        }

    /**
     * The isReady initializer reads this property, so the canvas is created and added during
     * construction, before the init block adds the refinement view. That order keeps the
     * refinement view above the canvas.
     */
    override val canvasView: CanvasView by lazy {
        CanvasView(context).also {
            addView(it)
            // Runs inside the canvas's own drawing, just after its background, so fold lines sit
            // under the page elements.
            it.drawStepHook = { canvas, step ->
                val data = currentData
                if (step == CanvasView.DrawStep.AFTER_BACKGROUND && data != null) {
                    val renderMode = data.renderMode

                    if (renderMode.drawFold) {
                        val x = width / 2f
                        // A cover with a spine gets two lines at the spine edges; every other page
                        // gets one centre line.
                        if (data.page.type == PhotobookPageType.COVER && data.displayConfig.coverSpineWidth > 0) {
                            val coverWidthTotal = (
                                    2 * data.displayConfig.coverPageWidth + data.displayConfig.coverSpineWidth
                                    )
                            val scaleFactor = measuredWidth / coverWidthTotal
                            val foldHalfWidth = (scaleFactor * data.displayConfig.coverSpineWidth).toFloat() / 2f
                            val startX = x - foldHalfWidth
                            val targetX = x + foldHalfWidth
                            // Draw 2 lines for cover spine
                            canvas.drawLine(startX, 0f, startX, canvas.height.toFloat(), foldPaint)
                            canvas.drawLine(targetX, 0f, targetX, canvas.height.toFloat(), foldPaint)
                        } else {
                            // Draw 1 line for the fold
                            canvas.drawLine(x, 0f, x, canvas.height.toFloat(), foldPaint)
                        }
                    }
                }
            }
        }
    }

    private val foldPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.gray_light)
        strokeWidth = context.getDimenF(R.dimen.photobook_page_fold_width)
    }

    private val blankPageBackgroundPaint = Paint().apply {
        color = Color.WHITE
    }

    private val outlinePaint = Paint().apply {
        color = context.getThemeColor(R.attr.colorPrimary)
        style = Paint.Style.STROKE
        strokeWidth = context.getDimenF(R.dimen.canvas_page_outline_width_selected)
    }

    /**
     * About 67 % opacity, so the page stays visible under the debug overlay.
     */
    private val debugRenderingPaint = Paint().apply {
        alpha = (255 * 0.67).roundToInt()
    }

    private var currentData: Data? = null
    /**
     * Width divided by height of the full spread or full cover, set by setData and used by
     * onMeasure.
     */
    internal var canvasAspectRatio = 0f
    /**
     * Asset URI of the current shading; when it changes, the old bitmap is dropped at once.
     */
    private var pageShadingSrc: String? = null
    /**
     * Source rect spanning the whole loaded shading bitmap, which is stretched into sizeRect.
     */
    private val pageShadingSrcRect = Rect()
    private var pageShadingBitmap: Bitmap? = null
    private var blankPageTextView: TextView? = null
    private var blankPageBackgroundDrawable: Drawable? = null
    /**
     * The view's own bounds, refreshed at the start of each layout.
     */
    private val sizeRect = Rect()
    private var debugRenderingField: Bitmap? = null
    /**
     * Number of shading loads still pending, 0 or 1, which feeds isReady.
     */
    private val loadingImages = MutableStateFlow(0)
    /**
     * Incremented per load request so that callbacks from superseded requests are ignored.
     */
    private var shadingLoadId = 0
    private val refinementView = RefinementView(context)
    private val snapLineProvider = PhotobookSnapLineProvider(this)

    /**
     * Emits true only when the canvas reports ready and no shading load is pending.
     */
    override val isReady: Flow<Boolean> =
        combine(canvasView.isReady, loadingImages) { canvasReady, loadingImages ->
            canvasReady && loadingImages == 0
        }

    init {
        // Clipping to the page is done explicitly at the start of dispatchDraw.
        setClipChildren(false)
        addView(refinementView)
        outlineProvider = ViewOutlineProvider.BOUNDS
    }

    /**
     * The hidden half of a single page is covered by the blank background; drops there would land
     * outside the canvas.
     */
    override fun acceptDropLocation(event: DragEvent): Boolean {
        // Cannot place elements on previously invisible half of a single page:
        return !(currentData?.isLeadingSinglePage() == true && event.x < width / 2) &&
                !(currentData?.isTrailingSinglePage() == true && event.x > width / 2)
    }

    /**
     * Maps the touch x to a 0..1 fraction of the canvas width. With width 1000, a leading page
     * maps x 750 to (750−500)/500 = 0.5, and a trailing page maps x 250 to 250/500 = 0.5.
     */
    override fun getDragEventXCoord(event: DragEvent): Double {
        return if (currentData?.isLeadingSinglePage() == true) {
            (event.x.toDouble() - width / 2.0) / (width / 2.0)
        } else if (currentData?.isTrailingSinglePage() == true) {
            event.x / (width / 2.0)
        } else {
            event.x.toDouble() / width
        }
    }

    /**
     * Null until setData has been called.
     */
    override val page
        get() = currentData?.page

    /**
     * Falls back to an empty size before any data is set.
     */
    override val totalPageSize
        get() = currentData?.page?.canvasSize ?: SizeF()

    fun getData(): Data? = currentData

    override fun dispatchSetSelected(selected: Boolean) {
        canvasView.isSelected = selected
    }

    /**
     * Drawing order matters: children first, then the blank half covers the unused side of a
     * single page, then the text, shading, selection outline and debug overlay on top. Nothing is
     * drawn until data is set.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.withSave {
            val data = currentData ?: return@withSave
            val page = data.page
            canvas.clipRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            super.dispatchDraw(canvas)

            drawBlankPageBackground(page, data, canvas)

            // Painted after the blank background so that the background cannot hide it; its layout
            // position places it within the blank half.
            blankPageTextView?.let {
                canvas.withTranslation(it.left.toFloat(), it.top.toFloat()) {
                    it.draw(canvas)
                }
            }

            // Shading is stretched from its full bitmap into the full view bounds.
            pageShadingBitmap?.let { canvas.drawBitmap(it, pageShadingSrcRect, sizeRect, null) }

            if (isSelected && data.renderMode.drawOutline) {
                // Insetting by half the stroke keeps the whole stroke inside the clip.
                val outlineHalf = outlinePaint.strokeWidth / 2
                canvas.drawRect(
                    outlineHalf,
                    outlineHalf,
                    canvas.width - outlineHalf,
                    canvas.height - outlineHalf,
                    outlinePaint
                )
            }

            // On a leading single page the canvas starts at mid-width, so the overlay is shifted
            // to match.
            debugRendering?.let {
                canvas.drawBitmap(
                    it,
                    if (data.isLeadingSinglePage()) canvas.width / 2f else 0f,
                    0f,
                    debugRenderingPaint
                )
            }
        }
    }

    /**
     * Applies only to SINGLE pages. It paints the half the canvas does not occupy: the right half
     * for a trailing page, the left half otherwise. The white rectangle is always drawn, but the
     * tinted drawable is drawn only when the render mode allows.
     */
    fun drawBlankPageBackground(
        page: PhotobookConfigurationPage,
        data: Data,
        canvas: Canvas
    ) {
        val backgroundDrawable = blankPageBackgroundDrawable
        if (page.type == PhotobookPageType.SINGLE) {
            val isTrailingSinglePage = data.isTrailingSinglePage()
            val backgroundPaint = blankPageBackgroundPaint
            if (isTrailingSinglePage) {
                canvas.drawRect(
                    width / 2f,
                    0f,
                    width.toFloat(),
                    height.toFloat(),
                    backgroundPaint
                )
                backgroundDrawable?.setBounds(width / 2, 0, width, height)
            } else {
                canvas.drawRect(
                    0f,
                    0f,
                    width / 2f,
                    height.toFloat(),
                    backgroundPaint
                )
                backgroundDrawable?.setBounds(0, 0, width / 2, height)
            }

            if (data.renderMode.drawBlankPageBackground) {
                backgroundDrawable?.draw(canvas)
            }
        }
    }

    /**
     * Without data it measures like a plain ViewGroup; otherwise it fits canvasAspectRatio into
     * the spec bounds. An unbounded dimension is treated as Int.MAX_VALUE.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val data = currentData
        if (data == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val maxWidth = if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            MeasureSpec.getSize(widthMeasureSpec)
        } else {
            Int.MAX_VALUE
        }

        val maxHeight = if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            Int.MAX_VALUE
        }

        val page = data.page
        val pageType = page.type
        val renderMode = data.renderMode
        // A realistic cover displays only one half of the full cover. In non-proportional mode
        // (COVER), that half is what gets fitted to the bounds.
        val showHalfPageWidth = pageType == PhotobookPageType.COVER && renderMode.drawRealistically
        val halfSingleWidth = showHalfPageWidth && !renderMode.drawProportionally
        val targetAspectRatio = if (halfSingleWidth) {
            canvasAspectRatio / 2
        } else {
            canvasAspectRatio
        }

        var measuredWidth: Int
        var measuredHeight: Int
        // Height-bound when the target is narrower than the bounds: with aspect 2.05 in 1000×400,
        // 2.05 < 2.5 gives 820×400.
        if (targetAspectRatio < maxWidth / maxHeight.toFloat()) {
            measuredWidth = (maxHeight * targetAspectRatio).roundToInt()
            measuredHeight = maxHeight
        } else {
            measuredWidth = maxWidth
            measuredHeight = (maxWidth / targetAspectRatio).roundToInt()
        }

        // An exact width is the visible half on a realistic cover, so it is doubled here and
        // halved again below. A fitted half-aspect width is likewise doubled to full cover width.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = if (showHalfPageWidth) {
                maxWidth * 2
            } else {
                maxWidth
            }
        } else if (halfSingleWidth) {
            measuredWidth *= 2
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = maxHeight
        }
        val imageWidth = when (pageType) {
            PhotobookPageType.SINGLE -> page.canvas.width
            else -> page.canvas.width
        }
        // The blank-page label may use at most a quarter of the spread width.
        blankPageTextView?.measure(
            MeasureSpec.makeMeasureSpec(
                (measuredWidth * 0.25f).roundToInt(),
                MeasureSpec.AT_MOST
            ),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST)
        )

        // The realistic cover only shows one half of the full cover width
        if (showHalfPageWidth) {
            measuredWidth /= 2
        }

        // The canvas width differs from the view width: half the spread for a single page, and the
        // full cover (twice the visible half) for a realistic cover. In the 820×400 preview-cover
        // example the view is 410 wide and the canvas 820.
        var singlePageWidth = measuredWidth

        if (page.type == PhotobookPageType.SINGLE) {
            singlePageWidth /= 2
        } else if (showHalfPageWidth) {
            singlePageWidth *= 2
        }

        canvasView.measure(
            MeasureSpec.makeMeasureSpec(singlePageWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )

        val specWidth = MeasureSpec.makeMeasureSpec(singlePageWidth, MeasureSpec.EXACTLY)
        val specHeight = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        refinementView.measure(specWidth, specHeight)

        // Clamps to the parent's spec, so an exact spec wins over the fitted size.
        setMeasuredDimension(
            resolveSizeAndState(measuredWidth, widthMeasureSpec, 0),
            resolveSizeAndState(measuredHeight, heightMeasureSpec, 0)
        )
    }

    /**
     * Places the canvas horizontally. It goes into the right half for a leading single page, and
     * is shifted left by one view width on a realistic front cover so that its right half shows; a
     * back cover keeps offset 0 and shows its left half.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val pageWidth = width
        val pageHeight = height
        sizeRect.set(0, 0, pageWidth, pageHeight)
        val data = currentData ?: return
        val showFrontCoverOffset = data.renderMode.drawRealistically && data.isFrontCover()
        val leadingX = when {
            data.isLeadingSinglePage() -> measuredWidth / 2
            showFrontCoverOffset -> -measuredWidth
            else -> 0
        }

        // Moves the blank-page label from the left half into the right half on a trailing single
        // page, the half left blank.
        val trailingX = if (currentData?.isTrailingSinglePage() == true) {
            measuredWidth / 2
        } else {
            0
        }

        blankPageTextView?.let {
            // Centres the label within a half-spread-wide area.
            val l = (measuredWidth / 2 - it.measuredWidth) / 2 + trailingX
            val t = (measuredHeight - it.measuredHeight) / 2
            it.layout(l, t, l + it.measuredWidth, t + it.measuredHeight)
        }

        canvasView.insetX = 0
        canvasView.layout(
            leadingX,
            0,
            leadingX + canvasView.measuredWidth,
            canvasView.measuredHeight
        )

        refinementView.layout(
            canvasView.left,
            canvasView.top,
            canvasView.right,
            canvasView.bottom
        )

        currentData?.let { data ->
            doOnLayouted {
                val renderMode = data.renderMode
                // Captured by the callbacks below; a later layout increments the counter, so older
                // results no longer match.
                val loadId = ++shadingLoadId
                loadingImages.value = if (renderMode.drawRealistically) 1 else 0
                if (!renderMode.drawRealistically) {
                    pageShadingBitmap = null
                    invalidate()
                    return@doOnLayouted
                }
                val displayConfig = data.displayConfig
                // Builds an asset name from the cover or binding type, the orientation, then a
                // side suffix for covers, or a paper suffix when printing is "echtfotobuch".
                val path = buildString {
                    val info = displayConfig.info
                    if (data.page.type == PhotobookPageType.COVER) {
                        append("cover-")
                        append(info.cover)
                    } else {
                        append("binding-")
                        append(info.binding)
                    }
                    append("_")
                    append(info.orientation)
                    if (data.isFrontCover()) {
                        append("_right")
                    } else if (data.isBackCover()) {
                        append("_left")
                    } else if (info.printing == "echtfotobuch") {
                        append("_paper-")
                        append(info.paper.toString())
                    }
                    append(".webp")
                }

                val src = "file:///android_asset/$path"
                if (src != pageShadingSrc) {
                    pageShadingSrc = src
                    pageShadingBitmap = null
                }

                val imageLoader = context.imageLoader
                val request = ImageRequest.Builder(context)
                    .data(src)
                    .size(width, height)
                    .allowHardware(renderMode.useHardwareBitmaps)
                    .target(
                        onSuccess = {
                            if (loadId == shadingLoadId) {
                                val bitmap = it.toBitmap()
                                // A stale success or error leaves the counter alone, because the
                                // newer request already set it back to 1.
                                loadingImages.value--
                                pageShadingBitmap = bitmap
                                pageShadingSrcRect.apply { set(0, 0, bitmap.width, bitmap.height) }
                                invalidate()
                            }
                        },
                        onError = {
                            if (loadId == shadingLoadId) {
                                // Counting failure as finished lets isReady become true without
                                // shading.
                                loadingImages.value--
                            }
                        }
                    )
                    .build()
                imageLoader.enqueue(request)
            }
        }
    }

    /**
     * A null argument is ignored and the previous data is kept. Ends with requestLayout so that
     * measuring uses the new aspect ratio and layout reloads the shading.
     */
    fun setData(data: Data?) {
        if (data == null) return
        currentData = data
        val page = data.page
        val config = data.displayConfig
        // Covers span two cover pages plus the spine; other pages span two pages. For example,
        // pageWidth 300 and pageHeight 200 give 3.0.
        canvasAspectRatio = if (page.type == PhotobookPageType.COVER) {
            ((2 * config.coverPageWidth + config.coverSpineWidth) / config.coverPageHeight).toFloat()
        } else {
            (2 * config.pageWidth / config.pageHeight).toFloat()
        }

        val renderMode = currentData?.renderMode
        // The label is created once and reused while the page stays SINGLE and the mode shows
        // blank-page text; otherwise it is removed from the children and dropped.
        if (page.type == PhotobookPageType.SINGLE && renderMode?.drawBlankPageText == true) {
            if (blankPageTextView == null) {
                blankPageTextView = TextView(context).apply {
                    text = translations["configurator.page.emptyPage"]
                    gravity = Gravity.CENTER_HORIZONTAL
                    setTextAppearance(R.style.TextAppearance_Sellato_Caption)
                    setShadowLayer(1f, 0f, 0f, Color.WHITE)
                    // Inside apply, addView resolves to this page view, so the label becomes a
                    // child of the page.
                    addView(this)
                }
            }
        } else {
            removeView(blankPageTextView)
            blankPageTextView = null
        }

        // Rebuilt on each call for single pages, tinted with the theme's dark surface colour;
        // drawBlankPageBackground sets its bounds before drawing.
        blankPageBackgroundDrawable = if (page.type == PhotobookPageType.SINGLE) {
            ContextCompat.getDrawable(context, R.drawable.photobook_blank_page_background)?.apply {
                DrawableCompat.setTint(this, context.getThemeColor(R.attr.colorSurfaceDark))
            }
        } else {
            null
        }

        // A single page's canvas is flagged half-width, matching the halved width from onMeasure.
        canvasView.data =
            CanvasView.Data(
                page.canvas,
                data.selectedElementId,
                data.isEditable,
                isHalfWidth = page.type == PhotobookPageType.SINGLE,
                renderMode = data.renderMode.toCanvasRenderMode(),
                snapLineProvider = snapLineProvider
            )

        refinementView.refinementType = page.canvas.refinementType
        requestLayout()
    }
}
