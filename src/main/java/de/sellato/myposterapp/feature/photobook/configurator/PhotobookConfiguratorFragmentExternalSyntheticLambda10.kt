/*
 * A zero-argument callback: with classId 0 it returns the fragment's content result, and with any
 * other value it calls a selection-mode handler.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState

// Shared by two lambdas; classId selects which body runs.
class PhotobookConfiguratorFragmentExternalSyntheticLambda10(
    val classId: Int,
    val target: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            // In this branch target must be the fragment.
            0 -> PhotobookConfiguratorFragment.createContentResult(target as PhotobookConfiguratorFragment)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val onClick = target as Function1<CardProductDetailState.SelectionMode, Any?>
                // For example, with classId 1 the handler stored in target receives Paper.
                onClick.invoke(CardProductDetailState.SelectionMode.Paper)
                // The handler's return value is discarded, so this branch always yields Unit.
                Unit
            }
        }
    }
}
