/*
 * A multi-line edit field for one canvas text element. Assigning textItem applies the item's
 * typeface, colour, alignment and size, and hands the item to a CanvasTextFieldRenderer. That
 * renderer paints the background beneath the text and the border above it. Text size, padding and
 * line spacing are scaled from the item's width to the view's width, so they are recomputed
 * whenever the view is resized. The typeface comes from the injected typefaceLoader, so textItem
 * must not be set before injection has happened.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import android.content.Context
import android.graphics.Canvas
import android.text.InputType
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.util.convertInternalToEditText
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvasText
import de.sellato.myposterapp.core.util.TypefaceLoader
import de.sellato.myposterapp.core.util.extension.drawWithCustomFont
import javax.inject.Inject
import kotlin.math.roundToInt

@AndroidEntryPoint
class CanvasEditText(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(
    context,
    attrs,
    R.attr.editTextStyle
) {
    @Inject
    lateinit var typefaceLoader: TypefaceLoader
    private val fieldRenderer = CanvasTextFieldRenderer(this)

    /**
     * Suggestions, ligatures and hyphenation are switched off, so the field does not merge or
     * split what the user types.
     */
    init {
        inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        background = null
        includeFontPadding = true
        hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        paint.apply {
            isLinearText = true
            isAntiAlias = true
            letterSpacing = 0f
            fontFeatureSettings = "liga 0"
        }
    }

    var textItem: ConfigurationCanvasText? = null
        set(value) {
            val newText = value?.text ?: ""
            val newTextMasked = convertInternalToEditText(newText)

            // A null item is ignored and the previous one stays. An equal item is applied again
            // only when the shown text no longer matches the item's masked text.
            if (value != null && (value != field || newTextMasked != text.toString())) {
                val fontStyle = value.style
                // This check compares against the old field before it is replaced, so the typeface
                // is reloaded only when the font or font style changes. The first item always
                // reloads, because field is still null.
                val reloadTypeface = fontStyle.font != field?.style?.font ||
                        fontStyle.fontStyle != field?.style?.fontStyle
                field = value
                if (reloadTypeface) {
                    typeface = typefaceLoader.getDownloadedTypeface(
                        fontStyle.font.filename,
                        fontStyle.fontStyle
                    )
                }

                setTextColor(ColorHelpers.hexToInt(fontStyle.textColorString))
                updateTextSize(value)
                fieldRenderer.item = value
                gravity = fontStyle.alignment.androidGravity

                // Text is set only when it differs, so an edit typed here that already matches the
                // item is not overwritten.
                if (newTextMasked != text.toString()) {
                    setText(newTextMasked)
                }
            }
        }

    /**
     * The drawing order matters: the background goes first, then the text with the custom font,
     * then the border on top.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            fieldRenderer.backgroundPaint
        )
        drawWithCustomFont(canvas) {
            super.onDraw(canvas)
        }
        fieldRenderer.drawBorder(canvas, width, height)
    }

    /**
     * This override is left empty so the field never scrolls its own content.
     */
    override fun scrollTo(x: Int, y: Int) {
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fieldRenderer.item?.let { item ->
            fieldRenderer.updateBorder(h, item)
        }
        // Text size depends on the current width, so it is recomputed after every resize.
        textItem?.let { updateTextSize(it) }
    }

    /**
     * Example: with item width 300 and view width 600, the factor is 2, so textSize 12 becomes 24
     * px and the padding round(24 × 0.25) = 6 px. With lineHeightMultiplier 1.5 the spacing is 36
     * px, and the 0 multiplier makes that the whole line height.
     */
    fun updateTextSize(textItem: ConfigurationCanvasText) {
        val scalingFactor = width / textItem.width
        val fontStyle = textItem.style
        val roundedFontSize = (fontStyle.textSize * scalingFactor)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, roundedFontSize.toFloat())
        val textPadding = (textSize * 0.25).roundToInt()
        setPadding(textPadding, textPadding, textPadding, textPadding)

        val lineHeight = fontStyle.textSize * fontStyle.lineHeightMultiplier * scalingFactor
        setLineSpacing(lineHeight.toFloat(), 0f)
    }
}
