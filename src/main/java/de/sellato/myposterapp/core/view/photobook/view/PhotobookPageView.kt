/*
 * Renders one photobook page or spread as a ViewGroup whose children are photo slot views, clipart
 * views, text views, an optional blank-page caption and two clipart control buttons, all placed by
 * scaling canvas units to pixels. Assigning data recomputes the canvas aspect ratio, recycles and
 * fills the child views and requests a layout. onMeasure derives canvasToViewScale and measures
 * each child, then onLayout positions them and starts the Picasso loads, whose callbacks decrement
 * loadingImages behind isReady. dispatchDraw paints the background, fold, children, blank half,
 * shading, outline and debug overlay in that order, then draws the control buttons above
 * everything. getCanvasRect and updateControlButtonPositions turn a clipart view's on-screen
 * position back into relative canvas coordinates while it is moved or scaled.
 */
package de.sellato.myposterapp.core.view.photobook.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.DragEvent
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec.AT_MOST
import android.view.View.MeasureSpec.EXACTLY
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.withSave
import androidx.core.graphics.withTranslation
import androidx.core.view.children
import androidx.core.widget.TextViewCompat

import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target

import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.CropCoordinates
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookCanvasBackground
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookCanvasClipart
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasSlot
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookDisplayConfig
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookPageType
import de.sellato.myposterapp.core.type.util.PointF
import de.sellato.myposterapp.core.type.util.RectF
import de.sellato.myposterapp.core.type.util.Vector2
import de.sellato.myposterapp.core.util.getDimenF
import de.sellato.myposterapp.core.util.getThemeColor
import de.sellato.myposterapp.core.util.extension.inflate
import de.sellato.myposterapp.core.util.extension.isLayouted
import de.sellato.myposterapp.core.util.extension.paddedHeight
import de.sellato.myposterapp.core.util.extension.paddedWidth
import de.sellato.myposterapp.core.util.extension.recycleChildViews
import de.sellato.myposterapp.core.util.extension.resize
import de.sellato.myposterapp.core.util.extension.intoWithShimmer
import de.sellato.myposterapp.core.util.extension.into
import de.sellato.myposterapp.core.util.extension.tint
import de.sellato.myposterapp.core.util.function.util.toRadians
import de.sellato.myposterapp.core.util.function.util.vectorBetween
import de.sellato.myposterapp.core.util.image.MirrorTransformation
import de.sellato.myposterapp.core.util.image.cropping.CropTransformation
import de.sellato.myposterapp.core.util.image.effect.ImageEffectTransformation
import de.sellato.myposterapp.core.util.image.file.createAndroidAssetUrl

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.roundToInt
import kotlin.math.sin

