/*
 * A parcelable snapshot of the order screen: the order, which may be null, reorder statuses keyed
 * by string, and flags for updating and downloading.
 */
package de.sellato.myposterapp.feature.account.order

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderDetail
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderState(
    val order: CustomerOrderDetail?,
    val reorderRequestStatus: Map<String, OrderArticleReorderStatus>,
    val isUpdatingOrder: Boolean,
    val isDownloadingInvoice: Boolean,
    val isDownloadingInstructions: Boolean,
) : Parcelable
