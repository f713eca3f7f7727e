/*
 * Runs one of two lambda bodies on the stored fragment, picked by classId, and returns that body's
 * result.
 */
package de.sellato.myposterapp.feature.more

import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragment

// classId selects which of the merged lambdas runs
class MoreFragmentExternalSyntheticLambda19(
    val fragment: ViewBindingNavigationFragment,
    val classId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            // Only 0 uses MoreFragment; other values cast to ProductDetailFragment, failing on a
            // mismatched fragment.
            0 -> MoreFragment.`setupView$lambda$6$lambda$5`(fragment as MoreFragment)
            else -> ProductDetailFragment.`onViewCreated$lambda$0`(fragment as ProductDetailFragment)
        }
    }
}
