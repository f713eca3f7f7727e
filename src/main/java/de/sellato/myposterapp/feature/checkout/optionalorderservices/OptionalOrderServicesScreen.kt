/*
 * Shows the optional order services as a list and turns a click on an item into a write on the
 * order manager. That write changes the flows the view model combines, so the list shows the new
 * selection on its next emission. The drawing itself is left to OptionalOrderServicesContent.
 */
package de.sellato.myposterapp.feature.checkout.optionalorderservices

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.sellato.myposterapp.order.model.api.OptionalOrderService

@Composable
internal fun OptionalOrderServicesScreen(
    viewModel: OptionalOrderServicesViewModel,
    onHomeButtonClick: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so the list is only read while the
    // screen is visible.
    val items by viewModel.items.collectAsStateWithLifecycle()

    // Toggles the selected service and leaves the other one unchanged
    val onSelectItem = remember(viewModel) {
        { item: OptionalOrderServiceItemModel ->
            when (item.optionalOrderService.type) {
                // The new value is the inverse of the item's current state: a PaidReview item with
                // selected = true sends paidOrderReviewEnabled = false, and null for the logo
                // flag.
                OptionalOrderService.Type.PaidReview -> viewModel.orderManager.setOptionalServices(
                    paidOrderReviewEnabled = !item.selected,
                    logoRemovalEnabled = null
                )
                OptionalOrderService.Type.LogoRemoval ->
                    viewModel.orderManager.setOptionalServices(
                        paidOrderReviewEnabled = null,
                        logoRemovalEnabled = !item.selected
                    )
            }
            // The explicit Unit makes the lambda return Unit whatever setOptionalServices returns,
            // so it fits the click callback's type.
            Unit
        }
    }

    // onSelectItem is remembered per view model, so the content gets the same lambda instance
    // across recompositions.
    OptionalOrderServicesContent(
        items = items,
        onHomeButtonClick = onHomeButtonClick,
        onItemClick = onSelectItem
    )
}
