/*
 * Sends a click to MoreFragment's setupView handler when classId is 0, otherwise to an exit button
 * handler that takes a CanvasPreviewBaseFragmentSetup, casting the untyped target to match.
 */
package de.sellato.myposterapp.feature.more

import android.view.View
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragmentSetup

// classId selects which of the merged click handlers runs
class MoreFragmentExternalSyntheticLambda8(val classId: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> MoreFragment.`setupView$lambda$0`(target as MoreFragment, view)
            else -> CanvasPreviewBaseFragmentSetup.`setupExitButton$lambda$1`(target as CanvasPreviewBaseFragmentSetup, view)
        }
    }
}
