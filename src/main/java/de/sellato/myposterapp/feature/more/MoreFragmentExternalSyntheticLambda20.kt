/*
 * Runs one of two lambda bodies, chosen by classId, against the stored fragment and hands back
 * whatever that body returns.
 */
package de.sellato.myposterapp.feature.more

import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragment

// classId selects which of the merged lambdas runs
class MoreFragmentExternalSyntheticLambda20(
    val fragment: ViewBindingNavigationFragment,
    val classId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            // 0 requires a MoreFragment; every other value requires a ProductDetailFragment, else
            // the cast throws.
            0 -> MoreFragment.`invokeGooglePay$lambda$1`(fragment as MoreFragment)
            else -> ProductDetailFragment.`setupView$lambda$6$lambda$4`(fragment as ProductDetailFragment)
        }
    }
}
