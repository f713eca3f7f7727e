/*
 * Builds a product info dialog for one item out of a list the user can browse. The caller holds
 * the selection and passes in the index, count and current item. The click callbacks report
 * navigation, dismissal and confirmation back to the caller, which updates the selection and
 * recomposes. Every callback defaults to a no-op.
 */
package de.sellato.myposterapp.core.feature.productinfodialog

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import de.sellato.myposterapp.core.ui.compose.components.AlertDialog
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData

@Composable
fun ProductInfoDialogContent(
    selectedIndex: Int,
    itemCount: Int,
    selectedItem: ProductInfoDialogArgsData.Item,
    isImageFullWidth: Boolean,
    isWideImage: Boolean,
    onDismissRequest: () -> Unit = {},
    onPreviousButtonClick: () -> Unit = {},
    onNextButtonClick: () -> Unit = {},
    onPositiveButtonClick: () -> Unit = {},
) {
    // The banner, title and buttons go into named slots, and the trailing lambda becomes the
    // dialog body.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        banner = {
            // The navigation bar is only shown when there is more than one item to browse
            if (itemCount > 1) {
                // Receives the index and count unchanged, so it can show the position and handle
                // the previous and next clicks.
                ProductInfoDialogNavigationBar(
                    modifier = Modifier.fillMaxWidth(),
                    index = selectedIndex,
                    count = itemCount,
                    onPreviousClick = onPreviousButtonClick,
                    onNextClick = onNextButtonClick,
                )
            }
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(selectedItem.imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio = if (isWideImage) 2f else 1.33f)
                    .let { modifier ->
                        if (!isImageFullWidth) {
                            // The padding comes after the size modifiers, so the outer box keeps
                            // full width and the ratio height. Only the drawn image shrinks. For
                            // example, at 360dp width with a wide image, the box is 360x180 and
                            // the image is cropped into 312x180.
                            modifier.padding(horizontal = 24.dp)
                        } else {
                            modifier
                        }
                    },
                contentScale = ContentScale.Crop,
            )
        },
        title = {
            Text(text = selectedItem.title)
        },
        buttons = {
            TextButton(
                onClick = onPositiveButtonClick,
                Modifier.testTag("POSITIVE_BUTTON"),
                content = ProductInfoDialogFinishLabel,
            )
        },
    ) {
        // The description is always shown in the body. The shipping block below it appears only
        // when the item has shipping info.
        Text(text = selectedItem.description)

        selectedItem.shippingInfo?.let { shippingInfo ->
            Divider(modifier = Modifier.padding(top = 16.dp))
            // The 16dp top padding keeps the shipping info spaced from the divider above it.
            ProductInfoDialogShippingInfo(
                modifier = Modifier.padding(top = 16.dp),
                shippingInfo = shippingInfo,
            )
        }
    }
}
