/*
 * Exposes a no-argument function that forwards to a MoreFragment or ProductDetailFragment lambda
 * body, chosen by classId, and returns its result.
 */
package de.sellato.myposterapp.feature.more

import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragment

// classId selects which of the merged lambdas runs
class MoreFragmentExternalSyntheticLambda21(
    val fragment: ViewBindingNavigationFragment,
    val classId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            // Any classId other than 0 takes the else branch, so only 0 selects MoreFragment.
            0 -> MoreFragment.`onGoogleWalletStatusChanged$lambda$7`(fragment as MoreFragment)
            else -> ProductDetailFragment.`setupView$lambda$6$lambda$3`(fragment as ProductDetailFragment)
        }
    }
}
