/*
 * Routes clicks by classId: 0 goes to a MoreFragment onViewCreated handler, any other value to
 * CanvasPreviewBaseFragmentSetup's exit button handler, each given the stored fragment and the
 * view.
 */
package de.sellato.myposterapp.feature.more

import android.view.View
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragment
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragmentSetup
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment

// classId selects which of the merged click handlers runs
class MoreFragmentExternalSyntheticLambda5(
    val fragment: ViewBindingNavigationFragment,
    val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            // Requires a MoreFragment for 0 and a CanvasPreviewBaseFragment for any other value.
            0 -> MoreFragment.`onViewCreated$lambda$13`(fragment as MoreFragment, view)
            else -> CanvasPreviewBaseFragmentSetup.`setupExitButton$lambda$0`(fragment as CanvasPreviewBaseFragment, view)
        }
    }
}
