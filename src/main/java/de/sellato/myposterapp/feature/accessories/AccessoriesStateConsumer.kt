/*
 * Turns the accessories screen state into UI by rebuilding the adapter's item list from the loaded
 * articles, their selections and prices. It then sets the continue button's style and label, and
 * shows a full-screen progress overlay while no articles are loaded. When the screen was opened to
 * return a result, the button always reads as an apply button and its outlined flag is left
 * untouched.
 */
package de.sellato.myposterapp.feature.accessories

import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData

class AccessoriesStateConsumer(
    private val fragment: AccessoriesFragment,
    private val args: AccessoriesFragmentData,
    private val accessoriesAdapter: AccessoriesAdapter,
    private val translations: Translations,
) : StateConsumer<AccessoriesState>() {

    override fun consume(currentState: AccessoriesState, previousState: AccessoriesState?) {
        // Prices are matched to articles by list position, so a missing price at an index gives a
        // null `price`. An unselected accessory type shows quantity 0.
        val accessories = currentState.accessoryArticles.mapIndexed { index, article ->
            AccessoriesAdapter.Item(
                article.accessory,
                currentState.selectedAccessoryArticles[article.accessory.type]?.quantity ?: 0,
                price = currentState.prices.getOrNull(index)
            )
        }

        accessoriesAdapter.submitList(accessories)

        // The button is outlined exactly when the selection is empty; in result mode this is
        // skipped, so the flag keeps its previous value.
        if (args.returnResult.not()) {
            fragment.binding.continueButton.isOutlined = currentState.selectedAccessoryArticles.isEmpty()
        }

        // The label counts units, not types: selections with quantities 2 and 1 replace [NUMBER]
        // with 3.
        val continueText = when {
            args.returnResult -> translations.get("accessorySelection.applySelectionButton")
            currentState.selectedAccessoryArticles.isEmpty() -> translations.get("accessorySelection.noAccessoryButton")
            else -> translations.get("accessorySelection.addToCartButton")
                .replace(
                    "[NUMBER]",
                    "${currentState.selectedAccessoryArticles.values.sumOf { accessoryArticle -> accessoryArticle.quantity }}"
                )
        }
        fragment.binding.continueButton.text = continueText
        fragment.toggleFullscreenOverlayProgressBar(currentState.accessoryArticles.isEmpty())
    }

}
