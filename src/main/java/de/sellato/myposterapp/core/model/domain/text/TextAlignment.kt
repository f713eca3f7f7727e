/*
 * Ties each horizontal text alignment read from JSON to an icon resource and to the matching value
 * for views (Gravity), text layouts (Layout.Alignment) and canvas drawing (Paint.Align). One
 * chosen constant can therefore drive all three kinds of rendering consistently.
 */
package de.sellato.myposterapp.core.model.domain.text

import android.graphics.Paint
import android.text.Layout
import android.view.Gravity
import de.sellato.myposterapp.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TextAlignment(val position: Int) {
    @SerialName("left")
    Left(0) {
        override val iconResId: Int = R.drawable.ic_align_left_black_24dp
        override val androidGravity: Int = Gravity.START
        override val androidTextAlignment: Layout.Alignment =
            Layout.Alignment.ALIGN_NORMAL
        override val androidPaintAlignment: Paint.Align = Paint.Align.LEFT
    },

    @SerialName("center")
    Center(1) {
        override val iconResId: Int = R.drawable.ic_align_center_black_24dp
        override val androidGravity: Int = Gravity.CENTER_HORIZONTAL
        override val androidTextAlignment: Layout.Alignment =
            Layout.Alignment.ALIGN_CENTER
        override val androidPaintAlignment: Paint.Align = Paint.Align.CENTER
    },

    @SerialName("right")
    Right(2) {
        override val iconResId: Int = R.drawable.ic_align_right_black_24dp
        // Gravity.END and ALIGN_OPPOSITE follow the text direction, so in right-to-left text they
        // place text on the left, while Paint.Align.RIGHT does not flip.
        override val androidGravity: Int = Gravity.END
        override val androidTextAlignment: Layout.Alignment =
            Layout.Alignment.ALIGN_OPPOSITE
        override val androidPaintAlignment: Paint.Align = Paint.Align.RIGHT
    };

    abstract val iconResId: Int
    abstract val androidGravity: Int
    abstract val androidTextAlignment: Layout.Alignment
    abstract val androidPaintAlignment: Paint.Align
}
