/*
 * Ends the card configurator by saving any draft configuration. It then either opens the card
 * category screen above the products overview or just pops the current screen.
 */
package de.sellato.myposterapp.feature.card.configurator

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.util.enableMaterialTransitions
import de.sellato.myposterapp.feature.productinfo.category.card.CardCategoryFragmentArgs

internal suspend fun CardConfiguratorFragment.finishConfiguratorSuspend(
    event: CardConfiguratorStore.Event.FinishConfigurator
) {
    val draft = event.draftConfiguration
    // The draft is saved before any navigation, so it is kept whichever branch follows.
    if (draft != null) persistDraft(draft)
    if (event.popUpToCategoryScreen) {
        // first throws NoSuchElementException if no product tile is marked as the card category.
        val cardCategory = initialDataManager.initialData.productTiles
            .first { tile -> tile.isCardCategory }
        val cardCategoryArgs = CardCategoryFragmentArgs(cardCategory.id)
        val arguments = cardCategoryArgs.toBundle()

        // Uses animator resources when material transitions are on and view animations otherwise;
        // the slide-in resource serves as both enter and pop-enter.
        val animations = when {
            enableMaterialTransitions -> {
                Triple(
                    R.animator.slide_in_towards_right_inverted_material,
                    R.animator.slide_out_towards_right_material,
                    R.animator.slide_in_towards_right_inverted_material,
                )
            }
            else -> {
                Triple(
                    R.anim.slide_in_towards_right_inverted,
                    R.anim.slide_out_towards_right,
                    R.anim.slide_in_towards_right_inverted
                )
            }
        }

        // Pops back to productsOverviewFragment, keeping it, before pushing the category screen,
        // so Back from there returns to the overview; the exit animation also serves as pop-exit.
        navigate(
            id = R.id.cardCategoryFragment,
            args = arguments,
            navOptions = NavOptions(
                false,
                false,
                R.id.productsOverviewFragment,
                false,
                false,
                animations.first,
                animations.second,
                animations.third,
                animations.second,
            )
        )
    } else {
        findNavController().popBackStack()
    }
}
