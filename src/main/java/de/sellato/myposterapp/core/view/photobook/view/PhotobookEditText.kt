/*
 * Multi-line editor for one photobook text item. Setting textItem pushes the item's font, colour,
 * scaled size, alignment and text onto the view, and passes the item to a
 * PhotobookTextFieldRenderer. That renderer paints the background and border around the normal
 * text drawing. Text size depends on the current width, so it is recomputed on every size change,
 * and scrolling is disabled.
 */
package de.sellato.myposterapp.core.view.photobook.view

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.text.InputType
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue

import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationCanvasText
import de.sellato.myposterapp.core.util.TypefaceLoader
import de.sellato.myposterapp.core.util.extension.disableLigatures
import de.sellato.myposterapp.core.util.extension.drawWithCustomFont
import de.sellato.myposterapp.core.util.photobook.convertInternalToDisplayText
import de.sellato.myposterapp.core.util.view.CustomEditText

class PhotobookEditText : CustomEditText {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        setInputType(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        )

        // The field renderer draws the background
        background = null

        // Font padding, ligatures and automatic hyphenation are turned off and linear text is
        // turned on. The hyphenation setting only exists from API 23 (M).
        includeFontPadding = false

        disableLigatures()

        paint.isLinearText = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        }
    }

    private val typefaceLoader: TypefaceLoader
        get() = SellatoApp.appModule.utilModule.typefaceLoader

    var textItem: PhotobookConfigurationCanvasText? = null
        set(value) {
            val displayText = convertInternalToDisplayText(value?.text.orEmpty())
            // Returns early on null, which keeps the previous item. It also returns for an equal
            // item whose display text is already shown.
            if (value == null || (value == field && displayText == getText().toString())) {
                return
            }

            // Both flags are computed before field is overwritten. On the first assignment field
            // is null, so both are true and the typeface is always loaded.
            val fontChanged = value.style.font != field?.style?.font
            val fontStyleChanged = value.style.fontStyle != field?.style?.fontStyle

            field = value

            if (fontChanged || fontStyleChanged) {
                typeface =
                    typefaceLoader.getDownloadedTypeface(
                        value.style.font.filename,
                        value.style.fontStyle
                    )
            }
            setTextColor(value.style.textColor)
            updateTextSize(value)
            fieldRenderer.setItem(value)

            gravity = value.style.alignment.androidGravity

            // Only replaces the text when it differs, because setting identical text would still
            // reset the selection.
            if (displayText != getText().toString()) {
                setText(displayText)
            }
        }

    private val fieldRenderer = PhotobookTextFieldRenderer(this)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fieldRenderer.onSizeChanged(w, h)
        textItem?.let { updateTextSize(it) }
    }

    override fun onDraw(canvas: Canvas) {
        // The background is drawn under the text and the border over it.
        fieldRenderer.drawBackground(canvas, width, height)
        drawWithCustomFont(canvas) { super.onDraw(canvas) }
        fieldRenderer.drawBorder(canvas, width, height)
    }

    override fun scrollTo(x: Int, y: Int) {
        // Do nothing, view cannot be scrolled
    }

    private fun updateTextSize(text: PhotobookConfigurationCanvasText) {
        // The factor maps item units to view pixels. For example, a 300 px wide view, an item
        // width of 600 and a text size of 40 give 20 px.
        val factor = width / text.width.toDouble()
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (factor * text.style.textSize).toFloat())

        // Padding is a quarter of the pixel size. Left and top round up when the fraction exceeds
        // 0.25, and right and bottom round up when it exceeds 0.75. For example, 23 px gives 5.75,
        // so left/top is 6 and right/bottom is 5.
        val padding = textSize * 0.25

        var left = padding.toInt()

        val leftDiff = padding - left
        if (leftDiff > 0.25) {
            left++
        }

        var right = padding.toInt()
        if (leftDiff > 0.75) {
            right++
        }

        setPadding(
            left,
            left,
            right,
            right
        )

        // With a multiplier of 0, the line pitch equals this added value. For example, size 40,
        // height multiplier 1.2 and factor 0.5 give 24 px per line.
        setLineSpacing((text.style.textSize * text.style.lineHeightMultiplier * factor).toFloat(),
            0f
        )
    }
}
