/*
 * Passes the clicked view and target to a MoreFragment setupView handler for classId 0, or to a
 * captcha overlay handler taking a CanvasPreviewBaseFragmentSetup for other values.
 */
package de.sellato.myposterapp.feature.more

import android.view.View
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragmentSetup

// classId selects which of the merged click handlers runs
class MoreFragmentExternalSyntheticLambda9(val classId: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> MoreFragment.`setupView$lambda$3`(target as MoreFragment, view)
            else -> CanvasPreviewBaseFragmentSetup.`setupCaptchaOverlay$lambda$2`(target as CanvasPreviewBaseFragmentSetup, view)
        }
    }
}
