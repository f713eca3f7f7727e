/*
 * Forwards each call to a lambda body on the stored fragment, MoreFragment when classId is 0 and
 * ProductDetailFragment otherwise, returning that body's value.
 */
package de.sellato.myposterapp.feature.more

import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragment

// classId selects which of the merged lambdas runs
class MoreFragmentExternalSyntheticLambda22(
    val fragment: ViewBindingNavigationFragment,
    val classId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            // The cast throws ClassCastException if classId and fragment type disagree.
            0 -> MoreFragment.`onGoogleWalletStatusChanged$lambda$5`(fragment as MoreFragment)
            else -> ProductDetailFragment.`setupView$lambda$7$lambda$1`(fragment as ProductDetailFragment)
        }
    }
}
