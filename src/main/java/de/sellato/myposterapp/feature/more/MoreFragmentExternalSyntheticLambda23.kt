/*
 * Invokes one of two lambda bodies on the stored fragment, selected by classId, and returns its
 * result unchanged.
 */
package de.sellato.myposterapp.feature.more

import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragment

// classId selects which of the merged lambdas runs
class MoreFragmentExternalSyntheticLambda23(
    val fragment: ViewBindingNavigationFragment,
    val classId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            // With 0 the fragment must be a MoreFragment; with any other value, a
            // ProductDetailFragment, or the cast fails.
            0 -> MoreFragment.`onGoogleWalletStatusChanged$lambda$6`(fragment as MoreFragment)
            else -> ProductDetailFragment.`setupView$lambda$7$lambda$2`(fragment as ProductDetailFragment)
        }
    }
}
