package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

// The cover images box counts as fixed while its top edge is at 0.
class CoverImagesBoxFixedCheck(private val coverImagesBoxBounds: MutableState<Rect>) :
    Function0<Boolean> {
    /**
     * The comparison is exact, so any offset other than exactly 0f counts as not fixed.
     */
    override fun invoke(): Boolean {
        return coverImagesBoxBounds.value.top == 0f
    }
}
