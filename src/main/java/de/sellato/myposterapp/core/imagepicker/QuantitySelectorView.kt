/*
 * Shows a quantity as a number between a minus and a plus button, centred in a horizontal layout
 * over a pill-shaped background. It never changes the quantity itself: each button click, or a tap
 * on the left or right half of the view, calls onDecrementButtonClick or onIncrementButtonClick,
 * and the host is expected to set quantity, which updates the text. Property initializers run top
 * to bottom, so the fields that createButton reads must be declared above the buttons.
 */
package de.sellato.myposterapp.core.imagepicker

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindDimen
import de.sellato.myposterapp.core.common.util.functions.getThemeResource

@SuppressLint("ViewConstructor")
class QuantitySelectorView(context: Context) : LinearLayout(context) {

    private val buttonSize by bindDimen(R.dimen.four)

    private fun createButton(context: Context): FloatingActionButton {
        return FloatingActionButton(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // The dimension is a Float and is truncated by toInt, so a fractional pixel size
            // rounds down.
            customSize = buttonSize.toInt()
            compatElevation = 0f
            compatPressedTranslationZ = 0f
            compatHoveredFocusedTranslationZ = 0f
            backgroundTintList = buttonBackgroundTint
        }
    }

    /**
     * This is initialized before decrementButton and incrementButton, so createButton reads a
     * ready tint; moving it below them would hand the buttons an unset tint.
     */
    private val buttonBackgroundTint = ColorStateList.valueOf(context.getColor(R.color.gray_light))

    private val backgroundPaint = Paint().apply {
        color = context.getColor(R.color.overlay_2_light)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Using the height as both corner radii rounds the short ends into semicircles, and
        // drawing before super.dispatchDraw keeps the children on top.
        canvas.drawRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            height.toFloat(),
            height.toFloat(),
            backgroundPaint
        )
        super.dispatchDraw(canvas)
    }

    val numberTextView = AppCompatTextView(context).apply {
        // The overlay is applied to the shared context before the headline text appearance is
        // resolved from the theme.
        this.context.setTheme(R.style.ThemeOverlay_MaterialComponents_Light)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        setTextAppearance(context.getThemeResource(R.attr.textAppearanceHeadline3))
    }
    private val decrementButton = createButton(context).apply {
        setImageResource(R.drawable.ic_remove_black_24dp)
        // The property is read at click time, so callbacks assigned after construction take
        // effect.
        setOnClickListener { onDecrementButtonClick.invoke() }
    }
    private val incrementButton = createButton(context).apply {
        setImageResource(R.drawable.ic_add_black_24dp)
        setOnClickListener { onIncrementButtonClick.invoke() }
    }

    // Taps on the left half decrement, taps on the right half increment.
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true on down keeps the detector receiving the rest of the gesture, so
                // onSingleTapUp fires.
                override fun onDown(e: MotionEvent) = true

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // With width 200 the split is 100: a tap at x 99.5 decrements and one at x 100
                    // increments.
                    if (e.x < width / 2) {
                        decrementButton.performClick()
                    } else {
                        incrementButton.performClick()
                    }

                    return true
                }
            }
        )
    }

    var onDecrementButtonClick: () -> Unit = {}
    var onIncrementButtonClick: () -> Unit = {}

    var quantity = 0
        set(value) {
            field = value
            numberTextView.setText(value.toString())
        }

    init {
        gravity = Gravity.CENTER
        addView(decrementButton)
        addView(numberTextView)
        addView(incrementButton)
    }

    /**
     * This only covers touches the buttons do not consume themselves, such as on the number or the
     * background.
     */
    override fun onTouchEvent(event: MotionEvent) = gestureDetector.onTouchEvent(event)
}
