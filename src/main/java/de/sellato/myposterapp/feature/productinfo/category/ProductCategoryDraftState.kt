package de.sellato.myposterapp.feature.productinfo.category

import de.sellato.myposterapp.core.model.domain.ProductDraft

/**
 * Loading flag plus optional product draft; a default instance means loading with no draft yet.
 */
data class ProductCategoryDraftState<T : Any>(
    val isLoading: Boolean = true,
    val draft: ProductDraft<T>? = null
)
