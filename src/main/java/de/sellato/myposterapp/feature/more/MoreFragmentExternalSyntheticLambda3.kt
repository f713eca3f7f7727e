/*
 * Acts as a click listener that passes the clicked view and its untyped target to one of two
 * handlers chosen by classId.
 */
package de.sellato.myposterapp.feature.more

import android.view.View
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragment
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragmentSetup
import de.sellato.myposterapp.databinding.MoreTestingSectionBinding

// classId selects which of the merged click handlers runs
class MoreFragmentExternalSyntheticLambda3(val classId: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            // Target is typed Any, so this cast alone enforces that branch 0 gets a
            // MoreTestingSectionBinding.
            0 -> MoreFragment.`setupView$lambda$11$lambda$10`(target as MoreTestingSectionBinding, view)
            else -> CanvasPreviewBaseFragmentSetup.`setupExitButton$lambda$2`(target as CanvasPreviewBaseFragment, view)
        }
    }
}
