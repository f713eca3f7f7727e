/*
 * Runs a question-and-answer product adviser whose current question and final result live in the
 * SavedStateHandle and are exposed as state flows. back and position walk the question tree upward
 * by searching for parents. Whenever a result appears with any unpriced product, the init
 * collector starts loadPrices, which fetches all prices concurrently and writes a priced copy of
 * the result back to the same saved-state key.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.price.PriceRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProductAdviserViewModel(
    val productAdviser: ProductAdviser,
    initialDataManager: InitialDataManager,
    private val appApiClient: AppApiClient,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val products = initialDataManager.initialData.products

    val question = savedStateHandle.getStateFlow(KEY_QUESTION, productAdviser.rootQuestion)

    /**
     * Unlike question and result, answers is a plain field and is not kept in the saved state.
     */
    var answers: List<ProductAdviser.Action> = emptyList()

    val result = savedStateHandle.getStateFlow<ProductAdviserResult?>(KEY_RESULT, null)

    private var priceJob: Job? = null

    init {
        viewModelScope.launch {
            // collectLatest plus the cancel means a newer result stops pricing of the previous
            // one, so stale prices are not written over it.
            result.collectLatest { result ->
                priceJob?.cancel()
                if (result != null && result.products.any { it.priceCurrent == null }) loadPrices(result)
            }
        }
    }

    fun back() {
        val result = result.value
        // While a result is shown, back only clears it and returns to the last question; otherwise
        // it drops the last answer and moves one question up.
        if (result == null) {
            answers = answers - answers.last()

            // At the root, findAncestor gives null and the question stays as it is.
            savedStateHandle[KEY_QUESTION] = findAncestor(question.value) ?: return
        } else savedStateHandle[KEY_RESULT] = null
    }

    /**
     * The parent is the first question with an action targeting this question's id.
     */
    private fun findAncestor(question: ProductAdviser.Question) =
        productAdviser.questions.find { parent ->
            parent.actions.any { it.targetId == question.id }
        }

    /**
     * The loop counts the ancestors above the current question: the root gives 0, and a child of
     * the root gives 1.
     */
    val position: Int get() {
        var position = -1

        var question: ProductAdviser.Question? = question.value
        while (question != null) {
            question = findAncestor(question)
            position++
        }

        return position
    }

    private fun loadPrices(result: ProductAdviserResult) {
        priceJob = viewModelScope.launch {
            val priceRequests = result.products.map { product ->
                async {
                    val frame = product.frameType
                        ?.let { products.findFrameForFrameType(it.type) }
                    // A missing mat size is sent as 0.
                    val matSize = product.matSize ?: 0

                    appApiClient.getPrice(
                        PriceRequest(
                            null,
                            null,
                            product.material,
                            product.option,
                            frame,
                            product.frameType,
                            product.mat,
                            matSize,
                            null,
                            null
                        )
                    )
                }
            }

            val newResultProducts = priceRequests.awaitAll().mapIndexed { i, apiResult ->
                val previousProduct = result.products[i]

                // A failed request leaves the product as it was, with priceCurrent still null.
                if (apiResult is AppApiResult.Success) {
                    val priceResponse = apiResult.response.requirePayload()

                    // cheapest total over all price options, 0 if there are none
                    previousProduct.copy(
                        priceCurrent = priceResponse.prices
                            .minOfOrNull { prices -> prices.fold(0.0f) { sum, price -> sum + price.priceCurrent } }
                            ?: 0.0f
                    )
                } else previousProduct
            }

            val newResult = result.copy(products = newResultProducts)

            // Storing the result makes the result flow emit again, so the init collector sees the
            // priced copy.
            savedStateHandle[KEY_RESULT] = newResult
        }
    }

    companion object {
        private const val KEY_QUESTION = "KEY_QUESTION"
        private const val KEY_RESULT = "KEY_RESULT"
    }
}
