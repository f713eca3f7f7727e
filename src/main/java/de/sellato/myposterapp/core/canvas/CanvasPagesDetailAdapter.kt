/*
 * Base RecyclerView list adapter for canvas pages. Subclasses call bindPage to route click, drag
 * and scale events from each CanvasView to adapter-level listener properties, tagged with the page
 * id or index. While move mode is on, bindPage also runs shake animations on slots. Slot views act
 * as drop targets for canvas-image drags: they grow while hovered and report drops through
 * imageDroppedOnSlotListener. animatePageScaling fits a page to the RecyclerView width and a
 * maximum item height, animating and scrolling when the height changes, then fires
 * animationFinishedCallback once; it needs the weak RecyclerView reference set in
 * onAttachedToRecyclerView.
 */
package de.sellato.myposterapp.core.canvas

import android.animation.Animator
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.config.isMimeTypeCanvasImage
import de.sellato.myposterapp.core.common.util.MutableSizeF
import de.sellato.myposterapp.core.common.util.RectF
import de.sellato.myposterapp.core.common.util.functions.getLong
import de.sellato.myposterapp.core.model.domain.canvas.CanvasClipart
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasSlot
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasText
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageView
import de.sellato.myposterapp.core.ui.view.canvas.CanvasView
import de.sellato.myposterapp.core.ui.view.util.doOnEnd
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.core.util.DragHelper
import de.sellato.myposterapp.core.util.IntervalTimer
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.doOnLayouted
import de.sellato.myposterapp.core.util.getLayoutSize
import de.sellato.myposterapp.core.util.getVerticalMargin
import de.sellato.myposterapp.core.util.isLayouted
import de.sellato.myposterapp.core.util.setScale
import de.sellato.myposterapp.core.util.shake
import de.sellato.myposterapp.core.util.image.ResizeHelpers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Base adapter for canvas pages.
 */
