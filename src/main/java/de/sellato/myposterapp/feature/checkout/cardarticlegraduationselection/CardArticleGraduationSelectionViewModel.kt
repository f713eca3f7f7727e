/*
 * Tracks which graduation of one checkout card article is selected. The article is looked up in
 * the order response by the argument's article id. Its graduations get a leading placeholder entry
 * and sample flags. The chosen quantity is kept in the saved state, and selectedGraduation matches
 * it back to an entry.
 */
package de.sellato.myposterapp.feature.checkout.cardarticlegraduationselection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.card.model.CardGraduation
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.util.SingleEventHandler
import de.sellato.myposterapp.core.util.stateInWhileSubscribed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class CardArticleGraduationSelectionViewModel(
    orderManager: OrderManager,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    val args = CardArticleGraduationSelectionFragmentArgs.fromSavedStateHandle(savedStateHandle)

    val responseArticle = stateInWhileSubscribed(
        orderManager
            .orderResponseFlow
            .map { response -> response?.cards?.find { it.id == args.articleId } },
        null
    )

    /**
     * Starts with the quantity of the matching order article, or null if there is none.
     */
    val selectedGraduationQuantity = savedStateHandle
        .getStateFlow(
            "KEY_SELECTED_GRADUATION_QUANTITY",
            orderManager
                .order
                .cardArticles
                .find { it.id == args.articleId }
                ?.quantity
        )

    val graduations = stateInWhileSubscribed(
        responseArticle
            .map { response ->
                if (response != null) {
                    // The quantity -1 placeholder comes first whenever a response exists.
                    listOf(CardGraduation(quantity = -1, default = false, pricePerItem = 0.0)) +
                        response.graduations.map { graduation ->
                            if (graduation.quantity == 0) {
                                // Zero-quantity graduations are marked as samples.
                                graduation.copy(isSample = true)
                            } else {
                                graduation
                            }
                        }
                } else {
                    listOf()
                }
            },
        listOf()
    )

    /**
     * Null while no quantity is stored or none matches, e.g. a stored 5 against graduations 10 and
     * 25.
     */
    val selectedGraduation = stateInWhileSubscribed(
        combine(selectedGraduationQuantity, graduations) { quantity, graduations ->
            graduations.find { quantity != null && it.quantity == quantity }
        },
        null
    )

    val finishEventHandler = SingleEventHandler(viewModelScope)

    fun onSelectGraduation(graduation: CardGraduation) {
        // Writes the key that selectedGraduationQuantity reads, so selectedGraduation updates.
        savedStateHandle["KEY_SELECTED_GRADUATION_QUANTITY"] = graduation.quantity
    }
}
