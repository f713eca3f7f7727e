/*
 * Handles clicks by classId: 0 passes the MoreFragment target and the view to its setupView
 * handler; any other value finishes the target ProductDetailVideoActivity.
 */
package de.sellato.myposterapp.feature.more

import android.view.View
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailVideoActivity

// classId selects which of the merged click handlers runs
class MoreFragmentExternalSyntheticLambda30(val classId: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> MoreFragment.`setupView$lambda$4`(target as MoreFragment, view)
            else -> (target as ProductDetailVideoActivity).finish()
        }
    }
}
