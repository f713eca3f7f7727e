/*
 * Forwards clicks to one of two handlers by classId: a MoreFragment onViewCreated handler for 0,
 * else CanvasPreviewBaseFragmentSetup's setup-ready button handler, both receiving the stored
 * fragment and view.
 */
package de.sellato.myposterapp.feature.more

import android.view.View
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragment
import de.sellato.myposterapp.canvas.preview.CanvasPreviewBaseFragmentSetup
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment

// classId selects which of the merged click handlers runs
class MoreFragmentExternalSyntheticLambda7(
    val fragment: ViewBindingNavigationFragment,
    val classId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            // The cast ties classId 0 to a MoreFragment instance.
            0 -> MoreFragment.`onViewCreated$lambda$45`(fragment as MoreFragment, view)
            else -> CanvasPreviewBaseFragmentSetup.`setupSetupReadyButton$lambda$1`(fragment as CanvasPreviewBaseFragment, view)
        }
    }
}
