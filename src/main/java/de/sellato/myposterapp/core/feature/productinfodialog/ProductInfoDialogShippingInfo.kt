/*
 * Shows a shipping icon beside a caption that is built from the shipping info. The caption is
 * either a bold green Christmas production-time guarantee or a pluralised production-time
 * sentence. When express shipping is available, a second line saying so follows either variant.
 * All of these texts are looked up in the translations taken from LocalTranslations.
 */
package de.sellato.myposterapp.core.feature.productinfodialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData

@Composable
fun ProductInfoDialogShippingInfo(
	modifier: Modifier,
	shippingInfo: ProductInfoDialogArgsData.ShippingInfo
) {
	Row(
		modifier = modifier,
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.spacedBy(16.dp)
	) {
		MediumEmphasis {
			Icon(
				Icons.Filled.LocalShipping,
				contentDescription = null
			)
		}
		val translations = LocalTranslations.current
		Text(
			style = MaterialTheme.typography.caption,
			text = buildAnnotatedString {
				// When this flag is set, the guarantee text replaces the production-time sentence
				// entirely rather than appearing beside it.
				if (shippingInfo.isXmasProductionTimeGuarantee) {
					withStyle(
						SpanStyle(
							color = colorResource(R.color.green),
							fontWeight = FontWeight.Bold
						)
					) {
						append(translations["xmas.produktionszeit"])
					}
				} else {
					// The plural form is chosen by productionTime, and then the literal
					// "[DURATION]" placeholder is replaced with the number. For example,
					// productionTime 3 selects the form for 3 and turns "[DURATION]" into "3".
					append(
						translations.quantityString(shippingInfo.productionTime, "configurator.shipping.productionTime").replace(
							"[DURATION]",
							shippingInfo.productionTime.toString()
						)
					)
				}

				// The newline puts the express note on its own line, whichever production text
				// came before it.
				if (shippingInfo.isExpressShippingAvailable) {
					append("\n")
					append(translations["configurator.shipping.expressAvailable"])
				}
			}
		)
	}
}
