/*
 * Dispatches each click, with the stored fragment and clicked view, to a MoreFragment
 * onViewCreated handler for classId 0 or to the captcha overlay handler in
 * CanvasPreviewBaseFragmentSetup otherwise.
 */
package de.sellato.myposterapp.feature.more

import android.view.View
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragment
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragmentSetup
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment

// classId selects which of the merged click handlers runs
class MoreFragmentExternalSyntheticLambda6(
    val fragment: ViewBindingNavigationFragment,
    val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            // A mismatched fragment type throws ClassCastException here.
            0 -> MoreFragment.`onViewCreated$lambda$25`(fragment as MoreFragment, view)
            else -> CanvasPreviewBaseFragmentSetup.`setupCaptchaOverlay$lambda$0`(fragment as CanvasPreviewBaseFragment, view)
        }
    }
}
