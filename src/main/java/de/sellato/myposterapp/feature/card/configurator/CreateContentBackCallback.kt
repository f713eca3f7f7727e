/*
 * Function object that routes a back action to the fragment's onBackPressed.
 */
package de.sellato.myposterapp.feature.card.configurator

internal class CreateContentBackCallback(
    private val fragment: CardConfiguratorFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.onBackPressed()
    }
}
