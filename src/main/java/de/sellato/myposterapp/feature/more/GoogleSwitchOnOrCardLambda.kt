/*
 * A one-argument callback whose classId picks between checking the Google switch and passing a
 * back-press callback to CardConfiguratorFragment.
 */
package de.sellato.myposterapp.feature.more

import androidx.activity.OnBackPressedCallback
import de.sellato.myposterapp.feature.card.configurator.CardConfiguratorFragment

// classId selects which of the combined lambdas runs
class GoogleSwitchOnOrCardLambda(
    private val classId: Int,
    private val target: Any
): Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        // For any id other than 0, target must be a CardConfiguratorFragment and p1 an
        // OnBackPressedCallback, or the casts throw.
        when(classId) {
            0 -> { (target as MoreEventHandler).fragment.binding.googleSwitch.isChecked = true; return Unit }
            else -> return CardConfiguratorFragment.handleBackPressed(target as CardConfiguratorFragment, p1 as OnBackPressedCallback)
        }
    }
}