abstract class CanvasPagesDetailAdapter<T, VH: RecyclerView.ViewHolder>(
	protected val translations: Translations,
	protected val lifecycleOwnerLiveData: LiveData<LifecycleOwner>,
	callback: GenericDiffItemCallback<T>
) : ListAdapter<T, VH>(callback) {
	/**
	 * The wrappers installed by bindPage read these properties when an event fires, not when
	 * binding, so a listener reassigned after binding still receives events.
	 */
	var pageClickListener: ((pageId: Int) -> Unit)? = null
	var slotClickListener: ((pageIndex: Int, slot: ConfigurationCanvasSlot) -> Unit)? = null
	var textClickListener: ((pageIndex: Int, text: ConfigurationCanvasText) -> Unit)? = null
	var clipartClickListener: ((clipart: CanvasClipart) -> Unit)? = null
	var clipartDroppedListener: ((slotIndex: Int, x: Double, y: Double) -> Unit)? = null
	var imageDroppedOnSlotListener: ((pageIndex: Int, slot: ConfigurationCanvasSlot, instanceId: String, eventId: String) -> Unit)? = null
	var elementDragStartedListener: (() -> Unit)? = null
	var elementDragFinishedListener: ((id: Int, rect: RectF) -> Unit)? = null
	var elementDragCanceledListener: (() -> Unit)? = null
	var elementScaleFinishedListener: ((id: Int, rect: RectF, rotation: Double) -> Unit)? = null
	var elementDeleteListener: (() -> Unit)? = null
	var elementEditListener: (() -> Unit)? = null
	var slotDragStartedListener: ((pageId: Int) -> Unit)? = null
	var slotDragEndedListener: (() -> Unit)? = null

	var addPageButtonClickListener: (() -> Unit)? = null
	var templateButtonClickListener: (() -> Unit)? = null
	var overviewButtonClickListener: (() -> Unit)? = null
	var previewButtonClickListener: (() -> Unit)? = null
	var shippingPriceLabelClicked: (() -> Unit)? = null

	/**
	 * invokeAnimationFinishedCallback sets this back to null after a successful call, so it must
	 * be set again before each wait.
	 */
	var animationFinishedCallback: (() -> Unit)? = null

	/**
	 * One flag is shared by every slot drag listener on every page. It is reset on
	 * ACTION_DRAG_STARTED so that only the first ACTION_DRAG_ENDED, out of the many slot views
	 * receiving it, calls slotDragEndedListener and cancels shaking.
	 */
	private var hasProcessedDragEnd = false

	/**
	 * Shows the save info views and starts refreshing the saved timestamp label.
	 */
	protected fun bindFooterSaveToAccount(timestampTextView: TextView,
									  saveInfoTextView:TextView,
									  showSaveInfo: Boolean,
									  savedTimestamp: Long?,
									  showDirectlyDownloadNotice: Boolean,
									  productType: String) {
		// The timestamp is shown only with showSaveInfo, while the info text is also shown for the
		// direct-download notice.
		timestampTextView.visibility = if(showSaveInfo) View.VISIBLE else View.GONE
		saveInfoTextView.visibility = if(showSaveInfo || showDirectlyDownloadNotice) View.VISIBLE else View.GONE
		// A null timestamp starts no refresh, so the timestamp view keeps whatever text and timer
		// tag it already had.
		if (savedTimestamp != null) startTimestampRefresh(timestampTextView, savedTimestamp, productType)
		saveInfoTextView.text = translations["configurator.$productType.saveInfoSuccess"]
	}

	protected data class PageBaseData(
		val isSelected: Boolean,
		val isInactive: Boolean,
		val isMoveMode: Boolean,
		val selectedElementId: Int?
	)

	/**
	 * Keyed by page id. A present key means shaking was already started for that page, so
	 * rebinding the same page in move mode does not stack a second set of animators.
	 */
	private val shakeAnimators = mutableMapOf<Int, ArrayList<Animator>>()

	/**
	 * Sets up all the basic listeners for a [CanvasPageView].
	 */
	protected fun bindPage(
		pageInnerLayout: View,
		pageView: CanvasPageView,
		canvasView: CanvasView,
		pageId: Int,
		baseData: PageBaseData
	) {
		pageInnerLayout.setOnClickListener { pageClickListener?.invoke(pageId) }

		pageInnerLayout.isSelected = baseData.isSelected

		/**
		 * Inactive pages are drawn at 10% opacity.
		 */
		pageInnerLayout.alpha = if (baseData.isInactive) 0.1f else 1.0f

		pageView.setOnClickListener {
			pageClickListener?.invoke(pageId)
		}

		canvasView.setOnClickListener {
			pageClickListener?.invoke(pageId)
		}

		canvasView.slotClickListener =  {
			slotClickListener?.invoke(pageId, it)
		}

		canvasView.clipartClickListener = {
			clipartClickListener?.invoke(it)
		}

		canvasView.textClickListener =  {
			textClickListener?.invoke(pageId, it)
		}

		canvasView.clipartDroppedListener = { slotIndex: Int, x: Double, y: Double ->
			clipartDroppedListener?.invoke(slotIndex, x, y)
		}

		canvasView.elementDragStartedListener = {
			elementDragStartedListener?.invoke()
		}

		canvasView.elementDragFinishedListener = { id, rect ->
			elementDragFinishedListener?.invoke(id, rect)
		}

		canvasView.elementDragCanceledListener = { elementDragCanceledListener?.invoke() }

		canvasView.elementScaleFinishedListener = { id, rect, rotation ->
			elementScaleFinishedListener?.invoke(id, rect, rotation)
		}

		canvasView.elementDeleteListener = { elementDeleteListener?.invoke() }

		canvasView.elementEditListener = { elementEditListener?.invoke() }

		/**
		 * canvasSize is read once, and each animator is added only when its slot view is laid out,
		 * so the list can keep growing after bindPage returns. Only slots whose style explicitly
		 * has no background shake; a null style is skipped here.
		 */
		if(baseData.isMoveMode && !shakeAnimators.containsKey(pageId)) {
			val canvasSize = getLayoutSize(canvasView)

			val animators = ArrayList<Animator>()
			shakeAnimators[pageId] = animators

			canvasView.slotViews.forEach{ slotView ->
				if(slotView.slot?.style?.hasBackground == false) {
					slotView.doOnLayouted {
						it.rotation = 0f
						val animator = it.shake(canvasSize)
						animators.add(animator)
					}
				}
			}
		} else if(!baseData.isMoveMode) {
			cancelShakeAnimators()
		}

		/**
		 * Drop targets need the canvas size for the hover scale, so nothing below is set up
		 * without canvas data.
		 */
		val canvas = canvasView.data?.canvas
		if (canvas != null) {
			canvasView.slotViews.forEach { slotView ->
				if(slotView.slot?.style?.hasBackground != true) {
					if (slotView.slot?.photo?.image != null) {
						val instanceId = slotView.slot?.photo!!.image!!.instanceId
						DragHelper(slotView, instanceId, slotView.slot?.id.toString(), "page_image").setup {
							slotDragStartedListener?.invoke(pageId)
						}
					} else {
						// Slots without a photo lose any long-click handler left from an earlier
						// binding of a recycled view.
						slotView.setOnLongClickListener(null)
						slotView.isLongClickable = false
					}
					slotView.setOnDragListener { _, event ->
						val action = event.action
						slotView.slot?.let { slot ->
							val label = event.clipDescription?.label
							if(action == DragEvent.ACTION_DRAG_STARTED) {
								hasProcessedDragEnd = false
								// Returning whether the first MIME type is a canvas image decides
								// whether this view receives the rest of this drag's events.
								return@setOnDragListener isMimeTypeCanvasImage(event.clipDescription.getMimeType(0))
							} else if (canvasView.isSelected && label != slot.id.toString()) {
								when(action) {
									DragEvent.ACTION_DRAG_ENTERED -> {
										// Scale the slot relative to its size on the canvas
										val scaleFactor =  (slot.width + slot.height) / 2.0 / ((canvas.width + canvas.height) / 2.0)
										val scale = (0.03 / (scaleFactor)) + 1

										slotView.animate().scaleX(scale.toFloat()).scaleY(scale.toFloat()).setDuration(
											200L).setInterpolator(OvershootInterpolator(5f))
											.setListener(null)
											.start()
										slotView.elevation = 1f
									}
									DragEvent.ACTION_DRAG_LOCATION -> {
										return@setOnDragListener false
									}
									DragEvent.ACTION_DROP -> {
										// The instance id is the text of the second clip item.
										// With a single item nothing is reported, but the drop is
										// still accepted by returning true.
										val sequence = event.clipData?.let {
											if (it.itemCount > 1) it.getItemAt(1).text.toString() else null
										}
										// The first MIME type is passed on as the event id.
										val eventId = event.clipDescription.getMimeType(0)
										sequence?.run { imageDroppedOnSlotListener?.invoke(pageId, slot, this, eventId) }
										return@setOnDragListener true
									}
									// Exit and end both shrink the slot back; only the end also
									// finishes the drag.
									DragEvent.ACTION_DRAG_EXITED,
									DragEvent.ACTION_DRAG_ENDED -> {
										slotView.animate().scaleX(1f).scaleY(1f).setDuration(
											200L
										).setInterpolator(OvershootInterpolator(5f))
											.setListener(null)
											.start()
										slotView.elevation = 0f

										if(action == DragEvent.ACTION_DRAG_ENDED && !hasProcessedDragEnd) {
											hasProcessedDragEnd = true
											slotDragEndedListener?.invoke()

											cancelShakeAnimators()
										}
									}
									else -> return@setOnDragListener false
								}
							} else {
								// Drags ignored above, on an unselected canvas or over their own
								// slot, still end the drag once.
								if(action == DragEvent.ACTION_DRAG_ENDED && !hasProcessedDragEnd) {
									hasProcessedDragEnd = true
									slotDragEndedListener?.invoke()

									cancelShakeAnimators()
								}
							}
						}

						return@setOnDragListener false
					}
				}
			}
		}
	}

	/**
	 * Removing every entry lets the next move-mode bind start fresh animators for each page.
	 */
	private fun cancelShakeAnimators() {
		shakeAnimators.forEach { (_, animators) ->
			animators.forEach { it.cancel() }
		}

		shakeAnimators.clear()
	}

	/**
	 * If the RecyclerView has no width yet, or its parent is not laid out, the call reposts itself
	 * to pageLayout and retries with no limit. This also covers a detached adapter, whose null
	 * reference gives width 0.
	 */
	fun animatePageScaling(
		pageLayout: View,
		pageView: CanvasPageView,
		captionView: View,
		isSelected: Boolean,
		wasSelected: Boolean
	) {
		val recyclerView = recyclerViewRef?.get()

		val parentWidth: Int = recyclerView?.width ?: 0

		if(parentWidth == 0) {
			pageLayout.post{ animatePageScaling(pageLayout, pageView, captionView, isSelected, wasSelected) }
			return
		}

		val parentView = recyclerViewRef?.get()?.parent
		val isLayouted = parentView is ViewGroup && parentView.isLayouted

		if (!isLayouted) {
			pageLayout.post{ animatePageScaling(pageLayout, pageView, captionView, isSelected, wasSelected) }
			return
		}

		val pageViewMargins = (pageView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
		val pageViewMargins2 = (pageView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0

		// The width constraint is the RecyclerView width minus the page view's start and end
		// margins.
		val constraintInPx = (parentWidth - pageViewMargins - pageViewMargins2).toDouble()

		// A null limit means unbounded. Unselected items use the smaller of the two limits.
		val selectedMaxHeight = selectedMaxPageItemHeight ?: Int.MAX_VALUE
		val defaultMaxHeight = defaultMaxPageItemHeight ?: Int.MAX_VALUE
		val maxHeightForItem = if (isSelected) selectedMaxHeight else min(selectedMaxHeight, defaultMaxHeight)

		// The caption is measured first, at most as wide as the page and with unbounded height, so
		// its height can be taken out of the budget.
		captionView.measure(
			View.MeasureSpec.makeMeasureSpec(constraintInPx.roundToInt(), View.MeasureSpec.AT_MOST),
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
		)
		val verticalPaddings = pageLayout.paddingTop + pageLayout.paddingBottom
		val pageViewMargin = pageView.getVerticalMargin()
		val captionMargin = captionView.getVerticalMargin()
		val nonPageHeight = verticalPaddings + pageViewMargin + captionView.measuredHeight + captionMargin
		// Example: a 1200 px item limit, 40 px padding, 20 px page margin, 60 px caption and 20 px
		// caption margin leave 1060 px for the page.
		val constraintInPxForPage = maxHeightForItem - nonPageHeight

		val actualSize = pageView.totalPageSize
		val actualWidth = actualSize.width
		val actualHeight = actualSize.height
		// One reused MutableSizeF receives the fitted size, so each call overwrites the previous
		// result.
		resizeResult.apply {
			ResizeHelpers.resizeToConstraint(
				actualWidth, actualHeight,
				constraintInPx, constraintInPxForPage.toDouble(), true,
				resultSize = this
			)

			val targetWidth = width
			val targetHeight = height

			val targetWidthPx = targetWidth.roundToInt()
			val targetHeightPx = targetHeight.roundToInt()

			val layoutInvalid: Boolean = pageView.height - targetHeightPx != 0

			// Before the first layout, or when the height already matches, the size is applied
			// directly without animation and the finished callback is posted.
			if (!pageView.isLaidOut || !layoutInvalid) {
				pageView.layoutParams.apply {
					width = targetWidthPx
					height = targetHeightPx
					pageView.layoutParams = this
				}

				pageLayout.layoutParams.apply {
					height = ViewGroup.LayoutParams.WRAP_CONTENT
					pageLayout.layoutParams = this
				}

				recyclerViewRef?.get()?.post {
					invokeAnimationFinishedCallback()
				}

				return
			}

			// diff is positive when the page shrinks. Example: 800 px to 600 px gives diff 200 and
			// scale 0.75.
			val diff = pageView.height - targetHeightPx
			val scale = targetHeightPx.toFloat() / pageView.height.toFloat()

			((pageView.tag) as? Animator).apply { this?.cancel() }

			// When growing, the outer layout is enlarged first so the page has room while it
			// scales up.
			if(targetHeightPx > pageView.height) {
				pageLayout.layoutParams.apply {
					height = pageLayout.height - pageView.height + targetHeightPx
					pageLayout.layoutParams = this
				}
			}

			// The scale pivots on the centre, so the page shrinks or grows evenly on both sides.
			pageView.pivotX = pageView.width.toFloat() / 2f
			pageView.pivotY = pageView.height.toFloat() / 2f

			pageView.animate()
				.scaleX(scale).scaleY(scale)
				.setDuration(300L)
				.setInterpolator(FastOutSlowInInterpolator())
				.doOnEnd {
					// At the end, the visual scale is swapped for the real layout size, so the
					// page looks the same but is laid out at the new size.
					pageView.setScale(1f)
					pageView.layoutParams.apply {
						width = targetWidthPx
						height = targetHeightPx
						pageView.layoutParams = this
					}

					pageLayout.layoutParams.apply {
						height = ViewGroup.LayoutParams.WRAP_CONTENT
						pageLayout.layoutParams = this
					}

					// After the next RecyclerView layout, the listener removes itself and scrolls
					// by -(diff/2), for example −100 px for diff 200, before posting the finished
					// callback.
					if (isSelected || wasSelected) {
						recyclerViewRef?.get()?.let { layoutRecyclerView ->
							layoutRecyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
								override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
									v.removeOnLayoutChangeListener(this)
									val targetScrollY = -(diff / 2)
									layoutRecyclerView.scrollBy(0, targetScrollY)
									layoutRecyclerView.post {
										invokeAnimationFinishedCallback()
									}
								}
							})
						}
					}
				}
				.apply { start(); pageView.tag = Unit }

			if (isSelected || wasSelected) {
				recyclerViewRef?.get()?.apply {
					// The offset centres a selected item within the limit. Example: a 1200 px
					// limit with 600 px page plus 140 px extras gives 600 − 370 = 230.
					val offsetScrollYForItemHeight = if(isSelected) (maxHeightForItem / 2) - ((targetHeightPx + nonPageHeight) / 2) else 0
					val layoutY = pageLayout.top - offsetScrollYForItemHeight
					val scrollTargetY = (diff / 2)
					smoothScrollBy(0, layoutY + scrollTargetY)
				}
			}
		}
	}

	/**
	 * Both limits feed animatePageScaling, where null means no limit.
	 */
	var defaultMaxPageItemHeight: Int? = null
	var selectedMaxPageItemHeight: Int? = null

	private val resizeResult = MutableSizeF()

	/**
	 * Held weakly and cleared on detach, so the adapter does not keep the RecyclerView in memory.
	 */
	private var recyclerViewRef: WeakReference<RecyclerView>? = null

	final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		recyclerViewRef = WeakReference(recyclerView)
	}

	final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
		recyclerViewRef?.clear()
		recyclerViewRef = null
	}

	/**
	 * Invokes [animationFinishedCallback] once, if the lifecycle owner is active.
	 */
	protected fun invokeAnimationFinishedCallback() {
		// The callback fires only when a lifecycle owner is present and active. Otherwise it stays
		// set for a later call.
		lifecycleOwnerLiveData.value?.run {
			if (isActive) {
				animationFinishedCallback?.invoke()
				animationFinishedCallback = null
			}
		}
	}

	private fun startTimestampRefresh(view: TextView, savedTimestamp: Long, productType: String) {
		// Until the LiveData holds an owner, the refresh retries on the view's next posted run.
		val lifecycleOwner = lifecycleOwnerLiveData.value ?: run {
			view.post {
				startTimestampRefresh(view, savedTimestamp, productType)
			}
			return
		}
		val context = view.context
		val updateInterval = context.getLong(R.integer.canvas_timestamp_update_interval_milliseconds)
		// A timer kept in the view's tag is reused across binds. A new one is built with the
		// configured interval only when the tag holds none.
		val intervalTimer = view.tag as? IntervalTimer ?: IntervalTimer(lifecycleOwner, updateInterval, 0L)
		intervalTimer.start {
			val durationMillis = System.currentTimeMillis() - savedTimestamp
			// Under a minute shows the seconds text. Otherwise whole minutes are shown, for
			// example 150000 ms gives 2, filling "[NUMBER]" in the plural string.
			val durationLabel = if (durationMillis < TimeUnit.MINUTES.toMillis(1)) {
				translations["configurator.$productType.saveTextSeconds"]
			} else {
				val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis)
				translations.quantityString(minutes.toInt(), "configurator.$productType.saveTextMinutes")
						.replace(
							"[NUMBER]",
							minutes.toString()
						)
			}

			view.text = durationLabel
		}
		// Storing the timer in the tag is what lets the next bind of this view find and reuse it.
		view.tag = intervalTimer
		// Restart the timer with its current callback
		intervalTimer.handler.removeCallbacks(intervalTimer.tick)
		intervalTimer.callback?.let { intervalTimer.start(it) }
	}

}
