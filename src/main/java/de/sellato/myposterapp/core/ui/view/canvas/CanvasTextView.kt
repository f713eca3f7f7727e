/*
 * A custom view that renders one canvas text element and forwards touches to an element touch
 * listener. Assigning data configures the text paint and the border renderer, sets rotation and
 * line list, and starts an asynchronous typeface load when the font or font style changed. onDraw
 * fills the background, draws each line at offsets derived from alignment, padding and font
 * metrics, and then draws the border if its width is positive. Text size, padding, line height and
 * ascent are shared fields recomputed by updateTextSize, both from the data setter and whenever
 * the view is resized.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.text.TextPaint
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope


import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.CanvasElement
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasTextStyle
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.canvas.util.disableLigatures
import de.sellato.myposterapp.core.common.util.functions.bindDimenF
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.model.domain.text.TextAlignment as ElementTextAlignment
import de.sellato.myposterapp.core.model.domain.text.TextVerticalAlignment
import de.sellato.myposterapp.core.ui.util.pointInViewDefault
import de.sellato.myposterapp.core.ui.view.canvas.snaplines.SnapLineProvider
import de.sellato.myposterapp.core.ui.view.canvas.touch.CanvasViewElementTouchListener
import de.sellato.myposterapp.core.util.Translations

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint
class CanvasTextView(
	context: Context
) : CanvasElementView<ConfigurationCanvasText, ConfigurationCanvasTextStyle>,
	Hilt_CanvasTextView(context) {
	data class Data(
		val text: ConfigurationCanvasText,
		val refinementType: RefinementType?,
		val snapLineProvider: SnapLineProvider?
	)

	private val touchListener = CanvasViewElementTouchListener(this)
	private val fieldRenderer = CanvasTextFieldRenderer(this)
	private val textPaint = TextPaint().apply {
		@Suppress("DEPRECATION")
		disableLigatures()

		isLinearText = true
		isAntiAlias = true
		letterSpacing = 0f
	}

	private var fontAscent: Float = 0f
	private var lineHeight: Float = 0f
	private var textPadding: Float = 0f

	@Inject
	lateinit var translations: Translations

	@Inject
	lateinit var typefaceLoader: TypefaceLoader

	private var lines: List<String> = emptyList()

	var renderMode: CanvasView.RenderMode = CanvasView.RenderMode.CONFIGURATOR

	init {
		// A top-left pivot makes the element's rotation turn around its corner, not its center.
		pivotX = 0f
		pivotY = 0f
		setOnTouchListener(touchListener)
	}

	var data: Data? = null
		set(value) {
			// Null and identical data are ignored, so an equal value neither reloads the typeface
			// nor redraws.
			if (value == null || value == field) return

			// Typeface has changed
			val typefaceChanged = value.text.style.font != field?.text?.style?.font ||
					value.text.style.fontStyle !== field?.text?.style?.fontStyle

			field = value

			if (typefaceChanged) {
				// Without a lifecycle owner in the view tree no load is started and the paint
				// keeps its previous typeface.
				findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
					typefaceLoader.getDownloadedTypefaceSuspend(
						value.text.style.font.filename,
						value.text.style.fontStyle
					)?.let {
						// A font that is no longer the selected one is not applied.
						val current = data?.text?.style
						// The load suspends, so data may have been replaced meanwhile; this check
						// stops a slower earlier load from overwriting a newer font.
						if (current?.font != value.text.style.font ||
							current?.fontStyle != value.text.style.fontStyle
						) return@let

						textPaint.typeface = it

						invalidate()
					}
				}
			}

			textPaint.apply {
				color = try {
					value.text.style.textColor
				} catch (e: IllegalArgumentException) {
					Timber.e(
						e,
						"Text color \"${value.text.style.textColorString}\" of canvas text with id=${value.text.id} could not be parsed."
					)
					// The exception is rethrown after logging, so field already holds the new
					// value while the remaining steps of this setter are skipped.
					throw e
				}
				updateTextSize(value.text)

				// The renderer reads view.width here, which is 0 before layout; onSizeChanged
				// later refreshes the border with the real width.
				fieldRenderer.setItem(value.text, value.refinementType)
				textAlign = value.text.style.alignment.androidPaintAlignment
				xfermode =
					if (value.text.style.hasRefinement == true && value.refinementType.isDisplayed()) PorterDuffXfermode(
						PorterDuff.Mode.DST_OUT
					) else null
			}

			rotation = value.text.rotation.toFloat()
			lines = when {
				// Empty text is shown as a translated placeholder line so the element stays
				// visible.
				value.text.isEmpty -> listOf(translations.get("configurator.canvas.placeholderText"))
				else -> value.text.lines
			}
			touchListener.snapLineProvider = value.snapLineProvider

			invalidate()
		}

	override val element: CanvasElement<ConfigurationCanvasText, ConfigurationCanvasTextStyle>?
		get() = data?.text

	override val view: View
		get() = this

	override fun onDraw(canvas: Canvas) {
		val viewWidth = width
		val viewHeight = height

		canvas.drawRect(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat(), fieldRenderer.backgroundPaint)

		data?.text?.let { text ->
			val horizontalCenter = width.toFloat() / 2f
			val horizontalOffset = when (text.style.alignment) {
				ElementTextAlignment.Left -> textPadding
				ElementTextAlignment.Center -> horizontalCenter
				ElementTextAlignment.Right -> width - textPadding
			}

			val height = height.toFloat()
			// Each offset is a baseline. With Middle, a 200 px view with two 30 px lines starts at
			// (200 - 60) / 2 = 70 plus the ascent.
			var currentVerticalOffset = when (text.style.verticalAlignment) {
				TextVerticalAlignment.Top -> textPadding + fontAscent
				TextVerticalAlignment.Middle -> (height - (lineHeight * lines.size)) / 2f + fontAscent
			}

			var maxTextWidth = 0f
			lines.forEach { row ->
				val textWidth = textPaint.measureText(row)

				if (textWidth > maxTextWidth) maxTextWidth = textWidth

				canvas.drawText(row, horizontalOffset, currentVerticalOffset, textPaint)
				currentVerticalOffset += lineHeight
			}
		}

		// A zero or missing border width skips drawing, so only positive widths reach drawBorder.
		if ((data?.text?.style?.borderWidth ?: 0.0) > 0) {
			fieldRenderer.drawBorder(canvas, width, height)
		}
	}

	override val minSize: Double get() = data?.text?.style?.let {
		// One line height plus half the text size, e.g. size 20 with multiplier 1.2 gives 24 + 10
		// = 34.
		it.textSize * it.lineHeightMultiplier + it.textSize * 0.5
	} ?: 0.0

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		// Zero or negative sizes occur before layout and would only produce useless metrics.
		if (w <= 0 || h <= 0) return

		data?.text?.let { updateTextSize(it) }

		// The new width is passed explicitly because the border stroke is scaled by the view width
		// when no scale is set.
		fieldRenderer.item?.let { item -> fieldRenderer.updateBorder(item, w) }
	}

	@Keep
	override fun pointInView(localX: Float, localY: Float, slop: Float): Boolean = if (isSelected) {
		pointInViewDefault(localX, localY, selectedTouchAreaExpansion)
	} else {
		pointInViewDefault(localX, localY, slop)
	}

	fun updateTextSize(text: ConfigurationCanvasText) {
		// Outside a CanvasView parent the factor is 1, so canvas units are drawn as pixels.
		val canvasToViewScale = (parent as? CanvasView)?.canvasToViewScale ?: 1f

		with(textPaint) {
			// E.g. a canvas text size of 40 at a scale of 0.5 gives 20 px, a padding of 5 px and a
			// line height of 20 times the multiplier.
			textSize = (text.style.textSize * canvasToViewScale).toFloat()

			textPadding = textSize * 0.25f

			lineHeight = textSize * text.style.lineHeightMultiplier
			fontAscent = textSize * text.style.font.ascenderRatio.toFloat()
			textSize * text.style.font.capHeightRatio
		}
	}

	/**
	 * Resolved through bindDimenF from a dimension resource and used only while the view is
	 * selected.
	 */
	private val selectedTouchAreaExpansion: Float by bindDimenF(R.dimen.canvas_selected_element_touch_area_expansion)
}
