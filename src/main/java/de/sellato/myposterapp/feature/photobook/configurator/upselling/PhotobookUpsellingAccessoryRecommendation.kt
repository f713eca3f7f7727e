/*
 * Renders one accessory upsell row with a thumbnail, the accessory's name, an optional surcharge
 * and a checkbox. The checked state is held by the caller: it passes checked in and gets toggles
 * back through onCheckedChange. Image path, name and price text come from composition locals, so
 * the row needs LocalImagePaths, LocalTranslations and LocalPriceFormatter provided above it.
 */
package de.sellato.myposterapp.feature.photobook.configurator.upselling

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.model.domain.accessory.AccessoryRecommendation
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.gray1

@Composable
fun PhotobookUpsellingAccessoryRecommendation(
    accessoryRecommendation: AccessoryRecommendation,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    modifier: Modifier,
) {
    // IntrinsicSize.Min sizes the row to its children's minimum heights, so the centered children
    // line up on a shared height.
    Row(modifier = modifier.height(IntrinsicSize.Min), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        val context = LocalContext.current
        val accessory = accessoryRecommendation.accessory
        // The image is requested for the same dimension resource that sets the thumbnail's width
        // below.
        val imageRequest = ImageRequest.Builder(context)
            .data(LocalImagePaths.current.cart(context.getDimen(R.dimen.accessory_item_width), accessory.type))
            .build()
        AsyncImage(imageRequest, contentDescription = null, modifier = Modifier
            .width(dimensionResource(R.dimen.accessory_item_width))
            .aspectRatio(1.5f)
            .border(1.dp, MaterialTheme.colors.gray1, MaterialTheme.shapes.medium)
            .padding(end = 8.dp))
        // weight(1f) gives the name all leftover width, which pushes the price and checkbox to the
        // row's end.
        Text(LocalTranslations.current.name(accessory), Modifier
            .weight(1f)
            .padding(horizontal = 16.dp), style = MaterialTheme.typography.body1)

        // With a null price the surcharge text is left out, and the checkbox follows the name
        // directly.
        accessoryRecommendation.price?.let {
            MediumEmphasis {
                Text(LocalPriceFormatter.current.formatSurcharge(it), style = MaterialTheme.typography.body2)
            }
        }

        Checkbox(checked, onCheckedChange)
    }
}
