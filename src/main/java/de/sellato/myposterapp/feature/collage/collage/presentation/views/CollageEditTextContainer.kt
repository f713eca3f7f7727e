/*
 * Measures this frame and its children with a zero measure spec in both dimensions, which is
 * unspecified mode, ignoring the parent's constraints.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CollageEditTextContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = 0
        super.onMeasure(size, size)
    }
}
