/*
 * Builds the product adviser screen's setup and view-model observer for one fragment and view
 * model pair, both supplied at creation, with the adapters injected. Both objects are created
 * lazily on the first access of setup, and the setup shares the single observer instance.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class ProductAdviserModule @AssistedInject constructor(
    @Assisted fragment: ProductAdviserFragment,
    @Assisted viewModel: ProductAdviserViewModel,
    private val actionsAdapter: ProductAdviserActionsAdapter,
    private val resultsAdapter: ProductAdviserResultsAdapter
) {

    private val viewModelObserver: ProductAdviserViewModelObserver by lazy {
        ProductAdviserViewModelObserver(
            fragment,
            viewModel,
            actionsAdapter,
            resultsAdapter,
            fragment.translations,
            fragment.tracking
        )
    }

    val setup by lazy {
        ProductAdviserFragmentSetup(
            fragment,
            viewModel,
            viewModelObserver,
            actionsAdapter,
            resultsAdapter
        )
    }
}
