/*
 * An EditText that shows and edits one canvas text item using that item's style. Assigning data
 * converts the stored text, applies color, size, gravity and the item to a
 * CanvasTextFieldRenderer, and loads the font in a coroutine when font or font style changed.
 * onDraw fills the renderer's background before the text and draws its border afterwards.
 * onSizeChanged passes the scale and the new width to the renderer and reapplies the text size,
 * and scrolling by scrollTo is ignored.
 */
package de.sellato.myposterapp.canvas.texteditor

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.canvas.util.convertInternalToEditText
import de.sellato.myposterapp.canvas.util.disableLigatures
import de.sellato.myposterapp.core.data.typefaceloader.TypefaceLoader
import de.sellato.myposterapp.core.ui.view.canvas.CanvasTextFieldRenderer
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@AndroidEntryPoint
class CanvasEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : Hilt_CanvasEditText(context, attrs) {
    @Inject
    lateinit var typefaceLoader: TypefaceLoader

    data class Data(
        val textItem: ConfigurationCanvasText,
        val displayTextSizeSp: Float,
        val scale: Float,
        val refinementType: RefinementType,
    )

    val fieldRenderer = CanvasTextFieldRenderer(this)

    var data: Data? = null
        set(value) {
            val text = convertInternalToEditText(value?.textItem?.textOriginal.orEmpty())
            // Null data is ignored and the previous state stays; equal data is reapplied only when
            // the converted text no longer matches what the view shows.
            val textHasChanged = value != null && (value != field || text != this.text.toString())

            if (!textHasChanged) {
                return
            }

            val newTextItem = value!!.textItem
            // This is compared against field before it is overwritten below, because afterwards
            // both sides would be equal.
            val fontHasChanged = newTextItem.style.font != field?.textItem?.style?.font ||
                newTextItem.style.fontStyle != field?.textItem?.style?.fontStyle
            field = value

            if (fontHasChanged) {
                // Without a lifecycle owner in the view tree no load is started and the current
                // typeface stays.
                val lifecycleOwner = findViewTreeLifecycleOwner()
                lifecycleOwner?.lifecycleScope?.launch {
                    val typeface = typefaceLoader.getDownloadedTypefaceSuspend(
                        value.textItem.style.font.filename,
                        value.textItem.style.fontStyle
                    )
                    // A font that is no longer the selected one is not applied.
                    val current = data?.textItem?.style
                    if (current?.font != value.textItem.style.font || current?.fontStyle != value.textItem.style.fontStyle) return@launch
                    typeface?.let { this@CanvasEditText.typeface = it }
                }
            }

            setTextColor(newTextItem.style.textColor)
            updateTextSize(value)
            fieldRenderer.setItem(newTextItem, RefinementType.OHNE)
            gravity = newTextItem.style.alignment.androidGravity

            // Calling setText only on a real difference keeps the content the user is editing from
            // being replaced with identical text.
            if (text != this.text.toString()) {
                setText(text)
            }
        }

    init {
        // With no background, the rectangle drawn in onDraw is the only fill behind the text.
        background = null
        includeFontPadding = false
        hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        paint.apply {
            isLinearText = true
            isAntiAlias = true
            letterSpacing = 0f
        }.disableLigatures()
    }

    override fun onDraw(canvas: Canvas) {
        // Apply this first so that it is overdrawn by the real text color later
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fieldRenderer.backgroundPaint)
        super.onDraw(canvas)
        fieldRenderer.drawBorder(canvas, width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Until data has been assigned, size changes do not touch the renderer or the text size.
        val data = data ?: return
        fieldRenderer.scale = data.scale
        fieldRenderer.item?.let { fieldRenderer.updateBorder(it, fieldRenderer.view.width) }

        // The border is computed again with the new width w passed to this callback.
        fieldRenderer.item?.let { fieldRenderer.updateBorder(it, w) }

        updateTextSize(data)
    }

    override fun scrollTo(x: Int, y: Int) {
        // Prevent the text from scrolling on its own
    }

    /**
     * For example, 20 sp on a screen with a font scale factor of 2 gives a textSize of 40 px, so
     * padding is 10 px on each side.
     */
    fun updateTextSize(data: Data) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, data.displayTextSizeSp)
        // Padding on all sides is a quarter of the text size
        (textSize * 0.25).roundToInt()
          .let { setPadding(it, it, it, it) }
        // No extra spacing is added, so the line height is set only by the style's multiplier.
        setLineSpacing(0f, data.textItem.style.lineHeightMultiplier)
    }
}
