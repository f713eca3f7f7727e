/*
 * Renders the order-total block of the canvas configurator footer. The top row shows a translated
 * label and the formatted price, or a short updating text while no price is known. The row below
 * holds a footnote and an underlined shipping note that calls onClick when tapped. Texts come from
 * the LocalTranslations composition local and prices from LocalPriceFormatter.
 */
package de.sellato.myposterapp.canvas.compose.footer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.ui.compose.LocalPriceFormatter
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

@Composable
fun CanvasConfiguratorFooterPriceTotal(price: Price.FinalPrice?, modifier: Modifier, onClick: () -> Unit) {
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            // The label takes weight(1f, true), so it fills the width left over and pushes the
            // price texts to the row's end. alignByBaseline on every text in this row lines up the
            // baselines of the h5 and body1 styles.
            Text(
                LocalTranslations.current.get("order.summary.type.order-total"),
                modifier = Modifier
                    .weight(1f, true)
                    .alignByBaseline(),
                style = MaterialTheme.typography.h5,
            )
            // A null price means no final price is available yet, so the else branch shows the
            // short updating text in its place.
            if (price != null) {
                // The struck-through original is shown only when it is strictly higher. For
                // example, original 40 and current 30 shows both, while equal values show only the
                // current price.
                if (price.original > price.current) {
                    Text(
                        LocalPriceFormatter.current.format(null, price.original),
                        modifier = Modifier
                            .padding(end = 0.5.du)
                            .alignByBaseline(),
                        textDecoration = TextDecoration.LineThrough,
                        style = MaterialTheme.typography.body1,
                    )
                }
                Text(
                    LocalPriceFormatter.current.format(null, price.current),
                    modifier = Modifier.alignByBaseline(),
                    color = SellatoColors.Red,
                    style = MaterialTheme.typography.h5,
                )
            } else {
                Text(
                    LocalTranslations.current.get("common.priceUpdatingShort"),
                    modifier = Modifier.alignByBaseline(),
                    style = MaterialTheme.typography.h5,
                )
            }
        }
        // align(End) puts this row at the right edge, while the Column places its children at the
        // start.
        Row(modifier = Modifier
            .align(Alignment.End)
            .padding(top = 0.5.du), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            Text(
                LocalTranslations.current.get("configurator.order.footnote"),
                style = MaterialTheme.typography.caption,
            )
            // Only this text is clickable, not the footnote before it.
            Text(
                LocalTranslations.current.get("configurator.order.footnoteShipping"),
                modifier = Modifier
                    .padding(start = 0.5.du)
                    .clickable(onClick = { onClick() }),
                style = MaterialTheme.typography.caption.copy(textDecoration = TextDecoration.Underline),
            )
        }
    }
}