class PhotobookPageView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
	/**
	 * These getters look up the app module again on every access instead of holding a reference.
	 */
	private val imageStorage get() = SellatoApp.appModule.storageModule.imageStorage
	private val translations get() = SellatoApp.appModule.domainModule.translations
	private val imagePaths get() = SellatoApp.appModule.domainModule.imagePaths
	private val picasso get() = SellatoApp.appModule.utilModule.picasso

	/**
	 * Width divided by height of the page canvas in display-config units; it stays 0 until data is
	 * first assigned.
	 */
	private var canvasAspectRatio = 0f
	/**
	 * Example: a cover with coverPageWidth 200, coverSpineWidth 10 and coverPageHeight 300 gives
	 * (2 * 200 + 10) / 300 ≈ 1.37, while a regular spread of two 200 by 300 pages gives 400 / 300
	 * ≈ 1.33.
	 */
	var data: Data? = null
		set(value) {
			// Assigning null is ignored, so the previous page stays displayed.
			if (value == null) return

			// The field is stored before the update calls below because they read data?.renderMode
			// and data?.selectedElementId through the property.
			field = value

			val (displayConfig, page) = value

			val canvasWidth = if (page.type == PhotobookPageType.COVER) {
				(2 * displayConfig.coverPageWidth + displayConfig.coverSpineWidth).toDouble()
			} else {
				(2 * displayConfig.pageWidth).toDouble()
			}
			val canvasHeight = if (page.type == PhotobookPageType.COVER) {
				displayConfig.coverPageHeight.toDouble()
			} else {
				displayConfig.pageHeight.toDouble()
			}
			canvasAspectRatio = (canvasWidth / canvasHeight).toFloat()

			updateBackground(page.canvas.background)
			updateSlotViews(page.canvas.slots)
			updateClipartViews(page.canvas.cliparts, value.selectedElementId)
			updateTextViews(page.canvas.texts)
			updateBlankPageText(page)

			// The buttons are hidden when the selection is not a clipart on this page;
			// layoutCliparts shows them again for a selected clipart.
			if (page.canvas.cliparts.none { it.id == value.selectedElementId }) {
				toggleControlButtons(false)
			}

			// Only SINGLE pages keep a tinted blank-page drawable, which drawBlankPageBackground
			// paints over the half of the spread that the page does not use.
			blankPageBackgroundDrawable = if (page.type == PhotobookPageType.SINGLE) {
				ResourcesCompat.getDrawable(resources, R.drawable.photobook_blank_page_background, context.theme)
					?.also { it.tint(context.getThemeColor(R.attr.colorSurfaceDark)) }
			} else {
				null
			}

			// The resulting measure and layout pass computes the scale, positions every child and
			// starts all image loads.
			requestLayout()
		}

	// Number of images that are still loading
	private var loadingImages = 0
	/**
	 * The page is ready only after every counted load has finished and each slot view reports
	 * itself ready.
	 */
	val isReady get() = loadingImages == 0 && slotViews.all { it.isReady }

	/**
	 * An optional bitmap drawn over the page; the setter invalidates the view so it appears right
	 * away.
	 */
	var debugRendering: Bitmap? = null
		set(value) {
			field = value
			invalidate()
		}

	private val foldPaint = Paint().apply {
		color = ContextCompat.getColor(context, R.color.gray_5)
		strokeWidth = context.getDimenF(R.dimen.photobook_page_fold_width)
	}
	private var blankPageBackgroundDrawable: Drawable? = null
	private val blankPageBackgroundPaint = Paint().apply {
		color = Color.WHITE
	}
	private val outlinePaint = Paint().apply {
		color = context.getThemeColor(R.attr.colorPrimary)
		style = Paint.Style.STROKE
		strokeWidth = context.getDimenF(R.dimen.photobook_page_outline_width_selected)
	}
	private val debugRenderingPaint = Paint()

	/**
	 * The last loaded sources let a bitmap be discarded only when its source really changes, so an
	 * unchanged image keeps being drawn while it reloads.
	 */
	private var pageShadingSrc: String? = null
	private var pageShadingBitmap: Bitmap? = null
	private var pageShadingBitmapLoadingTarget: Target? = null
	private var pageBackgroundSrc: String? = null
	private var pageBackgroundBitmap: Bitmap? = null
	private var pageBackgroundColor = Color.WHITE
	private var pageBackgroundBitmapLoadingTarget: Target? = null

	private var blankPageTextView: TextView? = null

	/**
	 * Pixels per canvas unit, set in onMeasure; it remains 1 until the first measure with data.
	 */
	private var canvasToViewScale = 1f

	/**
	 * The setter rewires the existing slot views right away; null makes them non-clickable.
	 */
	var slotClickListener: ((PhotobookConfigurationCanvasSlot) -> Unit)? = null
		set(value) {
			field = value
			updateSlotViewClickListeners()
		}
	var textClickListener: ((PhotobookConfigurationCanvasText) -> Unit)? = null
		set(value) {
			field = value
			updateTextViewClickListeners()
		}
	var clipartClickListener: ((PhotobookCanvasClipart) -> Unit)? = null
		set(value) {
			field = value
			updateClipartViewClickListeners()
		}

	/**
	 * Class-name sets handed to recycleChildViews when clipart or text views are recycled; child
	 * order is also draw order.
	 */
	private val insertClipartsAfter = setOf(PhotobookSlotView::class.java.name)
	private val insertTextsAfter = setOf(
		PhotobookSlotView::class.java.name,
		PhotobookClipartView::class.java.name
	)

	/**
	 * @param x the relative position on the canvas where the [item] was dropped
	 * @param y the relative position on the canvas where the [item] was dropped
	 */
	var clipartDroppedListener: ((item: Int, x: Double, y: Double) -> Unit)? = null

	/**
	 * Not invoked in this class; the delete button's touch listener is given this view instead.
	 */
	var clipartDeleteListener: (() -> Unit)? = null
	/**
	 * Created on first access, which can already happen from the data setter through
	 * toggleControlButtons; it is added as a child but starts GONE.
	 */
	val deleteButton: ImageButton by lazy {
		(inflate(R.layout.photobook_page_element_control_button, false) as ImageButton).apply {
			setImageResource(R.drawable.ic_delete_black_18dp)
			visibility = View.GONE
			setOnTouchListener(PhotobookPageViewDeleteButtonTouchListener(this@PhotobookPageView))
			addView(this)
		}
	}
	val scaleButton: ImageButton by lazy {
		(inflate(R.layout.photobook_page_element_control_button, false) as ImageButton).apply {
			setImageResource(R.drawable.ic_scale_black_18dp)
			visibility = View.GONE
			setOnTouchListener(PhotobookPageViewScaleButtonTouchListener(this@PhotobookPageView))
			addView(this)
		}
	}

	var clipartDragFinishedListener: ((Int, RectF) -> Unit)? = null
	var clipartScaleFinishedListener: ((Int, RectF, Double) -> Unit)? = null
	var clipartDragStartedListener: (() -> Unit)? = null
	var clipartDragCanceledListener: (() -> Unit)? = null

	/**
	 * Scratch vector that vectorBetween fills on every delete button update.
	 */
	private val deleteButtonVector = Vector2()

	/**
	 * Overriding this keeps setSelected on the page from marking all children selected, so the
	 * page outline and clipart selection stay independent.
	 */
	override fun dispatchSetSelected(selected: Boolean) = Unit

	/**
	 * withSave restores the clip before the buttons are drawn, so the buttons may extend past the
	 * page edges; with no data the inline return ends the whole method and nothing is drawn.
	 */
	override fun dispatchDraw(canvas: Canvas) {
		canvas.withSave {
			val data = data ?: return

			val (displayConfig, page) = data

			// Clips page content to the view, because the init block allows children to draw
			// outside their own bounds.
			clipRect(0f, 0f, width.toFloat(), height.toFloat())

			drawBackground(data, canvas)
			if (data.renderMode.drawFold) {
				drawFold(canvas, page, displayConfig)
			}

			// The buttons are also ordinary children, so they are made transparent while super
			// draws all children and drawn opaque again afterwards.
			deleteButton.alpha = 0f
			scaleButton.alpha = 0f
			super.dispatchDraw(canvas)
			// Drawn after the children, so anything reaching into the unused half of a single page
			// is covered.
			drawBlankPageBackground(page, data, canvas)
			// The caption was already drawn by super beneath the blank background and is drawn
			// again here so it is visible on top of it.
			blankPageTextView?.also { view ->
				canvas.withTranslation(view.left.toFloat(), view.top.toFloat()) {
					view.draw(this)
				}
			}
			drawShading(canvas)

			if (isSelected && data.renderMode.drawOutline) {
				// Insetting by half the stroke keeps the whole outline inside the clip rectangle.
				val offset = outlinePaint.strokeWidth / 2
				drawRect(offset, offset, width - offset, height - offset, outlinePaint)
			}

			// For a leading single page the overlay starts at the middle, where that page's
			// content sits.
			debugRendering?.also { debugRendering ->
				canvas.drawBitmap(
					debugRendering,
					if (data.isLeadingSinglePage) width.toFloat() / 2f else 0f,
					0f,
					debugRenderingPaint
				)
			}
		}
		deleteButton.alpha = 1f
		scaleButton.alpha = 1f
		// Buttons should always be drawn on top of page elements
		drawChild(canvas, deleteButton)
		drawChild(canvas, scaleButton)
	}

	/**
	 * Each of these lists is rebuilt from the current child order on every access, so bringToFront
	 * changes their order too.
	 */
	val slotViews: List<PhotobookSlotView> get() = children.filterIsInstance<PhotobookSlotView>().toList()
	val clipartViews: List<PhotobookClipartView> get() = children.filterIsInstance<PhotobookClipartView>().toList()
	private val textViews: List<PhotobookTextView> get() = children.filterIsInstance<PhotobookTextView>().toList()

	init {
		// Children may be drawn outside of their bounds
		clipChildren = false
	}

	/**
	 * Without data the default ViewGroup measurement is used and no children are measured.
	 */
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val data = data ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)

		val page = data.page

		val widthMode = MeasureSpec.getMode(widthMeasureSpec)
		val heightMode = MeasureSpec.getMode(heightMeasureSpec)

		// AT_MOST subtracts this view's own start and end margins; an unspecified mode leaves the
		// size unbounded at Int.MAX_VALUE.
		val widthSpecSize = when (widthMode) {
			AT_MOST -> {
				MeasureSpec.getSize(widthMeasureSpec) -
					((layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) -
					((layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
			}
			EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
			else -> Int.MAX_VALUE
		}

		val heightSpecSize = when (heightMode) {
			AT_MOST -> {
				MeasureSpec.getSize(heightMeasureSpec) -
					((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) -
					((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
			}
			EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
			else -> Int.MAX_VALUE
		}

		// Only COVER and PREVIEW draw realistically; only COVER also has drawProportionally false,
		// so only COVER fits a single cover half.
		val drawCoverSpread = page.type == PhotobookPageType.COVER && data.renderMode.drawRealistically
		val drawAsSinglePage = drawCoverSpread && !data.renderMode.drawProportionally
		// Example: a cover ratio of 1.37 is fitted as 0.68 in COVER mode so that one cover half
		// fills the space.
		val aspectRatio = if (drawAsSinglePage) canvasAspectRatio / 2 else canvasAspectRatio
		val widthSize: Int
		val heightSize: Int
		// Fit the view into available space, according to its expected aspect ratio
		if (aspectRatio < widthSpecSize / heightSpecSize.toFloat()) {
			widthSize = (heightSpecSize * aspectRatio).roundToInt()
			heightSize = heightSpecSize
		} else {
			widthSize = widthSpecSize
			heightSize = (widthSpecSize / aspectRatio).roundToInt()
		}

		// For covers actualWidth is the full spread: an exact width is doubled, and in COVER mode
		// the fitted half width is doubled.
		val actualWidth = when (widthMode) {
			EXACTLY -> if (drawCoverSpread) widthSpecSize * 2 else widthSpecSize
			else -> if (drawAsSinglePage) widthSize * 2 else widthSize
		}
		val actualHeight = when (heightMode) {
			EXACTLY -> heightSpecSize
			else -> heightSize
		}

		val canvasWidth = if (page.type == PhotobookPageType.SINGLE) {
			// Single pages are always one half of a spread
			actualWidth / 2f
		} else {
			actualWidth.toFloat()
		}
		// Example: actualWidth 800 on a canvas 2000 units wide gives a scale of 0.4, so a 500-unit
		// slot becomes 200 px.
		canvasToViewScale = canvasWidth / page.canvas.width

		slotViews.forEach { view ->
			val slot = view.slot ?: return@forEach

			val slotWidth = canvasToView(slot.width)
			val slotHeight = canvasToView(slot.height)
			view.measure(slotWidth.toExactSpec(), slotHeight.toExactSpec())
		}

		clipartViews.forEach { view ->
			val clipart = view.clipart ?: return@forEach

			// The clipart's converted size plus the view's padding on each side; the rotation does
			// not change this size.
			val rotatedClipartWidth = canvasToView(clipart.width) + view.paddingStart + view.paddingEnd
			val rotatedClipartHeight = canvasToView(clipart.height) + view.paddingTop + view.paddingBottom
			view.measure(rotatedClipartWidth.toExactSpec(), rotatedClipartHeight.toExactSpec())
		}

		textViews.forEach { view ->
			val text = view.textItem ?: return@forEach

			val textWidth = canvasToView(text.width).toExactSpec()
			val textHeight = canvasToView(text.height).toExactSpec()
			view.measure(textWidth, textHeight)
		}

		// The blank-page caption may take at most a quarter of the full spread width.
		blankPageTextView?.measure(
			(actualWidth * 0.25f).roundToInt().toAtMostSpec(),
			actualHeight.toAtMostSpec()
		)

		// The buttons are measured against the page's own specs using their layout params.
		measureChild(deleteButton, widthMeasureSpec, heightMeasureSpec)
		measureChild(scaleButton, widthMeasureSpec, heightMeasureSpec)

		// Example: in COVER mode with 1000 by 500 available and ratio 2, the half fits 500 by 500
		// and actualWidth becomes 1000, but the view measures 500 wide; onLayout then shifts the
		// front cover's content left so its right half shows.
		setMeasuredDimension(
			resolveSizeAndState(if (drawCoverSpread || drawAsSinglePage) actualWidth / 2 else actualWidth, widthMeasureSpec, 0),
			resolveSizeAndState(actualHeight, heightMeasureSpec, 0)
		)
	}

	private fun Int.toExactSpec() = MeasureSpec.makeMeasureSpec(this, EXACTLY)
	private fun Int.toAtMostSpec() = MeasureSpec.makeMeasureSpec(this, AT_MOST)

	/**
	 * Skips buttons that are GONE and draws the rest with the current drawing time.
	 */
	private fun drawChild(canvas: Canvas, view: View) {
		if (view.visibility == VISIBLE) drawChild(canvas, view, drawingTime)
	}

	/**
	 * Sorting by id assigns each slot to a view by position, and the view list is read again after
	 * recycling so newly created views are included.
	 */
	private fun updateSlotViews(slots: List<PhotobookConfigurationCanvasSlot>) {
		recycleChildViews(slotViews, slots.size) { PhotobookSlotView(context) }
		val views = slotViews
		slots.sortedBy { it.id }
			.forEachIndexed { index, slot ->
				val view = views[index]
				view.slot = slot
				// The CONFIGURATOR fallback applies only when data is null.
				view.renderMode = data?.renderMode ?: RenderMode.CONFIGURATOR
				// Empty slots are only shown when the configurator UI is drawn
				view.visibility = if (view.renderMode.drawConfiguratorUi || !slot.isEmpty) {
					VISIBLE
				} else {
					GONE
				}
			}

		updateSlotViewClickListeners()
	}

	private fun updateTextViews(texts: List<PhotobookConfigurationCanvasText>) {
		// Works like updateSlotViews, with the extra class-name set passed to recycleChildViews.
		recycleChildViews(textViews, texts.size, insertTextsAfter) { PhotobookTextView(context) }
		val views = textViews
		texts.sortedBy { it.id }
			.forEachIndexed { index, text ->
				val view = views[index]
				view.textItem = text
				view.renderMode = data?.renderMode ?: RenderMode.CONFIGURATOR
				// Empty texts are only shown when the configurator UI is drawn
				view.visibility = if (view.renderMode.drawConfiguratorUi || !text.isEmpty) {
					VISIBLE
				} else {
					GONE
				}
			}

		updateTextViewClickListeners()
	}

	/**
	 * Touching the buttons here creates them lazily if they do not exist yet.
	 */
	fun toggleControlButtons(visible: Boolean) {
		deleteButton.visibility = if (visible) View.VISIBLE else View.GONE
		scaleButton.visibility = if (visible) View.VISIBLE else View.GONE
	}

	/**
	 * Without data the children keep their previous positions.
	 */
	override fun onLayout(isChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		val data = data ?: return

		// A leading single page draws on the right half; a realistic front cover moves left by its
		// own width so the right half of the double-width spread shows; a back cover keeps offset
		// 0 and shows the left half.
		val coverOffset = when {
			data.isLeadingSinglePage -> measuredWidth / 2
			data.renderMode.drawRealistically && data.isFrontCover -> -measuredWidth
			else -> 0
		}

		layoutSlots(coverOffset)
		layoutCliparts(coverOffset)
		layoutTexts(coverOffset)
		layoutSinglePageText()
		layoutControlButtons()

		// Images are requested after positioning because their target sizes and the isLayouted
		// check depend on the new layout; each layout pass restarts the loads and resets
		// loadingImages.
		updateImages()
	}

	override fun onDragEvent(event: DragEvent) = when (event.action) {
		// Returning true only for the clipart MIME type means only clipart drags deliver later
		// events to this view.
		DragEvent.ACTION_DRAG_STARTED -> event.clipDescription.getMimeType(0) == "clipart"
		DragEvent.ACTION_DROP -> {
			// The clip label carries the clipart item index; a drop without a numeric label or
			// onto the unused half of a single page is rejected.
			val itemIndex = event.clipDescription.label.toString().toIntOrNull()

			if (itemIndex == null ||
				(data?.isLeadingSinglePage == true && event.x < width / 2) ||
				(data?.isTrailingSinglePage == true && event.x > width / 2)) {
				false
			} else {
				// Example: width 1000 and event.x 750 on a leading single page gives (750 - 500) /
				// 500 = 0.5; event.x 250 on a trailing page gives 250 / 500 = 0.5.
				val x = when {
					data?.isLeadingSinglePage == true -> (event.x - width / 2.0) / (width / 2.0)
					data?.isTrailingSinglePage == true -> event.x / (width / 2.0)
					else -> event.x / width.toDouble()
				}
				val y = event.y / height.toDouble()

				clipartDroppedListener?.invoke(itemIndex, x, y)
				true
			}
		}
		else -> super.onDragEvent(event)
	}

	/**
	 * Moves the clipart to the end of the child list, then raises all texts so they still draw
	 * above cliparts, then the buttons and caption above those.
	 */
	fun bringClipartToFront(view: View) {
		(view as? PhotobookClipartView)?.also { clipartView ->
			clipartView.bringToFront()
			textViews.forEach { it.bringToFront() }
		}
		deleteButton.bringToFront()
		scaleButton.bringToFront()
		blankPageTextView?.bringToFront()
	}

	/**
	 * Each view's listener passes that view back, so one callback serves every view in the list.
	 */
	private fun <V : View> setClickListeners(views: List<V>, listener: (V) -> Unit) {
		views.forEach { v ->
			v.setOnClickListener { listener(v) }
		}
	}

	/**
	 * Clickability is cleared explicitly because removing the listener alone leaves a view
	 * clickable.
	 */
	private fun <V : View> removeClickListeners(views: List<V>) {
		views.forEach { v ->
			v.setOnClickListener(null)
			v.isClickable = false
		}
	}

	private fun updateSlotViewClickListeners() {
		if (slotClickListener == null) {
			removeClickListeners(slotViews)
		} else {
			// Slots whose style has a background stay clickable but do not invoke the callback.
			setClickListeners(slotViews) { view ->
				view.slot?.takeIf { slot ->
					!slot.style.hasBackground
				}?.also { slot ->
					slotClickListener?.invoke(slot)
				}
			}
		}
	}

	private fun updateClipartViewClickListeners() {
		if (clipartClickListener == null) {
			removeClickListeners(clipartViews)
		} else {
			setClickListeners(clipartViews) { view ->
				view.clipart?.also { clipart ->
					clipartClickListener?.invoke(clipart)
				}
			}
		}
	}

	private fun updateTextViewClickListeners() {
		if (textClickListener == null) {
			removeClickListeners(textViews)
		} else {
			setClickListeners(textViews) { view ->
				view.textItem?.also { text ->
					textClickListener?.invoke(text)
				}
			}
		}
	}

	/**
	 * The touch listener is set only when a view is created, so recycled clipart views keep
	 * theirs.
	 */
	private fun updateClipartViews(cliparts: List<PhotobookCanvasClipart>, selectedElementId: Int?) {
		recycleChildViews(clipartViews, cliparts.size, insertClipartsAfter) {
			PhotobookClipartView(context).apply {
				setOnTouchListener(PhotobookPageViewClipartTouchListener(this@PhotobookPageView))
			}
		}
		val views = clipartViews
		cliparts.sortedBy { it.id }
			.forEachIndexed { index, clipart ->
				val view = views[index]
				view.clipart = clipart
				// A clipart view is selected only when its id matches the selected element; null
				// selects none.
				view.isSelected = selectedElementId == clipart.id
			}

		updateClipartViewClickListeners()
	}

	/**
	 * The caption exists only for SINGLE pages in modes that draw it; it is created once and then
	 * kept until those conditions no longer hold.
	 */
	private fun updateBlankPageText(page: PhotobookConfigurationPage) {
		if (page.type == PhotobookPageType.SINGLE && data?.renderMode?.drawBlankPageText == true) {
			if (blankPageTextView == null) {
				blankPageTextView = TextView(context).also { view ->
					view.text = translations["configurator.page.emptyPage"]
					view.gravity = Gravity.CENTER_HORIZONTAL
					TextViewCompat.setTextAppearance(view, R.style.TextAppearance_Sellato_Caption)
					// Single page blank text is drawn before shading is. To ensure readability,
					// we add a shadow to the text.
					view.setShadowLayer(1f, 0f, 0f, Color.WHITE)

					addView(view)
				}
			}
		} else {
			removeView(blankPageTextView)
			blankPageTextView = null
		}
	}

	/**
	 * Right and bottom edges are rounded from the summed canvas values, so slots that touch in
	 * canvas units also touch in pixels.
	 */
	private fun layoutSlots(coverOffset: Int) {
		slotViews.forEach { view ->
			val slot = view.slot ?: return@forEach
			val left = canvasToView(slot.x) + coverOffset
			val top = canvasToView(slot.y)
			val right = canvasToView(slot.x + slot.width) + coverOffset
			val bottom = canvasToView(slot.y + slot.height)

			view.layout(left, top, right, bottom)
		}
	}

	/**
	 * clipart.x and clipart.y locate the rotated clipart's top-left corner, so the unrotated view
	 * is placed so its center matches the rotated box.
	 */
	private fun layoutCliparts(coverOffset: Int) {
		clipartViews.forEach { view ->
			val clipart = view.clipart ?: return@forEach
			// Top-left corner of the unrotated view that shares its center with the rotated clipart
			val (alignX, alignY) = canvasToViewCoords(
				clipart.x,
				clipart.y,
				clipart.width,
				clipart.height,
				clipart.rotation
			)
			// The padding pushes the view outward, keeping the clipart image itself at the
			// converted canvas box.
			val left = canvasToView(alignX) + coverOffset - view.paddingStart
			val top = canvasToView(alignY) - view.paddingTop
			val right = canvasToView(alignX + clipart.width) + coverOffset + view.paddingEnd
			val bottom = canvasToView(alignY + clipart.height) + view.paddingBottom

			view.layout(left, top, right, bottom)
			// Resetting translation removes any drag offset left from a gesture once the clipart
			// is laid out at its stored position.
			view.translationX = 0f
			view.translationY = 0f
			view.translationZ = 0f
			// A centered pivot makes the view rotate about the same center that canvasToViewCoords
			// computed.
			view.pivotX = view.width / 2f
			view.pivotY = view.height / 2f

			// The selected clipart gets its control buttons shown and moved to it on every layout.
			if (data?.selectedElementId == clipart.id) {
				toggleControlButtons(true)
				updateControlButtonPositions(view)
			}
		}
	}

	/**
	 * Unlike layoutSlots, the width and height are converted separately and added to the converted
	 * position.
	 */
	private fun layoutTexts(coverOffset: Int) {
		textViews.forEach { view ->
			val text = view.textItem ?: return@forEach
			val left = canvasToView(text.x) + coverOffset
			val top = canvasToView(text.y)
			val right = canvasToView(text.x) + coverOffset + canvasToView(text.width)
			val bottom = canvasToView(text.y) + canvasToView(text.height)

			view.layout(left, top, right, bottom)
		}
	}

	/**
	 * Centers the caption in the half opposite the page: the left half for a leading page, the
	 * right half for a trailing one.
	 */
	private fun layoutSinglePageText() {
		val offset = if (data?.isTrailingSinglePage == true) measuredWidth / 2 else 0

		blankPageTextView?.also { view ->
			val viewLeft = (((measuredWidth / 2) - view.measuredWidth) / 2) + offset
			val viewTop = (measuredHeight - view.measuredHeight) / 2

			view.layout(
				viewLeft,
				viewTop,
				viewLeft + view.measuredWidth,
				viewTop + view.measuredHeight
			)
		}
	}

	/**
	 * Both buttons sit at the origin; their real position comes from translation and rotation in
	 * updateControlButtonPositions.
	 */
	private fun layoutControlButtons() {
		deleteButton.layout(0, 0, deleteButton.measuredWidth, deleteButton.measuredHeight)
		scaleButton.layout(0, 0, scaleButton.measuredWidth, scaleButton.measuredHeight)
	}

	/**
	 * Clearing the bitmap makes drawBackground use the plain color until the new source loads;
	 * pageBackgroundSrc is only updated when a load starts.
	 */
	private fun updateBackground(background: PhotobookCanvasBackground) {
		pageBackgroundColor = background.style.backgroundColor ?: Color.WHITE

		if (background.src != pageBackgroundSrc) {
			pageBackgroundBitmap = null
		}
	}

	/**
	 * The center includes the current translation, so the buttons follow a clipart while it is
	 * dragged.
	 */
	fun updateControlButtonPositions(selectedView: View) {
		val width = selectedView.width.toFloat()
		val height = selectedView.height.toFloat()
		val rotation = selectedView.rotation
		val centerX = selectedView.left + selectedView.translationX + (width / 2.0)
		val centerY = selectedView.top + selectedView.translationY + (height / 2.0)

		updateDeleteButtonPosition(selectedView, centerX, centerY, rotation)
		updateScaleButtonPosition(width, height, centerX, centerY, rotation)
	}

	/**
	 * The vector points from the center to the right edge, one button height above the top edge,
	 * and is rotated with the clipart; example: 200 by 100 with a 40 px button at rotation 0 gives
	 * (100, -90).
	 */
	private fun updateDeleteButtonPosition(selectedView: View, centerX: Double, centerY: Double, rotation: Float) {
		val unrotatedEdgeX = centerX + (selectedView.width / 2.0)
		val unrotatedEdgeY = centerY - (selectedView.height / 2.0) - deleteButton.height
		vectorBetween(centerX, centerY, unrotatedEdgeX, unrotatedEdgeY, deleteButtonVector)
		deleteButtonVector.rotateInternal(rotation)

		deleteButton.translationX = (deleteButtonVector.x + centerX).toFloat()
		deleteButton.translationY = (deleteButtonVector.y + centerY).toFloat()
		// A top-left pivot rotates the button about the point that was just placed on the rotated
		// clipart.
		deleteButton.pivotX = 0f
		deleteButton.pivotY = 0f
		deleteButton.rotation = rotation
	}

	/**
	 * Places the button at the rotated bottom-right corner; example: 200 by 100 at rotation 0
	 * gives a half diagonal of 111.8 at atan2(100, 200) ≈ 0.46 rad, an offset of (100, 50).
	 */
	private fun updateScaleButtonPosition(width: Float, height: Float, centerX: Double, centerY: Double, rotation: Float) {
		val diagonalHalf = hypot(width.toDouble(), height.toDouble()).toFloat() / 2
		// atan2 uses radians already, but we use degrees so we have to convert it
		val degreeDiff = toRadians(rotation) + atan2(height.toDouble(), width.toDouble()).toFloat()
		scaleButton.translationX = (centerX + (diagonalHalf * cos(degreeDiff))).toFloat()
		scaleButton.translationY = (centerY + (diagonalHalf * sin(degreeDiff))).toFloat()
		scaleButton.pivotX = 0f
		scaleButton.pivotY = 0f
		scaleButton.rotation = rotation
	}

	private fun updateImages() {
		val data = data ?: return
		val canvas = data.page.canvas
		val hasBackground = canvas.background.src.isNotEmpty()
		val drawRealistically = data.renderMode.drawRealistically

		// Counts every load expected to decrement: slots with a photo, every clipart, a background
		// with a source, and shading in realistic modes; slot placeholder loads are not counted.
		loadingImages = (canvas.slots.count { it.photo != null } // Slot images
			+ canvas.cliparts.size // Clipart images
			+ (if (hasBackground) 1 else 0) // Background image
			+ (if (drawRealistically) 1 else 0)) // Shading image

		updateBackgroundImage(data)
		updateShadingImage(data)
		updateSlotImages()
		updateClipartImages()
	}

	private fun updateBackgroundImage(data: Data) {
		val background = data.page.canvas.background

		// An empty source keeps the flat color from updateBackground and starts no load.
		if (background.src.isEmpty()) return

		val target = object : Target {
			override fun onBitmapFailed(error: Exception?, errorDrawable: Drawable?) {
				loadingImages--
			}

			override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit

			override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
				loadingImages--
				pageBackgroundBitmap = bitmap
				pageBackgroundBitmapLoadingTarget = null
				invalidate()
			}
		}

		// A single page's background covers one half; a realistic front or back cover needs the
		// whole spread, twice the view width, drawn with the cover offset.
		val backgroundWidth = when {
			data.page.type == PhotobookPageType.SINGLE -> width / 2
			(data.isFrontCover || data.isBackCover) && data.renderMode.drawRealistically ->
				width * 2
			else -> width
		}

		val cropCoordinates = CropCoordinates(
			x1 = background.x1,
			y1 = background.y1,
			x2 = background.x2,
			y2 = background.y2
		)
		// The scale factor selects the background variant and its size from imagePaths.
		val scaleFactor = (width / cropCoordinates.width).roundToInt()
		val backgroundSize = imagePaths.photobookPageBackgroundSize(data.page.type, scaleFactor)
		val backgroundUrl = imagePaths.photobookPageBackground(background, scaleFactor)
		pageBackgroundSrc = background.src

		// Picasso only keeps a weak reference to the target
		pageBackgroundBitmapLoadingTarget = target

		picasso.load(backgroundUrl)
			.resize(backgroundSize, cropCoordinates, backgroundWidth, height)
			.transform(
				CropTransformation(
					cropCoordinates,
					backgroundWidth.toDouble() / height,
					background.rotation / 90,
					backgroundWidth,
					height,
					background.mirrorH
				)
			)
			.noFade()
			.into(target)
	}

	private fun updateShadingImage(data: Data) {
		// Non-realistic modes drop the shading and start no load, matching updateImages, which
		// does not count one there.
		if (!data.renderMode.drawRealistically) {
			pageShadingBitmap = null
			invalidate()
		} else {
			val target = object : Target {
				override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
					loadingImages--
					pageShadingBitmap = bitmap
					pageShadingBitmapLoadingTarget = null
					invalidate()
				}

				override fun onBitmapFailed(error: Exception?, errorDrawable: Drawable?) {
					loadingImages--
				}

				override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
			}

			// The asset name is cover-<cover> or binding-<binding>, then _<orientation>, then
			// _right for the front cover, _left for the back cover, or a paper suffix for the
			// printing type checked here, then .webp.
			val path = buildString {
				val info = data.displayConfig.info

				if (data.page.type == PhotobookPageType.COVER) {
					append("cover-")
					append(info.cover)
				} else {
					append("binding-")
					append(info.binding)
				}
				append("_")
				append(info.orientation)

				if (data.isFrontCover) {
					append("_right")
				} else if (data.isBackCover) {
					append("_left")
				} else if (info.printing == "echtfotobuch") {
					append("_paper-")
					append(info.paper)
				}

				append(".webp")
			}
			val url = createAndroidAssetUrl(path)

			// The old shading stays drawn while the same asset reloads; it is cleared only when
			// the asset name changes.
			if (url != pageShadingSrc) {
				pageShadingSrc = url
				pageShadingBitmap = null
			}

			// Picasso only keeps a weak reference to the target
			pageShadingBitmapLoadingTarget = target

			picasso.load(pageShadingSrc)
				.resize(width, height)
				.into(target)
		}
	}

	private fun updateSlotImages() = slotViews.forEach { view ->
		val slot = view.slot ?: return@forEach
		val photo = slot.photo

		// Views without a layout yet are skipped, since their measured size is the target size.
		if (!view.isLayouted()) return@forEach

		if (photo != null) {
			val photoRequest = picasso.load(imageStorage.getImageUrl(photo.image))
				.resize(photo.image.size, photo.cropCoordinates, view.measuredWidth, view.measuredHeight)
				// The crop transformations also apply rotations & mirroring
				.transform(CropTransformation(photo.cropCoordinates, slot.aspectRatio, photo.rotations, view.measuredWidth, view.measuredHeight, photo.mirrorH))
				.transform(ImageEffectTransformation(context, photo.image.imageEffect))
				.configureFade()
				.placeholder(R.drawable.product_image_placeholder_lowres)

			// Only a photo load decrements the counter; placeholders are not counted in
			// updateImages.
			photoRequest.intoWithShimmer(view) {
				loadingImages--
			}
		} else {
			if (!slot.style.hasBackground) {
				val placeholderRequest = picasso.load(R.drawable.product_image_placeholder)
					.config(Bitmap.Config.RGB_565)
					.resize(view.measuredWidth, view.measuredHeight)
					.centerCrop()
					.placeholder(R.drawable.product_image_placeholder_lowres)

				placeholderRequest.into(view)
			} else {
				// Empty slots whose style has a background show no image.
				view.setImageDrawable(null)
			}
		}
	}

	private fun updateClipartImages() {
		clipartViews.forEach { view ->
			val clipart = view.clipart ?: return@forEach
			// The view tag holds the id of the last clipart shown, so only a newly assigned
			// clipart fades in with a placeholder.
			val viewUpdated = view.tag != clipart.id
			view.tag = clipart.id

			// Round up to the next step of 10
			val targetWidth = view.paddedWidth / 10 * 10 + 10
			val targetHeight = view.paddedHeight / 10 * 10 + 10

			picasso.load(imagePaths.photobookClipart(clipart, targetWidth))
				.resize(targetWidth, targetHeight)
				.tag("${clipart.src}$targetWidth$targetHeight")
				.transform(MirrorTransformation(0, clipart.mirrorH))
				.configureFade(viewUpdated)
				.into(view) {
					loadingImages--
				}
		}
	}

	/**
	 * The bitmap offset matches the layout's coverOffset so the background lines up with the page
	 * elements.
	 */
	private fun drawBackground(data: Data, canvas: Canvas) {
		if (pageBackgroundBitmap == null) {
			canvas.drawColor(pageBackgroundColor)
		} else {
			canvas.drawBitmap(
				pageBackgroundBitmap ?: return,
				when {
					data.isLeadingSinglePage -> width / 2f
					data.renderMode.drawRealistically && data.isFrontCover -> -width.toFloat()
					else -> 0f
				},
				0f,
				null
			)
		}
	}

	private fun drawShading(canvas: Canvas) {
		// The bitmap was resized to the view size, so it is drawn at the origin over the whole
		// page.
		pageShadingBitmap?.also {
			canvas.drawBitmap(it, 0f, 0f, null)
		}
	}

	/**
	 * Only CONFIGURATOR and OVERVIEW call this, so measuredWidth here spans the full spread.
	 */
	private fun drawFold(canvas: Canvas, page: PhotobookConfigurationPage, displayConfig: PhotobookDisplayConfig) {
		val foldCenter = width / 2f

		if (page.type == PhotobookPageType.COVER && displayConfig.coverSpineWidth > 0) {
			val totalCoverWidth = 2 * displayConfig.coverPageWidth + displayConfig.coverSpineWidth
			// Example: measuredWidth 820 for 410 cover units with a 10-unit spine gives 20 px, so
			// lines at the center ± 10.
			val spineThickness = ((measuredWidth / totalCoverWidth.toDouble()) * displayConfig.coverSpineWidth).toFloat()

			val spineLeft = foldCenter - (spineThickness / 2)
			val spineRight = foldCenter + (spineThickness / 2)
			canvas.drawLine(spineLeft, 0f, spineLeft, canvas.height.toFloat(), foldPaint)
			canvas.drawLine(spineRight, 0f, spineRight, canvas.height.toFloat(), foldPaint)
		} else {
			canvas.drawLine(foldCenter, 0f, foldCenter, canvas.height.toFloat(), foldPaint)
		}
	}

	/**
	 * The white rect is always painted over the unused half of a single page, and the tinted
	 * drawable is added only in modes that allow it.
	 */
	private fun drawBlankPageBackground(page: PhotobookConfigurationPage, data: Data, canvas: Canvas) {
		val drawable = blankPageBackgroundDrawable
		if (page.type == PhotobookPageType.SINGLE) {
			if (data.isTrailingSinglePage) {
				canvas.drawRect(width / 2f, 0f, width.toFloat(), height.toFloat(), blankPageBackgroundPaint)
				drawable?.setBounds(width / 2, 0, width, height)
			} else {
				canvas.drawRect(0f, 0f, width / 2f, height.toFloat(), blankPageBackgroundPaint)
				drawable?.setBounds(0, 0, width / 2, height)
			}
			if (data.renderMode.drawBlankPageBackground) drawable?.draw(canvas)
		}
	}

	/**
	 * Rounds to the nearest pixel, e.g. 123.4 units at scale 0.4 give 49.36, so 49.
	 */
	private fun canvasToView(value: Number) = (value.toDouble() * canvasToViewScale).roundToInt()

	private fun RequestCreator.configureFade(viewIsUpdated: Boolean = true): RequestCreator {
		// PREVIEW images never fade but keep their placeholder.
		return if (data?.renderMode == RenderMode.PREVIEW) {
			noFade()
		} else {
			// Images of unchanged views are shown without fading and placeholder
			if (viewIsUpdated) return this

			noFade().noPlaceholder()
		}
	}

	/**
	 * Example: a 100 by 50 clipart at (200, 100) rotated 180° gives (100, 50): the box turned
	 * about its corner spans x 100 to 200 and y 50 to 100.
	 */
	private fun canvasToViewCoords(
		x: Double,
		y: Double,
		width: Double,
		height: Double,
		rotation: Double
	): PointF {
		val halfWidth = width / 2
		val halfHeight = height / 2

		val halfWidthCorner = vectorBetween(x, y, x + halfWidth, y + halfHeight).rotate(rotation.toFloat())
		// Using half corners because the rotation point is through the center
		val x = halfWidthCorner.x + x - halfWidth
		val y = halfWidthCorner.y + y - halfHeight
		return PointF(x, y)
	}

	/**
	 * Converts a view's padded content box into fractions of the page, the reverse of
	 * canvasToViewCoords.
	 */
	fun getCanvasRect(view: View): RectF {
		val viewLeft = (view.left + view.translationX + view.paddingStart).toDouble()
		val viewTop = (view.top + view.translationY + view.paddingTop).toDouble()
		val viewWidth = view.paddedWidth
		val viewHeight = view.paddedHeight

		// Center point of the view. This does not consider the rotation
		val centerX = viewLeft + (viewWidth / 2.0)
		val centerY = viewTop + (viewHeight / 2.0)

		// Rotate the vector from the center to the top-left corner by the view's rotation
		val rotationPivot = vectorBetween(centerX, centerY, viewLeft, viewTop)
		val rotatedRotationPivot = rotationPivot.rotate(view.rotation)

		val rotatedCenterX = centerX + rotatedRotationPivot.x
		val rotatedCenterY = centerY + rotatedRotationPivot.y

		// Single pages divide by half the width, so 0 to 1 covers just that page; example: width
		// 1000 and a corner at 750 on a leading page gives (750 - 500) / 500 = 0.5.
		return when {
			data?.isLeadingSinglePage == true -> RectF(
				left = (rotatedCenterX - width / 2f) / (width / 2f),
				top = rotatedCenterY / height,
				right = (rotatedCenterX + viewWidth - width / 2f) / (width / 2f),
				bottom = (rotatedCenterY + viewHeight) / height
			)
			data?.isTrailingSinglePage == true -> RectF(
				left = rotatedCenterX / (width / 2f),
				top = rotatedCenterY / height,
				right = (rotatedCenterX + viewWidth) / (width / 2f),
				bottom = (rotatedCenterY + viewHeight) / height
			)
			else -> RectF(
				left = rotatedCenterX / width,
				top = rotatedCenterY / height,
				right = (rotatedCenterX + viewWidth) / width,
				bottom = (rotatedCenterY + viewHeight) / height
			)
		}
	}

	/**
	 * Each mode switches individual drawing features; COVER differs from PREVIEW only in
	 * drawProportionally, which makes onMeasure size just one cover half.
	 */
	enum class RenderMode {
		CONFIGURATOR {
			override val drawBlankPageText = true
			override val drawOutline = true
			override val drawFold = true
			override val drawConfiguratorUi = true
			override val drawBlankPageBackground = true
			override val drawRealistically = false
			override val drawProportionally = true
		},
		OVERVIEW {
			override val drawBlankPageText = false
			override val drawOutline = true
			override val drawFold = true
			override val drawConfiguratorUi = false
			override val drawBlankPageBackground = true
			override val drawRealistically = false
			override val drawProportionally = true
		},
		PREVIEW {
			override val drawBlankPageText = false
			override val drawOutline = false
			override val drawFold = false
			override val drawConfiguratorUi = false
			override val drawBlankPageBackground = false
			override val drawRealistically = true
			override val drawProportionally = true
		},
		COVER {
			override val drawBlankPageText = false
			override val drawOutline = false
			override val drawFold = false
			override val drawConfiguratorUi = false
			override val drawBlankPageBackground = false
			override val drawRealistically = true
			override val drawProportionally = false
		};

		abstract val drawBlankPageText: Boolean
		abstract val drawOutline: Boolean
		abstract val drawFold: Boolean
		abstract val drawConfiguratorUi: Boolean
		abstract val drawBlankPageBackground: Boolean
		abstract val drawRealistically: Boolean
		abstract val drawProportionally: Boolean
	}

	/**
	 * pagePosition and pageCount are kept private and only used to derive page roles. Example with
	 * pageCount 10: a cover at 0 is the front and at 9 the back; a single page at 1 is leading and
	 * at 9 trailing, or at 8 in realistic modes.
	 */
	data class Data(
		val displayConfig: PhotobookDisplayConfig,
		val page: PhotobookConfigurationPage,
		val selectedElementId: Int?,
		private val pagePosition: Int,
		private val pageCount: Int,
		val isEditable: Boolean,
		val renderMode: RenderMode
	) {
		val isFrontCover get() = page.type == PhotobookPageType.COVER && pagePosition == 0
		val isBackCover get() = page.type == PhotobookPageType.COVER && pagePosition == lastPagePosition
		val isLeadingSinglePage get() = page.type == PhotobookPageType.SINGLE && pagePosition == 1
		val isTrailingSinglePage
			get() = page.type == PhotobookPageType.SINGLE && pagePosition == trailingSinglePagePosition
		val trailingSinglePagePosition
			get() = if (renderMode.drawRealistically) lastPagePosition - 1 else lastPagePosition

		private val lastPagePosition get() = pageCount - 1
	}
}
