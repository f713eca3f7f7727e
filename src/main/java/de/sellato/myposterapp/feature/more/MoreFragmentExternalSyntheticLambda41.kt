/*
 * Click listener that sends the clicked view and stored fragment to MoreFragment's onViewCreated
 * handler when classId is 0, or to CanvasPreviewBaseFragmentSetup's captcha overlay handler
 * otherwise.
 */
package de.sellato.myposterapp.feature.more

import android.view.View
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragment
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragmentSetup
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment

// classId selects which of the merged click handlers runs
class MoreFragmentExternalSyntheticLambda41(
    val fragment: ViewBindingNavigationFragment,
    val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            // The fragment cast fails if its type does not match the classId.
            0 -> MoreFragment.`onViewCreated$lambda$15`(fragment as MoreFragment, view)
            else -> CanvasPreviewBaseFragmentSetup.`setupCaptchaOverlay$lambda$1`(fragment as CanvasPreviewBaseFragment, view)
        }
    }
}
