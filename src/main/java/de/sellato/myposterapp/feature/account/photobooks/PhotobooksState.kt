/*
 * Immutable photobook list screen state: the books, a loading flag, and which item action or
 * dialog is pending.
 */
package de.sellato.myposterapp.feature.account.photobooks

import de.sellato.myposterapp.core.type.api.photobook.CustomerPhotobook

data class PhotobooksState(
    val photobooks: List<CustomerPhotobook>,
    val loading: Boolean,
    val addToCartIds: List<Int> = emptyList(),
    val changeNameCompositionId: Int? = null,
    val deleteCompositionId: Int? = null,
    val startConfiguratorId: Int? = null,
    val showUpdateErrorDialog: Boolean = false,
    val showEditErrorDialog: Boolean = false
) {
    /**
     * True while loading with nothing fetched yet, since only the list is checked.
     */
    val isEmpty: Boolean
        get() = photobooks.isEmpty()
}
