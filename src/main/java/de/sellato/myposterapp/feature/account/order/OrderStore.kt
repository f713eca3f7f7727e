/*
 * Holds the state of one customer order, identified by an order number read from the saved
 * navigation arguments, and runs invoice downloads, instructions downloads and per-article
 * reorders. Each action first sets a busy flag or a status in the state. It then launches a
 * coroutine in the view model scope that calls a use case, and clears or updates that state when
 * the result arrives. One-off outcomes, such as a downloaded file or an error, are emitted as
 * events rather than kept in state.
 */
package de.sellato.myposterapp.feature.account.order

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderArticle
import de.sellato.myposterapp.core.screen.uiarchitecture.SimpleStore
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import java.io.File
import kotlinx.coroutines.launch

class OrderStore(
    private val orderLoadUseCase: OrderLoadUseCaseImpl,
    private val orderDownloadInvoiceUseCase: OrderDownloadInvoiceUseCaseImpl,
    private val orderDownloadInstructionsUseCase: OrderDownloadInstructionsUseCaseImpl,
    private val orderReorderUseCase: OrderReorderUseCaseImpl,
    savedStateHandle: SavedStateHandle,
) : SimpleStore<OrderState, OrderStore.Event>(savedStateHandle) {

    /**
     * The download events carry the fetched file, while the others only signal that a call failed.
     */
    sealed class Event : Store.Event {
        class InvoiceDownloaded(val file: File) : Event()
        object InvoiceDownloadError : Event()
        class InstructionsDownloaded(val file: File) : Event()
        object InstructionsDownloadError : Event()
        object OrderLoadError : Event()
        object ReorderArticleError : Event()
    }

    /**
     * Declared before the init block because Kotlin runs initializers in order, and loadOrder in
     * init reads args.orderNumber.
     */
    private val args = OrderFragmentArgs.fromSavedStateHandle(savedStateHandle)

    init {
        loadOrder()
    }

    /**
     * On failure the order is set to null, so a failed reload also drops an order that was already
     * shown.
     */
    fun loadOrder() {
        setState { copy(isUpdatingOrder = true) }

        viewModelScope.launch {
            orderLoadUseCase.run(args.orderNumber)
                .onSuccess { order ->
                    setState { copy(order = order, isUpdatingOrder = false) }
                }
                .onFailure {
                    setState { copy(order = null, isUpdatingOrder = false) }

                    emitEvent(Event.OrderLoadError)
                }
        }
    }

    /**
     * A getter, so each read builds a new OrderState with no order and an empty reorder map.
     */
    override val initialState: OrderState get() = OrderState(null, emptyMap(), true, false, false)

    fun onInvoiceDownloadStarted() {
        invoiceDownloadStarted()

        viewModelScope.launch {
            // Without an invoice number the download flag is cleared and nothing is fetched
            val invoiceNumber = currentState.order?.invoiceNumber ?: run {
                setState { copy(isDownloadingInvoice = false) }
                return@launch
            }

            orderDownloadInvoiceUseCase.run(invoiceNumber)
                .onSuccess { emitEvent(Event.InvoiceDownloaded(it)) }
                .onFailure { emitEvent(Event.InvoiceDownloadError) }

            // Reached after either outcome, so the flag returns to false whether or not a file
            // arrived.
            setState { copy(isDownloadingInvoice = false) }
        }
    }

    private fun invoiceDownloadStarted(): Unit =
        setState { copy(isDownloadingInvoice = true) }

    /**
     * The url goes straight to the use case, with no null check like the one on the invoice path.
     */
    fun onInstructionsDownloadStarted(url: String) {
        instructionsDownloadStarted()

        viewModelScope.launch {
            orderDownloadInstructionsUseCase.run(url)
                .onSuccess { emitEvent(Event.InstructionsDownloaded(it)) }
                .onFailure { emitEvent(Event.InstructionsDownloadError) }

            setState { copy(isDownloadingInstructions = false) }
        }
    }

    private fun instructionsDownloadStarted(): Unit =
        setState { copy(isDownloadingInstructions = true) }

    /**
     * Status is tracked per article number: REQUESTED at once, then SUCCESS, or NONE plus
     * ReorderArticleError on failure. Reordering the same number again overwrites its entry.
     */
    fun onReorderRequestStarted(article: CustomerOrderArticle) {
        reorderRequested(article)

        viewModelScope.launch {
            orderReorderUseCase.run(article)
                .onSuccess { reorderSucceeded(article) }
                .onFailure {
                    reorderFailed(article)

                    emitEvent(Event.ReorderArticleError)
                }
        }
    }

    /**
     * Copies the map before writing, so the map held by the previous state is not mutated.
     */
    private fun reorderRequested(article: CustomerOrderArticle) = setState {
        copy(
            reorderRequestStatus = reorderRequestStatus.toMutableMap().apply {
                this[article.number] = OrderArticleReorderStatus.REQUESTED
            }
        )
    }

    private fun reorderFailed(article: CustomerOrderArticle) = setState {
        copy(
            reorderRequestStatus = reorderRequestStatus.toMutableMap().apply {
                this[article.number] = OrderArticleReorderStatus.NONE
            }
        )
    }

    private fun reorderSucceeded(article: CustomerOrderArticle) = setState {
        copy(
            reorderRequestStatus = reorderRequestStatus.toMutableMap().apply {
                this[article.number] = OrderArticleReorderStatus.SUCCESS
            }
        )
    }
}
